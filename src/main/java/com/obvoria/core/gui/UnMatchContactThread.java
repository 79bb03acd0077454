/*
 * Registers a list of unmatched email addresses as suggestion contacts. Each becomes a UserContact
 * with the given chat flag, and addresses outside one domain are also added to SendFile's
 * suggestion list. The contacts then go to the server under the current user's email with
 * operation ADD_CONTACT, after which AddPeople reloads its contacts.
 */
package com.obvoria.core.gui;

import com.obvoria.core.client.Client;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.core.network.user.UserContact;
import com.obvoria.core.network.user.UserDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * This class provide facility to populate un-matched contacts list.
 */
class UnMatchContactThread implements Runnable {

	private List<String> unMatchContacts;

	private boolean chatEnable;

	public UnMatchContactThread(
			List<String> unMatchContacts, boolean chatEnable) {
		this.unMatchContacts = unMatchContacts;
		this.chatEnable = chatEnable;
	}

	public void run() {
		List<UserContact> contacts = new ArrayList<UserContact>();
		List<String> suggestionContactList = SendFile
				.getObjects();
		// A null list still sends a request with no contacts and reloads AddPeople.
		if (null != unMatchContacts) {
			for (String contactEmail : unMatchContacts) {
				// Addresses with this domain are kept out of the suggestion list but are still
				// sent as contacts; nothing checks for duplicates already in the list.
				if (!contactEmail.endsWith("@sbgroups.com")) {
					suggestionContactList.add(contactEmail);
				}
				UserContact userContact = new UserContact();
				userContact.setEmailID(contactEmail);
				userContact.setChatEnable(chatEnable);
				contacts.add(userContact);
			}
		}
		SendFile.setObjects(suggestionContactList);

		IConfigFile config = ConfigFile.getConfigFile(false);
		String uEmailId = config.getEmailID();
		UserDetails userDetails = new UserDetails();
		userDetails.setEmailID(uEmailId);
		userDetails.setStatus("SUGGESSTION_CONTACTS");
		userDetails.setContacts(contacts);
		// The server result is not read; AddPeople reloads once the call returns.
		Client.getRemoteUserDetails(userDetails, "ADD_CONTACT");
		AddPeople addPeople = AddPeople.getAddPeople();
		addPeople.loadUserContacts();
	}

}
