/*
 * Contract for password request objects that are sent to the server and returned from it; it
 * extends Serializable so implementations can be written to a stream. requestCreatePassword is not
 * declared here, so only code holding the concrete class can call it.
 */
package com.obvoria.core.network.application;

import java.io.Serializable;

public interface IChangePasswordRequest extends Serializable{

	public String getEmailID();
	public void setEmailID(String emailID);
	public String getRegistred();
	public void setRegistred(String registred);
	public String getOldPassword();
	public void setOldPassword(String oldPassword);
	public String getNewPassword();
	public void setNewPassword(String newPassword);
	public IChangePasswordRequest requestChangePassword(ChangePasswordRequest cpr);
	public String getRequestToken();
	public void setRequestToken(String requestToken);
	boolean isPasswordAvailable();
	void setPasswordAvailable(boolean isPasswordAvailable);
	
}
