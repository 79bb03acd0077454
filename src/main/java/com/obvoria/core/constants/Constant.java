/*
 * Holds the desktop client's global settings as static fields, filled in two stages. Class loading
 * reads the local system configuration for fixed values such as the application name, deployment
 * mode, build stamp and fonts, and resolves the server context path from a properties file. A
 * later call to getIcp fetches a properties object from the server, caches it in icp, and
 * recomputes every path, key and URL field from it, using local defaults for directory paths when
 * nothing came back. It ends by comparing this build's version with the server's minimum and
 * latest versions to set buildStatus. Until getIcp runs, most public fields stay null, zero or
 * false.
 */
package com.obvoria.core.constants;

import com.obvoria.core.application.driveservices.ObvoRiaApp;
import com.obvoria.core.network.application.ConstantProperties;
import com.obvoria.core.network.application.IConstantProperties;
import com.obvoria.core.utils.Configuration;
import com.obvoria.core.utils.FileUtils;
import com.obvoria.core.utils.OSDetector;
import com.obvoria.core.utils.StringUtils;

import java.awt.Font;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;

public class Constant {
	private static Logger log = Logger.getLogger(Configuration.class);
	/**
	 * Initialised first because the static fields below are set in textual order and several read
	 * it; DEPLOYMENT_MODE must also stay above SERVER_CONTEXT_PATH, whose initialiser reads it.
	 */
	public static final Configuration SYS_CONFIG = Configuration.getSystemConfig();
	public static final String DEPLOYMENT_MODE = Constant.SYS_CONFIG.getString("deployment.mode.value", "dev");
	/**
	 * Resolved once at class load by getContextPath, which reads DEPLOYMENT_MODE and SYS_CONFIG;
	 * moved above them, it would see null for both.
	 */
	public static final String SERVER_CONTEXT_PATH = getContextPath("config.properties");
	/**
	 * Not final: getIcp replaces the path and port with server values when the server supplies
	 * them, otherwise these config values stay, with the port defaulting to 5222.
	 */
	public static String OPENFIRE_CONTEXT_PATH = Constant.SYS_CONFIG.getString("openfire.context.path");
	public static int OPENFIRE_PORT = Constant.SYS_CONFIG.getInt("openfire.port",5222);
	public static final String APPLICATION_TYPE = Constant.SYS_CONFIG.getString("application.licence.type");
	public static final String APPLICATION_NAME = Constant.SYS_CONFIG.getString("application.name"); 
	public static final String WEB_CONTEXT_PATH = Constant.SYS_CONFIG.getString("web.context.path");
	/**
	 * Default stamp when build.version is absent; decideSBUpdate drops the dots, so "1.1.2400"
	 * becomes 112400.
	 */
	public static final String BUILD_TIME_STAMP = Constant.SYS_CONFIG.getString("build.version", "1.1.2400"); 
	/** Facebook Graph API base (no trailing slash); a local run points it at the backend stand-in. */
	public static final String FACEBOOK_GRAPH_URL = Constant.SYS_CONFIG.getString("facebook.graph.url", "https://graph.facebook.com");
	/**
	 * Base of every per-user directory below; server-supplied subpaths are appended with no
	 * separator added, so they need their own leading slash, as the fallbacks such as "/temp/"
	 * have.
	 */
	public static final String USER_APPDATA_PATH = OSDetector.getAppDataPath() + "/" + APPLICATION_NAME;
	public static final String GROUP_FILE = "groups";
	public static final  String DRIVE_TYPE_GOOGLE="GOOGLE";
	public static final  String DRIVE_TYPE_SBDRIVE="SBDRIVE";
	public static final  String DRIVE_TYPE_AMAZONE="AMAZONE";
	public static final  String DRIVE_TYPE_DROPBOX="DROPBOX";
	public static final String DRIVE_TYPE_SKYDRIVE="SKYDRIVE";
	public static final String GROUP_TYPE_PUBLIC="PUBLIC";
	public static final String GROUP_TYPE_PRIVATE="PRIVATE";
	public static final String GROUP_TYPE_SUBSCRIBED="SUBSCRIBED";
	public static final String GROUP_DOMAIN="@sbgroups.com";
	/**
	 * Read from environment variables at class load; null where neither Program Files variable
	 * exists.
	 */
	public static final String USER_PROGRAMFILES_PATH = getProgramFilesPath();
	/**
	 * Set after APPLICATION_NAME and set again in getIcp; underscores become spaces, so "My_App"
	 * shows as "My App".
	 */
	public static String DISPLAY_APP_NAME = getApplicationName();
	/**
	 * fonts
	 */
	public static final Font HEADING_FONT = OSDetector.headingFont();
	public static final Font LINK_AND_SUB_HEADINGS_FONT = OSDetector.linkAndSubHeadingFont();
	public static final Font WATERMARK_FONT = OSDetector.watermarkFont();
	public static final Font COMMON_LINK_FONT = OSDetector.commonLinkFont();
	public static final Font SMALL_FONT = OSDetector.smallFont();
	/**
	 * Operands of the last split-size expression, stored by setSplitSize.
	 */
	private static Integer oprendOne;
	private static Integer oprendTwo;
	/**
	 * Server properties cached by getIcp; null before it runs or when loading yields nothing, in
	 * which case every getter below takes its fallback.
	 */
	private static IConstantProperties icp = null;

