/*
 * Sends local files to a cloud drive through a drive access service, records each upload as a file
 * record saved to the server, and then shares that record with the chosen recipients through the
 * share service. The outbox path (processUpload, uploadingFile, uploadFile) prepares the selection
 * by zipping several files or a folder. Anything over the split threshold goes to
 * uploadSplitedFile, which saves a parent record and sends each part through
 * uploadSplitedFileToDrive; resumeSBUpload continues a paused upload through uploadPendingFiles.
 * The quick-window methods qUploadFile and qUploadSplitFile follow the same steps against a single
 * quick row. Every drive transfer goes through uploadFileToDrive, which retries failures and
 * writes UPLOAD_TT; it shares the retryAttempt counter with the retry dialogs, so one instance
 * carries state from call to call. For the "SBDRIVE" drive type the access service is called
 * twice, once before a PENDING record is saved and once after it.
 */
package com.obvoria.core.application.driveservices;

import com.obvoria.core.api.bean.ResourceBean;
import com.obvoria.core.api.exception.SBException;
import com.obvoria.core.application.homeContext.ObvoRiaContext;
import com.obvoria.core.bean.Global;
import com.obvoria.core.bean.ISBUploadParams;
import com.obvoria.core.bean.UploadBean;
import com.obvoria.core.client.Client;
import com.obvoria.core.client.oAuth.IAccessService;
import com.obvoria.core.constants.Constant;
import com.obvoria.core.gui.AddGroups;
import com.obvoria.core.gui.Outbox;
import com.obvoria.core.gui.QuickUploads.IQuickRecordGUI;
import com.obvoria.core.gui.QuickUploads.ISmallViewGrid;
import com.obvoria.core.gui.QuickUploads.QuickOutbox;
import com.obvoria.core.gui.QuickUploads.QuickRecordGUI;
import com.obvoria.core.gui.QuickUploads.QuickServiceApp;
import com.obvoria.core.gui.QuickUploads.SmallViewGrid;
import com.obvoria.core.gui.QuickUploads.SmallViewShare;
import com.obvoria.core.gui.RecordGUI;
import com.obvoria.core.gui.SendFile;
import com.obvoria.core.gui.ServiceApp;
import com.obvoria.core.network.application.ISBFile;
import com.obvoria.core.network.application.ISBUpload;
import com.obvoria.core.network.application.SBFile;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.core.network.user.UserAccount;
import com.obvoria.core.network.user.UserGroup;
import com.obvoria.core.server.Credential;
import com.obvoria.core.server.ICredential;
import com.obvoria.core.tray.TrayApp;
import com.obvoria.databank.client.util.AESString;
import com.obvoria.core.utils.AuditHelper;
import com.obvoria.core.utils.FileSplitter;
import com.obvoria.core.utils.FileUtils;
import com.obvoria.core.utils.InternetChecker;
import com.obvoria.core.utils.Log;
import com.obvoria.core.utils.OSDetector;
import com.obvoria.core.utils.StringUtils;
import com.obvoria.core.utils.Validation;

import java.awt.Color;
import java.awt.TrayIcon;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;

import org.apache.log4j.Logger;

public class SBUpload implements ISBUpload {
	private static Logger log = Logger.getLogger(SBUpload.class);
	/**
	 * Retry counter shared by uploadFileToDrive's automatic retries and the error dialogs;
	 * uploadFileToDrive and a finished uploadFile reset it to zero, while the split and quick
	 * error handlers raise it before showing their dialogs.
	 */
	private int retryAttempt = 0;

	/**
	 * Milliseconds taken by the last successful uploadFileToDrive call, reset to zero at the start
	 * of each call; callers copy it into the record with setUploadTT right after each call, before
	 * another call on this instance overwrites it.
	 */
	private long UPLOAD_TT=0;

	/**
	 * Only the first selected name is used as the busy key, with backslashes turned into slashes
	 * so both spellings of a path match; an empty selection list throws at get(0). A true result
	 * from isProcessing is handled as an upload of that path already running: an error is shown
	 * and the send box is cleared. Otherwise the upload runs and isRemoved then releases the path.
	 */
	@Override
	public void processUpload(ISBUploadParams iSBUploadParams, UserAccount account) throws Exception {
		String filePath = iSBUploadParams.getSelectedFileNames().get(0).trim();
		filePath = filePath.replace('\\', '/');
		boolean status =  ObvoRiaContext.isProcessing(filePath, true);
		if(!status){
			uploadingFile(iSBUploadParams, account);
			ObvoRiaContext.isRemoved(filePath, true);
		}else{
			ServiceApp.getRuningServiceApp().setError("File uploading already in progress");
			SendFile.getSendFile().getTextArea().setText("");
		}
	}

	/**
	 * Readies the share service before any transfer: startSendingFile loads the note and
	 * recipients and share(configFile) prepares the service, and only then does uploadFile run,
	 * ending with ShareService.waitForSharing on that same service. The password goes on only when
	 * the params are marked secure, so a non-secure request passes null and uploadFile skips
	 * encryption.
	 */
	@Override
	public void uploadingFile(ISBUploadParams iSBUploadParams, UserAccount account) throws Exception{
		//	Getting user configurations from the config file
		IConfigFile configFile = ConfigFile.getConfigFile(false);
		String password = null;
		//Starting to send file 
		startSendingFile(iSBUploadParams.getNote(), iSBUploadParams.getTo());
		//making share service ready  
		ShareService.getShareService().share(configFile);
		if(iSBUploadParams.isSecure()){
			password = iSBUploadParams.getPassword();
		}
		// On Mac the tray notification and its log line are skipped.
		if(!OSDetector.isMac()){
			com.obvoria.core.tray.TrayApp.showNotification("File Uploading", iSBUploadParams.getFilePath(), TrayIcon.MessageType.INFO);
			log.info("==================Prepare File Upload====================");
		}
		uploadFile(iSBUploadParams.getFilePath(), 
				iSBUploadParams.getSelectedFileNames(), 
				password, 
				iSBUploadParams.isDirectory(), 
				iSBUploadParams.getNote(), 
				iSBUploadParams.getTo(), 
				iSBUploadParams.isPrint(), 
				iSBUploadParams.getPrintAddress(),
				account);
	}

	/**
	 * A true result from FileUtils.isSufficientSpace is handled as the drive lacking room for
	 * file.length() bytes. In that case the error stays on screen for three seconds, blocking the
	 * calling thread, then the add-space view opens and false is returned. A false result lets the
	 * upload go on with true.
	 */
	public boolean sufficientDriveSpace(File file,String driveType){
		if(FileUtils.isSufficientSpace(file.length(), driveType)){
			ServiceApp serviceApp = ServiceApp.getRuningServiceApp();
			serviceApp.setError("There is not enough space available to upload the files/folders.");
			try {
				Thread.sleep(3000);
			}catch (Exception e) {
				// Sleep exception
			}
			serviceApp.loadAddSpaceView();	
			return false;
		}else{
			return true;
		}
	}


