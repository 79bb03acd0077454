/*
 * Holds share state in a single instance created on first getShareService call: the receiver list,
 * a note and the user's decrypted email. shareWSFile starts a new thread per call that runs
 * shareWSFileNotification with the given file and name, while share sets the static isSharing flag
 * and stores the email.
 */
package com.obvoria.core.application.driveservices;

import com.obvoria.core.network.application.ISBFile;
import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.core.utils.Validation;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * This is used to send notify the file to client device.
 */

public class ShareService implements IShareService {
	private static Logger log = Logger.getLogger(ShareService.class);
	public static boolean isSharing = false;
	private static IShareService iss = null;
	private String email = null;
	private List<IProfile> receivers;
	private String note;
	
	public List<IProfile> getReceivers() {
		return receivers;
	}

	public void setReceivers(List<IProfile> receivers) {
		this.receivers = receivers;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public static IShareService getShareService() {
		if (iss == null) {
			iss = new ShareService();
		}
		return iss;
	}

	private ShareService() {
	}
	
	class SendShareFileNotification implements Runnable {
		ISBFile WSFile;
		String  fileName;
		public SendShareFileNotification(ISBFile WSFile, String fileName) {
			this.WSFile = WSFile;
			this.fileName = fileName;
		}

		public void run() {
			shareWSFileNotification(WSFile,fileName);
		}
	}
	
	
	public void shareWSFile(ISBFile WSFile, String fileName) {
		new Thread(new SendShareFileNotification(WSFile,fileName)).start();
		
	}

	public void shareWSFileNotification(ISBFile WSFile,String fileName) {
	}
	
	/**
	 * Each address is followed by a comma, so receivers a and b give "a,b,"; a null or empty list
	 * gives an empty string.
	 */
	public String getEmails() {
		String toEmails = "";
		if(receivers != null){
			for (IProfile iup : receivers) {
				toEmails += iup.getEmail()+",";
			}
		}
		return toEmails;
	}

	public boolean getNoteAvailability() {
		return false;
	}

	public String share(IConfigFile configFile) {
		isSharing = true;
		String emailID = Validation.getDecriptedMailId(configFile);
		email = emailID;
		return emailID;
	}

	/**
	 * Sleeps 10 ms and returns the instance as is, which is null if getShareService has not run
	 * yet.
	 */
	public static IShareService waitForSharing() {
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
			log.error(e.getMessage());
		}
		return iss;
	}

}
