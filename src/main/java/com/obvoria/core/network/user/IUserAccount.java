/*
 * Declares a serializable link between a user and one storage drive. It covers identifiers,
 * authorization code and tokens, quota figures, drive type and name, status and enable flags, and
 * upload records held as UploadBean items. ConfigFile's setConfigParams reads the tokens, id,
 * folder, username, owner and drive type from a UserAccount through getters of these names.
 */
package com.obvoria.core.network.user;

import com.obvoria.core.bean.UploadBean;

import java.io.Serializable;
import java.util.List;

public interface IUserAccount extends Serializable{

	/**
	 * Timestamps are exchanged as Strings, so their format is set by implementations and not
	 * checked here.
	 */
	public String getCreatedTmstmp();

	public void setCreatedTmstmp(String createdTmstmp);

	public String getModifiedTmstmp();

	public void setModifiedTmstmp(String modifiedTmstmp);

	public String getFolderID();

	public void setFolderID(String folderID);

	public String getAuthorizationCode();

	public void setAuthorizationCode(String authorizationCode);

	public String getAccessToken();

	public void setAccessToken(String accessToken);

	public String getId();

	public void setId(String id);

	public String getEmailID();

	public void setEmailID(String emailID);

	public String getUsername();

	public void setUsername(String username);

	public Long getQuotaUsed();

	public void setQuotaUsed(Long quotaUsed);

	public Long getQuotaTotal();

	public void setQuotaTotal(Long quotaTotal);

	public Boolean getDeleted();

	public void setDeleted(Boolean deleted);

	public String getStatus();

	public void setStatus(String status);

	public String getOperation();

	public void setOperation(String operation); 

	public String getOwnerId();

	public void setOwnerId(String ownerId);

	public boolean isDefaults();

	public void setDefaults(boolean defaults);	

	public String getRequestToken();

	public void setRequestToken(String requestToken);
	
	public String getDriveType();

	public void setDriveType(String driveType);

	public boolean isEnabled();

	public void setEnabled(boolean enabled);

	/**
	 * A primitive boolean behind a get prefix, unlike isEnabled and isDefaults. getDriveEnable
	 * beside it returns a Boolean that may be null.
	 */
	public boolean getDisconnect();

	public void setDisconnect(boolean disconnect);

	public Boolean getDriveEnable();

	public void setDriveEnable(Boolean driveEnable);

	public List<UploadBean> getUploadBeans();

	public void setUploadBeans(List<UploadBean> uploadBeans);
	
	public String getDriveName();

	public void setDriveName(String driveName);
}
