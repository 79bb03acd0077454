/*
 * Holds one contact's identity, chat settings, flags and addresses as plain fields with getters
 * and setters and no logic; apart from the three Boolean flags, object fields start null and
 * totalCount starts 0.
 */
package com.obvoria.core.network.user;

import java.util.List;

/**
 * A contact of the user. The flags start false because callers unbox them; totalCount is the
 * server's count of all contacts, sent with each element of contacts.json.
 */
public class UserContact implements IUserContact {

	private static final long serialVersionUID = 2334804477438267776L;

	/**
	 * A plain String, set and returned as given; nothing here checks its form.
	 */
	private String chatJID;
	private String id;
	private String name;
	private String emailID;
	private String contactNo;
	/**
	 * The FALSE default holds only until a setter runs; setSelected(null), like the other two flag
	 * setters, puts back null, and unboxing then throws.
	 */
	private Boolean selected = Boolean.FALSE;
	private Boolean chatEnable = Boolean.FALSE;
	private String ownerId;
	private String status;
	private Boolean deleted = Boolean.FALSE;
	private String operation;
	/**
	 * Timestamps kept as text; nothing here parses or orders them.
	 */
	private String createdTmstmp;
	private String modifiedTmstmp;
	/**
	 * The address is held three ways: this String, userAddress and the userAddresses list; no code
	 * here keeps them in step, so a caller reading one cannot assume the others match.
	 */
	private String address;
	private UserAddress userAddress;
	/**
	 * The setter keeps the caller's list itself, not a copy; it may be null rather than empty.
	 */
	private List<UserAddress> userAddresses;
	/**
	 * Primitive, so 0 both when unset and when the server reports none; it is not derived from the
	 * size of any list here.
	 */
	private int totalCount;

	public String getChatJID() {
		return chatJID;
	}

	public void setChatJID(String chatJID) {
		this.chatJID = chatJID;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getContactNo() {
		return contactNo;
	}

	public void setContactNo(String contactNo) {
		this.contactNo = contactNo;
	}

	public Boolean getSelected() {
		return selected;
	}

	public void setSelected(Boolean selected) {
		this.selected = selected;
	}

	public Boolean getChatEnable() {
		return chatEnable;
	}

	public void setChatEnable(Boolean chatEnable) {
		this.chatEnable = chatEnable;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Boolean getDeleted() {
		return deleted;
	}

	public void setDeleted(Boolean deleted) {
		this.deleted = deleted;
	}

	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public String getCreatedTmstmp() {
		return createdTmstmp;
	}

	public void setCreatedTmstmp(String createdTmstmp) {
		this.createdTmstmp = createdTmstmp;
	}

	public String getModifiedTmstmp() {
		return modifiedTmstmp;
	}

	public void setModifiedTmstmp(String modifiedTmstmp) {
		this.modifiedTmstmp = modifiedTmstmp;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public UserAddress getUserAddress() {
		return userAddress;
	}

	public void setUserAddress(UserAddress userAddress) {
		this.userAddress = userAddress;
	}

	public List<UserAddress> getUserAddresses() {
		return userAddresses;
	}

	public void setUserAddresses(List<UserAddress> userAddresses) {
		this.userAddresses = userAddresses;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
}
