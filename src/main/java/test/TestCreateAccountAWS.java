package test;

import com.obvoria.databank.client.DataBankClient;

import org.apache.log4j.Logger;

/**
 * Gets an access token from the databank host the caller set in Config, creating the test
 * account there on the first call.
 */
public class TestCreateAccountAWS {

	private static Logger log = Logger.getLogger(TestCreateAccountAWS.class);

	static String username = "loadtest.aws@example.test";
	static String password = "LoadTest-aws-1";
	private static boolean accountCreated = false;

	public static String getAccessToken() throws Exception {
		DataBankClient dataBankClient = DataBankClient.getDataBankClient();
		if (!accountCreated) {
			try {
				dataBankClient.createAccount(username, password, null);
			} catch (Exception e) {
				log.info("account not created: " + e.getMessage());
			}
			accountCreated = true;
		}
		return dataBankClient.getAccessToken(username, password);
	}
}
