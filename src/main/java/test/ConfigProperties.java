package test;

/**
 * Settings of the TestUploadDownload runs.
 */
class ConfigProperties {

	static String uploadFilePath = "testFolder/upload/test_170000.txt";
	/** Empty: the file is uploaded as it is; else it is encrypted with this key first. */
	static String secureKey = "";
	static String downloadFileName = "test_170000.txt";
	static String username = TestCreateAccountAWS.username;
	static String password = TestCreateAccountAWS.password;
	/** Prefix of the downloaded files' paths. */
	static String fileDownloadPath = "testFolder/download/";
	static int iterations = 1;
	/** Ascending bounds in ms. */
	static long[] timeBuckets = { 100, 500, 1000, 5000 };
}
