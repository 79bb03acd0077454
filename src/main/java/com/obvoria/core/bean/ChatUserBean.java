/*
 * Serializable holder of one chat user's three strings, each null until set; the node's accessors
 * are spelled getjID and setjID after the field.
 */
package com.obvoria.core.bean;

import java.io.Serializable;

/**
 * A chat user: e-mail, XMPP node (jID) and name.
 */
public class ChatUserBean implements Serializable {

	private static final long serialVersionUID = 909340640709284856L;

	private String emailId;
	private String jID;
	private String userName;

	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	public String getjID() {
		return jID;
	}

	public void setjID(String jID) {
		this.jID = jID;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
