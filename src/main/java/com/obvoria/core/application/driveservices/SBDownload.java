/*
 * Downloads one row's file from a cloud drive into the local download directory and keeps that
 * row's labels, progress bar and tray notifications in step. startDownload checks the drive
 * account, keeps the target path inside the download directory, asks for a password on secured
 * files and claims a processing key in ObvoRiaContext before prepareDownload picks the single-file
 * or split-file path. Both paths call downloadFile, which fetches through the drive's access
 * service or a group collection, retries automatically and waits out a lost connection. Split
 * files are fetched part by part into a temporary folder and merged once the loop ends with the
 * shared splitCompleted flag set. On success finalizeDownloadParams puts the row into its "Open"
 * state; on failure updateDownloadLabels resets it to "Start Download".
 */
package com.obvoria.core.application.driveservices;

import com.obvoria.core.api.bean.ResourceBean;
import com.obvoria.core.application.homeContext.ObvoRiaContext;
import com.obvoria.core.bean.ISBDownload;
import com.obvoria.core.bean.UploadBean;
import com.obvoria.core.client.Client;
import com.obvoria.core.client.oAuth.google.GoogleAccessService;
import com.obvoria.core.constants.Constant;
import com.obvoria.core.gui.AccountFiles;
import com.obvoria.core.gui.AlertWindow;
import com.obvoria.core.gui.GroupFiles;
import com.obvoria.core.gui.Inbox;
import com.obvoria.core.gui.Outbox;
import com.obvoria.core.gui.QuickUploads.ISmallViewGrid;
import com.obvoria.core.gui.RecordGUI;
import com.obvoria.core.gui.SecurePopup;
import com.obvoria.core.gui.ServiceApp;
import com.obvoria.core.network.application.ISBFile;
import com.obvoria.core.network.application.SBFile;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.core.network.user.UserAccount;
import com.obvoria.core.network.user.UserGroup;
import com.obvoria.core.tray.TrayApp;
import com.obvoria.databank.client.util.AESString;
import com.obvoria.core.utils.AuditHelper;
import com.obvoria.core.utils.FileDownloadStatus;
import com.obvoria.core.utils.FileSplitter;
import com.obvoria.core.utils.FileUtils;
import com.obvoria.core.utils.InternetChecker;
import com.obvoria.core.utils.JsonHandler;
import com.obvoria.core.utils.Log;
import com.obvoria.core.utils.StringUtils;

import java.awt.Color;
import java.awt.Font;
import java.awt.TrayIcon;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

/**
 * Function and Attributes related to upload Records downloading from Internet.
 * 
 */

public class SBDownload implements ISBDownload {
	
	private static Logger log = Logger.getLogger(SBDownload.class);
	
	/**
	 * The row being downloaded. downloadFile uses this field, not its callers' row parameter, for
	 * the loading icon and for removing the row from its grid after a 404.
	 */
	private IRecordGUI row;
	/**
	 * Only read and written through its accessors; downloadFile counts its retries in its own
	 * retry parameter instead.
	 */
	private int retryAttempt = 0;
	/**
	 * Shared across the part loop in downloadSplittedFile. It is cleared at the start of each part
	 * and set after a part finishes, so it is true after the loop only if the last part attempted
	 * completed.
	 */
	private boolean splitCompleted = false;
	public SBDownload(IRecordGUI row){
		this.row = row;
	}
	
	
	/**
	 * Any non-null drive type other than SBDRIVE passes. SBDRIVE passes only when the context has
	 * an account with this drive name. A null drive type always fails.
	 */
	public  boolean validateDownload(UploadBean ub) {
		
		boolean status = false;
		String driveName = ub.getDriveName();
		String driveType = ub.getDriveDriveType();
		
		if(driveType != null){
			if("SBDRIVE".equals(driveType)){
				UserAccount userAccount = ObvoRiaContext.getSBContext().getSBDAccountByName( driveName );
				if( userAccount != null ){
					status = true;
				}
			}
			else{
				status = true;
			}
		}
		return status;
	}

