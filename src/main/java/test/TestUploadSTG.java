/*
 * Sets the staging app name and host, then uploads one fixed file with a fresh access token,
 * printing any failure.
 */
package test;

import com.obvoria.databank.client.nio.Config;

public class TestUploadSTG {
	
	public static void main(String[] args) {
		
		Config.appName ="ObvoRia-STG";
		Config.hostName = "stg-live.example";
		String filePath = "testFolder/upload/test_170000.txt";
		try {
			new TestUpload().uploadFile(filePath, TestCreateAccountSTG.getAccessToken());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
