/*
 * Runs a group create or edit request off the calling thread and reports progress through the
 * running ServiceApp and the AddGroupPopup that started it. setIug must supply the group and popup
 * before the thread starts. The returned status decides the path: error statuses are shown for
 * about a second. On success the code rebuilds the shared email suggestion list from the group's
 * members, refreshes the group views and creates a chat room for the group. The ServiceApp done
 * flag is false while the work runs and is set back to true at the end, whether or not an
 * exception was thrown.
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

import org.jivesoftware.smackx.muc.MultiUserChat;

class AddGroupThread implements Runnable {
	
    private IUserGroup iug ;
    private AddGroupPopup addGroupPopup;
   
    
	public IUserGroup getIug() {
        return iug;
    }

	public AddGroupThread(){
    	
    }
    /**
     * Must be called before run; run casts the group to UserGroup and uses the popup in both the
     * error and the success branches.
     */
    public void setIug(IUserGroup iug,AddGroupPopup addGroupPopup){
        this.iug = iug;
        this.addGroupPopup = addGroupPopup;
    }
		 
    @Override
	public void run(){
		ServiceApp serviceApp = ServiceApp.getRuningServiceApp();
		serviceApp.setDone(false);
		
		try {
	
			serviceApp.setProcessing("Processing...");			
			// The returned group replaces the one sent, and its status string selects the branch
			// below; an unrecognised status only reaches the shared cleanup at the end.
			iug =  UserGroup.groupOpertaion((UserGroup) iug);
			if(iug != null) {				
				
				// For "ERROR", only the exact message "Group already exists." is passed through to
				// the popup; any other message becomes a generic retry prompt.
				if("ERROR".equals(iug.getStatus())){
					
					if("Group already exists.".equals(iug.getErrorMessage())){
						addGroupPopup.setError("Group already exists.");
					} else {
						addGroupPopup.setError("Group is not created successfully. Please retry");
					}
					Thread.sleep(1000);
					serviceApp.removeMessage();
					addGroupPopup.removeError();
				} 
				if("GroupExist".equals(iug.getStatus())){
					
					serviceApp.setError("Group already exists.");
					Thread.sleep(1000);
					serviceApp.removeMessage();
					addGroupPopup.removeError();
					
				} 
				// The first status is compared exactly and the second ignoring case.
				if("SUCCESS".equals(iug.getStatus()) || "EDIT_GROUP_SUCCESS".equalsIgnoreCase(iug.getStatus())) {
					
					 //Keeping only the email addresses from the current suggestion list
		            List<String> suggestionList = SendFile.getObjects();
		            // Entries are copied into a new list before the shared one is cleared, so the
		            // filter still sees them. For example, three suggestions of which two contain
		            // "@", plus two members where one email is already kept and one is new, give
		            // three entries.
		            List<String> newSuggestionList = new ArrayList<String>();
		            for (String str : suggestionList ) {
		                if (str.contains("@")) {
		                    newSuggestionList.add(str);
		                }
		            }
		            
		            SendFile.getObjects().clear();
		          //Adding the group members to suggestion list
		            List<UserContact> contacts = iug.getUserContacts();
		            if(null != contacts) {
		            	for(UserContact contact : contacts){
			                if( !newSuggestionList.contains(contact.getEmailID())){
			                    newSuggestionList.add(contact.getEmailID());
			                }
			            }
		            }
		            
		            SendFile.setObjects(newSuggestionList);
		          
		            
					serviceApp.setMessage("Group is successfully created");
					Thread.sleep(1000);					
					addGroupPopup.dispose();
					
					AddPeople.getAddPeople().loadUserGroups();
					serviceApp.removeProcessing();
					serviceApp.loadAddGroupView();

					// The done flag is set here, before the chat room is created below, so it
					// already reads true while the chat room and grid work is still running.
					serviceApp.setDone(true);
					addGroupPopup.dispose();
					
					System.out.println("-------------Create group------------------------");
					MultiUserChat mChat = ChatHandler.getChatHandler().roomCreate((UserGroup) iug);
					System.out.println("--------Create Room--------"+ mChat.getRoom());
					Date updatedDate = ChatHandler.getChatHandler().lastMessageHistory(mChat.getRoom());
					GroupChatGrid.getGroupChatGrid().getChatCollection().addGroupChatRow(mChat,updatedDate);
					GroupChatGrid.getGroupChatGrid().getChatCollection().repaintChatGrid();
					System.out.println("-------------Create group Add------------------------");
					GroupChatGrid.getGroupChatGrid().getNoUserFound().setVisible(false);
					GroupChatGrid.getGroupChatGrid().getChatCollection().repaintChatGrid();
					ChatHandler.getChatHandler().reCreateGroupDesign();
					
				}
			}	
			Thread.sleep(1000);	
			serviceApp.removeMessage();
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

		serviceApp.removeMessage();
		serviceApp.removeError();
		serviceApp.removeProcessing();
		serviceApp.setDone(true);
	}
    
    /**
     * Empties the per-user suggestion file whose name is built from the data directory, the
     * suggestion prefix and the configured email ID; it is recreated empty only if it already
     * exists, and nothing is created otherwise.
     */
    public void deleteSuggesstionFile(){
		
		try {
			
			IConfigFile conf = ConfigFile.getConfigFile(false);
			File fileTemp = new File(Constant.DIRECTORY_PATH_DATA);
			
			if(!fileTemp.exists()) {
				// mkdir creates only the last directory level, so this depends on the parent path
				// already existing.
				fileTemp.mkdir();
			}
			
			File file = new File(Constant.DIRECTORY_PATH_DATA + Constant.SUGGESTION_FILE_NAME + conf.getEmailID() +".txt");
			if(file.exists()) {
				file.delete();
				file.createNewFile();
			}
			Thread.sleep(500);
		} catch (Exception ee) {
			ee.printStackTrace();
		}
	}
    
     
    
}