	/**
	 * These fields and those that follow stay null, zero or false until getIcp assigns them, apart
	 * from the ones given initial values.
	 */
	public static String TEMP_DIRECTORY_PATH;
	public static String Spark_path;
	public static String Spark_UserPath;
	
	public static String TEMP_DOWNLOADS_PATH;
	public static String TEMP_INSTALLER_PATH;
	public static String TEMP_UPLOADS_PATH;
	public static String TEMP_ABORT_FILE_PATH;
	public static String DIRECTORY_PATH_DATA;
	public static String DIRECTORY_PATH_LOG;
	public static String DOWNLOAD_DIRECTORY_PATH;
	public static String UPLOADS_DIRECTORY_PATH;
	public static String CAPTURE_DIRECTORY_PATH;
	public static String CONFIG_FILE_PATH;
	public static String GMAIL_REQUEST_URL;
	public static String SERVER_MAIL_ADDRESS;
	public static String SCOPES;
	public static String ALFRESCO_CONTEXT_PATH;
	public static String ALFRESCO_HOME_PATH;
	public static String ALFRESCO_STORE;
	public static String REPORT_BUG_TO;
	public static String NEW_USER_REG_MAIL;
	public static String CRON_UPDATE_EXPRESSION;
	public static String LOGO_NAME;
	public static String RESET_IMAGE;
	public static String RESET_PWD_PAGE;
	public static String WEB_PATH;
	public static String SUGGESTION_FILE_NAME;
	public static String PRINT_SUGGESTION_ADDRESS_FILE;
	public static String PRINT_ADMIN_MAIL;
	public static String EVENT_LOG_PATH;
	public static String USER_LOG_FILE;
	public static String UPLOAD_MAP;
	public static String DOWNLOAD_MAP;
	public static String GROUPS_FILE_MAP;
	public static int FILE_SPLIT_SIZE;
	public static String FACEBOOK_API_KEY;
	public static String DRIVES_DATA;
	public static String LOGIN_EMAIL_SUGG;
	public static String FACEBOOK_SECRET_KEY;
	public static String FACEBOOK_FIRST_REQUEST;
	public static String FACEBOOK_SECOND_REQUEST;
	public static String FACEBOOK_SCOPES;
	public static String GOOGLE_PLUS_CLIENT_ID;
	public static String GOOGLE_PLUS_CLIENT_SECRET;
	public static String YAHOO_CLIENT_ID;
	public static String YAHOO_CLIENT_SECRET;
	public static String YAHOO_REDIRECT_URL;
	public static boolean SB_DRIVE_ENABLE;
	public static String GOOGLE_PLUS_REDIRECT_URL;
	public static String SBDRIVE_HOSTNAME;
	public static int SBDRIVE_READ_PORT;
	public static int SBDRIVE_WRITE_PORT;
	public static int SBDRIVE_APP_PORT;
	public static Map<String, Object> SBDRIVE_CONFIG_MAP;
	public static String SESSION_COOKIE_TEMP_PATH;
	/**
	 * Default before getIcp runs; getEncryptionAlgo returns the same value when the server gives
	 * none.
	 */
	public static String ENCRYPTION_ALGO =  "AES";
	public static byte[] ENCRYPTION_KEY;
	public static String DOWNLOAD_URL_FOR_MAC;
	public static String DOWNLOAD_URL_FOR_WIN;
	public static String MIN_VESRION_WIN;
	public static String MIN_VESRION_MAC;
	public static String LATEST_VERSION_MAC;
	public static String LATEST_VERSION_WIN;
	public static String DROPBOX_API_KEY;
	public static String DROPBOX_APP_SECRET;	
	public static String LOGIN = "LOGIN";
	public static String REGISTRATION = "REGISTRATION";
	public static String FORGOT_PASSWORD = "FORGOT_PASSWORD";
	public static String RESEND_ACTIVATION = "RESEND_ACTIVATION"; 
	public static String LOGIN_FAIL_MESSAGE;
	public static String TEMP_FILE_NAME;
	
