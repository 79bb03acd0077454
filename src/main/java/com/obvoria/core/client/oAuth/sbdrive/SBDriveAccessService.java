/*
 * Adapts a DataBankClient to the IAccessService interface for uploads, downloads, sharing and
 * quota lookups, using the credential's access token. Each transfer clears sbdException, runs the
 * blocking DataBankClient call on a new worker thread, and polls the client every 100 ms until
 * isDone, forwarding byte counts to the listener and rethrowing any exception the worker stored.
 * Pause and abort both write an abort marker file named after the resource id under
 * Constant.TEMP_ABORT_FILE_PATH and flag the listener; an upload that ends without a pause deletes
 * that marker. The transfer methods read both the client and the credential, so getAccessService
 * (or both setters) must run first. Uploads take two calls: the first, on a resource without an
 * id, only creates the remote file id.
 */
package com.obvoria.core.client.oAuth.sbdrive;

import com.obvoria.core.api.bean.ResourceBean;
import com.obvoria.core.api.bean.drive.user.AccountBean;
import com.obvoria.core.api.bean.drive.user.MetadataBean;
import com.obvoria.core.api.bean.drive.user.QuotaBean;
import com.obvoria.core.api.exception.SBException;
import com.obvoria.core.application.driveservices.IProgressIndicator;
import com.obvoria.core.application.driveservices.IRecordGUI;
import com.obvoria.core.client.Client;
import com.obvoria.core.client.oAuth.AccessScope;
import com.obvoria.core.client.oAuth.IAccessService;
import com.obvoria.core.constants.Constant;
import com.obvoria.core.gui.QuickUploads.IQuickRecordGUI;
import com.obvoria.core.gui.QuickUploads.ISmallViewGrid;
import com.obvoria.core.gui.ServiceApp;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.core.network.user.IUserAccount;
import com.obvoria.core.network.user.IUserDetails;
import com.obvoria.core.network.user.UserAccount;
import com.obvoria.core.network.user.UserDetails;
import com.obvoria.core.server.ICredential;
import com.obvoria.core.utils.AuditHelper;
import com.obvoria.databank.client.DataBankClient;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JProgressBar;

import org.apache.log4j.Logger;

/**
 * Holds one DataBankClient and one sbdException slot, which each transfer method and the worker
 * thread it starts share.
 */
public class SBDriveAccessService implements IAccessService{
	private static Logger log = Logger.getLogger(SBDriveAccessService.class);
	private ICredential credential;
	private long totolDownloadSize;
	private long downloadedSize;
	private Long uploadStartTime;
	private JProgressBar progressBar;
	private IProgressIndicator progressIndicator;
	private ISmallViewGrid isvg;
	private JLabel timeStatus;
	/**
	 * Set to the resource id by uploadFile and shareFile; the worker classes keep their own fileID
	 * fields, so a worker's result does not change this one.
	 */
	private String fileID = null;
	private DataBankClient dataBankClient;
	/**
	 * The transfer workers write this and the polling loops read it. It is cleared before each
	 * transfer starts.
	 */
	private Exception sbdException = null;
	
	/**
	 * Starts from the audit parameters, then overlays Constant.SBDRIVE_CONFIG_MAP, so config keys
	 * replace same-named audit keys, and adds the abort directory; APP_NAME is added only when the
	 * credential has a drive name.
	 */
	public static IAccessService getAccessService(ICredential credential,AccessScope accessScope){
		SBDriveAccessService accessService=new SBDriveAccessService();
		Map<String,Object> map = AuditHelper.getAuditParamsMaps();
		map.putAll(Constant.SBDRIVE_CONFIG_MAP);
		map.put("ABORT_DIR_PATH", Constant.TEMP_ABORT_FILE_PATH);
		String driveName = credential.getDriveName(); 
		if(driveName != null){
			map.put("APP_NAME",credential.getDriveName());
		}		
		// The client is built from the finished map, so every setting has to be in the map before
		// this line.
		accessService.setDataBankClient(DataBankClient.getDataBankClient(map));
		accessService.setCredential(credential);
		return accessService;
	}
	
	public Exception getSbdException() {
		return sbdException;
	}

	public void setSbdException(Exception sbdException) {
		this.sbdException = sbdException;
	}

