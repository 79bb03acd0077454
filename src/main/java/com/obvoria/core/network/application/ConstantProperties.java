/*
 * Holds a flat set of configuration values as getter and setter pairs and obtains a filled-in
 * instance from the server. loadPropertiesFromServer installs an audit tracker, builds an empty
 * instance and hands it to loadProperties, which passes it to Client.loadConstantProperties. The
 * tracker is cleared once the client call returns. The caller gets whatever object the client
 * returned, or null, and never the empty instance. Only the static entry point is synchronized, so
 * it is serialized against other calls to itself but not against direct loadProperties calls.
 */
package com.obvoria.core.network.application;

import com.obvoria.core.client.Client;
import com.obvoria.core.utils.AuditHelper;

import java.util.Map;

public class ConstantProperties implements IConstantProperties {

	
	/**
	 * Fixed Java serialization stream identifier for when instances are serialized; changing it
	 * breaks reading instances written before the change.
	 */
	private static final long serialVersionUID = -1089342623568112182L;

	/**
	 * Stored as an opaque string; nothing in this class schedules with it or checks its syntax.
	 */
	private String cronUpdatedExpression;
	
	/**
	 * Every object field in a new instance starts as null and changes only through its setter, and
	 * no setter validates, trims or converts its argument.
	 */
	private String temp;
	private String data;
	private String log;
	private String downloads;
	private String uploads;
	private String tempDownloads;
	private String tempUploads;
	/**
	 * Kept as text rather than a number, and this class never parses it.
	 */
	private String fileSplitSize ;
	private String buildVersion;
	private String webContextPath;
	private String logoFileName;
	private String resetImgFilename;
	private String matadataFilePath;
	private String resetPasswordPage;
	private String adminEmail;
	private String appDirPath;
	private String reportServerMail;
	private String eventFilePath;
	private String userLogFile;
	private String uploadFileMap;
	private String downloadFileMap;
	private String groupsFileMap;
	private String suggetionFileName;
	private String applicationName;
	private String serverContextPath;
	private String printSuggestionAddressFile;
	private String newUserRegMail;
	private String driveTypeGoogle;
	
	private String alfrescoContextPath;
    private String alfrescoHomePath;
    private String alfrescoRootFolderName;
    private String alfrescoStore ;
    private String tempFilePath;
    private String apiKey;
    private String secretKey;
    private String facebookFirstRequest;
    private String facebookSecondRequest;
    private String gmailRequestURL;
    private String scopes;
    
    /**
     * A host plus three separate ports. The int ports read 0 until they are set, which callers
     * cannot tell apart from an explicit 0.
     */
    private String sbdriveHostName;
    private int sbDriveReadPort;
    private int sbDriveWritePort;
    private int sbDriveAppPort;
    
	private String googlePlusClientId;
	private String googlePlusClientSecret;
	private String googlePlusRedirectUrl;
	
	private String yahooClientId;
	private String yahooClientSecret;
	private String yahooRedirectUrl;
	
	private String loginFailMessage;
	
	private String dropBoxApiKey;
	private String dropBoxSecretKey;
	
	/**
	 * Platform-specific values come in Win and Mac pairs, and no getter here looks at the running
	 * platform, so choosing which value applies is left to callers.
	 */
	private String downloadUrlForWin;
	private String downloadUrlForMac;
	/**
	 * Explicitly false, so isSbdriveEnable reports false until setSbdriveEnable(true) is called.
	 */
	private boolean sbdriveEnable = false;
	
	/**
	 * Versions are plain strings, so this class offers no ordering between them, and comparing a
	 * minimum with a latest version has to happen elsewhere.
	 */
	private String minVersionWin;
	private String minVersionMac;
	
	private String latestVersionMac;
	private String latestVersionWin;
	private String installerPath;
	private String facebookScopes;
	
	private String encryptionAlgo;
	/**
	 * The setter stores the array reference and the getter returns that same reference, so a
	 * change to the array by any holder shows through every other holder.
	 */
	private byte[] encryptionSaltKey;

