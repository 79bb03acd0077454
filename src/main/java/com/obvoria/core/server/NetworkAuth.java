/*
 * Carries one authentication request to the server in a single object. The static factory copies
 * thirteen of the seventeen fields from its arguments, then hands the object and its flow to
 * Client.getRemoteNetworkAuth and returns that call's result unchanged. The factory never sets
 * requestToken, registred, authorizationURL or requestCode, so they stay null on the outgoing
 * request. Both getAuthResponse overloads, like getRefrehedAuthResponse, return the same stored
 * authResponse field.
 */
package com.obvoria.core.server;

import com.obvoria.core.client.Client;

/**
 * Registration, sign-in and account requests of open/clients!processRegistraion. flow names the
 * request; the server answers with registred and status, and with new tokens in authResponse.
 */
public class NetworkAuth implements INetworkAuth {

	/**
	 * Fixed id for Java serialization: changing it makes copies written with the old value fail to
	 * read back.
	 */
	private static final long serialVersionUID = -4531540329019801238L;

	private String authenticationCode;
	/**
	 * Typed as the interface, so any IAuthResponse implementation can be carried here, for example
	 * an AuthResponse from this package.
	 */
	private IAuthResponse authResponse;
	private String addSpaceMailID;
	private String emailID;
	private String password;
	private String eventCode;
	private String driveType;
	private String accountId;
	private String accessToken;
	private String id;
	private String name;
	private String status;
	private String flow;
	private String requestToken;
	private String registred;
	private String authorizationURL;
	private String requestCode;

	public String getAuthenticationCode() {
		return authenticationCode;
	}

	public void setAuthenticationCode(String authenticationCode) {
		this.authenticationCode = authenticationCode;
	}

	public IAuthResponse getAuthResponse() {
		return authResponse;
	}

	public void setAuthResponse(IAuthResponse authResponse) {
		this.authResponse = authResponse;
	}

	public String getAddSpaceMailID() {
		return addSpaceMailID;
	}

	public void setAddSpaceMailID(String addSpaceMailID) {
		this.addSpaceMailID = addSpaceMailID;
	}

	public String getEmailID() {
		return emailID;
	}

	public void setEmailID(String emailID) {
		this.emailID = emailID;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getEventCode() {
		return eventCode;
	}

	public void setEventCode(String eventCode) {
		this.eventCode = eventCode;
	}

	public String getDriveType() {
		return driveType;
	}

	public void setDriveType(String driveType) {
		this.driveType = driveType;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getFlow() {
		return flow;
	}

	public void setFlow(String flow) {
		this.flow = flow;
	}

	public String getRequestToken() {
		return requestToken;
	}

	public void setRequestToken(String requestToken) {
		this.requestToken = requestToken;
	}

	public String getRegistred() {
		return registred;
	}

	public void setRegistred(String registred) {
		this.registred = registred;
	}

	public String getAuthorizationURL() {
		return authorizationURL;
	}

	public void setAuthorizationURL(String authorizationURL) {
		this.authorizationURL = authorizationURL;
	}

	public String getRequestCode() {
		return requestCode;
	}

	public void setRequestCode(String requestCode) {
		this.requestCode = requestCode;
	}

	public IAuthResponse getAuthResponse(String scope) {
		return authResponse;
	}

	/**
	 * The tokens the server refreshed.
	 */
	public IAuthResponse getRefrehedAuthResponse(IAuthResponse refreshToken) {
		return authResponse;
	}

	/**
	 * Sends the request of the given flow (Registration, LoginViaFacebook, AddAccount,
	 * RESEND_ACTIVATION_MAIL, RefreshAccessTokens, REFRESH_ACCESS_TOKEN) to the server. Returns the
	 * reply, or null when the call failed.
	 */
	public static INetworkAuth getNetworkAuth(String authenticationCode, IAuthResponse authResponse,
			String addSpaceMailID, String emailID, String password, String eventCode, String driveType,
			String accountId, String accessToken, String id, String name, String status, String flow) {
		// A fresh object per call, so separate calls share no request state in this class.
		NetworkAuth na = new NetworkAuth();
		// Each setter copies one argument, so their order does not matter.
		na.setAuthenticationCode(authenticationCode);
		na.setAuthResponse(authResponse);
		na.setAddSpaceMailID(addSpaceMailID);
		na.setEmailID(emailID);
		na.setPassword(password);
		na.setEventCode(eventCode);
		na.setDriveType(driveType);
		na.setAccountId(accountId);
		na.setAccessToken(accessToken);
		na.setId(id);
		na.setName(name);
		na.setStatus(status);
		// The same flow value is also passed to the client on the next line, so the stored flow
		// and the routing argument always agree.
		na.setFlow(flow);
		// The factory's result is exactly the client's return value, with no further processing
		// here.
		return Client.getRemoteNetworkAuth(na, flow);
	}
}
