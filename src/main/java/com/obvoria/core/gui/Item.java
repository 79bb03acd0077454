package com.obvoria.core.gui;

import com.obvoria.core.network.user.UserAccount;

/**
 * Entry of the drive account combo boxes: the account, shown under its label.
 */
public class Item {
	private UserAccount ua;
	private String name;

	public Item(UserAccount ua, String name) {
		this.ua = ua;
		this.name = name;
	}

	public UserAccount getUa() {
		return ua;
	}

	public void setUa(UserAccount ua) {
		this.ua = ua;
	}

	@Override
	public String toString() {
		return name;
	}
}
