/*
 * Runs a fixed-count upload benchmark: for each of 500 rounds it gets a client, fetches an access
 * token, uploads one fixed file, and records how long the token fetch and the upload each took.
 * Config.appName and Config.hostName are set before any client is obtained. Every output line
 * carries the same random run id, so the lines from one run can be grouped.
 */
package test;

import com.obvoria.databank.client.DataBankClient;
import com.obvoria.databank.client.nio.Config;
import com.obvoria.core.utils.Log;
import com.obvoria.databank.client.util.Util;

import org.apache.log4j.Logger;

public class TestUploadAWS {
	
	private static Logger log = Logger.getLogger(TestUploadAWS.class);
	public static void main(String[] args) {
		
		Config.appName ="ObvoRia";
		
		int count = 500;
		
		Config.hostName = "databank-lb.example";
		Log.initUserLog();		
		// Generated once, outside the loop, so all 500 rounds share this id.
		String generateToken = Util.generateToken(10);
		
		String filePath = "testFolder/upload/test_170000.txt";
		DataBankClient dataBankClient = null;
		long start = 0L;
		long accessTimeStamp = 0L;
		long uploadTimestamp = 0L;
		String fileId = null;
		
		for (int index = 0; index < count; index++) {
			
			// Each round catches its own failure, so one failed upload is reported and the loop
			// moves on to the next round.
			try {
				dataBankClient= DataBankClient.getDataBankClient();
				
				start = System.currentTimeMillis();
				String accessToken = TestCreateAccountAWS.getAccessToken();
				accessTimeStamp = (System.currentTimeMillis()- start);
				
				start = System.currentTimeMillis();
				fileId = new TestUpload().uploadFile(filePath, accessToken, dataBankClient);
				uploadTimestamp = (System.currentTimeMillis()- start);				
				System.out.println("TXN_ID :"+generateToken+"fileID :"+fileId+"accessTimeStamp :"+accessTimeStamp+", uploadTimestamp :"+uploadTimestamp);
				log.info("TXN_ID :"+generateToken+"fileID :"+fileId+"accessTimeStamp :"+accessTimeStamp+", uploadTimestamp :"+uploadTimestamp);
				
			} catch (Exception e) {
				e.printStackTrace();
				log.info("TXN_ID :"+generateToken+"TXN_ID :"+generateToken+"upload failed, error :"+e.toString());
				System.out.println("TXN_ID :"+generateToken+"TXN_ID :"+generateToken+"upload failed, error :"+e.toString());
			}
			
		}
		
		System.out.println("TXN_ID :"+generateToken+"  =============================== DONE ======================= ");
		

	}

}