	/**
	 * Starts true and changes only through setLogin.
	 */
	private static boolean isLogin=true;
	private static String buildStatus;
	public static String GROUP_MAIL_DOMAIN;
	public static Integer MAC_WIDTH;
	public static Integer MAC_HEIGHT;
	public static Integer WIN_WIDTH;
	public static Integer WIN_HEIGHT;
	
	
	/**
	 * This method is used to get suffix domain name to make group email id
	 */
	public static String getGROUP_MAIL_DOMAIN() {
		// Also stores the value in GROUP_MAIL_DOMAIN; without icp it returns null and leaves the
		// field untouched.
		if(icp!=null){
			return GROUP_MAIL_DOMAIN = icp.getGroupMailDomain();
		}
		return null;
	}
	
	
	
	public static String getBuildStatus() {
		return buildStatus;
	}



	public static void setBuildStatus(String buildStatus) {
		Constant.buildStatus = buildStatus;
	}



	public static boolean isLogin() {
		return isLogin;
	}



	public static void setLogin(boolean isLogin) {
		Constant.isLogin = isLogin;
	}



	/**
	 * Returns the cached properties without contacting the server; null until getIcp has loaded
	 * them.
	 */
	public static IConstantProperties getRunningConstantProperties() {
		return icp;
	}

