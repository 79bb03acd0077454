package com.obvoria.core.gui.QuickUploads;

import com.obvoria.core.gui.ServiceApp;

import org.apache.log4j.Logger;

/**
 * Shows a form's error in the main window's common banner. Forms hand the message over and start
 * this on its own thread, so the form's handler returns at once.
 */
public class CommonErrorClass implements Runnable {
	private static Logger log = Logger.getLogger(CommonErrorClass.class);

	private String error;

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public void run() {
		ServiceApp serviceApp = ServiceApp.getRuningServiceApp();
		if (serviceApp != null) {
			serviceApp.setError(error);
		} else {
			log.info("No window for the error: " + error);
		}
	}
}
