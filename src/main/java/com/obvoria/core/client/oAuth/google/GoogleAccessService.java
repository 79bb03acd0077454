/*
 * Connects a stored account credential to Google Drive to upload, download, list, create folders,
 * delete and read quota. Most operations first refresh the access token through NetworkAuth and
 * then build a new Drive client from it. Uploads run on a resumable GData uploader that is polled
 * until it finishes; the new file is then patched into the target folder and its thumbnail link is
 * read. Downloads stream the file to disk, optionally through AES decryption, and check the GUI
 * row's pause state and this instance's stop flag on every chunk. The progress indicator links GUI
 * rows to the running uploader or to this service, which is how pause, resume and abort reach a
 * live transfer.
 */
package com.obvoria.core.client.oAuth.google;

import com.google.api.client.googleapis.auth.oauth2.GoogleCredential;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpResponse;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.jackson.JacksonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.About;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import com.google.api.services.drive.model.ParentReference;
import com.google.gdata.client.docs.DocsService;
import com.google.gdata.client.media.ResumableGDataFileUploader;
import com.google.gdata.data.media.MediaFileSource;
import com.obvoria.core.api.bean.ExtendedResourceBean;
import com.obvoria.core.api.bean.ResourceBean;
import com.obvoria.core.api.bean.drive.user.AccountBean;
import com.obvoria.core.api.bean.drive.user.MetadataBean;
import com.obvoria.core.api.bean.drive.user.QuotaBean;
import com.obvoria.core.api.exception.SBException;
import com.obvoria.core.application.driveservices.IProgressIndicator;
import com.obvoria.core.application.driveservices.IRecordGUI;
import com.obvoria.core.application.driveservices.SBFileService;
import com.obvoria.core.bean.ISBAccount;
import com.obvoria.core.bean.ISBFileService;
import com.obvoria.core.bean.ISBFileStatus;
import com.obvoria.core.client.oAuth.AccessScope;
import com.obvoria.core.client.oAuth.IAccessService;
import com.obvoria.core.constants.Constant;
import com.obvoria.core.gui.AlertWindow;
import com.obvoria.core.gui.QuickUploads.IQuickRecordGUI;
import com.obvoria.core.gui.QuickUploads.ISmallViewGrid;
import com.obvoria.core.gui.QuickUploads.SmallViewGrid;
import com.obvoria.core.gui.ServiceApp;
import com.obvoria.core.network.application.ISBFile;
import com.obvoria.core.server.AuthResponse;
import com.obvoria.core.server.IAuthResponse;
import com.obvoria.core.server.ICredential;
import com.obvoria.core.server.INetworkAuth;
import com.obvoria.core.server.NetworkAuth;
import com.obvoria.core.tray.TrayApp;
import com.obvoria.databank.client.util.AESString;
import com.obvoria.core.utils.DateUtils;
import com.obvoria.core.utils.FileUtils;
import com.obvoria.core.utils.InternetChecker;
import com.obvoria.core.utils.StringUtils;

import org.apache.commons.io.IOUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.activation.MimetypesFileTypeMap;

import org.apache.log4j.Logger;

/**
 * Instances come only from getAccessService because the constructor is private. Each instance
 * holds one credential and one stop flag, so a stop applies to whatever transfer is running on
 * that instance.
 */
public class GoogleAccessService implements IAccessService{
	private static Logger log = Logger.getLogger(GoogleAccessService.class);
	/**
	 * Read from system config and used as the feed URL for every resumable upload; the default
	 * targets the resumable upload endpoint.
	 */
	private static final String UPLOAD_URL = Constant.SYS_CONFIG.getString("google.drive.upload.url", "https://www.googleapis.com/upload/drive/v2/files?uploadType=resumable");
	/**
	 * Root URL given to every Drive client built in this class, defaulting to the library's own
	 * root.
	 */
	private static final String ROOT_URL = Constant.SYS_CONFIG.getString("google.drive.root.url", Drive.DEFAULT_ROOT_URL);
	public static final double MILIS_PER_SECOND = 1000.0;
	public static final double BYTES_PER_KIB = 1024.0;
	/**
	 * Milliseconds between progress callbacks passed to trackProgress, so the upload listener is
	 * updated about once per second.
	 */
	private static final int PROGRESS_UPDATE_INTERVAL = 1000;
	/**
	 * Volatile because stopDownload, stopUploading and abortFileProcess may set it from another
	 * thread while the upload poll loop or the download read loop is reading it. Only setStop
	 * writes it; the transfer loops never clear it.
	 */
	private volatile boolean stop=false;
	private AccessScope accessScope;
	private ISBAccount sbAccount;
	private ICredential credential;
	/**
	 * Used only to choose a free duplicate name when a download target already exists.
	 */
	private ISBFileService fileService = new SBFileService();
	
	/**
	 * Sets only scope and credential; sbAccount stays null until setSbAccount is called.
	 */
	public static IAccessService getAccessService(ICredential credential,AccessScope accessScope){
		GoogleAccessService accessService = new GoogleAccessService();
		accessService.setAccessScope(accessScope);
		accessService.setCredential(credential);
		return accessService;		
	}

