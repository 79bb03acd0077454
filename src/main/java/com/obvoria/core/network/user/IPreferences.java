/*
 * Declares a serializable set of user preference values: identity, phone and email fields, quota
 * used, Boolean notification switches, and verification and two-way authentication settings. It
 * also declares loadUpdateUserPreferences, which takes a concrete Preferences and returns this
 * interface type.
 */
package com.obvoria.core.network.user;

import java.io.Serializable;

public interface IPreferences extends Serializable{

	public String getEmailID();

	public void setEmailID(String emailID);

	public String getFirstName();

	public void setFirstName(String firstName);

	public String getLastName();

	public void setLastName(String lastName);

	public Long getQuotaUsed();

	public void setQuotaUsed(Long quotaUsed);

	/**
	 * The switches are Boolean rather than boolean, so null is a possible third state alongside
	 * true and false.
	 */
	public Boolean getReleases();

	public void setReleases(Boolean releases);

	public Boolean getSchedules();

	public void setSchedules(Boolean schedules);

	public Boolean getSpace();

	public void setSpace(Boolean space);

	public Boolean getNewsletter();

	public void setNewsletter(Boolean newsletter);

	public Boolean getTips();

	public void setTips(Boolean tips);

	public String getMessage();

	public void setMessage(String message);

	public String getPassword();

	public void setPassword(String password); 

	public String getSecurityCode();

	public void setSecurityCode(String securityCode);

	public String getPhone();

	public void setPhone(String phone);

	/**
	 * This flag and passwordAvailable are primitive booleans, so they cannot be null and default
	 * to false in fields.
	 */
	public boolean isVerifiedByEmail();

	public void setVerifiedByEmail(boolean verifiedByEmail);

	public String getTempEmail();

	public void setTempEmail(String tempEmail);

	public IPreferences loadUpdateUserPreferences(Preferences pref);

	public Boolean getTwoWayAuth();
	public void setTwoWayAuth(Boolean twoWayAuth);

	public String getVerificationEmail();
	/**
	 * @param verificationEmail
	 *            the verificationEmail to set
	 */
	public void setVerificationEmail(String verificationEmail);

	public boolean isPasswordAvailable();

	public void setPasswordAvailable(boolean passwordAvailable);

}
