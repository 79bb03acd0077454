/*
 * Holds the metadata of one file that is uploaded or shared: ids, tokens, mail addresses, size,
 * status and password data. It can be written to a local file through the Persist base class or
 * sent to the server through Client.saveRemoteWSFile, and it converts to and from ResourceBean for
 * the API layer. passwdMD5 starts out holding whatever the caller set, and hashPasswd swaps it for
 * its MD5 once; the transient passwdHashed flag records that this swap has happened.
 * getWebShortCutFile reverses a local save by reading a saved shortcut file and asking the server
 * for the fields the local copy lacks.
 */
package com.obvoria.core.network.application;

import com.obvoria.core.api.bean.ResourceBean;
import com.obvoria.core.application.driveservices.Persist;
import com.obvoria.core.bean.UploadBean;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.databank.client.util.AESString;
import com.obvoria.core.utils.StringUtils;

import java.util.List;

public class SBFile extends Persist<SBFile> implements ISBFile {

	private static final long serialVersionUID = 2545265698756026108L;

	private String fileID;
	private String thumbnailURL;
	private String uploadType;
	private String modelID;
	private String parentID;
	private Long fileSize;
	private String accessToken;
	private String requestToken;
	/**
	 * Holds the raw value given to setPasswdMD5 until hashPasswd runs, and the MD5 hash after
	 * that; passwdHashed tells which of the two it holds.
	 */
	private String passwdMD5;
	private String driveType;
	private String driveName;
	private boolean valid;
	private boolean secured;
	private String fileName;
	private String sourceFilePath;
	private String mailTo;
	private String ownerMailID;
	private String mailFrom;
	private String emailID;
	private String error;
	private String message;
	private String note;
	private String printAddress;
	private Boolean isPrint;
	private String uploadStatus;
	private String downloadKey;
	private List<UploadBean> childDownloadList;
	private String sharedSplitedParentId;
	private String accountId;
	private boolean sbZipped = false;
	private boolean paused; 
	private boolean ispending;
	private String tempRowID;
	private Long uploadTT;
	private String encryptionKey;
	private String groupId;
	private String ownerGroupId;
	private String operation;
	/**
	 * Marked transient, so Java serialization skips it; it stops hashPasswd from hashing an
	 * already hashed value again on the same instance.
	 */
	private transient boolean passwdHashed;
	
	
	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getEncryptionKey() {
		return encryptionKey;
	}

	public void setEncryptionKey(String encryptionKey) {
		this.encryptionKey = encryptionKey;
	}

	public Long getUploadTT() {
		return uploadTT;
	}

	public void setUploadTT(Long uploadTT) {
		this.uploadTT = uploadTT;
	}

	public String getTempRowID() {
		return tempRowID;
	}

	public void setTempRowID(String tempRowID) {
		this.tempRowID = tempRowID;
	}

