/*
 * Adapts the Dropbox Core API client to the application's drive-service contract for uploads,
 * downloads, listings, account details and deletes. A service is built from an access token, and
 * getDbClient() creates a DbxClient from that token on first use and caches it. Uploads, listings
 * and account lookups reuse that cached client, while downloads and deletes build a new client for
 * the token they need. Uploaded files go under a folder named after the application, and the
 * returned Dropbox path becomes the resource id that downloads and deletes later use. Dropbox and
 * I/O failures are logged and wrapped in SBException, except in deleteFile, which uses
 * RuntimeException.
 */
package com.obvoria.core.api.impl;

import com.dropbox.core.DbxAccountInfo;
import com.dropbox.core.DbxClient;
import com.dropbox.core.DbxEntry;
import com.dropbox.core.DbxException;
import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.DbxWriteMode;
import com.obvoria.core.api.bean.ExtendedResourceBean;
import com.obvoria.core.api.bean.ResourceBean;
import com.obvoria.core.api.bean.drive.user.AccountBean;
import com.obvoria.core.api.bean.drive.user.MetadataBean;
import com.obvoria.core.api.bean.drive.user.QuotaBean;
import com.obvoria.core.api.exception.SBException;
import com.obvoria.core.api.util.ProgressInputStream;
import com.obvoria.core.api.util.ProgressOutputStream;
import com.obvoria.core.application.driveservices.IProgressIndicator;
import com.obvoria.core.client.oAuth.IAccessService;
import com.obvoria.core.constants.Constant;
import com.obvoria.core.server.ICredential;
import com.obvoria.databank.client.util.AESString;
import com.obvoria.core.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Logger;

public class DropboxAccessService implements IAccessService {

	private static Logger log = Logger.getLogger(DropboxAccessService.class);
	private String accessToken;
	/**
	 * Null until the first getDbClient() call; after that it keeps the token it was built with,
	 * even if setAccessToken is called again.
	 */
	private DbxClient client;
	/**
	 * Only stored and returned here; no Dropbox call reads it.
	 */
	private ICredential credential;

	/**
	 * Only stores the token; no client or network request is made until a method needs one.
	 */
	public static IAccessService getAccessService(String accessToken) {

		DropboxAccessService accessService = new DropboxAccessService();
		accessService.setAccessToken(accessToken);

		return accessService;
	}

	@Override
	public ResourceBean uploadFile(ResourceBean resource) throws SBException {

		resource = uploadFile(resource, null);
		return resource;
	}

	/**
	 * Builds the server path from the application name, the optional folder path and the name. For
	 * example, path "docs" and name "a.txt" give "/" + APPLICATION_NAME + "/docs/a.txt", and a
	 * null path gives "/" + APPLICATION_NAME + "/a.txt". Only a null path omits the folder
	 * segment; any other value, even an empty one, is followed by a slash.
	 */
	@Override
	public ResourceBean uploadFile(ResourceBean resource,
			IProgressIndicator listner) throws SBException {

		if (resource.getName() == null || resource.getName().isEmpty()) {
			throw new SBException(
					"Resource Bean property 'name' cannot be null or empty.");
		}

		FileInputStream fileStream = null;

		try {
			DbxClient client = getDbClient();

			String localResourcePath = resource.getLocalPath();
			String rootFolderPath = resource.getPath();

			if (rootFolderPath == null) {
				rootFolderPath = "";
			} else {
				rootFolderPath = rootFolderPath + "/";
			}

			String serverResourcePath = "/" + Constant.APPLICATION_NAME + "/"
					+ rootFolderPath + resource.getName();

			File inputFile = new File(localResourcePath);
			fileStream = new FileInputStream(inputFile);
			// The file length is passed both to the progress stream and to Dropbox, which needs
			// the exact byte count up front.
			ProgressInputStream pis = new ProgressInputStream(fileStream,
					inputFile.length());
			pis.setProgressListener(listner);

			// DbxWriteMode.add() never overwrites, so Dropbox may store the file under a renamed
			// path; that is why the id comes from the returned entry, not from serverResourcePath.
			com.dropbox.core.DbxEntry.File uploadedFile = client.uploadFile(
					serverResourcePath, DbxWriteMode.add(),
					inputFile.length(), pis);

			resource.setId(uploadedFile.path);
			// The owner token is saved with the resource so downloadFile can later build a client
			// for the account that holds the file.
			resource.setOwnerAccessToken(accessToken);

		} catch (Exception e) {
			log.info("method : uploadFile ,error : " + e.toString());
			e.printStackTrace();
			// Every failure, including a missing local file, is wrapped; the finally block still
			// closes the stream.
			throw new SBException(e);
		} finally {
			try {
				if (fileStream != null) {
					fileStream.close();
				}
			} catch (IOException e) {
				log.info("exception while closing inputStream. ");
				e.printStackTrace();
			}
		}

		return resource;
	}

