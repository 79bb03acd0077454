/*
 * Shows the icon from /images/24x24.png in the system tray. add throws AWTException when no tray
 * is present, and that is only printed; on success the icon stays while the process runs.
 */
package com.obvoria.core.test;

import java.awt.AWTException;
import java.awt.Image;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.net.URL;

public class Notification {

	public static void main(String[] args) {
		    try {
		    	URL imageURL  = Notification.class.getResource("/images/24x24.png");
		        Image image=Toolkit.getDefaultToolkit().getImage(imageURL);
		    	SystemTray.getSystemTray().add(
				new TrayIcon(image));
		    	SystemTray.getSystemTray();

		    } catch (AWTException e) {
		      e.printStackTrace();
		    }
	
				
		}

}
