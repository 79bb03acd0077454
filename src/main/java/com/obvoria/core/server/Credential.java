/*
 * Holds twelve string fields for one drive account with plain getters and setters, plus a static
 * factory that fills six of them from a UserAccount. The factory leaves refresh token, user name,
 * password, ticket, session id and site id null, so a caller that needs those must set them on the
 * result afterwards.
 */
package com.obvoria.core.server;

import com.obvoria.core.network.user.UserAccount;

/**
 * What a drive service needs to reach one account. Kept on the client only.
 */
public class Credential implements ICredential {

	/**
	 * Fixed id for Java serialization: changing it makes copies written with the old value fail to
	 * read back.
	 */
	private static final long serialVersionUID = 2606600314585523793L;

	private String refreshToken;
	private String accessToken;
	private String userMailID;
	private String folderUUID;
	private String userName;
	private String password;
	private String ticket;
	private String sessionID;
	private String accountID;
	private String siteID;
	private String driveType;
	private String driveName;

	public String getRefreshToken() {
		return refreshToken;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getUserMailID() {
		return userMailID;
	}

	public void setUserMailID(String userMailID) {
		this.userMailID = userMailID;
	}

	public String getFolderUUID() {
		return folderUUID;
	}

	public void setFolderUUID(String folderUUID) {
		this.folderUUID = folderUUID;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getTicket() {
		return ticket;
	}

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}

	public String getSessionID() {
		return sessionID;
	}

	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}

	public String getAccountID() {
		return accountID;
	}

	public void setAccountID(String accountID) {
		this.accountID = accountID;
	}

	public String getSiteID() {
		return siteID;
	}

	public void setSiteID(String siteID) {
		this.siteID = siteID;
	}

	public String getDriveType() {
		return driveType;
	}

	public void setDriveType(String driveType) {
		this.driveType = driveType;
	}

	public String getDriveName() {
		return driveName;
	}

	public void setDriveName(String driveName) {
		this.driveName = driveName;
	}

	/**
	 * The credential of a drive account.
	 */
	public static ICredential getCredential(UserAccount account) {
		// A new object on each call, so later changes to it do not touch the account; a null
		// account throws NullPointerException at the first getter.
		ICredential credential = new Credential();
		// The account's names differ from the credential's: emailID goes to userMailID, folderID
		// to folderUUID and id to accountID.
		credential.setAccessToken(account.getAccessToken());
		credential.setUserMailID(account.getEmailID());
		credential.setFolderUUID(account.getFolderID());
		credential.setAccountID(account.getId());
		credential.setDriveType(account.getDriveType());
		credential.setDriveName(account.getDriveName());
		return credential;
	}
}
