/*
 * Holds a request's email, token and registration value. getRequestFile sends it through Client
 * and copies the remote registration result back onto the argument.
 */
package com.obvoria.core.network.application;

import com.obvoria.core.client.Client;
import com.obvoria.core.constants.Constant;

/**
 * RequestFile.java 
 * <div class="separator"></div>
 * <b>Description:</b>  Hold the information of file request
 */
public class RequestFile implements IRequestFile{

      /**
       * Fixed because IRequestFile extends Serializable; changing it breaks reading previously
       * serialized instances.
       */
      private static final long serialVersionUID = -1953050812449141107L;
     
      /** The requestToken. */
      private String requestToken;
      
      /** The emailID. */
      private String emailID;
      
      String authorizeUrl;
      
      private String registred;
      
     
      public String getRegistred() {
		  return registred;
	  }

	  public void setRegistred(String registred) {
		  this.registred = registred;
	  }

	  public String getEmailID() {
    	  return emailID;
      }
        
      public void setEmailID(String emailID) {
         this.emailID = emailID;
      } 
      public String getRequestToken() {
    	  return requestToken;
      }

      public void setRequestToken(String requestToken) {
    	  this.requestToken = requestToken;
      }
      
      public RequestFile() {
    	  
      }
      /**
       * Returns the argument itself, not the object Client gives back, so the only visible effect
       * is its registration value. A null argument is returned as null.
       */
      @Override
      public IRequestFile getRequestFile( RequestFile requestFileFromClient,String flow){
    	  try{
    		 IRequestFile ireqFile = null;
    		 if(requestFileFromClient != null){	 
    		   ireqFile=Client.saveRemoteRequestFile(requestFileFromClient,flow);
    			if(ireqFile != null){
    				ireqFile.getEmailID();
    				String url = Constant.WEB_PATH + Constant.RESET_PWD_PAGE + "?utoken=" + ireqFile.getRequestToken();				
        			// Only an exact "AUTHORIZED" keeps authorized; any other value becomes
        			// "UN_AUTHORIZED". A null value throws here, is caught below, and leaves the
        			// argument unchanged.
        			if(ireqFile.getRegistred().equals("AUTHORIZED"))
        				requestFileFromClient.setRegistred("AUTHORIZED");
        			else
        				requestFileFromClient.setRegistred("UN_AUTHORIZED");
       			}
    		 }
      	  }
      	catch (Exception e1) {
      		// Any failure is printed and swallowed, so callers still get the argument back with
      		// its registration value unchanged.
      		e1.printStackTrace();
		}
    	  return requestFileFromClient;
      }
     
}
