/*
 * Manual test scaffolding for uploads. main prints the Program Files folder and getMultipleFroms
 * builds three sample sender configurations. RequestFileUpload is a Runnable that zips a directory
 * when given one and sends the result through SBUpload's quick upload.
 */
package com.obvoria.core.test;

import com.obvoria.core.application.driveservices.SBUpload;
import com.obvoria.core.application.driveservices.ObvoRiaApp;
import com.obvoria.core.bean.ISBUploadParams;
import com.obvoria.core.bean.SBUploadParams;
import com.obvoria.core.gui.QuickUploads.QuickServiceApp;
import com.obvoria.core.network.application.ISBUpload;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.core.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileUploadTest {
	public static void main(String[] args) {

		String programfilesPath=null;
		try{
			 // Prefers the ProgramFiles(X86) variable and falls back to ProgramFiles when it is
			 // unset or when reading it throws.
			 programfilesPath= System.getenv("ProgramFiles(X86)");
			if(programfilesPath==null)
			 programfilesPath= System.getenv("ProgramFiles");
		}catch (Exception e) {
			 programfilesPath= System.getenv("ProgramFiles");
		}
		
		System.out.println(programfilesPath);
	}

	public static List<IConfigFile> getMultipleFroms() {

		// Each entry is a fresh ConfigFile with only an email ID and a password set.
		List<IConfigFile> configs = new ArrayList<IConfigFile>();
		IConfigFile configFile = null;
		configFile = new ConfigFile();
		configFile.setEmailID("first.tester@mail.example");
		configFile.setPassword("PASSWORD_PLACEHOLDER");
		configs.add(configFile);

		configFile = new ConfigFile();
		configFile.setEmailID("second.tester@mail.example");
		configFile.setPassword("PASSWORD_PLACEHOLDER");
		configs.add(configFile);

		configFile = new ConfigFile();
		configFile.setEmailID("third.tester@mail.example");
		configFile.setPassword("PASSWORD_PLACEHOLDER");
		configs.add(configFile);

		return configs;

	}

	// Request class for testing

	class RequestFileUpload implements Runnable {
		File file;
		ObvoRiaApp wsca;
		String fileName;
		String tempFileName;
		boolean isDirectory = false;
		int counter;
		IConfigFile config;
		private String sendTo;
		private QuickServiceApp quickServiceApp;

		/**
		 * As a non-static inner class it can only be created through a FileUploadTest instance. A
		 * directory is zipped here in the constructor; tempFileName then points at the zip while
		 * fileName keeps the original path.
		 */
		public RequestFileUpload(QuickServiceApp quickServiceApp,
				File file, ObvoRiaApp wsca, int count, IConfigFile config) {
			this.file = file;
			this.wsca = wsca;
			this.fileName = file.getAbsolutePath();
			this.tempFileName = fileName;
			this.counter = count;
			this.config = config;
			this.quickServiceApp=quickServiceApp;
			if (file.isDirectory()) {
				tempFileName = FileUtils.createZipFile(file);
				isDirectory = true;
			}
		}

		/**
		 * Must be called before run, otherwise the recipient passed to the upload parameters is
		 * null.
		 */
		public void setSendTo(String sendTo) {
			this.sendTo = sendTo;
		}

		@Override
		public void run() {
			String uploadPath = tempFileName.replace("\\", "/");
			File file = new File(uploadPath);
			Long fileSize = FileUtils.getDirSize(file);
			ISBUploadParams iSBUploadParams = new SBUploadParams();
			iSBUploadParams.setFilePath(uploadPath);
			iSBUploadParams.setTo(sendTo);
			iSBUploadParams.setFileSize(fileSize);
			ISBUpload isbUpload = new SBUpload();
			isbUpload.qUploadFile(quickServiceApp, iSBUploadParams, wsca);
			
		}
	}

}