	/**
	 * Fetches from the server on every call, replacing icp, then recomputes all dependent fields
	 * in an order where each field is set before any later one that reads it.
	 */
	public static IConstantProperties getIcp() {
		log.info("load constant properties.");
		icp = ConstantProperties.loadPropertiesFromServer();
		// Server values win only when non-null, so a partial reply keeps the local config for
		// whichever part is missing.
		if(null != icp && null != icp.getOpenFireContextPath()){
			OPENFIRE_CONTEXT_PATH =  icp.getOpenFireContextPath();
		}
		if(null != icp && null != icp.getOpenFirePort()){
			OPENFIRE_PORT =  icp.getOpenFirePort();
		}
		System.out.println("OPENFIRE_CONTEXT_PATH:" + OPENFIRE_CONTEXT_PATH);
		System.out.println("OPENFIRE_PORT:" + OPENFIRE_PORT);
		// The getter already assigns the field, so this stores the same value a second time.
		GROUP_MAIL_DOMAIN = getGROUP_MAIL_DOMAIN();

		// TEMP_DIRECTORY_PATH must be set before SESSION_COOKIE_TEMP_PATH is built from it further
		// down, and Spark_path before Spark_UserPath.
		TEMP_DIRECTORY_PATH = getTempDirPath();
		Spark_path = getSparkPath();
		Spark_UserPath = getSparkUserPath();
		TEMP_DOWNLOADS_PATH = getTempDownloadsPath();
		TEMP_UPLOADS_PATH = getTempUploadsPath();
		TEMP_ABORT_FILE_PATH = getAbortDirPath();
		// Must precede DRIVES_DATA and LOGIN_EMAIL_SUGG, which append to it.
		DIRECTORY_PATH_DATA = getDirectoryPathData();
		DIRECTORY_PATH_LOG = getDirectoryPathLogs();
		DOWNLOAD_DIRECTORY_PATH = getDownloadDirectoryPath();
		UPLOADS_DIRECTORY_PATH = getUploadsDirectoryPath();
		CAPTURE_DIRECTORY_PATH = getCaptureDirectoryPath();
		TEMP_INSTALLER_PATH = getTempInstallerPath();
		//get the urls for the mac and windows from constants properties
		DOWNLOAD_URL_FOR_MAC=getDownloadUrlForMac();
		DOWNLOAD_URL_FOR_WIN=getDownloadUrlForWin();
		
		// Version fields and CONFIG_FILE_PATH must be set before decideSBUpdate runs at the end,
		// since it reads them.
		MIN_VESRION_WIN=getMinVersionWin();
		MIN_VESRION_MAC=getMinVersionMac();
		LATEST_VERSION_MAC=getLatestVersionMac();
		LATEST_VERSION_WIN=getLatestVersionWin();
		
		CONFIG_FILE_PATH = getConfigFilePath();
		GMAIL_REQUEST_URL = getGmailRequestUrl();
		SERVER_MAIL_ADDRESS = getServerMailAddress();
		SCOPES = getScopes();
		ALFRESCO_CONTEXT_PATH = getAlfrescoContextPath();
		ALFRESCO_HOME_PATH = getAlfrescoHomePath();
		ALFRESCO_STORE = getAlfrescoStore();
		REPORT_BUG_TO = getReportBugTo();
		NEW_USER_REG_MAIL = getNewUserRegMail();
		CRON_UPDATE_EXPRESSION = getCronUpdateExpression();
		LOGO_NAME = getLogoName();
		RESET_IMAGE = getResetImage();
		RESET_PWD_PAGE = getResetPwdPage();
		WEB_PATH = getWebPath();
		SUGGESTION_FILE_NAME = getSuggestionFileName();
		PRINT_SUGGESTION_ADDRESS_FILE = getPrintSuggestionAddressFile();
		PRINT_ADMIN_MAIL = "print.admin@mail.example";
		EVENT_LOG_PATH =  getEventLogPath();
		USER_LOG_FILE = getUserLogFile();
		UPLOAD_MAP =  getUploadFilesMap();
		GROUPS_FILE_MAP =  getGroupFilesMap();
		DOWNLOAD_MAP = getDownloadFilesMap();
		FILE_SPLIT_SIZE = getFileSplitSize();
		FACEBOOK_API_KEY = getFacebookApiKey();
		// Appends the name straight after the data directory; with the fallback "/data/" this
		// gives <appdata>/<name>/data/<name>.
		DRIVES_DATA = DIRECTORY_PATH_DATA + ""
				+ APPLICATION_NAME;
		LOGIN_EMAIL_SUGG = DIRECTORY_PATH_DATA + ""
				+ "/loginEmailSuggestion";
		FACEBOOK_SECRET_KEY = getFacebookSecretKey();
		FACEBOOK_FIRST_REQUEST =  getFacebookFirstRequest();
		FACEBOOK_SECOND_REQUEST =  getFacebookSecondRequest();
		FACEBOOK_SCOPES =   getFacebookScopes();
		GOOGLE_PLUS_CLIENT_ID =  getGooglePlusClientId();
		GOOGLE_PLUS_CLIENT_SECRET =  getGooglePlusClientSecret();
		YAHOO_CLIENT_ID =  getYahooClientId();
		YAHOO_CLIENT_SECRET =  getYahooClientSecret();
		TEMP_FILE_NAME = getTempFileName();
		YAHOO_REDIRECT_URL =  getYahooRedirectUrl();
		GOOGLE_PLUS_REDIRECT_URL =  getGooglePlusUrl();
		SBDRIVE_HOSTNAME = getSBDriveHostName();
		SBDRIVE_READ_PORT = getSBDriveReadPort();
		DISPLAY_APP_NAME = getApplicationName();
		MAC_HEIGHT=getMacHeight();
		MAC_WIDTH=getMacWidth();
		WIN_HEIGHT=getWinHeight();
		WIN_WIDTH=getWinWidth();
		SBDRIVE_WRITE_PORT = getSBDriveWritePort();
		SBDRIVE_APP_PORT = getSBDriveAppPort();
		SB_DRIVE_ENABLE = getSBDriveEnable();
		LOGIN_FAIL_MESSAGE = getLoginFailMessage();
		SBDRIVE_CONFIG_MAP = getSbDriveConfigMap();
		ENCRYPTION_ALGO = getEncryptionAlgo();
		ENCRYPTION_KEY = getEncryptionKey();
		SESSION_COOKIE_TEMP_PATH = TEMP_DIRECTORY_PATH + "cookieStore";
		// Marks the server as started only when properties were obtained.
		if(icp != null){
			ObvoRiaApp.isServerStarted=true;
		}
		// Runs last so it sees the fresh versions and config path; its return value is dropped and
		// the outcome is read later through getBuildStatus.
		decideSBUpdate();
		return icp;
	}

	/**
	 * Evaluates a product written as "a*b", e.g. "1024*1024" gives 1048576; the star is escaped
	 * because split takes a regex. Input without a star throws ArrayIndexOutOfBoundsException,
	 * non-numeric parts throw NumberFormatException, and products beyond int range wrap silently.
	 */
	private static int setSplitSize(String splitSize) {
		String[] size = splitSize.split("\\*");
		oprendOne = new Integer(size[0]);
		oprendTwo = new Integer(size[1]);
		return oprendOne * oprendTwo;
	}
	
