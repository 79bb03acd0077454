/*
 * A Runnable that performs a user-group operation off the UI thread and reports the outcome
 * through the running service app. setIug must supply the group and the edit view before run. run
 * marks the app busy and calls the group operation. It maps the returned status and option to
 * messages, and on success merges contact emails into the SendFile suggestion list. It then
 * reloads the groups and view and marks the app done. deleteSuggesstionFile separately empties the
 * current user's suggestion file.
 */
package com.obvoria.core.gui;

import com.obvoria.core.constants.Constant;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.core.network.user.IUserGroup;
import com.obvoria.core.network.user.UserContact;
import com.obvoria.core.network.user.UserGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class UserEditThread  implements Runnable {
	private IUserGroup iug;
	private GroupEditView editView;

	public IUserGroup getIug() {
		return iug;
	}

	public UserEditThread() {
	}

	/**
	 * Must be called before run; the group must be a UserGroup, because run casts it.
	 */
	public void setIug(IUserGroup iug,GroupEditView editView) {
		this.iug = iug;
		this.editView = editView;
	}

	@Override
	public void run() {
		ServiceApp serviceApp = ServiceApp.getRuningServiceApp();
		serviceApp.setDone(false);
		try {
			serviceApp.setProcessing("Processing...");
			// The result replaces iug; a null result skips all status handling and goes straight
			// to the reload.
			iug = UserGroup.groupOpertaion((UserGroup)iug);
			if(iug != null){
				if("ERROR".equals(iug.getStatus())){
					if("Group already exists.".equals(iug.getErrorMessage())){
						editView.setError("Group already exists.");							
					}
					else if("DELETE_GROUP_CONTACT".equals(iug.getOption())){
						serviceApp.setError(iug.getErrorMessage());
					}
					else{
						editView.setError("Group is not created successfully. Please retry");
					}
					Thread.sleep(1000);
				}	
				if("GroupExist".equals(iug.getStatus())){
					editView.setError("Group already exists.");
					Thread.sleep(1000);
				}
				// Keeps existing suggestions containing "@" and adds each contact email not yet
				// present. Example: ["a@x", "bob"] with contacts a@x and c@y becomes ["a@x",
				// "c@y"].
				if("SUCCESS".equals(iug.getStatus()) || "EDIT_GROUP_SUCCESS".equalsIgnoreCase(iug.getStatus())) {
					List<String> suggestionList=SendFile.getObjects();
					List<String> newSuggestionList=new ArrayList<String>();
					for(String suggestion:suggestionList)
					{
						if(suggestion.contains("@")){
							newSuggestionList.add(suggestion);
						}
					}
					// Clearing the shared list does not affect newSuggestionList, which is a
					// separate copy built above.
					SendFile.getObjects().clear();
					List<UserContact> contacts=iug.getUserContacts();
					if(null!=contacts){
					for(UserContact contact:contacts)
					{
						if(!newSuggestionList.contains(contact.getEmailID())){
							newSuggestionList.add(contact.getEmailID());
						}
					}
					}
					SendFile.setObjects(newSuggestionList);
					if("EDIT_GROUP".equals(iug.getOption())){
						serviceApp.setMessage("Group is successfully updated.");
					}else if("DELETE_GROUP".equals(iug.getOption())){
						serviceApp.setMessage("Group is successfully deleted.");
					}
					else{
						serviceApp.setMessage("Group is successfully created");
					}
					Thread.sleep(1000);
				}
				if("DELETE_GROUP_CONTACT_SUCCESS".equals(iug.getStatus())){
					if("DELETE_GROUP_CONTACT".equals(iug.getOption())){
						serviceApp.setMessage("Group is successfully deleted.");
					}
					Thread.sleep(1000);
				}				
			}
			Thread.sleep(1000);	
			serviceApp.removeMessage();
			AddPeople.getAddPeople().loadUserGroups();
			serviceApp.removeProcessing();
			serviceApp.loadAddGroupView();
			serviceApp.setDone(true);
		} catch (Exception e) {
			serviceApp.removeMessage();
			serviceApp.removeError();
			serviceApp.removeProcessing();
			e.printStackTrace();
			serviceApp.setError("Group operation failed. Please retry");
			try {
				Thread.sleep(1000);
			} catch (InterruptedException ie) {
				Thread.currentThread().interrupt();
			}
			serviceApp.setDone(true);
		}
		// Reached on both the success and failure paths, so notices are always cleared and done is
		// always set.
		serviceApp.removeMessage();
		serviceApp.removeError();
		serviceApp.removeProcessing();
		serviceApp.setDone(true);
	}
	
	/**
	 * Empties the per-user file by deleting and recreating it, and only if it already exists; a
	 * single-level mkdir makes the data directory when missing. Errors are printed and swallowed.
	 */
	public void deleteSuggesstionFile(){
		try {
			IConfigFile config = ConfigFile.getConfigFile(false);
			File tempDir = new File(Constant.DIRECTORY_PATH_DATA);
			if(!tempDir.exists()) {
				tempDir.mkdir();
			}
			File file = new File(Constant.DIRECTORY_PATH_DATA + Constant.SUGGESTION_FILE_NAME + config.getEmailID() + ".txt");
			if(file.exists()){
				file.delete();
				file.createNewFile();
			}
			Thread.sleep(500);
		}catch(Exception ee){
			ee.printStackTrace();
		}
	}
}
