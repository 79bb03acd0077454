/*
 * Implements the abstract client by forwarding every call to one PeacockDriveClient, which each
 * private constructor creates together with an SBContext. The static factories are the only way to
 * get an instance. They differ in where the context's transaction id comes from and whether a
 * progress listener is attached. getQuota and getFileInfo parse JSON strings with Gson, while
 * other results are returned as the wrapped client gives them. Pause, done and progress state live
 * in the wrapped client, so they belong to this instance.
 */
package com.obvoria.databank.client;

import com.google.gson.Gson;
import com.obvoria.databank.client.nio.Config;
import com.obvoria.databank.client.nio.PeacockDriveClient;
import com.obvoria.databank.client.pojo.FileCollection;
import com.obvoria.databank.client.pojo.FileInfo;
import com.obvoria.databank.client.pojo.Quota;
import com.obvoria.databank.client.pojo.SBContext;
import com.obvoria.databank.client.util.IProgressListener;

import java.io.File;
import java.util.Map;

public class DataBankClient extends AbstractDataBankClient {
	/**
	 * Set once by the constructor; every override delegates to it.
	 */
	private PeacockDriveClient nioClient = null;
	
	private DataBankClient(SBContext ctx){
		nioClient = new PeacockDriveClient();
		nioClient.setCtx(ctx);
	}
	
	private DataBankClient(SBContext ctx,IProgressListener progressListener) {	
		
		nioClient = new PeacockDriveClient(progressListener);
		nioClient.setCtx(ctx);
	}

	
	/**
	 * TXN_ID defaults to "not-defined" when absent, and a non-String value throws
	 * ClassCastException. Config.updateConfig runs after the client is built and changes static
	 * settings, such as Config.appName, for all clients.
	 */
	public static DataBankClient getDataBankClient(Map<String,Object> properties)
	{
		SBContext context = new SBContext();
		String txnId = (String) properties.get("TXN_ID");
		if(txnId == null)
			txnId = "not-defined";
		context.setTxnID(txnId);
		
		DataBankClient client = new DataBankClient(context);
		Config.updateConfig(properties);
		
		return client;
	}

	public static DataBankClient getDataBankClient() {
		
		// The id is a random double as text, for example 0.5 * 100000 gives "50000.0". Nothing
		// here makes ids unique across clients.
		String txnId = ""+Math.random()*100000;
		SBContext context = new SBContext();
		context.setTxnID(txnId);
		return new DataBankClient(context);
	}
	
	public static DataBankClient getDataBankClient(IProgressListener progressListener) {
		
		String txnId = ""+Math.random()*100000;
		SBContext context = new SBContext();
		context.setTxnID(txnId);
		return new DataBankClient(context,progressListener);
	}

	/**
	 * Both context-taking factories are synchronized on the class and use the caller's SBContext
	 * as is, so the caller chooses the transaction id.
	 */
	public synchronized static DataBankClient getDataBankClient(SBContext ctx,IProgressListener progressListener) {
		
		return new DataBankClient(ctx,progressListener);
	}
	
	public synchronized static DataBankClient getDataBankClient(SBContext ctx) {
		
		return new DataBankClient(ctx);
	}

	@Override
	public String createAccount(String email,String password, String invitation) throws Exception {
		return nioClient.createAccount(email,password,invitation);
	}

	@Override
	public String getAccessToken(String userName, String password) throws Exception {
		// The app name comes from static Config, which the properties-based factory may have
		// replaced.
		return nioClient.getAccessToken(Config.appName, userName, password);
	}

	@Override
	public String changePassword(String uid,String newPassword,String repeatNewPassword) throws Exception {
		return nioClient.changePassword(uid,newPassword,repeatNewPassword);
	}

	@Override
	public String createNewFile(String accessToken, String filePath)
			throws Exception {
		// Wraps the path in a File and returns the wrapped client's new-file response as a string.
		return nioClient.getNewFileInfo(accessToken,new File(filePath));
	}

	@Override
	public String uploadFile(String accessToken, String filePath, String fileId)
			throws Exception {
		return nioClient.uploadFile(accessToken,filePath,fileId);
	}

	@Override
	public String downloadFile(String accessToken, String filePath, String fileId,String collectionPassword)
			throws Exception {
		return nioClient.downloadFile(accessToken,filePath,fileId,collectionPassword);
	}

	@Override
	public String shareFile(String accessToken, String fileId, String[] emails)
			throws Exception {
		return nioClient.shareFile(accessToken,fileId,emails);
	}

	@Override
	public Quota getQuota(String accessToken) throws Exception {
		// Parses the JSON reply into Quota; Gson returns null for a null string.
		String quotaStr = nioClient.getQuota(accessToken);
		Gson gson = new Gson();
		return gson.fromJson(quotaStr, Quota.class);
	}

	@Override
	public String resumeUpload(String accessToken,String filePath,String fileId) throws Exception {
		// Same call as the three-argument uploadFile; any resuming depends on the wrapped client.
		return nioClient.uploadFile(accessToken,filePath, fileId);
	}

	/**
	 * The parameters arrive as fileId then filePath and are forwarded as filePath then fileId.
	 */
	@Override
	public String resumeDownload(String accessToken,String fileId, String filePath,String collectionPassword) throws Exception {
		return nioClient.downloadFile(accessToken,filePath,fileId,collectionPassword);
	}

