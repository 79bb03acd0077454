package com.obvoria.core.network.application;

import com.obvoria.core.bean.UploadBean;
import com.obvoria.core.client.Client;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.UserAccount;
import com.obvoria.core.network.user.UserDetails;

/**
 * A request to empty the trash of the drives or of one account, or to delete the application's
 * data from a drive.
 */
public class ClearTrash implements IClearTrash {

	private static final long serialVersionUID = -4034043573555599739L;

	private ConfigFile configFile;
	private UserAccount account;
	private String status;
	private UploadBean uploadBean;
	private boolean deleted;
	private boolean allDisconnected;
	private UserDetails userDetails;

	public ConfigFile getConfigFile() {
		return configFile;
	}

	public void setConfigFile(ConfigFile configFile) {
		this.configFile = configFile;
	}

	public UserAccount getAccount() {
		return account;
	}

	public void setAccount(UserAccount account) {
		this.account = account;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public UploadBean getUploadBean() {
		return uploadBean;
	}

	public void setUploadBean(UploadBean uploadBean) {
		this.uploadBean = uploadBean;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public boolean isAllDisconnected() {
		return allDisconnected;
	}

	public void setAllDisconnected(boolean allDisconnected) {
		this.allDisconnected = allDisconnected;
	}

	public UserDetails getUserDetails() {
		return userDetails;
	}

	public void setUserDetails(UserDetails userDetails) {
		this.userDetails = userDetails;
	}

	/**
	 * Sends the request to the server; operation (DELETE_APP, FULL_TRASH, ACCOUNT_TRASH) is the
	 * request type. Returns the reply, or null when the call failed.
	 */
	public IClearTrash clearTrash(ClearTrash clearTrash, String operation) {
		return Client.remoteClearTrash(clearTrash, operation);
	}
}
