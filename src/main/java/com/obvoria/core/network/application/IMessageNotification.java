/*
 * Serializable notification contract carrying sender, recipient, message, IP address, status and
 * operation as plain strings.
 */
package com.obvoria.core.network.application;

import java.io.Serializable;

public interface IMessageNotification extends Serializable {

	   public String getNotificationFrom();
	   public void setNotificationFrom(String from);	
	      
	   public String getNotificationTo();
	   public void setNotificationTo(String notificationTo);
	      
	   public String getNotificationMessage();
	   public void setNotificationMessage(String notificationMessage);	
	      
	   public String getIpaddress();
	   public void setIpaddress(String ipaddress);
	   
	   
	   public String getStatus();
	   public void setStatus(String status);
	   
	   
	   /**
	    * Takes the concrete MessageNotification plus a request-type string and returns the
	    * interface type rather than void.
	    */
	   public IMessageNotification prepareNotification(MessageNotification messageNotification, String requestType);
	   
	   public String getOperation();
	   public void setOperation(String operation);
	   
	   
}