	private GoogleAccessService(){}
	
	/**
	 * The target folder is the resource path, or the credential's folder UUID when the path is
	 * empty. The file is sent in chunks, then the method polls the listener every 100 ms. On
	 * completion with a response ID, it sets the ID, moves and renames the file, and adds the
	 * thumbnail. If the listener finishes without an ID, the resource is returned without one, and
	 * uploadFile then reports failure.
	 */
	public ResourceBean upload(ResourceBean resource, IProgressIndicator progressIndicator, GoogleCredential credential) throws Throwable {
		String filePath = resource.getLocalPath();
		String folderID = resource.getPath();
		GoogleResumableUploadProgressListener listener = new GoogleResumableUploadProgressListener();
		if(StringUtils.isEmpty(folderID)){
			folderID = getCredential().getFolderUUID();
		}
		DocsService client = new DocsService(Constant.APPLICATION_NAME);
		client.setOAuth2Credentials(credential);
		MediaFileSource mediaFile = getMediaFileSource(filePath);
		ResumableGDataFileUploader.Builder rb = null;
		URL feedUrl = null;
		ResumableGDataFileUploader uploader = null;
		// Key under which the uploader is registered in the tray's running uploads and tracked by
		// the listener; it joins the file name and the current time's text.
		String mediaKey = mediaFile.getName()+"_"+new Date().toString();
		try{
			feedUrl = new URL(UPLOAD_URL);
			rb =  new ResumableGDataFileUploader.Builder(client,
			    feedUrl, mediaFile, null);
			rb.title(mediaFile.getName());
			rb.requestType(ResumableGDataFileUploader.RequestType.INSERT);
			// 256 * 1024 = 262144 bytes per chunk.
			rb.chunkSize(256 * 1024);			
			rb.trackProgress(listener, PROGRESS_UPDATE_INTERVAL);
			uploader = rb.build();
			// With an indicator, elapsed time is measured from the indicator's own start timestamp
			// rather than from this call.
			long uploadStartTime = progressIndicator!=null ? progressIndicator.getStartTmstmp() : System.currentTimeMillis();
			listener.listenTo(uploader,mediaKey,mediaFile,progressIndicator,this,uploadStartTime);	
			// Done before start() so GUI pause and resume can reach this uploader as soon as bytes
			// begin to flow; it also replaces the uploader that uploadFile stored on the
			// indicator.
			prepareUploadPauseAndResume(progressIndicator,uploader,resource);		
			uploader.start();	
			if(TrayApp.getRunningApp()!=null)
				TrayApp.getRunningApp().getRunningUploads().put(mediaKey, uploader);
			// Poll until the upload finishes or is stopped
			while(true){
				// Completion is checked before the stop flag, so an upload that finished is still
				// finalized even if stop was set meanwhile.
				if(listener.isDone()){
				    String fileId = listener.getRespID();
			        Drive service = getGDrive(credential);
			        if(!StringUtils.isEmpty(fileId)){
			        	int retryAttempt = 0;
						resource.setId(fileId);
				        // Starting at 0 lets updateFileMetadata make up to four attempts in all.
				        updateFileMetadata(service, fileId, mediaFile.getName(),folderID,retryAttempt);
				        String thumbnailUrl = getThumbnailUrl(service,fileId);
				        if(thumbnailUrl!=null){
				        	resource.setThumbnailUrl(thumbnailUrl);
				        }							
				        if(TrayApp.getRunningApp()!=null)
				        	TrayApp.getRunningApp().getRunningUploads().remove(mediaKey);
				    	return resource;
			        }else{
			        	// The tray entry is not removed on this path; uploadFile sees the empty ID
			        	// and throws.
			        	return resource;
			        }
				}else if(stop){
					log.info("File uploading is stopped.");
					if(TrayApp.getRunningApp()!=null)
						TrayApp.getRunningApp().getRunningUploads().remove(mediaKey);
					// The uploader is paused rather than cancelled, so the resumable session is
					// left as it is.
					uploader.pause();
					return resource;
				}
				Thread.sleep(100);
			}
		}catch(Throwable e){
			log.info("method : upload, error :"+filePath+e.toString());
			throw e;
		}
	}

	/**
	 * The refreshed token is used with no refresh token, so the client cannot renew it on its own.
	 * A null path lists the root folder.
	 */
	public List<ExtendedResourceBean> getFiles(String path) {
		GoogleCredential gCred = new GoogleCredential();
		gCred.setAccessToken(getRefreshAccessToken());
		gCred.setRefreshToken(null);
		Drive service = getGDrive(gCred);
		List<ExtendedResourceBean> driveFiles = getDriveFiles(service,path);
		return driveFiles;
	}

