/*
 * Runs on a worker thread to send a clear-trash request tagged "DELETE_APP", built from the app,
 * account and deleted fields, and then updates the running ServiceApp's messages and views from
 * the returned status. The setters must be called before the thread starts, because run reads the
 * fields once. SUCCESS refreshes quota or accounts by drive type. DISCONNECTED_DRIVE and
 * CONNECTED_DRIVE reload accounts, and each may also update the config. Any exception ends the run
 * with an error message.
 */
package com.obvoria.core.gui;

import com.obvoria.core.application.driveservices.ObvoRiaApp;
import com.obvoria.core.client.Client;
import com.obvoria.core.network.application.ClearTrash;
import com.obvoria.core.network.application.IClearTrash;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.core.network.user.UserAccount;
import com.obvoria.core.network.user.UserDetails;
import com.obvoria.core.utils.AuditHelper;

import java.util.List;

class DeleteApp implements Runnable {
	private String app;
	private UserAccount account;
	private boolean deleted;
	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public String getApp() {
		return app;
	}

	public void setApp(String app) {
		this.app = app;
	}

	public UserAccount getAccount() {
		return account;
	}

	public void setAccount(UserAccount account) {
		this.account = account;
	}

	public DeleteApp() {

	}

	
	/**
	 * Adds up getQuotaTotal over accounts that are neither disconnected nor disabled, and returns
	 * 0 for a null or empty list. For quotas 10, 20 and 30 with the second account disabled, the
	 * result is 40.
	 */
	public long calculateAggregateQuota(List<UserAccount> totalAccounts){
		long totalQuota =0;
		if(totalAccounts != null && !totalAccounts.isEmpty()){
			for (UserAccount acc : totalAccounts) {
				if(acc.getDisconnect()== true){
					continue;
				}
				if(!acc.isEnabled()){
					continue;
				}	
				totalQuota = totalQuota+acc.getQuotaTotal();
			}
		}
		return totalQuota;
	}

	public void updateRequestToken() {
		IConfigFile config       = ConfigFile.getConfigFile(false);
		// Only the two tokens and the status go into the fresh config that is sent to the server.
		IConfigFile newConfig    = new ConfigFile();
		newConfig.setRequestToken(config.getRequestToken());
		newConfig.setSecurityToken(config.getSecurityToken());
		newConfig.setStatus("ACCOUNTS_DISCONNECTED");
		newConfig = Client.saveRemoteConfigFile(newConfig, "disconnectedDrive");
		// A null reply leaves the local config as it was, but the disconnected view is loaded
		// either way.
		if (newConfig != null) {
			ConfigFile.setConfigParams(newConfig);

		}
		
	ServiceApp.getRuningServiceApp().loadViewAfterDisconnect();
		
	}
	@Override
	public void run() {
		
		ServiceApp serviceApp = ServiceApp.getRuningServiceApp();
		serviceApp.setProcessing("Please wait..");
		ClearTrash clearTrash = new ClearTrash();
		// The app value is sent as the request's status.
		clearTrash.setStatus(app);
		clearTrash.setAccount(account);
		clearTrash.setDeleted(deleted);
		try {
			IClearTrash ict = clearTrash.clearTrash(clearTrash,"DELETE_APP");
			serviceApp.removeProcessing();
			if(ict != null && "SUCCESS".equals(ict.getStatus())) {
				// Only GOOGLE and SBDRIVE get follow-up work here, so other drive types finish
				// with no message.
				if("GOOGLE".equals(account.getDriveType())){
					serviceApp.setMessage("Application folder deleted successfully.");
					ObvoRiaApp.getQuota(null);
					if(ict != null && ict.getUserDetails()!=null &&  ict.getUserDetails().getAccounts()!=null){
					AddSpace.getAddSpace().loadUserAccounts(ict.getUserDetails());
					}
					serviceApp.removeMessage();
				}else if("SBDRIVE".equals(account.getDriveType())){
					serviceApp.setMessage("Application folder deleted successfully.");
					if(deleted){}
					try{Thread.sleep(1000);}catch(Exception e){}
					serviceApp.removeMessage();
					serviceApp.setProcessing("Processing...");
					AddPeople.getAddPeople().loadUserAccounts();
					try{Thread.sleep(1000);}catch(Exception e){}
					serviceApp.removeProcessing();
				}

			}else if(ict !=null && "DISCONNECTED_DRIVE".equals(ict.getStatus())){
				serviceApp.setMessage("Drive is successfully disconnected.");
				try{Thread.sleep(1000);}catch(Exception e){}
				serviceApp.removeMessage();
				serviceApp.setProcessing("Processing...");
				
				// The remote config is rewritten only when the reply says every account is
				// disconnected.
				if(ict.isAllDisconnected()){
					updateRequestToken();
					
					
				}
				
				// This sleep is not wrapped, so an interrupt here reaches the outer catch and
				// shows the error.
				Thread.sleep(1000);
				AddPeople.getAddPeople().loadUserAccounts();
				
				serviceApp.removeProcessing();
			}else if(ict !=null && "CONNECTED_DRIVE".equals(ict.getStatus())){
				serviceApp.setMessage("Drive is successfully connected.");
				try{Thread.sleep(1000);}catch(Exception e){}
				serviceApp.removeMessage();
				serviceApp.setProcessing("Processing...");
				
				UserDetails details =AddPeople.getAddPeople().loadUserAccounts();
				
				IConfigFile configFile = ConfigFile.getConfigFile(false);
				// A null result from loadUserAccounts throws here and is reported through the
				// outer catch.
				long aggregateQuota = calculateAggregateQuota(details.getAccounts());
				// A total of zero, for example when every account is disabled, leaves the stored
				// aggregate quota unchanged.
				if(aggregateQuota>0){
					configFile.setAggregateQuota(aggregateQuota);
				}
				
				serviceApp.removeProcessing();
				if(serviceApp.getTabSelection()){
				serviceApp.loadSendFileView();
				}
			}else {
				serviceApp.setMessage("No application folders found for delete.");
			}
			
			// The catch also sets done, but only this normal path clears the audit.
			ServiceApp.getRuningServiceApp().setDone(true);
			AuditHelper.clear(); 
		} catch (Exception e) {
			ServiceApp.getRuningServiceApp().setDone(true);
			serviceApp.setError("Application folder not deleted successfully.");
		}

	}
}
