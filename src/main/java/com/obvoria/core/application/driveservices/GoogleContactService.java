/*
 * Imports Google contacts into the user's contact list. importContacts starts ContactImportThread
 * in an audited thread group; its run calls getContacts, which logs in with the e-mail and
 * password typed into the ImportPopup, has collectContacts read the contacts feed into contactList
 * keyed by e-mail, shows the count, waits three seconds and hands the map to addContacts.
 * addContacts starts AddContactThread, which sends all contacts to the server in one request and
 * refreshes the AddPeople list. count and contactList are instance fields that every
 * collectContacts call resets and the later steps read.
 */
package com.obvoria.core.application.driveservices;

import com.google.gdata.client.Query;
import com.google.gdata.client.contacts.ContactsService;
import com.google.gdata.data.contacts.ContactEntry;
import com.google.gdata.data.contacts.ContactFeed;
import com.google.gdata.util.ServiceException;
import com.obvoria.core.client.Client;
import com.obvoria.core.constants.Constant;
import com.obvoria.core.gui.AddPeople;
import com.obvoria.core.gui.ImportPopup;
import com.obvoria.core.gui.ServiceApp;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.core.network.user.UserContact;
import com.obvoria.core.network.user.UserDetails;
import com.obvoria.core.utils.AuditHelper;
import com.obvoria.core.utils.Log;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;

import org.apache.log4j.Logger;

public class GoogleContactService{

	/**
	 * Number of feed entries with an e-mail address in the last collectContacts call; getContacts
	 * shows it and then sets it back to 0.
	 */
	private int count=0;
	/**
	 * Contacts from the last collectContacts call, keyed by each entry's first e-mail address.
	 */
	private Map<String, UserContact> contactList;
	private static Logger log = Logger.getLogger(GoogleContactService.class);
	
	//Collects the contacts having an e-mail address from the given Google account.
	 public void collectContacts(ContactsService myService,String mailID) throws ServiceException, IOException, ServiceException,ServiceException {
		 
		IConfigFile configFile=ConfigFile.getConfigFile(false);  
	     // The feed URL is the configured base, or the default feed root, followed by the account
	     // e-mail and /full.
	     URL feedUrl = new URL(Constant.SYS_CONFIG.getString("google.contacts.feed.url", "https://www.google.com/m8/feeds/contacts/")+mailID+"/full");
	     Query contactQuery = new Query(feedUrl);
	     // One request asks for up to 10000 entries, most recently modified first; only the
	     // returned page is read, because no next link is followed.
	     contactQuery.setMaxResults(10000);
	     contactQuery.setStringCustomParameter("orderby", "lastmodified");
	     contactQuery.setStringCustomParameter("sortorder", "descending");
	     String name = null;
	     String emailId = null;
	     String contactNo = null;
	     
	     //this count variable is to find out the total number of valid contacts.
	     count = 0;
	    
	     // A fresh map on each call keeps contacts from an earlier import out of this one.
	     contactList = new HashMap<String, UserContact>(); 
	     
	     
	     ContactFeed resultFeed = myService.getFeed(contactQuery, ContactFeed.class);
	      for (ContactEntry entry : resultFeed.getEntries()) {
	          name = entry.getTitle().getPlainText();
	          // Reset for each entry, so a contact without phone numbers gets null instead of the
	          // previous entry's number.
	          contactNo = null;
	          
	          if (entry.getPhoneNumbers().size() > 0)
	        	  contactNo = (entry.getPhoneNumbers().get(0)).getPhoneNumber();
	          System.out.println("contact No:"+contactNo);
	          // only consider contacts with emails
	          if (entry.getEmailAddresses().size() > 0) {
	              
	        	  count++;
	              // Only the first address is used as the key, and a later entry with the same
	              // address replaces the earlier one while count still grows; three entries where
	              // two share an address give count 3 but two contacts.
	              emailId = entry.getEmailAddresses().get(0).getAddress();
	              
	              
	              UserContact contact=new UserContact();
	              contact.setName(name);
	              contact.setOwnerId(ConfigFile.getConfigFile(false).getEmailID());
	              contact.setEmailID(emailId);
	              contact.setContactNo(contactNo);
					contact.setOwnerId(configFile.getEmailID());
					contact.setSelected(false);
					contact.setDeleted(false);
	              
	             
				contactList.put(emailId,contact);
				
	          }
	      }
	}
	