	@Override
	public ResourceBean uploadFile(ResourceBean resource)throws SBException {
		return uploadFile(resource,null);
	}
	
	/**
	 * On a resource without an id, only creates the remote file id, stores it on the resource and
	 * returns; a null id returns the resource unchanged. A later call with that id starts the
	 * transfer and blocks until the client reports done. Every failure, including the null-token
	 * check, reaches the catch and is rethrown wrapped in SBException.
	 */
	@Override
	public ResourceBean uploadFile(ResourceBean resource , IProgressIndicator listener)throws SBException {
		log.info("method: uploadFile");
		try{
			String accessToken = getCredential().getAccessToken();
			String filePath = resource.getLocalPath();
			if (accessToken == null) {
				log.info("SB Drive Authentication failed . SB Drive AccessToken is Null.");
				throw new SBException( "SB Drive Authentication failed . SB Drive AccessToken is Null.");
			}
			String passwordKey = null;
			// A password counts only if it has more than five characters after trimming, e.g.
			// "abcde" is ignored and "abcdef" is used; the untrimmed value is what gets passed on.
			if(resource.getPassword() != null && resource.getPassword().trim().length() > 5){
				passwordKey = resource.getPassword();
				log.info("download key :*********");
			}
			
			log.info("Access token..*********");
			log.info("method: uploadFile, accessToken :*********, filePath :" + filePath);
			
			resource.setOwnerAccessToken(accessToken);
			// Registering the client and resource on the listener is what lets pauseFileProcess
			// find the id and check isDone later.
			if(listener != null)
				setUploadThreadForPauseAndResume(listener,dataBankClient, resource);
			
			fileID = resource.getId();
			if(fileID == null){
				log.info("method: uploadFile, creating new file id");
				fileID = dataBankClient.createNewFile(accessToken, filePath);
				if(fileID == null){
					log.info("Upload fileId is not created successfully: "+ fileID);
					return resource;
				}
				log.info("Upload fileId created successfully: "+ fileID);
				resource.setId(fileID);
				return resource;
			}
			
			// Cleared before the worker starts so an exception left by an earlier transfer cannot
			// end this loop.
			setSbdException(null);
			new Thread(new FileUploadThread(accessToken, filePath,fileID,passwordKey)).start();
			
			// On each pass, a stored worker exception is rethrown; otherwise the client's byte
			// count is forwarded. Because progressBytes starts at 0 on every pass, any positive
			// count reaches the listener, e.g. 4096 then 8192 both do.
			while(!(dataBankClient.isDone())){
				if(getSbdException() != null){
					throw new Exception(getSbdException());
				}
				long progressBytes = 0;
				long totalProgressBytes = dataBankClient.getProgeressSize();
				
				if( progressBytes < totalProgressBytes){
					progressBytes = totalProgressBytes;
					if(listener != null)
						listener.setProgress(progressBytes);
				}
				
				Thread.sleep(100);
			}
			// Only the paused case flags the resource and leaves the abort marker in place.
			if(dataBankClient.isPaused()){
				resource.setPaused(true);
			}else{
				// a pause pressed as the bytes ended leaves no marker to stop the file's next transfer
				new File(Constant.TEMP_ABORT_FILE_PATH+"abort_"+fileID).delete();
			}
			
		}catch(Exception se){
			log.info("error:" + se.toString() + " method: uploadFile");
			se.printStackTrace();
			throw new SBException(se);
		}
		log.info("method: uploadFile, leaving uploadFile block, nio.isDone=" + dataBankClient.isDone());
		return resource;
		
	}
	
