package com.obvoria.core.network.application;

import java.io.Serializable;
import java.util.Map;

/**
 * Serializable holder of application-wide settings. These include directory paths, web and server
 * context paths, third-party client values, drive host and ports, and client download and version
 * data. Almost every value is a plain String, so numeric or structured settings must be parsed by
 * whoever reads them.
 */
public interface IConstantProperties extends Serializable {
	
	public String getGroupMailDomain();

	public void setGroupMailDomain(String groupMailDomain);

	public abstract String getApplicationName();

	public abstract void setApplicationName(String applicationName);

	public abstract String getServerContextPath();

	public abstract void setServerContextPath(String serverContextPath);

	public abstract String getBuildVersion();

	public abstract void setBuildVersion(String buildVersion);

	public abstract String getWebContextPath();

	public abstract void setWebContextPath(String webContextPath);

	public abstract String getLogoFileName();

	public abstract void setLogoFileName(String logoFileName);

	public abstract String getResetImgFilename();

	public abstract void setResetImgFilename(String resetImgFilename);

	public abstract String getMatadataFilePath();

	public abstract void setMatadataFilePath(String matadataFilePath);

	public abstract String getResetPasswordPage();

	public abstract void setResetPasswordPage(String resetPasswordPage);

	public abstract String getAdminEmail();

	public abstract void setAdminEmail(String adminEmail);

	public abstract String getAppDirPath();

	public abstract void setAppDirPath(String appDirPath);

	public abstract String getReportServerMail();

	public abstract void setReportServerMail(String reportServerMail);

	/**
	 * Kept as an unparsed String, so a malformed expression surfaces only where it is evaluated,
	 * not when it is set.
	 */
	public abstract String getCronUpdatedExpression();

	public abstract void setCronUpdatedExpression(String cronUpdatedExpression);

	public abstract String getEventFilePath();

	public abstract void setEventFilePath(String eventFilePath);

	public abstract String getUserLogFile();

	public abstract void setUserLogFile(String userLogFile);

	public abstract String getUploadFileMap();

	public abstract void setUploadFileMap(String uploadFileMap);

	public abstract String getDownloadFileMap();

	public abstract void setDownloadFileMap(String downloadFileMap);

	public abstract String getLoginFailMessage();

	public abstract void setLoginFailMessage(String loginFailMessage);

	public abstract String getSuggetionFileName();

	public abstract void setSuggetionFileName(String suggetionFileName);

	public abstract String getPrintSuggestionAddressFile();

	/**
	 * The order of declarations in an interface has no effect, so this getter may sit apart from
	 * its setter.
	 */
	public abstract String getTempFilePath();

	/**
	 * @param tempFilePath the tempFilePath to set
	 */
	public void setTempFilePath(String tempFilePath);

	public abstract void setPrintSuggestionAddressFile(
			String printSuggestionAddressFile);

	public abstract String getNewUserRegMail();

	public abstract void setNewUserRegMail(String newUserRegMail);

	public abstract String getDriveTypeGoogle();

	public abstract void setDriveTypeGoogle(String driveTypeGoogle);

	/**
	 * Stored as a String, but ISBUpload.uploadSplitedFileToDrive takes the split size as a long.
	 * Callers must convert it, and a non-numeric value fails at that conversion, not here.
	 */
	public abstract String getFileSplitSize();

	public abstract void setFileSplitSize(String fileSplitSize);

	/**
	 * The temp, download, upload, data and log entries are separate settings. None is derived from
	 * another, so each must be set on its own.
	 */
	public String getTemp();

	public void setTemp(String temp);

	public String getTempDownloads();

	public void setTempDownloads(String tempDownloads);

	public String getTempUploads();

	public void setTempUploads(String tempUploads);

	public String getData();

	public void setData(String data);

	public String getLog();

	public void setLog(String log);

	public String getDownloads();

	public void setDownloads(String downloads);

	public String getUploads();

	public String getCapture();
	
	public void setUploads(String uploads);

	/**
	 * Takes the concrete ConstantProperties and returns the interface type, so callers should use
	 * the returned object rather than assume the argument was changed.
	 */
	public abstract IConstantProperties loadProperties(
			ConstantProperties appProperties);

