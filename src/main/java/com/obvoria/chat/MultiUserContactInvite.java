/*
 * Runs as a background thread that invites the members of a user group into a multi-user chat
 * room. run walks the group's contacts and sends one invitation to each contact other than the
 * local user.
 */
package com.obvoria.chat;

import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.UserContact;
import com.obvoria.core.network.user.UserGroup;

import java.util.Iterator;
import java.util.Map;

import org.jivesoftware.smackx.muc.MultiUserChat;

class MultiUserContactInvite extends Thread{
	MultiUserChat multiUserChat;
	UserGroup ug;
	String serviceName;
	public MultiUserContactInvite(MultiUserChat muc, UserGroup userGroup, String serviceName) {
		multiUserChat = muc;
		ug = userGroup;
		this.serviceName = serviceName;
	}
	
	public void run(){
		Map<String, UserContact> userContacts = ug.getContacts();
		if(userContacts != null && userContacts.size() > 0){
			Iterator<UserContact> iter = userContacts.values().iterator();
			while(iter.hasNext()){
				UserContact uc = iter.next();
				String emailid = uc.getEmailID();
				if(emailid.equals(ConfigFile.getConfigFile(false).getEmailID())){
					continue;
				}
				// Turns an email into an address on the chat service: name@host becomes name_host@
				// plus serviceName.
				String invite = emailid.replace("@", "_") + "@" + serviceName;
				multiUserChat.invite(invite, "Join the room");
				System.out.println("Send Inivtation..."+invite);
			}
		}
	}
}
