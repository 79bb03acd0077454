/*
 * Declares the session record that ConfigFile implements: tokens, account and drive identifiers,
 * server status and message fields, verification and two-step settings, quota figures and display
 * values. It also declares save and clearConfig. Because it extends IPersist, any implementation
 * must meet that contract too. ConfigFile's server calls take and return values of this type.
 */
package com.obvoria.core.network.user;

import com.obvoria.core.application.driveservices.IPersist;

public interface IConfigFile extends IPersist {

	public String getAccessToken();

	public void setAccessToken(String accessToken);

	public void setEmailID(String emailID);

	public String getEmailID();

	public void setFolderID(String folderID);

	public String getFolderID();

	public String getPassword();

	public void setPassword(String password);

	public String getAccountType();

	public void setAccountType(String accountType);

	public String getAccountID();

	public void setAccountID(String accountID);

	public String getRequestToken();

	public void setRequestToken(String requestToken);

	public String getSecurityToken();

	public void setSecurityToken(String securityToken);

	public String getError();

	public void setError(String error);

	public String getMessage();

	public void setMessage(String message);

	public String getTitle();

	public void setTitle(String title);

	public String getName();

	public void setName(String name);

	public String getRegistred();

	public void setRegistred(String registred);

	/**
	 * After this runs on a ConfigFile, getPassword returns a hash rather than the password that
	 * was set, so callers must not compare it against typed input.
	 */
	public void save() throws Exception; 

	/**
	 * In ConfigFile this resets the shared static instance and leaves the receiving object's own
	 * fields as they are.
	 */
	public void clearConfig();
	
	public String getAddSpaceMailID();

	public void setAddSpaceMailID(String addSpaceMailID);
	
	public String getEventCode();

	public void setEventCode(String eventCode);

	public String getStatus();

	public void setStatus(String status);
	
	public String getClient_version();

	public void setClient_version(String client_version);

	/**
	 * Quota and space figures are Long wrappers, so null is a possible value, and unboxing it
	 * throws NullPointerException.
	 */
	public Long getAggregateQuota();

	public void setAggregateQuota(Long aggregateQuota);

	public String getDriveType();

	public void setDriveType(String driveType);

	public Long getSpaceUsed();

	public void setSpaceUsed(Long spaceUsed);

	public String getAuthorizeUrl();

	public void setAuthorizeUrl(String authorizeUrl);
	
	public String getId();

	public void setId(String id);
	
	public String getAuthenticationCode();

	public void setAuthenticationCode(String authenticationCode);
	
	public boolean isRemovePasswordPopup();

	public void setRemovePasswordPopup(boolean removePasswordPopup);
	
	public String getRole();

	public void setRole(String role);
	
	public boolean isVerificationEmailStatus();
	
	public void setVerificationEmailStatus(boolean verificationEmailStatus);
	
	public String getSecurityCode();
	
	public void setSecurityCode(String securityCode);

	public String getVerificationEmail();
	
	public void setVerificationEmail(String verificationEmail);
	
	/**
	 * Declared as Boolean, but ConfigFile's getter returns false in place of null.
	 */
	public Boolean getTwoStepAuthentication();

	public void setTwoStepAuthentication(Boolean twoStepAuthentication);

	public int getHeight();

	public void setHeight(int height);

	public int getWidth();

	public void setWidth(int width);
	
	public String getCompanyName();

	public void setCompanyName(String companyName); 

	public String getCompanyLogo();

	public void setCompanyLogo(String companyLogo);
	
}
