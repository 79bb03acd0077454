/*
 * Serializable data holder describing one file transfer: drive ids and tokens, owner, sender and
 * recipient details, file names, sizes and type, upload status and counts, sharing groups, and
 * print and security options. Almost every member is a plain field with a getter and setter and no
 * checks. Print and drive-secure flags are kept as text and turned into booleans on read, while
 * folder status is a Boolean object. Sizes exist both as Long fileSize and String driveFileSize,
 * which are set independently.
 */
package com.obvoria.core.bean;

import java.io.Serializable;

public class UploadBean implements Serializable  {
	
	/**
	 * Fixed stream id; changing it makes instances serialized with the old value fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 4540300296192648734L;
	/**
	 * driveFieldId and driveFileID are separate fields with their own accessors; setting one
	 * leaves the other unchanged.
	 */
	private String driveFieldId;
	private String thumbnailURL;
	private String driveFileID;
	private String driveModelID;
	/**
	 * Tokens and the password digest are plain strings with no transient marker, so they are
	 * written out whenever the bean is serialized.
	 */
	private String driveAccessToken;
	private String driveRequestToken;
	private String drivePasswdMD5;
	private String driveDriveType;
	private String driveName;
	
	private String driveUsername;
	private String createdBy;
	private String driveOwnermMailID;
	private String modifiedBy;
	/**
	 * Timestamps such as modifiedTmstmp and createdTmstmp are held as plain strings with no
	 * parsing or format check.
	 */
	private String modifiedTmstmp;
	private String driveMailTo;
	private String driveMailFrom;
	private String driveNameTo;
	private String driveNameFrom;
	private String driveMessage;
	private String driveIpaddress;
	private String driveFile;
	private String fileType;
	/**
	 * driveContentFileName, driveFileName and sourceFilePath are kept separately; nothing here
	 * derives one from another.
	 */
	private String driveContentFileName;
	private String sourceFilePath;
	private String uploadStatus;
	private String driveFileName;
	/**
	 * Text form of a size, independent of the Long fileSize below; neither is derived from the
	 * other.
	 */
	private String driveFileSize;
	/**
	 * Text flag read by isDriveSecure() and written by both setIsDriveSecure and setDriveSecure.
	 */
	private String isDriveSecure;
	
	/**
	 * Plain counters starting at zero; nothing here keeps pendingCount within totalCount.
	 */
	private int totalCount;
	private int pendingCount;
	/**
	 * id, recievedId and accountId are three independent identifiers with their own accessors.
	 */
	private   String id;
	private String recievedId;
	private  String ipaddress;
	private Long fileSize;
	private String sharedOn; 
	
	private String createdTmstmp;
	private String accountId;
	private String publicGroupId;
	private boolean inbox;
	private String fileView;
	
	
	/**
	 * Stays null until set, and isPrint() then reads it as false.
	 */
	private String isPrint; 
	/**
	 * running, ispending and isZip start false and change only through their setters.
	 */
	private boolean running = false; 
	private boolean ispending = false;
	private boolean isZip = false;
	/**
	 * Starts as Boolean false, but setIsFolder accepts null, and unboxing a null getIsFolder
	 * result throws NullPointerException.
	 */
	private Boolean isFolder = new Boolean(false);
	private String tempRowID;
	private String note;
	private String printAddress;
	
	/**
	 * Not transient, so like the tokens it is included whenever the bean is serialized.
	 */
	private String encryptionKey;
	private String ownerGroupId;
	
	
	public String getEncryptionKey() {
		return encryptionKey;
	}
	public void setEncryptionKey(String encryptionKey) {
		this.encryptionKey = encryptionKey;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public String getPrintAddress() {
		return printAddress;
	}
	public void setPrintAddress(String printAddress) {
		this.printAddress = printAddress;
	}
	public String getTempRowID() {
		return tempRowID;
	}
	public void setTempRowID(String tempRowID) {
		this.tempRowID = tempRowID;
	}
	public Boolean getIsFolder() {
		return isFolder;
	}
	public void setIsFolder(Boolean isFolder) {
		this.isFolder = isFolder;
	}
	public String getSourceFilePath() {
		return sourceFilePath;
	}
	public void setSourceFilePath(final String sourceFilePath) {
		this.sourceFilePath = sourceFilePath;
	}
	public String getUploadStatus() {
		return uploadStatus;
	}
	public void setUploadStatus(String uploadStatus) {
		this.uploadStatus = uploadStatus;
	}
	public boolean isZip() {
		return isZip;
	}
	public void setZip(boolean isZip) {
		this.isZip = isZip;
	}
	
	public String getAccountId() {
		return accountId;
	}
	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}
	