	/**
	 * Same start-worker-then-poll flow as downloadFile, except the client also gets the collection
	 * name and owner. Here the running ServiceApp is marked done on the null-token and failure
	 * paths, and by the worker itself when it returns.
	 */
	@Override
	public ResourceBean getFilefromCollection(ResourceBean resource,IProgressIndicator listener )throws SBException{
		log.info("Downloading file from SBGroup Collection..");
		try{
			String passwordKey = null;
			if(resource.getPassword() != null && resource.getPassword().trim().length() > 5){
				passwordKey = resource.getPassword();
				log.info("download key :*********");
			}
			// Both suffixes are removed wherever they occur, e.g. "report.pdf.secure" becomes
			// "report.pdf"; the stripped path is written back so the resource shows where the file
			// was saved.
			String filePath = resource.getLocalPath().replace(".WSFile","").replace(".secure","");
			resource.setLocalPath(filePath);
			
			String accessToken = getCredential().getAccessToken();
			
			if (accessToken == null) {
				log.info("SB Drive Authentication failded . SB AccessToken is Null");
				ServiceApp.getRuningServiceApp().setDone(true);
				throw new Exception( "SB Drive Authentication failded . SB AccessToken is Null");
			}
			setSbdException(null);
			new Thread(new DownloadFromCollection(accessToken, resource.getId(), resource.getCollectionName() ,resource.getCollectionOwner(), filePath,passwordKey)).start();
			
			
			// progressBytes survives across passes, so the listener only hears counts that grew,
			// e.g. polls of 100, 100, 250 report 100 then 250.
			long progressBytes = 0;
			long progressBytes2 = 0;
			while(!(dataBankClient.isDone())){
				if(getSbdException() != null){
					throw new Exception(getSbdException());
				}
				progressBytes2 = dataBankClient.getProgeressSize();
					if( progressBytes < progressBytes2){
						progressBytes = progressBytes2;
						if(listener != null)
							listener.setProgress(progressBytes2);
					}
                Thread.sleep(100);
			}
			if(dataBankClient.isPaused()){
				resource.setPaused(true);
			}else {
				File downloadedFile = new File(filePath);
				// The size check runs only when the file exists and the transfer was not paused;
				// the message gives the absolute gap, e.g. an expected 1000 bytes with 900 found
				// gives 100.
				if(downloadedFile.exists() && downloadedFile.length() != resource.getSize() ){
					long diff = 0 ;
					if (downloadedFile.length() < resource.getSize())
						diff = resource.getSize() - downloadedFile.length();
					else 
						diff = downloadedFile.length() - resource.getSize() ;
					throw new Exception("Downloaded file is corrupted. Difference in bytes : "+diff);
				}
			}
		}catch(Exception se){
			log.info("error:" + se.toString() + " method: downloadFile");
			ServiceApp.getRuningServiceApp().setDone(true);
			se.printStackTrace();
			throw new SBException(se);
		}
		log.info("method: downloadFile,leaving download block.");
		return resource;
	}
		
	@Override
	public ResourceBean downloadFile(ResourceBean resource) throws SBException {
		return downloadFile(resource,null);
	}
	

	/**
	 * Same flow as getFilefromCollection but with FileDownloadThread. Here the running ServiceApp
	 * is marked done on every exit path: success, pause, size mismatch or failure.
	 */
	@Override
	public ResourceBean downloadFile(ResourceBean resource,IProgressIndicator listener )throws SBException{
		try{
			String passwordKey = null;
			if(resource.getPassword() != null && resource.getPassword().trim().length() > 5){
				passwordKey = resource.getPassword();
				log.info("download key :*********");
			}
			String filePath = resource.getLocalPath().replace(".WSFile","").replace(".secure","");
			resource.setLocalPath(filePath);
			
			String accessToken = getCredential().getAccessToken();
			
			if (accessToken == null) {
				log.info("SB Drive Authentication failded . SB AccessToken is Null");
				ServiceApp.getRuningServiceApp().setDone(true);
				throw new Exception( "SB Drive Authentication failded . SB AccessToken is Null");
			}
			setSbdException(null);
			// FileDownloadThread takes the id before the path.
			new Thread(new FileDownloadThread(accessToken, resource.getId(), filePath,passwordKey)).start();
			
			long progressBytes = 0;
			long progressBytes2 = 0;
			while(!(dataBankClient.isDone())){
				if(getSbdException() != null){
					throw new Exception(getSbdException());
				}
				progressBytes2 = dataBankClient.getProgeressSize();
					if( progressBytes < progressBytes2){
						progressBytes = progressBytes2;
						if(listener != null)
							listener.setProgress(progressBytes2);
					}
                Thread.sleep(100);
			}
			if(dataBankClient.isPaused()){
				resource.setPaused(true);
			}else {
				File downloadedFile = new File(filePath);
				if(downloadedFile.exists() && downloadedFile.length() != resource.getSize() ){
					long diff = 0 ;
					if (downloadedFile.length() < resource.getSize())
						diff = resource.getSize() - downloadedFile.length();
					else 
						diff = downloadedFile.length() - resource.getSize() ;
					throw new Exception("Downloaded file is corrupted. Difference in bytes : "+diff);
				}
				ServiceApp.getRuningServiceApp().setDone(true);
			}
		}catch(Exception se){
			ServiceApp.getRuningServiceApp().setDone(true);
			log.info("error:" + se.toString() + " method: downloadFile");
			se.printStackTrace();
			throw new SBException(se);
		}
		log.info("method: downloadFile,leaving download block.");
		ServiceApp.getRuningServiceApp().setDone(true);
		return resource;
	}

