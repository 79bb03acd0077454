/*
 * Wraps one drive type with a cached access token and access service, and delegates URL and token
 * lookups to DriveHelper.
 */
package com.obvoria.core.api.bean.drive;

import com.obvoria.core.api.DriveHelper;
import com.obvoria.core.api.impl.DropboxAccessService;
import com.obvoria.core.client.oAuth.IAccessService;

public class Drive {
	
	private DriveHelper.DriveType driveType;
	private boolean isDefault;
	private String accessToken;
	private IAccessService accessService;

	public Drive (DriveHelper.DriveType driveType) {
		this.driveType = driveType;
	}
	
	public Drive (DriveHelper.DriveType driveType, String accessToken) {
		this.driveType = driveType;
		this.accessToken = accessToken;
	}
	
	/**
	 * Builds the service once and reuses it. It is synchronized so concurrent first calls share
	 * one instance, and the service stays null for types other than DROPBOX.
	 */
	public synchronized IAccessService getAccessService() {
		if(accessService == null) {
		switch (driveType) {
		case DROPBOX:
			accessService = new DropboxAccessService();
			break;
		}
		}
		return accessService;
	}

	public String getAuthUrl() {
		return DriveHelper.getAuthUrl(driveType);
	}
	
	public String getAccessToken(String authcode) throws Exception {
		
		// Once a token exists, whether from the constructor or an earlier call, authcode is
		// ignored.
		if(accessToken == null) {
		accessToken = DriveHelper.getAccessToken(driveType, authcode);
		}
		return accessToken;
	}
	
	public void refreshDrive() throws Exception {
		accessToken = DriveHelper.refreshAccessToken(driveType);
	}
}
