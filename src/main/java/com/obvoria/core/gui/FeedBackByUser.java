/*
 * Runnable that passes an email address, message text and a third value to the running tray
 * application's feedback call on a background thread. If that call throws, it sets the running
 * service app's done flag and logs the exception message.
 */
package com.obvoria.core.gui;

import com.obvoria.core.tray.TrayApp;

import org.apache.log4j.Logger;

/**
 * Sends the user's feedback through the tray application.
 */
@SuppressWarnings("all")
class FeedBackByUser implements Runnable {

	private static Logger log = Logger.getLogger(FeedBackByUser.class);
	private String emailID;
	private String message;
	private String messageError;

	public String getMessageError() {
		return messageError;
	}

	public void setMessageError(String messageError) {
		this.messageError = messageError;
	}

	/**
	 * The no-argument constructor leaves all three values null; only messageError can be set
	 * afterwards, through its setter.
	 */
	public FeedBackByUser() {
	}
	
	public FeedBackByUser(
			String emailID, String message,
			String messageError) {
		this.emailID = emailID;
		this.message = message;
		this.messageError = messageError;
	}

	@Override
	public void run() {

		try {
			TrayApp.getRunningwsca().feedbackByUser(emailID, message, messageError);
		} catch (Exception e) {
			// The done flag is set only when the send fails; a successful send leaves it
			// unchanged.
			ServiceApp.getRuningServiceApp().setDone(true);
			log.error(e.getMessage());
			e.printStackTrace();
		}

	}
}