	@Override
	public MetadataBean getMetadata(String path)throws SBException {
		return null;
	}

	/**
	 * Copies the remote account's quota total and used values into a new QuotaBean; returns null
	 * when no account could be loaded.
	 */
	@Override
	public AccountBean getAccountInfo()throws SBException {
		IUserAccount account = getAccountDetails();
		if(account != null){
			AccountBean accountBean =new AccountBean();
			QuotaBean quotaBean =new QuotaBean();
			Long totalSpace = account.getQuotaTotal();
			Long usedSpace = account.getQuotaUsed();
			quotaBean.setTotalSpace(totalSpace);
			quotaBean.setSpaceUsed(usedSpace);
			accountBean.setQuota(quotaBean);
			return accountBean;
		}
		return null;
	}
	
	@Override
	public void deleteFile(String fileId) {
		
	}
	
	public DataBankClient getDataBankClient() {
		return dataBankClient;
	}

	public void setDataBankClient(DataBankClient dataBankClient) {
		this.dataBankClient = dataBankClient;
	}
	
	/**
	 * Pausing writes an abort marker file for the resource's id, unless its transfer has just
	 * ended. Without a resource or an id nothing is written, and the listener's current pause
	 * state is returned.
	 */
	@Override
	public boolean pauseFileProcess(IProgressIndicator listener) {
		ResourceBean rb = listener.getResourceBean();
		if(rb != null) {
			String fileID = rb.getId();
			if(fileID != null){
				// a finished transfer's marker would stop the file's next one (the split loop stops on the pause)
				if(!(listener.getUploader() instanceof DataBankClient && ((DataBankClient)listener.getUploader()).isDone()))
					createAbortFile(fileID);
				// The listener is flagged paused even when no marker was written because the
				// transfer had already ended.
				listener.setPaused(true);
			}
		}
		return listener.isPaused();
	}
	
	/**
	 * Only clears the listener's flag; it neither removes the abort marker nor starts a transfer.
	 */
	@Override
	public boolean resumeFileProcess(IProgressIndicator listener) {
		listener.setPaused(false);
		return true;
	}
	
	
	/**
	 * Handled exactly like a pause: same marker file, same flag, same return value.
	 */
	@Override
	public boolean abortFileProcess(IProgressIndicator listener) {
		return pauseFileProcess(listener);		
	}
	
	/**
	 * Sends a request carrying the user's email and one account whose id comes from the local
	 * config file. It returns the first account of the reply only when the reply's status is
	 * SUCCESS; a null reply, another status, or an empty or null account list all give null.
	 */
	private IUserAccount getAccountDetails(){
		IConfigFile configFile = ConfigFile.getConfigFile(false);
		ICredential credential = this.getCredential();
		IUserDetails iUserDetails = new UserDetails();
		iUserDetails.setStatus("ACCOUNT_DETAIL");
		iUserDetails.setEmailID(credential.getUserMailID());
		
		List<UserAccount> ua = new ArrayList<UserAccount>();
		UserAccount ua1 = new UserAccount();
		ua1.setId(configFile.getAccountID());
		ua.add(ua1);
		iUserDetails.setAccounts(ua);
		
		iUserDetails = Client.getRemoteUserDetails(iUserDetails,"LOAD_ACCOUNT_DETAILS"); 
		if(iUserDetails != null && "SUCCESS".equals(iUserDetails.getStatus())){
			ua = iUserDetails.getAccounts();
			if(ua != null && ua.size()> 0){
				IUserAccount account = ua.get(0);
				if(account != null){
					return account;
				}
			}
		}
		return null;
	}
	
	
	
