/*
 * Runs one group operation off the caller's thread and reports the outcome through the running
 * ServiceApp's processing, error and message indicators. run passes the held IUserGroup to
 * UserGroup.groupOpertaion and replaces it with the result. From the returned status and option it
 * picks the text to show. On success it merges the group members' email addresses into SendFile's
 * suggestion list. For subscribe and unsubscribe options it adds or removes a row in
 * GroupChatGrid. The caller must set a UserGroup through setIug before the thread starts, and
 * every exit from run sets the done flag back to true.
 */
package com.obvoria.core.gui;

import com.obvoria.chat.ChatHandler;
import com.obvoria.core.constants.Constant;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.core.network.user.IUserGroup;
import com.obvoria.core.network.user.UserContact;
import com.obvoria.core.network.user.UserGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smackx.muc.MultiUserChat;

class UserGroupThread implements Runnable{
	
	/**
	 * Holds the request until run replaces it with the value groupOpertaion returns, so getIug
	 * after run yields the result, which may be null.
	 */
	private IUserGroup iug;
	
	public IUserGroup getIug() {
		return iug;
	}
	
	public UserGroupThread() {
		
	}
	
	public void setIug(IUserGroup iug){
		this.iug=iug;
	}
	
	public void run() {
		ServiceApp serviceApp=ServiceApp.getRuningServiceApp();
		serviceApp.setDone(false);
		try{
			serviceApp.setProcessing("Processing...");
			// A non-UserGroup value fails this cast and lands in the catch below, showing the
			// generic failure text.
			iug=UserGroup.groupOpertaion((UserGroup)iug);
			if(iug!=null){
				// The duplicate-name text wins first. For DELETE_GROUP_CONTACT the returned error
				// text is shown as is. Anything else gets the generic creation failure; the
				// one-second sleep keeps the text on screen.
				if("ERROR".equals(iug.getStatus())){
					if("Group already exists.".equals(iug.getErrorMessage())){
						serviceApp.setError("Group already exists.");
					}else if("DELETE_GROUP_CONTACT".equals(iug.getOption())){
						serviceApp.setError(iug.getErrorMessage());
					}else{
						serviceApp.setError("Group is not created successfully. Please retry");
					}
					Thread.sleep(1000);
				}
				if("GroupExist".equals(iug.getStatus())){
					serviceApp.setError("Group already exists.");
					Thread.sleep(1000);
				}
				if("SUCCESS".equals(iug.getStatus()) || "EDIT_GROUP_SUCCESS".equalsIgnoreCase(iug.getStatus())){
					// Only entries containing "@" survive, and the filtered list is built before
					// the shared list is cleared.
					List<String> suggestionList=SendFile.getObjects();
					List<String> newSuggestionList=new ArrayList<String>();
					for (String suggestion : suggestionList) {
						if(suggestion.contains("@")){
							newSuggestionList.add(suggestion);
						}
					}
					SendFile.getObjects().clear();
					List<UserContact> contacts=iug.getUserContacts();
					if(null!=contacts){
						for (UserContact contact : contacts) {
							// Duplicates are skipped: suggestions [a@x, bob] plus contacts a@x and
							// c@y give [a@x, c@y].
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
						removeGroupGridRow(iug.getGroupName());
					}else{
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
			// A further second passes before removeMessage, so each status text stays visible for
			// about two seconds.
			Thread.sleep(1000);
			serviceApp.removeMessage();
			// Subscribing needs an empty status string as well as the SUBSCRIBE_GROUP option.
			if(iug!=null && "SUBSCRIBE_GROUP".equals(iug.getOption()) && "".equals(iug.getStatus())){
				try{
					System.out.println("-------------Subscribed group------------------------");
					MultiUserChat  mChat=ChatHandler.getChatHandler().roomCreate((UserGroup)iug);
					System.out.println("--------Room--------"+mChat.getRoom());
					Date updatedDate=ChatHandler.getChatHandler().lastMessageHistory(mChat.getRoom());
					String gName=iug.getGroupName().trim();
					// trim plus this loop strip every space, so " My Team " becomes the map key
					// "MyTeam".
					while(gName.contains(" ")){
						gName=gName.replace(" ", "");
					}
					AddGroups.getAddGroups().getGroupMapType().put(gName, "SUBSCRIBED");
					GroupChatGrid.getGroupChatGrid().getChatCollection().addGroupChatRow(mChat,updatedDate);
					GroupChatGrid.getGroupChatGrid().getChatCollection().repaintChatGrid();
					System.out.println("-------------Subscribed group Add------------------------");
					GroupChatGrid.getGroupChatGrid().getNoUserFound().setVisible(false);
					GroupChatGrid.getGroupChatGrid().getChatCollection().repaintChatGrid();
					ChatHandler.getChatHandler().reCreateGroupDesign();
				}catch (Exception ex) {
					System.out.println("error in subsribe group");
					ex.printStackTrace();
				}
			}
			if(iug!=null && "UNSUBSCRIBE_GROUP".equals(iug.getOption())){
				removeGroupGridRow(iug.getGroupName());
			}
			
			AddPeople.getAddPeople().loadUserGroups();
			serviceApp.removeProcessing();
			serviceApp.loadAddGroupView();
			serviceApp.setDone(true);
		}catch(Exception e){
			serviceApp.removeMessage();
			serviceApp.removeError();
			serviceApp.removeProcessing();
			e.printStackTrace();
			serviceApp.setError("Group operation failed. Please retry");
			try{
				Thread.sleep(1000);
			}catch(InterruptedException ie){
				Thread.currentThread().interrupt();
			}
			serviceApp.setDone(true);
		}
		// Runs after both the normal and the exception path, so the error set in the catch is
		// cleared after its one-second pause.
		serviceApp.removeMessage();
		serviceApp.removeError();
		serviceApp.removeProcessing();
		serviceApp.setDone(true);
	}
	
	private void removeGroupGridRow(String groupName){
		ChatHandler.getChatHandler();
		String serviceName=ChatHandler.getConnection().getServiceName();
		groupName=groupName.toLowerCase();
		groupName=groupName.trim()+"@conference."+serviceName;
		System.out.println("Room Name...."+groupName);
		while(groupName.contains(" ")){
			groupName=groupName.replace(" ", "");
		}
		System.out.println("Removed Group name....."+groupName);
		GroupChatGrid cg=GroupChatGrid.getGroupChatGrid();
		
		Map<String,MultiUserChat> groupsGrid=cg.getChatCollection().getGroupsGrid();
		Map<String,GroupChat> groupChatsGrid=cg.getChatCollection().getGroupChatsGrid();
		System.out.println("MultiUserChat Map Size..."+groupsGrid.size());
		System.out.println("GroupChat Map Size..."+groupChatsGrid.size());
		
		
		if(groupChatsGrid != null && groupChatsGrid.containsKey(groupName)){
			GroupChat chatGroupGrid = groupChatsGrid.get(groupName);
			System.out.println("Delete User Name..."+chatGroupGrid.getUserNameLbl().getText());
			cg.getChatCollection().getVerticalBox().remove(chatGroupGrid);
			groupChatsGrid.remove(groupName);
			if(null!=groupsGrid && groupsGrid.containsKey(groupName)){
				groupsGrid.remove(groupName);
			}
			cg.getChatCollection().reDesignFilterGrid(groupChatsGrid.size());
			cg.getChatCollection().repaintChatGrid();
	    }
		
	}
	
	/**
	 * Empties the per-user suggestion file, named from the data path, the suggestion file name,
	 * the email and ".txt", by deleting and recreating it. It does this only if the file exists,
	 * and it creates the data directory first if needed. Exceptions are printed and swallowed, and
	 * run never calls this method.
	 */
	public void deleteSuggesstionFile(){
		try {
			IConfigFile config = ConfigFile.getConfigFile(false);
			File tempDir=new File(Constant.DIRECTORY_PATH_DATA);
			if(!tempDir.exists()){
				tempDir.mkdir();
			}
			File file=new File(Constant.DIRECTORY_PATH_DATA+Constant.SUGGESTION_FILE_NAME+config.getEmailID()+".txt");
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