	/**
	 * Lists direct children of parentID, up to 1000 per page, following page tokens until none
	 * remain. Any failure is turned into a RuntimeException, and items gathered on earlier pages
	 * are dropped.
	 */
	public List<ExtendedResourceBean> getDriveFiles(Drive service,String parentID) {
		List<ExtendedResourceBean> driveFiles = new ArrayList<ExtendedResourceBean>();
	    try {
		      Drive.Files.List request = null;
		      FileList files = null;
		      if(parentID==null){
		    	  parentID="root";
		      }
			  request = service.files().list().setMaxResults(1000);
			  // For example, parentID abc gives the query 'abc' in parents.
			  request.setQ("'"+parentID+"'"+" in parents");		  
		      do {
		      files = request.execute();
		      List<File> filez = files.getItems();
		      ExtendedResourceBean exBean = null;
		      String fileMimeType = null;
		      if (filez != null && filez.size() > 0) {
		        for (File file : filez) {
		        	fileMimeType = file.getMimeType();
		        	exBean = addFile(file);
		        	// A substring test, so application/vnd.google-apps.folder and any other MIME
		        	// type containing folder both count as folders.
		        	if(fileMimeType.contains("folder")){
		        		exBean.setFolder(true);
		        	}else{
		        		exBean.setFolder(false);
		        	}
		        	exBean.setDriveType("GOOGLE");
		    		String createTimeStmp = DateUtils.convertGoogleTimeToClientTime(file.getCreatedDate().toString());
		    		String modifiedTimeStmp = DateUtils.convertGoogleTimeToClientTime(file.getModifiedDate().toString());
		    		if(createTimeStmp!=null)
		    			exBean.setCreatedTmstmp(createTimeStmp);
		    		if(modifiedTimeStmp!=null)
		    			exBean.setModifiedTmstmp(modifiedTimeStmp+"");	        	
		        	driveFiles.add(exBean);
		        }
		      }
		      // The last page has no next token, which leaves the page token empty and ends the
		      // loop.
		      request.setPageToken(files.getNextPageToken());
		      } while(!StringUtils.isEmpty(request.getPageToken()));
		} catch (Throwable e) {
			log.info("method : getDriveFiles, error: "+e.toString());
			throw new RuntimeException(e);
		}
		
	    return driveFiles;
	}

	@Override
	public void deleteFile(String fileId) {
		GoogleCredential gCred = new GoogleCredential();
		gCred.setAccessToken(getRefreshAccessToken());
		gCred.setRefreshToken(null);
		Drive service = getGDrive(gCred);
		if(!deleteFile(service,fileId)){
			throw new RuntimeException("file delete failed.");
		}
	}	
	/**
	 * Fetches the file first and deletes only if it has an ID. Any exception, including one from
	 * the lookup, is logged and reported as false.
	 */
	private boolean deleteFile(Drive service, String fileId) {
		try {
		    File file = service.files().get(fileId).execute();
		    if(StringUtils.isEmpty(file.getId())){
		        return false;
		    }else{
		    	service.files().delete(fileId).execute();
		    }
		    return true;
		  } catch (Throwable e ) {
			  log.info("method : deleteFile, error: "+e.toString());
		    return false;
		  }
	}

	/**
	 * Builds the listing bean. Every file calls getRefreshAccessToken once, so listing N files
	 * makes N refresh requests. Any exception is printed and the partly filled bean is still
	 * returned.
	 */
	private ExtendedResourceBean addFile(File file){
		ExtendedResourceBean exBean = new ExtendedResourceBean();		
		try{
			// Files without a download URL (other than folders) are exported as PDF
			if( StringUtils.isEmpty(file.getDownloadUrl())){
				if("application/vnd.google-apps.folder".equals(file.getMimeType())){
					exBean.setName(file.getTitle());
				}else{
					// For example, a document titled Notes with no download URL is listed as
					// Notes.pdf, matching getFile, which fetches such files through their PDF
					// export link.
					exBean.setName(file.getTitle()+".pdf");
				}
			}else{
				exBean.setName(file.getTitle());
			}
	    	if(file.getFileSize()!=null){
				exBean.setSize(file.getFileSize());
			}
			// A missing size, as for folders, is recorded as 0.
			if(file.getFileSize()==null){
				exBean.setSize(0L);
			}
			exBean.setId(file.getId());
			exBean.setOwnerAccessToken(getRefreshAccessToken());
    		String createTimeStmp = DateUtils.convertGoogleTimeToClientTime(file.getCreatedDate().toString());
    		String modifiedTimeStmp = DateUtils.convertGoogleTimeToClientTime(file.getModifiedDate().toString());
    		if(createTimeStmp!=null)
    			exBean.setCreatedTmstmp(createTimeStmp);
    		if(modifiedTimeStmp!=null)
    			exBean.setModifiedTmstmp(modifiedTimeStmp+"");
    		
		}catch(Exception ex){
			ex.printStackTrace();
		}		
		return exBean;
	}

