/*
 * Probes a configured HTTP address to tell whether the network can be reached. getDefaultInstance
 * lazily creates one shared instance, and checkConnection returns true only for an HTTP 200 reply;
 * when opening or reading the connection throws, it waits and calls itself again.
 */
package com.obvoria.core.utils;

import java.net.HttpURLConnection;
import java.net.URL;

import com.obvoria.core.constants.Constant;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class InternetChecker {

	private static final String URL_TO_CHECK = Constant.SYS_CONFIG.getString("connectivity.check.url", "http://www.connectivity-check.example/");
	private static InternetChecker ref;
	private final Logger log = Logger.getLogger(InternetChecker.class.getName());
	/**
	 * This counter is only ever increased, so all calls on the instance share at most three
	 * retries over its lifetime.
	 */
	private int retryCount = 0;

	public boolean isConnectionPresent() {
		return checkConnection();
	}

	public boolean checkConnection() {

		long startTimeStamp = System.currentTimeMillis();
		boolean lastState = false;
		try{
			URL url = new URL(URL_TO_CHECK);
			HttpURLConnection httpConnection = (HttpURLConnection) url.openConnection();
			try{
				int statusCode = httpConnection.getResponseCode();
				// Any other status gives false with no retry, because retries happen only on
				// exceptions.
				if(HttpURLConnection.HTTP_OK == statusCode ){ 
					lastState = true;
					log.log(Level.INFO,"Internet connectivity present.");
				}else{
					log.log(Level.WARN,"Internet connectivity not present.");
				}
			}finally{
				httpConnection.disconnect();
			}
		}catch(Exception  e){
			log.log(Level.WARN,"Internet connectivity not present.");
			if(retryCount < 3){

				retryCount++;
				// wait a little longer before each retry
				try {Thread.sleep(1000 * retryCount);} catch (InterruptedException e1) { }
				log.log(Level.WARN,"Retrying, retryAttempt. :"+retryCount);
				// The waits grow as 1, 2 and 3 seconds, and the nested call's result becomes this
				// call's result.
				lastState = checkConnection();
			}
		}

		log.info("Time Taken: "+(System.currentTimeMillis() - startTimeStamp)+"ms ");
		return lastState;
	}

	public static InternetChecker getDefaultInstance(){
		if(ref == null)
		{
			ref = new InternetChecker();
		}
		return ref;
	}

	public static void main(java.lang.String[] args) {
		InternetChecker.getDefaultInstance().isConnectionPresent();
	}
}
