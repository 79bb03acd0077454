/*
 * Declares a serializable trash-clearing contract. It carries the account, user details, config
 * file and upload bean, plus a status string and deleted and all-disconnected flags.
 */
package com.obvoria.core.network.application;

import com.obvoria.core.bean.UploadBean;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.UserAccount;
import com.obvoria.core.network.user.UserDetails;

import java.io.Serializable;

public interface IClearTrash extends Serializable{
	
	
	public ConfigFile getConfigFile();
	
	public void setConfigFile(ConfigFile configFile);
	
	/**
	 * Returns an IClearTrash rather than void, so the outcome comes back as an object carrying the
	 * properties declared here.
	 */
	public abstract IClearTrash clearTrash(ClearTrash clearTrash,String operation);
	
	public abstract UserAccount getAccount();

	public abstract void setAccount(UserAccount account);

	public abstract String getStatus();

	public abstract void setStatus(String status);

	public abstract UploadBean getUploadBean();

	public abstract void setUploadBean(UploadBean uploadBean);

	public boolean isDeleted();

	public void setDeleted(boolean isDeleted);

	public abstract boolean isAllDisconnected();

	public abstract void setAllDisconnected(boolean isAllDisconnected);

	public abstract UserDetails getUserDetails();

	public abstract void setUserDetails(UserDetails userDetails);

}