	/**
	 * Authorizes a fresh Drive client with the given credential and writes the file to the
	 * resource's local path. Any failure closes both streams, deletes the partial file and
	 * rethrows the error. A stopped download is deleted and marked paused instead.
	 */
	public ResourceBean getFileFromDrive(ResourceBean resource,
			GoogleCredential credential,IProgressIndicator listener) throws Throwable {
		java.io.File file = null;
		FileOutputStream fos = null;
		InputStream content = null;
		try {
			HttpTransport httpTransport = new NetHttpTransport();
			JsonFactory jsonFactory = new JacksonFactory();	
			HttpRequestInitializer requestInitializer = new HttpRequestInitializer() {
				  public void initialize(HttpRequest request) throws IOException {
				    request.setConnectTimeout(2000);
				    request.setReadTimeout(2000);
				  }
				};
			Drive.Builder builder = new Drive.Builder(httpTransport, jsonFactory,requestInitializer).setHttpRequestInitializer(credential);
			builder.setApplicationName(Constant.APPLICATION_NAME).setRootUrl(ROOT_URL);
			Drive service = builder.build();
			String fileID = resource.getId();
								
		    log.info(" File ID: " + fileID);		    
		    log.info(" Starting file download.");
		    int counter = 0;
		    IRecordGUI trayRow = null;
		    // The GUI row is the indicator's record when present, otherwise its small view grid;
		    // it is used for pause polling and for the running flag.
		    if(listener!=null && listener.getRec()!=null){
		    	trayRow = listener.getRec();
		    }else if(listener!=null && listener.getIsvg()!=null){
		    	trayRow = (SmallViewGrid)listener.getIsvg();
		    }

		    // Checked before any local file is created, so a null ID leaves nothing on disk.
		    if (fileID == null) {
		      log.info(" File ID -> " + fileID);
		      throw new Exception("File ID is null.");
		    }
		    File gfile = service.files().get(fileID).execute();
		    // For example, /tmp/a.pdf.secure becomes /tmp/a.pdf.
		    String filePath = resource.getLocalPath().replace(".secure", ""); 
		    String newFilePath = null;
		    file = new java.io.File(filePath);
		    java.io.File newFile = null;
		    // The counter rises until duplicateFileHandler yields a name that does not exist, and
		    // the old file is renamed to it. The download is written to filePath whether or not
		    // the rename succeeded.
		    if(!file.exists()){
		    	file.createNewFile();
		    }else{
		    	// Move the existing file aside to a free duplicate name
		    	newFile = file;
		    	while(newFile.exists()){
		    		counter++;
		    		newFilePath = fileService.duplicateFileHandler(filePath,counter);
		    		newFile = new java.io.File(newFilePath);
		    	}
		    	boolean isRenamed = file.renameTo(newFile);
		    	if(isRenamed && !file.exists()){
		    		file.createNewFile();
		    	}
		    }
		    // Stores the absolute path actually written.
		    resource.setLocalPath(file.getAbsolutePath());
		    fos = new FileOutputStream(file);
		    // Retry count starts at 0, allowing up to three retries on host lookup failures.
		    content = getFile(service,gfile,0);
		    InputStream is = content;
		    int byt = 0;
		    byte[] bytes = new byte[1024];
		    long done = 0;	   
		    // Decryption applies only when the trimmed password has more than five characters; a
		    // five-character password such as abc12 is ignored and the raw bytes are written.
		    if(resource.getPassword()!=null && resource.getPassword().trim().length()>5){
		    	is = AESString.decrypt(resource.getPassword(), is);
		    }
		    // Each pass moves at most 1024 bytes. The GUI row's pause blocks the loop in 100 ms
		    // sleeps, and the stop flag is checked once per chunk. Progress is the running total
		    // of bytes written after decryption.
		    while ((byt = is.read(bytes)) >= 0) {
		    	while(trayRow!=null && trayRow.isPaused()){
	   				Thread.sleep(100);
	   			}
	   			if (!isStop()) {
		    		fos.write(bytes, 0, byt);
		    		done += byt;
		    		if(listener!=null){
		    			listener.setProgress(done);
		    		}
		    	}else{
		    		break;
		    	}
		    }
		    if(trayRow!=null){
		    	trayRow.getUpload().setRunning(false);
		    }
		    fos.close();
		    IOUtils.closeQuietly(content);
		    // a stopped download ends as a paused one, and leaves no part of the file
		    if(isStop()){
		    	FileUtils.deleteFile(file);
		    	resource.setPaused(true);
		    }
		  } catch (Throwable e) {
			  log.info("method : getFileFromDrive, error : "+e.toString());
			  e.printStackTrace();
			  IOUtils.closeQuietly(fos);
			  IOUtils.closeQuietly(content);
			  if(file!=null){
				  FileUtils.deleteFile(file);
			  }
			  throw e;
		  }
		    return resource;
	}
	
