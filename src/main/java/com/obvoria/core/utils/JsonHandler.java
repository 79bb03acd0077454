/*
 * Fetches JSON from the server through Client.getFilesFromServer and turns it into bean lists with
 * Gson. updateJsonHandler routes each upload record to the inbox, outbox, account or group views
 * and their small views, then either sorts the affected grids or shows a no-records message. The
 * other three methods only parse and return a list, or null when the reply is empty. All four are
 * static synchronized, so they lock the class and a slow fetch in one blocks the rest.
 */
package com.obvoria.core.utils;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.obvoria.core.bean.ChatUserBean;
import com.obvoria.core.bean.UploadBean;
import com.obvoria.core.client.Client;
import com.obvoria.core.gui.AccountFiles;
import com.obvoria.core.gui.GroupFiles;
import com.obvoria.core.gui.Inbox;
import com.obvoria.core.gui.Outbox;
import com.obvoria.core.gui.QuickUploads.SmallViewReceive;
import com.obvoria.core.gui.QuickUploads.SmallViewShare;
import com.obvoria.core.gui.RecordGUI;
import com.obvoria.core.gui.ServiceApp;
import com.obvoria.core.network.user.UserContact;
import com.obvoria.core.network.user.UserGroup;

import java.net.URL;
import java.util.List;

public class JsonHandler {

	public static synchronized void updateJsonHandler(URL urlAddress,String fileView,String flow){
		try{
			String JSONString = null;
			JSONString = Client.getFilesFromServer(urlAddress, flow);

			// An empty reply leaves every view untouched.
			if(StringUtils.isEmpty(JSONString)){
				return;
			}
			Gson gson = new Gson();
		    // The anonymous Guava TypeToken subclass captures List<UploadBean>, and its getType()
		    // tells Gson the element type; a raw List would yield maps instead of beans.
		    TypeToken<List<UploadBean>> uploads = new TypeToken<List<UploadBean>>(){};

		    List<UploadBean> listofUploadBean = gson.fromJson(JSONString, uploads.getType());
			  // Set once any view accepts a record, meaning an add method returned non-null; after
			  // the loop it decides between sorting the grids and showing the no-records label.
			  boolean isSorred = false;
			    for(UploadBean bean : listofUploadBean){
			    	if(bean==null){
			    		continue;//When there are no files.
			    	}
			    	// Counts are pushed to the views for every bean, so the values left are those
			    	// of the last non-null bean.
			    	int totalCount = bean.getTotalCount();
			    	int pendingCount = bean.getPendingCount();
			    	bean.setFileView(fileView);
			    	// Timestamps are converted to local time before the record reaches any view.
			    	bean.setCreatedTmstmp(DateUtils.convertToClientTime(bean.getCreatedTmstmp()));
			    	bean.setSharedOn(DateUtils.getFilterdUserLocalTime(bean.getSharedOn(), "dd-MMM-yyyy HH:mm:ss"));
		    		if("INBOX".equals(fileView)){
		    			ServiceApp.getRuningServiceApp().setInboxTotalCount(totalCount);
		    			ServiceApp.getRuningServiceApp().setInboxPendingCount(pendingCount);
		    			Inbox.getInbox().setTotalCount(totalCount);
		    			RecordGUI result = Inbox.getInbox().addRecordFromServer(bean);
		    			SmallViewReceive.addReceiveRecordFromServer(bean);
		    			if(result!=null){
			    			isSorred = true;
			    		}
		    	     }else if("OUTBOX".equals(fileView)){
		    	    	 ServiceApp.getRuningServiceApp().setOutboxTotalCount(totalCount);
		    	    	 Outbox.getOutbox().setTotalCount(totalCount);
		    	    	 RecordGUI result =  Outbox.getOutbox().addRecordFromServer(bean);
		    	    	 SmallViewShare.addShareRecordFromServer(bean);
		    	    	 if(result!=null){
			    			   isSorred = true;
			    		   }
		    	     }else if("ACCOUNTS".equals(fileView)){
		    	    	 if(ServiceApp.getRuningServiceApp()!=null){
		    	    	 ServiceApp.getRuningServiceApp().setAccountUploadsTotalCount(totalCount);
		    	    	 }
		    			 RecordGUI result =  AccountFiles.addAccountUploadFromServer(bean);
		    			 if(result!=null){
			    			 isSorred = true;
			    		  }
		    	    	 
		    	     }else if("GROUPS".equals(fileView)){
		    	    	 ServiceApp.getRuningServiceApp().setGroupFilesTotalCount(totalCount);
		    	    	 RecordGUI record = GroupFiles.getGroupFiles().addAccountUploadFromServer(bean);
		    	    	 if(record!=null){
			    			 isSorred = true;
			    		  }
		    	     }
		    		    		    	    
			    }
			    // A fileView matching none of the four names never sets the flag and ends here
			    // with no label change; INBOX and OUTBOX get no message either.
			    if(isSorred ==false){
			    	if("ACCOUNTS".equals(fileView)){
			    		AccountFiles.getAccountFiles().getLblNewLabel_1().setIcon(null);
			    		AccountFiles.getAccountFiles().getLblNewLabel_1().setText("No Records Found.");
			    	}else if("GROUPS".equals(fileView)){
			    		GroupFiles.getGroupFiles().getLblNewLabel_1().setIcon(null);
			    		GroupFiles.getGroupFiles().getLblNewLabel_1().setText("No Records Found.");
			    	}
			    }else{
			    	if("INBOX".equals(fileView)){
		    	    	Inbox.getInbox().sortGrid();
		    	    	SmallViewReceive.getReceive().sortingSmallViewGrid();
		    	     }else if("OUTBOX".equals(fileView)){
		    	    	Outbox.getOutbox().sortGrid();
		    	    	SmallViewShare.getShare().sortingSmallViewGrid();
		    	     }else if("ACCOUNTS".equals(fileView)){
		    	    	AccountFiles.getAccountFiles().sortAccountUploadsGrid();
		    	     }else if("GROUPS".equals(fileView)){
		    	    	GroupFiles.getGroupFiles().sortGroupFilesGrid();
		    	     }
			    }
			   }catch(Exception e){
				// Any failure, parsing included, only prints a trace; records added before it stay
				// in the views, and their grids are not sorted.
				e.printStackTrace();
			}
	}
	
