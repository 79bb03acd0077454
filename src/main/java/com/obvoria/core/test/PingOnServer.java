/*
 * Runs an endless connectivity monitor. main repeatedly times a request to a target site through
 * checkConnection and counts non-200 results. While requests fail, it checks a second site at most
 * every ten seconds. Each attempt adds one line to a single growing buffer, and every thirty
 * seconds the whole buffer is appended to a report file in PingReport under the user's home
 * folder.
 */
package com.obvoria.core.test;

import com.obvoria.core.utils.DateUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PingOnServer {

	private final static String URL_TO_CHECK = "http://www.pingtarget.example/";
	
	private final static String GOOGLE_URL = "http://www.google.com/";

	/**
	 * Returns the HTTP status code, or 0 when the URL is malformed or the request fails, since
	 * every exception is swallowed; the connection is always disconnected.
	 */
	public static int checkConnection(String url) {
		int statusCode = 0;
		HttpURLConnection httpConnection = null;
		try {
			URL pageUrl = new URL(url);
			httpConnection = (HttpURLConnection) pageUrl.openConnection();
			statusCode = httpConnection.getResponseCode();
		} catch (Exception e) {
		} finally {
			if (httpConnection != null) {
				httpConnection.disconnect();
			}
		}
		return statusCode;
	}
	
	public static void writeDataInFile(String content,String folderPath,String timeStamp){
		// Colons are dropped and spaces become underscores to form the file name, e.g. 10:15:30 AM
		// gives pingReport_101530_AM.txt; the file is then opened in append mode.
		timeStamp=timeStamp.replace(":", "").replace(" ", "_");
		try {
			File file=new File(folderPath+"/pingReport_"+timeStamp+".txt");
			if(!file.exists()){
				file.createNewFile();
			}
			FileWriter fw = new FileWriter(file.getAbsoluteFile(),true);
			BufferedWriter bw = new BufferedWriter(fw);
			bw.write(content+"\n");
			bw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static String getTxnId() {
		StringBuffer sbf = new StringBuffer(256);
		sbf.append(UUID.randomUUID().toString().toUpperCase());
		return sbf.toString();
	}

	public static void main(String[] args) {
		long startTime = -1;
		int count = 0;
		int status = 0;
		int failureSatus = 0;
		String reportTime=null;
		int google_Responce=0;
		long googleTimeStamp=System.currentTimeMillis();
		long printLogs=System.currentTimeMillis();
		Map<String, StringBuilder> map=new HashMap<String,StringBuilder  >();
		String path=System.getProperty("user.home");
		String txnID=getTxnId();
		StringBuilder content = new StringBuilder();
		File createFolder=new File(path+"/PingReport");
		if(!createFolder.exists()){
			createFolder.mkdir();
		}
		
		// There is no pause between iterations, so requests follow each other as fast as they
		// complete; startTime is reused below to hold the elapsed milliseconds.
		while (true) {
			startTime = System.currentTimeMillis();
			 reportTime=DateUtils.formatDate(new Date());
			status = checkConnection(URL_TO_CHECK);
			startTime = System.currentTimeMillis() - startTime;
			if (status != 200) {
				// The second site is checked only on failure and at most once per ten seconds. Its
				// code is reset to 0 after each line, so it appears only on the line where it was
				// checked.
				if(System.currentTimeMillis() - googleTimeStamp >10000){
					google_Responce=checkConnection(GOOGLE_URL);
					googleTimeStamp=System.currentTimeMillis();
				}
				failureSatus++;
			}
			// count is incremented inside the append, so the first line is numbered 0 but reports
			// its failures out of 1.
			content.append(count++ + ".");
			content.append(" "+reportTime);
			content.append(", response code:"+status);
			content.append(", responce Time:"+startTime);
			if(google_Responce!=0){
				content.append(", google ping Status:"+google_Responce);
			}
			content.append(", failure Status:" + failureSatus + "/" + count);
			content.append("\n");
			google_Responce=0;
			// txnID never changes, so the map holds one entry whose buffer keeps every line
			// written so far.
			map.put(txnID, content);
			// The buffer is never cleared, so each write after thirty seconds copies the full
			// history into a file named after the current report time.
			if(System.currentTimeMillis() - printLogs>30000){
				System.out.println("Status :" + failureSatus + "/" + count);
				for (String key : map.keySet()) {
					StringBuilder builder=map.get(key);
					writeDataInFile(builder.toString(),createFolder.getAbsolutePath(),reportTime);
					printLogs=System.currentTimeMillis();
		        }
			}
		}
	}
}