	/**
	 * Replaces the parents with the single target folder, sets the title and writersCanShare, and
	 * asks for only the title in the response.
	 */
	private File updateFileMetadata(Drive service, String fileId,String newTitle,String parentFolderId,int retryAttempt) {
		try {
		    File file = new File();   
		    file.setTitle(newTitle);
		    file.setWritersCanShare(true);
		    List<ParentReference> parendFolders = new ArrayList<ParentReference>();
		    ParentReference parentReference = new ParentReference();
		    parentReference.setId(parentFolderId);
		    parendFolders.add(parentReference);
		    file.setParents(parendFolders);
		    // Send the request to the API.
		    Drive.Files.Patch patchRequest = service.files().patch(fileId, file);
		    patchRequest.setFields("title");
		    File updatedFile = patchRequest.execute();
		    return updatedFile;
		  } catch (Throwable e) {
			  e.printStackTrace();
			  log.info("method : updateFileMetadata, error: "+ e.toString());
			  // The attempt counter goes 0→1, 1→2, 2→3 with sleeps of 500, 1000 and 1500 ms; a
			  // fourth failure makes it 4 and stops, so there are at most four attempts.
			  if(++retryAttempt < 4){
			    	try {
						Thread.sleep(500 * retryAttempt);
					} catch (InterruptedException e1) {
					}
			    	updateFileMetadata(service,fileId,newTitle,parentFolderId,retryAttempt);
			    }
		    return null;
		  }
	}	

	/**
	 * Returns null when the file has no thumbnail link or when the lookup fails.
	 */
	private String getThumbnailUrl(Drive service,String fileId){
		 String thumbnailUrl = null;
		try {
			File file = service.files().get(fileId).execute();
			if(file.getThumbnailLink()!=null){
				  thumbnailUrl = file.getThumbnailLink();
				}		
		} catch (Throwable e) {
			log.info("method : getThumbnailUrl, error: "+ e.toString());
			e.printStackTrace();
		}
		return thumbnailUrl;
	}
	
	/**
	 * Uses the direct download URL, or else the PDF export link, and returns null when neither
	 * exists. On error it waits 100 ms and then retries only if the message mentions
	 * UnknownHostException and retry is below 3; any other error is rethrown.
	 */
	private InputStream getFile(Drive service,File file,int retry) throws Throwable{
		InputStream fileStream = null;
		try{
		      String url = file.getDownloadUrl();
		      if (url == null) {
		        url = file.getExportLinks().get("application/pdf");
		      }
		      if (url != null) {
				GenericUrl genericUrl = new GenericUrl(url);
				HttpResponse resp = service .getRequestFactory() .buildGetRequest(genericUrl).execute();
		        fileStream = resp.getContent();
		      }
		}catch(Throwable e){
			  e.printStackTrace();
			  log.info("method : getFile, error: "+ e.toString());
			  String errorMessage = e.toString();
			  try {
				Thread.sleep(100);
			} catch (InterruptedException e1) {
			}
			  if(errorMessage.contains("UnknownHostException") && retry < 3){
				      retry++;
					  log.info("Error while getting Stream from google. Error :" +errorMessage+" retrying, retryAttempt : "+retry);
				      return getFile(service,file,retry);
			  }
			  throw e;
		}
	    return fileStream;
	}
	
	/**
	 * A new client is built for every call; the credential's access token authorizes the requests.
	 */
	private Drive getGDrive(GoogleCredential credential){
		HttpTransport httpTransport = new NetHttpTransport();
		JsonFactory jsonFactory = new JacksonFactory();	
		HttpRequestInitializer requestInitializer = new HttpRequestInitializer() {
			  public void initialize(HttpRequest request) throws IOException {
			    request.setConnectTimeout(2000);
			    request.setReadTimeout(2000);
			  }
			};
		Drive.Builder builder = new Drive.Builder(httpTransport, jsonFactory,requestInitializer).setHttpRequestInitializer(credential);
		builder.setApplicationName(Constant.APPLICATION_NAME).setRootUrl(ROOT_URL);							
		Drive service = builder.build();
		return service;
	}

	@Override
	public ResourceBean createFolder(ResourceBean resourceBean)
			throws SBException {
		try {
		    String parentFolderID = getCredential().getFolderUUID();
		    List<ParentReference> parendFolders = new ArrayList<ParentReference>();
		    ParentReference parentReference = new ParentReference();
		    parentReference.setId(parentFolderID);
		    parendFolders.add(parentReference);
			File body = new File();
			body.setTitle(resourceBean.getPath());			
			body.setDescription("Created through ObvoRia");
			body.setMimeType("application/vnd.google-apps.folder");
			body.setParents(parendFolders);
			GoogleCredential credential = new GoogleCredential();
			String accessToken = getRefreshAccessToken();
			credential.setAccessToken(accessToken);
			credential.setRefreshToken(null);
			Drive service = getGDrive(credential);
			File createdFolder = null;
			Drive.Files.Insert insert = service.files().insert(body);
			createdFolder = insert.execute();
			String folderID = createdFolder.getId();
			resourceBean.setId(folderID);								
		} catch (Throwable e) {
			log.info("method : createFolder, error: "+ e.toString());
			e.printStackTrace();
			throw new SBException(new Exception(e));
		}
		return resourceBean;
	}	


