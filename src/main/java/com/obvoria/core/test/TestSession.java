/*
 * Keeps a test session in statics: fixed credentials and a cookie map. loadCookies fills the map
 * once from the persisted config file and hands it to the application context. When no config file
 * is stored, it logs in with the password instead.
 */
package com.obvoria.core.test;

import com.obvoria.core.application.driveservices.IMetafile;
import com.obvoria.core.application.driveservices.Persist;
import com.obvoria.core.application.homeContext.ObvoRiaContext;
import com.obvoria.core.client.Client;
import com.obvoria.core.constants.Constant;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.IConfigFile;

import java.util.Map;

public class TestSession {

	public static Map cookieStore=null;
	public static String username="owner.user@mail.example";
	public static String password="password";


	/**
	 * Loads the stored cookies from the config file, or logs in with the
	 * test credentials when no config file is present.
	 */
	public static void loadCookies() {
		// Runs only while cookieStore is null; after the password-login path the map stays null,
		// so each later call tries again.
		if(cookieStore==null){
			try {
				IMetafile imf = (IMetafile) Persist.load(Constant.CONFIG_FILE_PATH);
				if(imf!=null){
					cookieStore = imf.getCookieStore();
					if(cookieStore!=null){
						// Only a non-null map is passed to the application context.
						ObvoRiaContext.getSBContext().setCookieStore(cookieStore);	
					}
				}else 
				{ 		
					// The returned config is dropped, and cookieStore is not set on this path.
					loginViaPassword();
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns the server's reply, or null when the call throws.
	 */
	public static IConfigFile loginViaPassword() {
		IConfigFile configFile = new ConfigFile();
		configFile.setEmailID(username);
		configFile.setPassword(password);
		configFile.setStatus("Login");
		try {
			return Client.validateConfigWithPassword(configFile);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

}
