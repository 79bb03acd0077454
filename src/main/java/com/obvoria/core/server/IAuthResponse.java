/*
 * Serializable holder for the access, refresh and request tokens and the account ID of an
 * authorization result, as used by INetworkAuth.
 */
package com.obvoria.core.server;

import java.io.Serializable;

public interface IAuthResponse extends Serializable {
	String getAccessToken();

	void setAccessToken(String accessToken);

	String getRefreshToken();

	void setRefreshToken(String refreshToken);

	void setRequestToken(String requestToken);

	String getRequestToken();

	void setAccountId(String accountId);

	String getAccountId();

}
