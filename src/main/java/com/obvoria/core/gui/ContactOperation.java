/*
 * Runs one remote contact change as a Runnable and reports its outcome to the AddPeople screen and
 * to the running service app. The caller sets the contact and the show flag, then runs it; run
 * marks the service busy, sends the contact with the ADD_CONTACT request, and branches on the
 * operation and status returned.
 */
package com.obvoria.core.gui;

import com.obvoria.core.client.Client;
import com.obvoria.core.network.user.IUserContact;
import com.obvoria.core.network.user.UserAccount;
import com.obvoria.core.network.user.UserContact;
import com.obvoria.core.utils.AuditHelper;

import org.apache.log4j.Logger;

class ContactOperation implements Runnable{
	private static  Logger log = Logger.getLogger(ContactCollection.class);
	private IUserContact contact;
	private UserAccount userAccount;
	/**
	 * When false, the waiting indicators and the error message are skipped.
	 */
	private boolean show = true;
	/**
	 * Captured when the object is built, so it refers to the screen current at that moment unless
	 * setAddPeople replaces it.
	 */
	private AddPeople addPeople = AddPeople.getAddPeople();
	public ContactOperation(){}	

	public boolean isShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
	}

	public AddPeople getAddPeople() {
		return addPeople;
	}

	public void setAddPeople(AddPeople addPeople) {
		this.addPeople = addPeople;
	}
	
	public IUserContact getContact() {
		return contact;
	}

	public void setContact(IUserContact contact) {
		this.contact = contact;
	}

	public UserAccount getUserAccount() {
		return userAccount;
	}

	@Override
	public synchronized void run() {
		
		try { 
			// Every path through the try and the catch below ends with setDone(true), so the flag
			// stays false only while the request runs.
			ServiceApp.getRuningServiceApp().setDone(false);
			if(addPeople != null && show)
				addPeople.processingWait();
			// The returned contact replaces the one sent; null means the server gave nothing back.
			contact = (UserContact) Client.updateRemoteContacts(contact, "ADD_CONTACT");
			if(contact != null) {
				// A successful ADD clears the input fields; an ADD without SUCCESS means the
				// contact already exists, and any operation other than ADD, UPDATE or
				// INVITE_UPDATE is treated as a deletion, which also drops the address from
				// SendFile's objects.
				if ("SUCCESS".equals(contact.getStatus()) && contact.getOperation().equals("ADD")){
					addPeople.stopProcessingWait();
					addPeople.getFirstname().setText("");
					addPeople.getLastname().setText("");
					addPeople.getTextField().setText("");
				} else if (contact.getOperation().equals("UPDATE")){
					if (show)
						addPeople.stopProcessingUpdateWait();
				} else if (contact.getOperation().equals("INVITE_UPDATE")) {
					if (show)
						addPeople.stopProcessingUpdateWait();
				} else if (contact.getOperation().equals("ADD")) {
					addPeople.stopProcessingContactExists();
				} else {
					addPeople.stopProcessingDeleteWait();
					SendFile.getObjects().remove(contact.getEmailID());
				}
				// Reloads the list after any returned result so the screen matches the server.
				addPeople.loadUserContacts();
				AuditHelper.clear();
				ServiceApp.getRuningServiceApp().setDone(true);
			} else {
				if(addPeople != null && show)
					ServiceApp.getRuningServiceApp().setError("Operation failed.");
				ServiceApp.getRuningServiceApp().setDone(true);
			}
		
		} catch (Exception error) {
			log.error(error.getMessage());
			if(addPeople != null && show)
				ServiceApp.getRuningServiceApp().setError("Operation failed.");
			ServiceApp.getRuningServiceApp().setDone(true);
			error.printStackTrace();
		}

	}

}