	/**
	 * Replaces every underscore with a space; APPLICATION_NAME must be set, since contains is
	 * called on it during class loading.
	 */
	private static String getApplicationName(){
		String applicationName = APPLICATION_NAME;
		if(applicationName.contains("_")){
			applicationName = applicationName.replace("_", " ");
		}
		return applicationName;
	}
	
	/**
	 * The fallback gives <appdata>/<name>/temp/ with a trailing slash, which the temp subpath
	 * getters rely on when they append their own names.
	 */
	private static String getTempDirPath(){
		if(icp!=null){
			return USER_APPDATA_PATH+icp.getTemp();
		}
		return 	USER_APPDATA_PATH+"/temp/";
	
	}
	private static String getSparkPath(){
		return USER_APPDATA_PATH+"/Spark_Users/";
	}
	
	private static String getSparkUserPath(){
		// Reads Spark_path, so it must run after that field is assigned or the result starts with
		// "null".
		return Spark_path+"/User";
	}
	
	private static String getTempFileName(){
		if(icp!=null){
			// Also stores the value in TEMP_FILE_NAME as a side effect.
			return TEMP_FILE_NAME=icp.getTempFilePath();
		}
		return null;
	}
	
	private static String getDropBoxApiKey(){
		if(icp!=null){
			return DROPBOX_API_KEY=icp.getDropBoxApiKey();
		}
		return null;
	}
	
	private static String getDropBoxSecretKey(){
		if(icp!=null){
			return DROPBOX_API_KEY=icp.getDropBoxSecretKey();
		}
		return null;
	}
	
	private static String getSBDriveHostName(){
		if(icp!=null){
			return icp.getSbdriveHostName();
		}
		return null;
	}
	
	private static int getSBDriveReadPort(){
		if(icp!=null){
			return icp.getSbDriveReadPort();
		}
		// 0 here means no port is known because properties were not loaded.
		return 0;
	}
	
	private static int getSBDriveWritePort(){
		if(icp!=null){
			return icp.getSbDriveWritePort();
		}
		return 0;
	}
	
	private static int getSBDriveAppPort(){
		if(icp!=null){
			return icp.getSbDriveAppPort();
		}
		return 0;
	}
	
	private static boolean getSBDriveEnable(){
		if(icp!=null){
			return icp.isSbdriveEnable();
		}
		return false;
	}
	
	private static String getLoginFailMessage(){
		if(icp!=null){
			return icp.getLoginFailMessage();
		}
		return null;
	}
	
	private static String getGooglePlusClientId(){
		if(icp!=null){
			return icp.getGooglePlusClientId();
		}
		return null;
	}

	private static String getGooglePlusClientSecret(){
		if(icp!=null){
			return icp.getGooglePlusClientSecret();
		}
		return null;
	}
	
	private static String getYahooClientId(){
		if(icp!=null){
			return icp.getYahooClientId();
		}
		return null;
	}
	
	private static String getYahooClientSecret(){
		if(icp!=null){
			return icp.getYahooClientSecret();
		}
		return null;
	}
	
	private static String getYahooRedirectUrl(){
		if(icp!=null){
			return icp.getYahooRedirectUrl();
		}
		return null;
	}
	
	private static String getGooglePlusUrl(){
		if(icp!=null){
			return icp.getGooglePlusRedirectUrl();
		}
		return null;
	}
	
	private static String getTempDownloadsPath(){
		if(icp!=null){
			return getTempDirPath()+icp.getTempDownloads();
		}
		// Fallback example: <appdata>/<name>/temp/tempDownloads/.
		return 	getTempDirPath()+"tempDownloads/";
	}
	
	private static String getTempInstallerPath(){
		if(icp!=null){
			// Rebuilds the temp prefix from icp.getTemp() directly, which equals getTempDirPath()
			// whenever icp is present.
			return USER_APPDATA_PATH+icp.getTemp()+icp.getInstallerPath();
		}
		return 	getTempDirPath()+"Installer/";
	}
	
	private static String getTempUploadsPath(){
		if(icp!=null){
			return USER_APPDATA_PATH+icp.getTemp()+icp.getTempUploads();
		}
		return 	getTempDirPath()+"tempUploads/";
	}
	
	private static String getAbortDirPath(){
		// Always under the temp directory, with no server override, e.g.
		// <appdata>/<name>/temp/abort/.
		return getTempDirPath()+"abort/";
	}
	
