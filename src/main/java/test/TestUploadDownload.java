/*
 * Load-test worker: each instance is a Runnable that, for a configured number of iterations, gets
 * an access token, creates and uploads a file, downloads it back and checks its size, timing every
 * step into an AuditTrace. Counters and running averages live in instance fields, so each thread
 * keeps its own. bucketMap is static and shared by all instances, guarded by synchronizing on it.
 * run() may first write an encrypted per-thread copy of the upload file, and at the end it prints
 * a summary through TimeLines.
 */
package test;

import com.obvoria.databank.client.DataBankClient;
import com.obvoria.databank.client.util.AESString;
import com.obvoria.databank.client.util.AuditTrace;
import com.obvoria.databank.client.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

class TestUploadDownload implements Runnable{
	
	private Logger log = Logger.getLogger(TestUploadDownload.class);
	
	/**
	 * Shared latency histogram keyed "BUCKET_<upper bound>"; every read or write of it happens
	 * inside synchronized(bucketMap).
	 */
	public static Map<String, Integer> bucketMap = new HashMap<String, Integer>();

	String THREAD_ID;
	int UTC 		= 0;
	int DTC  		= 0;
	int ATC			= 0;
	int RTC			= 0;
	
	long URTT		= 0L;
	long DRTT 		= 0L;
	long ARTT		= 0L;
	long RTT		= 0L;
	
	long AVG_UTT 	= 0L;
	long AVG_DTT 	= 0L;
	long AVG_ATT	= 0L;
	long AVG_RTT	= 0L;
	
	int uploadFailCount 	= 0;
	int downloadFailCount	= 0;
	int accessFailCount		= 0;
	
	/**
	 * Set when the instance is created, not when run() starts, so the thread's total time includes
	 * any wait before it runs.
	 */
	long threadStartTime = System.currentTimeMillis();
	
	public TestUploadDownload(String thID) {
		THREAD_ID = thID;
	}
	
