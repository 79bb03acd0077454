/*
 * Holds a feedback message with the sender's email and two status fields, and submits it through
 * Client. The reply's messageError decides the route. A value equal to MESSAGE, ignoring case,
 * files a feedback report and copies the reply's status onto the request. Any other value files a
 * bug report together with the current audit helper.
 */
package com.obvoria.core.network.application;

import com.obvoria.core.client.Client;
import com.obvoria.core.utils.AuditHelper;
import com.obvoria.core.utils.NotificationHelper;

import java.util.Date;

public class FeedBackRequest implements IFeedBackRequest {

	private static final long serialVersionUID = 7611317155608218548L;
	private String emailID;
	private String message;
	private String registred;
	private String messageError;
	public String getMessageError() {
		return messageError;
	}
	public void setMessageError(String messageError) {
		this.messageError = messageError;
	}

	public String getEmailID() {
		return emailID;
	}
	public void setEmailID(String emailID) {
		this.emailID = emailID;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getRegistred() {
		return registred;
	}
	public void setRegistred(String registred) {
		this.registred = registred;
	}
	
	/**
	 * Returns null when the argument is null, when the client returns null, or when the client
	 * call throws. Exceptions are printed and not rethrown.
	 */
	public IFeedBackRequest sendFeedBackRequest(FeedBackRequest feedBackRequest){
		IFeedBackRequest ifbr = null;
		if(feedBackRequest != null){
			try{
				ifbr = Client.saveRemoteFeedBackRequest(feedBackRequest);
				if(ifbr !=null){
					if("MESSAGE".equalsIgnoreCase(ifbr.getMessageError())){
						reportServer(ifbr);
						feedBackRequest.setRegistred(ifbr.getRegistred());
					}else{
						AuditHelper auditHelper =  AuditHelper.getAuditHelper();
						NotificationHelper.submitBugReport(ifbr.getEmailID(), ifbr.getMessage(),auditHelper);
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return ifbr;
	}
	
	/**
	 * Static and dependent only on its argument, so it can report any reply. Its own failures are
	 * printed and swallowed, so sendFeedBackRequest still copies the status after calling it.
	 */
	public static void reportServer(IFeedBackRequest ifbr){
		try{
		 // The stored text is the current time as Date.toString(), then " - ObvoRia : ", then the
		 // message.
		 NotificationHelper.submitFeedBackReport(ifbr.getEmailID(), new Date().toString() + " - ObvoRia : " + ifbr.getMessage());
		}catch(Exception e){
			e.printStackTrace();
		}
	}

}
