/*
 * Sends one message notification in the background and reports the outcome through the running
 * ServiceApp, whose done flag stays false while the work runs. After a three-second pause, the
 * send view is reloaded and any status message or error is cleared.
 */
package com.obvoria.core.gui;

import com.obvoria.core.network.application.IMessageNotification;
import com.obvoria.core.network.application.MessageNotification;

class NotificationThread implements Runnable{
	private MessageNotification messageNotification;
	
	public NotificationThread(
			MessageNotification messageNotification) {
		this.messageNotification = messageNotification;
	}

	public void run(){
		ServiceApp serviceApp = ServiceApp.getRuningServiceApp();
		serviceApp.setDone(false);
		try{
			serviceApp.setProcessing("Processing...");
			// With no notification to send, the sending step is skipped and only the done flag is
			// set back to true.
			if(messageNotification != null){
				IMessageNotification imn =  messageNotification.prepareNotification(messageNotification, "SEND_MESSAGE");
				serviceApp.removeProcessing();
				// Only a non-null result whose status equals "SUCCESS" counts as sent; anything
				// else shows the error text.
				if(imn != null && "SUCCESS".equals(imn.getStatus())){
					serviceApp.setMessage("Message has been sent.");
				}
				else{
					serviceApp.setError("Some error occur. Please try again");
				}
			}
			ServiceApp.getRuningServiceApp().setDone(true);
		}
		catch (Exception ex) {
			ServiceApp.getRuningServiceApp().setDone(true);
			serviceApp.setError("Some error occur. Please try again");
			serviceApp.setDone(true);
		}
		                
		try{
			Thread.sleep(3000);
		}
        catch(Exception e){}
		serviceApp.loadSendFileView();
		serviceApp.removeMessage();
		serviceApp.removeError();
		System.out.println("NotificationThread ......");
	}
}
