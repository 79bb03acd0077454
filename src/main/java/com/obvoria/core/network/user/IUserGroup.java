/*
 * Declares a serializable contact group with owner, name, type, option, description, group mail
 * address, default flag, drive details, and an error message field for reporting problems.
 */
package com.obvoria.core.network.user;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public interface IUserGroup extends Serializable{
	public String getOwnerId();

	public void setOwnerId(String ownerId);

	public String getOption();

	public void setOption(String option);

	public String getStatus();

	public void setStatus(String status);

	public String getId();

	public void setId(String id);

	public String getGroupName();

	public void setGroupName(String groupName);

	/**
	 * Contacts are exposed twice, as a String-keyed map and as a list. The interface does not link
	 * the two, so keeping them consistent is left to the implementation.
	 */
	public Map<String, UserContact> getContacts();

	public void setContacts(Map<String, UserContact> contacts);

	/**
	 * A Boolean wrapper, so null is possible besides true and false.
	 */
	public Boolean getIsdefault();

	public void setIsdefault(Boolean isdefault);

	public List<UserContact> getUserContacts();

	public void setUserContacts(List<UserContact> userContacts);

	public String getGroupType();

	public void setGroupType(String groupType);

	public String getErrorMessage();

	public void setErrorMessage(String errorMessage);

	public String getDescription();

	public void setDescription(String description);

	public String getGroupMailId();

	public void setGroupMailId(String groupMailId);

	public String getDriveName();

	public void setDriveName(String driveName);

	public String getDriveType();

	public void setDriveType(String driveType);

	public String getOwnerName();

	public void setOwnerName(String ownerName);

	public String getDriveId();

	public void setDriveId(String driveId);

}