	private static String getDirectoryPathData(){
		if(icp!=null){
			return USER_APPDATA_PATH+icp.getData();
		}
		return USER_APPDATA_PATH+"/data/";
	}
	
	private static String getDirectoryPathLogs(){
		if(icp!=null){
			return USER_APPDATA_PATH + icp.getLog();
		}
		return USER_APPDATA_PATH + "/log/";
	}
	
	private static String getDownloadDirectoryPath(){
		if(icp!=null){
			return USER_APPDATA_PATH+icp.getDownloads();
		}
		return 	USER_APPDATA_PATH+"/Downloads/";
	}
	
	private static String getUploadsDirectoryPath(){
		if(icp!=null){
			return USER_APPDATA_PATH+icp.getUploads();
		}
		return USER_APPDATA_PATH + "/Uploads/";
	}
	
	private static String getCaptureDirectoryPath(){
		if(icp!=null){
			// The same path is returned whether or not properties were loaded.
			return USER_APPDATA_PATH+"/Capture_Record/";
		}
		return USER_APPDATA_PATH + "/Capture_Record/";
	}
	
	private static String getDownloadUrlForMac(){
		if(icp!=null){
			return icp.getDownloadUrlForMac();
		}
		return null;
	}
	
	private static String getDownloadUrlForWin(){
		if(icp!=null){
			return icp.getDownloadUrlForWin();
		}
		return null;
	}
	
	private static String getMinVersionWin(){
		if(icp!=null){
			return icp.getMinVersionWin();
		}
		return null;
	}
	
	private static String getMinVersionMac(){
		if(icp!=null){
			return icp.getMinVersionMac();
		}
		return null;
	}

	private static String getLatestVersionMac(){
		if(icp!=null){
			return icp.getLatestVersionMac();
		}
		return null;
	}
	
	private static String getLatestVersionWin(){
		if(icp!=null){
			return icp.getLatestVersionWin();
		}
		return null;
	}
	
	private static String getConfigFilePath(){
		if(icp!=null){
			return USER_APPDATA_PATH
					+ icp.getMatadataFilePath();
		}
		// Null without icp; decideSBUpdate reaches its use of this path only when server versions
		// are present, which also requires icp.
		return null;
	}
	
	private static String getGmailRequestUrl(){
		if(icp!=null){
			return icp.getGmailRequestURL();
		}
		return null;
	}
	
	private static String getScopes(){
		if(icp!=null){
			return icp.getScopes();
		}
		return null;
	}
	
	private static String getDriveTypeGoogle(){
		if(icp!=null){
			return icp.getDriveTypeGoogle();
		}
		return null;
	}
	
	private static String getServerMailAddress(){
		if(icp!=null){
			return icp.getAdminEmail();
		}
		return null;
	}
	
	private static String getReportBugTo(){
		if(icp!=null){
			return icp.getReportServerMail();
		}
		return null;
	}
	
	private static String getAlfrescoContextPath(){
		if(icp!=null){
			return icp.getAlfrescoContextPath();
		}
		return null;
	}
	
	private static String getAlfrescoHomePath(){
		if(icp!=null){
			return icp.getAlfrescoHomePath();
		}
		return null;
	}
	
	private static String getAlfrescoStore(){
		if(icp!=null){
			return icp.getAlfrescoStore();
		}
		return null;
	}
	
	private static String getNewUserRegMail(){
		if(icp!=null){
			return icp.getNewUserRegMail();
		}
		return null;
	}
	
	private static String getCronUpdateExpression(){
		if(icp!=null){
			return icp.getCronUpdatedExpression();
		}
		return null;
	}
	
	private static String getLogoName(){
		if(icp!=null){
			return icp.getLogoFileName();
		}
		return null;
	}
	
	private static String getResetImage(){
		if(icp!=null){
			return icp.getResetImgFilename();
		}
		return null;
	}
	
	private static String getResetPwdPage(){
		if(icp!=null){
			return icp.getResetPasswordPage();
		}
		return null;
	}
	
	private static String getWebPath(){
		if(icp!=null){
			return icp.getWebContextPath();
		}
		return null;
	}
	
	private static String getSuggestionFileName(){
		if(icp!=null){
			return icp.getSuggetionFileName();
		}
		return null;
	}
	
	private static String getPrintSuggestionAddressFile(){
		if(icp!=null){
			return icp.getPrintSuggestionAddressFile();
		}
		return null;
	}
	
	private static String getEventLogPath(){
		if(icp!=null){
			// Relative event file path from the server is appended to the app data path; null when
			// nothing was loaded.
			return USER_APPDATA_PATH + icp.getEventFilePath();
		}
		return null;
	}
	