	@Override
	public void run() {
		
		String accessToken					= null;
		long accessTimeStamp				= 0L;
		String fileId 						= null;
		String filePath						= ConfigProperties.uploadFilePath;
		File uploadFile						= new File(filePath);
		// Size of the plain file, read before any encryption; downloadFile compares the downloaded
		// length against this value.
		long uploadFilSize					= uploadFile.length();
		boolean isSuccess					= false;
		String securedFilePath 				= null;
		
		String secureKey		= ConfigProperties.secureKey;
						
		if(!Util.isEmpty(secureKey)){
			FileOutputStream fileOutputStream = null;
			try {
				// The thread id in the name keeps concurrent threads from writing the same
				// encrypted file.
				securedFilePath 	= filePath+ "_" + this.THREAD_ID+".secure";
				File secureFile	= new File(securedFilePath);
				fileOutputStream = new FileOutputStream(secureFile);
				OutputStream out = AESString.encrypt(secureKey, fileOutputStream );
			
				FileUtils.copyFile(new File(filePath), out);
				
				out.flush();
				
				out.close();
				
				// Reached only after the copy completes; if any step throws, filePath stays the
				// plain file and secureKey is set to null, so downloads get no key.
				filePath = securedFilePath;
				
			} catch (Exception e) {
				
				e.printStackTrace();
				this.log.error(e);
				secureKey = null;
			} finally {
				IOUtils.closeQuietly(fileOutputStream);
			}
		}else {
			secureKey = null;
		}
							
		String downloadFileName = ConfigProperties.downloadFileName;
		
		int index = downloadFileName.lastIndexOf('.');
		
		// Splits at the last dot: "report.txt" gives name "report" and suffix "txt", while "data"
		// gives "data" and an empty suffix.
		String name 	= (index == -1) ? downloadFileName : downloadFileName.substring(0, index);
		String suffix 	= (index == -1) ? "" : downloadFileName.substring(index+1);
		
		for (int rc = 0; rc < ConfigProperties.iterations; rc++) {
			
			AuditTrace trace = new AuditTrace();
			
			trace.setParameter("THREAD_ID", THREAD_ID);
			trace.setParameter("TXN_ID", trace.getAuditId());
			
			DataBankClient dataBankClient= DataBankClient.getDataBankClient();
			
			//getting Access Token
			accessTimeStamp = System.currentTimeMillis();
			accessToken = null;
			
			System.out.println("getting AccessToken..");
			
			try {
				
				accessToken = dataBankClient.getAccessToken(ConfigProperties.username, ConfigProperties.password);
				
			} catch (Exception e) {
				
				trace.setException(e);
				trace.setParameter("A_EXCP", e.toString());
				
			} finally{
				// In finally so the attempt is counted and timed whether or not the call threw.
				ATC ++;
				// the token itself is never written out, only whether one was obtained
				String maskedToken = (accessToken == null) ? null : "****";
				trace.setParameter("ACC_TOKEN", maskedToken);
				System.out.println("AccessToken="+maskedToken);
				accessTimeStamp = (System.currentTimeMillis() - accessTimeStamp);
				
				System.out.println("ACCESS_TT="+accessTimeStamp);
				trace.setParameter("A_TT", accessTimeStamp);
				ARTT += accessTimeStamp;
				// Integer average: after two attempts taking 120 and 131 ms, ARTT is 251 and
				// AVG_ATT is 125.
				AVG_ATT = (ARTT/ATC);
			}
			
			
			if(accessToken != null){
				
				trace.setParameter("A_STATUS", true);
				trace.setParameter("FILE_SIZE", uploadFilSize);
				
				System.out.println("uploading file.");
			
				fileId = uploadFile(filePath, accessToken, dataBankClient, trace);
				
				System.out.println("file upload done, fileId="+fileId);
				
				// fileId is null only when creating the file failed; an id from a failed content
				// upload still leads to a download attempt.
				if(fileId != null){
					
					System.out.println("downloading file, fileId="+fileId);
					
					isSuccess = downloadFile(name, suffix, accessToken, secureKey, rc, fileId, uploadFilSize, dataBankClient, trace);
					
					System.out.println("file upload done, status="+isSuccess);
				}
				
			}else {
				accessFailCount ++;
				trace.setParameter("A_STATUS", false);
			}
			
			trace.setParameter("REQ_TYPE", "RT_LOAD");
			
			trace.end();
			
			long time = trace.getTt();
			updateBucketMap(time);
			RTT += time;
			// RTC counts operations, not iterations: an iteration that runs all three steps adds
			// 3, and one whose token fetch fails adds 1. ATC is at least 1 here, so this division
			// is never by zero.
			RTC = ATC+UTC+DTC;
			AVG_RTT = (RTT/RTC);
		}
		
		long totalRt 	= System.currentTimeMillis()- threadStartTime;
		// Operations per second over the thread's life: 30 operations in 6000 ms gives 5.
		long rps		= 1000*RTC/totalRt;
		

		Map<String, Object> summaryMap = new HashMap<String, Object>();
		// Copied under the lock because other threads may still be updating the shared map; the
		// counts cover all threads, not just this one.
		synchronized (bucketMap) {
			summaryMap.putAll(bucketMap);
		}
		
		summaryMap.put("THREAD_ID",THREAD_ID);
		summaryMap.put("RC", RTC);
		summaryMap.put("U_AVG_TT", AVG_UTT);
		summaryMap.put("D_AVG_TT", AVG_DTT);
		summaryMap.put("A_AVG_TT", AVG_ATT);
		
		summaryMap.put("U_FAIL_COUNT", uploadFailCount);
		summaryMap.put("D_FAIL_COUNT", downloadFailCount);
		summaryMap.put("A_FAIL_COUNT", accessFailCount);
		
		summaryMap.put("R_AVG_TT", AVG_RTT);
		
		summaryMap.put("TT", totalRt);
		summaryMap.put("RPS", rps);
		
		new TimeLines(summaryMap).printSummary();
	}
	
	/**
	 * Creates a file entry, then uploads the content under the returned id; success needs the
	 * upload call to return exactly "Done". A null id from createNewFile ends the attempt without
	 * an exception but is still counted as a failure. The id is returned whenever creation
	 * produced one, even if the content upload then failed.
	 */
	public String uploadFile(String filePath, String accessToken, DataBankClient dataBankClient, AuditTrace trace){
		
		long startTime		= 0L;
		long elapsedTime 	= 0L;
		boolean result	 	= false;
		String fileID		= null;
		
		try {
			
			startTime = System.currentTimeMillis();
			
			fileID = dataBankClient.createNewFile(accessToken, filePath);
			
			System.out.println("fileID :"+fileID);
			
			if(fileID != null){
				
				trace.setParameter("FILE_ID", fileID);
				
				String uploadFile = dataBankClient.uploadFile(accessToken, filePath, fileID);
				
				if(uploadFile != null && "Done".equals(uploadFile)){
					
					result	 	= true;
				
				}else {
					throw new Exception(" file upload failed . id :"+fileID);
				}
				
			}
			
		} catch (Exception e) {
			
			trace.setException(e);
			trace.setParameter("U_EXCP", e.toString());
			
		} finally{
			UTC ++;
			elapsedTime = (System.currentTimeMillis() - startTime);
			trace.setParameter("U_TT", elapsedTime);
			URTT += elapsedTime;
			AVG_UTT = (URTT/UTC);
		}
		
		if(result){
			trace.setParameter("U_STATUS", true);
		}else {
			uploadFailCount ++;
			trace.setParameter("U_STATUS", false);
		}
		
		return fileID;
		
	}
	