	/**
	 * The MIME type comes from the file name through the default file type map; text/plain is sent
	 * as text/richtext.
	 */
	private MediaFileSource getMediaFileSource(String fileName) {
		MediaFileSource mediaFile = null;
		java.io.File file = null;
	     file = new java.io.File(fileName);  
	     String mimeType = MimetypesFileTypeMap.getDefaultFileTypeMap().getContentType(file);
	     if("text/plain".equals(mimeType)){
	    	 mimeType = "text/richtext";
	     }
		mediaFile = new MediaFileSource(file, mimeType);
		return mediaFile;
	}

	/**
	 * Does nothing without an indicator, as when uploadFile(resource) is used. Otherwise it stores
	 * the uploader and resource on the indicator and marks each present GUI view as an upload
	 * linked to it.
	 */
	public void prepareUploadPauseAndResume(IProgressIndicator progressIndicator, ResumableGDataFileUploader uploader, ResourceBean resource) {
		if(progressIndicator==null){
			return;
		}
		progressIndicator.setUploader(uploader);
		progressIndicator.setResourceBean(resource);
		if  (progressIndicator.getRec()!=null){	
			IRecordGUI rec = progressIndicator.getRec();
			rec.setUpload(true);
			rec.setProgressIndicator(progressIndicator);
		}
		  
		if(progressIndicator.getIsvg()!=null){
			ISmallViewGrid isvg = progressIndicator.getIsvg();
			isvg.setProgressIndicator(progressIndicator);
			isvg.setUpload(true);
		}
		  
		if (progressIndicator.getQrgui()!=null){
		  IQuickRecordGUI qrgui = progressIndicator.getQrgui();
		  qrgui.setProgressIndicator(progressIndicator);			  
	    }	
	}
	/**
	 * Download counterpart of the method above. It does not check for a null indicator, so callers
	 * must pass one; downloadFile does.
	 */
	public void prepareDownloadPauseAndResume(IProgressIndicator progressIndicator,ResourceBean resource) {
		progressIndicator.setResourceBean(resource);
		if(progressIndicator.getRec()!=null){
			IRecordGUI rec = progressIndicator.getRec();
			rec.setUpload(false);
			rec.setProgressIndicator(progressIndicator);
		}

	    if(progressIndicator.getIsvg()!=null){
		   ISmallViewGrid isvg = progressIndicator.getIsvg();
		   isvg.setProgressIndicator(progressIndicator);
		   isvg.setUpload(false);	
		  }
	    if(progressIndicator.getQrgui()!=null){
		  IQuickRecordGUI qrgui = progressIndicator.getQrgui();
		  qrgui.setProgressIndicator(progressIndicator);			  
	    }			
	}

	/**
	 * Pauses only if the indicator holds a ResumableGDataFileUploader, which upload stores before
	 * starting. The indicator's paused flag is set only when a small view grid is present. Errors
	 * are logged and swallowed.
	 */
	public void pauseUploading(IProgressIndicator listener) {
		try{
			log.info("pausing upload..");
			ResumableGDataFileUploader uploader = null;
		    if(ResumableGDataFileUploader.class.isInstance(listener.getUploader())){
		    	uploader = (ResumableGDataFileUploader)listener.getUploader();
		    }
		    if(listener.getIsvg()!=null){
		       ISmallViewGrid isvg = listener.getIsvg();
		       isvg.getTimeStatus().setText("Pause");
		       isvg.getTimeStatus().setVisible(true);
		       listener.setPaused(true);
		    }		
		    if(uploader!=null){
		    	uploader.pause();	 
		    }
		} catch (Throwable e) {
			log.info("method : createFolder, error: "+ e.toString());
			e.printStackTrace();
		}
		
	}

	/**
	 * Casts the indicator's uploader directly, clears the grid status text, resumes when an
	 * uploader is present, and always clears the paused flag.
	 */
	public void resumeUploading(IProgressIndicator listener) {
		log.info("resuming upload..");
		ResumableGDataFileUploader uploader = (ResumableGDataFileUploader)listener.getUploader();		
		if(listener.getIsvg()!=null){
		   ISmallViewGrid isvg = listener.getIsvg();
		   isvg.getTimeStatus().setText("");								
		}
		if(uploader!=null){
			uploader.resume();		
		}
		listener.setPaused(false);
	}

	/**
	 * Assumes the status holds a ResumableGDataFileUploader.
	 */
	public boolean isDone(ISBFileStatus isbFileStatus) {
		ResumableGDataFileUploader uploader = (ResumableGDataFileUploader)isbFileStatus.getUploader();
		return uploader.isDone();
	}

	/**
	 * An empty stored token returns null with no network call; otherwise the stored token, account
	 * ID and mail ID go to the refresh request.
	 */
	private String getRefreshAccessToken(){
		String accessToken = getCredential().getAccessToken();
		if(StringUtils.isEmpty(accessToken)){return null;}
		String accountId = getCredential().getAccountID();
		String userMailId = getCredential().getUserMailID();
		accessToken = refreshAccessTokens(accessToken, accountId, userMailId);
		return accessToken;
	}

