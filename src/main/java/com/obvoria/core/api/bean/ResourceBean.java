/*
 * Serializable value holder for one drive file or folder, read and written only through plain
 * getters and setters that check nothing. Every field may be null until set, except the folder and
 * paused flags, which start false; ExtendedResourceBean adds listing fields on top of it.
 */
package com.obvoria.core.api.bean;

import java.io.Serializable;

/**
 * One file or folder as a drive service sees it: where it lies on the drive (id, path = parent
 * folder id or path), where it lies locally, and the owner token and password used to move it.
 */
public class ResourceBean implements Serializable {

	/**
	 * Changing this value makes streams written with the old value fail to deserialize as this
	 * class, ExtendedResourceBean instances included.
	 */
	private static final long serialVersionUID = -3461282431906513377L;
	private String id;
	private String name;
	private String path;
	private String localPath;
	/**
	 * Neither the password nor the owner access token is transient, so both are written out with
	 * the rest of the bean whenever it is serialized.
	 */
	private String password;
	private String ownerAccessToken;
	private String accountId;
	/**
	 * Boxed, so null means no size was set, which is distinct from a size of 0.
	 */
	private Long size;
	/**
	 * A primitive that starts false, so a new bean counts as a file until setFolder(true) is
	 * called.
	 */
	private boolean folder;
	private String thumbnailUrl;
	private String shareAccessTo;
	private boolean paused;
	private String collectionName;
	private String collectionOwner;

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

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getOwnerAccessToken() {
		return ownerAccessToken;
	}

	public void setOwnerAccessToken(String ownerAccessToken) {
		this.ownerAccessToken = ownerAccessToken;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public Long getSize() {
		return size;
	}

	public void setSize(Long size) {
		this.size = size;
	}

	public boolean isFolder() {
		return folder;
	}

	public void setFolder(boolean folder) {
		this.folder = folder;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public String getShareAccessTo() {
		return shareAccessTo;
	}

	public void setShareAccessTo(String shareAccessTo) {
		this.shareAccessTo = shareAccessTo;
	}

	public boolean isPaused() {
		return paused;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	public String getCollectionName() {
		return collectionName;
	}

	public void setCollectionName(String collectionName) {
		this.collectionName = collectionName;
	}

	public String getCollectionOwner() {
		return collectionOwner;
	}

	public void setCollectionOwner(String collectionOwner) {
		this.collectionOwner = collectionOwner;
	}
}