	/**
	 * Returns null, not an empty list, when the server sends nothing, so callers must check for
	 * it.
	 */
	public static synchronized List<UserGroup> getUserGroups(URL url,String flow){
		List<UserGroup> groups = null;
		String JSONString = Client.getFilesFromServer(url, flow);
		
		if(StringUtils.isEmpty(JSONString)){
			 return null;
		}
		
		Gson gson = new Gson();
		TypeToken<List<UserGroup>> groupList = new TypeToken<List<UserGroup>>(){};
		groups = gson.fromJson(JSONString, groupList.getType());
		return groups;
	}
	
	public static synchronized List<UserContact> getUserContacts(URL url,String flow){
		List<UserContact> contacts = null;
		String JSONString = Client.getFilesFromServer(url, flow);
		
		if(StringUtils.isEmpty(JSONString)){
			 return null;
		}
		
		Gson gson = new Gson();
		TypeToken<List<UserContact>> contactListType = new TypeToken<List<UserContact>>(){};
		contacts = gson.fromJson(JSONString, contactListType.getType());
		return contacts;
		
	}
	public static synchronized List<ChatUserBean> getChatUser(URL urlAddress,String flow){
		List<ChatUserBean> chatUserList = null;
		String JSONString = Client.getFilesFromServer(urlAddress, flow);
		// Prints the raw reply, even an empty one, before the emptiness check.
		System.out.println("ChatUser Data.."+JSONString);
		
		if(StringUtils.isEmpty(JSONString)){
			 return null;
		}
		
		Gson gson = new Gson();
		 TypeToken<List<ChatUserBean>> chatUser = new TypeToken<List<ChatUserBean>>(){};
		 chatUserList = gson.fromJson(JSONString, chatUser.getType());
		 return chatUserList;
	}
}