	/**
	 * Start Download on Drive Queue Thread.
	 */
	@Override
	public void startDownload() {
		
		String password = null;
		UploadBean file = row.getUpload();

		boolean isDownloadValidated = validateDownload( file );
		if( !isDownloadValidated ){
			ServiceApp.getRuningServiceApp().setError("You are not allowed to download, Please contact administrator.");
			return;
		}
		
		// The target is built by plain string concatenation, so a name such as "../x" could
		// resolve outside the download directory. isWithin rejects that, and also rejects a name
		// that resolves to the directory itself.
		ISBFile webShortCutFile = getSBFile(file);
		String fileDownloadPath = Constant.DOWNLOAD_DIRECTORY_PATH + webShortCutFile.getFileName();
		if(!isWithin(downloadDirectory(), fileDownloadPath)){
			log.info("Invalid download file name : " + webShortCutFile.getFileName());
			ServiceApp.getRuningServiceApp().setError("Invalid file name.");
			updateDownloadLabels(
					row);
			return;
		}
			
		//Validate if the file is secured or not.
		if(webShortCutFile.isSecured()){
			
			log.info("File is Secured.");
			try {
				// Returns the entered password, or the sentinel "Cancel" when the popup was closed
				// or the password's hash did not match.
				password = validateDownload(webShortCutFile); 
				if(password.equals("Cancel")){	//Popup cancelled or wrong password entered
					updateDownloadLabels(
							row);
					return;
				}
			} catch (NoSuchAlgorithmException e) {
				log.error(e.getMessage());
				updateDownloadLabels(
						row);
				ServiceApp.getRuningServiceApp().setDone(true);
				e.printStackTrace();
				return;
			}
		}
		
		// The processing key falls back from file ID to model ID to parent ID. The same key is
		// used to claim the download here and to release it below.
		String key = webShortCutFile.getFileID();
		if(StringUtils.isEmpty(key)){
			key = webShortCutFile.getModelID();
		}
		if(StringUtils.isEmpty(key)){
			key = webShortCutFile.getParentID();
		}

		//Skip if this file is already being downloaded.
		
		boolean	status = ObvoRiaContext.isProcessing(key, false);
		// The else branch treats a true result as another download already running under this key.
		if (!status) {
			log.info("Upload row is added");
			// The running flag and the processing key stay set for the whole of prepareDownload,
			// including any retries the user confirms inside it.
			row.getUpload().setRunning(true);
			prepareDownload(fileDownloadPath, webShortCutFile, password,
					row);
			row.getUpload().setRunning(false);
			ObvoRiaContext.isRemoved(key, false);
		}else{
			ServiceApp.getRuningServiceApp().setDone(true);
			ServiceApp.getRuningServiceApp().setError("File downloading already in progress");
			updateDownloadLabels(
					row);
		}
	}
	
	/**
	 * The split path needs both an upload type of SPLITTED_UPLOAD (matched case-insensitively) and
	 * a parent ID; anything else goes through the single-file path. Retries also come back through
	 * this method.
	 */
	public void prepareDownload(String fileName,ISBFile SBfile,String password, IRecordGUI row){

		if (SBfile.getUploadType() != null && "SPLITTED_UPLOAD".equalsIgnoreCase(SBfile.getUploadType())
				&& SBfile.getParentID() != null) {
			downloadSplittedFile(fileName, SBfile, password, row);
		}else{
			downloadNonSplitFile(fileName, SBfile, password, row);
		}
	}

	public void downloadNonSplitFile(String fileName, ISBFile SBfile,
			String password, IRecordGUI row) {
		try {
			long startTimestmp = System.currentTimeMillis();
			prepareDownloadLabels(row);
			// Progress starts at 0 of the file's size. Only RecordGUI and ISmallViewGrid rows get
			// an indicator target; other row types get none.
			ProgressIndicator progressIndicator = new ProgressIndicator();
			progressIndicator.setFileTotalSize(SBfile.getFileSize());
			progressIndicator.setUploadedSize(0L);
			progressIndicator.setQrgui(null);
			progressIndicator.setStartTmstmp(startTimestmp);

			if (row != null && row instanceof RecordGUI) {
				progressIndicator.setRec((RecordGUI) row);
			} else if (row != null && row instanceof ISmallViewGrid) {
				progressIndicator.setIsvg((ISmallViewGrid) row);
			}

			SBfile = downloadFile(fileName, SBfile, password,
					progressIndicator, 0);
			// A paused download leaves the row's labels as they are and skips finalization.
			if (SBfile.isPaused()) {
				return;
			}
			finalizeDownloadParams(row);
			// With metaFile true, this gives the name of the copy just written rather than a new
			// free name; see validateDownloadPath.
			fileName = validateDownloadPath(fileName, true);
			FileDownloadStatus.updateMetadataFileStatus(SBfile.getFileID(),
					fileName, row);

		} catch (Throwable e) {
			//Delete file from memory possible file status map.
			boolean b = ObvoRiaContext.isRemoved(SBfile.getFileID(), false);
			System.out.println("FILE IS REMOVED FROM DOWNLOAD MAP STATUS : "
					+ b);
			// The processing map entry is removed by file ID, which may differ from the key
			// startDownload claimed when the file ID was empty.
			ServiceApp.getRuningServiceApp().setDone(true);

			row.getUpload().setRunning(false);
			// Removes whatever was written at fileName so that a retry or a later download starts
			// without a partial file.
			File downloadedFile = new File(fileName);
			if (downloadedFile.exists()) {
				downloadedFile.delete();
			}

			updateDownloadLabels(row);
			if (!InternetChecker.getDefaultInstance().isConnectionPresent()) {
				AlertWindow
						.alert("Could not connect to the server. Please check your internet connection and retry.");
			} else {

				int confirm = AlertWindow
						.confirmYesNoBox("Download interrupted, Retry?");
				/* confirm = 0 is Yes. */
				if (confirm == 0) {

					// The retry runs the whole path again recursively, so each confirmed retry
					// adds a stack frame on this thread.
					this.prepareDownload(fileName, SBfile, password, row);
				} else {
					TrayApp.showNotification("File download cancelled", row
							.getFileNameLable().getText(),
							TrayIcon.MessageType.ERROR);
					ServiceApp.getRuningServiceApp().setError(
							"File download cancelled.");

				}
			}
		}
	}

