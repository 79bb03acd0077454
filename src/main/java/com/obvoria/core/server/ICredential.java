/*
 * Serializable bean contract for a signed-in drive account. It holds access and refresh tokens,
 * mail ID, user name and password, and session data such as ticket and session ID. It also carries
 * the account, site and folder identifiers and the drive's type and name. Each property is a plain
 * getter and setter pair.
 */
package com.obvoria.core.server;

import java.io.Serializable;

public interface ICredential extends Serializable {
	public void setRefreshToken(String refreshToken);

	public String getRefreshToken();

	public void setAccessToken(String accessToken);

	public String getAccessToken();

	public String getUserMailID();

	public void setUserMailID(String userMailID);

	public String getFolderUUID();

	public void setFolderUUID(String folderUUID);

	public String getUserName();

	public void setUserName(String userName);

	public String getPassword();

	public void setPassword(String password);

	public String getTicket();

	public void setTicket(String ticket);

	public String getSessionID();

	public void setSessionID(String sessionID);

	public String getAccountID();

	public void setAccountID(String accountID);

	public String getSiteID();

	public void setSiteID(String siteID);

	public String getDriveType();

	public void setDriveType(String type);

	public String getDriveName();

	public void setDriveName(String driveName);

}
