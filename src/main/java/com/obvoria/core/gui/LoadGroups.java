/*
 * Reloads groups into the AddPeople panel when it exists and keeps the processing message up for
 * about two seconds before removing it; interruptions are ignored.
 */
package com.obvoria.core.gui;

class LoadGroups implements Runnable {

	public LoadGroups() {
	}

	@Override
	public void run() {
		
		AddPeople addPeople = AddPeople.getAddPeople();
		ServiceApp serviceApp = ServiceApp.getRuningServiceApp();
		serviceApp.setProcessing("Refreshing groups...");
		
		if (addPeople != null) {
			addPeople.loadUserGroups();
		}
		
		
		try {
			Thread.sleep(2000);
		} catch (Exception e) {

		}
		serviceApp.removeProcessing();
	
	}
}
