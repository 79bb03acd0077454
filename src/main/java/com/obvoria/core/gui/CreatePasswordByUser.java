/*
 * Runnable that sends a user's e-mail ID and new password to the createPasswordByUser call of the
 * object from TrayApp.getRunningwsca(), then clears AuditHelper; any exception is logged rather
 * than thrown.
 */
package com.obvoria.core.gui;

import com.obvoria.core.tray.TrayApp;
import com.obvoria.core.utils.AuditHelper;

import org.apache.log4j.Logger;

/**
 * Creates User password
 */
class CreatePasswordByUser implements Runnable {
	private static Logger log = Logger.getLogger(CreatePasswordByUser.class);
	
	private String emailID;
	private String newPassword;	

	public String getEmailID() {
		return emailID;
	}

	public void setEmailID(String emailID) {
		this.emailID = emailID;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public CreatePasswordByUser(String emailID, String newPassword) {
		this.emailID = emailID;
		this.newPassword = newPassword;
	}

	@Override
	public void run() {

		try {
			TrayApp.getRunningwsca().createPasswordByUser(this.getEmailID(), this.getNewPassword());
			// Clearing happens only when the call returns normally; a failure skips it and goes to
			// the log.
			AuditHelper.clear();
		} catch (Exception e) {
			log.error(e.getMessage());
			e.printStackTrace();
		}

	}
}