	/**
	 * Links the client and resource to the indicator, which pauseFileProcess reads back. It then
	 * points each attached view (record row, small grid, quick record) at the indicator; the first
	 * two are also marked as uploads. Null views are skipped.
	 */
	public void setUploadThreadForPauseAndResume(IProgressIndicator progressIndicator,DataBankClient uploader, ResourceBean resource) {
		progressIndicator.setUploader(uploader);
		progressIndicator.setResourceBean(resource);
		if(progressIndicator.getRec() != null){
			IRecordGUI rec = progressIndicator.getRec();
			rec.setUpload(true);
			rec.setProgressIndicator(progressIndicator);
		}
		if(progressIndicator.getIsvg() != null){
			ISmallViewGrid isvg =   progressIndicator.getIsvg();
			isvg.setUpload(true);
			isvg.setProgressIndicator(progressIndicator);
		}
		if(progressIndicator.getQrgui() != null){
			IQuickRecordGUI qrgui = progressIndicator.getQrgui();
			qrgui.setProgressIndicator(progressIndicator);
		}
	}
	
	/**
	 * Same wiring as the upload variant, except the record row and small grid are marked as
	 * downloads.
	 */
	public void setDownloadThreadForPauseAndResume(IProgressIndicator progressIndicator,DataBankClient uploader, ResourceBean resource) {
		progressIndicator.setResourceBean(resource);
		progressIndicator.setUploader(uploader);
		if(progressIndicator.getRec() != null){
			IRecordGUI rec = progressIndicator.getRec();
			rec.setUpload(false);
			rec.setProgressIndicator(progressIndicator);
		}
		if(progressIndicator.getIsvg() != null){
			ISmallViewGrid isvg = progressIndicator.getIsvg();
			isvg.setUpload(false);
			isvg.setProgressIndicator(progressIndicator);
		}
		if(progressIndicator.getQrgui() != null){
			IQuickRecordGUI qrgui = progressIndicator.getQrgui();
			qrgui.setProgressIndicator(progressIndicator);
		}
	}
	