	/**
	 * The Alfresco context path, home path, root folder name and store are independent Strings.
	 * Nothing here joins or checks them against each other.
	 */
	public String getAlfrescoContextPath();

	public void setAlfrescoContextPath(String alfrescoContextPath);

	public String getAlfrescoHomePath();

	public void setAlfrescoHomePath(String alfrescoHomePath);

	public String getAlfrescoRootFolderName();

	public void setAlfrescoRootFolderName(String alfrescoRootFolderName);

	public String getAlfrescoStore();

	public void setAlfrescoStore(String alfrescoStore);

	public String getApiKey();

	public void setApiKey(String apiKey);

	public String getSecretKey();

	public void setSecretKey(String secretKey);

	/**
	 * The two Facebook request values are kept as separate Strings, and their use and order are
	 * decided by the caller.
	 */
	public abstract String getFacebookFirstRequest();

	public abstract void setFacebookFirstRequest(String facebookFirstRequest
			);

	public abstract String getFacebookSecondRequest();

	public abstract void setFacebookSecondRequest(
			String facebookSecondRequest);

	public String getGmailRequestURL();

	public void setGmailRequestURL(String gmailRequestURL);

	/**
	 * Kept as one String, unlike a list. Any separator between scopes is whatever the stored text
	 * already contains.
	 */
	public String getScopes();

	public void setScopes(String scopes);

	/**
	 * Host name for the sbdrive settings. The read, write and app ports below pair with it.
	 */
	public String getSbdriveHostName();

	public void setSbdriveHostName(String sbdriveHostName);

	/**
	 * The drive ports are primitive int, so an unset port reads as 0, not null. The boxed
	 * openFirePort further down can be null.
	 */
	public int getSbDriveReadPort();

	public void setSbDriveReadPort(int sbDriveReadPort);

	public int getSbDriveWritePort();

	public void setSbDriveWritePort(int sbDriveWritePort);

	public int getSbDriveAppPort();

	public void setSbDriveAppPort(int sbDriveAppPort);

	/**
	 * @return the googlePlusClientId
	 */
	public String getGooglePlusClientId();

	/**
	 * @param googlePlusClientId the googlePlusClientId to set
	 */
	public void setGooglePlusClientId(String googlePlusClientId);

	/**
	 * @return the googlePlusClientSecret
	 */
	public String getGooglePlusClientSecret();

	/**
	 * @param googlePlusClientSecret the googlePlusClientSecret to set
	 */
	public void setGooglePlusClientSecret(String googlePlusClientSecret);

	/**
	 * @return the googlePlusRedirectUrl
	 */
	public String getGooglePlusRedirectUrl();

	/**
	 * @param googlePlusRedirectUrl the googlePlusRedirectUrl to set
	 */
	public void setGooglePlusRedirectUrl(String googlePlusRedirectUrl);

	/**
	 * @return the yahooClientId
	 */
	public String getYahooClientId();

	/**
	 * @param yahooClientId the yahooClientId to set
	 */
	public void setYahooClientId(String yahooClientId);

	/**
	 * @return the yahooClientSecret
	 */
	public String getYahooClientSecret();

	/**
	 * @param yahooClientSecret the yahooClientSecret to set
	 */
	public void setYahooClientSecret(String yahooClientSecret);

	/**
	 * @return the yahooRedirectUrl
	 */
	public String getYahooRedirectUrl();

	/**
	 * @param yahooRedirectUrl the yahooRedirectUrl to set
	 */
	public void setYahooRedirectUrl(String yahooRedirectUrl);

	/**
	 * A primitive boolean, so it reads false until set. It cannot tell "not configured" apart from
	 * "disabled".
	 */
	public abstract boolean isSbdriveEnable();

	public abstract void setSbdriveEnable(boolean sbdriveEnable);

	/**
	 * @return the dropBoxApiKey
	 */
	public String getDropBoxApiKey();

	/**
	 * @param dropBoxApiKey the dropBoxApiKey to set
	 */
	public void setDropBoxApiKey(String dropBoxApiKey);

	/**
	 * @return the dropBoxSecretKey
	 */
	public String getDropBoxSecretKey();