	@Override
	public ResourceBean downloadFile(ResourceBean resource)
			throws SBException {

		return resource;
	}

	@Override
	public ResourceBean downloadFile(ResourceBean resource,
			IProgressIndicator listner) throws SBException {
		FileOutputStream outputStream = null;

		try {
			DbxClient client = getDbClient(resource.getOwnerAccessToken());
			String localResourcePath = resource.getLocalPath();
			String passwordKey = null;

			// password protected downloads are first stored encrypted
			if (resource.getPassword() != null
					&& resource.getPassword().trim().length() > 5) {
				passwordKey = resource.getPassword();
				localResourcePath = localResourcePath + ".secure";
			}

			// The metadata is needed only for the total byte count that ProgressOutputStream
			// reports against.
			DbxEntry dbxEntry = getFileMetadata(client, resource.getId());

			outputStream = new FileOutputStream(localResourcePath);
			ProgressOutputStream pos = new ProgressOutputStream(outputStream,
					dbxEntry.asFile().numBytes, 0L);
			pos.setProgressListener(listner);

			client.getFile(resource.getId(), null, pos);

			if (passwordKey != null) {
				// Writes the plaintext to the original local path and removes the .secure copy.
				decryptFile(localResourcePath, passwordKey);
			}

		} catch (DbxException e) {
			log.info("method : downloadFile ,error : " + e.toString());
			throw new SBException(e);
		} catch (Exception e) {
			log.info("method : downloadFile ,error :" + e.toString());
			throw new SBException(e);
		} finally {
			try {
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (IOException e) {
				log.info("exception while closing outputStream. ");
				e.printStackTrace();
			}
		}
		return resource;
	}

	/**
	 * Derives the output path by removing ".secure" wherever it occurs, so "/tmp/a.txt.secure"
	 * becomes "/tmp/a.txt". FileNotFoundException is rethrown as is, and any other failure is
	 * wrapped in IOException. The encrypted file is deleted only after the copy succeeds. The
	 * streams are closed in the try block and again in finally.
	 */
	private void decryptFile(String securedFilePath, String passwordKey)
			throws IOException {

		InputStream inputStream = null;
		InputStream decryptedStream = null;

		try {
			inputStream = new FileInputStream(new File(securedFilePath));
			decryptedStream = AESString.decrypt(passwordKey, inputStream);

			String decryptedFilePath = securedFilePath.replace(".secure", "");
			FileUtils.copy(decryptedStream, new File(decryptedFilePath));

			inputStream.close();
			decryptedStream.close();

			FileUtils.deleteFile(new File(securedFilePath));

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new IOException(e);
		} finally {
			if (inputStream != null)
				inputStream.close();
			if (decryptedStream != null)
				decryptedStream.close();
		}
	}

	/**
	 * Folders get only the folder flag. Files also get a size, and their last-modified time is
	 * stored as the created timestamp. The id is the Dropbox path, and this service's token is
	 * attached so the entry can be downloaded later.
	 */
	private ExtendedResourceBean addFile(DbxEntry file) {
		ExtendedResourceBean exBean = new ExtendedResourceBean();
		exBean.setName(file.name);

		if (file.isFile()) {
			exBean.setSize(file.asFile().numBytes);
			exBean.setCreatedTmstmp(file.asFile().lastModified.toString());
			exBean.setCreatedTmstmp(file.asFile().lastModified.toString());
			exBean.setFolder(false);
		} else {
			exBean.setFolder(true);
		}

		exBean.setId(file.path);
		exBean.setOwnerAccessToken(this.accessToken);

		return exBean;

	}

	/**
	 * Lists only the direct children of the path, without descending, and tags each entry
	 * "DROPBOX". The path is passed to Dropbox unchanged.
	 */
	public List<ExtendedResourceBean> getFiles(String path)
			throws SBException {

		com.dropbox.core.DbxEntry.WithChildren listing = null;
		ExtendedResourceBean exBean = null;

		List<ExtendedResourceBean> driveFiles = new ArrayList<ExtendedResourceBean>();
		DbxClient client;

		try {
			client = getDbClient();
			listing = client.getMetadataWithChildren(path);
		} catch (DbxException e) {
			log.info("method : getFiles , error:" + e.toString());
			e.printStackTrace();
			throw new SBException(e);
		} catch (FileNotFoundException e) {
			log.info("method : getFiles , error:" + e.toString());
			e.printStackTrace();
			throw new SBException(e);
		} catch (IOException e) {
			e.printStackTrace();
			log.info("method : getFiles , error:" + e.toString());
			throw new SBException(e);
		}

		for (DbxEntry child : listing.children) {
			exBean = addFile(child);
			exBean.setDriveType("DROPBOX");
			driveFiles.add(exBean);
		}
		return driveFiles;
	}

	// sums file sizes recursively through all subfolders
	private long getUsedSpace(DbxClient client, String path, long totalSpaceUsed) {
		try {
			if (path == null) {
				path = "/";
			}

			com.dropbox.core.DbxEntry.WithChildren listing = client
					.getMetadataWithChildren(path);

			for (DbxEntry child : listing.children) {
				if (child.isFile()) {
					totalSpaceUsed = totalSpaceUsed + child.asFile().numBytes;
				} else {
					totalSpaceUsed = getUsedSpace(client, child.path,
							totalSpaceUsed);
				}
			}
		} catch (DbxException e) {
			log.info("method : getUsedSpace , error: " + e.toString());
		}

		return totalSpaceUsed;
	}

	private DbxEntry getFileMetadata(DbxClient client, String path)
			throws SBException {
		try {

			DbxEntry metadata = client.getMetadata(path);
			return metadata;

		} catch (DbxException e) {
			log.info("method : getFileMetadata , error: " + e.toString());
			e.printStackTrace();
			throw new SBException(e);
		}
	}

	@Override
	public MetadataBean getMetadata(String path) throws SBException {
		try {
			MetadataBean metadataBean = new MetadataBean();

			if (path == null) {
				path = "/";
			}

			metadataBean.setResources(getFiles(path));
			return metadataBean;
		} catch (Exception ex) {
			log.info("method : getMetadata , error: " + ex.toString());
			throw new SBException(ex);
		}

	}

	@Override
	public AccountBean getAccountInfo() throws SBException {
		DbxClient client;
		DbxAccountInfo dbAccountInfo = null;
		try {

			client = getDbClient();
			dbAccountInfo = client.getAccountInfo();

			AccountBean accInfo = new AccountBean();

			accInfo.setCountry(dbAccountInfo.country);
			accInfo.setDisplayName(dbAccountInfo.displayName);
			accInfo.setReferralLink(dbAccountInfo.referralLink);
			accInfo.setUserId(dbAccountInfo.userId);

			QuotaBean quota = new QuotaBean();

			// Total and shared space come from Dropbox's quota, but used space is computed by
			// walking the whole tree.
			quota.setTotalSpace(dbAccountInfo.quota.total);
			quota.setSharedSpace(dbAccountInfo.quota.shared);
			quota.setSpaceUsed(getUsedSpace(client, null, 0L));

			accInfo.setQuota(quota);
			return accInfo;
		} catch (DbxException e) {
			log.info("method : getAccountInfo ,error:" + e.toString());
			e.printStackTrace();
			throw new SBException(e);
		} catch (FileNotFoundException e) {
			log.info("method : getAccountInfo ,error:" + e.toString());
			e.printStackTrace();
			throw new SBException(e);
		} catch (IOException e) {
			log.info("method : getAccountInfo ,error:" + e.toString());
			e.printStackTrace();
			throw new SBException(e);
		}
	}

	public String getAccessToken() throws SBException {
		// Returns the stored token without consulting the cached client.
		return accessToken;
	}

	@Override
	public ResourceBean createFolder(ResourceBean resource) throws SBException{
		if(resource!=null){
			resource.setId(resource.getPath());
		}
		return resource;
	}

	public void setAccessToken(String accessToken) {
		// Does not rebuild an already cached client.
		this.accessToken = accessToken;
	}

	/**
	 * Creates the client once, with the token current at that moment, and returns the same
	 * instance afterwards.
	 */
	private DbxClient getDbClient() throws FileNotFoundException,
			IOException {
		
		if (client == null) {
			// The "ObvoRia" identifier and the default locale are sent with every request from
			// this client.
			DbxRequestConfig config = new DbxRequestConfig("ObvoRia",
					Locale.getDefault().toString());

			 client = new DbxClient(config, accessToken);
		}

		return client;
	}

	/**
	 * Builds a new client on every call and does not touch the cached field.
	 */
	private DbxClient getDbClient(String downloadAccessToken)
			throws FileNotFoundException, IOException {
		DbxRequestConfig config = new DbxRequestConfig("ObvoRia", Locale
				.getDefault().toString());

		return new DbxClient(config, downloadAccessToken);
	}

	@Override
	public void deleteFile(String fileId) {
		try {
			DbxClient client = getDbClient(accessToken);
			client.delete(fileId);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} catch (DbxException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	@Override
	public boolean pauseFileProcess(IProgressIndicator listener) {
		return false;
	}

	@Override
	public boolean resumeFileProcess(IProgressIndicator listener) {
		return false;
	}

	@Override
	public boolean abortFileProcess(IProgressIndicator listener) {
		return false;
	}

	public ICredential getCredential() {
		return credential;
	}

	public void setCredential(ICredential credential) {
		this.credential = credential;
	}

	@Override
	public ResourceBean shareFile(ResourceBean resourceBean,
			IProgressIndicator listener) throws SBException {
		return null;
	}

	@Override
	public ResourceBean getFilefromCollection(ResourceBean resource,
			IProgressIndicator listener) throws SBException {
		return null;
	}

}
