/*
 * Sends one prepared EmailBean through Client.remoteEmailService. Only mails whose subject
 * contains "Report Error from user." report success or failure to the running ServiceApp and mark
 * it done; other failures are just printed.
 */
package com.obvoria.core.utils;

import com.obvoria.core.client.Client;
import com.obvoria.core.gui.ServiceApp;
import com.obvoria.foundation.email.EmailBean;

class SendMail implements Runnable {
	EmailBean emailBean = null;
	String flow;

	public SendMail(EmailBean e) {
		this.emailBean = e;
	}

	

	public synchronized void run() {
		try {
			Client.remoteEmailService(emailBean, "SEND_EMAIL");
			if (emailBean.getSubject().contains("Report Error from user.")) {
				ServiceApp.getRuningServiceApp().setMessage(
						"Report error send successfully to administrator");
				ServiceApp.getRuningServiceApp().setDone(true);
			}
		} catch (Exception e) {
			if (emailBean.getSubject().contains("Report Error from user.")) {
				ServiceApp.getRuningServiceApp().setError(
						"Report error not send successfully");
				ServiceApp.getRuningServiceApp().setDone(true);
			}
			e.printStackTrace();
		}
		
	}
}