	/**
	 * Downloads the parts of a split file into a temporary folder and merges them.
	 * @param fileName	File to be download.
	 * @param SBfile CloudDrive FIle
	 */
	private void downloadSplittedFile(String fileName,ISBFile SBfile,String password, IRecordGUI row){
		log.info("download Splitted File");

		prepareDownloadLabels(row);
		
		long downloadedSize = 0;
		// Progress spans all parts: totalFileSize is the whole file's size, and downloadedSize
		// grows by each finished part's size.
		long totalFileSize = SBfile.getFileSize();
		long startTimestmp = System.currentTimeMillis();
		String parentID = SBfile.getParentID();
		String ownerGroupID = null;
		 
		// An owner group ID found on the parent is copied onto every part below, so each part
		// takes the group-collection branch in downloadFile.
		if(!StringUtils.isEmpty(SBfile.getOwnerGroupId())){
			ownerGroupID = SBfile.getOwnerGroupId();
		}
		IConfigFile configFile = ConfigFile.getConfigFile(false);
		ISBFile sbFile = new SBFile();
		sbFile.setParentID(parentID);
		sbFile.setRequestToken(configFile.getRequestToken());

		//========== Temp folder creation to download splited files.
		File tempDownloadFolder = null;
		// Asks the server for the child part list of this parent ID, authenticated by the stored
		// request token.
		sbFile = Client.getRemoteChildDownloads(sbFile, "LOAD_SPLIT_FILES_DOWNLOAD");

		// A missing or empty part list is reported as "File not found", and the row is reset.
		if(sbFile == null || sbFile.getChildDownloadList() == null || sbFile.getChildDownloadList().isEmpty()){
			ServiceApp.getRuningServiceApp().setError("File not found");
			updateDownloadLabels(row);
			return;
		}
		//Creating the temporary download folder to download splitted files.
		if(sbFile!=null){
			
			List<UploadBean> uploads = sbFile.getChildDownloadList();      //Total splitted files
			if(uploads != null && !uploads.isEmpty()){

			  String fileNameOnly  = SBfile.getFileName();
			  // The last extension is stripped for the temp folder name, e.g. "report.tar.gz"
			  // gives "report.tar", so the folder is DOWNLOAD_DIRECTORY_PATH + "report.tar".
			  int dot = fileNameOnly.lastIndexOf('.');
			  String base = (dot == -1) ? fileNameOnly : fileNameOnly.substring(0, dot);
			  String tempFolderPath = Constant.DOWNLOAD_DIRECTORY_PATH+base;
			  int counter = 0;
			  
			  // Both the final merged file and the temp folder must resolve inside the download
			  // directory before anything is created.
			  if(!isWithin(downloadDirectory(), Constant.DOWNLOAD_DIRECTORY_PATH+fileNameOnly)
					  || !isWithin(downloadDirectory(), tempFolderPath)){
				  log.info("Invalid download file name : " + fileNameOnly);
				  ServiceApp.getRuningServiceApp().setError("Invalid file name.");
				  updateDownloadLabels(row);
				  return;
			  }
			  
			  tempDownloadFolder = new File(tempFolderPath);
			  
			  if(tempDownloadFolder.exists()){
				  
				  // An existing folder name gets a counter, "report(1)", "report(2)" and so on,
				  // until an unused name is found.
				  while(tempDownloadFolder.exists()){
					  counter++;
					  tempFolderPath = Constant.DOWNLOAD_DIRECTORY_PATH+base+"("+counter+")";
					  tempDownloadFolder = new File(tempFolderPath);
				  }
				  //finally create the TEMP DOWNLOAD folder.
				  tempDownloadFolder.mkdir();
				  
			  }else{
				  //create temp-download folder.
				  tempDownloadFolder.mkdir();
			  }
			  
			  // downloadedFilePath is the whole file's name inside the temp folder, handed to
			  // FileSplitter.merge as its source. destinationPath is where the merged file goes.
			  String downloadedFilePath = tempFolderPath+"/"+fileNameOnly;
			  String destinationPath = Constant.DOWNLOAD_DIRECTORY_PATH+fileNameOnly;
			  
			  //Show the loading indicator on the row
			  row.getDownImageLabel().setIcon(new ImageIcon(RecordGUI.class.getResource("/images/loading_green.gif")));
		      
		      TrayApp.showNotification("File Downloading",row.getFileNameLable().getText(), TrayIcon.MessageType.INFO);
			  row.getUpload().setRunning(true);
			  
			  for(UploadBean upload : uploads){
				  
				  // Reset before each part so that a part which fails or is rejected leaves the
				  // flag false and blocks the merge.
				  splitCompleted = false; //flag used to merge downloaded parts.
				  
				  //Creating file path for each downloaded part.
				  fileName = tempFolderPath+"/"+upload.getDriveFileName();
				  // Each part name is checked against the temp folder. A bad name clears the
				  // folder and stops the loop without merging.
				  if(!isWithin(tempDownloadFolder, fileName)){
					  log.info("Invalid download part name : " + upload.getDriveFileName());
					  ServiceApp.getRuningServiceApp().setError("Invalid file name.");
					  row.getUpload().setRunning(false);
					  updateDownloadLabels(row);
					  FileUtils.clearFolder(tempDownloadFolder);
					  splitCompleted = false;
					  break;
				  }
				  
				  ISBFile sbfile = getSBFile(upload);
				  
				  if(ownerGroupID != null){
					  sbfile.setOwnerGroupId(ownerGroupID);
				  }
				  
				  // Each part's indicator resumes where earlier parts left off. For example, with
				  // three 40 MB parts of a 120 MB file, the third part starts at 80 of 120 MB.
				  ProgressIndicator progressIndicator =  new ProgressIndicator();
				  progressIndicator.setFileTotalSize(totalFileSize);	//set toatl file size.
				  progressIndicator.setUploadedSize(downloadedSize);	//set already uploaded size
				  progressIndicator.setStartTmstmp(startTimestmp);
				  progressIndicator.setQrgui(null);
				  
				  if(row != null && row instanceof RecordGUI){
					  progressIndicator.setRec((RecordGUI)row);
				  }else if (row != null && row instanceof ISmallViewGrid) {
					  progressIndicator.setIsvg((ISmallViewGrid) row);
				  }
				  try{
					  // a paused or stopped part ends the download: the parts are not merged
					  if(downloadFile(fileName, sbfile, password,progressIndicator, 0).isPaused()){
						  FileUtils.clearFolder(tempDownloadFolder);
						  return;
					  }
					  // The part's own size is added, not the total, so the next part's starting
					  // offset is right.
					  downloadedSize +=  upload.getFileSize();
					  splitCompleted = true ;
				  }catch (Throwable e) {

					//Delete file from memory possible file status map.
					boolean b = ObvoRiaContext.isRemoved(SBfile.getFileID(), false);
					System.out.println("FILE IS REMOVED FROM DOWNLOAD MAP STATUS : "+b);

					ServiceApp.getRuningServiceApp().setDone(true);
					e.printStackTrace();

					row.getUpload().setRunning(false);
					// Only the failing part's file is deleted here; parts already downloaded stay
					// in the temp folder.
					File downloadedFile = new File(fileName);
					if(downloadedFile.exists()){
						downloadedFile.delete();
					}
					
					updateDownloadLabels(	row);
					// With no connection the user is only alerted; the loop ends below without a
					// merge.
					if(!InternetChecker.getDefaultInstance().isConnectionPresent()){
						AlertWindow.alert("Could not connect to the server. Please check your internet connection and retry.");
						splitCompleted = false;
					}else{

						ServiceApp.getRuningServiceApp().setDone(true);
						int confirm = AlertWindow.confirmYesNoBox("Download interrupted, Retry?");
						log.info("Download interrupted");
						/*confirm = 0 is Yes.*/
						if(confirm == 0){
							log.info("Retry Download");
							// retry
							downloadSplittedFile(destinationPath, SBfile, password,row);
							// Returns so this call does not go on to the merge check; the
							// recursive call restarts from the first part and owns its own merge.
							return;
						}
						else{
							TrayApp.showNotification("File download cancelled",
									row.getFileNameLable().getText(), TrayIcon.MessageType.ERROR);
							log.info("File Download Cancel");
							ServiceApp.getRuningServiceApp().setError("File download cancelled.");
							splitCompleted = false;
						}

					}
					// Any failure not retried by the user stops the part loop, and splitCompleted
					// is false at this point.
					break;
				}
			 }
			  // Runs only when the last part finished, which after the loop means every part did,
			  // since any failure breaks out with the flag false.
			  if(splitCompleted){
				  //Invoke method to merge all parts.
				  FileSplitter.merge(downloadedFilePath,destinationPath);
				  FileUtils.clearFolder(tempDownloadFolder);	//Delete temp folder after completion.
				  finalizeDownloadParams(row);
				  String fileNameC = validateDownloadPath(destinationPath, true);
				  FileDownloadStatus.updateMetadataFileStatus(SBfile.getFileID(), fileNameC, row);
			  }
			}
		}
   }
	
