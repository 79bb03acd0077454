/*
 * Reloads contacts into the AddPeople panel, if it exists, under a wait message and then a success
 * message; audit state is cleared either way.
 */
package com.obvoria.core.gui;

import com.obvoria.core.utils.AuditHelper;

class LoadContacts implements Runnable {

	@Override
	public void run() {
		if (AddPeople.getAddPeople() != null) {
			ServiceApp.getRuningServiceApp().setProcessing("Please wait...");
			AddPeople.getAddPeople().loadUserContacts();
			ServiceApp.getRuningServiceApp().setMessage("Contacts refreshed successfully.");

		}
		AuditHelper.clear(); 
	}

}
