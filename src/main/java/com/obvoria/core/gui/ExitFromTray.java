/*
 * Runnable that asks the running tray application to exit. Any exception from that call is logged
 * and printed rather than propagated out of the thread.
 */
package com.obvoria.core.gui;

import com.obvoria.core.tray.TrayApp;

import org.apache.log4j.Logger;

/**
 * Exits the application from the tray.
 */
@SuppressWarnings("all")
class ExitFromTray implements Runnable {

	private static Logger log = Logger.getLogger(SignoutOption.class);

	public ExitFromTray() {
	}

	@Override
	public void run() {

		try {
			TrayApp.getRunningwsca().exitFromTray();
		} catch (Exception e) {
			log.error(e.getMessage());
			e.printStackTrace();
		}

	}
}