	/**
	 * The same sharing applies to this map: the setter keeps the caller's map and the getter hands
	 * it back without wrapping it.
	 */
	private Map<String,Object> sbDriveConfigMap;
	
	private String groupMailDomain;
	
	/**
	 * Boxed so that an unset size stays null; unboxing an unset size into an int throws
	 * NullPointerException.
	 */
	private Integer macHeight;
	private Integer macWidth;
	private Integer winHeight;
	private Integer winWidth;
	
	public String getCapture() {
		return capture;
	}

	public void setCapture(String capture) {
		this.capture = capture;
	}

	private String capture;

	public Integer getMacHeight() {
		return macHeight;
	}

	public void setMacHeight(Integer macHeight) {
		this.macHeight = macHeight;
	}

	public Integer getMacWidth() {
		return macWidth;
	}

	public void setMacWidth(Integer macWidth) {
		this.macWidth = macWidth;
	}

	public Integer getWinHeight() {
		return winHeight;
	}

	public void setWinHeight(Integer winHeight) {
		this.winHeight = winHeight;
	}

	public Integer getWinWidth() {
		return winWidth;
	}

	public void setWinWidth(Integer winWidth) {
		this.winWidth = winWidth;
	}

	
	@Override
	public String getGroupsFileMap() {
		return groupsFileMap;
	}

	@Override
	public void setGroupsFileMap(String groupsFileMap) {
		this.groupsFileMap = groupsFileMap;
		
	}

	public String getGroupMailDomain() {
		return groupMailDomain;
	}

	public void setGroupMailDomain(String groupMailDomain) {
		this.groupMailDomain = groupMailDomain;
	}

	public String getEncryptionAlgo() {
		return encryptionAlgo;
	}

	public void setEncryptionAlgo(String encryptionAlgo) {
		this.encryptionAlgo = encryptionAlgo;
	}

	public byte[] getEncryptionSaltKey() {
		return encryptionSaltKey;
	}

	public void setEncryptionSaltKey(byte[] encryptionSaltKey) {
		this.encryptionSaltKey = encryptionSaltKey;
	}
	
	public Map<String, Object> getSbDriveConfigMap() {
		return sbDriveConfigMap;
	}

	public void setSbDriveConfigMap(Map<String, Object> sbDriveConfigMap) {
		this.sbDriveConfigMap = sbDriveConfigMap;
	}

	public String getFacebookScopes() {
		return facebookScopes;
	}

	public void setFacebookScopes(String facebookScopes) {
		this.facebookScopes = facebookScopes;
	}

	public String getInstallerPath() {
		return installerPath;
	}

	public void setInstallerPath(String installerPath) {
		this.installerPath = installerPath;
	}

	public String getMinVersionWin() {
		return minVersionWin;
	}

	public void setMinVersionWin(String minVersionWin) {
		this.minVersionWin = minVersionWin;
	}

	public String getMinVersionMac() {
		return minVersionMac;
	}

	public void setMinVersionMac(String minVersionMac) {
		this.minVersionMac = minVersionMac;
	}

	public String getLatestVersionMac() {
		return latestVersionMac;
	}

	public void setLatestVersionMac(String latestVersionMac) {
		this.latestVersionMac = latestVersionMac;
	}

	public String getLatestVersionWin() {
		return latestVersionWin;
	}

	public void setLatestVersionWin(String latestVersionWin) {
		this.latestVersionWin = latestVersionWin;
	}

	public String getDownloadUrlForWin() {
		return downloadUrlForWin;
	}

	public void setDownloadUrlForWin(String downloadUrlForWin) {
		this.downloadUrlForWin = downloadUrlForWin;
	}

	public String getDownloadUrlForMac() {
		return downloadUrlForMac;
	}

	public void setDownloadUrlForMac(String downloadUrlForMac) {
		this.downloadUrlForMac = downloadUrlForMac;
	}

	public String getLoginFailMessage() {
		return loginFailMessage;
	}

	public void setLoginFailMessage(String loginFailMessage) {
		this.loginFailMessage = loginFailMessage;
	}

	public String getDropBoxApiKey() {
		return dropBoxApiKey;
	}

