/*
 * Reloads user accounts into the AddPeople panel under a wait message, then reports success and
 * clears audit state; without that panel nothing happens.
 */
package com.obvoria.core.gui;

import com.obvoria.core.utils.AuditHelper;

class LoadAccounts implements Runnable {

	@Override
	public synchronized void run() {
		if (AddPeople.getAddPeople() != null) {
			ServiceApp.getRuningServiceApp().setProcessing("Please wait...");
			AddPeople.getAddPeople().loadUserAccounts();
			ServiceApp.getRuningServiceApp().setMessage("Accounts refreshed successfully.");
			AuditHelper.clear();
		}
	}
}
