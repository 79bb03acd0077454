package test;

import com.obvoria.databank.client.DataBankClient;

import org.apache.log4j.Logger;

/**
 * Gets an access token from the staging databank host the caller set in Config, creating the
 * test account there on the first call.
 */
public class TestCreateAccountSTG {

	private static Logger log = Logger.getLogger(TestCreateAccountSTG.class);

	static String username = "loadtest.stg@example.test";
	static String password = "LoadTest-stg-1";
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
