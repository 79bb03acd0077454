/*
 * Runs one trash-clearing request off the UI thread and reports the outcome through the running
 * service app. Each constructor fills one source (config file, account or app string) plus the
 * flow name, leaving the others null. run shows a busy indicator, hands the config and account to
 * a ClearTrash and calls it with the flow. It then reacts to the returned status: on success it
 * refreshes quota for Google accounts or reloads the account list for SBDRIVE accounts. It shows a
 * message if there was nothing to clear and an error otherwise. The service app is marked done on
 * both normal and exception paths.
 */
package com.obvoria.core.gui;

import com.obvoria.core.application.driveservices.ObvoRiaApp;
import com.obvoria.core.network.application.ClearTrash;
import com.obvoria.core.network.application.IClearTrash;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.core.network.user.UserAccount;
import com.obvoria.core.utils.AuditHelper;

class ClearTrashThread implements Runnable {

	private IConfigFile config;
	private UserAccount account;
	private String app;
	
	/**
	 * Passed as-is to ClearTrash.clearTrash; the dialog supplies "FULL_TRASH" or "ACCOUNT_TRASH".
	 */
	String flow;

	public UserAccount getAccount() {
		return account;
	}

	public void setAccount(UserAccount account) {
		this.account = account;
	}

	public IConfigFile getConfig() {
		return config;
	}

	public void setConfig(IConfigFile config) {
		this.config = config;
	}

	/**
	 * Simple Thread Constructor to get the reference of ConfigFile
	 * 
	 * @param config
	 * @param flow
	 */
	public ClearTrashThread(IConfigFile config, String flow) {

		this.config = config;
		this.flow = flow;
	}
	
	/**
	 * Simple Thread Constructor to get the reference of UserAccount
	 * 
	 * @param account
	 * @param flow
	 */
	public ClearTrashThread(UserAccount account, String flow) {

		this.account = account;
		this.flow = flow;
	}

	/**
	 * Leaves both config and account null, so run hands ClearTrash two nulls.
	 */
	public ClearTrashThread(String app, String flow) {
		this.app = app;
		this.flow = flow;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {

		ServiceApp serviceApp = ServiceApp.getRuningServiceApp();
		serviceApp.setProcessing("Please wait..");

		ClearTrash clearTrash = new ClearTrash();
		// A null config passes this cast; this step and the one below run before the try, so a
		// failure here skips the error message and setDone.
		clearTrash.setConfigFile((ConfigFile) this.config);
		clearTrash.setAccount(this.account);
		
		try {
			
			IClearTrash ict = clearTrash.clearTrash(clearTrash, flow);
			// Runs only when clearTrash returns normally; an exception jumps straight to the
			// catch.
			AuditHelper.clear();
			
			//Remove progress bar
			serviceApp.removeProcessing();
			
			// A success with no account (the full-trash flow) matches neither drive branch and
			// shows no message.
			if(ict != null && "SUCCESS".equals(ict.getStatus())) {
				if (account != null && "GOOGLE".equals(account.getDriveType())) {
					serviceApp.setMessage("Trash cleared successfully");
					
					//Refresh the quota
					AddPeople addPeople = AddPeople.getAddPeople();
					
					serviceApp.removeMessage();
					
					if(addPeople != null) {
						// The quota is refreshed only when an AddPeople instance already exists.
						ObvoRiaApp.getQuota(null);
					}
					
				}else if(account != null && "SBDRIVE".equals(account.getDriveType())) {
					serviceApp.setMessage("Trash cleared successfully");
					
					//Reload the user accounts
					AddPeople addPeople = AddPeople.getAddPeople();
					serviceApp.removeMessage();
					
					if(addPeople != null) {
						// Wraps the account reload in its own busy indicator, then pauses 2000 ms,
						// ignoring any interruption.
						serviceApp.setProcessing("Processing...");
						addPeople.loadUserAccounts();
						serviceApp.removeProcessing();
						try {
							Thread.sleep(2000);
						} catch (Exception e) {
							//IGNORE
						}
					}
				}
			}else if(ict != null && "ALREADY_CLEARED".equals(ict.getStatus())) {
				serviceApp.setMessage("No files/folders found for clear trash.");
			}else {
				serviceApp.setError("Trash not cleared successfully.");
			}
			
			// Marks the service app done whatever the status was.
			ServiceApp.getRuningServiceApp().setDone(true);
		} catch (Exception e) {
			// Any exception from the clearing or the follow-up work ends here with a generic
			// error.
			ServiceApp.getRuningServiceApp().setDone(true);
			serviceApp.setError("Trash not cleared successfully.");
		}
		
	}

}