	/**
	 * Sends a GOOGLE REFRESH_ACCESS_TOKEN request through NetworkAuth and returns the new token
	 * when a refreshed response comes back. Otherwise the original token is returned, and an
	 * unchanged token is only logged.
	 */
	private String refreshAccessTokens(String accessToken,
			String accountId,String mailID) {
		String retAt = null;
		retAt = accessToken;
		String oldAccessToken = retAt;
		IAuthResponse authResponse = null;
		authResponse = new AuthResponse();					
		authResponse.setAccessToken(retAt);
		authResponse.setAccountId(accountId);
		
		INetworkAuth inetworkAuth = NetworkAuth.getNetworkAuth(null, authResponse,null, 
				mailID, null, null, "GOOGLE", null, null, null, 
				null, null, "REFRESH_ACCESS_TOKEN");
		if(inetworkAuth!=null){
			authResponse = inetworkAuth.getRefrehedAuthResponse(authResponse);
			if(authResponse!=null){
				accessToken = authResponse.getAccessToken();
				retAt = accessToken;
			}
		}		
		if(oldAccessToken.equals(retAt)){
			log.info("REFRESH_TOKEN=false");
		}						
		accessToken = retAt;
		return accessToken;
	}

	/**
	 * Returns the typed password when its MD5 hash matches the file's stored hash and it has at
	 * least two characters. A wrong entry sets an error on the service app, and both that case and
	 * a cancelled prompt return the string Cancel.
	 */
	public String validateDownload(ISBFile WebShortCutFile) throws NoSuchAlgorithmException{
		String passwd = AlertWindow.inputAlert("Password required (minimum six characters).",false);
		if(passwd!=null){
			if(passwd.length()>=2 && AESString.getMD5Hash(passwd).equals(WebShortCutFile.getPasswdMD5())){
				return passwd;
			}
			ServiceApp.getRuningServiceApp().setError("Please enter a valid password (minimum six characters required)");
		}else{
				return "Cancel";
		}
		return "Cancel";
	}
	
	/**
	 * Uses the stored access token without refreshing it. The result is total quota minus
	 * aggregate usage, so 15000 total and 12000 used gives 3000. Any error returns 0.
	 */
	public Long checkSpaceAvailable() {
			 About about =  null;
			 GoogleCredential credential = new GoogleCredential();
			 credential.setAccessToken(getCredential().getAccessToken());
			 credential.setRefreshToken(null);
			 HttpTransport httpTransport = new NetHttpTransport();
			 JsonFactory jsonFactory = new JacksonFactory();
			 Drive.Builder builder = new Drive.Builder(httpTransport, jsonFactory, credential);
			 builder.setApplicationName(Constant.APPLICATION_NAME).setRootUrl(ROOT_URL);
			 Drive service = builder.build();
			try {
				about = service.about().get().execute();
			    Long rem = about.getQuotaBytesTotal() - about.getQuotaBytesUsedAggregate();
				return rem;
			} catch (Throwable e) {
				log.info("method : checkSpaceAvailable, error: "+ e.toString());
				e.printStackTrace();
				return 0L;
			}			
	}

	public ICredential getCredential() {
		return credential;
	}

	public void setCredential(ICredential credential) {
		this.credential = credential;
	}

	public void setSbAccount(ISBAccount sbAccount) {
		this.sbAccount = sbAccount;
	}

	public ISBAccount getSbAccount() {
		return sbAccount;
	}

	public void setAccessScope(AccessScope accessScope) {
		this.accessScope = accessScope;
	}

	public AccessScope getAccessScope() {
		return accessScope;
	}
	public boolean isStop() {
		return stop;
	}

	public void setStop(boolean stop) {
		this.stop = stop;
	}
	
	/**
	 * Only sets the indicator's paused flag. The download loop waits on the GUI row's isPaused,
	 * not on the indicator itself.
	 */
	public void pauseDownload(IProgressIndicator listener) {
		log.info("pause download..");
	    if(listener!=null){
	    	listener.setPaused(true);
		  }
	}	
	public void resumeDownload(IProgressIndicator listener) {
		if(listener!=null){
			listener.setPaused(false);
		}
	}
	/**
	 * Sets the stop flag on the service held by the status, which may be a different instance from
	 * this one.
	 */
	public void stopDownload(ISBFileStatus isbFileStatus) {
		GoogleAccessService accessService = (GoogleAccessService)isbFileStatus.getAccessServices();
		if(accessService!=null)
				accessService.setStop(true);
	}
	public void stopUploading(ISBFileStatus isbFileStatus) {
		GoogleAccessService accessService = (GoogleAccessService)isbFileStatus.getAccessServices();
		if(accessService!=null)
				accessService.setStop(true);
	}

