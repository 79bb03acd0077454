/*
 * Exercises file uploads. authFileUpload logs in and starts an UploadThread for the first file in
 * a folder. Each UploadThread builds an SBFile describing the file, a progress indicator and a
 * drive access service, then uploadFile saves the file record. main only checks whether a fixed
 * sample file exists; AuthUploadThread runs the login-and-upload path on its own thread.
 */
package com.obvoria.core.test;

import com.obvoria.core.application.driveservices.IProgressIndicator;
import com.obvoria.core.application.driveservices.ProgressIndicator;
import com.obvoria.core.client.Client;
import com.obvoria.core.client.oAuth.AccessScope;
import com.obvoria.core.client.oAuth.IAccessService;
import com.obvoria.core.client.oAuth.google.GoogleAccessService;
import com.obvoria.core.client.oAuth.sbdrive.SBDriveAccessService;
import com.obvoria.core.network.application.ISBFile;
import com.obvoria.core.network.application.SBFile;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.core.network.user.UserAccount;
import com.obvoria.core.server.Credential;
import com.obvoria.core.server.ICredential;
import com.obvoria.core.utils.StringUtils;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * @category Testing class
 * @description To Test file uploads with obvoria
 *
 */
public class TestUpload {
	
	/**
	 * Set when the class loads, so the time printed by UploadThread counts from then, not from the
	 * thread's start.
	 */
	private static long startTimestamp = (new Date()).getTime();
	
	public static void main(String[] args) {
		File testFile = new File("D:/test/sample_10mb.zip");
		if (testFile.exists()) {
			System.out.println("file name :" + testFile.getName());
		} else {
			System.out.println("file does not exists");
		}
	}

	/**
	 * A null login reply ends this quietly; any non-null reply, even one carrying an error, goes
	 * on to upload.
	 */
	private void authFileUpload(String username, String password,
			String filesFolder, String to) {
		IConfigFile configFile = validateLogin(username, password);
		if (configFile == null) {
			// login failed
			return;
		}
		File fileSourceFolder = new File(filesFolder);
		if (fileSourceFolder.exists() && fileSourceFolder.isDirectory()) {
			// The File API does not promise an order for listFiles, so the "first" file is
			// whichever one the platform lists first.
			List<File> files = Arrays.asList(fileSourceFolder.listFiles());
			int iKey = 0;
			for (File file : files) {
				new Thread(new UploadThread(
						file.getAbsolutePath(), configFile,
						to)).start();
				
				// only the first file of the folder is uploaded
				iKey++;
				// iKey is already 1 after the first pass, so exactly one upload thread starts for
				// a non-empty folder.
				if(iKey > 0) {
					break;
				}
			}
		}
	}

	/**
	 * getSbfile runs first because the progress indicator takes its total size from the SBFile.
	 */
	private void prepareUpload(String filePath, IConfigFile configFile, String to) {
		
		ISBFile webShortCutFile = getSbfile(filePath, configFile, to);
		IProgressIndicator progressIndicator = getProgressIndicator(webShortCutFile);
		IAccessService accessService = getAccessService(configFile);
		uploadFile(accessService, configFile, filePath, webShortCutFile, progressIndicator);
	}
	
	/**
	 * A "SUCCESS" reply with two-step authentication is returned at once, message kept. Any other
	 * "SUCCESS" reply has message and error cleared, so none of the checks below match. For
	 * example, message "SUCCESS" and error null gives message null, and the "ERROR" and error-code
	 * tests are all false.
	 */
	private IConfigFile validateLogin(String username, String password) {
		IConfigFile configFile = new ConfigFile();
		configFile.setEmailID(username);
		configFile.setPassword(password);
		configFile.setMessage("Login");

		configFile = Client.saveRemoteConfigFile(configFile,
				"validateUserByPassword");

		if (configFile != null) {
			String validateMessage = configFile.getMessage();
			if ("SUCCESS".equals(validateMessage)) {
				String email = configFile.getEmailID();
				if (configFile.getTwoStepAuthentication()) {
					return configFile;
				}
				if ("GOOGLE".equals(configFile.getDriveType())
						&& !StringUtils.isEmpty(email) && email.endsWith("@gmail.com")
						&& StringUtils.isEmpty(configFile.getAccessToken())) {
				}

				configFile.setMessage(null);
				configFile.setError(null);
			}
			// The error code is printed only when the message is "ERROR" and the code is the mail
			// failure; the other codes are checked only when the message is not "ERROR".
			if ("ERROR".equals(configFile.getMessage())) {
				if ("TWO_WAY_AUTH_MAIL_FAILER".equals(configFile.getError())) {
					System.out.println("Two way authentication mail failed");
					System.out.println("Please login again");
				}

			} else if ("UN_ACTIVATED".equals(configFile.getError())) {
				System.out.println("Please activate your account to login.");
				System.out.println("User account is not activated.");
			} else if ("AUTHENTICATION_FAILED".equalsIgnoreCase(configFile.getError())) {
				System.out.println("User Authentication failed. Incorrect emailId and password");
			} else if ("CONNECTION_REFUSED".equals(configFile.getError())) {
				System.out.println("Connection Refused");
			}
		}
		return configFile;
	}

