/*
 * Carries a user's email, old and new password, a request token and a status string, and sends a
 * request to the server through Client, either to change a password or to create one. Both request
 * methods work on the object passed in, not on this, and apply one status rule to a non-null
 * reply. A reply status equal to "AUTHORIZED" is copied onto the request, and any other status
 * marks it "UN_AUTHORIZED".
 */
package com.obvoria.core.network.application;

import com.obvoria.core.client.Client;

public class ChangePasswordRequest implements IChangePasswordRequest{

	/**
	 * Fixed Java serialization stream identifier; changing it makes instances serialized before
	 * the change fail to deserialize.
	 */
	private static final long serialVersionUID = -8744535296715603281L;
	private String emailID;
	private String registred;
	private String oldPassword;
	private String newPassword;
	
	private String requestToken;
	private boolean isPasswordAvailable;
	public ChangePasswordRequest(){
		super();
	}
	public boolean isPasswordAvailable() {
		return isPasswordAvailable;
	}
	public void setPasswordAvailable(boolean isPasswordAvailable) {
		this.isPasswordAvailable = isPasswordAvailable;
	}
	public String getRequestToken() {
		return requestToken;
	}
	public void setRequestToken(String requestToken) {
		this.requestToken = requestToken;
	}
	public String getEmailID() {
		return emailID;
	}
	public void setEmailID(String emailID) {
		this.emailID = emailID;
	}
	public String getRegistred() {
		return registred;
	}
	public void setRegistred(String registred) {
		this.registred = registred;
	}
	public String getOldPassword() {
		return oldPassword;
	}
	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}
	public String getNewPassword() {
		return newPassword;
	}
	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}
	
	 /**
	  * Returns the server reply unchanged. When the reply is null, the request's status is left as
	  * it was, so callers must check the return value rather than cpr to tell a missing reply from
	  * a refusal.
	  */
	 public IChangePasswordRequest requestChangePassword(ChangePasswordRequest cpr){
		IChangePasswordRequest icpr = null;
		icpr = Client.saveRemoteChangePasswordRequest(cpr);
		if(icpr!= null){
			if(icpr.getRegistred().equals("AUTHORIZED")){
				cpr.setRegistred(icpr.getRegistred());
			}else {
				cpr.setRegistred("UN_AUTHORIZED");
			}
		}
		return icpr;
	}
	 
	 /**
	  * Uses the same status rule as requestChangePassword but goes through the create-password
	  * client call, and it is not declared on IChangePasswordRequest.
	  */
	 public IChangePasswordRequest requestCreatePassword(ChangePasswordRequest cpr){
			IChangePasswordRequest icpr = null;
			icpr = Client.saveRemoteUserCreatePasswordRequest(cpr);
			if(icpr!= null){
				if(icpr.getRegistred().equals("AUTHORIZED")){
					cpr.setRegistred(icpr.getRegistred());
				}else {
					cpr.setRegistred("UN_AUTHORIZED");
				}
			}
			return icpr;
		}
	
}
