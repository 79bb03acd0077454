package com.obvoria.core.bean;

import java.io.Serializable;

/**
 * A send waiting for the send screen: the file paths (comma separated), recipients, note and
 * protection. Handed over through Global.
 */
public class BrowseFilePath implements Serializable {

	private static final long serialVersionUID = -3117517909642907626L;

	private String path;
	private String to;
	private String note;
	private boolean secure;
	private String securePassword;
	private boolean print;
	private String printAddress;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public boolean isSecure() {
		return secure;
	}

	public void setSecure(boolean secure) {
		this.secure = secure;
	}

	public String getSecurePassword() {
		return securePassword;
	}

	public void setSecurePassword(String securePassword) {
		this.securePassword = securePassword;
	}

	public boolean isPrint() {
		return print;
	}

	public void setPrint(boolean print) {
		this.print = print;
	}

	public String getPrintAddress() {
		return printAddress;
	}

	public void setPrintAddress(String printAddress) {
		this.printAddress = printAddress;
	}

	/**
	 * Forgets the pending send once its files were taken off the send screen.
	 */
	public void clearBrowseFilePath() {
		path = null;
		to = null;
		note = null;
		secure = false;
		securePassword = null;
		print = false;
		printAddress = null;
	}
}