	/**
	 * Runs one whole-file upload from start to end: resolves the account and any group recipients,
	 * adds rows to the outbox and the small share view, prepares the file when filePath is empty,
	 * encrypts it or attaches a key, sends it through uploadFileToDrive, saves the DONE record and
	 * shares it. A null account falls back to the context's default account. Early validation
	 * failures only set an error on the service app and return; any failure inside the try block
	 * ends in the retry dialog and is not rethrown.
	 */
	@Override
	public void uploadFile(String filePath, List<String> selectedFileNames, String password, boolean isDirectory,String note, 
			String to, boolean isPrint, String printAddress,UserAccount account) 
	{
		IConfigFile configFile = ConfigFile.getConfigFile(false);
		ServiceApp serviceApp = ServiceApp.getRuningServiceApp();

		if(account == null){
			account = ObvoRiaContext.getSBContext().getDefaultAccount();
			if(account == null){
				serviceApp.setError("default drive not found.");
				return;
			}
		}
		if(to.endsWith(",")){
			to = to.substring(0, to.length()-1);
		}
		long fileSize = 0;
		String fileNameOnly = null;
		String baseTempFileName = null;
		// Name and size come from the first selected name; an empty first name leaves fileNameOnly
		// and baseTempFileName null and fileSize at zero. The name is the last slash-separated
		// piece, so "/home/u/docs/a.pdf" gives "a.pdf". A missing file leaves the size at zero,
		// and the size setters below skip zero.
		if(!StringUtils.isEmpty(selectedFileNames.get(0))){
			String absoluteFilePath = selectedFileNames.get(0).trim();
			absoluteFilePath = absoluteFilePath.replace('\\', '/');
			baseTempFileName = absoluteFilePath;
			int len = absoluteFilePath.split("/").length;
			fileNameOnly=absoluteFilePath.split("/")[len-1];
			log.info("FileName: (" + absoluteFilePath + ")");
			File file = new File(absoluteFilePath);
			if(file.exists()){
				fileSize = file.length();
			}
		}
		String selecteDriveType = account.getDriveType();

		UserGroup userGroup = null;
		String [] toMails = to.split(",");
		String groupIds = null;
		String driveName = null;
		String driveId = null;
		// Recipients ending in "@sbgroups.com" are looked up among the user's owned groups. The
		// first group fixes the drive name, type and id. Each later group must have the same drive
		// name or the upload is refused, and its id is appended, so groups g1 then g2 give
		// groupIds "g1,g2". One unknown group address stops the whole upload.
		if(to.contains("@sbgroups.com")){
			for(String email:toMails){
				if(email.endsWith("@sbgroups.com")){
					userGroup=null;
					userGroup = getUserGroup(email);
					if(userGroup==null){
						serviceApp.setError("Group with email \"" + email +"\" not found.");
						return ; 
					}else{
						if(groupIds == null){
							groupIds = userGroup.getId();
							driveName = userGroup.getDriveName();
							selecteDriveType = userGroup.getDriveType();
							driveId = userGroup.getDriveId();
						}else{
							if(!driveName.equals(userGroup.getDriveName())){								
								serviceApp.setError("file can not be uploaded in two diffrent drives.");
								return ;
							}
							groupIds += ("," + userGroup.getId());
						}
					}
				}
			}
			// The account is replaced by the one for the groups' drive. The account check runs
			// before the group check.
			account = ObvoRiaContext.getSBContext().getAccount(driveId, driveName);
			if(account==null){
				serviceApp.setError("Drive not found.");
				return ;
			}
			if(groupIds==null){
				serviceApp.setError("Group not found."); 
				return ;
			}
		}

		RecordGUI recGui=null;
		ISmallViewGrid isvg = null;
		ResourceBean resource = null;
		
		try 
		{
			// The decrypted config address becomes the record's sender, owner and email id.
			String email = Validation.getDecriptedMailId(configFile);
			ISBFile WSFile = new SBFile();
			if(!StringUtils.isEmpty(fileNameOnly)){
				WSFile.setFileName(fileNameOnly);
				WSFile.setSourceFilePath(baseTempFileName);
			}
			WSFile.setEmailID(email);
			WSFile.setMailFrom(email);
			WSFile.setNote(note);
			WSFile.setMailTo(to);
			if(groupIds != null){
				WSFile.setGroupId(groupIds);
			}
			WSFile.setOwnerMailID(email);
			if(fileSize  != 0) WSFile.setFileSize(fileSize);
			WSFile.setIsPrint(isPrint);	
			WSFile.setPrintAddress(printAddress);
			WSFile.setDriveType(selecteDriveType);
			WSFile.setDriveName(account.getDriveName());
			WSFile.setAccountId(account.getId());
			// A ten-character token ties the record to its outbox row before any model id exists;
			// the same token is set as the UploadBean id.
			String tempRowID = StringUtils.generateToken(10);
			WSFile.setTempRowID(tempRowID);
			WSFile.setSecured(false);
			
			UploadBean upload = new UploadBean();
			Global.setObject(null);
			upload.setDriveFieldId(baseTempFileName);
			upload.setDriveFileName(fileNameOnly);
			upload.setId(tempRowID);
			upload.setDriveDriveType(WSFile.getDriveType());
			if(fileSize  != 0) WSFile.setFileSize(fileSize);
			if(fileSize  != 0) upload.setFileSize(fileSize);
			upload.setDriveMailFrom(WSFile.getEmailID());
			upload.setDriveMailTo(WSFile.getMailTo());
			upload.setDriveNameFrom(WSFile.getEmailID());
			upload.setDriveNameTo(WSFile.getMailTo());
			upload.setDriveMessage(WSFile.getNote());
			upload.setDriveSecure(WSFile.isSecured());
			upload.setFileView("OUTBOX");
			upload.setRunning(true);
			// Each upload appears twice, as an outbox grid row and as a small share-view row, so
			// every visible change below is made to both.
			recGui = Outbox.getOutbox().addRecord(upload);
			isvg = SmallViewShare.addShareRecord(upload);
			recGui.getOpenFolderLabel().setVisible(false);
			isvg.getOpenFolderLabel().setVisible(false);
			recGui.getHsepartaor().setVisible(false);
			isvg.getHsepartaor().setVisible(false);
			recGui.getStatusLabel().setVisible(false);
			isvg.getStatusLabel().setVisible(false);
			// An empty filePath means the selection still needs preparing while a loader icon
			// shows. Several selected names are zipped by writeZipFile with the first name as its
			// base, a single directory is zipped by createZipFile, and a single plain file is used
			// as it is. A caller passing a ready filePath skips this block, including the split
			// threshold.
			if(StringUtils.isEmpty(filePath)){
				recGui.getPreparing().setText("");
				recGui.getPreparing().setIcon(new ImageIcon(RecordGUI.class.getResource("/images/ajax-loader.gif")));
				recGui.getPreparing().setVisible(true);
				
				isvg.getPreparing().setText("");
				isvg.getPreparing().setIcon(new ImageIcon(SmallViewGrid.class.getResource("/images/ajax-loader.gif")));
				isvg.getPreparing().setVisible(true);

				recGui.getProgressBar().setVisible(false);
				isvg.getProgressBar().setVisible(false);
				String pfileName =  baseTempFileName;
				File pfile = new File(pfileName);
				if(selectedFileNames.size()>1){
					List<File> selectedFiles = new ArrayList<File>();
					for(String selectedFile: selectedFileNames){
						selectedFiles.add(new File(selectedFile));
					}
					WSFile.setSbZipped(true);
					pfileName = FileUtils.writeZipFile(pfile, selectedFiles);
				}else if(pfile.exists() && pfile.isDirectory()){
					pfileName = FileUtils.createZipFile(pfile);
					WSFile.setSbZipped(true);
					isDirectory = true;
				}
				
				// From here on filePath is the prepared file, either the zip or the original, with
				// slashes normalised; a directory result also sets isDirectory.
				filePath = pfileName.trim();
				filePath = filePath.replace('\\', '/');
				WSFile.setSourceFilePath(filePath);
				File zippedFile = new File(filePath);
				if(zippedFile.isDirectory()){
					isDirectory = true;
				}
				recGui.getPreparing().setText("");
				recGui.getPreparing().setIcon(null);
				
				isvg.getPreparing().setText("");
				isvg.getPreparing().setIcon(null);
				
				recGui.getPreparing().setVisible(false);
				isvg.getPreparing().setVisible(false);

				// Files larger than 1024 × FILE_SPLIT_SIZE bytes are not sent here. Both rows are
				// removed and uploadSplitedFile takes over with its own rows, default account,
				// group lookup and space check. With FILE_SPLIT_SIZE at 100, for instance, the
				// threshold is 102,400 bytes: a 102,401-byte file is split and a 102,400-byte one
				// is not.
				int splitLength = 1024*Constant.FILE_SPLIT_SIZE;
				File uploadingFile = new File(filePath);
				if (uploadingFile.length() > splitLength){
					Outbox.getOutbox().deleteRowFromGrid(recGui, false);
					SmallViewShare.removeRecord((SmallViewGrid)isvg, false);
					uploadSplitedFile(filePath, selectedFileNames, password, isDirectory, note, to, isPrint, printAddress);
					return;
				}
				// A false result removes both rows and ends the upload before anything is sent.
				boolean isSufficientSpace = sufficientDriveSpace(uploadingFile, selecteDriveType);
				if (!isSufficientSpace) {
					Outbox.getOutbox().deleteRowFromGrid(recGui, false);
					SmallViewShare.removeRecord((SmallViewGrid)isvg, false);
					return;
				}
				// Name, size and row id are worked out again from the prepared file, so a zipped
				// folder shows the zip's name and size; the row id becomes the name plus the
				// current date text.
				baseTempFileName =  filePath;
				int len = filePath.split("/").length;
				fileNameOnly=filePath.split("/")[len-1];
				File file = new File(filePath);
				if(file.exists()){
					fileSize = file.length();
				}
				WSFile.setFileName(fileNameOnly);
				WSFile.setFileSize(fileSize);
				upload.setDriveFileName(fileNameOnly);
				WSFile.setFileSize(fileSize);
				upload.setFileSize(fileSize);
				upload.setId(fileNameOnly+"_"+new Date().toString());
			}

			long startTimestmp = System.currentTimeMillis();
			String fileLength = Validation.readableFileSize(fileSize);
			recGui.getSizeLabel().setText(fileLength);
			isvg.getSizeLabel().setText(fileLength);
			recGui.getFileNameLable().setText(fileNameOnly);
			recGui.getFileNameLable().setToolTipText(upload.getDriveFileName());
			isvg.getFileNameLable().setText(fileNameOnly + " ("+"" + fileLength.replaceAll(" ", "") +") ");
			isvg.getFileNameLable().setToolTipText(fileNameOnly);

			// The file-name labels are buttons; on Mac they get no fill, border or painted border.
			if (OSDetector.isMac()) {
				recGui.getFileNameLable().setContentAreaFilled(false);
				recGui.getFileNameLable().setBorder(null);
				recGui.getFileNameLable().setBorderPainted(false);
				
				isvg.getFileNameLable().setContentAreaFilled(false);
				isvg.getFileNameLable().setBorder(null);
				isvg.getFileNameLable().setBorderPainted(false);

			}
			recGui.getProgressBar().setValue(0);
			recGui.getProgressBar().setVisible(true);
			recGui.getTimeStatus().setVisible(true);
			
			isvg.getProgressBar().setValue(0);
			isvg.getProgressBar().setVisible(true);
			isvg.getTimeStatus().setVisible(true);

			recGui.getDownImageLabel().setIcon(new ImageIcon(ObvoRiaApp.class.getResource("/images/loading_blue.gif")));
			isvg.getDownImageLabel().setIcon(new ImageIcon(ObvoRiaApp.class.getResource("/images/loading_blue.gif")));

			recGui.setShareDate(new Date());
			isvg.setShareDate(new Date());

			// Running rows use a light green, with a slightly deeper green on hover.
			recGui.rowColor = new Color(220, 250, 220);
			isvg.setRowColor(new Color(220, 250, 220));
			recGui.rowHoverColor = new Color(210, 250, 210);
			isvg.setRowHoverColor(new Color(210, 250, 210));
			recGui.getUpload().setRunning(true);
			isvg.getUpload().setRunning(true);
			
			// The indicator starts at zero bytes out of fileSize and updates both rows; it gets
			// its resource only after getResource has built it below.
			ProgressIndicator progressIndicator = new ProgressIndicator();
			progressIndicator.setFileTotalSize(fileSize);
			progressIndicator.setUploadedSize(0);
			progressIndicator.setQrgui(null);
			progressIndicator.setIsvg(isvg);
			progressIndicator.setRec(recGui);
			progressIndicator.setStartTmstmp(startTimestmp);
			
			// A fresh key is made on every call, but only the "SBDRIVE" drive type uses it,
			// storing it in the record instead of encrypting the file locally.
			String encryptionKey = StringUtils.generateToken();
			String filePassword = null;
			
			// With a password the record stores it through setPasswdMD5 and is marked secured and
			// valid. "SBDRIVE" gets the key attached. Any other drive type gets an encrypted copy
			// from encryptFile under TEMP_UPLOADS_PATH, and that copy becomes filePath and the
			// file sent, so "a.pdf" is sent as the temporary "a.pdf.secure".
			if (password != null)
			{
				filePassword = password;
				WSFile.setPasswdMD5(filePassword);
				WSFile.setSecured(true);
				WSFile.setValid(true);
				if("SBDRIVE".equals(selecteDriveType)) {
					WSFile.setEncryptionKey(encryptionKey);
				} else {
					String tempFilePath = Constant.TEMP_UPLOADS_PATH+fileNameOnly;
					filePath = encryptFile(filePath, tempFilePath, filePassword);
				}
				WSFile.setSourceFilePath(filePath);
				ServiceApp.getRuningServiceApp().setMessage("File encryption done. Uploading..");
			} else {
				if("SBDRIVE".equals(selecteDriveType)) {
					WSFile.setEncryptionKey(encryptionKey);
					WSFile.setSourceFilePath(filePath);
					log.info(" Encryption Key generated.");
				}
			}
			
			// The resource describes the local file to send; the catch block releases its local
			// path with isRemoved.
			resource = WSFile.getResource(filePath,null);		 
			
			progressIndicator.setResourceBean(resource);
			// When groups were chosen, the credential's drive type is set to the group's drive
			// type rather than the account's.
			ICredential credential = Credential.getCredential(account);
			credential.setDriveType(selecteDriveType);
			
			// For "SBDRIVE" this first transfer call must return a file id or the upload fails.
			// The PENDING record saved next gives the row's upload its model id, source path and
			// status, so the row holds what a later resume needs.
			if("SBDRIVE".equals(selecteDriveType)) {
				resource = uploadFileToDrive(credential,TrayApp.getRunningApp(),resource,progressIndicator);
				WSFile.setUploadTT(UPLOAD_TT);
				WSFile.updateWSFile(resource);
				if(StringUtils.isEmpty(WSFile.getFileID())){
					log.info("File Id is not recieved from SBDrive");
					throw new Exception("File Id is not recieved from SBDrive");
				}
				// save as pending before the upload is finished
				WSFile.setUploadStatus("PENDING");
				WSFile = ((SBFile)WSFile).save();
				// the reply holds the hashed password: the DONE save below hashes the plain one again
				WSFile.setPasswdMD5(filePassword);
				if(!StringUtils.isEmpty(WSFile.getModelID())){
					upload.setDriveModelID(WSFile.getModelID());
					upload.setSourceFilePath(WSFile.getSourceFilePath());
					upload.setUploadStatus(WSFile.getUploadStatus());
					recGui.setUpload(upload);
					isvg.setUpload(upload);
				}
			} 
			// Every drive type makes this call; afterwards updateWSFile copies the result,
			// including any paused state, into the record.
			resource = uploadFileToDrive(credential,TrayApp.getRunningApp(),resource,progressIndicator);
			WSFile.setUploadTT(UPLOAD_TT);
			WSFile.updateWSFile(resource);
			// A paused upload removes both rows, refreshes the outbox and returns without the DONE
			// save or sharing, so any PENDING record saved above stays as it was.
			if(WSFile.isPaused()){
				if(recGui != null || isvg != null){
					Outbox.getOutbox().deleteRowFromGrid(recGui, false);
					SmallViewShare.removeRecord((SmallViewGrid)isvg, false);
				}
				Outbox.getOutbox().refresh();
				return;
			}
			log.info(" Uploaded File Id: " + WSFile.getFileID());
			// A missing file id from the drive counts as a failed upload and leads to the retry
			// dialog.
			if(StringUtils.isEmpty(WSFile.getFileID())){
				log.info(fileNameOnly+" File is not successfully uploaded at google drive.");
				throw new Exception("Unable to upload file :"+fileNameOnly+". File is not successfully uploaded at google drive." );
			}
			recGui.getProgressBar().setVisible(false);
			isvg.getProgressBar().setVisible(false);
			recGui.getTimeStatus().setVisible(false);
			isvg.getTimeStatus().setVisible(false);
			recGui.getPreparing().setText("Preparing File");
			isvg.getPreparing().setText("Preparing File");			
			recGui.getPreparing().setVisible(true);
			isvg.getPreparing().setVisible(true);
			// For folder uploads the path handed to shareWSFile gets ".zip" appended.
			String shortCutFileExt = "";
			if (isDirectory)
			{
				shortCutFileExt = ".zip";
			}	
			// The DONE save must come back with a model id; without one the upload is reported as
			// failed.
			WSFile.setUploadStatus("DONE");
			WSFile.setMailTo(to);
			WSFile = ((SBFile)WSFile).save();
			log.info(" Creating upload. ModelID: " + WSFile.getModelID());
			if(StringUtils.isEmpty(WSFile.getModelID())){
				log.info("Unable to upload file :"+fileNameOnly+". File is not successfully uploaded at the ObvoRia server.");
				throw new Exception("File is not successfully uploaded at the ObvoRia server.");
			}
			
		 	// waitForSharing may return null, and then the instance from getShareService is used;
		 	// a null receiver list is replaced by an empty one before sharing.
		 	IShareService iss = ShareService.waitForSharing();
			if(iss == null)
				iss = ShareService.getShareService();

			List<IProfile> reciptsList = iss.getReceivers();
			if(reciptsList ==null){
					reciptsList = new ArrayList<IProfile>();
			}
			iss.setReceivers(reciptsList);
			log.info(fileNameOnly + " Sending Notification Mails");		
			iss.shareWSFile(WSFile,filePath+shortCutFileExt);
			log.info(fileNameOnly + " File Upload Notification Sent.");
			// Print jobs show "Pending" and other uploads show "Start Download", although both
			// rows are removed from the views a few steps later.
			if(isPrint){
				recGui.getStatusLabel().setText("Pending");
				recGui.getStatusLabel().setVisible(true);
			}else{
				recGui.getStatusLabel().setText("Start Download");
				recGui.getStatusLabel().setVisible(true);
			}
			
			
			if(isPrint){
				isvg.getStatusLabel().setText("Pending");
				isvg.getStatusLabel().setVisible(true);
			}else{
				isvg.getStatusLabel().setText("Start Download");
				isvg.getStatusLabel().setVisible(true);
			}
			recGui.getPreparing().setVisible(false);
			recGui.getOpenFolderLabel().setVisible(false);
			isvg.getOpenFolderLabel().setVisible(false);
			
			recGui.getHsepartaor().setVisible(false);
			isvg.getHsepartaor().setVisible(false);
			recGui.getProgressBar().setVisible(false);
			isvg.getProgressBar().setVisible(false);
			recGui.getDownImageLabel().setIcon(new ImageIcon(ObvoRiaApp.class.getResource("/images/done.png")));
			isvg.getDownImageLabel().setIcon(new ImageIcon(ObvoRiaApp.class.getResource("/images/done.png")));
			
			// Both finished rows are removed only after the share notice has gone out.
			Outbox.getOutbox().deleteRowFromGrid(recGui, false);
			SmallViewShare.removeRecord((SmallViewGrid)isvg, false);
			if(serviceApp != null && serviceApp.getLblName() != null){
				com.obvoria.core.tray.TrayApp.showNotification("File sent successfully from "+serviceApp.getLblName().getText(), "File:"+ filePath, TrayIcon.MessageType.INFO);
			}
			serviceApp.setMessage("File sent successfully");

			// Only the locally encrypted copy is deleted; for "SBDRIVE" filePath still points at
			// the user's own file.
			if (password != null)
			{	
				if(!"SBDRIVE".equals(selecteDriveType)) {
					deleteTempFile(filePath);
				}
			}
			retryAttempt = 0;
		}catch (Exception e) {
			// Any failure here releases the resource's local path, removes both rows, reports to
			// the server and offers Retry, Cancel or Report Error. The dialog defaults to Cancel.
			// A closed dialog returns JOptionPane.CLOSED_OPTION, which matches no branch, so only
			// setDone runs.
			boolean b = resource != null && ObvoRiaContext.isRemoved(resource.getLocalPath(), true);
			System.out.println("FILE IS REMOVE STATUS IN UPLOAD MAP : " + b);
			ServiceApp.getRuningServiceApp().setDone(true);
			AuditHelper auditHelper=AuditHelper.getAuditHelper();
			e.printStackTrace();
			Log.reportServer("Class Name :WebShortcutApp,Function :uploadFile(), Unable to upload file :"+fileNameOnly+" file Size :"+fileSize+". Error: "+e.toString(), auditHelper, e);
			log.info("Failed to upload file :"+fileNameOnly+". Error: "+e.toString());
			e.printStackTrace();
			if (recGui != null || isvg != null) {
				Outbox.getOutbox().deleteRowFromGrid(recGui, false);
				SmallViewShare.removeRecord((SmallViewGrid)isvg, false);
			}
			Object[] options = { "Retry", "Cancel", "Report Error" };
			int confirm = JOptionPane.showOptionDialog(null,
					"An unexpected error occured during uploading file: "
							+ fileNameOnly + " . Please try again. Retry?",
							null,
							JOptionPane.YES_NO_OPTION,
							JOptionPane.WARNING_MESSAGE, null, options,
							options[1]);
			if (confirm == 0) {
				// Retry calls uploadFile again with filePath null so the selection is prepared
				// from scratch. If UPLOADS_DIRECTORY_PATH plus a backslash plus baseTempFileName
				// names an existing file, that file alone becomes the selection. The retry runs
				// inside this catch block, so each retry nests one more call on the stack.
				filePath=null;
				String tempFilePath = Constant.UPLOADS_DIRECTORY_PATH+"\\"+baseTempFileName;
				File f = new File(tempFilePath);
				if(f.exists()){
					selectedFileNames = new ArrayList<String>();
					selectedFileNames.add(tempFilePath);
				}
				retryAttempt++;
				log.info("Retrying file upload , fileName:" + fileNameOnly
						+ " retry attempt :" + retryAttempt);
				uploadFile(null, selectedFileNames,
						password, isDirectory, note, to,
						isPrint, printAddress,account);
			} else if (confirm == 1) {
				com.obvoria.core.tray.TrayApp.showNotification(
						"File upload cancelled", filePath,
						TrayIcon.MessageType.INFO);
			} else if (confirm == 2) {
				com.obvoria.core.tray.TrayApp.getRunningApp()
				.submitErrorReport(
						ConfigFile.getConfigFile(false)
						.getEmailID());
			}
			serviceApp.setDone(true);
			return;
		}
	}

