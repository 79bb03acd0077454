/*
 * Keeps a per-account list of Drive file IDs and their file names in a text file under the data
 * directory. The download map is used for the INBOX view and the upload map for any other view.
 * updateMetadataFileStatus appends one fileID^name| record, and getMetadataFileStatus reads the
 * whole file, which splitRecords and addDownloadInMap turn into an ID-to-name map. checkFileStatus
 * and getFileName look up an UploadBean's Drive file ID in that map, rereading the file on each
 * call.
 */
package com.obvoria.core.utils;

import com.obvoria.core.application.driveservices.IRecordGUI;
import com.obvoria.core.bean.UploadBean;
import com.obvoria.core.constants.Constant;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.IConfigFile;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileDownloadStatus {
	/**
	 * trayRow and its upload must be non-null; nothing is written when no config is available.
	 */
	public static void updateMetadataFileStatus(String fileID, String fileOnlyName, IRecordGUI trayRow) {
		IConfigFile config = ConfigFile.getConfigFile(false);
		File mapFile = null;		
		BufferedWriter bufWriter = null;
		if(config != null){
			// Keeps only the part after the last slash, so "docs/a/report.pdf" becomes
			// "report.pdf".
			int len = fileOnlyName.split("/").length;
			fileOnlyName = fileOnlyName.split("/")[len - 1];
			try{
				String fileView = trayRow.getUpload().getFileView();
				if("INBOX".equals(fileView)){
					mapFile = new File(Constant.DIRECTORY_PATH_DATA  + Constant.DOWNLOAD_MAP + config.getEmailID() + ".txt");
					
				}else{
					mapFile = new File(Constant.DIRECTORY_PATH_DATA  + Constant.UPLOAD_MAP + config.getEmailID() + ".txt");
				}
				
				if(!mapFile.exists()){
					mapFile.createNewFile();
				}
				
				// Append mode keeps earlier records, and UTF-8 matches the reader in
				// getMetadataFileStatus.
				OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(mapFile,true),"UTF-8");
				bufWriter = new BufferedWriter(writer);				
				if(mapFile.length() != -1){	
					// "^" separates the ID from the name and "|" ends the record, so a name
					// containing "|" would be read back as separate records.
					bufWriter.write(fileID + "^" + fileOnlyName + "|");
				}
				
			}catch(IOException e){
				Log.write(e.getMessage());
				e.printStackTrace();
			}finally{
				// Flushing and closing in finally pushes out what was buffered and releases the
				// file even after an IOException.
				try {
					if(bufWriter != null){
						bufWriter.flush();
						bufWriter.close();
					}
				} catch (IOException  ioe) {
					Log.write(ioe.getMessage());
					ioe.printStackTrace();
				}
			}
		}
	}


	public static Map<String, String> getMetadataFileStatus(UploadBean ub) {
		StringBuffer strContent = null; 
		StringBuffer strContent1 = null;
		File file = null;
		IConfigFile config = ConfigFile.getConfigFile(false);
		if(config != null){
			File tempDir = new File(Constant.DIRECTORY_PATH_DATA);
			if(!tempDir.exists()){
				// mkdir creates only the last directory level.
				tempDir.mkdir();
			}
			String fileView = ub.getFileView();
			if("INBOX".equals(fileView)){
				file = new File(Constant.DIRECTORY_PATH_DATA  + Constant.DOWNLOAD_MAP + config.getEmailID() + ".txt");
			}else{
				file = new File(Constant.DIRECTORY_PATH_DATA  + Constant.UPLOAD_MAP + config.getEmailID() + ".txt");
			}
			// On first access an empty file is created and null returned, the same result as
			// having no records; if creation fails, strContent stays null and null is returned.
			if(file == null || !file.exists()){
				try {
					file.createNewFile();
					return null;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}else{
				strContent = new StringBuffer("");
				strContent1 = new StringBuffer("");
				InputStreamReader fin = null;
				try{
					fin = new InputStreamReader(new FileInputStream(file),"UTF-8");
					int ch;
					// Reads one character at a time into memory, holding the whole file.
					while((ch = fin.read()) != -1){
						strContent.append((char) ch);
					}
					fin.close();			
				}catch(FileNotFoundException e){
					Log.write("File "+file.getAbsolutePath() +" could not be found on filesystem");
					return null;
				}
				catch(IOException ioe){
					Log.write("Exception while reading the file"+ioe);
					try {
						if(fin != null){
							fin.close();
						}
					} catch (IOException e) {
						Log.write(e.getMessage());
					}
					return null;
				}
			}
		}
		// Null here means no config was available.
		if(strContent == null){
			return null;
		}
		return splitRecords(strContent);
	}

	public static Map<String, String> splitRecords(StringBuffer strContent){
		List <String> readDownloadList = new ArrayList<String>();
		String str = new String(strContent);			
		// The trailing "|" leaves an empty last segment, which is dropped, so "f1^a|f2^b|" gives
		// two records.
		String[] strObjects = str.split("\\|");
		Map<String, String> downloadMap = null;

		for (String strs : strObjects){
			if(!StringUtils.isEmpty(strs)){
				readDownloadList.add(strs);
			}
		}
		downloadMap = addDownloadInMap(readDownloadList);

		return downloadMap;
	}

	public static Map<String, String> addDownloadInMap(List<String> records ) {

		Map<String, String> setfileIDAndValue = new HashMap<String, String>();
		// No records gives null rather than an empty map; both callers check for both cases.
		if (records != null && records.size() != 0) {
			for (String keyValue : records) {
				// Limit -1 keeps trailing empty parts, so "f1^" gives ["f1", ""] and an empty name
				// is stored.
				String[] kv = keyValue.split("\\^", -1);
				// A record is skipped only when both ID and name are empty, as with "^".
				if(StringUtils.isEmpty(kv[0]) && StringUtils.isEmpty(kv[1])){
					continue;
				}
				// A duplicate ID is overwritten by the later record, so "f1^a|f1^b|" maps f1 to b.
				setfileIDAndValue.put(kv[0], kv[1]);
			}
		}else{
			return null;
		}
		return setfileIDAndValue;
	}

	public static boolean checkFileStatus(UploadBean ub){
		// Items of type MESSAGE are never tracked and always report false.
		if(ub == null || ub.getDriveFileID() == null || "MESSAGE".equals(ub.getFileType())){
			return false;
		}
		String fileKey = ub.getDriveFileID();
		Map<String, String> filestatus = getMetadataFileStatus(ub);
		if(filestatus == null || filestatus.size() == 0){
			return false;
		}
		String avail = filestatus.get(fileKey);
		// Any stored name counts, including an empty one.
		if(avail != null){
			return true;
		}
		return false;
	}
	
	public static String getFileName(UploadBean ub){
		if(ub == null || ub.getDriveFileID() == null){
			return null;
		}
		String fileKey = ub.getDriveFileID();
		Map<String, String> filestatus = getMetadataFileStatus(ub);
		if(filestatus == null || filestatus.size() == 0){
			return null;
		}

		// A linear scan that gives the same result as filestatus.get(fileKey).
		for(Map.Entry<String, String> entry : filestatus.entrySet()) {
			if(fileKey.equals(entry.getKey())) {
				return entry.getValue();
			}
		}
		return null;
	}
}