	/**
	 * Runs on the import thread. The popup first shows a loading icon and a wait message, then
	 * either the imported count or a failure message; the popup is disposed only on success.
	 */
	public void getContacts(ImportPopup importPopup){
		
		ContactsService myService = new ContactsService(Constant.APPLICATION_NAME, Constant.SYS_CONFIG.getString("google.contacts.login.protocol", "https"),
				Constant.SYS_CONFIG.getString("google.contacts.login.domain", "www.google.com"));
		
		importPopup.getErrorIcon().setIcon(new ImageIcon(ImportPopup.class.getResource("/images/loading_blue.gif")));
		importPopup.getErrorMessage().setText("Please wait...");
		importPopup.getErrorMessage().setVisible(true);
		importPopup.getErrorIcon().setVisible(true);
				
		try{
	        // Set the client login ID
			
			String userEmailId=importPopup.getGoogleEmail().getText();
			String pwd=importPopup.getGmailPassword().getText();
			
	        // A rejected login throws from here or from the feed request, and the catch blocks
	        // below turn it into the failure message.
	        myService.setUserCredentials(userEmailId, pwd);
	        
	        collectContacts(myService,userEmailId);
	        
	        importPopup.getErrorIcon().setIcon(new ImageIcon(ImportPopup.class.getResource("/images/Right_Mark.png")));
			importPopup.getErrorMessage().setText(" Done. "+count+" Contacts imported.");
			importPopup.getErrorMessage().setVisible(true);
			importPopup.getErrorIcon().setVisible(true);
			
			 // Keeps the success message on screen for three seconds before the contacts are saved
			 // and the popup is closed.
			 try {
				Thread.sleep(3000);
			} catch (Exception e) {
				log.info("Contacts Importing is Done.");
			}
			if(contactList != null){
				addContacts(contactList);
			}
			
			count = 0;
			importPopup.dispose();
		} catch (ServiceException e) {
			log.error(e.getMessage());
			importPopup.getErrorIcon().setIcon(new ImageIcon(ImportPopup.class.getResource("/images/Wrong_Mark.png")));
			importPopup.getErrorMessage().setText("Import failed.");
			
			// An exception message equal to Invalid credentials, in any letter case, replaces the
			// text with a specific message and makes both icon and message visible.
			if("Invalid credentials".equalsIgnoreCase(e.getMessage())){
				invalidCredentials(importPopup);
			}
			
			e.printStackTrace();
		} catch(Exception e){
			log.error(e.getMessage());
			importPopup.getErrorIcon().setIcon(new ImageIcon(ImportPopup.class.getResource("/images/Wrong_Mark.png")));
			importPopup.getErrorMessage().setText("Import failed.");
			
			if("Invalid credentials".equalsIgnoreCase(e.getMessage())){
				invalidCredentials(importPopup);
			}
			
			e.printStackTrace();
		}		
	}
	/**
	 * Shows the wrong-mark icon with the text Invalid credentials. and makes both visible; called
	 * only from the catch blocks of getContacts.
	 */
	public void invalidCredentials(ImportPopup importPopup){
		
		importPopup.getErrorIcon().setIcon(new ImageIcon(ImportPopup.class.getResource("/images/Wrong_Mark.png")));
		importPopup.getErrorMessage().setText("Invalid credentials.");
		importPopup.getErrorMessage().setVisible(true);
		importPopup.getErrorIcon().setVisible(true);
			
	}
	public void importContacts(ImportPopup importPopup){
		
		// AuditHelper.setUserActions links this group to the Google import action, and the import
		// thread is started inside the group.
		ThreadGroup group = new ThreadGroup("add-google_contact");
		
		AuditHelper auditHelper=new AuditHelper("BTN_OK_IMPORT_CONTACT_GOOGLE", "ADD_CONTACT");
		AuditHelper.setUserActions(group, auditHelper);
		
		Log.write("class: GoogleContactService, Function: importContacts des: Contact Import");
		ContactImportThread cit = new ContactImportThread(importPopup);
		new Thread(group,cit).start();
		
	}
	
