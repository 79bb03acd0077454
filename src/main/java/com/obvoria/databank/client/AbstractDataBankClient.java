/*
 * Defines what a data bank client offers: creating accounts and getting access tokens; uploading,
 * downloading, resuming and pausing files; sharing files; password-protected collections with
 * managers and icons; a recycle bin; quota and thumbnails. Most operations take the access token
 * from getAccessToken as their first argument. createAccount and changePassword do not take one.
 * pause, isPaused, isDone and getProgeressSize describe transfer state held by the implementing
 * instance, not by any one call.
 */
package com.obvoria.databank.client;

import com.obvoria.databank.client.pojo.FileCollection;
import com.obvoria.databank.client.pojo.FileInfo;
import com.obvoria.databank.client.pojo.Quota;

public abstract class AbstractDataBankClient {
	public abstract String createAccount(String email,String password, String invitation) throws Exception;
	
	public abstract String getAccessToken(String userId,String password) throws Exception;
	
	public abstract String createNewFile(String accessToken,String path) throws Exception;
	
	public abstract String uploadFile(String accessToken,String filePath, String fileId) throws Exception;
	
	public abstract String uploadFile(String accessToken,String filePath, String fileId, String conflict) throws Exception;
	
	/**
	 * Here fileId comes before path, while the four-argument overload below takes path before
	 * fileId. Check the order before calling either one.
	 */
	public abstract String downloadFile(String accessToken,String fileId, String path) throws Exception;
	
	public abstract String downloadFile(String accessToken, String path, String fileId, String collectionPassword) throws Exception;
	
	/**
	 * downloadContextId and collectionPassword are passed through unchanged; their meaning is set
	 * by the implementation.
	 */
	public abstract String downloadFileFromCollection(String accessToken, final String collectionId, String fileId, String path, String downloadContextId, final String collectionPassword) throws Exception;
	
	public abstract String shareFile(String accessToken,String fileId, String[] emails) throws Exception;
	
	public abstract Quota getQuota(String accessToken) throws Exception;
	
	public abstract String resumeUpload(String accessToken,String filePath, String fileId) throws Exception;
	
	public abstract void pause() ;
	
	/**
	 * resumeDownload takes fileId before path, the opposite of the four-argument downloadFile.
	 */
	public abstract String resumeDownload(String accessToken,String fileId,String path,String collectionPassword) throws Exception; 
		
	public abstract FileInfo getFileInfo(String accessToken,String fileId) throws Exception;
	
	public abstract FileInfo[] getFiles(String accessToken) throws Exception;

	public abstract FileInfo[] getFilesInCollection(String accessToken,String collectionId, String collectionPassword) throws Exception;

	public abstract FileCollection[] getFileCollections(String accessToken) throws Exception;	
		
	public abstract String updateCollection(String accessToken,
			final String collectionId, String password, String collectionName)
			throws Exception;
	
	public abstract String removeFilesFromCollection(String accessToken,String collectionId, String password,
			String[] fileCollection) throws Exception;
	
	public abstract String addFilesToCollection(String accessToken,String collectionId,String password ,String[] fileCollection) throws Exception;
	
	public abstract String createFileCollection(String accesstoken, String groupName,
			String groupDescription, String password) throws Exception; 
	
	/**
	 * Takes a user id rather than an access token, and both the new password and its repeat.
	 */
	public abstract String changePassword(String uid, String newPassword, String repeatNewPassword) throws Exception;
	
	public abstract boolean isPaused();
	
	public abstract boolean isDone();
	public abstract long getProgeressSize();
	
	public abstract String removeCollection(String accessToken,String collectionId, String password)
			throws Exception;
	
	public abstract String updateCollectionManagerList(String accessToken,String collectionId, String password, String[] accessLevels)
			throws Exception;
	
	public abstract String[] getCollectionManagers(String accessToken,String collectionId, String password)
			throws Exception;
	
	/**
	 * Package-private, so only subclasses in com.obvoria.databank.client can implement it, and
	 * code outside the package cannot call it through this type.
	 */
	abstract String removeCollectionAndFiles(String accessToken,
			String collectionId, String password) throws Exception;

	public abstract FileInfo deleteFile(String accessToken, String fileId) throws Exception;

	public abstract FileInfo recoverFile(String accessToken, String fileId) throws Exception;

	public abstract  boolean emptyRecycleBin(String accessToken) throws Exception;

	public abstract  byte[] getFileThumbnail(String accessToken, String fileId) throws Exception;
	
	/**
	 * Same as the four-argument createFileCollection but also supplies icon bytes.
	 */
	public abstract String createFileCollection(String accesstoken,
			String groupName,
			String groupDescription, String password, byte[] iconData) throws Exception;
	
	public abstract byte[] getCollectionIcon(String accesstoken,
			String collectionId, String collectionPassword) throws Exception;
	
	public abstract String setCollectionIcon(String accesstoken,
			String collectionId, String collectionPassword, byte[] iconData) throws Exception;

	public abstract String logout(String accessToken) throws Exception;
	
}