	// The presence of this marker file signals the transfer to stop
	private void createAbortFile(String fileID){
		// The marker name is "abort_" plus the id, e.g. id 42 gives "abort_42" in the abort
		// directory. An existing marker is left as it is, and an IOException is only logged, so
		// pauseFileProcess still flags the listener.
		File tempAbortFile = new File(Constant.TEMP_ABORT_FILE_PATH+"abort_"+fileID);
		try {
			if(!tempAbortFile.exists())
			tempAbortFile.createNewFile();
		} catch (IOException e) {
			log.info("method : createAbortFile ," + e.toString());
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Runs the blocking upload off the polling thread; an exception is stored in sbdException for
	 * uploadFile's loop to rethrow.
	 */
	class FileUploadThread implements Runnable {
		String accessToken, filePath, fileID, password;
		
	    public FileUploadThread(String accessToken, String filePath,String fileId,String password) {
	        this.accessToken = accessToken;
	        this.filePath = filePath;
	        this.fileID = fileId;
	        this.password = password;
	    }
	    @Override
	    public void run() {
			try {
				// The returned id replaces only this worker's own fileID, which shadows the
				// service's field.
				fileID = dataBankClient.uploadFile(accessToken, filePath, fileID, password);
			} catch (Exception e) {
				e.printStackTrace();
				setSbdException(e);
			}
	    }
	}
	
	/**
	 * Runs the blocking download and marks the running ServiceApp done whether the call returns or
	 * throws; any exception goes to sbdException.
	 */
	class FileDownloadThread implements Runnable {
		String accessToken, filePath, fileID, passwordKey;
		
	    public FileDownloadThread(String accessToken, String fileID,String filePath,String passwordKey) {
	        this.accessToken = accessToken;
	        this.filePath = filePath;
	        this.fileID = fileID;
	        this.passwordKey = passwordKey;
	    }
	    @Override
	    public void run() {
			log.info("method: FileDownloadThread, accessToken :************, filePath :" + filePath +", fileID:"+fileID+" password:*********");
			try {
				dataBankClient.downloadFile(accessToken, fileID, filePath, passwordKey);
				ServiceApp.getRuningServiceApp().setDone(true);
			} catch (Exception e) {
				ServiceApp.getRuningServiceApp().setDone(true);
				setSbdException(e);
			}
	    }
	}
	
	/**
	 * Collection variant of the download worker; its constructor takes token, id, collection name,
	 * owner, path and key, in the order getFilefromCollection passes them.
	 */
	class DownloadFromCollection implements Runnable {
		String  accessToken, filePath, fileID, passwordKey, collectionName, collectionOwner;
		
	    public DownloadFromCollection(String accessToken, String fileID, String collectionName, String collectionOwner, String filePath, String passwordKey) {
	        this.accessToken = accessToken;
	        this.filePath = filePath;
	        this.collectionName = collectionName;
	        this.collectionOwner = collectionOwner;
	        this.fileID = fileID;
	        this.passwordKey = passwordKey;
	    }
	    @Override
	    public void run() {
			log.info("method: FileDownloadThread, accessToken :*************, filePath :" + filePath +", fileID:"+fileID+" password:*********");
			try {
				dataBankClient.downloadFileFromCollection(accessToken, fileID, collectionName, collectionOwner, filePath, passwordKey);
				ServiceApp.getRuningServiceApp().setDone(true);
			} catch (Exception e) {
				setSbdException(e);
				ServiceApp.getRuningServiceApp().setDone(true);
			}
	    }
	}
	
	@Override
	public ResourceBean createFolder(ResourceBean resource)throws SBException{
		return resource;
	}
	
	public ICredential getCredential() {
		return credential;
	}
	public void setCredential(ICredential credential) {
		this.credential = credential;
	}

	public long getTotolDownloadSize() {
		return totolDownloadSize;
	}
	public void setTotolDownloadSize(long totolDownloadSize) {
		this.totolDownloadSize = totolDownloadSize;
	}

	public Long getUploadStartTime() {
		return uploadStartTime;
	}
	public void setUploadStartTime(Long uploadStartTime) {
		this.uploadStartTime = uploadStartTime;
	}

	public JProgressBar getProgressBar() {
		return progressBar;
	}
	public void setProgressBar(JProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	public ISmallViewGrid getIsvg() {
		return isvg;
	}
	public void setIsvg(ISmallViewGrid isvg) {
		this.isvg = isvg;
	}

	public JLabel getTimeStatus() {
		return timeStatus;
	}

	public void setTimeStatus(JLabel timeStatus) {
		this.timeStatus = timeStatus;
	}

	public long getDownloadedSize() {
		return downloadedSize;
	}

	public void setDownloadedSize(long downloadedSize) {
		this.downloadedSize = downloadedSize;
	}

	public IProgressIndicator getProgressIndicator() {
		return progressIndicator;
	}

	public void setProgressIndicator(IProgressIndicator progressIndicator) {
		this.progressIndicator = progressIndicator;
	}

	public String getFileID() {
		return fileID;
	}

	public void setFileID(String fileID) {
		this.fileID = fileID;
	}
	
	/**
	 * Shares with whatever getShareAccessTo returns, passed as a single-element array, so a string
	 * naming several users reaches the client as one entry. The null-token SBException is thrown
	 * inside the try and wrapped again by the catch.
	 */
	@Override
	public ResourceBean shareFile(ResourceBean resource, IProgressIndicator listener)throws SBException  {
		try{
			String accessToken = getCredential().getAccessToken();
			String users = resource.getShareAccessTo();
			if (accessToken == null) {
				log.info("SB Drive Authentication failed . SB Drive AccessToken is Null.");
				throw new SBException( "SB Drive Authentication failed . SB Drive AccessToken is Null.");
			}
			
			fileID = resource.getId();
			dataBankClient.shareFile(accessToken, fileID, new String[]{users});			
		}catch(Exception e){
			log.info("method : shareFile ," + e.toString());
			e.printStackTrace();
			log.info("SBDrive fileShare failed. Error: " + e.toString());
			throw new SBException(e);
		}
		
		
		return resource;
	}
}
