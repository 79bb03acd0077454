/*
 * Static entry points that Drive calls for auth URLs, tokens and access services; each one
 * switches on the drive type.
 */
package com.obvoria.core.api;

import com.obvoria.core.api.impl.DropboxAccessService;
import com.obvoria.core.api.server.DropboxServer;
import com.obvoria.core.client.oAuth.IAccessService;

/**
 * Dispatches on drive type. Only DROPBOX is handled, so every method returns null for GOOGLE_DRIVE
 * and OBVORIA_DRIVE.
 */
public class DriveHelper {

	public enum DriveType {
		DROPBOX, GOOGLE_DRIVE, OBVORIA_DRIVE
	};

	public static String getAuthUrl(DriveType driveType) {
		String redirectUrl = null;
		// A null driveType throws NullPointerException here, because switching on an enum
		// dereferences it.
		switch (driveType) {
		case DROPBOX:
			redirectUrl = DropboxServer.getDropboxAuthUrl();
			break;
		}
		return redirectUrl;
	}
	
	/**
	 * Unlike getAccessToken, this takes no auth code and just returns whatever
	 * DropboxServer.getDropboxAccessTokenfromDb yields.
	 */
	public static String refreshAccessToken(DriveType driveType) throws Exception {
		String accessToken = null;
		switch (driveType) {
		case DROPBOX:
			accessToken = DropboxServer.getDropboxAccessTokenfromDb();
			break;
		}
		return accessToken;
	}

	public static String getAccessToken(DriveType driveType, String authCode) throws Exception {
		String accessToken = null;
		switch (driveType) {
		case DROPBOX:
			accessToken = DropboxServer.getDropboxAccessToken(authCode);
			break;
		}
		return accessToken;
	}	
	
	/**
	 * Synchronized on the class, yet each call builds a new DropboxAccessService; Drive keeps its
	 * own cached instance instead.
	 */
	public static synchronized IAccessService getAccessService(DriveType driveType) throws Exception {
		IAccessService accessService = null;
		switch (driveType) {
		case DROPBOX:
			accessService = new DropboxAccessService();
			break;
		}
		return accessService;
	}
	
	private String getDataFromServer() {
		return "";
	}
}
