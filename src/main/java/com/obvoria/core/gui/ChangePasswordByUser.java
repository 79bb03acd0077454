/*
 * Runnable that sends the email, old password and new password to the tray application's running
 * instance, off the event thread. It clears ServiceApp's done flag before the call and sets it
 * back to true only if the call throws. AuditHelper.clear() runs only after a call that returns
 * normally.
 */
package com.obvoria.core.gui;

import com.obvoria.core.tray.TrayApp;
import com.obvoria.core.utils.AuditHelper;

import org.apache.log4j.Logger;

class ChangePasswordByUser implements Runnable{

	private static Logger log = Logger.getLogger(ChangePasswordByUser.class);
	private String emailID;
	private String oldPassword;
	private String newPassword;

	public String getEmailID() {
		return emailID;
	}

	public void setEmailID(String emailID) {
		this.emailID = emailID;
	}

	public String getOldPassword() {
		return oldPassword;
	}

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public ChangePasswordByUser() {}

	public ChangePasswordByUser(String emailID, String oldPassword, String newPassword) {
		this.emailID = emailID;
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
	}

	public void run() {
		try {

			ServiceApp.getRuningServiceApp().setDone(false);

			TrayApp.getRunningwsca().changePasswordByUser(getEmailID(), getOldPassword(), getNewPassword());

			AuditHelper.clear();
		} catch (Exception e) {
			// The exception is only logged. The dialog has already closed, so the user sees no
			// message from here.
			log.error(e.getMessage());
			e.printStackTrace();
			ServiceApp.getRuningServiceApp().setDone(true);
		}
	}
}
