/*
 * Sends the activation mail for the given config through the running tray app, then clears the
 * config's email and registered fields.
 */
package com.obvoria.core.gui;

import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.core.tray.TrayApp;

import org.apache.log4j.Logger;

/**
 * 
 * Activate the account thread
 *
 */
class ActivationForm implements Runnable {
	private static Logger log = Logger.getLogger(ActivationForm.class);
	
	private IConfigFile config;
	
	public ActivationForm(IConfigFile config) {
		this.config = config;
	}

	public void run() {
		try {
			TrayApp.getRunningwsca().activationMail(config);
			config.setEmailID(null);
			config.setRegistred(null);
			// Done is set on both the success path and the failure path.
			ServiceApp.getRuningServiceApp().setDone(true);
		} catch (Exception e) {
			ServiceApp.getRuningServiceApp().setDone(true);
			log.error(e.getMessage());
			e.printStackTrace();
		}
	}
}