	/**
	 * Fetches one file or part. retry counts automatic retries; each retry is a recursive call on
	 * the same sbFile object, so the reference returned at the end reflects the last attempt's
	 * updates.
	 */
	private ISBFile downloadFile(String downloadPath,ISBFile sbFile,String password,ProgressIndicator progressIndicator,int retry )throws Exception{
		
			ResourceBean resource = null;
			try{
				// The entered password (null for unsecured files) replaces the value set from the
				// upload bean before the resource is requested.
				sbFile.setPasswdMD5(password);
				// With metaFile false, an existing file at the path gets a counter-suffixed free
				// name, so no earlier download is overwritten.
				downloadPath = validateDownloadPath(downloadPath,false);
				
				//Show the loading indicator on the row
				row.getDownImageLabel().setIcon(new ImageIcon(RecordGUI.class.getResource("/images/loading_green.gif")));

				//========================================= CHeck the file whether it is a shared file .
				resource = sbFile.getResource(downloadPath, null);
				progressIndicator.setResourceBean( resource );
				
				// The group-collection branch is taken when the file's group ID contains the owner
				// group ID as a substring; otherwise the access service for this drive type and
				// name is used.
				if(!StringUtils.isEmpty(sbFile.getOwnerGroupId()) && !StringUtils.isEmpty(sbFile.getGroupId())
						&& sbFile.getGroupId().contains(sbFile.getOwnerGroupId())){
					this.downloadFileFromGroupCollection(resource, sbFile.getOwnerGroupId(), progressIndicator);
				}else{
					TrayApp.getRunningwsca().getAccessService
											(sbFile.getDriveType(),sbFile.getDriveName())
																   .downloadFile(resource, progressIndicator);
				}
				
				sbFile.updateWSFile( resource );
				
				//Unzip zipped downloads into a folder named after the archive.
				if(sbFile.isSbZipped() && sbFile.getFileName() != null){
					// The folder name is the text before ".zip", e.g. "photos.zip" gives "photos".
					// Both the archive and the folder must resolve inside the download directory
					// before unzipping.
					String folderName = folderName(sbFile.getFileName());
					if(isWithin(downloadDirectory(), Constant.DOWNLOAD_DIRECTORY_PATH+sbFile.getFileName())
							&& isWithin(downloadDirectory(), Constant.DOWNLOAD_DIRECTORY_PATH+folderName)){
						FileUtils.unZipFile(Constant.DOWNLOAD_DIRECTORY_PATH+sbFile.getFileName(), Constant.DOWNLOAD_DIRECTORY_PATH+folderName);
					}else{
						log.info("Invalid zip file name : " + sbFile.getFileName());
					}
				}
				//Report to the server when the download succeeded only after retries.
				if(retry > 0){
					 // Index 1 of the stack trace is normally the frame of the method making the
					 // call, here downloadFile, so the report names this class and method.
					 StackTraceElement element = Thread.currentThread().getStackTrace()[1];
				     Log.reportServer( "Class="+ element.getClassName() +", Method=" + element.getMethodName()+", retries : " + retry,  AuditHelper.getAuditHelper(), new Exception(" Functionality Functionality worked with "+retry+" retries."));
				}
			}catch(Throwable e){
				
				//Delete the partially downloaded file.
				if (resource != null) {
					
					// Removes the partial local file so a retry or a rethrow leaves nothing
					// half-written.
					if(resource.getLocalPath() != null){
						
						File downloadedFile = new File(resource.getLocalPath());
						if(downloadedFile.exists()){
							FileUtils.deleteFile(downloadedFile);
						}
						
					}
				}
				log.info("File download error :" +e.getMessage());
				// With no connection, the thread polls once a second with no time limit, then
				// retries with the same retry count, so waiting for a connection never uses up the
				// automatic retries.
				boolean isInternetConnected = InternetChecker.getDefaultInstance().isConnectionPresent();
				if(!isInternetConnected){
					ServiceApp serviceApp = ServiceApp.getRuningServiceApp();
					
					if(serviceApp != null){
						serviceApp.setError(600000,"Internet is disconnected. Waiting for connection..");
					}
					
					while(!isInternetConnected){
						Thread.sleep(1000);
						isInternetConnected = InternetChecker.getDefaultInstance().isConnectionPresent();
					}
					if(serviceApp != null){
						serviceApp.removeError();
						serviceApp.setMessage("Internet is disconnected. Waiting for connection.");				}
					downloadFile(downloadPath, sbFile, password,progressIndicator,retry);
				}else{
					// These three messages are treated as final: an error is shown for two
					// seconds, then the failure is rethrown to the caller's catch block, which
					// offers the user a retry.
					if(e.getMessage() != null && e.getMessage().contains("File not found:")){
						ServiceApp serviceApp = ServiceApp.getRuningServiceApp();
						serviceApp.setError("File not found");
						Thread.sleep(2000);
						serviceApp.removeError();
						throw new Exception(e);
					}else if(e.getMessage()!= null && e.getMessage().contains("Downloaded file is corrupted")){
						ServiceApp serviceApp = ServiceApp.getRuningServiceApp();
						serviceApp.setError("Downloaded file is corrupted");
						Thread.sleep(2000);
						serviceApp.removeError();
						throw new Exception(e);
					}else if(e.getMessage()!= null && "Account not found".equals(e.getMessage())){
						ServiceApp serviceApp = ServiceApp.getRuningServiceApp();
						serviceApp.setError("File not found");
						Thread.sleep(2000);
						serviceApp.removeError();
						throw new Exception(e);
					}
					else if (e.toString().contains("404")){
						Object[] options = { "Ok"};
						int confirm = JOptionPane.showOptionDialog( null, "File has been deleted by sender. Cannot be downloaded. ", "ObvoRia", 
								JOptionPane.OK_CANCEL_OPTION,
								javax.swing.JOptionPane.INFORMATION_MESSAGE, null, options, options[0]);
						log.info("File has been deleted by Sender. user cannot be downloaded.");
						if(confirm == JOptionPane.YES_OPTION){
							TrayApp.showNotification("File not found", "File is not Avalable", TrayIcon.MessageType.INFO);
						}
						
						String fileView = (row instanceof RecordGUI) ? row.getUpload().getFileView() : null;
						if("INBOX".equals(fileView)){
							Inbox.getInbox().deleteRowFromGrid((RecordGUI)row, true);
						}else if("OUTBOX".equals(fileView)){
							Outbox.getOutbox().deleteRowFromGrid((RecordGUI)row, true);
						}else if("ACCOUNTS".equals(fileView)){
							AccountFiles.getAccountFiles().deleteRowFromGrid((RecordGUI)row, true);
						}else if("GROUPS".equals(fileView)){
							GroupFiles.getGroupFiles().deleteRowFromGrid((RecordGUI)row, true);
						}
						throw new Exception(e);
					} else{
						// Retry schedule: after the failed first attempt, retries 1 to 5 wait 1 s,
						// 2 s, 5 s, 10 s and 5 s. A failure with retry already at 5 is reported to
						// the server and rethrown, giving six attempts in all.
						if (retry >= 5) {							
							 StackTraceElement element = Thread.currentThread().getStackTrace()[1];
						     Log.reportServer( "Class="+ element.getClassName() +", Method=" + element.getMethodName()+", Error="+e.toString()+", retryAttempt="+retry, AuditHelper.getAuditHelper(), new Exception(e));
							 throw new Exception( e );
						} else {
							log.info("Automatic download retry : " + retry);
							retry++;
							if (retry == 3) {
								Thread.sleep(5000);
							} else if (retry == 4) {
								Thread.sleep(10000);
							} else {
								Thread.sleep(1000 * retry);
							}
							downloadFile(downloadPath, sbFile, password, progressIndicator, retry);
					    }
					}
				}
			}
		return sbFile;
	}
	
