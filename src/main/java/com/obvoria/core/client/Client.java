/*
 * Sends requests from the client to the server and turns the replies into objects. Most public
 * methods build an endpoint from Constant.SERVER_CONTEXT_PATH, draw a transaction id and hand a
 * request object to sendRequestToServer. That method sets headers through prepareRequest, applies
 * cookies, Java-serializes the object into the body, deserializes the reply and retries some
 * network errors. Form login and logout go through sendLoginRequest and sendLogOutRequest, and
 * getFilesFromServer reads a text body. In sendRequestToServer and getFilesFromServer a 401, or
 * for text reads a redirect to login.jsp, starts a LoggedOut task on a new thread. The wrappers
 * handle failure differently: some return null, some return the caller's object with an error set,
 * and some rethrow.
 */
package com.obvoria.core.client;

import com.obvoria.core.application.LoggedOut;
import com.obvoria.core.application.driveservices.IYahooParameter;
import com.obvoria.core.application.homeContext.ObvoRiaContext;
import com.obvoria.core.bean.ChatUserBean;
import com.obvoria.core.constants.Constant;
import com.obvoria.core.gui.ServiceApp;
import com.obvoria.core.network.application.ConstantProperties;
import com.obvoria.core.network.application.IChangePasswordRequest;
import com.obvoria.core.network.application.IClearTrash;
import com.obvoria.core.network.application.IConstantProperties;
import com.obvoria.core.network.application.IFeedBackRequest;
import com.obvoria.core.network.application.IFileInfo;
import com.obvoria.core.network.application.IMessageNotification;
import com.obvoria.core.network.application.IRequestFile;
import com.obvoria.core.network.application.ISBFile;
import com.obvoria.core.network.application.UpdateScreenRequest;
import com.obvoria.core.network.bean.YahooParameter;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.core.network.user.IPreferences;
import com.obvoria.core.network.user.IUserAccount;
import com.obvoria.core.network.user.IUserContact;
import com.obvoria.core.network.user.IUserDetails;
import com.obvoria.core.network.user.IUserGroup;
import com.obvoria.core.server.INetworkAuth;
import com.obvoria.core.server.NetworkAuth;
import com.obvoria.core.utils.AuditHelper;
import com.obvoria.core.utils.CookieManager;
import com.obvoria.core.utils.DateUtils;
import com.obvoria.core.utils.InternetChecker;
import com.obvoria.core.utils.JsonHandler;
import com.obvoria.core.utils.Log;
import com.obvoria.core.utils.StringUtils;
import com.obvoria.foundation.email.IEmailBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.apache.log4j.Logger;

/**
 * Provides different remote server calls to download files from server.
 *
 */
public class Client {

	/**
	 * Shared by every method here; messages are written as key=value pairs such as TXN_ID and
	 * REQ_TYPE, so the info and error lines of one request can be matched by transaction id.
	 */
	private static Logger log = Logger.getLogger(Client.class);

	/**
	 * Constructs an auth object and returns to caller
	 * 
	 * 
	 */
	public static INetworkAuth getRemoteNetworkAuth(INetworkAuth networkAuth,
			String requestType) {
		try {

			String url = com.obvoria.core.constants.Constant.SERVER_CONTEXT_PATH
					+ "open/clients!processRegistraion";
			String txnID = StringUtils.getTxnId();
			// The caller's requestType is passed through as the request-type header. On a 401
			// reply sendRequestToServer hands back the object it was given, so the caller receives
			// its own networkAuth. Any exception, including a ClassCastException when the reply
			// has another type, ends in the catch and the null return.
			networkAuth = (INetworkAuth) sendRequestToServer(networkAuth, url,
					0, requestType, txnID);
			return networkAuth;
		} catch (Exception ex) {
			ex.printStackTrace();
			log.info("method=getRemoteNetworkAuth, Error=" + ex.toString());
		}
		return null;
	}

	/**
	 * Constructs an config file object and returns to caller
	 * 
	 * 
	 */
	public static IConfigFile getGooglePlusLogin(IConfigFile configFile) {
		try {
			String url = com.obvoria.core.constants.Constant.SERVER_CONTEXT_PATH
					+ "open/clients!googlePlusLogin";
			String txnID = StringUtils.getTxnId();
			configFile = (IConfigFile) sendRequestToServer(configFile, url, 0,
					"LOGIN_VIA_GOOGLE", txnID);
		} catch (Exception ex) {
			ex.printStackTrace();
			// The assignment above never completed, so configFile is still the caller's argument;
			// a new ConfigFile is made only when null was passed. Every failure, whether network,
			// server or cast, reaches the caller as AUTHENTICATION_FAILED.
			if (configFile == null) {
				configFile = new ConfigFile();
			}
			configFile.setError("AUTHENTICATION_FAILED");
			log.info("method=getGooglePlusLogin, Error=" + ex.toString());
		}
		return configFile;
	}

	/**
	 * Constructs a Yahoo parameter object and returns to caller
	 * 
	 * 
	 */
	public static IYahooParameter getYahooLogin(
			IYahooParameter yahooParameter) {
		IYahooParameter parameter = null;
		try {
			String url = com.obvoria.core.constants.Constant.SERVER_CONTEXT_PATH
					+ "open/clients!yahooLogin";
			String txnID = StringUtils.getTxnId();
			parameter = (IYahooParameter) sendRequestToServer(yahooParameter, url, 0,
					"LOGIN_VIA_YAHOO", txnID);
		} catch (Exception ex) {
			ex.printStackTrace();
			log.info("method=getYahooLogin, Error=" + ex.toString());
			// parameter is assigned only when sendRequestToServer returns and the cast succeeds,
			// so inside this catch it is always null. The caller therefore gets a fresh
			// YahooParameter with status ERROR rather than its own object back.
			if (parameter == null) {
				parameter = new YahooParameter();
			}
			parameter.setStatus("ERROR");
		}
		return parameter;
	}

	
	/**
	 * Constructs an auth object and returns to caller
	 * 
	 * 
	 */
	public static INetworkAuth getFacebookLogin(INetworkAuth networkAuth) {
		try {
			String url = com.obvoria.core.constants.Constant.SERVER_CONTEXT_PATH
					+ "open/clients!facebookLogin";
			String txnID = StringUtils.getTxnId();
			networkAuth = (INetworkAuth) sendRequestToServer(networkAuth, url,
					0, "LOGIN_VIA_FACEBOOK", txnID);

		} catch (Exception ex) {
			ex.printStackTrace();
			log.info("method=getFacebookLogin, Error=" + ex.toString());
			// Unlike the Yahoo variant, the caller's own networkAuth is kept on failure, and only
			// its status is set to ERROR. A new NetworkAuth is created only when null was passed.
			if (networkAuth == null) {
				networkAuth = new NetworkAuth();
			}
			networkAuth.setStatus("ERROR");
		}
		return networkAuth;
	}

