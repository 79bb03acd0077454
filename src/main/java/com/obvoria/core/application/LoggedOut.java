/*
 * Logs the current user out when run as a Runnable. run clears the web view cookies, loads the
 * config file, ends the client session and hands the config and the running ServiceApp to
 * RestartApplication.logout. Two helpers reset UI state: clearContactsList empties the contact and
 * more-contact collections and resets the AddPeople labels, and clearSettingParams passes the
 * reset to the Setting singleton; run does not call either of them.
 */
package com.obvoria.core.application;

import com.obvoria.core.client.Client;
import com.obvoria.core.gui.AddPeople;
import com.obvoria.core.gui.LoginBrowser;
import com.obvoria.core.gui.MoreContactCollection;
import com.obvoria.core.gui.ServiceApp;
import com.obvoria.core.gui.Setting;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.core.restartApp.RestartApplication;

import org.apache.log4j.Logger;

/**
 * Logout the online user
 * 
 */
public class LoggedOut implements Runnable {
	private static Logger log = Logger.getLogger(LoggedOut.class);

	
	public void clearContactsList(){

		IConfigFile config = ConfigFile.getConfigFile(false);
		// Both the AddPeople window and the more-contact collection must exist; if either is
		// missing, nothing is cleared.
		if(AddPeople.getAddPeople() != null && MoreContactCollection.getMoreContact(config) != null){
			AddPeople.getAddPeople().getContactCollection().clearContactCollection();
			MoreContactCollection.getMoreContact(config).clearMoreContactCollection();
			AddPeople.getAddPeople().getLblMore().setVisible(false);
			AddPeople.getAddPeople().getTotalContacts().setText("");
		}
		
	}
	
/**
 * Remove Setting related parameters 
 */				
	public void clearSettingParams(){
		Setting setting=Setting.getSetting();
		setting.clearSettingParams();
	}
	public void run(){
		
		try {	
			//Remove the cookies from the webview
			LoginBrowser.getLoginBrowser().clearJfxCookies();
			IConfigFile configFile = ConfigFile.getConfigFile(false);
			Client.logOutSession();
			RestartApplication.logout(configFile,ServiceApp.getRuningServiceApp()); 
		} catch (Exception e) {
			// On any failure the running ServiceApp is still marked done before the error is
			// logged and printed.
			ServiceApp.getRuningServiceApp().setDone(true);
			log.error(e.getMessage());
			e.printStackTrace();
		}

	}

}
