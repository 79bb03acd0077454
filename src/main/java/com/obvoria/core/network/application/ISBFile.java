package com.obvoria.core.network.application;

import com.obvoria.core.api.bean.ResourceBean;
import com.obvoria.core.application.driveservices.IPersist;
import com.obvoria.core.bean.UploadBean;

import java.util.List;

/**
 * @ISBFile.java Description: All setters and getters methods of ISBFile class
 *               are declared here
 */
public interface ISBFile extends IPersist {

	/**
	 * File identity used alongside the parent, model and shared-split-parent IDs. All of them are
	 * plain Strings with no format enforced by this interface.
	 */
	public String getFileID();

	public void setFileID(String fileID);

	/**
	 * The model ID is independent of the file ID, and neither is derived from the other here.
	 */
	public String getModelID();
	
	/**
	 * A boxed Boolean, unlike the primitive flags in this interface. It can be null, and unboxing
	 * a null in a condition throws NullPointerException.
	 */
	public Boolean getIsPrint();
	public void setIsPrint(Boolean isPrint);

	public void setModelID(String modelID);

	/**
	 * @return the parentID
	 */
	public String getParentID();

	/**
	 * @param parentID
	 *            the parentID to set
	 */
	public void setParentID(String parentID);

	/**
	 * @return the accessToken
	 */
	public String getAccessToken();

	/**
	 * @param accessToken
	 *            the accessToken to set
	 */
	public void setAccessToken(String accessToken);

	/**
	 * @return the passwdMD5
	 */
	public String getPasswdMD5();

	/**
	 * @param passwdMD5
	 *            the passwdMD5 to set
	 */
	public void setPasswdMD5(String passwdMD5);

	/**
	 * @return the isValid
	 */
	public boolean isValid();

	/**
	 * @param isValid
	 *            the isValid to set
	 */
	public void setValid(boolean isValid);

	/**
	 * @return the isSecured
	 */
	public boolean isSecured();

	/**
	 * @param isSecured
	 *            the isSecured to set
	 */
	public void setSecured(boolean isSecured);

	/**
	 * @param driveType
	 *            the driveType to set
	 */
	public void setDriveType(String driveType);

	/**
	 * @return the driveType
	 */
	public String getDriveType();

	/**
	 * @return the requestToken
	 */
	public String getRequestToken();

	/**
	 * @param requestToken
	 *            the requestToken to set
	 */
	public void setRequestToken(String requestToken);

	/**
	 * @return the fileName
	 */
	public String getFileName();

	/**
	 * @param fileName
	 *            the fileName to set
	 */
	public void setFileName(String fileName);

	/**
	 * @return the emailID
	 */
	public String getEmailID();

	/**
	 * @param emailID
	 *            the emailID to set
	 */
	public void setEmailID(String emailID);

	/**
	 * @return the toList
	 */
	public String getMailTo();

	/**
	 * @param toList
	 *            the toList to set
	 */
	public void setMailTo(String toList);

	/**
	 * @return the fileSize
	 */
	public Long getFileSize();

	/**
	 * @param fileSize
	 *            the fileSize to set
	 */
	public void setFileSize(Long fileSize);

	/**
	 * @return the uploadType
	 */
	public String getUploadType();

	/**
	 * @param uploadType
	 *            the uploadType to set
	 */
	public void setUploadType(String uploadType);

	/**
	 * @return the note
	 */
	public String getNote();

	/**
	 * @param note
	 *            the note to set
	 */
	public void setNote(String note);

	/**
	 * @return the fromList
	 */
	public String getMailFrom();

	/**
	 * @param fromList
	 *            the fromList to set
	 */
	public void setMailFrom(String fromList);

	/**
	 * Held separately from the mail-from value, and this interface does not derive one from the
	 * other.
	 */
	public String getOwnerMailID();

	public void setOwnerMailID(String ownerMailID);

	/**
	 * @return the ispending
	 */
	public boolean getIspending();

