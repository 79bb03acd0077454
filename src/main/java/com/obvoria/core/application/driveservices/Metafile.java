/*
 * Keeps the login request token and a cookie map so that Persist can write them to the config
 * file. createMetaFile builds one only when the context's remember flag is on. save encrypts the
 * token with AESString, copies the cookie store from the context and writes to
 * Constant.CONFIG_FILE_PATH. It then decrypts the token again so the in-memory object keeps the
 * plain value.
 */
package com.obvoria.core.application.driveservices;

import com.obvoria.core.application.homeContext.ObvoRiaContext;
import com.obvoria.core.constants.Constant;
import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.databank.client.util.AESString;

import java.util.Map;

/**
 * Metafile - persisted IMetafile implementation.
 *
 */
public class Metafile extends Persist<Metafile> implements IMetafile {

	 private static final long serialVersionUID = -531621733313260406L;
	private String requestToken;
	 private Map cookieStore;;
	 
	public Map getCookieStore() {
			return cookieStore;
	}

		public void setCookieStore(Map cookieStore) {
			this.cookieStore = cookieStore;
		}
	 

	 
	public String getRequestToken() {
		return requestToken;
	}
	
	
	public void setRequestToken(String requestToken) {
		this.requestToken = requestToken;
		
	}
	
	public void save() throws Exception{  // persist with the request token encrypted
		// With a null token nothing is written, not even the cookies.
		if(this.requestToken != null){
			this.requestToken=AESString.encrypt(requestToken);
            this.cookieStore =  ObvoRiaContext.getSBContext().getCookieStore();
			super.save(Constant.CONFIG_FILE_PATH);
			  // Restores the plain token after writing; if super.save throws, this step is skipped
			  // and the field stays encrypted.
			  decrypt();
		}
		
		
	}
	
	public void decrypt() throws Exception{// decrypt the RequestToken
		if(this.requestToken != null){
			this.requestToken=AESString.decrypt(requestToken);
		}
		 
	}
	
	public static  void createMetaFile(IConfigFile config){
		if(ObvoRiaContext.getSBContext().isRemember()){
			 IMetafile meta = new Metafile();
			 meta.setRequestToken(config.getRequestToken());
			 try {
				((Metafile) meta).save();
			} catch (Exception e) {
				
				e.printStackTrace();
			}
		}
		
	}

	

}