	/**
	 * Boolean.valueOf(String) is true only for "true" in any letter case. For example, "TRUE"
	 * gives true, while "yes", "1" or null give false.
	 */
	public boolean isPrint() {
		return Boolean.valueOf(getIsPrint());
	}
	public String getIsPrint() {
		return isPrint;
	}
	public void setIsPrint(String isPrint) {
		this.isPrint = isPrint;
	}
	public String getRecievedId() {
		return recievedId;
	}
	public void setRecievedId(final String recievedId) {
		this.recievedId = recievedId;
	}
	public boolean getIspending() {
		return ispending;
	}
	public void setIspending(boolean ispending) {
		this.ispending = ispending;
	}
	public boolean isRunning() {
		return running;
	}
	public void setRunning(boolean running) {
		this.running = running;
	}
	public String getCreatedTmstmp() {
		return createdTmstmp ;
	}
	public void setCreatedTmstmp(String createdTmstmp) {
		this.createdTmstmp = createdTmstmp;
	}
	public String getSharedOn() {
		return sharedOn;
	}
	public void setSharedOn(String sharedOn) {
		this.sharedOn = sharedOn;
	}
	
	public Long getFileSize() {
		return fileSize;
	}
	/**
	 * Boxed, so it may be null; callers unboxing it must handle that case.
	 */
	public void setFileSize(Long fileSize) {
		this.fileSize = fileSize;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getIpaddress() {
		return ipaddress;
	}
	public void setIpaddress(String ipaddress) {
		this.ipaddress = ipaddress;
	}
	
	public String getDriveFieldId() {
		return driveFieldId;
	}
	public void setDriveFieldId(String driveFieldId) {
		this.driveFieldId = driveFieldId;
	}
	public String getDriveFileID() {
		return driveFileID;
	}
	public void setDriveFileID(String driveFileID) {
		this.driveFileID = driveFileID;
	}
	public String getDriveModelID() {
		return driveModelID;
	}
	public void setDriveModelID(String driveModelID) {
		this.driveModelID = driveModelID;
	}
	public String getDriveAccessToken() {
		return driveAccessToken;
	}
	public void setDriveAccessToken(String driveAccessToken) {
		this.driveAccessToken = driveAccessToken;
	}
	public String getDriveRequestToken() {
		return driveRequestToken;
	}
	public void setDriveRequestToken(String driveRequestToken) {
		this.driveRequestToken = driveRequestToken;
	}
	public String getDrivePasswdMD5() {
		return drivePasswdMD5;
	}
	public void setDrivePasswdMD5(String drivePasswdMD5) {
		this.drivePasswdMD5 = drivePasswdMD5;
	}
	public String getDriveDriveType() {
		return driveDriveType;
	}
	public void setDriveDriveType(String driveDriveType) {
		this.driveDriveType = driveDriveType;
	}
	public String getDriveUsername() {
		return driveUsername;
	}
	public void setDriveUsername(String driveUsername) {
		this.driveUsername = driveUsername;
	}
	public String getCreatedBy() {
		return createdBy;
	}
	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}
	public String getDriveOwnermMailID() {
		return driveOwnermMailID;
	}
	public void setDriveOwnermMailID(String driveOwnermMailID) {
		this.driveOwnermMailID = driveOwnermMailID;
	}
	public String getModifiedBy() {
		return modifiedBy;
	}
	public void setModifiedBy(String modifiedBy) {
		this.modifiedBy = modifiedBy;
	}
	public String getModifiedTmstmp() {
		return modifiedTmstmp;
	}
	public void setModifiedTmstmp(String modifiedTmstmp) {
		this.modifiedTmstmp = modifiedTmstmp;
	}
	public String getDriveMailTo() {
		return driveMailTo;
	}
	public void setDriveMailTo(String driveMailTo) {
		this.driveMailTo = driveMailTo;
	}
	public String getDriveMailFrom() {
		return driveMailFrom;
	}
	public void setDriveMailFrom(String driveMailFrom) {
		this.driveMailFrom = driveMailFrom;
	}
	public String getDriveNameTo() {
		return driveNameTo;
	}
	public void setDriveNameTo(String driveNameTo) {
		this.driveNameTo = driveNameTo;
	}
	public String getDriveNameFrom() {
		return driveNameFrom;
	}
	public void setDriveNameFrom(String driveNameFrom) {
		this.driveNameFrom = driveNameFrom;
	}
	public String getDriveMessage() {
		return driveMessage;
	}
	public void setDriveMessage(String driveMessage) {
		this.driveMessage = driveMessage;
	}
	public String getDriveIpaddress() {
		return driveIpaddress;
	}
	public void setDriveIpaddress(String driveIpaddress) {
		this.driveIpaddress = driveIpaddress;
	}
	public String getDriveFile() {
		return driveFile;
	}
	public void setDriveFile(String driveFile) {
		this.driveFile = driveFile;
	}
	public String getFileType() {
		return fileType;
	}
	public void setFileType(String fileType) {
		this.fileType = fileType;
	}
	public String getDriveContentFileName() {
		return driveContentFileName;
	}
	public void setDriveContentFileName(String driveContentFileName) {
		this.driveContentFileName = driveContentFileName;
	}
	public String getDriveFileName() {
		return driveFileName;
	}
	public void setDriveFileName(String driveFileName) {
		this.driveFileName = driveFileName;
	}
	public String getDriveFileSize() {
		return driveFileSize;
	}
	public void setDriveFileSize(String driveFileSize) {
		this.driveFileSize = driveFileSize;
	}
	public String getIsDriveSecure() {
		return isDriveSecure;
	}
	public void setIsDriveSecure(String isDriveSecure) {
		this.isDriveSecure = isDriveSecure;
	}
	public int getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	public int getPendingCount() {
		return pendingCount;
	}
	public void setPendingCount(int pendingCount) {
		this.pendingCount = pendingCount;
	}
	/**
	 * Uses the same text rule as isPrint(): only "true" in any letter case reads as true.
	 */
	public boolean isDriveSecure() {
		return Boolean.valueOf(getIsDriveSecure());
	}
	/**
	 * Stores "true" or "false", which isDriveSecure() reads back to the same boolean.
	 */
	public void setDriveSecure(boolean secure) {
		setIsDriveSecure(new Boolean(secure).toString());
	}
	
	/**
	 * @param thumbnailURL the thumbnailURL to set
	 */
	public void setThumbnailURL(String thumbnailURL) {
		this.thumbnailURL = thumbnailURL;
	}
	/**
	 * @return the thumbnailURL
	 */
	public String getThumbnailURL() {
		return thumbnailURL;
	}
	public String getPublicGroupId() {
		return publicGroupId;
	}
	public void setPublicGroupId(String publicGroupId) {
		this.publicGroupId = publicGroupId;
	}
	/**
	 * Separate from publicGroupId; the bean never links the two.
	 */
	public String getOwnerGroupId() {
		return ownerGroupId;
	}
	public void setOwnerGroupId(String ownerGroupId) {
		this.ownerGroupId = ownerGroupId;
	}
	public String getFileView() {
		return fileView;
	}
	public void setFileView(final String fileView) {
		this.fileView = fileView;
	}
	/**
	 * @return the driveName
	 */
	public String getDriveName() {
		return driveName;
	}
	/**
	 * @param driveName the driveName to set
	 */
	public void setDriveName(String driveName) {
		this.driveName = driveName;
	}
	
}