	/**
	 * Builds a credential from the config's token, drive type and email, then picks the service by
	 * drive type.
	 */
	private IAccessService getAccessService(IConfigFile configFile) {
		String driveType = configFile.getDriveType();
		if (StringUtils.isEmpty(driveType)) {
			driveType = configFile.getDriveType();
		}
		ICredential credential = null;
		IAccessService accessService = null;
		UserAccount account = new UserAccount();
		account.setAccessToken(configFile.getAccessToken());
		account.setDriveType(driveType);
		account.setEmailID(configFile.getEmailID());
		credential = Credential.getCredential(account);

		// "GOOGLE" and "SBDRIVE" get a service; any other type returns null, and so does a null
		// type.
		if (driveType != null) {
			if (driveType.equals("GOOGLE")) {
				accessService = GoogleAccessService.getAccessService(credential,
						AccessScope.Request);
			} else if (driveType.equals("SBDRIVE")) {
				accessService = SBDriveAccessService.getAccessService(credential,
						AccessScope.Request);
			}
			return accessService;
		}
		return null;
	}
	
	/**
	 * Gives the record a 16-character token as file ID, marks it "DONE", fills in the request
	 * token from the config when missing, then saves it. Any exception, including a failed cast,
	 * returns "ERROR".
	 */
	private String uploadFile(IAccessService accessService,
			IConfigFile configFile, String filePath, ISBFile WSFile,
			IProgressIndicator progressIndicator) {
		try {
			String to = WSFile.getMailTo();
			WSFile.setFileID(StringUtils.generateToken(16));

			if(!StringUtils.isEmpty(WSFile.getFileID())) {
				WSFile.setUploadStatus("DONE");
				WSFile.setMailTo(to);
				if (WSFile.getRequestToken() == null) {
					WSFile.setRequestToken(configFile.getRequestToken());
				}
				
				// The cast needs the concrete SBFile that getSbfile creates; save returns the
				// stored record, whose model ID is printed.
				WSFile = ((SBFile) WSFile).save();
				System.out.println(" Creating upload. ModelID: "+WSFile.getModelID());
				System.out.println(filePath+" successfully uploaded");
			}
			
			return "SUCCESS";
		} catch (Exception e) {
			System.out.println("ERROR OCCURED WHILE UPLOADING FILE.");
			e.printStackTrace();
		}
		return "ERROR";
	}

	/**
	 * Normalises backslashes and takes the last path segment as the name: "D:\test\a.zip" becomes
	 * "D:/test/a.zip", splits to D:, test and a.zip, and gives "a.zip". split drops trailing empty
	 * strings, so "dir/" gives "dir".
	 */
	private ISBFile getSbfile(String filePath, IConfigFile configFile, String to) {
		long fileSize = 0L;
		String fileNameOnly = null;

		String email = configFile.getEmailID();
		String absoluteFilePath = filePath.trim().replace('\\', '/');
		int len = absoluteFilePath.split("/").length;
		fileNameOnly = absoluteFilePath.split("/")[len - 1];

		System.out.println("FileName: (" + absoluteFilePath + ")");
		File file = new File(absoluteFilePath);
		// A missing file leaves fileSize at 0, so the SBFile gets no size.
		if (file.exists()) {
			fileSize = file.length();
		}
		ISBFile WSFile = new SBFile();
		if (!StringUtils.isEmpty(fileNameOnly)) {
			WSFile.setFileName(fileNameOnly);
			WSFile.setSourceFilePath(filePath);
		}

		WSFile.setEmailID(email);
		WSFile.setMailFrom(email);
		WSFile.setNote("testing..");
		WSFile.setMailTo(to);
		WSFile.setOwnerMailID(email);
		if (fileSize != 0) {
			WSFile.setFileSize(fileSize);
		}

		WSFile.setIsPrint(false);
		String driveType = configFile.getDriveType();
		WSFile.setDriveType(driveType);
		WSFile.setAccountId(configFile.getAccountID());
		// A separate 10-character token used as the temporary row ID.
		String tempRowID = StringUtils.generateToken(10);
		WSFile.setTempRowID(tempRowID);
		return WSFile;

	}
	
	/**
	 * Starts at zero bytes uploaded against the file's total size, with no GUI objects attached.
	 */
	private IProgressIndicator getProgressIndicator(ISBFile shortCutFile) {
		ProgressIndicator progressIndicator = new ProgressIndicator();
		progressIndicator.setFileTotalSize(shortCutFile.getFileSize());
		progressIndicator.setUploadedSize(0L);
		progressIndicator.setQrgui(null);
		progressIndicator.setIsvg(null);
		progressIndicator.setRec(null);
		progressIndicator.setStartTmstmp((new Date()).getTime());
		return progressIndicator;
	}

	/**
	 * Keeps the arguments for one prepareUpload call on its own thread.
	 */
	class UploadThread implements Runnable {
		
		String filePath; 
		IConfigFile configFile;
		String to;

		public UploadThread(String filePath, IConfigFile configFile, String to) {
			this.filePath = filePath;
			this.configFile = configFile;
			this.to = to;
		}

		@Override
		public void run() {
			prepareUpload(filePath, configFile, to);
			// Elapsed milliseconds since class load, not since this thread began.
			System.out.println("Total Time Taken by upload process "+filePath+" is "+ (System.currentTimeMillis() - startTimestamp));
		}
	}

	/**
	 * Lets authFileUpload run off the caller's thread.
	 */
	class AuthUploadThread implements Runnable {
		String username;
		String password;
		String filesFolder;
		String to;

		public AuthUploadThread(String username, String password,
				String filesFolder, String to) {
			this.username = username;
			this.password = password;
			this.filesFolder = filesFolder;
			this.to = to;
		}

		@Override
		public void run() {
			authFileUpload(username, password, filesFolder, to);
		}
	}
}