	/**
	 * Looks up the group by ID and downloads through the access service of the group's own drive,
	 * with the collection name and owner set on the resource. When no group is found, the method
	 * returns without fetching.
	 */
	public void downloadFileFromGroupCollection(ResourceBean resource,String groupId,ProgressIndicator progressIndicator) throws Exception{
		UserGroup userGroup = this.getUserGroup(groupId);
		if(userGroup != null){
			resource.setCollectionName(userGroup.getId());
			resource.setCollectionOwner(userGroup.getOwnerId());
			
			TrayApp.getRunningwsca().getAccessService
			(userGroup.getDriveType(),userGroup.getDriveName()).getFilefromCollection(resource,progressIndicator);
		}
	}
	
	/**
	 * Queries the public groups service by ID and takes the first group returned; a null or empty
	 * result gives null.
	 */
	public UserGroup getUserGroup(String groupId) throws MalformedURLException{
		
		String getGroupUrl = Constant.SERVER_CONTEXT_PATH+"service/publicgroups.json?sId="+groupId;
		URL url = new URL( getGroupUrl);
		List<UserGroup> ownedGroups = null;
		UserGroup group = null;
		ownedGroups = JsonHandler.getUserGroups(url, "SEARCH_GROUPS");
		if(ownedGroups !=null && ownedGroups.size()> 0){
			group = ownedGroups.get(0);
		}
		return group;
	}
	