	/**
	 * Sends a resource through the access service that the app returns for the credential's drive
	 * type; a null service leaves the resource unchanged. On success a non-zero retryAttempt is
	 * reported to the server, the counter is reset and UPLOAD_TT gets the elapsed milliseconds. An
	 * SBException while offline waits for the connection and calls again without counting a retry.
	 * Online, it retries up to three times before reporting and rethrowing. Other exceptions
	 * propagate at once.
	 */
	private ResourceBean uploadFileToDrive(ICredential credential, ObvoRiaApp sbApp, ResourceBean resource, IProgressIndicator progressIndicator) throws Exception{
		UPLOAD_TT = 0;
		long uploadStartTimeStamp=System.currentTimeMillis(); 
		try {
			IAccessService accessService = sbApp.getDriveAccessService(credential.getDriveType(),credential);
			if(accessService != null){
				resource = accessService.uploadFile(resource,progressIndicator);
			}
			if(retryAttempt>0){
				// getStackTrace()[1] is the frame of this method, used to name the class and
				// method in the server report.
				StackTraceElement element= Thread.currentThread().getStackTrace()[1];
				Log.reportServer("Class="+ element.getClassName() + ", " + "Method=" + element.getMethodName()+ ", " +"retries : "+retryAttempt,AuditHelper.getAuditHelper(), new Exception(" Functionality worked with "+retryAttempt+" retries."));
			}	
			retryAttempt = 0;
			UPLOAD_TT=System.currentTimeMillis() - uploadStartTimeStamp;
			return resource;
		} catch (SBException e) {
			boolean isInternetConnected = InternetChecker.getDefaultInstance().isConnectionPresent();
			if(!isInternetConnected){
				ServiceApp serviceApp = ServiceApp.getRuningServiceApp();
				if(serviceApp !=  null){
					serviceApp.setError(600000,"Internet is disconnected. Waiting for connection..");
				}
				// The wait has no limit: the upload thread polls once a second for as long as the
				// connection stays down.
				while(!isInternetConnected){
					Thread.sleep(1000);
					isInternetConnected = InternetChecker.getDefaultInstance().isConnectionPresent();
				}
				if(serviceApp !=  null){
					serviceApp.removeError();
					serviceApp.setMessage("Internet is active now. Resuming file upload..");
				}
				// The nested call resets UPLOAD_TT and times only itself, so the time spent
				// waiting offline is not counted.
				return uploadFileToDrive(credential,sbApp, resource,progressIndicator);
			}else{
				// The sleeps grow with the counter: the first retry waits 5 s, the second 10 s,
				// and the third 1000 × 3 = 3 s. A fourth failure finds retryAttempt at 3, skips
				// this branch and rethrows.
				if(retryAttempt < 3){
					retryAttempt++;
					if(retryAttempt == 1){
						Thread.sleep(5 * 1000);
					}else if(retryAttempt == 2){
						Thread.sleep(10 * 1000);
					}else{
						Thread.sleep(1000 * retryAttempt);
					}
					log.info("retrying to upload file name: "+resource.getName()+" retryAttemp : "+retryAttempt);
					return uploadFileToDrive(credential,sbApp, resource,progressIndicator);
				}
			}
			StackTraceElement element= Thread.currentThread().getStackTrace()[1]; 
			Log.reportServer("Class="+ element.getClassName() + ", " + "Method=" + element.getMethodName()+ ", " +"Error="+ e.toString() +", retryAttempt=" + retryAttempt,AuditHelper.getAuditHelper(), e);
			throw e;
		}
	}
	// Asks for the file password before resuming an upload
	public String validateResume(ISBFile WebShortCutFile) throws NoSuchAlgorithmException{
		// Returns the typed password when it has at least two characters and its MD5 hash from
		// AESString.getMD5Hash equals the record's stored passwdMD5. A mismatch sets an error and
		// returns "Cancel", as do pressing Cancel and closing the dialog; callers compare the
		// result with that literal.
		String passwd = null;
		JPasswordField pwd = new JPasswordField(10);
		int action = JOptionPane.showConfirmDialog(null,pwd, "Enter Password",JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
		if (action == JOptionPane.OK_OPTION) {
			passwd = pwd.getText();
			if (passwd == null || (passwd != null && passwd.length() >= 2 && AESString.getMD5Hash(passwd).equals(WebShortCutFile.getPasswdMD5()))) {
				log.info("Cancel file resume password popup");
			}else {
				ServiceApp.getRuningServiceApp().setError("Please enter a valid password (minimum six characters required)");
				log.info("password does not match with the previous one!!");
				return "Cancel";
			}
			return passwd;
		} else {
			return "Cancel";
		}	
	}

	/**
	 * Deletes the file only if it is still there, so a path already removed is ignored.
	 */
	private void deleteTempFile(String filePath){
		File tempSecureFile = new File(filePath);
		if(tempSecureFile.exists()){
			 FileUtils.deleteFile(tempSecureFile);
		}
	}

	/**
	 * Continues a paused upload shown in an outbox row. The record comes from the row's upload
	 * through SBDownload, and a record with a parent id but no model id takes the parent id as its
	 * model id. For a split upload, the server's child list replaces the record and shows which
	 * part was paused and how many bytes are already sent; uploadPendingFiles then sends the
	 * remaining part files in order. A single upload resumes its one source file. Errors are
	 * reported and printed, not rethrown.
	 */
	@Override
	public void resumeSBUpload(IRecordGUI row) {
		SBDownload download = new SBDownload(row);
		ISBFile webShortCutFile=download.getSBFile(row.getUpload());
		if(webShortCutFile.getParentID() != null && webShortCutFile.getModelID() == null){
			webShortCutFile.setModelID(webShortCutFile.getParentID());
		}
		
		String password = null;
		
	 	String filePath = webShortCutFile.getSourceFilePath();
	 	File sourceFile = new File(filePath);
	 	// a split upload's record holds its first part, deleted once sent: the parts' folder holds the rest
	 	if(!sourceFile.exists() && !("SPLITTED_UPLOAD".equals(webShortCutFile.getUploadType()) && sourceFile.getParentFile().exists())){
	 		ServiceApp.getRuningServiceApp().setError("Source file does not exist, resume is failed.");
			if(row != null) Outbox.getOutbox().deleteRowFromGrid((RecordGUI)row, true); 
			return;
	 	}
		long done = 0;
		String resumeChildModelId = null;
		List<String> uploadedFilesId = new ArrayList<String>();
		// A null reply keeps the local record, with done at zero and no paused part marked.
		ISBFile remoteFile =  Client.getRemoteChildDownloads(webShortCutFile,"RESUME_SPLIT_UPLOAD");
		if(remoteFile != null){
			webShortCutFile = remoteFile;
			// Parts whose files are gone count as sent, so their sizes add to done. With parts of
			// 40, 40 and 20 bytes where only the last file remains, done is 80 and that part
			// resumes. If several part files still exist, the last one in the list is the one
			// marked as paused.
			List<UploadBean> uploads = webShortCutFile.getChildDownloadList();
			if(uploads != null && uploads.size() > 0){
				Iterator<UploadBean> iterator = uploads.iterator();
				while (iterator.hasNext()) {
					UploadBean uploadBean = iterator.next();
					uploadedFilesId.add(uploadBean.getId());
					// the paused part is the one whose part file is still there (a sent part's is deleted)
					if(new File(uploadBean.getSourceFilePath()).exists()){
						resumeChildModelId = uploadBean.getId();
						filePath = uploadBean.getSourceFilePath();
						// the paused part goes on with its drive file id, read below as the parent's
						webShortCutFile.setFileID(uploadBean.getDriveFileID());
						webShortCutFile.setEncryptionKey(uploadBean.getEncryptionKey());
						continue;
					}
					done += uploadBean.getFileSize();
				} 
			} 
		}
		// The indicator measures against the whole file's size, starts from the bytes already
		// sent, and updates only the outbox row.
		ProgressIndicator progressIndicator = new ProgressIndicator();
		progressIndicator.setFileTotalSize(webShortCutFile.getFileSize());
		progressIndicator.setUploadedSize(done);
		progressIndicator.setQrgui(null);
		progressIndicator.setIsvg(null);
		progressIndicator.setRec((RecordGUI)row);
		progressIndicator.setStartTmstmp(new Date().getTime());
		
		try{
			// a secured upload goes on with its password, as its first bytes were sent with it
			if(webShortCutFile.isSecured() && "Cancel".equals(password = validateResume(webShortCutFile))){
				row.getStatusLabel().setVisible(true);
				row.getProgressBar().setVisible(false);
				return;
			}
			// The row leaves its paused state before sending, because uploadPendingFiles stops as
			// soon as row.isPaused() is true.
			row.setPaused(false);
			row.getDownImageLabel().setIcon(new ImageIcon(RecordGUI.class.getResource("/images/loading_green.gif")));
			
			List<File> tempUploadFiles = new ArrayList<File>(); 
			// The parts' folder is the directory part of filePath, the text before its last slash.
			if("SPLITTED_UPLOAD".equals(webShortCutFile.getUploadType())){
				int dot = filePath.lastIndexOf('/');
				String base = (dot == -1) ? filePath : filePath.substring(0, dot);
				File tempFileUploadFolder = new File(base);
				if(tempFileUploadFolder.exists()){
					// Arrays.asList gives a fixed-size list, which can still be sorted in place;
					// File's natural order compares path names.
					tempUploadFiles = Arrays.asList(tempFileUploadFolder.listFiles());
					// in part order, as the split loop sends them: the paused part comes first
					tempUploadFiles.sort(null);
					log.info(filePath + " is not uploaded successfully, few parts are still pending");
					boolean isDone = uploadPendingFiles(tempUploadFiles, filePath, progressIndicator, row,password, webShortCutFile, null, resumeChildModelId);
					// Only a run that sends every remaining part clears the folder and marks the
					// parent DONE; a pause leaves both for a later resume.
					if(isDone){
						log.info("deleting folder :"+base);
						boolean isDeleted = FileUtils.clearFolder(tempFileUploadFolder);
						log.info("folder deleted :"+isDeleted);
						// the parent record is marked DONE as at the end of the split loop (the stored password hash kept)
						webShortCutFile.setParentID(null);
						// As at the end of uploadSplitedFile, the parent's model id is stored as
						// its file id.
						webShortCutFile.setFileID(webShortCutFile.getModelID());
						webShortCutFile.setUploadStatus("DONE");
						((SBFile)webShortCutFile).saveOnRemoteMachine();
					}
				}
			}else{
				// A single upload passes the record as resumeWSFile with no parent, so its drive
				// file id and key carry on unchanged.
				tempUploadFiles.add(sourceFile); 
				uploadPendingFiles(tempUploadFiles, filePath, progressIndicator, row, password, null,webShortCutFile, resumeChildModelId);
			}	
		}catch(Exception e){
			StackTraceElement element= Thread.currentThread().getStackTrace()[1]; 
			Log.reportServer("Class="+ element.getClassName() + ", " + "Method=" + element.getMethodName()+ ", " +"Error="+e.toString(), AuditHelper.getAuditHelper(), e);
			e.printStackTrace();
		}
	}

	/**
	 * Sends the given files one by one through uploadSplitedFileToDrive, either as children of
	 * parentWSFile or, for a single upload, as resumeWSFile itself. After each part that comes
	 * back with a model id, its size is added to the indicator's uploaded bytes and its file is
	 * deleted, so a later resume counts it as sent. Returns false as soon as a part returns null
	 * or is paused, or the row is paused. Exceptions are logged and rethrown.
	 */
	private boolean uploadPendingFiles(List<File> tempUploadFiles, String resumeFilePath,
			ProgressIndicator progressIndicator, IRecordGUI row,	String password, 
			ISBFile parentWSFile, ISBFile resumeWSFile, String resumeChildId) throws Exception{
	    // resumeChildId points to the split file being resumed
		UserAccount account = ObvoRiaContext.getSBContext().getDefaultAccount();
		// Each null entry and each finished file counts down once, so finishing the loop always
		// leaves zero, and the row is then marked finished.
		int pendingUploads = tempUploadFiles.size();
		try{
			for (File file : tempUploadFiles) {
				
				if(file == null){
					pendingUploads--;
					continue;
				}
				long done = progressIndicator.getUploadedSize();
				long totalFileSize = progressIndicator.getFileTotalSize();
				String splitName = file.getAbsolutePath().trim();
				splitName = splitName.replace('\\', '/');
				// Any file other than the paused one, resumeFilePath, is a new part. For a split
				// upload the parent's file id is cleared, so uploadSplitedFileToDrive starts a new
				// drive file instead of continuing the paused part's id, and resumeChildId takes
				// the parent's parent id. For a single upload only the total size is taken from
				// the record.
				if(!StringUtils.isEmpty(resumeFilePath)){
					resumeFilePath = resumeFilePath.trim();
					resumeFilePath = resumeFilePath.replace('\\', '/');
					if(!splitName.equals(resumeFilePath)){
						if(resumeWSFile != null){
	 						totalFileSize = resumeWSFile.getFileSize();
	 					}else{
	 						parentWSFile.setFileID(null);
	 						resumeChildId = parentWSFile.getParentID();
	 						totalFileSize = parentWSFile.getFileSize();
	 					}
					}
				}
				log.info("pending file upload for file:"+file.getName()+" is initiated.");
			    ISBFile splitWSFile = null;
 	 			// Every part is sent with the default account's credential.
 	 			ICredential credential = Credential.getCredential(account);
 		 		if(resumeWSFile != null){
	 				splitWSFile = uploadSplitedFileToDrive(credential, null,resumeWSFile, splitName,
	 						null, password, (RecordGUI)row, progressIndicator.getQrgui(), progressIndicator.getIsvg(), resumeChildId,totalFileSize, progressIndicator.getUploadedSize(), progressIndicator.getStartTmstmp(),TrayApp.getRunningwsca());
	 			}else{
	 				splitWSFile = uploadSplitedFileToDrive(credential, parentWSFile, null, splitName, 
	 						null, password, (RecordGUI)row, progressIndicator.getQrgui(), progressIndicator.getIsvg(), resumeChildId,totalFileSize, progressIndicator.getUploadedSize(), progressIndicator.getStartTmstmp(),TrayApp.getRunningwsca());
	 			}
				// The pause checks run after each part, so a pause pressed during a part stops
				// before the next one starts.
				if(splitWSFile == null || splitWSFile.isPaused() || row.isPaused()){
					return false;
				}
				if(splitWSFile.getModelID() != null){
					String modelID = splitWSFile.getModelID();
					done += file.length();
					progressIndicator.setUploadedSize(done);
					FileUtils.deleteFile(file);
					log.info(" FileName: (" + splitName + ") Size: ("+file.length()+"), Uploaded Successfully. fileID :"+modelID);
				}
				pendingUploads--;
			}
			if(pendingUploads == 0){
				updateSuccessRowLabel(row, null);
				return true;
			}else{
				return false;
			}
		}catch(Exception ex){
			log.info("error in uploading pending files. Error :"+ex.getMessage());
			throw ex;
		}
	}
	
	/**
	 * Sends a file too large for a single upload as parts. FileSplitter splits the file, a PENDING
	 * parent record of type "SPLITTED_UPLOAD" is saved, a drive folder named after the file is
	 * created, and each part is sent through uploadSplitedFileToDrive as a child record. The
	 * default account is used unless group recipients pick another drive. After the parts, the
	 * parent is saved as DONE and shared. Any failure removes the rows and offers the retry
	 * dialog.
	 */
	@Override
	public void uploadSplitedFile(String filePath, List<String> selectedFileNames, String password, boolean isDirectory,String note, 
				String to, boolean isPrint, String printAddress){

		ServiceApp serviceApp = ServiceApp.getRuningServiceApp();
		IConfigFile config = ConfigFile.getConfigFile(false);
		
		UserAccount account = ObvoRiaContext.getSBContext().getDefaultAccount();
		if(account == null){
			serviceApp.setError("default drive not found.");
			return;
		}
		// filePath must be non-null; backslashes become slashes before the name is taken.
		filePath = filePath.replace("\\", "/");
		String baseTempFileName =  filePath;
		int len = filePath.split("/").length;
		String fileNameOnly = filePath.split("/")[len-1];
		int dotIndex = fileNameOnly.lastIndexOf('.');
		// The drive folder name is the file name without its last extension: "report.v2.pdf" gives
		// "report.v2", and "README" stays "README".
		String folderName = (dotIndex == -1) ? fileNameOnly : fileNameOnly.substring(0, dotIndex);
		
		long fileSize = 0;
		File file = new File(filePath);
		if(file.exists()){
			fileSize = file.length();
		}
		
		String selectedDriveType = account.getDriveType();
		
		log.info("new Upload request. FileName: (" + filePath + ") Size: ("+fileSize+")");
		UserGroup userGroup = null;
		String [] toMails = to.split(",");
		String groupIds = null;
		String driveName = null;
		String driveId = null;
		if(to.contains("@sbgroups.com")){
			for(String email:toMails){
				if(email.endsWith("@sbgroups.com")){
					userGroup=null;
					userGroup = getUserGroup(email);
					if(userGroup==null){
						serviceApp.setError("Group with email \"" + email +"\" not found.");
						return ; 
					}else{
						if(groupIds == null){
							groupIds = userGroup.getId();
							driveName = userGroup.getDriveName();
							selectedDriveType = userGroup.getDriveType();
							driveId = userGroup.getDriveId();
						}else{
							if(!driveName.equals(userGroup.getDriveName())){								
								serviceApp.setError("file can not be uploaded in two diffrent drives.");
								return ;
							}
							groupIds += ("," + userGroup.getId());
						}
					}
				}
			}
			account = ObvoRiaContext.getSBContext().getAccount(driveId, driveName);
			if(account==null){
				serviceApp.setError("Drive not found.");
				return ;
			}
			if(groupIds==null){
				serviceApp.setError("Group not found."); 
				return ;
			}
		}
		// The space check uses the original file's size before any part exists; a false result
		// ends the upload before any row is shown.
		boolean isSufficientSpace = sufficientDriveSpace(file, selectedDriveType);
		if (!isSufficientSpace) {
			return;
		}
		
		RecordGUI recGui=null;
		ISmallViewGrid isvg = null;
		String parentFolderId = null;
		try 
		{
			String email = Validation.getDecriptedMailId(config);
			ISBFile WSFile = new SBFile();
			WSFile.setFileName(fileNameOnly);
			WSFile.setSourceFilePath(baseTempFileName);
			WSFile.setEmailID(email);
			WSFile.setMailFrom(email);
			WSFile.setNote(note);
			WSFile.setMailTo(to);
			WSFile.setIsPrint(isPrint);
			WSFile.setPrintAddress(printAddress);
			WSFile.setOwnerMailID(email);
			WSFile.setFileSize(fileSize);
			WSFile.setAccountId(account.getId());
			WSFile.setUploadType("SPLITTED_UPLOAD");
			WSFile.setUploadStatus("PENDING");			
			WSFile.setDriveType(selectedDriveType);
			WSFile.setDriveName(account.getDriveName());
			if(groupIds != null){
				WSFile.setGroupId(groupIds);
			}			 
			// The password goes to the parent record here and is later passed to every part.
			if (password != null)
			{
				WSFile.setPasswdMD5(password);
				WSFile.setSecured(true);
				WSFile.setValid(true);
			}
			else
			{
				WSFile.setSecured(false);
			}
			String tempRowID = StringUtils.generateToken(10);
			WSFile.setTempRowID(tempRowID);
			UploadBean upload = new UploadBean();
			Global.setObject(null);
			upload.setDriveFieldId(filePath);
			upload.setDriveFileName(fileNameOnly);
			upload.setFileSize(fileSize);
			upload.setId(tempRowID);
			upload.setDriveMailFrom(WSFile.getEmailID());
			upload.setDriveMailTo(WSFile.getMailTo());
			upload.setDriveNameFrom(WSFile.getEmailID());
			upload.setZip(WSFile.isSbZipped());
			upload.setDriveDriveType(WSFile.getDriveType());
			upload.setDriveNameTo(WSFile.getMailTo());
			upload.setDriveMessage(WSFile.getNote());
			upload.setDriveSecure(WSFile.isSecured());
			upload.setFileView("OUTBOX");
			upload.setRunning(true);
			recGui = Outbox.getOutbox().addRecord(upload);
			isvg = SmallViewShare.addShareRecord(upload);
			recGui.getOpenFolderLabel().setVisible(false);
			isvg.getOpenFolderLabel().setVisible(false);
			recGui.getHsepartaor().setVisible(false);
			isvg.getHsepartaor().setVisible(false);
			recGui.getStatusLabel().setVisible(false);
			isvg.getStatusLabel().setVisible(false);
			
			recGui.getProgressBar().setValue(0);
			recGui.getProgressBar().setVisible(true);
			recGui.getTimeStatus().setVisible(true);
			
			isvg.getProgressBar().setValue(0);
			isvg.getProgressBar().setVisible(true);
			isvg.getTimeStatus().setVisible(true);
			
			recGui.getDownImageLabel().setIcon(new ImageIcon(ObvoRiaApp.class.getResource("/images/loading_blue.gif")));
			isvg.getDownImageLabel().setIcon(new ImageIcon(ObvoRiaApp.class.getResource("/images/loading_blue.gif")));
			
			recGui.setShareDate(new Date());
			isvg.setShareDate(new Date());
			
			recGui.rowColor = new Color(220, 250, 220);
			isvg.setRowColor(new Color(220, 250, 220));
			recGui.rowHoverColor = new Color(210, 250, 210);
			isvg.setRowHoverColor(new Color(210, 250, 210));
			recGui.getUpload().setRunning(true);
			isvg.getUpload().setRunning(true);
			// uploadedFilesId collects each sent part's model id. After the loop, an empty list
			// together with no file id means nothing was sent.
			List<String> uploadedFilesId = new ArrayList<String>();
			long done = 0;
			
			
				log.info(" FileName: (" + filePath + ") Size: ("+fileSize+") Creating Parent row.");
				WSFile.setDriveType(account.getDriveType());
				String rootFolderName = null;
				// FileSplitter writes the parts and returns their paths. The first part's path is
				// saved as the parent's source, and resumeSBUpload later finds the parts' folder
				// from it.
				List<String> splittedFiles = FileSplitter.split(filePath,config);
				
				if(splittedFiles != null &&  splittedFiles.size() > 0){
					rootFolderName = splittedFiles.get(0).replace("\\", "/");
					WSFile.setSourceFilePath(rootFolderName);
				}
				// The save returns the record with its server model id; without a parent id no
				// part is sent and the checks below decide the outcome.
				WSFile = ((SBFile)WSFile).save();
				String parentID = WSFile.getModelID(); 
				if(parentID != null){
					WSFile.setModelID(parentID);
					log.info(" FileName: (" + filePath + ") Size: ("+fileSize+") Parent row creating successfully with modelId :"+parentID);
					// the row can resume the upload, as the single upload's row can
					upload.setDriveModelID(parentID);
					// a Delete (stop) on the running row deletes the parent record
					upload.setId(parentID);
					upload.setSourceFilePath(WSFile.getSourceFilePath());
					upload.setFileType(WSFile.getUploadType());
				}
				
				ICredential credential = Credential.getCredential(account);
				credential.setDriveType(selectedDriveType);
				ResourceBean parentFolderBean = new ResourceBean();
				parentFolderBean.setPath(folderName);
				parentFolderBean.setFolder(true);
				// The folder is created through the running app's access service. A null id leaves
				// parentFolderId null, and the parts then go to getResource with no folder.
				parentFolderBean = TrayApp.getRunningApp().getAccessService().createFolder(parentFolderBean);
				if(parentFolderBean.getId() != null){
					parentFolderId = parentFolderBean.getId();
				}
				if(parentID != null){
					long startTimestmp = System.currentTimeMillis();
					for(String splitFileName : splittedFiles){
						splitFileName	= splitFileName.replace("\\", "/");
						File splitFile = new File(splitFileName);
						if(splitFile.exists()){
							rootFolderName = splitFileName;
							// Clearing the parent's file id before each part means no part
							// continues a drive file id held by the parent record, so each part
							// gets its own drive file.
							WSFile.setFileID(null);
							long splitSize = splitFile.length();
							log.info(" FileName: (" + splitFileName + ") Size: ("+ splitSize +"), uploading to Drive");
							// Each call gets the whole file's size and the bytes sent so far, so
							// one progress bar covers the entire file across all parts.
							ISBFile wsFile = uploadSplitedFileToDrive(credential, WSFile, null, splitFileName, 
									parentFolderId, password, recGui, null, isvg,null,fileSize,done,startTimestmp,TrayApp.getRunningApp());
							// a pause or stop pressed as the part ended stops before the next part
							if((wsFile != null && wsFile.isPaused()) || recGui.isPaused()){
								// a stopped upload's record is deleted: its parts are not resumed
								if("Stop Upload".equals(recGui.getStatusLabel().getText()))
									FileUtils.clearFolder(splitFile.getParentFile());
								return;
							}
							// A part that returns null or has no model id adds nothing to done,
							// and the loop goes on to the next part.
							if(wsFile != null && wsFile.getModelID() != null){
								String modelID = wsFile.getModelID();
								done += splitSize;
								uploadedFilesId.add(modelID);
								log.info(" FileName: (" + splitFileName + ") Size: ("+splitFile.length()+"), Uploaded Successfully. fileID :"+modelID);
							}
						}
					}
					// rootFolderName now holds the last existing part. Its folder is removed only
					// if it is empty; a folder still holding files is left in place and logged as
					// pending.
					int dot = rootFolderName.lastIndexOf('/');
					String base = (dot == -1) ? rootFolderName : rootFolderName.substring(0, dot);
					File tempFileUploadFolder = new File(base);
					if(tempFileUploadFolder.exists()){
						List<File> tempUploadFiles = Arrays.asList(tempFileUploadFolder.listFiles());
						if(tempUploadFiles.isEmpty()){
							log.info("deleting folder :"+base);
							boolean isDeleted = FileUtils.clearFolder(tempFileUploadFolder);
							log.info("folder deleted :"+isDeleted);
						}else{
							log.info(filePath + " is not uploaded successfully, few parts are still pending");
						}
					}
					
				}
				
				
				
				// The parent's own model id serves as its file id, so the check below fails only
				// when there is neither a parent id nor any sent part.
				WSFile.setFileID(WSFile.getModelID());
				log.info("Uploaded File Id: " + WSFile.getFileID()+ "  getModelID  " + WSFile.getModelID());
				if(StringUtils.isEmpty(WSFile.getFileID()) && uploadedFilesId.isEmpty()){
					log.info("Class Name :WebShortcutApp,Function :uploadFile(), Error: File is not successfully uploaded at google drive.");
					throw new Exception("Unable to upload file :"+fileNameOnly+". File is not successfully uploaded at drive." );
				}
				
				recGui.getProgressBar().setVisible(false);
				isvg.getProgressBar().setVisible(false);
				recGui.getTimeStatus().setVisible(false);
				isvg.getTimeStatus().setVisible(false);
				recGui.getPreparing().setText("Preparing File");
				isvg.getPreparing().setText("Preparing File");			
				recGui.getPreparing().setVisible(true);
				isvg.getPreparing().setVisible(true);
				if (password != null)
				{
					WSFile.setPasswdMD5(password);
					WSFile.setSecured(true);
					WSFile.setValid(true);
				}
				else
				{
					WSFile.setSecured(false);
				}
				String shortCutFileExt = "";
				if (isDirectory)
				{
					shortCutFileExt = ".zip";
				}	
				WSFile.setUploadStatus("DONE");
				WSFile.setMailTo(to);
				WSFile = ((SBFile)WSFile).save();
				log.info("Class Name :WebShortcutApp,Function :uploadFile(), Des: Creating upload. ModelID: "+ WSFile.getModelID());
				if(!StringUtils.isEmpty(WSFile.getModelID())){
					IShareService iss = ShareService.waitForSharing();
					if(iss == null) iss = ShareService.getShareService();
					List<IProfile> receipts = iss.getReceivers();
					if (receipts == null) 
					{
						receipts = new ArrayList<IProfile>();
					}
					iss.setReceivers(receipts);
					log.info("Class Name :WebShortcutApp,Function :uploadFile(), Des: Sending Notification Mails");		
					iss.shareWSFile(WSFile,filePath+shortCutFileExt);
					log.info("Class Name :WebShortcutApp,Function :uploadFile(), Des: File Upload Notification Sent.");
					recGui.getStatusLabel().setText("Start Download");
					recGui.getStatusLabel().setVisible(true);
					
				}else{
					log.info("Unable to upload file :"+fileNameOnly+". File is not successfully uploaded at the ObvoRia server.");
				}
				// The rows are first given their finished look and then removed from both views.
				updateSuccessRowLabel(recGui, isvg);
			Outbox.getOutbox().deleteRowFromGrid(recGui, false);
			SmallViewShare.removeRecord((SmallViewGrid)isvg, false);

			if(serviceApp != null && serviceApp.getLblName() != null){
				com.obvoria.core.tray.TrayApp.showNotification("File sent successfully from "+serviceApp.getLblName().getText(), "File:"+ filePath, TrayIcon.MessageType.INFO);
			}
			serviceApp.setMessage("File sent successfully");
		}catch (Exception e) {
			ServiceApp.getRuningServiceApp().setDone(true);
			AuditHelper auditHelper=AuditHelper.getAuditHelper();
			Log.reportServer("Class Name :WebShortcutApp,Function :uploadFile(), Unable to upload file :"+fileNameOnly+". Error: "+e.toString(), auditHelper, e);
			log.info("Failed to upload file :"+fileNameOnly+". Error: "+e.toString());
			e.printStackTrace();
			retryAttempt++;
			if(recGui != null || isvg != null){
				Outbox.getOutbox().deleteRowFromGrid(recGui, false);
				SmallViewShare.removeRecord((SmallViewGrid)isvg, false);
			}
			Object[] options = {"Retry", "Cancel", "Report Error" };
			int confirm = JOptionPane.showOptionDialog(null, "An unexpected error occured during uploading file: " + fileNameOnly + " . Please try again. Retry?",
					null, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null,
					options, options[1]);
			
			// Retry starts over from baseTempFileName, the path before splitting, so the file is
			// split again and a new parent record is saved.
			if (confirm == 0) {
				uploadSplitedFile(baseTempFileName, selectedFileNames, password, isDirectory, note, to, isPrint, printAddress);
			} else if (confirm == 1) {
				com.obvoria.core.tray.TrayApp.showNotification("File upload cancelled", filePath, TrayIcon.MessageType.INFO);
			} else if (confirm == 2) {
				com.obvoria.core.tray.TrayApp.getRunningApp().submitErrorReport(ConfigFile.getConfigFile(false).getEmailID());

			}
			return;
		}
	}
	
	/**
	 * Sends one file, either a part or a resumed single upload, and returns its record after a
	 * DONE save. With resumeWSFile it continues that record. Otherwise it builds a "SINGLE_UPLOAD"
	 * child whose parent id is the parent's model id, or the parent's parent id when that is
	 * empty. A parent file id on an "SBDRIVE" drive marks a paused part being continued: the child
	 * reuses that file id, takes resumeChildId as its model id and keeps the parent's key. Either
	 * parentWSFile or resumeWSFile must be non-null.
	 */
	@Override
	public ISBFile uploadSplitedFileToDrive(ICredential credential, ISBFile parentWSFile,
			ISBFile resumeWSFile, String splitName, String parentFolderId, String password,
			RecordGUI recGui, QuickRecordGUI qrgui, ISmallViewGrid isvg, String resumeChildId, long fileTotalSize, 
			long uploadedSize, long startTimestmp,ObvoRiaApp obvoRiaApp) throws Exception 
	{
		ResourceBean resource = null;
		int len = splitName.split("/").length;
		String fileNameOnly = splitName.split("/")[len-1];
		File splitFile = new File(splitName);
		Long splitFileSize = new Long(0);
		if(splitFile.exists()){
			splitFileSize = splitFile.length();
		}
		try{
			// The sender address comes from the credential, not from the config file as in the
			// whole-file uploads.
			String email = credential.getUserMailID();
			ISBFile WSFile = new SBFile();
			if(parentWSFile != null)
				WSFile.setAccountId(parentWSFile.getAccountId());
			String resumeFileID = null;
			if(resumeWSFile!= null){// resuming a previously started split upload
	 		 	WSFile = resumeWSFile;
	 		 	resumeFileID = resumeWSFile.getFileID();
	 		}else{
				WSFile.setFileName(fileNameOnly);
				WSFile.setEmailID(email);
				WSFile.setOwnerMailID(email);
				WSFile.setFileSize(splitFileSize);
				if(!StringUtils.isEmpty(parentWSFile.getGroupId())){
					WSFile.setGroupId(parentWSFile.getGroupId());
				}
				String modelid = parentWSFile.getModelID();
				if(StringUtils.isEmpty(modelid)){
					modelid = parentWSFile.getParentID();
				}
				WSFile.setParentID(modelid);
				WSFile.setUploadType("SINGLE_UPLOAD");
				resumeFileID = parentWSFile.getFileID();
				if(!StringUtils.isEmpty(resumeFileID) && "SBDRIVE".equals(parentWSFile.getDriveType())){
					WSFile.setFileID(resumeFileID);
					WSFile.setModelID(resumeChildId);
					WSFile.setEncryptionKey(parentWSFile.getEncryptionKey());
				}
	 		}		
		    // Drive type and name always come from the credential, overriding any value a resumed
		    // record held.
		    WSFile.setDriveType(credential.getDriveType());
		    WSFile.setDriveName(credential.getDriveName());
			if(parentWSFile != null)
				WSFile.setMailTo(parentWSFile.getMailTo());
			// Secured starts false and is set again only when a password is given.
			WSFile.setSecured(false);
		
			ProgressIndicator progressIndicator = new ProgressIndicator();
			progressIndicator.setFileTotalSize(fileTotalSize);
			progressIndicator.setUploadedSize(uploadedSize);
			progressIndicator.setQrgui(qrgui);
			progressIndicator.setIsvg(isvg);
			progressIndicator.setRec(recGui);
			progressIndicator.setStartTmstmp(startTimestmp);
			
			// A running tray app is used in preference to the passed obvoRiaApp for finding the
			// drive access service.
			ObvoRiaApp sbApp = null;
			if(TrayApp.getRunningApp() != null){
				sbApp = TrayApp.getRunningApp();
			}else{
				sbApp = obvoRiaApp;
			}
			
			String encryptionKey = StringUtils.generateToken();
			String filePassword = null;
			if (password != null)
			{
				filePassword = password;
				WSFile.setPasswdMD5(filePassword);
				WSFile.setSecured(true);
				WSFile.setValid(true);
				if("SBDRIVE".equals(credential.getDriveType())) {
					// a resumed file keeps the key its first bytes were encrypted with
					if(StringUtils.isEmpty(WSFile.getEncryptionKey()))
						WSFile.setEncryptionKey(encryptionKey);
				} else {
					// Other drive types get an encrypted copy named after the part with ".secure"
					// added; that copy becomes splitName and is the file sent and later deleted.
					String tempFilePath = Constant.TEMP_UPLOADS_PATH+fileNameOnly;
					splitName = encryptFile(splitName, tempFilePath, filePassword);
				}
				WSFile.setSourceFilePath(splitName);
				ServiceApp.getRuningServiceApp().setMessage("File encryption done. Uploading..");
			} else {
				if("SBDRIVE".equals(credential.getDriveType())) {
					// a resumed file keeps the key its first bytes were encrypted with
					if(StringUtils.isEmpty(WSFile.getEncryptionKey()))
						WSFile.setEncryptionKey(encryptionKey);
					WSFile.setSourceFilePath(splitName);
					log.info("Encryption Key generated.");
				}
			}
			WSFile.setSourceFilePath(splitName);
			// parentFolderId, when the caller has one, places the part in the drive folder made
			// for the split.
			resource = WSFile.getResource(splitName,parentFolderId);
			progressIndicator.setResourceBean(resource);
			// A resumed "SBDRIVE" part already has a file id, so the first call that fetches one
			// and the PENDING save are skipped.
			if("SBDRIVE".equals(credential.getDriveType()) && StringUtils.isEmpty(resumeFileID)){
				resource = uploadFileToDrive(credential,sbApp,resource,progressIndicator);
				WSFile.setUploadTT(UPLOAD_TT);
				WSFile.updateWSFile(resource);
				if(StringUtils.isEmpty(WSFile.getFileID())){
					log.info("File Id is not recieved from SBDrive");
					throw new Exception("File Id is not recieved from SBDrive");
				}
				// save as pending before the upload is finished
				WSFile.setUploadStatus("PENDING");
				WSFile = ((SBFile)WSFile).save();
			}
			resource = uploadFileToDrive(credential,sbApp,resource,progressIndicator);
			WSFile.setUploadTT(UPLOAD_TT);
			WSFile.updateWSFile(resource);
			// A paused transfer returns the record as it is, with no DONE save, and callers stop
			// on isPaused().
			if(WSFile.isPaused()){	
				return WSFile;
			}
			log.info(" Uploaded File Id: " + WSFile.getFileID());
			// A missing file id or model id returns null instead of throwing, and callers skip
			// that part.
			if(StringUtils.isEmpty(WSFile.getFileID())){
				log.info(" Error: File is not successfully uploaded at google drive.");
				return null;
			}
			WSFile.setUploadStatus("DONE");
			WSFile = ((SBFile)WSFile).save();
			if(WSFile.getModelID() == null){
				return null;
			}
			// The path deleted is the one actually sent: the part itself, or the ".secure" copy
			// when the part was encrypted locally.
			deleteTempFile(splitName);
			return WSFile;
		}catch(Exception e){
			// The resource's local path is released before the error is reported; the cause is
			// wrapped in a new Exception.
			if(resource != null && resource.getLocalPath() != null){
				ObvoRiaContext.isRemoved(resource.getLocalPath(), true);
				}
			AuditHelper auditHelper=AuditHelper.getAuditHelper();
			Log.reportServer(" Unable to upload file :"+fileNameOnly+" file Size: "+splitFileSize+" . Error:"+e.hashCode()+", Error message :"+e.getMessage(), auditHelper, e);
			log.info("Unable to upload file :"+fileNameOnly+". Error: "+e.toString());
			throw new Exception(e);
		}
	}
	
	
	public void startSendingFile(String note, String to) 
	{
		// Creating reference to the share service
		IShareService iss = ShareService.getShareService();
		
		// Adding note 
		if (note != null && !note.isEmpty())
			iss.setNote(note);
				
		String[] emailArray = null;
		
		// Checking whether any email addresses were entered
		if (to != null && to.replaceAll(" ", "").length() > 0)
		{
			emailArray = to.split(",");
		}
		
		if(emailArray != null && emailArray.length > 0)
		{
			// Creating user profile objects for all users
			List<IProfile> userProfiles = new ArrayList<IProfile>();
			for (int i=0; i<emailArray.length; i++)
			{
				IProfile iup = new Profile();
				iup.setEmail(emailArray[i]);
				// A profile is kept only when getEmail returns non-null after setEmail.
				if(iup.getEmail() != null)
					userProfiles.add(iup);
			}
			iss.setReceivers(userProfiles);
			iss.getEmails();
		}
		
		ShareService.isSharing = false;		
	}
	
	/**
	 * Guards a quick upload with the same in-progress check as processUpload, keyed by the
	 * normalised file path. When the path is busy the call returns without any message.
	 */
	@Override
	public void qUploadFile(QuickServiceApp quickServiceApp, ISBUploadParams iSBUploadParams, ObvoRiaApp obvoRiaApp){
		String filePath = iSBUploadParams.getFilePath().trim();
		filePath = filePath.replace('\\', '/');
		boolean status =  ObvoRiaContext.isProcessing(filePath, true);
		if(!status){
			IConfigFile configFile = ConfigFile.getConfigFile(false);
			qUploadFile(quickServiceApp, iSBUploadParams.getFilePath(), iSBUploadParams.getTo(), configFile,iSBUploadParams.getFileSize(),obvoRiaApp);
			ObvoRiaContext.isRemoved(filePath, true);
		}
	}
	
	/**
	 * Quick-window version of uploadFile for one file or folder, with no password, note or group
	 * handling. A null default account triggers one reload of the accounts. A folder is zipped,
	 * but its original name stays as the record's file name. The file is sent to the account's
	 * drive, saved as DONE and shared, with each stage shown in the window title. Failures remove
	 * the quick row and offer the retry dialog.
	 */
	@Override
	public void qUploadFile(QuickServiceApp quickServiceApp, String fileName, String to,IConfigFile configFile, Long fileSizez, ObvoRiaApp obvoRiaApp) 
	{
		long startTimestmp =  System.currentTimeMillis();
		String baseFileName = fileName;
		File fileToZip = new File(fileName);
		
		int len = fileName.split("/").length;
		String fileNameOnly = fileName.split("/")[len-1];
		
		boolean isDirectory = false;
		IQuickRecordGUI quickIRecordGUI = null;
		
		String password = null;
		UserAccount account = ObvoRiaContext.getSBContext().getDefaultAccount();
		if(account == null){
			ObvoRiaContext.getSBContext().reloadUserAccounts();
			account = ObvoRiaContext.getSBContext().getDefaultAccount();
		}
		JLabel lbl = quickServiceApp.getLblNewLabel();
		String selectedDriveType = account.getDriveType();
		// As in sufficientDriveSpace, a true result means there is not enough room. With one quick
		// process the message shows for three seconds and the upload grid is cleaned. With more
		// than one, the label gets the loader icon and the same text back after three seconds.
		// Either way nothing is uploaded.
		if(FileUtils.isSufficientSpace(fileSizez, selectedDriveType)){
			if (ObvoRiaApp.getQuickProcess() == 1) {
				lbl.setText("There is not enough space available to upload the files/folder.");
				lbl.setVisible(true);
				lbl.setIcon(null);
				try {
					Thread.sleep(3000);
				} catch (Exception e) {
				}
				lbl.setVisible(false);
				QuickServiceApp.cleanUploadGrid();
			} else if (ObvoRiaApp.getQuickProcess() > 1) {
				lbl.setText("There is not enough space available to upload the files/folder.");
				lbl.setIcon(null);
				lbl.setVisible(true);
				try {
					Thread.sleep(3000);
				} catch (Exception e) {
				}
				lbl.setVisible(false);
				lbl.setIcon(new ImageIcon(QuickServiceApp.class.getResource("/images/ajax-loader.gif")));
				lbl.setText("There is not enough space available to upload the files/folder.");
			}
			System.gc();
			return;
		}
		
		// The folder is zipped on this thread while the loader label shows, and fileName then
		// points at the zip.
		if(fileToZip.isDirectory())
		{
			lbl.setText("Please wait. Processing... (" + fileNameOnly + ") ");
			lbl.setIcon(new ImageIcon(QuickServiceApp.class.getResource("/images/ajax-loader.gif")));
			lbl.setVisible(true);
			fileName = FileUtils.createZipFile(fileToZip);
			isDirectory = true;
			lbl.setVisible(false);
			lbl.setText("There is not enough space available to upload the files/folder.");
		}
		long fileSize = 0;
		File file = new File(fileName);
		if(file.exists()){
			fileSize = file.length();
		}
		ResourceBean resource = null;
		try 
		{
			String email = Validation.getDecriptedMailId(configFile);
			ISBFile WSFile = new SBFile();
			WSFile.setFileName(fileNameOnly);
			WSFile.setEmailID(email);
			WSFile.setMailTo(to);
			WSFile.setMailFrom(email);
			WSFile.setFileSize(fileSize);
			WSFile.setSecured(false);
			WSFile.setAccountId(account.getId());
			WSFile.setOwnerMailID(email);
			WSFile.setDriveType(account.getDriveType());
			
			UploadBean upload = new UploadBean();
			WSFile.setFileSize(fileSize);
			upload.setFileSize(fileSize);
			upload.setId(fileNameOnly + "_" + new Date().toString());
			upload.setDriveFileName(fileNameOnly);
			upload.setDriveMailFrom(WSFile.getEmailID());
			upload.setDriveMailTo(WSFile.getMailTo());
			upload.setDriveNameFrom(WSFile.getEmailID());
			upload.setDriveNameTo(WSFile.getMailTo());
			upload.setDriveMessage("");
			upload.setDriveSecure(WSFile.isSecured());
			upload.setFileView("OUTBOX");
		    upload.setCreatedTmstmp(new Date().toString());
		    
			
			// The quick window shows one row for this upload, taken back from its quick outbox.
			quickServiceApp.loadOutboxView(upload);
			quickServiceApp.getMainFrame().setTitle("ObvoRia - Uploading...");
			quickIRecordGUI = quickServiceApp.getQuickOutbox().getRecordGUI();
			quickIRecordGUI.getStatusLabel().setVisible(false);
			quickIRecordGUI.getProgressBar().setVisible(true);
			quickIRecordGUI.getTimeStatus().setVisible(false);
			quickIRecordGUI.getDownImageLabel().setIcon(new ImageIcon(QuickRecordGUI.class.getResource("/images/loading_blue.gif")));
			
			Thread.sleep(1000);
			
			String encryptionKey = StringUtils.generateToken();
			// With no password, "SBDRIVE" only has the key attached, and other drive types send
			// the file unencrypted.
			if("SBDRIVE".equals(account.getDriveType())) {
				WSFile.setEncryptionKey(encryptionKey);
				WSFile.setSourceFilePath(fileName);
			}
			resource = WSFile.getResource(fileName,null);
			ProgressIndicator progressIndicator = new ProgressIndicator();
			progressIndicator.setFileTotalSize(fileSize);
			progressIndicator.setUploadedSize(0);
			progressIndicator.setStartTmstmp(startTimestmp);
			progressIndicator.setQrgui((QuickRecordGUI) quickIRecordGUI);
			
			progressIndicator.setResourceBean(resource);
			ICredential credential = Credential.getCredential(account);
			
			// The same two-step transfer as uploadFile: for "SBDRIVE" a file id is obtained and a
			// PENDING record saved first, and then every drive type makes the transfer call.
			if("SBDRIVE".equals(account.getDriveType())) {
				resource = uploadFileToDrive(credential,obvoRiaApp,resource,progressIndicator);
				WSFile.setUploadTT(UPLOAD_TT);
				WSFile.updateWSFile(resource);
				if(StringUtils.isEmpty(WSFile.getFileID())){
					log.info("File Id is not recieved from SBDrive");
					throw new Exception("File Id is not recieved from SBDrive");
				}
				// save as pending before the upload is finished
				WSFile.setUploadStatus("PENDING");
				WSFile = ((SBFile)WSFile).save();
				if(!StringUtils.isEmpty(WSFile.getModelID())){
					upload.setDriveModelID(WSFile.getModelID());
					upload.setSourceFilePath(WSFile.getSourceFilePath());
					upload.setUploadStatus(WSFile.getUploadStatus());
				}
			} 
			resource = uploadFileToDrive(credential,obvoRiaApp,resource,progressIndicator);
			progressIndicator.setResourceBean(resource);
			WSFile.setUploadTT(UPLOAD_TT);
			WSFile.updateWSFile(resource);
			if(StringUtils.isEmpty(WSFile.getFileID())){
				log.info(" File is not successfully uploaded at google drive.");
				throw new Exception("File is not successfully uploaded.");
			}
			quickIRecordGUI.getDownImageLabel().setIcon(new ImageIcon(QuickRecordGUI.class.getResource("/images/done.png")));
			quickIRecordGUI.getProgressBar().setVisible(false);
			quickIRecordGUI.getTimeStatus().setVisible(false);
			quickServiceApp.getMainFrame().setTitle("ObvoRia - Sending mail..");
			String shortCutFileExt = "";
			if (isDirectory)
			{
				shortCutFileExt = ".zip";
			}	
			// The status shows Done before the model id check, so a failed save shows Done until
			// the catch block removes the row.
			WSFile.setUploadStatus("DONE");
			WSFile.setMailTo(to);
			WSFile = ((SBFile)WSFile).save(); 
			quickServiceApp.getMainFrame().setTitle("ObvoRia - Done.");
			quickIRecordGUI.getStatusLabel().setText("                      Done");
			quickIRecordGUI.getStatusLabel().setVisible(true);
			if(StringUtils.isEmpty(WSFile.getModelID())){
				log.info(" File is not successfully uploaded at the ObvoRia server.");
				throw new Exception("File is not successfully uploaded at the ObvoRia server.");
			}
			
			
			IShareService iss = ShareService.waitForSharing();
			if(iss == null) iss = ShareService.getShareService();
			List<IProfile> receipts = iss.getReceivers();
			if (receipts == null) 
			{
				receipts = new ArrayList<IProfile>();
			}
			iss.setReceivers(receipts);
			log.info("Sending Notification Mails");		
			iss.shareWSFile(WSFile,fileName+shortCutFileExt);
			log.info("File Upload Notification Sent.");
			
			// When no quick process remains, the quick window is cleared.
			if(ObvoRiaApp.getQuickProcess() == 0 ){
				QuickServiceApp.clearQuickServiceApp();
			}
		}catch (Exception e) {
			// The resource's local path is released, the quick row removed and the failure
			// reported before the dialog appears.
			boolean b = resource != null && ObvoRiaContext.isRemoved(resource.getLocalPath(), true);
			System.out.println("FILE IS REMOVE STATUS IN UPLOAD MAP : " + b);
			AuditHelper auditHelper=AuditHelper.getAuditHelper();
			log.info("Failed to upload file :"+fileNameOnly+". Error: "+e.toString());
			Log.reportServer("Class Name :WebShortcutApp,Function :qUploadFile(), Error:Unable to upload file :"+fileNameOnly+". Error: "+e.toString(), auditHelper, e);
			e.printStackTrace();
			if(quickIRecordGUI != null){
				QuickOutbox.getQuickOutbox().deleteRowFromGrid((QuickRecordGUI) quickIRecordGUI);
			}
			retryAttempt++;
			Object[] options = { "Retry", "Cancel", "Report Error" };
			int confirm = JOptionPane.showOptionDialog(null,
					"An unexpected error occured while uploading file :"
							+ fileNameOnly + ". Please try again. Retry?",
							null,
							JOptionPane.YES_NO_OPTION,
							JOptionPane.WARNING_MESSAGE, null, options,
							options[1]);
			// Retry starts again from baseFileName, the path before zipping, so a folder is zipped
			// again. A closed dialog matches no branch and does nothing more.
			if (confirm == 0) {
				if(quickIRecordGUI != null){
					QuickOutbox.getQuickOutbox().deleteRowFromGrid((QuickRecordGUI) quickIRecordGUI);
				}
				fileName = null;
					log.info("Retrying file upload , fileName:" + fileNameOnly
							+ " retry attempt :" + retryAttempt);
					qUploadFile(quickServiceApp, baseFileName, to,
							configFile, fileSizez, obvoRiaApp);
			} else if (confirm == 1) {
				if(quickIRecordGUI != null){
					QuickOutbox.getQuickOutbox().deleteRowFromGrid((QuickRecordGUI) quickIRecordGUI);
				}
				com.obvoria.core.tray.TrayApp.showNotification(
						"File upload cancelled", fileName,
						TrayIcon.MessageType.INFO);
			} else if (confirm == 2) {
				obvoRiaApp.submitErrorReport(
						ConfigFile.getConfigFile(false)
						.getEmailID());
			}

			return;
		}
	}
	/**
	 * Gives a row its finished look, with "Start Download", the done icon and the progress parts
	 * hidden, for either view or both; a null argument is skipped.
	 */
	public void updateSuccessRowLabel(IRecordGUI recordGUI, ISmallViewGrid smallViewGrid) {
		if(recordGUI != null){
			recordGUI.getStatusLabel().setText("Start Download");
			recordGUI.getPreparing().setVisible(false);
			recordGUI.getStatusLabel().setVisible(true);
			recordGUI.getOpenFolderLabel().setVisible(false);
			recordGUI.getHsepartaor().setVisible(false);
			recordGUI.getProgressBar().setVisible(false);
			recordGUI.getTimeStatus().setVisible(false);
			recordGUI.getDownImageLabel().setIcon(new ImageIcon(ObvoRiaApp.class.getResource("/images/done.png")));
		}
		
		if(smallViewGrid != null) {
			smallViewGrid.getStatusLabel().setText("Start Download");
			smallViewGrid.getPreparing().setVisible(false);
			smallViewGrid.getStatusLabel().setVisible(true);
			smallViewGrid.getOpenFolderLabel().setVisible(false);
			smallViewGrid.getHsepartaor().setVisible(false);
			smallViewGrid.getProgressBar().setVisible(false);
			smallViewGrid.getTimeStatus().setVisible(false);
			smallViewGrid.getDownImageLabel().setIcon(new ImageIcon(ObvoRiaApp.class.getResource("/images/done.png")));
		}
	} 

	/**
	 * Quick version of uploadSplitedFile, with no password, groups or pause checks. It saves a
	 * "SPLITTED_UPLOAD" parent with save(fileName, null) and creates a drive folder named after
	 * the file through obvoRiaApp's access service. When the file is over 1024 × FILE_SPLIT_SIZE
	 * bytes, each part is sent with the parent id as resumeChildId, and every part that gets a
	 * model id is deleted. A file at or under that size sends no part, so it passes the check
	 * below only if the saved parent already has a file id.
	 */
	@Override
	public void qUploadSplitFile(QuickServiceApp quickServiceApp, String fileName, String to,IConfigFile configFile, Long fileSizez, ObvoRiaApp obvoRiaApp) {
		String baseFileName = fileName;
		File fileToZip = new File(fileName);
		
		int len = fileName.split("/").length;
		String fileNameOnly = fileName.split("/")[len-1];
		
		int dotIndex = fileNameOnly.lastIndexOf('.');
		String folderName = (dotIndex == -1) ? fileNameOnly : fileNameOnly.substring(0, dotIndex);
		
		boolean isDirectory = false;
		String parentFolderId = null;
		JLabel lbl = quickServiceApp.getLblNewLabel();
		UserAccount account = ObvoRiaContext.getSBContext().getDefaultAccount();
		if(account == null){
			ObvoRiaContext.getSBContext().reloadUserAccounts();
			account = ObvoRiaContext.getSBContext().getDefaultAccount();
		}
		// A true result means there is not enough room; with one quick process the message stays
		// four seconds, with more it stays three, and nothing is uploaded.
		if(FileUtils.isSufficientSpace(fileSizez, account.getDriveType())){
			if (ObvoRiaApp.getQuickProcess() == 1) {
				lbl.setText("There is not enough space available to upload the files/folder.");
				lbl.setIcon(null);
				lbl.setVisible(true);
				try {
					Thread.sleep(4000);
				} catch (Exception e) {
				}
				lbl.setVisible(false);
				QuickServiceApp.cleanUploadGrid();
			} else if (ObvoRiaApp.getQuickProcess() > 1) {
				lbl.setText("There is not enough space available to upload the files/folder.");
				lbl.setIcon(null);
				lbl.setVisible(true);
				try {
					Thread.sleep(3000);
				} catch (Exception e) {
				}
				lbl.setVisible(false);
				lbl.setIcon(new ImageIcon(QuickServiceApp.class.getResource("/images/ajax-loader.gif")));
			}
			System.gc();
			return;
		}
		
		// A folder is zipped on this thread before its size is read, and fileName then points at
		// the zip.
		if(fileToZip.isDirectory())
		{
			lbl.setText("Please wait. Processing... (" + fileNameOnly + ") ");
			lbl.setIcon(new ImageIcon(QuickServiceApp.class.getResource("/images/ajax-loader.gif")));
			lbl.setVisible(true);
			fileName = FileUtils.createZipFile(fileToZip);
			isDirectory = true;
			lbl.setVisible(false);
			lbl.setText("There is not enough space available to upload the files/folder.");
		}
		long fileSize = 0;
		File file = new File(fileName);
		if(file.exists()){
			fileSize = file.length();
		}
		IQuickRecordGUI quickIRecordGUI = null;
		try 
		{
			IConfigFile config = ConfigFile.getConfigFile(false);
			String email = Validation.getDecriptedMailId(config);
			ISBFile WSFile = new SBFile();
			WSFile.setFileName(fileNameOnly);
			WSFile.setEmailID(email);
			WSFile.setMailFrom(email);
			WSFile.setNote("");
			WSFile.setMailTo(to);
			WSFile.setOwnerMailID(email);
			WSFile.setFileSize(fileSize);
			WSFile.setUploadType("SPLITTED_UPLOAD");
			WSFile.setUploadStatus("PENDING");
			WSFile.setDriveType(account.getDriveType());
			WSFile.setSecured(false);
			WSFile.setFileSize(fileSize);
			
			UploadBean upload = new UploadBean();
			upload.setFileSize(fileSize);
			upload.setId(fileNameOnly + "_" + new Date().toString());
			upload.setDriveFileName(fileNameOnly);
			upload.setDriveMailFrom(WSFile.getEmailID());
			upload.setDriveMailTo(WSFile.getMailTo());
			upload.setDriveNameFrom(WSFile.getEmailID());
			upload.setDriveNameTo(WSFile.getMailTo());
			upload.setDriveMessage("");
			upload.setDriveSecure(WSFile.isSecured());
			upload.setFileView("OUTBOX");
		    upload.setCreatedTmstmp(new Date().toString());
		   
		    quickServiceApp.loadOutboxView(upload);
			quickServiceApp.getMainFrame().setTitle("ObvoRia - Uploading...");
			quickIRecordGUI = quickServiceApp.getQuickOutbox().getRecordGUI();
			quickIRecordGUI.getStatusLabel().setVisible(false);
			quickIRecordGUI.getProgressBar().setVisible(true);
			quickIRecordGUI.getTimeStatus().setVisible(false);
			quickIRecordGUI.getDownImageLabel().setIcon(new ImageIcon(QuickRecordGUI.class.getResource("/images/loading_blue.gif")));
			
			Thread.sleep(1000);
			log.info("Saving File To Drive.");
			
			List<String> splittedFiles = null;
			List<String> uploadedFilesId = new ArrayList<String>();
			long done = 0;
			
			// The parent is saved before any part is sent; its model id, parentID, is passed to
			// every part and gates the split loop.
			WSFile = ((SBFile)WSFile).save(fileName,null);
			String parentID = WSFile.getModelID(); 
			boolean uploadStatus = false;
			int splitLength = 0;

			ResourceBean parentFolderBean = new ResourceBean();
			parentFolderBean.setPath(folderName);
			parentFolderBean.setFolder(true);
			parentFolderBean = obvoRiaApp.getAccessService().createFolder(parentFolderBean);
			if(parentFolderBean.getId() != null){
				parentFolderId = parentFolderBean.getId();
			}			
			
			splitLength = 1024*Constant.FILE_SPLIT_SIZE;
			ICredential credential = Credential.getCredential(account);
			// Parts are sent only when a parent record exists and the file is over the threshold.
			// uploadStatus is set after the loop whatever each part returned.
			if (fileSize > splitLength && parentID != null)
			{
				WSFile.setDriveType(account.getDriveType());
				splittedFiles = FileSplitter.split(fileName,config);
				String rootFolderName = null;
				long startTimestmp = System.currentTimeMillis();
				for(String splitFileName : splittedFiles){
					splitFileName	= splitFileName.replace("\\", "/");
					File splitFile = new File(splitFileName);
					if(splitFile.exists()){
						rootFolderName = splitFileName;
						long splitSize = splitFile.length();
						// Parts carry no password and no outbox or share-view row; progress goes
						// to the quick row.
						ISBFile splitwsfile = uploadSplitedFileToDrive(credential, WSFile, null, splitFileName, parentFolderId, null, null, (QuickRecordGUI) quickIRecordGUI, null, parentID,fileSize,done,startTimestmp,obvoRiaApp);
						if(splitwsfile != null && splitwsfile.getModelID() != null){
							String modelID = splitwsfile.getModelID();
							done += splitSize;
							uploadedFilesId.add(modelID);
							FileUtils.deleteFile(splitFile);
						}
					}
				}
				// rootFolderName is the last existing part; its folder is removed only when every
				// part file has been deleted.
				int dot = rootFolderName.lastIndexOf('/');
				String base = (dot == -1) ? rootFolderName : rootFolderName.substring(0, dot);
				File tempFileUploadFolder = new File(base);
				if(tempFileUploadFolder.exists()){
					List<File> tempUploadFiles = Arrays.asList(tempFileUploadFolder.listFiles());
					if(tempUploadFiles.isEmpty()){
						log.info("deleting folder :"+base);
						boolean isDeleted = FileUtils.clearFolder(tempFileUploadFolder);
						log.info("folder deleted :"+isDeleted);
					}else{
						log.info(fileName + " is not uploaded successfully, few parts are still pending");
					}
				}
				uploadStatus = true;
			}
			
			log.info("Uploaded File Id: " + WSFile.getFileID());
			if(StringUtils.isEmpty(WSFile.getFileID()) && !uploadStatus){
				log.info(fileNameOnly+" is not successfully uploaded at google drive.");
				throw new Exception("File is not successfully uploaded.");
			}
			quickIRecordGUI.getDownImageLabel().setIcon(new ImageIcon(QuickRecordGUI.class.getResource("/images/done.png")));
			quickIRecordGUI.getProgressBar().setVisible(false);
			quickIRecordGUI.getTimeStatus().setVisible(false);
			quickServiceApp.getMainFrame().setTitle("ObvoRia - Sending mail..");
			String shortCutFileExt = "";
			if (isDirectory)
			{
				shortCutFileExt = ".zip";
			}	
			WSFile.setUploadStatus("DONE");
			WSFile.setMailTo(to); 
			WSFile = ((SBFile)WSFile).save();
			quickIRecordGUI.getStatusLabel().setText("                      Done");
			quickServiceApp.getMainFrame().setTitle("ObvoRia - Done.");
			quickIRecordGUI.getStatusLabel().setVisible(true);
			if(StringUtils.isEmpty(WSFile.getModelID())){
				log.info(fileNameOnly + " File is not successfully uploaded at the ObvoRia server.");
				log.info("============================================================================================================================");
				throw new Exception("File is not successfully uploaded at the ObvoRia server.");
			}
			
			
			IShareService iss = ShareService.waitForSharing();
			if(iss == null) iss = ShareService.getShareService();
			List<IProfile> receipts = iss.getReceivers();
			if (receipts == null) 
			{
				receipts = new ArrayList<IProfile>();
			}
			iss.setReceivers(receipts);
			log.info(fileNameOnly + " Sending Notification Mails");		
			iss.shareWSFile(WSFile,fileName+shortCutFileExt);
			log.info(fileNameOnly + "File Upload Notification Sent.");

			if(ObvoRiaApp.getQuickProcess() == 0 ){
				QuickServiceApp.clearQuickServiceApp();
			}
		}catch (Exception e) {
			AuditHelper auditHelper=AuditHelper.getAuditHelper();
			log.info("Failed to upload file :"+fileNameOnly+". Error: "+e.toString());
			Log.reportServer("Class Name :SBUpload,Function :qUploadFile(), Error:Unable to upload file :"+fileNameOnly+"file Size :"+fileSize+" Error: "+e.toString(), auditHelper, e);
			if(quickIRecordGUI != null){
				QuickOutbox.getQuickOutbox().deleteRowFromGrid((QuickRecordGUI) quickIRecordGUI);
			}
			
			retryAttempt++;
			Object[] options = { "Retry", "Cancel", "Report Error" };
			int confirm = JOptionPane.showOptionDialog(null,
					"An unexpected error occured while uploading file :"
							+ fileNameOnly + ". Please try again. Retry?",
							null,
							JOptionPane.YES_NO_OPTION,
							JOptionPane.WARNING_MESSAGE, null, options,
							options[1]);
			
			// Retry starts again from baseFileName, the path before zipping and splitting, and
			// saves a new parent record.
			if (confirm == 0) {
				fileName = null;
				log.info("Retrying file upload , fileName:" + fileNameOnly
						+ " retry attempt :" + retryAttempt);
				qUploadSplitFile(quickServiceApp, baseFileName, to,
						configFile, fileSizez, obvoRiaApp);
			} else if (confirm == 1) {
				com.obvoria.core.tray.TrayApp.showNotification(
						"File upload cancelled", fileName,
						TrayIcon.MessageType.INFO);
			} else if (confirm == 2) {
				obvoRiaApp
				.submitErrorReport(
						ConfigFile.getConfigFile(false)
						.getEmailID());
			}
			
			return;
		}
	}
			
	/**
	 * Unlike the whole-file wrapper, this one makes no in-progress check before the split upload.
	 */
	@Override
	public void qUploadSplitFile(QuickServiceApp quickServiceApp, ISBUploadParams iSBUploadParams, ObvoRiaApp obvoRiaApp) {
		IConfigFile configFile = ConfigFile.getConfigFile(false);
		qUploadSplitFile(quickServiceApp, iSBUploadParams.getFilePath(), iSBUploadParams.getTo(), configFile,iSBUploadParams.getFileSize(), obvoRiaApp);
	}

	/**
	 * Writes an encrypted copy of fileName to tempFilePath with ".secure" added and returns that
	 * path. The given key, which callers pass as the user's password, drives AESString.encrypt.
	 * The encrypting stream is flushed and closed before finally closes the underlying stream. An
	 * existing file at that path is overwritten by the FileOutputStream.
	 */
	public String encryptFile(String fileName,  String tempFilePath ,String encryptionKey) throws Exception{
		tempFilePath = tempFilePath+".secure";
		OutputStream os = new FileOutputStream(new File(tempFilePath));
		try {
			OutputStream fileOutStream = AESString.encrypt(encryptionKey, os);
			org.apache.commons.io.FileUtils.copyFile(new File(fileName), fileOutStream);
			fileOutStream.flush();
			fileOutStream.close();
			os.flush();
		} finally {
			os.close();
		}
		return tempFilePath;
	}
	
	
	/**
	 * Returns the first owned group from the AddGroups list whose mail id equals groupEmail,
	 * ignoring case, or null when none matches; only groups the user owns can be recipients.
	 */
	public UserGroup getUserGroup(String groupEmail) {
		 UserGroup group = null;
		 List<UserGroup> ownedGroups = AddGroups.getAddGroups().getUserOwnedGroupsList();
		 for (UserGroup userGroup : ownedGroups) {
			 if(groupEmail.equalsIgnoreCase(userGroup.getGroupMailId())){
				 group=userGroup;
				 break;
			 }
		 }
		 return group;
	 }
}
