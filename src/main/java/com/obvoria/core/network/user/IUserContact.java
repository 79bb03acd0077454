/*
 * Declares a serializable contact record: name, email, phone, chat identifier, owner, status,
 * deletion flag and audit timestamps. It also carries a plain address string, one UserAddress, and
 * a list of them.
 */
package com.obvoria.core.network.user;

import java.io.Serializable;
import java.util.List;

public interface IUserContact extends Serializable{
	public String getChatJID();

	public void setChatJID(String chatJID);

	public String getId();

	public void setId(String id);

	public String getName();

	public void setName(String name);

	public String getEmailID();

	public void setEmailID(String emailID);

	public String getContactNo();

	public void setContactNo(String contactNo);

	/**
	 * Selected, chatEnable and deleted are Boolean wrappers, so each can be null besides true or
	 * false.
	 */
	public Boolean getSelected();

	public void setSelected(Boolean selected);

	public Boolean getChatEnable();

	public void setChatEnable(Boolean chatEnable);

	public String getOwnerId();

	public void setOwnerId(String ownerId);

	public String getStatus();

	public void setStatus(String status);

	public Boolean getDeleted();

	public void setDeleted(Boolean deleted);

	public String getOperation();

	public void setOperation(String operation);

	public String getCreatedTmstmp();

	public void setCreatedTmstmp(String createdTmstmp);

	public String getModifiedTmstmp();

	public void setModifiedTmstmp(String modifiedTmstmp);

	public String getAddress();

	public void setAddress(String address);

	public UserAddress getUserAddress();

	public void setUserAddress(UserAddress userAddress);

	public List<UserAddress> getUserAddresses();

	public void setUserAddresses(List<UserAddress> userAddresses);

	/**
	 * The abstract modifier is implicit on interface methods, so these two behave like every other
	 * method here.
	 */
	public abstract int getTotalCount();

	public abstract void setTotalCount(int totalCount);
}
