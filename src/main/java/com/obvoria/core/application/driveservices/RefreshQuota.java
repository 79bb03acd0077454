/*
 * Runnable that, when it holds a non-null file and a service app is running, asks that app to show
 * the quota read again from the database; any exception is logged at info level with its message
 * only.
 */
package com.obvoria.core.application.driveservices;

import com.obvoria.core.gui.ServiceApp;
import com.obvoria.core.network.application.ISBFile;

import org.apache.log4j.Logger;

public class RefreshQuota implements Runnable {
	private static Logger log = Logger.getLogger(RefreshQuota.class);
	private ISBFile wSFile;

	public ISBFile getwSFile() {
		return wSFile;
	}

	public void setwSFile(ISBFile wSFile) {
		this.wSFile = wSFile;
	}

	public RefreshQuota(ISBFile wSFile) {

		this.wSFile = wSFile;
	}

	public void run() {
		try {
			if (wSFile != null) {
				if (ServiceApp.getRuningServiceApp() != null) {
					ServiceApp.getRuningServiceApp().showUpdatedQuotaFromDB();

				}
			}

		} catch (Exception ioe) {
			log.info(ioe.getMessage());

		}

	}
}
