/*
 * Plain holder of four token and account strings, each read and written only through its own
 * getter and setter; nothing is checked, so any field may be null.
 */
package com.obvoria.core.server;

/**
 * Tokens of a drive account, sent to the server to be refreshed.
 */
public class AuthResponse implements IAuthResponse {

	/**
	 * Fixed id for Java serialization: changing it makes copies written with the old value fail to
	 * read back.
	 */
	private static final long serialVersionUID = -254780067919407928L;

	private String accessToken;
	private String refreshToken;
	private String requestToken;
	private String accountId;

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	public String getRequestToken() {
		return requestToken;
	}

	public void setRequestToken(String requestToken) {
		this.requestToken = requestToken;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}
}
