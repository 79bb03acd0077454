/*
 * Carries a user's profile fields and, when run, copies them into a Preferences object and sends
 * it to the running tray service through the call chosen by message. The recognised message values
 * are UPDATE, DISABLE_VERIFICATION, PASSWORD, VERIFICATION_BY_EMAIL and VERIFICATION_BY_PHONE; any
 * other value makes no service call. The running ServiceApp's done flag is cleared before the work
 * and set again afterwards, on success and on exception alike, so it reads false only while the
 * request is in progress. Setters must be called before the runnable starts, since run reads each
 * field once.
 */
package com.obvoria.core.gui;

import com.obvoria.core.network.user.Preferences;
import com.obvoria.core.tray.TrayApp;
import com.obvoria.core.utils.AuditHelper;

import org.apache.log4j.Logger;

public class UpdateProfileByUser implements Runnable
{
	private static Logger log = Logger.getLogger(UpdateProfileByUser.class);
	private String emailID;
	private String firstName;
	private String lastName;
	private Long quotaUsed;
	private Boolean releases;
	private Boolean schedules;
	private Boolean space;
	private Boolean newsletter;
	private Boolean tips;
	/**
	 * Selects the action in run and is compared case-sensitively against fixed strings.
	 */
	private String message;
	private String password;
	private String phone;
	private String tempEmail;
	public String getTempEmail() {
		return tempEmail;
	}

	public void setTempEmail(String tempEmail) {
		this.tempEmail = tempEmail;
	}

	public boolean isVerifiedByEmail() {
		return verifiedByEmail;
	}

	public void setVerifiedByEmail(boolean verifiedByEmail) {
		this.verifiedByEmail = verifiedByEmail;
	}

	private boolean verifiedByEmail;
	
	

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getMessage()
	{
		return message;
	}

	public void setMessage(String message)
	{
		this.message = message;
	}

	public String getEmailID()
	{
		return emailID;
	}

	public void setEmailID(String emailID)
	{
		this.emailID = emailID;
	}

	public String getFirstName()
	{
		return firstName;
	}

	public void setFirstName(String firstName)
	{
		this.firstName = firstName;
	}

	public String getLastName()
	{
		return lastName;
	}

	public void setLastName(String lastName)
	{
		this.lastName = lastName;
	}

	public Long getQuotaUsed()
	{
		return quotaUsed;
	}

	public void setQuotaUsed(Long quotaUsed)
	{
		this.quotaUsed = quotaUsed;
	}

	public Boolean getReleases()
	{
		return releases;
	}

	public void setReleases(Boolean releases)
	{
		this.releases = releases;
	}

	public Boolean getSchedules()
	{
		return schedules;
	}

	public void setSchedules(Boolean schedules)
	{
		this.schedules = schedules;
	}

	public Boolean getSpace()
	{
		return space;
	}

	public void setSpace(Boolean space)
	{
		this.space = space;
	}

	public Boolean getNewsletter()
	{
		return newsletter;
	}

	public void setNewsletter(Boolean newsletter)
	{
		this.newsletter = newsletter;
	}

	public Boolean getTips()
	{
		return tips;
	}

	public void setTips(Boolean tips)
	{
		this.tips = tips;
	}

	public void run()
	{
		try
		{
			// Marks the shared service as busy before any request is built.
			ServiceApp.getRuningServiceApp().setDone(false);
			Preferences pref = new Preferences();
			pref.setEmailID(getEmailID());
			pref.setPassword(getPassword());
			pref.setFirstName(getFirstName());
			pref.setLastName(getLastName());
			pref.setMessage(getMessage());
			pref.setReleases(getReleases());
			pref.setSchedules(getSchedules());
			pref.setSpace(getSpace());
			pref.setNewsletter(getNewsletter());
			pref.setTips(getTips());
			pref.setVerifiedByEmail(isVerifiedByEmail());
			pref.setTempEmail(getTempEmail());
			// Calling equals on the literal keeps a null message from throwing; a null message
			// simply matches no branch.
			if ("UPDATE".equals(getMessage()))
			{
				// to update user profile
				
				TrayApp.getRunningwsca().updateUserProfile(pref);
				// Only the UPDATE branch refreshes the shown quota afterwards.
				ServiceApp.getRuningServiceApp().showUpdatedQuotaFromDB();
			}
			else if ("DISABLE_VERIFICATION".equals(getMessage()))
			{
				// to disable varification 
				TrayApp.getRunningwsca().disableVarification(pref);
			}
			else if ("PASSWORD".equals(getMessage()))
			{
				// to change password
				TrayApp.getRunningwsca().verificationPassword(pref);
			}
			else if("VERIFICATION_BY_EMAIL".equals(getMessage()))
			{
				TrayApp.getRunningwsca().verificationByEmail(pref);
			}
			else if("VERIFICATION_BY_PHONE".equals(getMessage()))
			{
				TrayApp.getRunningwsca().verificationByPhone(pref);
			}
			
			
			// Runs after any branch, including when message matched none of them.
			AuditHelper.clear();
			ServiceApp.getRuningServiceApp().setDone(true);
		}
		catch (Exception e)
		{
			// Resets the busy flag on failure too, so an exception never leaves it false.
			ServiceApp.getRuningServiceApp().setDone(true);
			// Only the exception message is logged; the stack trace goes to standard error.
			log.error(e.getMessage());
			e.printStackTrace();
		}
	}

}
