/*
 * Serializable request contract keyed by email and request token, with a registration value and
 * one method that processes a RequestFile for a named flow.
 */
package com.obvoria.core.network.application;

import java.io.Serializable;

public interface IRequestFile extends Serializable {
	
	  public String getEmailID();
      public void setEmailID(String emailID);	
      
      public String getRequestToken();
      
      public String getRegistred();
      public void setRegistred(String registred);
      
      public void setRequestToken(String requestToken);
      public IRequestFile getRequestFile(RequestFile req, String flow);
}
