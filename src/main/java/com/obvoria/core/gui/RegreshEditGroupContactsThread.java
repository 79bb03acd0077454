/*
 * Runs a group create, edit or delete on a background thread and reports the outcome through
 * ServiceApp's processing, error and message banners, each held for about a second. After a
 * success it rebuilds the recipient suggestion list and invites the group's contacts into the
 * matching chat room when that room is open. It then reloads the user's groups and refreshes the
 * edit view with the contacts and count of the group whose id matches. The group must be set with
 * setIug before run.
 */
package com.obvoria.core.gui;

import com.obvoria.chat.ChatHandler;
import com.obvoria.core.constants.Constant;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.core.network.user.IUserGroup;
import com.obvoria.core.network.user.UserContact;
import com.obvoria.core.network.user.UserDetails;
import com.obvoria.core.network.user.UserGroup;
import com.obvoria.core.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smackx.muc.MultiUserChat;

class RegreshEditGroupContactsThread implements Runnable {
	private IUserGroup iug;
	private GroupEditView editView;


	public IUserGroup getIug() {
		return iug;
	}

	public RegreshEditGroupContactsThread(GroupEditView editView) {
		this.editView = editView;
	}

	public void setIug(IUserGroup iug) {
		this.iug = iug;
	}

	@Override
	public void run() {

		ServiceApp serviceApp = ServiceApp.getRuningServiceApp();
		try {
			serviceApp.setProcessing("Processing...");
			// The returned group replaces the one set before, so the later id lookup uses the
			// server's reply.
			iug = UserGroup.groupOpertaion((UserGroup) iug);
			serviceApp.removeProcessing();
			if (null != iug) {
				if ("ERROR".equals(iug.getStatus())) {
					if ("Group already exists.".equals(iug.getErrorMessage())) {
						serviceApp.setError("Group already exists.");
					} else if ("DELETE_GROUP_CONTACT".equals(iug
							.getOption())) {
						serviceApp.setError(iug.getErrorMessage());
					} else {
						serviceApp.setError("Group is not created successfully. Please retry");
					}
					Thread.sleep(1000);
				}
				if ("GroupExist".equals(iug.getStatus())) {
					serviceApp.setError("Group already exists.");
					Thread.sleep(1000);
				}
				if ("SUCCESS".equals(iug.getStatus())
						|| "EDIT_GROUP_SUCCESS".equalsIgnoreCase(iug
								.getStatus())) {
					
					// Keep only e-mail entries in the suggestion list
					
					List<String> suggestionList = SendFile.getObjects();
					List<String> newSuggestionList = new ArrayList<String>();
					for (String str : suggestionList) {
						if (str.contains("@")) {
							newSuggestionList.add(str);
						}
					}
					// The existing list is cleared and later replaced by the filtered copy plus
					// each contact's email, each added once.
					SendFile.getObjects().clear();
					
					List<UserContact> contacts = iug.getUserContacts();
					Map<String, MultiUserChat> groupsGrid = GroupChatGrid.getGroupChatGrid().getChatCollection().getGroupsGrid();
					ChatHandler.getChatHandler();
					
					String serviceName = ChatHandler.getConnection().getServiceName();
					String groupName = iug.getGroupName().trim()+ "@conference."+ serviceName;
					while (groupName.contains(" ")) {
						groupName = groupName.replace(" ", "");
					}
					MultiUserChat multiUserChat = null;
					if (groupsGrid.containsKey(groupName)) {
						multiUserChat = groupsGrid.get(groupName);						
					}
					
					if (null != contacts) {
						for (UserContact contact : contacts) {
						
							if (!newSuggestionList.contains(contact.getEmailID())){
								newSuggestionList.add(contact.getEmailID());
							}							
							if (null != multiUserChat) {
								String emailId = contact.getEmailID();								
								multiUserChat.invite(emailId.replace("@", "_")
										+ "@" + serviceName, "Join the room");
							}
						}
					}
					SendFile.setObjects(newSuggestionList);
					if ("EDIT_GROUP".equals(iug.getOption())) {
						serviceApp.setMessage("Group is successfully updated.");
					} else if ("DELETE_GROUP".equals(iug.getOption())) {
						serviceApp.setMessage("Group is successfully deleted.");
					} else {
						serviceApp.setMessage("Group is successfully created");
					}
					Thread.sleep(1000);
				}
				if ("DELETE_GROUP_CONTACT_SUCCESS".equals(iug
						.getStatus())) {
					if ("DELETE_GROUP_CONTACT".equals(iug.getOption())) {
						serviceApp.setMessage("Group is successfully deleted.");
					}
					Thread.sleep(1000);
				}
			}
			Thread.sleep(1000);
			serviceApp.removeMessage();
			serviceApp.setProcessing("Processing...");
			
			UserDetails details =AddPeople.getAddPeople().loadUserGroups();
			serviceApp.removeProcessing();
			List<UserGroup> groups =  details.getUserGroups();
			List<UserGroup> subscribeGroups = details.getSubscribedGroups();
			String id = iug.getId();
			boolean isFind = Boolean.FALSE;
			// Owned groups are searched first and subscribed groups only when no owned group
			// matched; the count label shows "(n)" only for a non-empty contact list.
			if (!StringUtils.isEmpty(id)) {
				for (UserGroup userGroup : groups) {					
					if (id.equals(userGroup.getId())) {						
						userGroup.getContacts();
						editView.showGroupContacts(userGroup);	
						isFind=Boolean.TRUE;
						if (null!=userGroup.getContacts() && userGroup.getContacts().size()>0) {
							editView.getCount().setVisible(true);
							editView.getCount().setText("("+userGroup.getContacts().size()+")");	
						}else{
							editView.getCount().setVisible(false);
						}
					}
				}
				if (!isFind) {
					for (UserGroup userGroup : subscribeGroups) {
						if (id.equals(userGroup.getId())) {
							userGroup.getContacts();
							editView.showGroupContacts(userGroup);
							if (null!=userGroup.getContacts() && userGroup.getContacts().size()>0) {
								editView.getCount().setVisible(true);
								editView.getCount().setText("("+userGroup.getContacts().size()+")");	
							}else{
								editView.getCount().setVisible(false);
							}
						}
					}	
				}
			}			
		} catch (Exception e) {
			// Any failure, including one during the reload, ends in a generic error held one
			// second; an interrupt during that wait is restored on the thread.
			e.printStackTrace();
			serviceApp.setError("Group operation failed. Please retry");
			try {
				Thread.sleep(1000);
			} catch (InterruptedException ie) {
				Thread.currentThread().interrupt();
			}
		}
		// All three banners are cleared on both the success and failure paths.
		serviceApp.removeMessage();
		serviceApp.removeError();
		serviceApp.removeProcessing();
	}

	/**
	 * Ensures the data directory exists, then empties this user's suggestion file, named from the
	 * data path, the suggestion file name and the config's email id, by deleting and recreating
	 * it; a missing file stays absent, and errors are only printed.
	 */
	public void deleteSuggesstionFile() {		
		try {
			IConfigFile config	= ConfigFile.getConfigFile(false);	
			File tempDir = new File(Constant.DIRECTORY_PATH_DATA);
			if (!tempDir.exists()) {
				tempDir.mkdir();
			}
			File file = new File(Constant.DIRECTORY_PATH_DATA
					+ Constant.SUGGESTION_FILE_NAME + config.getEmailID()
					+ ".txt");	
			if(file.exists()){
				file.delete();
				file.createNewFile();
			}			
			Thread.sleep(500);
		} catch (Exception ee) {
			ee.printStackTrace();
		}		
	}
}