	/**
	 * Loads constant properties from server.
	 * 
	 * @param cp
	 * @return
	 */
	public static IConstantProperties loadConstantProperties(
			IConstantProperties cp) {
		try {

			String url = com.obvoria.core.constants.Constant.SERVER_CONTEXT_PATH
					+ "open/clients!getConstantProperties";
			String txnID = StringUtils.getTxnId();
			cp = (IConstantProperties) sendRequestToServer(cp, url, 0,
					"LOAD_CONSTANT_PROPERTIES", txnID);
			return cp;
		} catch (Exception ex) {
			// Any failure yields null with no log line here. Errors raised inside
			// sendRequestToServer have already been logged there.
			return null;
		}
	}

	/**
	 * Loads or updates user groups at server.
	 * 
	 * @param ug
	 * @return
	 */
	public static IUserGroup loadUserGroup(IUserGroup ug, String requestType) {
		try {

			String url = com.obvoria.core.constants.Constant.SERVER_CONTEXT_PATH
					+ "service/groups!userGroups";
			String txnID = StringUtils.getTxnId();
			// On a 401 reply the caller's ug comes back unchanged. Any exception prints its stack
			// trace and gives null.
			ug = (IUserGroup) sendRequestToServer(ug, url, 0, requestType,
					txnID);
			return ug;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Prepares message notifications at server.
	 * 
	 * @param mn
	 * @return
	 */
	public static IMessageNotification loadPrepareNotification(
			IMessageNotification mn, String requestType) {
		try {

			String url = com.obvoria.core.constants.Constant.SERVER_CONTEXT_PATH
					+ "service/notifications!prepareNotification";
			String txnID = StringUtils.getTxnId();
			// On a 401 reply the caller's mn comes back unchanged. Any exception prints its stack
			// trace and gives null.
			mn = (IMessageNotification) sendRequestToServer(mn, url, 0,
					requestType, txnID);
			return mn;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Download file from server.
	 * 
	 * @param sbfile
	 * @return
	 */
	public static ISBFile getRemoteWSFile(ISBFile sbfile) {
		try {
			String url = com.obvoria.core.constants.Constant.SERVER_CONTEXT_PATH
					+ "open/clients!downloadFile";
			String txnID = StringUtils.getTxnId();
			// On a 401 reply the same sbfile comes back unchanged, while any exception gives null.
			sbfile = (ISBFile) sendRequestToServer(sbfile, url, 0,
					"DOWNLOAD_FILE", txnID);
			return sbfile;
		} catch (Exception ex) {
			log.info("method=getRemoteWSFile, Error=" + ex.toString());
		}
		return null;
	}

	/**
	 * Sends the client screen size to server.
	 * 
	 * @param request
	 */
	public static void updateScreenSize(UpdateScreenRequest request) {
		try {
			String url = com.obvoria.core.constants.Constant.SERVER_CONTEXT_PATH
					+ "open/clients!updateScreenSize";
			String txnID = StringUtils.getTxnId();
			// The reply is cast but not used, and failures are only logged, so callers cannot tell
			// whether the size reached the server.
			request = (UpdateScreenRequest) sendRequestToServer(request, url, 0,
					"AUTO_UPDATE_SCREEN_SIZE", txnID);

		} catch (Exception ex) {
			log.info("method=getRemoteWSFile, Error=" + ex.toString());
		}
		
	}

	/**
	 * Upload file to server.
	 * 
	 * @param sbfile
	 * @return
	 * @throws Exception
	 */
	public static ISBFile saveRemoteWSFile(ISBFile sbfile, String requestType)
			throws Exception {
		try {
			String url = com.obvoria.core.constants.Constant.SERVER_CONTEXT_PATH
					+ "service/uploads!uploadFile";
			String txnID = StringUtils.getTxnId();
			// Unlike most wrappers here, a failure is logged and then rethrown, so the caller must
			// handle upload errors itself.
			sbfile = (ISBFile) sendRequestToServer(sbfile, url, 0, requestType,
					txnID);

			return sbfile;

		} catch (Exception ex) {
			log.info("method=saveRemoteWSFile, Error=" + ex.toString());
			throw ex;
		}
	}

	/**
	 * Calls the server side method to delete the trash.
	 * 
	 * @param clearTrash
	 * @return
	 */
	public static IClearTrash remoteClearTrash(IClearTrash clearTrash,
			String requestType) {
		try {

			String url = com.obvoria.core.constants.Constant.SERVER_CONTEXT_PATH
					+ "service/accounts!spaceManagement";
			String txnID = StringUtils.getTxnId();
			// On a 401 reply the caller's clearTrash comes back unchanged, while any exception
			// gives null.
			clearTrash = (IClearTrash) sendRequestToServer(clearTrash, url, 0,
					requestType, txnID);

			return clearTrash;
		} catch (Exception ex) {
			log.info("method=saveRemoteRequestFile, Error: " + ex.toString());
		}
		return null;
	}

	/**
	 * Method made to send status of request.
	 * 
	 * @param requestFile
	 * @return
	 */
	public static IRequestFile saveRemoteRequestFile(
			IRequestFile requestFile, String requestType) {
		try {
			String url = com.obvoria.core.constants.Constant.SERVER_CONTEXT_PATH
					+ "open/clients!userRequest";
			String txnID = StringUtils.getTxnId();
			requestFile = (IRequestFile) sendRequestToServer(requestFile, url, 0,
					requestType, txnID);
			return requestFile;

		} catch (Exception ex) {
			log.info("method=saveRemoteRequestFile, Error=" + ex.toString());
		}
		return null;
	}

	/**
	 * Method made to send feedback request.
	 * 
	 * @param feedBackRequest
	 * @return Object
	 */
	public static IFeedBackRequest saveRemoteFeedBackRequest(
			IFeedBackRequest feedBackRequest) {
		try {
			String url = com.obvoria.core.constants.Constant.SERVER_CONTEXT_PATH
					+ "open/clients!userFeedback";
			String txnID = StringUtils.getTxnId();
			// This call always uses request type FEEDBACK. A failure prints the stack trace and
			// returns null.
			feedBackRequest = (IFeedBackRequest) sendRequestToServer(
					feedBackRequest, url, 0, "FEEDBACK", txnID);
			return feedBackRequest;
		} catch (Exception ex) {
			log.info("method=saveRemoteFeedBackRequest, Error=" + ex.toString());
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * This method is used to change the password.
	 * 
	 * @param cpr
	 * @return
	 */
	public static IChangePasswordRequest saveRemoteChangePasswordRequest(
			IChangePasswordRequest cpr) {
		try {
			String url = com.obvoria.core.constants.Constant.SERVER_CONTEXT_PATH
					+ "service/users!changePassword";
			String txnID = StringUtils.getTxnId();
			// CHANGE_PASSWORD goes to the users endpoint. Failures are logged and give null.
			cpr = (IChangePasswordRequest) sendRequestToServer(cpr, url, 0,
					"CHANGE_PASSWORD", txnID);
			return cpr;
		} catch (Exception ex) {
			log.info("method=saveRemoteChangePasswordRequest, Error="
					+ ex.toString());
		}
		return null;
	}

	/**
	 * Creates a password for a user at server.
	 * 
	 * @param cpr
	 * @return
	 */
	public static IChangePasswordRequest saveRemoteUserCreatePasswordRequest(
			IChangePasswordRequest cpr) {
		try {
			String url = com.obvoria.core.constants.Constant.SERVER_CONTEXT_PATH
					+ "service/users!updateUserPassword";
			String txnID = StringUtils.getTxnId();
			// Same flow as the change-password call, but with request type CREATE_PASSWORD_WITH_GP
			// on the updateUserPassword endpoint.
			cpr = (IChangePasswordRequest) sendRequestToServer(cpr, url, 0,
					"CREATE_PASSWORD_WITH_GP", txnID);
			return cpr;
		} catch (Exception ex) {
			log.info("method=saveRemoteChangePasswordRequest, Error="
					+ ex.toString());
		}
		return null;
	}
	
	
	/**
	 * Method sends the emails to user based on their actions, like Share, send password etc
	 * 
	 * @param emailBean
	 * @param requestType
	 */
	public static void remoteEmailService(IEmailBean emailBean,
			String requestType) throws Exception{
		// There is no catch, so connection and server errors from sendRequestToServer reach the
		// caller. The reply object is discarded.
		String url = com.obvoria.core.constants.Constant.SERVER_CONTEXT_PATH
				+ "servlet/MailServlet";
		String txnID = StringUtils.getTxnId();
		sendRequestToServer(emailBean, url, 0, requestType, txnID);
	}
	/**
	 * Method used for login and downloading config file from server
	 * 
	 * @param configFile
	 * @param actionName
	 * @return
	 */
	public static IConfigFile saveRemoteConfigFile(IConfigFile configFile,
			String actionName) {
		String url = null;
		try {
			
			// Password login does not use the serialized endpoint below. It is diverted to the
			// form login at j_spring_security_check, and that result is returned directly, which
			// is null when that login throws. An exception while building its parameters, such as
			// from a null email or password, falls to the catch below.
			if("validateUserByPassword".equals(actionName)){
				return validateConfigWithPassword(configFile);
			}
			
			String rType = null;
			
			
			String txnID = StringUtils.getTxnId();
			
			// The action name is appended after "!". For example, "validateByCode" gives
			// SERVER_CONTEXT_PATH + "service/authentications!validateByCode", sent with request
			// type VALIDATE_BY_CODE.
			url = Constant.SERVER_CONTEXT_PATH + "service/authentications"
					+ "!" + actionName;
			
			
			// The chain only chooses the header value. An action name outside it is still sent,
			// with rType left null as the request type.
			if("validateUserByPassword".equals(actionName)){
				rType = "VALIDATE_USER_BY_PASSWORD"; 
			}else if("validateByCode".equals(actionName)){
				rType = "VALIDATE_BY_CODE"; 
			}else if("resendNewCode".equals(actionName)){
				rType = "RESEND_NEW_CODE"; 
			}else if("validateUserByToken".equals(actionName)){
				rType = "VALIDATE_USER_BY_TOKEN"; 
			}else if("updateAccountQuota".equals(actionName)){
				rType = "UPDATE_ACCOUNT_QUOTA"; 
			}else if("connectDrive".equals(actionName)){
				rType = "CONNECT_DRIVE"; 
			}
			
			configFile = (IConfigFile) sendRequestToServer(configFile, url, 0,
					rType, txnID);
		} catch (Exception ex) {
			log.info("method=saveRemoteConfigFile, Error=" + ex.toString());
			// Every failure, whatever its cause, is reported as error CONNECTION_REFUSED with
			// status ERROR. The caller's object is reused when it is not null.
			if (configFile == null) {
				configFile = new ConfigFile();
			}
			configFile.setError("CONNECTION_REFUSED");
			configFile.setStatus("ERROR");
		}
		return configFile;
	}

	/**
	 * Logs in with the email and password held by the config file.
	 */
	public static IConfigFile validateConfigWithPassword(IConfigFile configFile) throws Exception {
		// authLoginViaPassword catches its own errors and returns null, so only parameter building
		// can throw from here.
		String authParams = prepareLoginParams(configFile);
		return authLoginViaPassword(authParams);
		
	}

	/**
	 * Builds the URL-encoded form parameters for the Spring Security login.
	 */
	public static String prepareLoginParams(IConfigFile configFile) throws UnsupportedEncodingException {
		String username = configFile.getEmailID();
		String password = configFile.getPassword();
		
		List<String> paramList = new ArrayList<String>();
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		
		// The remember-me flag comes from the shared ObvoRiaContext and, when set, is the first
		// pair in the string.
		if(ObvoRiaContext.getSBContext().isRemember()){
			nvps.add(new BasicNameValuePair("_spring_security_remember_me","on"));	
		}
		
		nvps.add(new BasicNameValuePair("j_username", username));
        nvps.add(new BasicNameValuePair("j_password", password));
		
        
	    // Only values are URL-encoded as UTF-8; the field names are fixed. A null email or
	    // password makes URLEncoder.encode throw NullPointerException.
	    for (NameValuePair param: nvps) {
	         paramList.add(param.getName()+"="+ URLEncoder.encode(param.getValue(), "UTF-8"));
		}
	    
	    StringBuilder result = new StringBuilder();
	    for(String param: paramList){
			result.append("&" + param);
	    }
	    return result.toString();
	}
	
	/**
	 * Updates user file information at servers.
	 * 
	 * @param fileInfo
	 */
	public static void updateRemoteFileInfo(IFileInfo fileInfo,
			String requestType) {
		try {

			String url = com.obvoria.core.constants.Constant.SERVER_CONTEXT_PATH
					+ "service/uploads!updateFile";
			String txnID = StringUtils.getTxnId();
			// The reply is discarded and failures are only logged.
			sendRequestToServer(fileInfo, url, 0, requestType, txnID);

		} catch (Exception ex) {
			log.info("method=updateRemoteFileInfo, Error=" + ex.toString());
		}
	}

	/**
	 * Updates user preferences from server.
	 * 
	 * @param ipref
	 * @return
	 */
	public static IPreferences loadUpdateUserPreferences(IPreferences ipref,
			String requestType) {

		try {

			String url = com.obvoria.core.constants.Constant.SERVER_CONTEXT_PATH
					+ "service/profiles!userPreferences";
			String txnID = StringUtils.getTxnId();
			// On failure the assignment does not happen, so the caller gets its own ipref back
			// unchanged. The chat user, contact, child download and user detail calls below behave
			// the same way.
			ipref = (IPreferences) sendRequestToServer(ipref, url, 0,
					requestType, txnID);

		} catch (Exception ex) {
			log.info("method=loadUpdateUserPreferences, Error=" + ex.toString());
		}
		return ipref;
	}

	/**
	 * @param chatUser
	 * @param requestType
	 * @return
	 */
	public static ChatUserBean getChatUSer(ChatUserBean chatUser,
			String requestType) {

		try {

			String url = com.obvoria.core.constants.Constant.SERVER_CONTEXT_PATH
					+ "service/chats!getChatUser";
			String txnID = StringUtils.getTxnId();
			chatUser = (ChatUserBean) sendRequestToServer(chatUser, url, 0,
					requestType, txnID);

		} catch (Exception ex) {
			log.info("method=getChatUSer, Error=" + ex.toString());
		}
		return chatUser;
	}

	/**
	 * Loads the list of chat users from server.
	 * 
	 * @return
	 */
	public static List<ChatUserBean> getChatUserList() {

		try {

			// A page size of 30 is sent in the query string, giving SERVER_CONTEXT_PATH +
			// "service/chats.json?sBunch=30". The list is read and parsed as JSON by JsonHandler
			// rather than through the serialized-object path. Any failure gives null.
			int sBunch = 30;
			String url = Constant.SERVER_CONTEXT_PATH
					+ "service/chats.json?sBunch=" + sBunch;

			if (url == null) {
				return null;
			}

			java.net.URL chatUserUrl = new URL(url);
			return JsonHandler.getChatUser(chatUserUrl, "LOAD_CHATUSER_LIST");
		} catch (Exception ex) {
			log.info("method=getChatUserList, Error=" + ex.toString());
		}

		return null;

	}

	/**
	 * Updates user contacts at servers.
	 * 
	 * @param contact
	 * @return
	 */
	public static IUserContact updateRemoteContacts(IUserContact contact,
			String requestType) {
		try {

			String url = com.obvoria.core.constants.Constant.SERVER_CONTEXT_PATH
					+ "service/contacts!userContacts";
			String txnID = StringUtils.getTxnId();
			contact = (IUserContact) sendRequestToServer(contact, url, 0,
					requestType, txnID);

		} catch (Exception ex) {
			log.info("method=updateRemoteContacts, Error=" + ex.toString());

		}

		return contact;
	}

	/**
	 * Updates user account at servers.
	 * 
	 * @param account
	 * @return
	 */
	public static IUserAccount updateRemoteAccounts(IUserAccount account,
			String requestType) {
		try {

			String url = com.obvoria.core.constants.Constant.SERVER_CONTEXT_PATH
					+ "service/accounts!updateAccount";

			String txnID = StringUtils.getTxnId();
			// On a 401 reply the caller's account comes back unchanged, while any exception gives
			// null.
			account = (IUserAccount) sendRequestToServer(account, url, 0,
					requestType, txnID);
			return account;

		} catch (Exception ex) {
			log.info(" method=updateRemoteContacts, Error=" + ex.toString());
		}
		return null;
	}

	/**
	 * Download file from server.
	 * 
	 * @param webShortCutFile
	 * @return ISBFile
	 */
	public static ISBFile getRemoteChildDownloads(ISBFile webShortCutFile,
			String requestType) {

		try {
			String url = com.obvoria.core.constants.Constant.SERVER_CONTEXT_PATH
					+ "service/uploads!downloadFile";

			String txnID = StringUtils.getTxnId();
			webShortCutFile = (ISBFile) sendRequestToServer(webShortCutFile,
					url, 0, requestType, txnID);

		} catch (Exception ex) {

			log.info("method=getRemoteChildDownloads, Error="
					+ "Error connecting to server=" + ex.getMessage());
		}

		return webShortCutFile;
	}

	/**
	 * Loads user details from server.
	 * 
	 * @param iud
	 * @return IUserDetails
	 */
	public static IUserDetails getRemoteUserDetails(IUserDetails iud,
			String requestType) {

		try {

			String url = com.obvoria.core.constants.Constant.SERVER_CONTEXT_PATH
					+ "service/users!userDetail";

			String txnID = StringUtils.getTxnId();
			iud = (IUserDetails) sendRequestToServer(iud, url, 0, requestType,
					txnID);

		} catch (Exception ex) {

			log.info("method=getRemoteUserDetails, Error="
					+ "Error connecting to server=" + ex.getMessage());
		}

		return iud;
	}

	/**
	 * @param authParams
	 * @return
	 */
	public static IConfigFile authLoginViaPassword(String authParams) {
		IConfigFile configFile = null;
		try {

			int retry = 0;
			String url = Constant.SERVER_CONTEXT_PATH
					+ "j_spring_security_check";

			// The form string is handed over as the request object, so setRequestObject writes it
			// with ObjectOutputStream like every other request. A non-200 reply still yields a
			// ConfigFile; only an exception leads to the null return.
			configFile = (IConfigFile) sendLoginRequest(authParams,
					url, retry);

		} catch (Exception ex) {
			log.info("method=saveRemoteConfigFile, Error=" + ex.toString());
		}
		return configFile;

	}

	/**
	 * Ends the user session at server.
	 */
	public static void logOutSession() {
		IConfigFile configFile = null;
		try {

			int retry = 0;
			String url = Constant.SERVER_CONTEXT_PATH
					+ "j_spring_security_logout";

			// Failures are only logged; the caller is not told whether the session ended.
			sendLogOutRequest(url, retry);

		} catch (Exception ex) {
			log.info("Method=saveRemoteConfigFile, Error=" + ex.toString());
			configFile = new ConfigFile();
			configFile.setError("AUTHENTICATION_FAILED");
		}
	}

	/**
	 * Sends a serialized object to the server url and returns the
	 * deserialized response object.
	 * 
	 * @param obj
	 * @param serverUrl
	 * @param retry
	 * @return Object
	 * @throws java.lang.Exception
	 */
	public static Object sendRequestToServer(Object obj, String serverUrl,
			int retry, String requestType, String txnID) throws Exception {

		// Audit values are read by position: indexes 0 to 4 feed FLOW_ID, UA_ID, FLOW, UA and
		// THREAD_ID. The line is skipped when there are no helper params.
		final String[] paramList = AuditHelper.getAuditHelperParams();
		if (paramList != null) {
			log.info("THREAD_ID=" + paramList[4] + " TXN_ID=" + txnID
					+ " REQ_TYPE=" + requestType + " FLOW_ID=" + paramList[0]
					+ " UA_ID=" + paramList[1] + " FLOW=" + paramList[2]
					+ " UA=" + paramList[3] + " URL=" + serverUrl);
		}
		
		try {

			// A fresh CookieManager is used for each call. setCookies runs on the request before
			// sending. storeCookies runs only after a non-401 reply has been read, so nothing is
			// stored for a 401 or when an exception occurs.
			CookieManager cookieManager = new CookieManager();
			URL url = new URL(serverUrl);
			long startTimeStamp = System.currentTimeMillis();
			URLConnection serverConnection = url.openConnection();
			// With doOutput true, HttpURLConnection sends the body as a POST even though no method
			// is set. Caches are disabled on this connection.
			serverConnection.setDoInput(true);
			serverConnection.setDoOutput(true);
			serverConnection.setUseCaches(false);
			serverConnection.setDefaultUseCaches(false);
			serverConnection.setRequestProperty("Content-Type",
					"application/octet-stream");

			// Order matters here. All headers and cookies must be set before setRequestObject
			// opens the output stream, because URLConnection rejects setRequestProperty with
			// IllegalStateException once connected. connect() then has nothing left to do, and
			// getResponseCode completes the request and reads the status.
			prepareRequest(serverConnection, txnID, requestType);
			cookieManager.setCookies(serverConnection);
			setRequestObject(serverConnection, obj);
			serverConnection.connect();
			int responseCode = getResponseCode(serverConnection);
			// A 401 returns the request object itself, so callers that cast the result get their
			// own argument back. Other error codes make getInputStream throw inside
			// getResponseObject, which leads to the catch below.
			if (401 == responseCode) {
				new Thread(new LoggedOut()).start();
				log.info(getSplunkMessage("Session is expired"));
			} else {
				obj = getResponseObject(serverConnection, txnID);
				cookieManager.storeCookies(serverConnection);
			}
			// A success after retries is still reported to the server through Log.reportServer. A
			// marker exception stating the retry count is attached.
			if (retry > 0) {
				// Index 0 of the stack is usually getStackTrace itself, so index 1 names this
				// method rather than its caller.
				StackTraceElement element = Thread.currentThread()
						.getStackTrace()[1];
				Log.reportServer(
						"Class=" + element.getClassName() + ", Method="
								+ element.getMethodName() + " TXN_ID=" + txnID
								+ ", requestUrl=" + serverUrl + ", retries : "
								+ retry, AuditHelper.getAuditHelper(),
						new Exception(" Functionality worked with " + retry
								+ " retries."));
			}
	 
			log.info("TXN_ID=" + txnID + " REQ_TYPE=" + requestType + " URL="
					+ url + " TT=" + (System.currentTimeMillis() - startTimeStamp)
					+ "ms");
			return obj;
		} catch (Exception e) {

			// The transaction id is stored on the audit helper before the error is classified, so
			// the later Log.reportServer call receives a helper carrying it.
			AuditHelper auditHelper = AuditHelper.getAuditHelper();
			if (auditHelper != null) {
				auditHelper.setTxnId(txnID);
			} else {
				log.info("AUDIT TRACE IS NULL REQ_TYPE=" + requestType
						+ " SERVER_URL=" + serverUrl);
			}

			String error = e.toString();
			// Connectivity is checked first, so a missing network is reported as such even when
			// the exception text mentions a refusal or timeout. Both of those cases set a user
			// message and skip the retry.
			boolean isConnectionPresent = InternetChecker.getDefaultInstance()
					.isConnectionPresent();

			if (!isConnectionPresent) {
				ServiceApp.setServerResponse("No internet connection.");
				log.info(getSplunkMessage("server is not responding"));
			} else if (error.contains("Connection refused")) {
				ServiceApp.setServerResponse("Sorry, server is not responding? Try again.");
				log.info(getSplunkMessage("server is not responding"));
			} else if ((error.contains("Connection timed out") || error
					.contains("UnknownHostException")) && retry < 3) {
				Thread.sleep((retry + 1) * 1000);
				retry = retry + 1;
				return sendRequestToServer(obj, serverUrl, retry, requestType, txnID);
			}

			// Only failures with the network up and no refusal are reported to the server, and
			// these include retries that ran out. Every path that does not retry logs an error
			// line and rethrows the original exception.
			if (isConnectionPresent && !error.contains("Connection refused")) {
				StackTraceElement element = Thread.currentThread()
						.getStackTrace()[1];
				Log.reportServer("Class=" + element.getClassName()
						+ ", Method=" + element.getMethodName() + " TXN_ID="
						+ txnID + ", requestUrl=" + serverUrl + ", retry="
						+ retry + " Error=" + e.toString(), auditHelper, e);
			}
			log.error("TXN_ID=" + txnID
					+ " METHOD=sendRequestToServer REQUEST_URL=" + serverUrl
					+ " Error=" + e.toString());
			throw e;
		}

	}

	/**
	 * Posts the login parameters to the server url and returns the config
	 * file of the response.
	 * 
	 * @param obj
	 * @param serverUrl
	 * @param retry
	 * @return Object
	 * @throws java.lang.Exception
	 */
	public static Object sendLoginRequest(Object obj, String serverUrl,
			int retry) throws Exception {
		// Each call, including each retry, draws its own transaction id, unlike
		// sendRequestToServer, which keeps one across retries.
		String txnID = StringUtils.getTxnId();
		try {

			final String[] paramList = AuditHelper.getAuditHelperParams();
			if (paramList != null) {
				log.info("THREAD_ID=" + paramList[4] + " TXN_ID=" + txnID
						+ " REQ_TYPE=LOGIN" + " FLOW_ID=" + paramList[0]
						+ " UA_ID=" + paramList[1] + " FLOW=" + paramList[2]
						+ " UA=" + paramList[3] + " URL=" + serverUrl);
			}

			long startTimeStamp = System.currentTimeMillis();
			URL url = new URL(serverUrl);
			URLConnection serverConnection = url.openConnection();
			((HttpURLConnection) serverConnection).setRequestMethod("POST");
			serverConnection.setDoOutput(true);

			// No cookies are set on the login request. Cookies are only stored from its reply
			// further down, whatever the status code.
			prepareRequest(serverConnection, txnID, "LOGIN");
			setRequestObject(serverConnection, obj);
			serverConnection.connect();
			int responseCode = getResponseCode(serverConnection);
			log.info("RES_CODE =" + responseCode);

			// Only a 200 reply is read as a serialized object. Otherwise a new ConfigFile is
			// returned instead: 401 sets AUTHENTICATION_FAILED, 403 sets UN_ACTIVATED, and any
			// other code, such as 500, leaves the error unset.
			if (200 == responseCode) {
				obj = getResponseObject(serverConnection, txnID);
			} else {
				IConfigFile configFile = new ConfigFile();
				if (401 == responseCode) {
					configFile.setError("AUTHENTICATION_FAILED");
				}

				if (403 == responseCode) {
					configFile.setError("UN_ACTIVATED");
				}
				obj = configFile;
			}

			CookieManager cookieManager = new CookieManager();
			cookieManager.storeCookies(serverConnection);
			log.info("TXN_ID=" + txnID + " REQ_TYPE=LOGIN" + " URL=" + url
					+ " TT=" + (System.currentTimeMillis() - startTimeStamp) + "ms");
			return obj;
		} catch (Exception e) {
			String error = e.toString();
			if (error.contains("Connection refused")) {
				ServiceApp.setServerResponse("Sorry, server is not responding? Try again.");
				log.info(getSplunkMessage("TXN_ID=" + txnID
						+ "server is not responding"));
			} else if (error.contains("Connection timed out")) {
				// Timeouts are retried at once, without the sleeps used in sendRequestToServer, up
				// to three times; after that the exception is rethrown unreported. Refusals set
				// the user message and are not reported either.
				if (retry < 3) {
					retry = retry + 1;
					return sendLoginRequest(obj, serverUrl, retry);
				}
			} else {
				AuditHelper auditHelper = AuditHelper.getAuditHelper();
				if (auditHelper != null) {
					auditHelper.setTxnId(txnID);
				}
				StackTraceElement element = Thread.currentThread()
						.getStackTrace()[1];
				Log.reportServer("Class=" + element.getClassName()
						+ ", Method=" + element.getMethodName()
						+ ", requestUrl=" + serverUrl + " Error="
						+ e.toString(), auditHelper, e);
				log.error(getSplunkMessage("TXN_ID="+txnID+"METHOD=sendRequestToServer REQUEST_URL=" + serverUrl + " ERROR=" + error));
			}

			throw e;
		}

	}

	/**
	 * Posts a logout request to the server url.
	 * 
	 * @param serverUrl
	 * @param retry
	 * @throws java.lang.Exception
	 */
	public static void sendLogOutRequest(String serverUrl, int retry)
			throws Exception {

		// The same pattern as login, with a fresh transaction id per attempt and request type
		// LOGOUT.
		String txnID = StringUtils.getTxnId();
		try {

			final String[] paramList = AuditHelper.getAuditHelperParams();
			if (paramList != null) {
				log.info("THREAD_ID=" + paramList[4] + " TXN_ID=" + txnID
						+ " REQ_TYPE=LOGOUT" + " FLOW_ID=" + paramList[0]
						+ " UA_ID=" + paramList[1] + " FLOW=" + paramList[2]
						+ " UA=" + paramList[3] + " URL=" + serverUrl);
			}

			long startTimeStamp = System.currentTimeMillis();
			CookieManager cookieManager = new CookieManager();
			URL url = new URL(serverUrl);
			URLConnection serverConnection = url.openConnection();
			((HttpURLConnection) serverConnection).setRequestMethod("POST");
			serverConnection.setDoOutput(true);

			// The screen size headers are read from the running ServiceApp, so one must exist when
			// this is called.
			serverConnection.setRequestProperty("sb_width", ServiceApp
					.getRuningServiceApp().getScreenWidth()
					+ "");
			serverConnection.setRequestProperty("sb_height", ServiceApp
					.getRuningServiceApp().getScreenHeight()
					+ "");

			prepareRequest(serverConnection, txnID, "LOGOUT");
			// Unlike the login request, cookies are set on this one. No body is written.
			cookieManager.setCookies(serverConnection);
			serverConnection.connect();
			int responseCode = getResponseCode(serverConnection);

			// Non-200 codes are only logged as RES_CODE; they do not throw.
			if (200 == responseCode) {
				log.info("User Logged Out Successfully.");
			}

			log.info("TXN_ID=" + txnID + " REQ_TYPE=LOGOUT" + " RES_CODE="
					+ responseCode + " URL=" + url + ",TT="
					+ (System.currentTimeMillis() - startTimeStamp) + "ms");
		} catch (Exception e) {
			String error = e.toString();
			if (error.contains("Connection refused")) {
				ServiceApp.setServerResponse("Sorry, server is not responding? Try again.");
				log.info("TXN_ID=" + txnID
						+ getSplunkMessage(", server is not responding"));
			} else if (error.contains("Connection timed out")) {
				if (retry < 3) {
					retry = retry + 1;
					// The nested call draws a new transaction id. Its exception propagates out of
					// this catch, and its success ends this call.
					sendLogOutRequest(serverUrl, retry);
					return;
				}
			} else {
				AuditHelper auditHelper = AuditHelper.getAuditHelper();
				if (auditHelper != null) {
					auditHelper.setTxnId(txnID);
				}
				StackTraceElement element = Thread.currentThread()
						.getStackTrace()[1];
				Log.reportServer("Class=" + element.getClassName()
						+ ", Method=" + element.getMethodName()
						+ ", requestUrl=" + serverUrl + " Error="
						+ e.toString(), auditHelper, e);
				log.error("TXN_ID= " + txnID
						+ ",METHOD=sendLogOutRequest REQUEST_URL=" + serverUrl
						+ " ERROR=" + error);
			}

			throw e;
		}
	}

	/**
	 * This method is generic in-memory method which receives data from server
	 * and convert it to string.
	 * 
	 * @param url
	 */
	public static String getFilesFromServer(URL url, String requestType) {

		String responseString = null;
		InputStream inputStream = null;
		String txnID = StringUtils.getTxnId();
		try {

			CookieManager cookieManager = new CookieManager();
			URLConnection connection = url.openConnection();
			((HttpURLConnection) connection).setRequestMethod("GET");
			prepareRequest(connection, txnID, requestType);
			cookieManager.setCookies(connection);
			connection.setDoOutput(true);
			connection.connect();
			int responseCode = getResponseCode(connection);

			// Session expiry is recognized in two ways: a 401, or a 200 whose final URL path ends
			// in login.jsp. The second happens when the request was redirected to the login page,
			// because HttpURLConnection follows redirects by default and getURL then gives the
			// final address. Both start LoggedOut on a new thread and return null.
			if (401 == responseCode) {
				log.info("TXN_ID=" + txnID + " URL=" + url.getPath());
				log.info("TXN_ID=" + txnID
						+ " Session is expired, initiating LogOut." + " RES_CODE=" + responseCode);
				new Thread(new LoggedOut()).start();
			} else if (200 == responseCode
					&& (connection.getURL().getPath().endsWith("login.jsp"))) {

				log.info("TXN_ID=" + txnID + " URL=" + url.getPath());
				log.info("TXN_ID=" + txnID
						+ getSplunkMessage("Session is expired, initiating LogOut.")
						+ " RES_CODE=" + responseCode);
				new Thread(new LoggedOut()).start();
			} else {
				// Other codes, such as 404 or 500, make getInputStream throw, which ends in the
				// catch and a null return. The body is read into one string with its line breaks
				// removed.
				inputStream = connection.getInputStream();
				if (inputStream != null) {
					responseString = convertStreamToString(inputStream);
				}
				cookieManager.storeCookies(connection);
			}
		} catch (Exception e) {
			log.info("TXN_ID=" + txnID + " METHOD=getFilesFromServer Error="
					+ e.toString());
			ServiceApp serviceApp = ServiceApp.getRuningServiceApp();
			// The user message depends first on a connectivity check and then on a further server
			// call, ConstantProperties.loadPropertiesFromServer. If that returns non-null, the
			// failure is only logged. The method returns null either way.
			if (!InternetChecker.getDefaultInstance().isConnectionPresent()) {

				if (serviceApp != null) {
					serviceApp
							.setError("Could not connect to the server. Please check your internet connection and retry.");
				}
				log
						.info("TXN_ID=" + txnID
								+ getSplunkMessage("Could not connect. Please check your internet connection."));

			} else if (ConstantProperties.loadPropertiesFromServer() == null) {
				if (serviceApp != null) {
					ServiceApp
							.setServerResponse("Sorry, server is not responding? Try again.");
				}
				log.info("TXN_ID=" + txnID
						+ getSplunkMessage("server is not responding."));
			}
		}
		return responseString;
	}

	/**
	 * Derive the host name from Inet address.
	 * 
	 * @return
	 */
	public static String getHostName() {
		String hostName = null;
		try {
			// Returns null when the local host name cannot be resolved; the stack trace is
			// printed.
			hostName = InetAddress.getLocalHost().getHostName();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
		return hostName;
	}

	/**
	 * Method to set all headers of client requests.
	 * 
	 * @param serverConnection
	 */
	public static void prepareRequest(URLConnection serverConnection,
			String txnID, String requestType) {

		String localHostAdd = null;
		String macAddress = null;
		try {
			// Both lookups go through getLocalHost. If resolution throws, each header whose value
			// is still null is omitted, and the remaining headers are set as usual.
			localHostAdd = InetAddress.getLocalHost().getHostAddress();
			macAddress = getMacAddress(InetAddress.getLocalHost());
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}

		if (localHostAdd != null) {
			serverConnection.setRequestProperty("local-ip", localHostAdd);
		}
		if (macAddress != null) {
			serverConnection.setRequestProperty("mac-add", macAddress);
		}

		// getClientAgent runs fixBuildTimeStamp on every request, so a build string without "("
		// before ")" makes every request throw here.
		serverConnection.setRequestProperty("user-agent", getClientAgent());
		serverConnection.setRequestProperty("txn-id", txnID);
		serverConnection.setRequestProperty("client-timestamp",
				getClientRequestTimeStamp());
		serverConnection.setRequestProperty("request-type", requestType);
		serverConnection.setRequestProperty("chost", getHostName());
		serverConnection.setRequestProperty("client-type", "DSK");
		serverConnection.setRequestProperty("application-type",
				Constant.APPLICATION_TYPE);
		serverConnection.setRequestProperty("java-version", System
				.getProperty("java.version"));

		// The four audit headers are sent only when AuditHelper.getAuditHelper returns a helper.
		AuditHelper auditHelper = AuditHelper.getAuditHelper();
		if (auditHelper != null) {
			serverConnection.setRequestProperty("user-action", auditHelper
					.getUserAction());
			serverConnection.setRequestProperty("flow", auditHelper.getFlow());
			serverConnection.setRequestProperty("ua-id", auditHelper.getUa_id());
			serverConnection.setRequestProperty("f-id", auditHelper
					.getFlowId());
		}
	}

	/**
	 * Formats the hardware address of the interface bound to the given
	 * address as dash-separated hex bytes.
	 */
	public static String getMacAddress(InetAddress ip) {
		String macAddress = null;
		try {
			// Returns null when no interface is bound to the address or it has no hardware
			// address. Each byte prints as two uppercase hex digits, with a dash after every byte
			// but the last, so bytes 0x00, 0x1A, 0xBC give "00-1A-BC". Formatter treats a negative
			// byte as unsigned for %X, so 0xBC prints as BC.
			NetworkInterface network = NetworkInterface.getByInetAddress(ip);
			byte[] mac = network != null ? network.getHardwareAddress() : null;
			if (mac != null) {
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < mac.length; i++) {
					sb.append(String.format("%02X%s", mac[i],
							(i < mac.length - 1) ? "-" : ""));
				}
				macAddress = sb.toString();
			}

		} catch (SocketException e) {

			e.printStackTrace();
		}
		return macAddress;
	}

	/**
	 * Trims the time stamp inside the parentheses of the build string.
	 * 
	 * @return
	 */
	public static String fixBuildTimeStamp(String string) {
		// Only the first "(" and the first ")" are used, and any text after ")" is dropped, so
		// "App ( 7 ) x" gives "App (7)". Without a "(" that comes before a ")", substring throws
		// StringIndexOutOfBoundsException.
		int startingPoint = string.indexOf("(");
		int endingPoint = string.indexOf(")");
		String timeStamp = string.substring(startingPoint + 1, endingPoint);
		timeStamp = timeStamp.trim();
		String finalString = string.substring(0, startingPoint) + "("
				+ timeStamp + ")";
		return finalString;
	}

	/**
	 * Builds the user agent string of the client application.
	 * 
	 * @return
	 */
	public static String getClientAgent() {

		String build = fixBuildTimeStamp(Constant.BUILD_TIME_STAMP);

		// The result is comma-separated: application name, cleaned build string, operating system
		// name and architecture.
		return Constant.APPLICATION_NAME + "," + build + ","
				+ System.getProperty("os.name") + ","
				+ System.getProperty("os.arch");

	}

	/**
	 * Sets client request time stamp for each remote server request.
	 * 
	 * @return
	 */
	public static String getClientRequestTimeStamp() {
		// The pattern is two-digit day, month abbreviation, four-digit year, 24-hour time and zone
		// name. The locale and time zone are left to DateUtils.formatDate.
		return DateUtils.formatDate(new Date(), "dd-MMM-yyyy HH:mm:ss z");
	}

	/**
	 * This method returns the response code of server.
	 * 
	 * @param connection
	 * @return
	 * @throws IOException
	 */
	private static int getResponseCode(URLConnection connection)
			throws IOException {
		int code = 0;
		// Non-HTTP connections yield 0, which is neither 200 nor 401 in the callers. For HTTP,
		// getResponseCode completes the request if needed and returns 4xx and 5xx codes as values
		// rather than throwing.
		if (connection instanceof HttpURLConnection) {
			HttpURLConnection httpConnection = (HttpURLConnection) connection;
			code = httpConnection.getResponseCode();
		}
		return code;
	}

	/**
	 * Writes the object serialized to the connection.
	 * 
	 * @param connection
	 * @param obj
	 * @throws IOException
	 */
	private static void setRequestObject(URLConnection connection, Object obj)
			throws IOException {
		ObjectOutputStream out = null;
		if (out == null) {
			// This uses Java serialization, so obj and everything it references must be
			// Serializable, or writeObject throws NotSerializableException. Closing the object
			// stream closes the connection's output, which ends the request body.
			OutputStream outputStream = connection.getOutputStream();
			if (outputStream != null) {
				out = new ObjectOutputStream(outputStream);
			}
		}
		out.writeObject(obj);
		out.flush();
		out.close();
	}

	/**
	 * This method gets the object form server,
	 * 
	 * @param connection
	 * @param txnId
	 * @return
	 * @throws Exception
	 */
	private static Object getResponseObject(URLConnection connection,
			String txnId) throws Exception {
		ObjectInputStream in = null;
		Object obj = null;
		InputStream inputStream = null;
		try {
			// For 4xx and 5xx replies getInputStream throws an IOException. The body must hold one
			// Java-serialized object; the cast to the expected type happens in the caller.
			inputStream = connection.getInputStream();
			if (in == null && inputStream != null) {
				in = new ObjectInputStream(inputStream);
			}
			obj = in.readObject();
			in.close();
			return obj;

		} catch (Exception e) {
			// ObjectInputStream raises "invalid stream header" when the body does not begin with
			// the serialization header, and this code logs that as an expired cookie or token. The
			// raw stream is then closed and the exception rethrown.
			if (e.toString().contains("invalid stream header")) {
				log.error("TXN_ID=" + txnId
						+ ", Cookie/Token is expired. Error message = invalid stream header");
			}
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException ignored) {
				}
			}
			throw e;
		}
	}

	/**
	 * Converts input stream to string.
	 * 
	 * @param is
	 * @return String
	 * @throws IOException
	 */
	public static String convertStreamToString(InputStream is)
			throws IOException {

		BufferedReader br = new BufferedReader(new InputStreamReader(is,
				"UTF-8"));
		StringBuilder sb = new StringBuilder();
		String line;
		// readLine drops line terminators and the lines are joined with no separator, so "a\nb"
		// becomes "ab". Closing the reader also closes the given stream.
		while ((line = br.readLine()) != null) {
			sb.append(line);
		}
		br.close();
		return sb.toString();
	}

	/**
	 * Wraps the log message in double quotes.
	 * 
	 * @param logMessage
	 * @return
	 */
	public static String getSplunkMessage(String logMessage) {
		// Inner quotes are not escaped: x becomes "x" with quotes, and a"b becomes "a"b".
		return "\"" + logMessage + "\"";
	}

	/**
	 * Calls to server to remove all test accounts
	 * 
	 * @param configFile
	 * @return
	 */
	public static IConfigFile deleteTestAccounts(IConfigFile configFile) {
		try {
			String url = Constant.SERVER_CONTEXT_PATH + "open/clients!deleteTestAccounts";
			String txnID = StringUtils.getTxnId();
			// Failures give null with no log line here; errors raised inside sendRequestToServer
			// are logged there. On a 401 reply the caller's configFile comes back unchanged.
			configFile = (IConfigFile) sendRequestToServer(configFile, url, 0,
					"DELETE_NON_GOOGLE_ACCOUNTS", txnID);
			return configFile;

		} catch (Exception ex) {
			return null;
		}
	}
	

}