	/**
	 * Check whether the file with same name exists or not. 
	 * If yes then append (1) to file name.
	 * @param downloadPath : Path to be validated.
	 * @return updated Path
	 */
	public String validateDownloadPath(String downloadPath,boolean metaFile){
		
		// Probes counter values 1, 2, … through duplicateFileHandler until a name does not exist.
		// A path that does not exist is returned unchanged.
		int counter = 0;
		File file = new File(downloadPath);
		String newFilePath = downloadPath;
		boolean status = false;
		
		while(file.exists()){
			counter++;
			newFilePath = new SBFileService().duplicateFileHandler( downloadPath, counter );
			file = new File(newFilePath);
			status = true;
		}
		
		//This is usefull when we want to rename a file and used in a download.
		if(status && metaFile){
			if(status){
				if(--counter == 0){
					newFilePath = new SBFileService().duplicateFileHandler( downloadPath, 0 );
					file = new File(newFilePath);
				}else{
					newFilePath = new SBFileService().duplicateFileHandler( downloadPath, counter );
					file = new File(newFilePath);
				}
			}
		}
		
	    return newFilePath;
	}
	
	/**
	 * The "_" stands for any file name, so getParentFile gives the directory that paths built as
	 * DOWNLOAD_DIRECTORY_PATH + name resolve into, whether or not the constant ends with a
	 * separator.
	 */
	private static File downloadDirectory(){
		return new File(Constant.DOWNLOAD_DIRECTORY_PATH + "_").getAbsoluteFile().getParentFile();
	}

