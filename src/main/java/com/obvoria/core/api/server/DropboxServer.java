/*
 * Runs the Dropbox no-redirect OAuth flow. getDropboxAuthUrl returns the URL the user opens to
 * approve the app, and getDropboxAccessToken later trades the code shown there for an access
 * token. The token is kept in dropbox-access-code.txt in the working directory through
 * ClientHelper, so only the first exchange contacts Dropbox; later calls, and
 * getDropboxAccessTokenfromDb, read that file instead. Each method builds its own DbxAppInfo and
 * DbxRequestConfig, so that file is the only state the calls share.
 */
package com.obvoria.core.api.server;

import com.dropbox.core.DbxAppInfo;
import com.dropbox.core.DbxAuthFinish;
import com.dropbox.core.DbxClient;
import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.DbxWebAuthNoRedirect;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Locale;

public class DropboxServer {

	private static final String APP_KEY = "YOUR_APP_KEY";
	private static final String APP_SECRET = "YOUR_APP_SECRET";

	public static String getDropboxAuthUrl() {
		DbxAppInfo appInfo = new DbxAppInfo(APP_KEY, APP_SECRET);
		DbxRequestConfig config = new DbxRequestConfig("ObvoRia", Locale.getDefault().toString());
		DbxWebAuthNoRedirect webAuth = new DbxWebAuthNoRedirect(config, appInfo);
		String accessToken = null;
		String authorizeUrl = webAuth.start();
		return authorizeUrl;
	}
	
	public static String getDropboxAccessTokenfromDb() throws FileNotFoundException, IOException {
		String codeFileName = "dropbox-access-code.txt";
		String accessToken = ClientHelper.readFromFile(codeFileName);
		return accessToken;		
	}
	
	public static String getDropboxAccessToken(String requestCode) throws Exception {
		String accessToken=null;
		DbxAppInfo appInfo = new DbxAppInfo(APP_KEY, APP_SECRET);
		DbxRequestConfig config = new DbxRequestConfig("ObvoRia", Locale.getDefault().toString());
		DbxWebAuthNoRedirect webAuth = new DbxWebAuthNoRedirect(config, appInfo);
		String codeFileName = "dropbox-access-code.txt";
		File codeFile = new File(codeFileName);
		// When the file already exists the passed code is ignored and the stored token is
		// returned, so deleting the file is what makes the next call exchange a new code.
		if (!codeFile.exists()) {
			DbxAuthFinish authFinish = webAuth.finish(requestCode);
			// The file is created only after finish returns, so a code that Dropbox rejects throws
			// before any empty token file is left behind.
			codeFile.createNewFile();
			accessToken = authFinish.accessToken;
			ClientHelper.writeToFile(codeFileName, accessToken);			
		} else {
			accessToken = getDropboxAccessTokenfromDb();
		}
		return accessToken;
	}

	public static String getDropboxConfig(String requestCode) throws Exception {
		String accessToken = null;
		DbxAppInfo appInfo = new DbxAppInfo(APP_KEY, APP_SECRET);
		DbxRequestConfig config = new DbxRequestConfig("ObvoRia", Locale.getDefault().toString());
		DbxClient csaClient = new DbxClient(config, accessToken);
		return accessToken;
	}
}