	private static String getUserLogFile(){
		if(icp!=null){
			return icp.getUserLogFile();
		}
		return null;
	}
	
	private static String getUploadFilesMap(){
		if(icp!=null){
			return icp.getUploadFileMap();
		}
		return null;
	}
	
	private static String getGroupFilesMap(){
		if(icp!=null){
			return icp.getGroupsFileMap();
		}
		return null;
	}
	
	private static String getDownloadFilesMap(){
		if(icp!=null){
			return icp.getDownloadFileMap();
		}
		return null;
	}
	
	private static String getBuildTimeStamp(){
		if(icp!=null){
			return icp.getBuildVersion();
		}
		return null;
	}
	
	private static int getFileSplitSize(){
		if(icp!=null){
			// The server sends the size as an "a*b" string, which setSplitSize evaluates; 0 is
			// returned when properties are absent.
			return setSplitSize(icp.getFileSplitSize());
		}
		return 0;
	}
	
	private static String getFacebookApiKey(){
		if(icp!=null){
			return icp.getApiKey();
		}
		return null;
	}
	
	private static String getFacebookSecretKey(){
		if(icp!=null){
			return icp.getSecretKey();
		}
		return null;
	}
	
	private static String getFacebookFirstRequest(){
		if(icp!=null){
			return icp.getFacebookFirstRequest();
		}
		return null;
	}
	
	private static Integer getMacHeight(){
		// Returns null, not 0, when the size is missing, so callers must handle an absent value;
		// the three following getters behave the same way.
		if(icp!=null && icp.getMacHeight()!=null){
			return icp.getMacHeight();
		}
		return null;
	}
	
	private static Integer getMacWidth(){
		if(icp!=null && icp.getMacWidth()!=null){
			return icp.getMacWidth();
		}
		return null;
	}
	
	private static Integer getWinHeight(){
		if(icp!=null && icp.getWinHeight()!=null){
			return icp.getWinHeight();
		}
		return null;
	}
	
	private static Integer getWinWidth(){
		if(icp!=null && icp.getWinWidth()!=null){
			return icp.getWinWidth();
		}
		return null;
	}
	
	private static String getFacebookSecondRequest(){
		if(icp!=null){
			return icp.getFacebookSecondRequest();
		}
		return null;
	}
	
	private static String getFacebookScopes(){
		if(icp!=null){
			return icp.getFacebookScopes();
		}
		return null;
	}
	
	private static Map<String, Object> getSbDriveConfigMap(){
		if(icp!=null){
			return icp.getSbDriveConfigMap();
		}
		return null;
	}
	
	private static String getEncryptionAlgo(){
		// Falls back to "AES" when properties are absent or the server's algorithm is empty.
		if(icp!=null && !StringUtils.isEmpty(icp.getEncryptionAlgo())){
			return icp.getEncryptionAlgo();
		}
		return "AES";
	}
	
	private static byte[] getEncryptionKey(){
		// Null when no key was supplied, so code using ENCRYPTION_KEY must handle its absence.
		if(icp!=null && icp.getEncryptionSaltKey()!=null){
			return icp.getEncryptionSaltKey();
		}
		return null;
	}
	
	
	
