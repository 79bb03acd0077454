/*
 * Declares the operations that each drive back end offers the application: saving and uploading a
 * file from a start point within a given size, fetching and downloading files, checking whether a
 * stored file has expired or been deleted, creating the app folder, reading quota and free space,
 * and logging out. Progress is shown through the record views passed in (RecordGUI,
 * QuickRecordGUI, ISmallViewGrid). uploadFileFromUI takes the user's choices for encryption,
 * password, security level, expiry, compression, splitting and source folder.
 */
package com.obvoria.core.application.driveservices;

import com.google.api.client.googleapis.auth.oauth2.GoogleCredential;
import com.google.gdata.util.ServiceException;
import com.obvoria.core.bean.UploadBean;
import com.obvoria.core.gui.QuickUploads.ISmallViewGrid;
import com.obvoria.core.gui.QuickUploads.QuickRecordGUI;
import com.obvoria.core.gui.RecordGUI;
import com.obvoria.core.network.application.ISBFile;
import com.obvoria.core.network.user.IConfigFile;

import java.io.IOException;

public interface IDriveService {

		ISBFile saveFileToDrive(String file,IDriveSecurityPolicy securityPolicy, RecordGUI rec,QuickRecordGUI qrgui, ISmallViewGrid isvg,ISBFile isb, long startPoint, long fileSize) throws Exception ;
	
		ISBFile getFileFromDrive(String file_id, ISBFile isb, IDriveSecurityPolicy securityPolicy,IRecordGUI rec) ;
		
		boolean isExpired(String file_id) ;

		boolean isDeleted(String file_id); 
		
		IConfigFile createFolder(IConfigFile configFile) throws Exception ;
		
		String getSecureFileName();

		void setSecureFileName(String fileName);
		
		void downloadFileFromTray(IRecordGUI irg);
		
		void uploadFileFromUI(UploadBean bean, IConfigFile configFile, String sourceFile, boolean isEncryptionRequired, String securityPassword, String securityLevel,
				String expiryDate, boolean compressed,  boolean shouldSplit, String sourceFolder);
		
		void logOut(IConfigFile configFile);

		void getQuota(IConfigFile configFile) throws Exception;

		String uploadFile(String java_io_file,GoogleCredential o,RecordGUI rec,QuickRecordGUI qrgui, ISmallViewGrid isvg, long startPoint, long fileSize) throws IOException, ServiceException,InterruptedException, Exception;
		
		Long checkSpaceAvailable(IConfigFile configFile);
	}