	public void setDropBoxApiKey(String dropBoxApiKey) {
		this.dropBoxApiKey = dropBoxApiKey;
	}

	public String getDropBoxSecretKey() {
		return dropBoxSecretKey;
	}

	public void setDropBoxSecretKey(String dropBoxSecretKey) {
		this.dropBoxSecretKey = dropBoxSecretKey;
	}

	public String getTempFilePath() {
		return tempFilePath;
	}

	public void setTempFilePath(String tempFilePath) {
		this.tempFilePath = tempFilePath;
	}

	/**
	 * The boolean getter uses the is prefix, so bean-style readers see the property under the name
	 * sbdriveEnable.
	 */
	public boolean isSbdriveEnable() {
		return sbdriveEnable;
	}

	public void setSbdriveEnable(boolean sbdriveEnable) {
		this.sbdriveEnable = sbdriveEnable;
	}

	public String getYahooRedirectUrl() {
		return yahooRedirectUrl;
	}
	public void setYahooRedirectUrl(String yahooRedirectUrl) {
		this.yahooRedirectUrl = yahooRedirectUrl;
	}
	public String getYahooClientId() {
		return yahooClientId;
	}
	public void setYahooClientId(String yahooClientId) {
		this.yahooClientId = yahooClientId;
	}
	public String getYahooClientSecret() {
		return yahooClientSecret;
	}
	public void setYahooClientSecret(String yahooClientSecret) {
		this.yahooClientSecret = yahooClientSecret;
	}
	public String getGooglePlusClientId() {
		return googlePlusClientId;
	}
	public void setGooglePlusClientId(String googlePlusClientId) {
		this.googlePlusClientId = googlePlusClientId;
	}
	public String getGooglePlusClientSecret() {
		return googlePlusClientSecret;
	}
	public void setGooglePlusClientSecret(String googlePlusClientSecret) {
		this.googlePlusClientSecret = googlePlusClientSecret;
	}
	public String getGooglePlusRedirectUrl() {
		return googlePlusRedirectUrl;
	}
	/**
	 * The parameter is named Uri, but its value is stored in the Url field that
	 * getGooglePlusRedirectUrl returns.
	 */
	public void setGooglePlusRedirectUrl(String googlePlusRedirectUri) {
		this.googlePlusRedirectUrl = googlePlusRedirectUri;
	}
	public String getScopes() {
		return scopes;
	}
	public void setScopes(String scopes) {
		this.scopes = scopes;
	}
	public String getGmailRequestURL() {
		return gmailRequestURL;
	}
	public void setGmailRequestURL(String gmailRequestURL) {
		this.gmailRequestURL = gmailRequestURL;
	}
	public String getApiKey() {
		return apiKey;
	}
	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}
	public String getSecretKey() {
		return secretKey;
	}
	public void setSecretKey(String secretKey) {
		this.secretKey = secretKey;
	}
	public String getFacebookFirstRequest() {
		return facebookFirstRequest;
	}
	public void setFacebookFirstRequest(String facebookFirstRequest) {
		this.facebookFirstRequest = facebookFirstRequest;
	}
	public String getFacebookSecondRequest() {
		return facebookSecondRequest;
	}
	public void setFacebookSecondRequest(String facebookSecondRequest) {
		this.facebookSecondRequest = facebookSecondRequest;
	}
	/**
	 * Like the other string values here, temp, data and log come back exactly as they were set,
	 * and this class does not touch the file system for them.
	 */
	public String getTemp() {
		return temp;
	}

	public void setTemp(String temp) {
		this.temp = temp;
	}

	public String getTempDownloads() {
		return tempDownloads;
	}

	public void setTempDownloads(String tempDownloads) {
		this.tempDownloads = tempDownloads;
	}

	public String getTempUploads() {
		return tempUploads;
	}

	public void setTempUploads(String tempUploads) {
		this.tempUploads = tempUploads;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getLog() {
		return log;
	}

	public void setLog(String log) {
		this.log = log;
	}

	public String getDownloads() {
		return downloads;
	}

	public void setDownloads(String downloads) {
		this.downloads = downloads;
	}

	public String getUploads() {
		return uploads;
	}

	public void setUploads(String uploads) {
		this.uploads = uploads;
	}
    /**
     * Returns the raw string last passed to setFileSplitSize, or null if it was never set.
     */
    public String getFileSplitSize(){
    	return this.fileSplitSize;
    }
	/**
	 * Each call prints the value to standard output before storing it. For example,
	 * setFileSplitSize("1024") prints ------file Split Size----------1024, and a null argument
	 * prints the word null.
	 */
	public void setFileSplitSize(String fileSplitSize) {
		System.out.println("------file Split Size----------"+fileSplitSize);
  
		this.fileSplitSize = fileSplitSize;
	}

	public String getDriveTypeGoogle() {
		return driveTypeGoogle;
	}

	public void setDriveTypeGoogle(String driveTypeGoogle) {
		this.driveTypeGoogle = driveTypeGoogle;
	}

	public String getNewUserRegMail() {
		return newUserRegMail;
	}

	public void setNewUserRegMail(String newUserRegMail) {
		this.newUserRegMail = newUserRegMail;
	}

	public String getPrintSuggestionAddressFile() {
		return printSuggestionAddressFile;
	}

	public void setPrintSuggestionAddressFile(String printSuggestionAddressFile) {
		this.printSuggestionAddressFile = printSuggestionAddressFile;
	}

	public String getApplicationName() {
		return applicationName;
	}

	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}

	public String getServerContextPath() {
		return serverContextPath;
	}

	public void setServerContextPath(String serverContextPath) {
		this.serverContextPath = serverContextPath;
	}

	public String getBuildVersion() {
		return buildVersion;
	}

	public void setBuildVersion(String buildVersion) {
		this.buildVersion = buildVersion;
	}

	public String getWebContextPath() {
		return webContextPath;
	}

	public void setWebContextPath(String webContextPath) {
		this.webContextPath = webContextPath;
	}

	public String getLogoFileName() {
		return logoFileName;
	}

	public void setLogoFileName(String logoFileName) {
		this.logoFileName = logoFileName;
	}

	public String getResetImgFilename() {
		return resetImgFilename;
	}

	public void setResetImgFilename(String resetImgFilename) {
		this.resetImgFilename = resetImgFilename;
	}

	public String getMatadataFilePath() {
		return matadataFilePath;
	}

	public void setMatadataFilePath(String matadataFilePath) {
		this.matadataFilePath = matadataFilePath;
	}

	public String getResetPasswordPage() {
		return resetPasswordPage;
	}

	public void setResetPasswordPage(String resetPasswordPage) {
		this.resetPasswordPage = resetPasswordPage;
	}

	public String getAdminEmail() {
		return adminEmail;
	}

	public void setAdminEmail(String adminEmail) {
		this.adminEmail = adminEmail;
	}

	public String getAppDirPath() {
		return appDirPath;
	}

	public void setAppDirPath(String appDirPath) {
		this.appDirPath = appDirPath;
	}

	public String getReportServerMail() {
		return reportServerMail;
	}

	public void setReportServerMail(String reportServerMail) {
		this.reportServerMail = reportServerMail;
	}

	public String getCronUpdatedExpression() {
		return cronUpdatedExpression;
	}

	public void setCronUpdatedExpression(String cronUpdatedExpression) {
		this.cronUpdatedExpression = cronUpdatedExpression;
	}

	public String getEventFilePath() {
		return eventFilePath;
	}

	public void setEventFilePath(String eventFilePath) {
		this.eventFilePath = eventFilePath;
	}

	public String getUserLogFile() {
		return userLogFile;
	}

	public void setUserLogFile(String userLogFile) {
		this.userLogFile = userLogFile;
	}

	public String getUploadFileMap() {
		return uploadFileMap;
	}

	public void setUploadFileMap(String uploadFileMap) {
		this.uploadFileMap = uploadFileMap;
	}

	public String getDownloadFileMap() {
		return downloadFileMap;
	}

	public void setDownloadFileMap(String downloadFileMap) {
		this.downloadFileMap = downloadFileMap;
	}

	public String getSuggetionFileName() {
		return suggetionFileName;
	}

	public void setSuggetionFileName(String suggetionFileName) {
		this.suggetionFileName = suggetionFileName;
	}

	public String getAlfrescoContextPath() {
		return alfrescoContextPath;
	}

	public void setAlfrescoContextPath(String alfrescoContextPath) {
		this.alfrescoContextPath = alfrescoContextPath;
	}

	public String getAlfrescoHomePath() {
		return alfrescoHomePath;
	}

	public void setAlfrescoHomePath(String alfrescoHomePath) {
		this.alfrescoHomePath = alfrescoHomePath;
	}

	public String getAlfrescoRootFolderName() {
		return alfrescoRootFolderName;
	}

	public void setAlfrescoRootFolderName(String alfrescoRootFolderName) {
		this.alfrescoRootFolderName = alfrescoRootFolderName;
	}

	public String getAlfrescoStore() {
		return alfrescoStore;
	}

	public void setAlfrescoStore(String alfrescoStore) {
		this.alfrescoStore = alfrescoStore;
	}

	public String getSbdriveHostName() {
		return sbdriveHostName;
	}

	public void setSbdriveHostName(String sbdriveHostName) {
		this.sbdriveHostName = sbdriveHostName;
	}

	/**
	 * Returns 0 when no port was set.
	 */
	public int getSbDriveReadPort() {
		return sbDriveReadPort;
	}

	public void setSbDriveReadPort(int sbDriveReadPort) {
		this.sbDriveReadPort = sbDriveReadPort;
	}

	public int getSbDriveWritePort() {
		return sbDriveWritePort;
	}

	public void setSbDriveWritePort(int sbDriveWritePort) {
		this.sbDriveWritePort = sbDriveWritePort;
	}
	public int getSbDriveAppPort() {
		return sbDriveAppPort;
	}
	public void setSbDriveAppPort(int sbDriveAppPort) {
		this.sbDriveAppPort = sbDriveAppPort;
	}
	/**
	 * As with the other boxed fields, the port stays null until it is set.
	 */
	private String openFireContextPath;
	private Integer openFirePort;
	
	@Override
	public String getOpenFireContextPath() {
		return openFireContextPath;
	}

	@Override
	public void setOpenFireContextPath(String openFireContextPath) {
		this.openFireContextPath = openFireContextPath;
	}

	/**
	 * Returns null rather than 0 when unset, unlike the int sbDrive ports.
	 */
	@Override
	public Integer getOpenFirePort() {
		return openFirePort;
	}

	@Override
	public void setOpenFirePort(Integer openFirePort) {
		this.openFirePort = openFirePort;
	}
	/**
	 * Returns the object built by the client call, never the empty instance created here; that
	 * instance serves only as the argument sent on to loadProperties. The lock is on the class, so
	 * two threads calling this method cannot run fetches through it at the same time.
	 */
	public static synchronized IConstantProperties loadPropertiesFromServer(){
		// The tracker is installed before the fetch and cleared after it, so the audit state set
		// here is in place for the whole client call.
		AuditHelper tracker = new AuditHelper("STARTUP","INIT_APPLICATION");
		AuditHelper.setUserActions(tracker);
		IConstantProperties icp = new ConstantProperties();
		// The cast is needed because loadProperties takes the concrete class. The reply replaces
		// icp, so from here on icp may be null.
		icp = icp.loadProperties((ConstantProperties)icp);
		// Clearing comes before the null check, so the tracker is removed whether or not the fetch
		// produced properties.
		AuditHelper.clear();
		// Null is returned in either branch when the fetch failed; the check only makes that case
		// explicit.
		if(icp == null){
			return null;
		}
		return icp;
	}
	
	/*
	 *Load properties from the server.
	 */
	
	public IConstantProperties loadProperties(ConstantProperties cp) {
		AuditHelper.getAuditHelper();
		// Delegates entirely to the client, which receives the passed object rather than this, and
		// a null reply is handed straight back as null.
		IConstantProperties icp = Client.loadConstantProperties(cp);
		if(icp == null){
			return null;
		}
		return icp;
	}

}