	@Override
	public FileInfo getFileInfo(String accessToken,String fileId) throws Exception {
		String resultJson = nioClient.getFileInfo(accessToken,fileId);
		
		Gson gson = new Gson();
		return gson.fromJson(resultJson, FileInfo.class);
	}

	@Override
	public FileInfo[] getFiles(String accessToken) throws Exception {
		return nioClient.getFiles(accessToken);
	}

	@Override
	public FileInfo[] getFilesInCollection(String accessToken,String collectionId, String collectionPassword) throws Exception {
		return nioClient.getFilesInCollection(accessToken,collectionId,collectionPassword);
	}

	@Override
	public FileCollection[] getFileCollections(String accessToken) throws Exception {
		return nioClient.getFileCollections(accessToken);
	}

	@Override
	public String updateCollection(String accessToken,
			final String collectionId, String password, String collectionName)
			throws Exception {
		return nioClient.updateCollection(accessToken,collectionId,password,collectionName);
	}

	@Override
	public String removeFilesFromCollection(String accessToken,String collectionId, String password,
			String[] fileCollection) throws Exception {
		return nioClient.removeFilesFromCollection(accessToken,collectionId,password,fileCollection);
	}

	@Override
	public String addFilesToCollection(String accessToken,String collectionId,String password,String[] fileCollection) throws Exception {
		return nioClient.addFilesToCollection(accessToken,collectionId,password,fileCollection);
	}

	@Override
	public String createFileCollection(String accesstoken, String groupName,
			String groupDescription, String password) throws Exception {
		return nioClient.createFileCollection(accesstoken,groupName,groupDescription,password);
	}

	

	@Override
	public boolean isPaused() {
		return nioClient.isPaused();
	}

	@Override
	public boolean isDone() {
		return nioClient.isDone();
	}

	/**
	 * Reads the size-done value from the wrapped client's progress listener.
	 */
	@Override
	public long getProgeressSize() {
		return nioClient.getProgressListener().getSizeDone();
	}

	@Override
	public void pause() {
		// Sets the wrapped client's paused flag, which isPaused then reads back.
		nioClient.setPaused(true); 
		
	}

	@Override
	public String uploadFile(String accessToken, String filePath, String fileId, String conflict)
			throws Exception {
		return nioClient.uploadFile(accessToken,filePath,fileId,conflict);
	}

	/**
	 * Declared as fileId then filePath but forwarded as filePath then fileId, matching the wrapped
	 * client's order.
	 */
	@Override
	public String downloadFile(String accessToken, String fileId, String filePath) throws Exception {
		return nioClient.downloadFile(accessToken,filePath,fileId);
	}

	@Override
	public String downloadFileFromCollection(String accessToken, final String collectionId, String fileId, String filePath, String downloadContextId, final String collectionPassword)
			throws Exception {
		return nioClient.downloadFileFromCollection(accessToken,collectionId,fileId,filePath,downloadContextId,collectionPassword);
	}

	@Override
	public String removeCollection(String accessToken,String collectionId, String password)
			throws Exception {
		return nioClient.removeCollection(accessToken, collectionId, password);
	}

	@Override
	public String updateCollectionManagerList(String accessToken,
			String collectionId, String password, String[] accessLevels)
			throws Exception {
		return nioClient.updateCollectionManagerList(accessToken,collectionId,password,accessLevels);
	}

	@Override
	public String[] getCollectionManagers(String accessToken,String collectionId, String password)
			throws Exception {
		return nioClient.getCollectionManagers(accessToken,collectionId,password);
	}

	/**
	 * Widened to public here, so callers holding a DataBankClient can call it even though the
	 * abstract declaration is package-private.
	 */
	@Override
	public String removeCollectionAndFiles(String accessToken,
			String collectionId, String password) throws Exception {
		return nioClient.removeCollectionAndFiles(accessToken, collectionId, password);
	}

	@Override
	public FileInfo deleteFile(String accessToken, String fileId) throws Exception {
		return nioClient.deleteFile(accessToken,fileId);
	}

	@Override
	public FileInfo recoverFile(String accessToken,String fileId) throws Exception {
		return nioClient.recoverFile(accessToken,fileId);
	}

	@Override
	public boolean emptyRecycleBin(String accessToken) throws Exception {
		return nioClient.emptyRecycleBin(accessToken);
	}

	@Override
	public byte[] getFileThumbnail(String accessToken, String fileId) throws Exception {
		return nioClient.getFileThumbnail(accessToken, fileId);
	}

	@Override
	public String createFileCollection(String accesstoken,
			String groupName,
			String groupDescription, String password,byte[] iconData) throws Exception {
		return nioClient.createFileCollection(accesstoken,groupName,groupDescription,password,iconData);
	}

	@Override
	public byte[] getCollectionIcon(String accesstoken,
			String collectionId, String collectionPassword) throws Exception {
		return nioClient.getCollectionIcon(accesstoken,collectionId,collectionPassword);
	}

	@Override
	public String setCollectionIcon(String accesstoken,
			String collectionId, String collectionPassword, byte[] iconData) throws Exception {
		return nioClient.setCollectionIcon(accesstoken, collectionId, collectionPassword, iconData);
	}

	@Override
	public String logout(String accessToken) throws Exception {
		return nioClient.logout(accessToken);
	}

	
	
}