	/**
	 * @param dropBoxSecretKey the dropBoxSecretKey to set
	 */
	public void setDropBoxSecretKey(String dropBoxSecretKey);

	/**
	 * @return the downloadUrlForWin
	 */
	public String getDownloadUrlForWin();

	/**
	 * @param downloadUrlForWin the downloadUrlForWin to set
	 */
	public void setDownloadUrlForWin(String downloadUrlForWin);

	/**
	 * @return the downloadUrlForMac
	 */
	public String getDownloadUrlForMac();

	/**
	 * @param downloadUrlForMac the downloadUrlForMac to set
	 */
	public void setDownloadUrlForMac(String downloadUrlForMac);

	/**
	 * @return the minVersionMac
	 */
	public String getMinVersionMac();

	/**
	 * @param minVersionMac the minVersionMac to set
	 */
	public void setMinVersionMac(String minVersionMac);

	/**
	 * @return the latestVersionMac
	 */
	public String getLatestVersionMac();

	/**
	 * @param latestVersionMac the latestVersionMac to set
	 */
	public void setLatestVersionMac(String latestVersionMac);

	/**
	 * @return the latestVersionWin
	 */
	public String getLatestVersionWin();

	/**
	 * @param latestVersionWin the latestVersionWin to set
	 */
	public void setLatestVersionWin(String latestVersionWin);

	/**
	 * @return the minVersionWin
	 */
	public String getMinVersionWin();

	/**
	 * @param minVersionWin the minVersionWin to set
	 */
	public void setMinVersionWin(String minVersionWin);

	/**
	 * @return the installerPath
	 */
	public String getInstallerPath();

	/**
	 * @param installerPath the installerPath to set
	 */
	public void setInstallerPath(String installerPath);

	/**
	 * @return the facebookScopes
	 */
	public String getFacebookScopes();

	/**
	 * @param facebookScopes the facebookScopes to set
	 */
	public void setFacebookScopes(String facebookScopes);

	/**
	 * @return the sbDriveConfigMap
	 */
	public Map<String, Object> getSbDriveConfigMap();

	/**
	 * @param sbDriveConfigMap the sbDriveConfigMap to set
	 */
	public void setSbDriveConfigMap(Map<String, Object> sbDriveConfigMap);

	/**
	 * @return the encryptionAlgo
	 */
	public String getEncryptionAlgo();

	/**
	 * @param encryptionAlgo the encryptionAlgo to set
	 */
	public void setEncryptionAlgo(String encryptionAlgo);

	/**
	 * @return the encryptionSaltKey
	 */
	public byte[] getEncryptionSaltKey();

	/**
	 * @param encryptionSaltKey the encryptionSaltKey to set
	 */
	public void setEncryptionSaltKey(byte[] encryptionSaltKey);

	/**
	 * @return the groupsFileMap
	 */
	public String getGroupsFileMap();

	/**
	 * @param groupsFileMap the groupsFileMap to set
	 */
	public void setGroupsFileMap(String groupsFileMap);


	/**
	 * @return the macHeight
	 */
	public Integer getMacHeight();

	/**
	 * @param macHeight the macHeight to set
	 */
	public void setMacHeight(Integer macHeight);

	/**
	 * @return the macWidth
	 */
	public Integer getMacWidth();

	/**
	 * @param macWidth the macWidth to set
	 */
	public void setMacWidth(Integer macWidth);

	/**
	 * @return the winHeight
	 */
	public Integer getWinHeight();

	/**
	 * @param winHeight the winHeight to set
	 */
	public void setWinHeight(Integer winHeight);

	/**
	 * @return the winWidth
	 */
	public Integer getWinWidth();

	/**
	 * @param winWidth the winWidth to set
	 */
	public void setWinWidth(Integer winWidth);

	/**
	 * @return the openFireContextPath
	 */
	public String getOpenFireContextPath();

	/**
	 * @param openFireContextPath the openFireContextPath to set
	 */
	public void setOpenFireContextPath(String openFireContextPath);

	/**
	 * @return the openFirePort
	 */
	public Integer getOpenFirePort();

	/**
	 * @param openFirePort the openFirePort to set
	 */
	public void setOpenFirePort(Integer openFirePort);

}