	/**
	 * Canonical paths resolve "..", "." and symbolic links before comparing. Path.startsWith
	 * compares whole name elements, so "/dl2/x" is not within "/dl". The folder itself and any
	 * IOException both count as not within.
	 */
	private static boolean isWithin(File folder, String path){
		try{
			File base = folder.getCanonicalFile();
			File target = new File(path).getCanonicalFile();
			return !target.equals(base) && target.toPath().startsWith(base.toPath());
		}catch(IOException e){
			return false;
		}
	}
	
	/**
	 * Splits on every ".zip" and keeps the first piece; a name with no ".zip" is returned whole.
	 */
	public String folderName(String fileName){
		String[] parts = fileName.split("\\.zip");
		String folderName = parts[0];
		log.info("Zip folder name : "+folderName);
		return folderName;
	}

	/**
	 * Resets the row's download indicators to the not-started state.
	 * @param trayRow
	 */
	private void updateDownloadLabels(IRecordGUI trayRow){

		trayRow.getProgressBar().setValue(0);
		trayRow.getProgressBar().setVisible(false);
		trayRow.getDownImageLabel().setIcon(null);
		trayRow.getTimeStatus().setText("");
		trayRow.getTimeStatus().setVisible(false);
		trayRow.getDownImageLabel().setVisible(false);
		
		// "Start Download" lets the user start the download again from this row.
		trayRow.getStatusLabel().setText("Start Download");
		trayRow.getStatusLabel().setVisible(true);
		trayRow.getHsepartaor().setVisible(false);
		trayRow.getOpenFolderLabel().setVisible(false);
	}

	/**
	 * The counterpart of updateDownloadLabels, run before any bytes are fetched: it hides the
	 * finished-state labels and shows an empty progress bar and time status.
	 */
	private void prepareDownloadLabels(IRecordGUI trayRow) {

		trayRow.getStatusLabel().setVisible(false);
		trayRow.getHsepartaor().setVisible(false);
		trayRow.getOpenFolderLabel().setVisible(false);
		trayRow.getProgressBar().setValue(0);
		trayRow.getProgressBar().setVisible(true);
		trayRow.getTimeStatus().setText("");
		trayRow.getTimeStatus().setVisible(true);
		trayRow.getFileNameLable().setFont(new Font("Dialog", Font.PLAIN, 11));
	}

	private void finalizeDownloadParams(IRecordGUI row) {
		String fileName = row.getFileNameLable().getText();
		row.getStatusLabel().setText("Open");
		System.out.println("FileName............" + fileName);
		// The suffix match is case-sensitive, so ".MP3" still gets "Open".
		if (fileName.endsWith(".cap") || fileName.endsWith(".wav")
				|| fileName.endsWith(".mp3")) {
			row.getStatusLabel().setText("Play");
		}
		
		row.getStatusLabel().setBorder(null);
		row.getStatusLabel().setVisible(true);
		row.getTimeStatus().setText("");
		row.getTimeStatus().setVisible(false);

		row.getProgressBar().setValue(0);
		row.getProgressBar().setVisible(false);
		row.getOpenFolderLabel().setVisible(true);
		row.getHsepartaor().setVisible(true);
		// The Inbox downloaded count is incremented for every finished download, whatever grid the
		// row belongs to.
		int inboxDownloadCount = Inbox.getInbox().getDownloaded();
		Inbox.getInbox().setDownloaded(inboxDownloadCount + 1);
		Inbox.getInbox().refreshCount();
		row.getStatusLabel().setForeground(new Color(67, 154, 234));
		row.getDownImageLabel().setIcon(
				new ImageIcon(
						GoogleAccessService.class
								.getResource("/images/tickmark.png")));

		TrayApp.showNotification("Downloaded successfully.", row
				.getFileNameLable().getText(), TrayIcon.MessageType.INFO);
		
		ServiceApp.getRuningServiceApp().setMessage("Downloaded successfully.");
		
		log.info("File download done....");

		row.createRightClickMenuOpen();
	}
	
