/*
 * Carries a message's sender, recipients, text and sender address as fields, and sends a filled
 * instance through Client.loadPrepareNotification; the class adds no checks of its own, so any
 * field may still be null when it is sent.
 */
package com.obvoria.core.network.application;

import com.obvoria.core.client.Client;

/**
 * A text message sent to one or more e-mail addresses.
 */
public class MessageNotification implements IMessageNotification {

	private static final long serialVersionUID = 1770868910184890208L;

	private String notificationFrom;
	/**
	 * A single String, passed on as set; no code here splits or checks it.
	 */
	private String notificationTo;
	private String notificationMessage;
	private String ipaddress;
	private String status;
	private String operation;

	public String getNotificationFrom() {
		return notificationFrom;
	}

	public void setNotificationFrom(String notificationFrom) {
		this.notificationFrom = notificationFrom;
	}

	public String getNotificationTo() {
		return notificationTo;
	}

	public void setNotificationTo(String notificationTo) {
		this.notificationTo = notificationTo;
	}

	public String getNotificationMessage() {
		return notificationMessage;
	}

	public void setNotificationMessage(String notificationMessage) {
		this.notificationMessage = notificationMessage;
	}

	public String getIpaddress() {
		return ipaddress;
	}

	public void setIpaddress(String ipaddress) {
		this.ipaddress = ipaddress;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	/**
	 * Sends the message to the server under the given request type. Returns the reply, or null when
	 * the call failed.
	 */
	public IMessageNotification prepareNotification(MessageNotification messageNotification, String requestType) {
		// Sends the argument, not the receiver: this object's own fields are never read, so a
		// caller may use any instance to send another.
		return Client.loadPrepareNotification(messageNotification, requestType);
	}
}
