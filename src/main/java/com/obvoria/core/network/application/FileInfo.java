/*
 * Holds one file change as plain fields with getters and setters and no logic of its own; every
 * String starts null and both flags start false, so a caller fills only the fields its change
 * needs.
 */
package com.obvoria.core.network.application;

/**
 * A change to one sent or received file (read, deleted) for service/uploads!updateFile.
 */
public class FileInfo implements IFileInfo {

	/**
	 * If this type is serialized, readers compare this number, so keep it when fields change if
	 * copies written earlier must still load.
	 */
	private static final long serialVersionUID = -1090135567097003711L;

	private String uploadId;
	private String operation;
	/**
	 * Primitive flags, so they read false both when the change says false and when no caller ever
	 * set them.
	 */
	private boolean deleted;
	private boolean pending;
	private String updateStatus;
	private String reqMailId;
	private String recievedId;
	private String fileGroupId;

	public String getUploadId() {
		return uploadId;
	}

	public void setUploadId(String uploadId) {
		this.uploadId = uploadId;
	}

	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public boolean isPending() {
		return pending;
	}

	public void setPending(boolean pending) {
		this.pending = pending;
	}

	public String getUpdateStatus() {
		return updateStatus;
	}

	public void setUpdateStatus(String updateStatus) {
		this.updateStatus = updateStatus;
	}

	public String getReqMailId() {
		return reqMailId;
	}

	public void setReqMailId(String reqMailId) {
		this.reqMailId = reqMailId;
	}

	public String getRecievedId() {
		return recievedId;
	}

	public void setRecievedId(String recievedId) {
		this.recievedId = recievedId;
	}

	public String getFileGroupId() {
		return fileGroupId;
	}

	public void setFileGroupId(String fileGroupId) {
		this.fileGroupId = fileGroupId;
	}
}