	/**
	 * Shows the password popup for a secured file and checks the entered
	 * password against the file's MD5 hash. Returns "Cancel" if the popup
	 * was cancelled or the password is wrong.
	 * @throws NoSuchAlgorithmException 
	 */
	public  String validateDownload(ISBFile WebShortCutFile) throws NoSuchAlgorithmException {

		row.setSecurePopup(SecurePopup.loadSecurePopup());
		SecurePopup popup = row.getSecurePopup();
		System.out.println("row.isVal().." + row.isVal());
		popup.setModal(row.isVal());
		popup.setVisible(true);
		// Polls every 100 ms until the popup reports done, blocking the calling thread for as long
		// as the popup is open.
		while (!popup.isDone()) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		String passwd = popup.getValue();
		row.setSecurePopup(null);
		
		if (passwd != null) {

			// Only the MD5 hash of the entered password is compared with the hash stored on the
			// file; a mismatch is reported and turned into "Cancel".
			if (!AESString.getMD5Hash(passwd).equals(
					WebShortCutFile.getPasswdMD5())) {
				ServiceApp.getRuningServiceApp().setError("Please enter correct password.");
				log.info("wrong file download password entered by the user");
				passwd = "Cancel";
			}

		} 
		else{
			passwd = "Cancel";
		}
		log.info("Cancel file downloading password popup");
		return passwd;

	}
	
	
	/**
	 * Copies the drive fields of the bean into a new SBFile. For split uploads that have a model
	 * ID, that ID becomes both parent and model ID, which prepareDownload needs to take the split
	 * path; otherwise the parent ID is the bean's own ID.
	 */
	public ISBFile getSBFile(UploadBean download) {
		ISBFile sbfile = new SBFile();
		sbfile.setAccessToken(download.getDriveAccessToken());
		sbfile.setRequestToken(download.getDriveRequestToken());
		sbfile.setFileID(download.getDriveFileID());
		sbfile.setPasswdMD5(download.getDrivePasswdMD5());
		sbfile.setSecured(download.isDriveSecure());
		sbfile.setEmailID(download.getDriveMailTo());
		sbfile.setDriveType(download.getDriveDriveType());
		sbfile.setDriveName(download.getDriveName());
		sbfile.setSbZipped(download.isZip());
		sbfile.setFileName(download.getDriveFileName());
		sbfile.setSourceFilePath(download.getSourceFilePath());
		sbfile.setMailFrom(download.getDriveMailFrom());
		sbfile.setOwnerMailID(download.getDriveOwnermMailID());
		sbfile.setIspending(download.getIspending());
		sbfile.setUploadType(download.getFileType());
		sbfile.setAccountId(download.getAccountId());
		sbfile.setGroupId(download.getPublicGroupId());
		sbfile.setOwnerGroupId(download.getOwnerGroupId());
		sbfile.setEncryptionKey(download.getEncryptionKey());

		if (!StringUtils.isEmpty(download.getDriveModelID())
				&& "SPLITTED_UPLOAD".equalsIgnoreCase(download.getFileType())) {
			sbfile.setParentID(download.getDriveModelID());
			sbfile.setModelID(download.getDriveModelID());
		} else {
			sbfile.setParentID(download.getId());
			
		}
		sbfile.setFileSize(download.getFileSize());
		
		return sbfile;
	}


	public IRecordGUI getRow() {
		return row;
	}


	public void setRow(IRecordGUI row) {
		this.row = row;
	}


	public int getRetryAttempt() {
		return retryAttempt;
	}

	public void setRetryAttempt(int retryAttempt) {
		this.retryAttempt = retryAttempt;
	}

	
	/**
	 * Downloads have no thumbnail; this always returns null.
	 */
	@Override
	public String getThumbnailURL() {
		return null;
	}
	
	public static void main(String[] args) {
        test1();
}
	public static void test1(){
		 // Prints the file and method name of stack frame 1, which is test1 itself, the same
		 // lookup downloadFile uses in its server reports.
		 StackTraceElement element = Thread.currentThread().getStackTrace()[1];
		 System.out.println(element.getFileName());
		 System.out.println(element.getMethodName());
	}

}
