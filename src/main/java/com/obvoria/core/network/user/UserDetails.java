/*
 * Holds the user's profile with lists of contacts, accounts and groups, and returns itself from
 * preparingUserDetail. Setters store list and Date references as given and getters return them, so
 * changes made through either side show in the other; the only object field with a default is
 * sbDriveEnable, FALSE.
 */
package com.obvoria.core.network.user;

import java.util.Date;
import java.util.List;

/**
 * The user with contacts, accounts and groups; status names what is asked of the server.
 */
public class UserDetails implements IUserDetails {

	private static final long serialVersionUID = -3343494511720317944L;

	private String title;
	private List<UserContact> contacts;
	private String name;
	private String emailID;
	private String password;
	/**
	 * A mutable Date shared with whoever set or read it, so changing it afterwards changes this
	 * user's date too.
	 */
	private Date dob;
	private String gender;
	private String signUpToken;
	/**
	 * Boolean with no default, unlike sbDriveEnable, so it is null until set and unboxing it
	 * before then throws.
	 */
	private Boolean enabled;
	private List<UserAccount> accounts;
	private String status;
	/**
	 * userGroups, ownedGroups and subscribedGroups are three separate lists; no code here derives
	 * one from the others or keeps them in step.
	 */
	private List<UserGroup> userGroups;
	/**
	 * action and status are separate Strings; nothing here ties one to the other.
	 */
	private String action;
	/**
	 * Primitive, so 0 when unset; it is not computed from contacts.size(), and the two can differ.
	 */
	private int totalContactsCount;
	private List<UserGroup> ownedGroups;
	private List<UserGroup> subscribedGroups;
	private Boolean sbDriveEnable = Boolean.FALSE;
	/**
	 * Plain Strings, kept apart from the contacts list of UserContact objects.
	 */
	private List<String> suggetionContactsList;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<UserContact> getContacts() {
		return contacts;
	}

	public void setContacts(List<UserContact> contacts) {
		this.contacts = contacts;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEmailID() {
		return emailID;
	}

	public void setEmailID(String emailID) {
		this.emailID = emailID;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public Date getDob() {
		return dob;
	}

	public void setDob(Date dob) {
		this.dob = dob;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getSignUpToken() {
		return signUpToken;
	}

	public void setSignUpToken(String signUpToken) {
		this.signUpToken = signUpToken;
	}

	public Boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}

	public List<UserAccount> getAccounts() {
		return accounts;
	}

	public void setAccounts(List<UserAccount> accounts) {
		this.accounts = accounts;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<UserGroup> getUserGroups() {
		return userGroups;
	}

	public void setUserGroups(List<UserGroup> userGroups) {
		this.userGroups = userGroups;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public int getTotalContactsCount() {
		return totalContactsCount;
	}

	public void setTotalContactsCount(int totalContactsCount) {
		this.totalContactsCount = totalContactsCount;
	}

	public List<UserGroup> getOwnedGroups() {
		return ownedGroups;
	}

	public void setOwnedGroups(List<UserGroup> ownedGroups) {
		this.ownedGroups = ownedGroups;
	}

	public List<UserGroup> getSubscribedGroups() {
		return subscribedGroups;
	}

	public void setSubscribedGroups(List<UserGroup> subscribedGroups) {
		this.subscribedGroups = subscribedGroups;
	}

	public Boolean getSbDriveEnable() {
		return sbDriveEnable;
	}

	public void setSbDriveEnable(Boolean sbDriveEnable) {
		this.sbDriveEnable = sbDriveEnable;
	}

	public List<String> getSuggetionContactsList() {
		return suggetionContactsList;
	}

	public void setSuggetionContactsList(List<String> suggetionContactsList) {
		this.suggetionContactsList = suggetionContactsList;
	}

	public IUserDetails preparingUserDetail() {
		// Returns this same instance, not a copy, so changes through the returned reference change
		// this object.
		return this;
	}
}