	/**
	 * The refreshed token is also stored as the resource's owner token, which downloadFile later
	 * reads. An empty ID after upload, which a stop also produces unless the resource already had
	 * one, raises 503 without a connection and a generic failure otherwise.
	 */
	@Override
	public ResourceBean uploadFile(ResourceBean resource, IProgressIndicator listener) throws SBException {
		GoogleCredential credential = new GoogleCredential();
		String accessToken = getRefreshAccessToken();
		credential.setAccessToken(accessToken);
		credential.setRefreshToken(null);
		resource.setOwnerAccessToken(accessToken);
		try {
			if(listener!=null){
				// Lets abort find this service until upload replaces it with the resumable
				// uploader.
				listener.setUploader(this);
			}
			resource = upload(resource, listener, credential);
		} catch (Throwable e) {
			log.info("method : uploadFile, error: "+ e.toString());
			e.printStackTrace();
			throw new SBException(new Exception(e));
		}	
		
		if(StringUtils.isEmpty(resource.getId())){
			log.info("File upload is intrupted.");
			if(!InternetChecker.getDefaultInstance().isConnectionPresent()){
				throw new SBException("503 Service Unavailable.");
			}else{
				throw new SBException("file upload failed.");
			}
		}
		return resource;
	}

	@Override
	public ResourceBean downloadFile(ResourceBean resource) throws SBException {
		// Always returns null; only the overload that takes a progress indicator downloads.
		return null;
	}

	@Override
	public ResourceBean downloadFile(ResourceBean resource,IProgressIndicator listener) throws SBException {
		String accessToken = resource.getOwnerAccessToken();
		String accountId = resource.getAccountId();
		String refAccessToken = refreshAccessTokens(accessToken, accountId, null);
		if(accessToken.equals(refAccessToken)){
			log.info("access code is not refreshed.");
		}
		accessToken = refAccessToken;
		
		GoogleCredential credential = new GoogleCredential();
		credential.setAccessToken(accessToken);
		credential.setRefreshToken(null);
		log.info("Refreshing Tokens");		
		try {	
			if(listener!=null){
				listener.setUploader(this);	
				prepareDownloadPauseAndResume(listener,resource);
			}
			resource = getFileFromDrive(resource,credential,listener);
		} catch (Throwable e) {
			log.info("method : downloadFile, error: "+ e.toString());
			e.printStackTrace();
			throw new SBException(new Exception(e));
		}

		return resource;
	}

	@Override
	public MetadataBean getMetadata(String path) throws SBException {
		try {
			MetadataBean metadataBean = new MetadataBean();
			metadataBean.setResources(getFiles(path));
			return metadataBean;
		} catch (Throwable e) {
			log.info("method : getMetadata, error: "+ e.toString());
			e.printStackTrace();
			throw new SBException(new Exception(e));
		}
	}

	@Override
	public AccountBean getAccountInfo() throws SBException {
		try {			
			 String accessToken = getRefreshAccessToken();
			 if(StringUtils.isEmpty(accessToken))
				 return null;
			 GoogleCredential gCred = new GoogleCredential();
			 gCred.setAccessToken(accessToken);
			 gCred.setRefreshToken(null);
			 Drive service = getGDrive(gCred);
			 About about = service.about().get().execute();
			 if(about==null){
				 return null; 
			 }
			 AccountBean accountBean = new AccountBean();
			 QuotaBean quotaBean = new QuotaBean();
			 quotaBean.setTotalSpace(about.getQuotaBytesTotal());
			 quotaBean.setSpaceUsed(about.getQuotaBytesUsedAggregate());
			 accountBean.setQuota(quotaBean);
			return accountBean;
		} catch (Throwable e) {
			log.info("method : getAccountInfo, error : "+ e.toString());
			e.printStackTrace();
			throw new SBException(new Exception(e));
		}
	}

	@Override
	public ResourceBean uploadFile(ResourceBean resource) throws SBException {
		return uploadFile(resource, null);
	}

	@Override
	public boolean pauseFileProcess(IProgressIndicator listener) {
		switch (listener.getJobtype()) {
		case UPLOAD:
			pauseUploading(listener);
			break;			
		case DOWNLOAD:
			pauseDownload(listener);
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public boolean resumeFileProcess(IProgressIndicator listener) {
		switch (listener.getJobtype()) {
		case UPLOAD:
			resumeUploading(listener);
			break;			
		case DOWNLOAD:
			resumeDownload(listener);
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public boolean abortFileProcess(IProgressIndicator listener) {
		// a download runs on the service its listener holds (downloadFile), which stops on its flag;
		// an upload's listener holds its uploader, which is paused, as SBDriveAccessService aborts
		if(!GoogleAccessService.class.isInstance(listener.getUploader())){
			// Returns what pauseFileProcess returns, which is always true.
			return pauseFileProcess(listener);
		}
		((GoogleAccessService)listener.getUploader()).setStop(true);
		return true;
	}

	@Override
	public ResourceBean shareFile(ResourceBean resource,
			IProgressIndicator listener) throws SBException {
		return null;
	}

	@Override
	public ResourceBean getFilefromCollection(ResourceBean resource,
			IProgressIndicator listener) throws SBException {
		return null;
	}	
}
