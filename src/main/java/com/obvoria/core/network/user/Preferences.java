/*
 * Holds the user's profile, notification choices and verification settings, and sends them through
 * Client.loadUpdateUserPreferences. The Boolean notification fields start null while twoWayAuth
 * starts FALSE and the two primitive flags start false, so a caller reading releases, schedules,
 * space, newsletter or tips must test for null before unboxing.
 */
package com.obvoria.core.network.user;

import com.obvoria.core.client.Client;
import com.obvoria.core.constants.AuditTraceConstant;

/**
 * The user's profile settings and two-step verification. message names what is asked of the server
 * (LOAD, UPDATE, PASSWORD, VERIFICATION_BY_EMAIL, DISABLE_VERIFICATION).
 */
public class Preferences implements IPreferences {

	private static final long serialVersionUID = 2586417290448037535L;

	private String emailID;
	private String firstName;
	private String lastName;
	/**
	 * Null until the server's reply sets it; unboxing it earlier throws NullPointerException.
	 */
	private Long quotaUsed;
	private Boolean releases;
	private Boolean schedules;
	/**
	 * Boolean, not boolean, so it has three states: TRUE, FALSE, or null when unset.
	 */
	private Boolean space;
	private Boolean newsletter;
	private Boolean tips;
	private String message;
	/**
	 * password and securityCode are plain Strings passed on as set; nothing here checks their
	 * form.
	 */
	private String password;
	private String securityCode;
	private String phone;
	/**
	 * Primitive, so false and never null, unlike the Boolean fields above.
	 */
	private boolean verifiedByEmail;
	/**
	 * tempEmail and verificationEmail are separate from emailID; no code here copies one into
	 * another.
	 */
	private String tempEmail;
	/**
	 * The only Boolean given a default; setTwoWayAuth(null) still brings back null.
	 */
	private Boolean twoWayAuth = Boolean.FALSE;
	private String verificationEmail;
	/**
	 * Primitive like verifiedByEmail, so an unset reply reads as false.
	 */
	private boolean passwordAvailable;

	public String getEmailID() {
		return emailID;
	}

	public void setEmailID(String emailID) {
		this.emailID = emailID;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public Long getQuotaUsed() {
		return quotaUsed;
	}

	public void setQuotaUsed(Long quotaUsed) {
		this.quotaUsed = quotaUsed;
	}

	public Boolean getReleases() {
		return releases;
	}

	public void setReleases(Boolean releases) {
		this.releases = releases;
	}

	public Boolean getSchedules() {
		return schedules;
	}

	public void setSchedules(Boolean schedules) {
		this.schedules = schedules;
	}

	public Boolean getSpace() {
		return space;
	}

	public void setSpace(Boolean space) {
		this.space = space;
	}

	public Boolean getNewsletter() {
		return newsletter;
	}

	public void setNewsletter(Boolean newsletter) {
		this.newsletter = newsletter;
	}

	public Boolean getTips() {
		return tips;
	}

	public void setTips(Boolean tips) {
		this.tips = tips;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getSecurityCode() {
		return securityCode;
	}

	public void setSecurityCode(String securityCode) {
		this.securityCode = securityCode;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public boolean isVerifiedByEmail() {
		return verifiedByEmail;
	}

	public void setVerifiedByEmail(boolean verifiedByEmail) {
		this.verifiedByEmail = verifiedByEmail;
	}

	public String getTempEmail() {
		return tempEmail;
	}

	public void setTempEmail(String tempEmail) {
		this.tempEmail = tempEmail;
	}

	public Boolean getTwoWayAuth() {
		return twoWayAuth;
	}

	public void setTwoWayAuth(Boolean twoWayAuth) {
		this.twoWayAuth = twoWayAuth;
	}

	public String getVerificationEmail() {
		return verificationEmail;
	}

	public void setVerificationEmail(String verificationEmail) {
		this.verificationEmail = verificationEmail;
	}

	public boolean isPasswordAvailable() {
		return passwordAvailable;
	}

	public void setPasswordAvailable(boolean passwordAvailable) {
		this.passwordAvailable = passwordAvailable;
	}

	/**
	 * Loads or updates the preferences on the server. Returns the reply, or the request itself when
	 * the call failed.
	 */
	public IPreferences loadUpdateUserPreferences(Preferences pref) {
		// Always sends RT_UPDATE_PREFERENCES, even for a load, and sends pref, not this object;
		// the message field of pref is what tells the server's actions apart.
		return Client.loadUpdateUserPreferences(pref, AuditTraceConstant.RT_UPDATE_PREFERENCES);
	}
}
