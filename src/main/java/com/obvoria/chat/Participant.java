/*
 * Represents one roster contact on an XMPP connection and can push a file to them. The constructor
 * copies the roster entry's user ID and name and marks the contact offline. sendFile uses the same
 * connection after checking it with isConnected, and it blocks the calling thread until the
 * transfer finishes.
 */
package com.obvoria.chat;

import com.obvoria.core.gui.ChatGrid;
import com.obvoria.core.gui.ChatGroupGrid;
import com.obvoria.core.gui.ChatMessagesView;
import com.obvoria.core.gui.ServiceApp;

import java.io.File;
import java.util.Date;
import java.util.Map;

import org.apache.log4j.Logger;
import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.filetransfer.FileTransfer;
import org.jivesoftware.smackx.filetransfer.FileTransferManager;
import org.jivesoftware.smackx.filetransfer.FileTransferNegotiator;
import org.jivesoftware.smackx.filetransfer.OutgoingFileTransfer;

public class Participant {
	private static Logger log = Logger.getLogger(Participant.class);
	private String username;
	private String status;
	private String userID;
	private XMPPConnection connection = null;
	private RosterEntry re = null;
	private Chat chat = null;
	private ChatMessagesView chatMessagesView;
	private ChatHandler chatHandler;
	private Date date;
	private ServiceApp serviceApp;
	private ChatGrid chatGrid;
	private Map<String, ChatGroupGrid> chatsGroupGrid;
	private Date pdate;
	
	public Participant(RosterEntry entry, XMPPConnection connection ) {
		this.re = entry;
		this.userID = re.getUser();
		this.username = re.getName();
		this.status = "offline";
		this.connection = connection;
		this.pdate = new Date();
		
	}
	
	/**
	 * Prints a hint and returns false when no connection was given or it has dropped. sendFile
	 * relies on this to skip work on a missing or dropped connection.
	 */
	private boolean isConnected(){
		if(connection == null || !connection.isConnected()){
			System.out.println("Connection not available. Please login and try again.");
			return false;
		}
		return true;
	}
	
	public void sendFile(String filePath, String desc){
		if(!isConnected()){
			return;
		}
		// Create the file transfer manager
		FileTransferNegotiator.IBB_ONLY = true;
		FileTransferNegotiator.setServiceEnabled(connection, true);
		FileTransferManager manager = new FileTransferManager(connection);

		// Create the outgoing file transfer
		String to = connection.getRoster().getPresence(userID).getFrom();
		OutgoingFileTransfer transfer = manager.createOutgoingFileTransfer(to);

		// Send the file
		File file = new File(filePath);
		try {
			transfer.sendFile(file, desc);
		} catch (XMPPException e) {
			e.printStackTrace();
			return;
		}
		try {
			// Gives negotiation two seconds to start before polling begins.
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		// Polls once a second until the transfer is done. Error, cancelled or refused states are
		// printed on each pass but do not end the loop, and interrupts are swallowed.
		while (!transfer.isDone()) {
			if (transfer.getStatus().equals(FileTransfer.Status.error)) {
				System.out.println("ERROR!!! " + transfer.getError());
			} else if (transfer.getStatus().equals(FileTransfer.Status.cancelled)
					|| transfer.getStatus().equals(FileTransfer.Status.refused)) {

				System.out.println("Cancelled!!! " + transfer.getError());
			}
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

		}
		// Only the final status decides which outcome message is printed.
		if (transfer.getStatus().equals(FileTransfer.Status.refused)
				|| transfer.getStatus().equals(FileTransfer.Status.error)
				|| transfer.getStatus().equals(FileTransfer.Status.cancelled)) {
			System.out.println("refused cancelled error " + transfer.getError());
		} else {
			System.out.println("Success");
		}
	}
	public String getUsername() {
		return username;
	}

	public String getStatus() {
		return status;
	}

	public String getUserID() {
		return userID;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setUserID(String userId) {
		this.userID = userId;
	}

	public Date getPdate() {
		return pdate;
	}

	public void setPdate(Date pdate) {
		this.pdate = pdate;
	}

	public Chat getChat() {
		return chat;
	}

	public void setChat(Chat chat) {
		this.chat = chat;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
