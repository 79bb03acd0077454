/*
 * Serializable contract for a stored drive record: its type, whether it is the default, its access
 * token, owner, email, folder and drive IDs, each with a getter and setter.
 */
package com.obvoria.core.api.bean;

import java.io.Serializable;

public interface IDriveBean extends Serializable{
	public String getDriveType();
	public void setDriveType(String driveType);
	public boolean isDefault();
	public void setDefault(boolean isDefault);
	public String getAccessToken();
	public void setAccessToken(String accessToken);
	public String getOwnerId();
	public void setOwnerId(String ownerId);
	public String getEmailId();
	public void setEmailId(String emailId);
	public String getFolderId();
	public void setFolderId(String obvoRiaFolderId);
	public String getId();
	public void setId(String driveId);
}