	/**
	 * Starts the upload on its own thread, waits two seconds and then reloads the AddPeople list
	 * on the caller's thread; the upload thread reloads it again when it finishes, so this first
	 * reload may not yet show the new contacts.
	 */
	public void addContacts(Map<String, UserContact> contactList){
		
		Log.write("class: GoogleContactService, Function: addContact des: adding contact into list");
		AddContactThread cit = new AddContactThread(contactList);
		new Thread(cit).start();
		try {
			Thread.sleep(2000);
		} catch (Exception e) {
			
		}
		AddPeople.getAddPeople().loadUserContacts();
	}
	
	
	
	/**
	 * Runnable for the whole import. After getContacts it refreshes the stored user e-mails, stops
	 * the wait indicator and marks the running ServiceApp done, whether or not the import worked,
	 * because getContacts catches its own exceptions.
	 */
	class ContactImportThread implements Runnable{
		
		private ImportPopup importPopup;
		
		public ContactImportThread(){
			
		}
		
		public ContactImportThread(ImportPopup importPopup){
			this.importPopup=importPopup;
		}
		
		@Override
		public synchronized void run() {
			
			getContacts(importPopup);
			AddPeople.getAddPeople().getContactCollection().addUserEmail();
			ServiceApp.stopPleaseWait();
			ServiceApp.getRuningServiceApp().setDone(true);
			
		}
	}
	/**
	 * Runnable that sends the collected map to the server and updates the Gmail wait label in
	 * AddPeople while the request runs.
	 */
	class AddContactThread implements Runnable{
		
		private Map<String, UserContact> contactList;
		
		public AddContactThread(){
			
		}
		
		public AddContactThread(Map<String, UserContact> contactList){
			this.contactList=contactList;
		}
		
		@Override
		public synchronized void run() {
			
			try{
			
			//send all contacts in the list to the server in one request

				List<UserContact> contacts=new ArrayList<UserContact>(contactList.values());
				// An empty map sends nothing and leaves the label untouched.
				if(contacts != null && contacts.size() > 0)
				{
					
					
				IConfigFile config=ConfigFile.getConfigFile(false);
				String uEmailId = config.getEmailID();
				UserDetails userDetails=new UserDetails();
				userDetails.setEmailID(uEmailId);
				// The request carries the logged-in user's e-mail, status GMAIL_CONTACTS and every
				// collected contact, and is sent with the ADD_GOOGLE_CONTACT action.
				userDetails.setStatus("GMAIL_CONTACTS");
				userDetails.setContacts(contacts);
				AddPeople addPeople=AddPeople.getAddPeople();
				// When the AddPeople window is not open, the request is still sent but no label is
				// shown or reset.
				if(addPeople != null){
					addPeople.getGmailWaitLabel().setVisible(true);
				}
				Client.getRemoteUserDetails(userDetails,"ADD_GOOGLE_CONTACT");
				if(addPeople != null){
					// The success text stays for 3 seconds. The label then gets its loading icon
					// and text back and is hidden, ready for the next import.
					String waitText = addPeople.getGmailWaitLabel().getText();
					addPeople.getGmailWaitLabel().setIcon(new ImageIcon(AddPeople.class.getResource("/images/done.png")));
					addPeople.getGmailWaitLabel().setText("Successfully added.");
					try{
						Thread.sleep(3000);	
					}catch(Exception e){
					}
					addPeople.getGmailWaitLabel().setIcon(new ImageIcon(AddPeople.class.getResource("/images/loading_green.gif")));
					addPeople.getGmailWaitLabel().setText(waitText);
					addPeople.getGmailWaitLabel().setVisible(false);
					
					// Reloads the list so the imported contacts appear.
					addPeople.loadUserContacts();
				}
			}
		} catch(Exception e){
			log.error(e.getMessage());
			e.printStackTrace();
		}
	}
}
}
