/*
 * Obtains OAuth tokens for a config file through NetworkAuth, using a single shared instance that
 * is created lazily. getTokens runs in one of two modes. With a null request token it fetches the
 * account's authorization status and copies the registration fields onto the config. Otherwise it
 * refreshes the access token. refreshDownloadTokens and getTokens both send the refresh through
 * refreshAccessTokens, which calls NetworkAuth with the "GOOGLE" drive type.
 */
package com.obvoria.core.client.oAuth;

import com.obvoria.core.gui.AccountActivation;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.core.server.AuthResponse;
import com.obvoria.core.server.IAuthResponse;
import com.obvoria.core.server.INetworkAuth;
import com.obvoria.core.server.NetworkAuth;
import com.obvoria.core.utils.Log;
import com.obvoria.core.utils.Validation;

public class OAuthUtils implements  IOAuth {

	private static final long serialVersionUID = 1316668279127285431L;
	
	
	/**
	 * The constructor is private, so instances are obtained only through googleAuth().
	 */
	private OAuthUtils() {
	}


	/**
	 * Shared instance, which stays null until the first googleAuth() call creates it.
	 */
	private static IOAuth googleAuth = null;

	public static IOAuth googleAuth() {

		if (googleAuth == null)
			googleAuth = new OAuthUtils();

		return googleAuth;
	}

	@Override
	public IConfigFile getTokens(String accessToken, String reqToken,IConfigFile configFile, String flow) {

		// A null config falls back to ConfigFile.getConfigFile(false).
		if (configFile == null)
			configFile = ConfigFile.getConfigFile(false);

		try {
			// A null reqToken selects the status path, and any non-null value selects the refresh
			// path.
			if (reqToken == null) {
				 INetworkAuth na = NetworkAuth.getNetworkAuth(configFile.getAuthenticationCode(), 
						null, configFile.getAddSpaceMailID(),
						Validation.getDecriptedMailId(configFile), configFile.getPassword(), configFile.getEventCode(),
						configFile.getDriveType(), configFile.getAccountID(), configFile.getAccessToken(),
						configFile.getId(), configFile.getName(), configFile.getStatus(),flow);

				// The URL is read before the status checks because only the activation fallback
				// below uses it.
				String authorizeUrl = na != null ? na.getAuthorizationURL() : null;
				
				// Checks run in this order: null or "ERROR", then "SUCCESS", then
				// "OBVORIA_DRIVE_CREATED", then the listed registration states. The first match
				// returns at once.
				if(na == null || ("ERROR".equals(na.getStatus())) ){
					configFile.setRegistred("ERROR");
					configFile.setStatus("ERROR");
					return configFile;
				}else if((na.getStatus() != null && "SUCCESS".equals(na.getStatus()) )){
					configFile.setRegistred(na.getRegistred());
					configFile.setEmailID(na.getEmailID());
					configFile.setRequestToken(na.getRequestToken());
					configFile.setStatus(na.getStatus());
					return configFile;
				}else if(na.getStatus() != null && na.getStatus().equals("OBVORIA_DRIVE_CREATED")){
					configFile.setRegistred("OBVORIA_DRIVE_CREATED");
					configFile.setStatus(na.getStatus());
					return configFile;
				}else if(na.getRegistred().equals("REGISTRED") 
						|| na.getRegistred().equals("UN_ACTIVATED")
						|| na.getRegistred().equals("UN_REGISTRED")
						|| na.getRegistred().equals("REGISTRED_ACCOUNT")
						|| na.getRegistred().equals("ACCOUNT_ENABLED") ){
					configFile.setRegistred(na.getRegistred());
					configFile.setStatus(na.getStatus());
					return configFile;
				}
				
				// Any other registration state needs account activation
				configFile.setRegistred(na.getRegistred());
				// The URL must be stored first, because the next line reads it back from the
				// config.
				configFile.setAuthorizeUrl(authorizeUrl);
				AccountActivation.setAccountActivation(configFile.getEmailID(), configFile.getAuthorizeUrl());
				return configFile;
			}else {
				// With a null access token nothing is refreshed, and a null token is written to
				// the config below.
				if (accessToken != null) {
					accessToken = refreshAccessTokens(accessToken, configFile.getRequestToken(), configFile.getEmailID());
				} else {
					Log.write("ACCESS TOKEN IS NULL IN OAUTH UTILS ");
				}
			}
		} catch (Throwable th) {
			th.printStackTrace();
			Log.write(th.getMessage());
			Log.write(th.toString());
		}

		// Reached after a refresh or after any caught throwable, so the stored token may be the
		// value passed in, unchanged.
		configFile.setAccessToken(accessToken);
		return configFile;
	}

	@Override
	public IConfigFile refreshDownloadTokens(String accessToken, String requestToken,String uMailID) {
		// Always loads the config from ConfigFile, and only its access token is replaced.
		IConfigFile configFile = ConfigFile.getConfigFile(false);
		try {
			Log.write("Calss Name :GoogleDriveService," + "Function :refreshDownloadTokens(),"
					+ " Des: Creating new download requestToken");
			
			Log.write("Calss Name :GoogleDriveService,"
					+ "Function :refreshDownloadTokens()," + " Des: Download RequestToken Created");
		} catch (Exception e) {
			e.printStackTrace();
		}

		/** ************************ Refresh Access Token *********************** */
		if(accessToken != null){
			// Uses the caller's request token and mail ID, where getTokens uses the values held in
			// the config.
			accessToken = refreshAccessTokens(accessToken, requestToken,uMailID);
		}
		
		configFile.setAccessToken(accessToken);
		return configFile;
	}
	 
private String refreshAccessTokens(String accessToken, String requestToken,String uMailID)
{
	// Carries the current tokens to NetworkAuth, which is called with the flow
	// "RefreshAccessTokens".
	IAuthResponse authResponse = new AuthResponse();
	
	authResponse.setAccessToken(accessToken);
	authResponse.setRequestToken(requestToken);
	
	INetworkAuth networkAuth =  NetworkAuth.getNetworkAuth(null, authResponse, 
			null, uMailID, null, null, "GOOGLE", null, 
			null, null, null, null, "RefreshAccessTokens");
	
	// When NetworkAuth returns null, the original token is returned unchanged.
	if(networkAuth != null){
		authResponse = networkAuth.getRefrehedAuthResponse(authResponse);
		accessToken = authResponse.getAccessToken();
	}
	return accessToken ;
	
}

}
