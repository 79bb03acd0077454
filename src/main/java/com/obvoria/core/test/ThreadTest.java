/*
 * Holds two static helpers, an HTTP reachability probe and a parse check; main does nothing.
 */
package com.obvoria.core.test;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class ThreadTest {
	
	public static void main(String[] args) {
		
	}
	
	/**
	 * Any HTTP response, even an error status, returns true; only an exception returns false. The
	 * connection manager is shut down after every call, so nothing is reused.
	 */
	public static boolean isInternetConnected() {
		HttpGet request = new HttpGet("http://www.google.com");
		HttpClient client = new DefaultHttpClient();
		try {
			client.execute(request);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			client.getConnectionManager().shutdown();
		}
	}
	
	@SuppressWarnings("unused")
	public static String testFinal() {
		try {
			// The text is not numeric, so parseInt throws NumberFormatException and the method
			// returns "ERROR".
			int a = Integer.parseInt("kafksnf");
			return "SUCCESS";
		} catch(Exception exp) {
			return "ERROR";
		}
	}
}
