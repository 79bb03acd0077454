package com.obvoria.core.installation;

import com.obvoria.core.gui.AlertWindow;
import com.obvoria.core.gui.ServiceApp;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.core.tray.TrayApp;

public class Install {

	/**
	 * Marks the tray app as in setup before the sign-in check, so setup mode is set even when no
	 * sign-in view opens.
	 */
	public static void setup() throws Exception{
		AlertWindow.updateLookAndFeel();
		IConfigFile configFile =  ConfigFile.getConfigFile(false);
		TrayApp.getRunningwsca().setSetup(true);
		ServiceApp serviceApp = null;
		// Show the sign-in view only when the config has no error or message and no service app is running yet
		if((configFile==null || configFile.getError()==null || configFile.getError().isEmpty()) && (configFile==null || configFile.getMessage()==null) && ServiceApp.getRuningServiceApp()==null) {
			// A service app is created and handed to the tray app only on this path. Otherwise the
			// tray app's service app is left unchanged.
			serviceApp = ServiceApp.getServiceApp();
			serviceApp.loadSignInView();
			TrayApp.getRunningwsca().setServiceApp(serviceApp);
		}
	}
}
