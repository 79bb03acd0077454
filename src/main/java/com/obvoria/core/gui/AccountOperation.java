/*
 * Runs one account change off the caller's thread. For any operation not ending in SELECTED, it
 * sends the account to the remote service, shows a busy indicator meanwhile and reports the
 * outcome on the running ServiceApp. setAccount must be called before run.
 */
package com.obvoria.core.gui;

import com.obvoria.core.application.homeContext.ObvoRiaContext;
import com.obvoria.core.client.Client;
import com.obvoria.core.network.user.UserAccount;
import com.obvoria.core.utils.AuditHelper;

class AccountOperation implements Runnable {

	private UserAccount account;

	/**
	 * Captured when the object is created, so the ServiceApp must already be running at that
	 * point.
	 */
	private ServiceApp serviceApp = ServiceApp.getRuningServiceApp();

	public AccountOperation() {

	}

	public UserAccount getAccount() {
		return account;
	}

	public void setAccount(UserAccount account) {
		this.account = account;
	}

	public void run() {
		try {
			String rStatus = null;
			if (!account.getOperation().endsWith("SELECTED")) {

				serviceApp.setProcessing("Please wait...");
				if ("UPDATE".equals(account.getOperation())) {

					// Only UPDATE gets a status; any other operation is sent with null.
					rStatus = "UPDATE_ACCOUNTS";
				}
				account = (UserAccount) Client.updateRemoteAccounts(account, rStatus);

				// The processing indicator is removed once the remote call returns; failures are reported.
				if (account != null && "SUCCESS".equals(account.getStatus()) && account.getOperation().equals("UPDATE")) {

					serviceApp.setMessage("Account Update successfully.");
					if (account.isDefaults()) {
						ObvoRiaContext.getSBContext().setDefaultAccount(account);
					}
					serviceApp.removeProcessing();
				} else {
					// A successful non-UPDATE result shows neither a message nor an error and only
					// clears the indicator.
					if (account == null || !"SUCCESS".equals(account.getStatus())) {
						serviceApp.setError("Operation failed.");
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
