package com.obvoria.core.network.application;

import java.io.Serializable;

/**
 * Serializable per-file state. The deleted and pending flags are independent booleans, and nothing
 * here stops both from being true at once.
 */
public interface IFileInfo extends Serializable {

	/**
	 * @return the uploadId
	 */
	public String getUploadId();

	/**
	 * @param uploadId
	 *            the uploadId to set
	 */
	public void setUploadId(String uploadId);

	/**
	 * Operation is a free-form String. The interface places no limit on its values, so the strings
	 * used by callers must match.
	 */
	public String getOperation();

	public void setOperation(String operation);

	/**
	 * @return the isDeleted
	 */
	public boolean isDeleted();

	/**
	 * @param isDeleted
	 *            the isDeleted to set
	 */
	public void setDeleted(boolean isDeleted);

	/**
	 * @return the ispending
	 */
	public boolean isPending();

	/**
	 * @param ispending
	 *            the ispending to set
	 */
	public void setPending(boolean ispending);

	/**
	 * @return the updateStatus
	 */
	public String getUpdateStatus();

	/**
	 * @param updateStatus
	 *            the updateStatus to set
	 */
	public void setUpdateStatus(String updateStatus);

	/**
	 * @return the reqMailId
	 */
	public String getReqMailId();

	/**
	 * @param reqMailId
	 *            the reqMailId to set
	 */
	public void setReqMailId(String reqMailId);

	/**
	 * @return the recievedId
	 */
	public String getRecievedId();

	/**
	 * @param recievedId
	 *            the recievedId to set
	 */
	public void setRecievedId(String recievedId);

	/**
	 * @return the fileGroupId
	 */
	public String getFileGroupId();

	/**
	 * @param fileGroupId
	 *            the fileGroupId to set
	 */
	public void setFileGroupId(String fileGroupId);

}
