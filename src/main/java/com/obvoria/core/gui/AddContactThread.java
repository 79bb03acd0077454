/*
 * Sends a map of contacts to the server in the background, tagged with the logged-in email ID, the
 * given action and fixed status and request strings. After the call returns it reloads the contact
 * list of the people window if one exists, then updates the main window's status from the reply's
 * action.
 */
package com.obvoria.core.gui;

import com.obvoria.core.client.Client;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.core.network.user.IUserDetails;
import com.obvoria.core.network.user.UserContact;
import com.obvoria.core.network.user.UserDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class AddContactThread implements Runnable
	{
		Map<String, UserContact> contactList = new HashMap<String, UserContact>();
		String action;
		public AddContactThread(Map<String, UserContact> contactList , String action){
			this.contactList = contactList;
			this.action = action;
		}
		@Override
		public void run() {
			try
			{
				// The map's values are copied into a list; an empty map leaves everything
				// untouched.
				List<UserContact> contacts =  new ArrayList<UserContact>(contactList.values());
				if(contacts != null && contacts.size() > 0){
					IConfigFile config = ConfigFile.getConfigFile(false);
					String uEmailId =  config.getEmailID();
					UserDetails userDetails = new UserDetails();
					userDetails.setEmailID(uEmailId);
					userDetails.setStatus("YAHOO_CONTACTS");
					userDetails.setAction(action);
					userDetails.setContacts(contacts);
					// The people window is looked up before the remote call but reloaded after it,
					// so it shows the server's updated contacts.
					AddPeople addPeople = AddPeople.getAddPeople();
					IUserDetails details = Client.getRemoteUserDetails(userDetails, "ADD_YAHOO_CONTACTS");
					
					if(addPeople != null){
						addPeople.loadUserContacts();
					}
					if(details != null){
						// A null reply changes nothing; only the action "CONTACT_IMPORTING" shows
						// the success message, and any other action clears the processing
						// indicator.
						if("CONTACT_IMPORTING".equals(details.getAction())){
							ServiceApp.getRuningServiceApp().setMessage("Contacts imported successfully");
						}else{
							ServiceApp.getRuningServiceApp().removeProcessing();
						}
					}
				}
			}catch(Exception e)
			{
				// Failures are printed, and the processing indicator is replaced by an error message.
				e.printStackTrace();
				ServiceApp serviceApp = ServiceApp.getRuningServiceApp();
				if(serviceApp != null){
					serviceApp.removeProcessing();
					serviceApp.setMessage("Contacts could not be imported");
				}
			}
		}
	}
