/*
 * Shows a group chat refresh message for about one second, then removes it; nothing is loaded.
 */
package com.obvoria.core.gui;

class LoadGroupChats implements Runnable {

	public LoadGroupChats() {
	}

	@Override
	public void run() {
		
		ServiceApp serviceApp = ServiceApp.getRuningServiceApp();
		serviceApp.setProcessing("Refreshing Group Chat...");
		
		try {
			Thread.sleep(1000);
		} catch (Exception e) {

		}
		serviceApp.removeProcessing();
	
	}
}
