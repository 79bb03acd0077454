/*
 * Passes one email address to the tray app's submitErrorReport; on any exception it marks the
 * running ServiceApp done and logs the message.
 */
package com.obvoria.core.gui;

import com.obvoria.core.tray.TrayApp;

import org.apache.log4j.Logger;

class ReportErrorByUser implements Runnable {

 	private static Logger log = Logger.getLogger(ReportErrorByUser.class);
	private String emailID;
	
	public ReportErrorByUser(){}
	
	public ReportErrorByUser(String emailID){
		this.emailID = emailID;
	}
	
	public void run() {
		try {
			TrayApp.getRunningwsca().submitErrorReport(emailID);
		} catch (Exception e) {
			ServiceApp.getRuningServiceApp().setDone(true);
			log.error(e.getMessage());
			e.printStackTrace();
		}
	}

}
