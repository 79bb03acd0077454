/*
 * Sends an account change to the server through Client.updateRemoteAccounts and reports the
 * outcome in the running ServiceApp. setAccount must be called before the thread runs; with no
 * account, run throws inside its try and the catch shows "Operation failed."
 */
package com.obvoria.core.gui;

import com.obvoria.core.client.Client;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.UserAccount;
import com.obvoria.core.utils.AuditHelper;

/**
 * This class provide "refresh Quota" functionality.
 */
class SyncQuotaThread implements Runnable {

	private UserAccount account = null;
	/**
	 * Taken when the object is built, so a ServiceApp must already be running at that time.
	 */
	private ServiceApp serviceApp = ServiceApp.getRuningServiceApp();

	public SyncQuotaThread() {
	}

	public void setAccount(UserAccount account) {
		this.account = account;
	}

	public void run() {

		try {
			String rStatus = null;
			// Operations ending in SELECTED make no remote call; only the audit state is cleared.
			if (!account.getOperation().endsWith("SELECTED")) {
				serviceApp.setProcessing("Please wait...");
				// Only UPDATE maps to a request status; any other operation is sent with a null
				// status.
				if ("UPDATE".equals(account.getOperation())) {
					rStatus = "UPDATE_ACCOUNTS";
				}

				account = (UserAccount) Client.updateRemoteAccounts(account,
						rStatus);

					// The processing notice is removed only on this success path.
					if (account != null && "SUCCESS".equals(account.getStatus())
							&& account.getOperation().equals("UPDATE")) {
					serviceApp.setMessage("Account Update successfully.");
					if (account.isDefaults()) {
						ConfigFile.updateConfigAccordingAccount(account);
					}
					serviceApp.removeProcessing();
				}
			}
			AuditHelper.clear();
 
		} catch (Exception error) {
			error.printStackTrace();
			serviceApp.setError("Operation failed.");
		}
	}
}
