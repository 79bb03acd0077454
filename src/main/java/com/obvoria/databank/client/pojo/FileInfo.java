/*
 * Holds one file's server record as Gson builds it from the getFileInfo replies in
 * PeacockDriveClient, matching JSON keys to field names, so the id arrives under the key UID.
 * uploadedSize and status drive resuming and the completion check there.
 */
package com.obvoria.databank.client.pojo;

import java.io.Serializable;

/**
 * A file kept on the databank server, as its getFileInfo / getFiles answers describe it (JSON).
 */
public class FileInfo implements Serializable {

	/**
	 * Keep this value fixed while the fields stay compatible, or objects serialized earlier will
	 * fail to load.
	 */
	private static final long serialVersionUID = -3419734512309824616L;

	private String UID;
	private String fileName;
	private Long fileSize;
	/**
	 * Boxed, so it is null when the reply omits it; the client reads null as 0.
	 */
	private Long uploadedSize;
	private String owner;
	private String status;
	/**
	 * Primitive, so it is false when absent from the JSON.
	 */
	private boolean deleted;
	private Long createdDate;
	private Long modifiedDate;

	public String getUID() {
		return UID;
	}
	public void setUID(String uID) {
		UID = uID;
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public Long getFileSize() {
		return fileSize;
	}
	public void setFileSize(Long fileSize) {
		this.fileSize = fileSize;
	}
	public Long getUploadedSize() {
		return uploadedSize;
	}
	public void setUploadedSize(Long uploadedSize) {
		this.uploadedSize = uploadedSize;
	}
	public String getOwner() {
		return owner;
	}
	public void setOwner(String owner) {
		this.owner = owner;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public boolean isDeleted() {
		return deleted;
	}
	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}
	public Long getCreatedDate() {
		return createdDate;
	}
	public void setCreatedDate(Long createdDate) {
		this.createdDate = createdDate;
	}
	public Long getModifiedDate() {
		return modifiedDate;
	}
	public void setModifiedDate(Long modifiedDate) {
		this.modifiedDate = modifiedDate;
	}
}