	public boolean isPaused() {
		return paused;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	public String getSourceFilePath() {
		return sourceFilePath;
	}

	public void setSourceFilePath(String sourceFilePath) {
		this.sourceFilePath = sourceFilePath;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getSharedSplitedParentId() {
		return sharedSplitedParentId;
	}

	public void setSharedSplitedParentId(String sharedSplitedParentId) {
		this.sharedSplitedParentId = sharedSplitedParentId;
	}

	public String getPrintAddress() {
		return printAddress;
	}

	public void setPrintAddress(String printAddress) {
		this.printAddress = printAddress;
	}

	public Boolean getIsPrint() {
		return isPrint;
	}

	public void setIsPrint(Boolean isPrint) {
		this.isPrint = isPrint;
	}

	public String getDownloadKey() {
		return downloadKey;
	}

	public void setDownloadKey(String downloadKey) {
		this.downloadKey = downloadKey;
	}

	public String getUploadStatus() {
		return uploadStatus;
	}

	public void setUploadStatus(String uploadStatus) {
		this.uploadStatus = uploadStatus;
	}

	public String getParentID() {
		return parentID;
	}

	public void setParentID(String parentID) {
		this.parentID = parentID;
	}

	public String getUploadType() {
		return uploadType;
	}

	public void setUploadType(String uploadType) {
		this.uploadType = uploadType;
	}
	
	public String getOwnerMailID() {
		return ownerMailID;
	}

	public void setOwnerMailID(String ownerMailID) {
		this.ownerMailID = ownerMailID;
	}

	public String getMailFrom() {
		return mailFrom;
	}

	public void setMailFrom(String mailFrom) {
		this.mailFrom = mailFrom;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public Long getFileSize() {
		return fileSize;
	}

	public void setFileSize(Long fileSize) {
		this.fileSize = fileSize;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Loads the shortcut saved at filePath and stamps it with the request token and email from the
	 * local config. It then fetches the server's record and copies the server's fields into a
	 * fresh SBFile. The instance this method is called on is not read or changed.
	 */
	public ISBFile getWebShortCutFile(String filePath) throws Exception
	{
		ISBFile webShortCutFile = new SBFile(filePath);
		// The cast throws ClassCastException if the file at filePath holds an object that is not
		// an ISBFile.
		ISBFile iwsFile = (ISBFile) Persist.load(filePath);
		iwsFile.setRequestToken(ConfigFile.getConfigFile(false).getRequestToken());
		iwsFile.setEmailID(ConfigFile.getConfigFile(false).getEmailID());
		// The server reply replaces the loaded copy; a null reply leaves the fresh instance with
		// no fields set.
		iwsFile = com.obvoria.core.client.Client.getRemoteWSFile(iwsFile);
		if (iwsFile != null)
		{
			webShortCutFile.setAccessToken(iwsFile.getAccessToken());
			webShortCutFile.setModelID(iwsFile.getModelID());
			webShortCutFile.setFileID(iwsFile.getFileID());
			webShortCutFile.setPasswdMD5(iwsFile.getPasswdMD5());
			webShortCutFile.setValid(iwsFile.isValid());
			webShortCutFile.setSecured(iwsFile.isSecured());
			webShortCutFile.setRequestToken(iwsFile.getRequestToken());
			webShortCutFile.setEmailID(iwsFile.getEmailID());
			webShortCutFile.setFileName(iwsFile.getFileName());
			webShortCutFile.setFileSize(iwsFile.getFileSize());
			((SBFile)webShortCutFile).decrypt();
		}
		// A null token here means the server returned nothing or returned no token, so callers get
		// null in either case rather than a half-filled shortcut.
		if (webShortCutFile.getRequestToken() == null)
		{
			webShortCutFile = null;
		}
		return webShortCutFile;
	}

	public SBFile() {
		
	}
	
	/**
	 * filePath is not stored; getWebShortCutFile fills every field through setters after it builds
	 * the object.
	 */
	private SBFile( String filePath) throws Exception {
	}

	public String getFileID() {
		return this.fileID;
	}

	public void setFileID(String fileID) {
		this.fileID = fileID;
	}

	public String getModelID() {
		return this.modelID;
	}

	public void setModelID(String modelID) {
		this.modelID = modelID;
	}

	public String getAccessToken() {
		return this.accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getPasswdMD5() {
		return this.passwdMD5;
	}

	/**
	 * Setting a value clears the hashed flag, so the next save hashes this value. For example,
	 * setPasswdMD5("abc") followed by save() sends MD5("abc"), and a second save() sends the same
	 * hash rather than hashing it twice.
	 */
	public void setPasswdMD5(String passwdMD5) {
		this.passwdMD5 = passwdMD5;
		this.passwdHashed = false;
	}

	/**
	 * Leaves a null password alone and does nothing once the flag is set, so repeated saves send
	 * the same hash.
	 */
	private void hashPasswd() throws Exception
	{
		if (this.passwdMD5 != null && !this.passwdHashed)
		{
			this.passwdMD5 = AESString.getMD5Hash(this.passwdMD5);
			this.passwdHashed = true;
		}
	}

	public boolean isValid() {
		return this.valid;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}

	public boolean isSecured() {
		return this.secured;
	}

	public void setSecured(boolean secured) {
		this.secured = secured;
	}

	public String getMailTo() {
		return this.mailTo;
	}

	public void setMailTo(String mailTo) {
		this.mailTo = mailTo;
	}
	
	/**
	 * Clears the access token, file id and request token on this instance itself, not only in the
	 * written file, so the local copy carries no server credentials. getWebShortCutFile later
	 * fetches them again from the server.
	 */
	public void saveLocal(String fileName) throws Exception
	{
		hashPasswd();
		this.accessToken = null;
		this.fileID = null;
		this.requestToken = null;
		super.save(fileName);
	}
	
	/**
	 * Runs the same steps as save(): the password is hashed, then the whole object is sent under
	 * the "UPLOAD_FILE" operation.
	 */
	public ISBFile save(String fileName, String shortCutFileExt) throws Exception
	{
		hashPasswd();
		return com.obvoria.core.client.Client.saveRemoteWSFile(this, "UPLOAD_FILE");
	}
	
	/**
	 * Returns the server's reply to the "UPLOAD_FILE" request. Unlike saveLocal, it keeps the
	 * tokens and file id in the object it sends.
	 */
	public ISBFile save() throws Exception
	{
		hashPasswd();
		return com.obvoria.core.client.Client.saveRemoteWSFile(this, "UPLOAD_FILE");
	}

	public void saveOnRemoteMachine() throws Exception
	{
		com.obvoria.core.client.Client.saveRemoteWSFile(this, "UPLOAD_FILE");
	}
	public void decrypt() throws Exception
	{
	}

	public void setDriveType(String driveType) {
		this.driveType = driveType;
	}

	public String getDriveType() {
		return driveType;
	}

	public String getRequestToken() {
		return requestToken;
	}

	public void setRequestToken(String requestToken) {
		this.requestToken = requestToken;
	}

	public String getFileName() {
		return fileName;
	}

	public String getEmailID() {
		return emailID;
	}

	public void setEmailID(String emailID) {
		this.emailID = emailID;
	}
	
	/**
	 * The name goes through StringUtils.validatePath before it is stored, so getFileName returns
	 * the validated form and not necessarily the raw argument.
	 */
	public void setFileName(String fileName) {
		fileName = StringUtils.validatePath(fileName);
		this.fileName = fileName;
	}

	public boolean getIspending() {
		return ispending;
	}

	public void setIspending(boolean ispending) {
		this.ispending = ispending;
	}

	public List<UploadBean> getChildDownloadList() {
		return childDownloadList;
	}

	public void setChildDownloadList(List<UploadBean> childDownloadList) {
		this.childDownloadList = childDownloadList;
	}

	public String getThumbnailURL() {
		return thumbnailURL;
	}

	public void setThumbnailURL(String thumbnailURL) {
		this.thumbnailURL = thumbnailURL;
	}

	public boolean isSbZipped() {
		return sbZipped;
	}

	public void setSbZipped(boolean sbZipped) {
		this.sbZipped = sbZipped;
	}

	public String getOwnerGroupId() {
		return ownerGroupId;
	}

	public void setOwnerGroupId(String ownerGroupId) {
		this.ownerGroupId = ownerGroupId;
	}

	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public String getDriveName() {
		return driveName;
	}

	public void setDriveName(String driveName) {
		this.driveName = driveName;
	}
	
	@Override
	public ISBFile updateWSFile(ResourceBean resource) {
		this.fileID = resource.getId();
		this.accessToken = resource.getOwnerAccessToken();
		this.accountId = resource.getAccountId();
		this.paused = resource.isPaused();
		return this;
	}
	
	@Override
	public ResourceBean getResource(String fileLocalPath,String serverRootFolderID) {
		ResourceBean resource = new ResourceBean();
		// The path is set only when a root folder id is given; otherwise the bean keeps its own
		// default.
		if(serverRootFolderID != null){
			resource.setPath(serverRootFolderID);
		}
		resource.setLocalPath(fileLocalPath);	
		resource.setName(this.fileName);	
		// A file that has not yet been uploaded has no id, so the bean's id is left unset.
		if(this.fileID !=null ){
			resource.setId(this.fileID);
		}
		// Password selection, judged non-empty by StringUtils.isEmpty: when both are present they
		// are joined hash first, so passwdMD5 "h1" and encryptionKey "k2" give "h1k2". When only
		// one is present, that one is used, and when neither is present the password is null.
		String password = null;
		if(!StringUtils.isEmpty(this.passwdMD5) && !StringUtils.isEmpty(this.encryptionKey)){
			password = this.passwdMD5 + this.encryptionKey;
		}else if(!StringUtils.isEmpty(this.passwdMD5)){
			password = this.passwdMD5;
		}else if(!StringUtils.isEmpty(this.encryptionKey)){
			password = this.encryptionKey;
		}		
		resource.setPassword(password);
		resource.setSize(this.fileSize);
		// The mailTo value becomes the bean's share-access target as it is, with no parsing or
		// splitting here.
		resource.setShareAccessTo(this.mailTo);
		resource.setOwnerAccessToken(this.accessToken);
		resource.setAccountId(this.accountId);
		return resource;
	}
}