	/**
	 * Prefers the ProgramFiles(X86) variable and otherwise uses ProgramFiles; where neither exists
	 * the result is null. The catch applies the same fallback if reading the first variable
	 * throws, e.g. a SecurityException.
	 */
	public static String getProgramFilesPath(){
		String programfilesPath=null;
		try {
			programfilesPath = System.getenv("ProgramFiles(X86)");
			if(programfilesPath==null){
				programfilesPath = System.getenv("ProgramFiles");	
			}
			
			} catch (Exception e) {
			programfilesPath = System.getenv("ProgramFiles");
		}
			return programfilesPath;
		}
		
	
	/**
	 * Compares dotted versions by deleting the dots and comparing the digits as one integer, so
	 * "1.2.3" against "1.2.10" is 123 against 1210 and returns SMALLER. Null or empty arguments
	 * count as 0; non-numeric text or digits beyond int range throw NumberFormatException.
	 */
	public static String validateBuildVersion(String firstNo,String compare){
		String status=null;
		int compareWith=0;
		int compareTo =0;
		
		if(firstNo!=null && !firstNo.isEmpty()){
			firstNo=firstNo.replace(".", "");
			compareTo=Integer.parseInt(firstNo);
		}
		
		if(compare!=null && !compare.isEmpty()){
			compare=compare.replace(".","");
			compareWith=Integer.parseInt(compare);
		}
		
		if(compareTo==compareWith){
			status="EQUAL";
		}else if(compareTo > compareWith){
			status="GREATER";
		}else if(compareTo < compareWith){
			status="SMALLER";
		}else{
			status="NOT_FOUND";
		}
		
		return status;
		
	}

/**
 * Picks no update, optional update or forced update by comparing this build's version with the
 * server's latest and minimum for the current OS. Only EQUAL_TO_MIN_VERSION is returned; the
 * forced case sets buildStatus yet returns null, as does the no-update case.
 */
public static String decideSBUpdate(){
	
	String status=null;
	int minBuildVersion=0;
	int latestBuildVersion=0; 
	int curruntClientbuildVersion=0;
	String ver=null;
	String buildStamp = Constant.BUILD_TIME_STAMP;
	if (buildStamp != null) {
		// the build stamp may carry a bracketed suffix after the version number
		int bracket = buildStamp.indexOf("(");
		// Example: "1.1.2400 (x)" is cut to "1.1.2400" and then parsed below to 112400.
		ver = bracket >= 0 ? buildStamp.substring(0, bracket) : buildStamp;
		ver = ver.trim();
	}
	
	if(!StringUtils.isEmpty(ver)){
		curruntClientbuildVersion=parseStringToInt(ver);
	}
	
	// On an OS that is neither Mac nor Windows both limits stay 0, so the check below skips every
	// branch.
	if (OSDetector.isMac()) {
		latestBuildVersion=parseStringToInt((LATEST_VERSION_MAC));
		minBuildVersion = parseStringToInt(MIN_VESRION_MAC);
		
	}else if(OSDetector.isWindows()){
		latestBuildVersion=parseStringToInt(LATEST_VERSION_WIN);
		minBuildVersion = parseStringToInt(MIN_VESRION_WIN);
	}
	
		// Both limits must be known; without server properties the version fields are null, parse
		// to 0 and leave buildStatus unchanged.
		if(latestBuildVersion!=0 && minBuildVersion!=0){
			
			// With latest 112500 and minimum 112000, a client at 112600 gets no change, one at
			// 112400 gets EQUAL_TO_MIN_VERSION and one at 111000 is forced to update.
			if(curruntClientbuildVersion>=latestBuildVersion){
				// no  update case
				
			}else if(curruntClientbuildVersion >= minBuildVersion){
				status="EQUAL_TO_MIN_VERSION";
				setBuildStatus(status);
				
				
			}else{
				// force update case 
				setBuildStatus("FORCE_UPDATE");
				// A forced update deletes the local metadata file at CONFIG_FILE_PATH, which is
				// non-null here because non-zero limits mean icp was loaded.
				File metafile = new File(CONFIG_FILE_PATH);
				if (metafile.exists()) {
							FileUtils.deleteFile(metafile);
				}
						
				
			}
			
			
		}
	
	return status;
}


/**
 * Strips dots and parses, e.g. "1.1.2400" gives 112400; a value StringUtils.isEmpty treats as
 * empty gives 0, and non-numeric text throws NumberFormatException.
 */
public static int parseStringToInt(String value){
	
	int x=0;
	String val=null;
	if(!StringUtils.isEmpty(value)){
		val = value.replace(".", "");
		x = Integer.parseInt(val);
	}	
	
	return x;
}

/**
 * Reads the named properties file relative to the working directory and picks prod.context.path in
 * production mode or stag.context.path in staging. In dev mode, or with no file, a missing key or
 * a read failure, it uses server.context.path from the system configuration.
 */
public static String getContextPath(String filePath) {
	Properties prop = new Properties();
	InputStream input = null;
	String contextPath = null;
	try {
		File file = new File(filePath);
		if (file.exists()) {
			input = new FileInputStream(filePath);
			prop.load(input);
			if ("production".equals(DEPLOYMENT_MODE)) {
				contextPath = prop.getProperty("prod.context.path");
			} else if ("staging".equals(DEPLOYMENT_MODE)) {
				contextPath = prop.getProperty("stag.context.path");
			} 
		}		
	} catch (IOException ex) {
		// Read errors are only printed, and the fallback below still applies.
		ex.printStackTrace();
	} finally {
		// The stream is closed in finally so it is released even when load throws.
		if (input != null) {
			try {
				input.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}		
	if(contextPath == null){
		contextPath = SYS_CONFIG.getString("server.context.path");
	}

	return contextPath;
}

}
