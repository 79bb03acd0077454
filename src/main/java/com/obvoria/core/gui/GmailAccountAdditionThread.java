/*
 * Adds another Google account to the signed-in owner. It builds a fresh ConfigFile carrying the
 * added address, an optional drive type and the owner's email, then runs Google OAuth token
 * retrieval in "AddAccount" mode. The registration status returned on the config picks a message
 * on ServiceApp, and some statuses also reload the account list in AddPeople. Every path,
 * including the exception path, ends with setDone(true).
 */
package com.obvoria.core.gui;

import com.obvoria.core.client.oAuth.OAuthUtils;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.core.tray.TrayApp;
import com.obvoria.core.utils.AuditHelper;

class GmailAccountAdditionThread implements Runnable {
	private String emailID;
	private String driveType;
	private String accountOption;

	public String getAccountOption() {
		return accountOption;
	}

	public void setAccountOption(String accountOption) {
		this.accountOption = accountOption;
	}
	public String getEmailID() {
		return emailID;
	}
	
	public void setEmailID(String emailID) {
		this.emailID = emailID;
	}
	
	/**
	 * Sets both values at once. A null driveType is later skipped, so the new config keeps
	 * whatever drive type ConfigFile starts with.
	 */
	public void setEmailID(String emailID, String driveType) {
		this.emailID = emailID;
		this.driveType = driveType;
	}

	public GmailAccountAdditionThread() {
	}

	public GmailAccountAdditionThread(String emailID) {
		this.emailID = emailID;
	}
	
	public GmailAccountAdditionThread(String emailID, String driveType) {
		this.emailID = emailID;
		this.driveType = driveType;
	}

	public void run() {
		try {
			ServiceApp serviceapp = ServiceApp.getRuningServiceApp();
			IConfigFile ownerConfig = ConfigFile.getConfigFile(false);
			IConfigFile newAccountConfig = new ConfigFile();
			newAccountConfig.setAddSpaceMailID(emailID);
			if (driveType != null) {
				newAccountConfig.setDriveType(driveType);
			}
			newAccountConfig.setEmailID(ownerConfig.getEmailID());
			serviceapp.setProcessing("Please Wait..");

			// getTokens returns the config whose getRegistred value drives the chain below. Each
			// branch calls equals on the constant, so a null status never throws.
			newAccountConfig = OAuthUtils.googleAuth().getTokens(
					null, null, newAccountConfig, "AddAccount");

			if (("REGISTRED").equals(newAccountConfig.getRegistred())) {
				serviceapp.setError("This emailID is already registred. Please register with another gmailID.");
			} else if (("REGISTRED_ACCOUNT").equals(newAccountConfig
					.getRegistred())) {
				serviceapp.setError("This email is already associated with another account.");
			} else if (("UN_ACTIVATED").equals(newAccountConfig
					.getRegistred())) {
				serviceapp
						.setError("Your account is inactive. Please activate your account.");
				serviceapp.getLoginForm().getActivateAccountLabel().setVisible(
						true);
				AddPeople.getAddPeople().loadUserAccounts();
			} else if (("OBVORIA_DRIVE_CREATED").equals(newAccountConfig
					.getRegistred())) {
				serviceapp.setMessage("ObvoRia Drive is successfully created.");
				AddPeople.getAddPeople().loadUserAccounts();
			} else if (("ERROR").equals(newAccountConfig.getRegistred())) {
				serviceapp.setError("ObvoRia Drive is not created successfully.");
			} else if (newAccountConfig.getRegistred() != null
					&& (newAccountConfig
							.getRequestToken() == null || newAccountConfig
							.getAccessToken() == null)) {
				serviceapp
						.setMessage("Please check your registered email address to complete the registration process.");
				serviceapp.getLoginForm().getActivateAccountLabel().setVisible(
						true);
				AddPeople.getAddPeople().loadUserAccounts();
				// Only this branch removes the processing indicator before the shared completion
				// steps.
				serviceapp.removeProcessing();
			} else {
				TrayApp.getRunningwsca().serverNotResponding();
			}
			// Reached after every branch that does not throw. It clears the audit state before
			// marking the operation done.
			AuditHelper.clear();
			ServiceApp.getRuningServiceApp().setDone(true);
		} catch (Exception e1) {
			ServiceApp.getRuningServiceApp().removeProcessing();
			ServiceApp.getRuningServiceApp().setError("Account could not be added. Please try again.");
			ServiceApp.getRuningServiceApp().setDone(true);
			e1.printStackTrace();
		}

	}
}
