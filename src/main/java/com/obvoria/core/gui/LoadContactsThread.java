/*
 * Refreshes contacts under a processing message, picks the view to reload from backlinkMoreView,
 * then reloads contacts into AddPeople, resizes the more-contacts panel and ends the wait state.
 */
package com.obvoria.core.gui;

import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.core.utils.AuditHelper;

import org.apache.log4j.Logger;

class LoadContactsThread implements Runnable {

	private static Logger log = Logger.getLogger(LoadContactsThread.class);
	private String backlinkMoreView;

	public String getBacklinkMoreView() {
		return backlinkMoreView;
	}

	public void setBacklinkMoreView(String backlinkMoreView) {
		this.backlinkMoreView = backlinkMoreView;
	}



	@Override
	public void run() {
		
		IConfigFile configFile = ConfigFile.getConfigFile(false);

		MoreContactCollection mcc = MoreContactCollection.getMoreContact(configFile);
		// The back label stays hidden while the refresh runs and is shown again only on the
		// more-contacts branch.
		mcc.getLblBack().setVisible(false);

		ServiceApp.getRuningServiceApp().setProcessing("Refreshing contacts..");
		
		try {
			Thread.sleep(500);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}

		// Case-insensitive match; null or any other value takes the more-contacts branch.
		if ("BACK_LINK".equalsIgnoreCase(getBacklinkMoreView())) {
			
			if (ServiceApp.getRuningServiceApp() != null) {
				ServiceApp.getRuningServiceApp().loadAddPeopleView();
			}
		} else {			
			if (ServiceApp.getRuningServiceApp() != null) {
				ServiceApp.getRuningServiceApp().loadViewMoreContacts();
			}

			mcc.getLblBack().setVisible(true);

		}

		AddPeople.getAddPeople().loadUserContacts();
		mcc.resizeMoreContactCollection();

		ServiceApp.stopPleaseWait();
		ServiceApp.getRuningServiceApp().setDone(true);
		AuditHelper.clear(); 
	}

}
