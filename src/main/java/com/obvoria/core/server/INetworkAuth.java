/*
 * Serializable contract for an account authorization flow. getAuthorizationURL returns the
 * authorization address and getAuthResponse returns tokens for a scope. getRefrehedAuthResponse
 * takes an earlier response and returns a new one. The rest are getter and setter pairs for status
 * and account details.
 */
package com.obvoria.core.server;

import java.io.Serializable;

public interface INetworkAuth extends Serializable {

	String getAuthorizationURL();

	IAuthResponse getAuthResponse(String scope);

	IAuthResponse getRefrehedAuthResponse(IAuthResponse refreshToken);

	String getRequestCode();

	String getRegistred();

	String getEventCode();

	void setEventCode(String eventCode);

	String getStatus();

	void setStatus(String status);

	String getDriveType();

	void setDriveType(String driveType);

	String getAccountId();

	void setAccountId(String accountId);

	String getId();

	void setId(String id);

	String getName();

	void setName(String name);

	String getAccessToken();

	void setAccessToken(String accessToken);

	String getEmailID();

	void setEmailID(String emailID);

	String getPassword();

	void setPassword(String password);

	String getRequestToken();

	void setRequestToken(String requestToken);

}
