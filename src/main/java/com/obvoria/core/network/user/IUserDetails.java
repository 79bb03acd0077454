/*
 * Declares a serializable user profile that ties contacts, drive accounts and groups together,
 * with groups split into all, owned and subscribed lists. It sits alongside identity, password,
 * birth date, sign-up token, status and action fields.
 */
package com.obvoria.core.network.user;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public interface IUserDetails extends Serializable {
	public String getTitle();

	public void setTitle(String title);

	public List<UserContact> getContacts();

	public void setContacts(List<UserContact> contacts);

	public String getName();

	public void setName(String name);

	public String getEmailID();

	public void setEmailID(String emailID);

	public String getPassword();

	public void setPassword(String password);

	/**
	 * Uses java.util.Date, which is mutable, so a returned value changed by a caller may change
	 * the held one.
	 */
	public Date getDob();

	public void setDob(Date dob);

	public String getGender();

	public void setGender(String gender);

	public String getSignUpToken();

	public void setSignUpToken(String signUpToken);

	public Boolean getEnabled();

	public void setEnabled(Boolean enabled);

	public List<UserAccount> getAccounts();

	public void setAccounts(List<UserAccount> accounts);

	public String getStatus();

	public void setStatus(String status);

	public List<UserGroup> getUserGroups();

	public void setUserGroups(List<UserGroup> userGroups);

	/**
	 * Returns an IUserDetails, so callers should use the returned value rather than assume this
	 * object was prepared in place.
	 */
	public IUserDetails preparingUserDetail();

	public String getAction();

	public void setAction(String action);

	/**
	 * Held as its own int; nothing in this interface ties it to the size of the contacts list.
	 */
	public int getTotalContactsCount();

	public void setTotalContactsCount(int totalContactsCount);

	public List<UserGroup> getOwnedGroups();

	public void setOwnedGroups(List<UserGroup> ownedGroups);

	public List<UserGroup> getSubscribedGroups();

	public void setSubscribedGroups(List<UserGroup> subscribedGroups);
	public Boolean getSbDriveEnable();
	public void setSbDriveEnable(Boolean sbDriveEnable);

}
