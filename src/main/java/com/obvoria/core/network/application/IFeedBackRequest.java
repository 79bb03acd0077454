/*
 * Serializable feedback contract with sender email, message, registration value and error text.
 * sendFeedBackRequest takes the concrete FeedBackRequest and returns the interface type.
 */
package com.obvoria.core.network.application;

import java.io.Serializable;

public interface IFeedBackRequest extends Serializable {
	
	  public String getEmailID();
      public void setEmailID(String emailID);	
      
      public String getMessage();
      public void setMessage(String message);
      
      public String getRegistred();
      public void setRegistred(String registred);	
      
      public String getMessageError();
      public void setMessageError(String messageError);
      public IFeedBackRequest sendFeedBackRequest(FeedBackRequest feedbackReq);

}