	/**
	 * Deletes any existing destination first so that its existence afterwards reflects this
	 * download. Success requires the downloaded length to equal uploadFilSize exactly, and a
	 * mismatch records SIZE_DIFF: 1000 bytes uploaded and 1016 downloaded gives -16.
	 */
	public boolean downloadFile(String name, String suffix, String accessToken, String secureKey, int iteration, String fileID, long uploadFilSize, DataBankClient dataBankClient,AuditTrace trace){
		
		boolean downlaodStatus 	= false;
		long timeStamp 			= 0L;
		long timeElapsed		= 0L;
		Long totalTime			= 0L;
		String downloadFileName	= null;
		
		try {
			
			totalTime	= 0L;
			
			timeStamp	= System.currentTimeMillis();
			
			if(accessToken == null){
				throw new Exception("accessToken is null");
			}
			
			timeStamp = System.currentTimeMillis();
			downloadFileName 		= name+"_"+this.THREAD_ID+"_"+(iteration+1)+"."+suffix;
			
			trace.setParameter("FILE_NAME", downloadFileName);
			
			String downloadPath 	= ConfigProperties.fileDownloadPath+downloadFileName;
			File destFile 			= new File(downloadPath);

			if(destFile.exists()){
				System.out.println("file already exists, deleting..");
				destFile.delete();
			}
			
			DataBankClient.getDataBankClient().downloadFile(accessToken, fileID, downloadPath, secureKey);
			if(destFile.exists()){
				if(uploadFilSize != destFile.length()){
					trace.setParameter("SIZE_DIFF", uploadFilSize -  destFile.length());
				} else {
					downlaodStatus = true;
				}
			}
			
		} catch (Exception e) {
			trace.setException(e);
			trace.setParameter("D_EXCP", e.toString());
		} finally{
			DTC ++;
			timeElapsed = (System.currentTimeMillis() - timeStamp);
			
			trace.setParameter("D_TT", timeElapsed);
			DRTT += timeElapsed;
			AVG_DTT = (DRTT/DTC);
		}

		if(downlaodStatus){
			trace.setParameter("D_STATUS", true);
		}else {
			downloadFailCount ++;
			trace.setParameter("D_STATUS", false);
		}
		trace.setParameter("THREAD_COUNT", iteration+1);
		
		return downlaodStatus;
	}
	
	/**
	 * Returns the upper bound of the first bucket that holds time, expecting ascending bounds:
	 * with {100, 500, 1000}, 50 maps to 100, 300 to 500, 1000 to 1000, and 1200 falls past all of
	 * them and returns length+1, here 4.
	 */
	public long getTimeBucket(long time) {
		
		long[] timeBuckets = ConfigProperties.timeBuckets;
		for (int index = 0; index < timeBuckets.length; index++) {
			if(index == 0){
				if(time <= timeBuckets[index]){
					return timeBuckets[index];
				}
			} else if(time > timeBuckets[index-1] && time <= timeBuckets[index]){
				return timeBuckets[index];
			}
		}
		
		return (timeBuckets.length+1);
	} 
	
	private void updateBucketMap(long time) {
		long timeBucket = getTimeBucket(time);
		
		System.out.println("timeBucket :"+timeBucket);
		
		String key = "BUCKET_"+timeBucket;
		
		synchronized (bucketMap) {
		if(bucketMap.containsKey(key)){
			int value = 0;
			System.out.println("getting value from map,bucketMap : "+bucketMap.toString());
			value = bucketMap.get(key);
			System.out.println("value from map,bucketMap : "+bucketMap.toString());
			bucketMap.put(key, (value+1));
		}else {
			System.out.println("puting value in map, Key :BUCKET_"+timeBucket);
			bucketMap.put(key, 1);
		}
		}
		
	}
}
