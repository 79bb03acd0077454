/*
 * Performs one timed token fetch and one upload of a fixed file against the same host as the
 * looping version, then prints the file id and both timings.
 */
package test;

import com.obvoria.databank.client.DataBankClient;
import com.obvoria.databank.client.nio.Config;
import com.obvoria.databank.client.util.Util;

public class TestUploadAWS_Single {
	
	public static void main(String[] args) {
		
		Config.appName = "ObvoRia";
		Config.hostName = "databank-lb.example";
	
		String filePath = "testFolder/upload/test_170000.txt";
		
		String generateToken = Util.generateToken(10);
		DataBankClient dataBankClient= DataBankClient.getDataBankClient();
		
		// Started before both token calls below, so accessTimeStamp covers two fetches; the first
		// token is discarded.
		long start = System.currentTimeMillis();
		
		long accessTimeStamp = 0L;
		long uploadTimestamp = 0L;
		String fileId = null;
		
		try {
			
			TestCreateAccountAWS.getAccessToken();
			
			String accessToken = TestCreateAccountAWS.getAccessToken();
			accessTimeStamp = (System.currentTimeMillis()- start);
			
			start = System.currentTimeMillis();
			fileId = new TestUpload().uploadFile(filePath, accessToken, dataBankClient);
			uploadTimestamp = (System.currentTimeMillis()- start);				
			System.out.println("TXN_ID :"+generateToken+"fileID :"+fileId+"accessTimeStamp :"+accessTimeStamp+", uploadTimestamp :"+uploadTimestamp);
		
		} catch (Exception e) {
			// A failure only prints its stack trace, and no timings are printed.
			e.printStackTrace();
		}

	}

}