	/**
	 * @param ispending
	 *            the ispending to set
	 */
	public void setIspending(boolean ispending);

	/**
	 * @return the uploadStatus
	 */
	public String getUploadStatus();

	/**
	 * @param uploadStatus
	 *            the uploadStatus to set
	 */
	public void setUploadStatus(String uploadStatus);

	/**
	 * @return the childDownloadList
	 */
	public List<UploadBean> getChildDownloadList();

	/**
	 * @param childDownloadList
	 *            the childDownloadList to set
	 */
	public void setChildDownloadList(List<UploadBean> childDownloadList);

	/**
	 * @return the downloadKey
	 */
	public String getDownloadKey();

	/**
	 * @param downloadKey
	 *            the downloadKey to set
	 */
	public void setDownloadKey(String downloadKey);

	/**
	 * @return the printAddress
	 */
	public String getPrintAddress();

	/**
	 * @param printAddress
	 *            the printAddress to set
	 */
	public void setPrintAddress(String printAddress);

	/**
	 * @return the sharedSplitedParentId
	 */
	public String getSharedSplitedParentId();

	/**
	 * @param sharedSplitedParentId
	 *            the sharedSplitedParentId to set
	 */
	public void setSharedSplitedParentId(String sharedSplitedParentId);

	/**
	 * @return the accountId
	 */
	public String getAccountId();

	/**
	 * @param accountId
	 *            the accountId to set
	 */
	public void setAccountId(String accountId);

	/**
	 * @return the thumbnailURL
	 */
	public String getThumbnailURL();

	/**
	 * @param thumbnailURL
	 *            the thumbnailURL to set
	 */
	public void setThumbnailURL(String thumbnailURL);

	/**
	 * @return the isSbZipped
	 */
	public boolean isSbZipped();

	/**
	 * @param isSbZipped
	 *            the isSbZipped to set
	 */
	public void setSbZipped(boolean isSbZipped);

	/**
	 * @return the sourceFilePath
	 */
	public String getSourceFilePath();

	/**
	 * @param sourceFilePath
	 *            the sourceFilePath to set
	 */
	public void setSourceFilePath(String sourceFilePath);

	/**
	 * @return the isPaused
	 */
	public boolean isPaused();

	/**
	 * @param isPaused
	 *            the isPaused to set
	 */
	public void setPaused(boolean isPaused);

	/**
	 * @return the rowID
	 */
	public String getTempRowID();

	/**
	 * @param rowID
	 *            the rowID to set
	 */
	public void setTempRowID(String rowID);

	/**
	 * To update the updateStatus , updateSrcfilePath,updateFileID and
	 * isSbZipped.
	 * 
	 * @param resource
	 */
	public ISBFile updateWSFile(ResourceBean resource);

	/**
	 * To get the resource bean.
	 */
	public ResourceBean getResource(String localPath,String serverRootFolderId);

	/**
	 * To get the uploading time
	 */
	Long getUploadTT();
	/**
	 * To set the uploading time 
	 */
	void setUploadTT(Long uploadtt);
	
	/**
	 * The encryption key is held as a String, unlike the byte[] salt in IConstantProperties. Any
	 * conversion between the two forms happens outside this interface.
	 */
	public String getEncryptionKey();
    public void setEncryptionKey(String encryptionKey);
    
    /**
     * The group ID and the owner group ID are distinct fields, so setting one leaves the other
     * unchanged.
     */
    public String getGroupId();
    public void setGroupId(String groupId);
    
    public String getOwnerGroupId();
    public void setOwnerGroupId(String ownerGroupId);
    
    /**
     * Operation is a free-form String. getResource also takes an operation argument, and the two
     * are not tied together by this interface.
     */
    public String getOperation();
    public void setOperation(String operation);
    
    /**
     * @return the driveName
     */
    public String getDriveName();

    /**
     * @param driveName the driveName to set
     */
    public void setDriveName(String driveName);

}
