package com.obvoria.core.application.driveservices;

import com.apple.eawt.Application;
import com.google.gdata.client.media.ResumableGDataFileUploader;
import com.obvoria.core.api.impl.DropboxAccessService;
import com.obvoria.core.application.homeContext.ObvoRiaContext;
import com.obvoria.core.bean.BrowseFilePath;
import com.obvoria.core.bean.Global;
import com.obvoria.core.bean.ISBUploadParams;
import com.obvoria.core.bean.SBUploadParams;
import com.obvoria.core.bean.UploadBean;
import com.obvoria.core.client.Client;
import com.obvoria.core.client.oAuth.AccessScope;
import com.obvoria.core.client.oAuth.IAccessService;
import com.obvoria.core.client.oAuth.OAuthUtils;
import com.obvoria.core.client.oAuth.google.GoogleAccessService;
import com.obvoria.core.client.oAuth.sbdrive.SBDriveAccessService;
import com.obvoria.core.constants.Constant;
import com.obvoria.core.gui.AlertWindow;
import com.obvoria.core.gui.LoginBrowser;
import com.obvoria.core.gui.QuickUploads.QuickServiceApp;
import com.obvoria.core.gui.QuickUploads.SmallViewApp;
import com.obvoria.core.gui.SendFile;
import com.obvoria.core.gui.ServiceApp;
import com.obvoria.core.gui.Setting;
import com.obvoria.core.gui.VerificationStepTwo;
import com.obvoria.core.installation.Install;
import com.obvoria.core.network.application.ChangePasswordRequest;
import com.obvoria.core.network.application.FeedBackRequest;
import com.obvoria.core.network.application.IChangePasswordRequest;
import com.obvoria.core.network.application.IFeedBackRequest;
import com.obvoria.core.network.application.IRequestFile;
import com.obvoria.core.network.application.ISBFile;
import com.obvoria.core.network.application.ISBShare;
import com.obvoria.core.network.application.ISBUpload;
import com.obvoria.core.network.application.RequestFile;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.core.network.user.IPreferences;
import com.obvoria.core.network.user.Preferences;
import com.obvoria.core.network.user.UserAccount;
import com.obvoria.core.network.user.UserContact;
import com.obvoria.core.server.Credential;
import com.obvoria.core.server.ICredential;
import com.obvoria.core.tray.TrayApp;
import com.obvoria.core.utils.AuditHelper;
import com.obvoria.core.utils.FileUtils;
import com.obvoria.core.utils.IWait;
import com.obvoria.core.utils.InternetChecker;
import com.obvoria.core.utils.Log;
import com.obvoria.core.utils.NotificationHelper;
import com.obvoria.core.utils.OSDetector;
import com.obvoria.core.utils.StringUtils;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;

import org.apache.log4j.Logger;

/**
 * This class is responsible for processing all incoming request from user and
 * take appropriate action
 * 
 */
public class ObvoRiaApp implements IWait {
	private static Logger log = Logger.getLogger(ObvoRiaApp.class);
	/**
	 * Shared by all instances; clearDownloadThreads stops every thread in it and then empties it.
	 */
	private static List<Thread> downloadThreadList = new ArrayList<Thread>();
	private volatile boolean isWaiting = false;
	private boolean setup = false;
	private Application application = null;
	private ServiceApp serviceApp;
	private BrowseFilePath browseFilePath = null;
	private RequestFile requestFile;
	private IConfigFile configFile;
	private Map<String, ResumableGDataFileUploader> runningUploads = new HashMap<String, ResumableGDataFileUploader>();
	private static Map<String, UserContact> superMailIds = new HashMap<String, UserContact>();
	private boolean quickView = true;
	/**
	 * Count of quick uploads in progress across all instances, kept by QuickUploadThread.
	 */
	private static int quickProcess;
	// boolean value defining server started or not
	public static boolean isServerStarted = false;
	// global variable to hold arguments
	private String[] args;

	public IConfigFile getConfigFile() {
		return configFile;
	}

	public void setConfigFile(IConfigFile configFile) {
		this.configFile = configFile;
	}

	public String[] getArgs() {
		return args;
	}

	public void setArgs(String[] args) {
		this.args = args;
	}

	public static int getQuickProcess() {
		return quickProcess;
	}

	/**
	 * @return the application
	 */
	public Application getApplication() {
		return application;
	}

	/**
	 * @param application
	 *            the application to set
	 */
	public void setApplication(Application application) {
		this.application = application;
	}

	public static void setQuickProcess(int quickProcess) {
		ObvoRiaApp.quickProcess = quickProcess;
	}

	/**
	 * @return the runningUploads
	 */
	public Map<String, ResumableGDataFileUploader> getRunningUploads() {
		return runningUploads;
	}

	/**
	 * @param runningUploads
	 *            the runningUploads to set
	 */
	public void setRunningUploads(
			Map<String, ResumableGDataFileUploader> runningUploads) {
		this.runningUploads = runningUploads;
	}

	/**
	 * @return the quickView
	 */
	public boolean isQuickView() {
		return quickView;
	}

	/**
	 * @return the serviceApp
	 */
	public ServiceApp getServiceApp() {
		return serviceApp;
	}

	/**
	 * @param serviceApp
	 *            the serviceApp to set
	 */
	public void setServiceApp(ServiceApp serviceApp) {
		this.serviceApp = serviceApp;
	}

	/**
	 * @return the setup
	 */
	public boolean isSetup() {
		return setup;
	}

	/**
	 * @param setup
	 *            the setup to set
	 */
	public void setSetup(boolean setup) {
		this.setup = setup;
	}

	/**
	 * @param quickView
	 *            the quickView to set
	 */
	public void setQuickView(boolean quickView) {
		this.quickView = quickView;
	}

	/**
	 * @return the downloadThreadList
	 */
	public static List<Thread> getDownloadThreadList() {
		return downloadThreadList;
	}

	/**
	 * @param downloadThreadList
	 *            the downloadThreadList to set
	 */
	public static void setDownloadThreadList(List<Thread> downloadThreadList) {
		ObvoRiaApp.downloadThreadList = downloadThreadList;
	}

	public static Map<String, UserContact> getSuperMailIds() {
		return superMailIds;
	}

	/**
	 * Asks the server to update the account quota of the current config file.
	 */
	public static void getQuota(ISBFile wSFile) {
		// The status is set only for this save and cleared afterwards, so later saves of the same
		// config do not carry it.
		IConfigFile configFile = ConfigFile.getConfigFile(false);
		configFile.setStatus("UPDATE_ACCOUNT_QUOTA");
		Client.saveRemoteConfigFile(configFile, "updateAccountQuota");
		configFile.setStatus(null);
	}

	/**
	 * MAC: sets the dock icon and disables the about menu.
	 */
	public void macApplicationManagements() {
		// com.apple.eawt exists only on macOS, so serverUp calls this only when OSDetector.isMac()
		// is true. The dock icon is loaded from the classpath under /images/.
		application = Application.getApplication();
		Image image = Toolkit
				.getDefaultToolkit()
				.getImage(
						ObvoRiaApp.class.getResource("/images/"
								+ Constant.APPLICATION_NAME + "JAR.png"));
		application.setEnabledAboutMenu(false);
		application.setDockIconImage(image);
	}

	/**
	 * @param args
	 */
	public static void main(String[] args) {
		try {
			log.debug("In main function()");
			Log.initUserLog();
			// checking for server status
			if (Constant.getRunningConstantProperties() == null) {
				isServerStarted = false;
				ServiceApp
						.setServerResponse("Sorry, server is not responding? Try again.");
				log.info("server is not responding");
			} else {
				isServerStarted = true;
			}
			serverUp(args);
		} catch (Exception e) {
			log.info("method:main ,error :" + e.toString());
		}
	}

	public static void serverUp(String[] args) {
		try {
		  // check metafile for authentication
			IConfigFile configFile = ConfigFile.getConfigFile(true);
			// if authentication failed  delete metafile 
			if (configFile != null && configFile.getError() != null
					&& configFile.getError().equals("AUTHENTICATION_FAILED")) {
				log.info(" Authentication failed. Deleting metafile.");
				File file = new File(Constant.CONFIG_FILE_PATH);
				boolean isDeleted=FileUtils.deleteFile(file);
				log.debug("Is Metafile deleted : "+isDeleted);
				
				configFile.clearConfig();
				ObvoRiaContext.getSBContext().clearSBContext();
			}
			// get service application if access token available
			if (configFile != null
					&& (configFile.getAccessToken() != null || configFile
							.getFolderID() != null) && args != null
					&& args.length > 1
					&& (!StringUtils.isEmpty(args[1]) && args[1].contains("@"))) {
				// If the quick handler returns false the process ends here with status 0 and
				// nothing else runs.
				if (!TrayApp.quickServiceHandler(args)) {
					System.exit(0);
				}
				QuickServiceApp quickServiceApp = TrayApp.getQuickServiceApp();
				processQuickRequest(args, quickServiceApp);
			} else { // load tray application
				if (!TrayApp.startEventHandler(args)) {
					System.exit(0);
				}
				TrayApp.createAppTray();
				ObvoRiaApp wsca = new ObvoRiaApp();
				if (OSDetector.isMac()) {
					wsca.macApplicationManagements();
				}
				// Setting current WebShortcutuse instance to check for later
				TrayApp.SetCurrentWebShortCutApp(wsca);
				// updateLookAndFeel for swing components
				AlertWindow.updateLookAndFeel();
				// calling process request function for processing incoming
				// request
				wsca.setArgs(args);
				wsca.processRequest(configFile);
			}
		} catch (Exception e) { // handle other exceptions
			e.printStackTrace();
			log.info("method:serverUp ,error :" + e.toString());
		}
	}

	public static void processQuickRequest(String[] args,
			QuickServiceApp quickServiceApp) {
		QuickUploadThread qut = null;
		ObvoRiaApp qwsca = null;
		// The caller must pass at least two arguments; serverUp only calls this after checking
		// that args.length is above 1. Backslashes become forward slashes so Windows paths match
		// the form used elsewhere.
		String fileName = args[0].trim().replace('\\', '/');
		String directSendTo = null;
		// Check and get file name from the request arguments
		if (!StringUtils.isEmpty(fileName)) {
			directSendTo = args[1];
			if (TrayApp.getRunningwsca() != null) { 
				qwsca = TrayApp.getRunningwsca();
			} else {
				qwsca = new ObvoRiaApp();
			}

			// The chosen instance owns the thread, so the upload runs off the calling thread.
			qut = qwsca.new QuickUploadThread(fileName, directSendTo, qwsca,
					quickServiceApp);
			new Thread(qut).start();
			fileName = null;
		}
	}

	/**
	 * This method is responsible of stop the application.
	 */
	public static void stop() {
		if (ServiceApp.getRuningServiceApp() != null) {
			ServiceApp.getRuningServiceApp().exitFromTray();
		}
	}

	/**
	 * Process the user request
	 * 
	 * @param configFile
	 */
	public void processRequest(IConfigFile configFile) {
		// Both flags are reset on every request, because validateLogin may have turned quickView
		// off on an earlier call.
		setup = false;
		quickView = true;
		this.configFile = configFile;
		// first step is validating the login
		validateLogin();
	}

	/**
	 * This method is preparing application startup. It starts a quick upload
	 * or loads the send file view on the basis of the arguments.
	 */
	public void prepareApplicationStartup() {
		// by default this value will be true
		TrayApp.setEnableTrayIcon(true);
		// enabling the sign out
		TrayApp.disableLogout(true);

		// Uploads started from the command line are never marked secure.
		boolean isSecure = false;
		String fileName = null;
		String directSendTo = null;
		// checking arguments
		if (args != null && args.length > 0 && args[0] != null) {
			// assigning the file path
			fileName = args[0].trim().replace('\\', '/');
			if (args.length > 1 && args[1] != null
					&& !StringUtils.isEmpty(args[1])) {
				directSendTo = args[1];
			}
			// checking for validness of default account
			UserAccount account = ObvoRiaContext.getSBContext()
					.getDefaultAccount();
			// If there is no default account, the accounts are reloaded once. If there is still
			// none, the service window is shown, either a new one or the running one.
			if (null == account) {
				ObvoRiaContext.getSBContext().reloadUserAccounts();
				account = ObvoRiaContext.getSBContext().getDefaultAccount();
				if (null == account) {
					if (serviceApp == null) {
						serviceApp = ServiceApp.getServiceApp();
					} else {
						serviceApp = ServiceApp.getRuningServiceApp();
					}
					serviceApp.show();
				}
			}
		}
		QuickUploadThread qut = null;
		// The quick upload is taken only when a recipient was given, quickView is still true and
		// no service app window is running. While it runs the tray icon is disabled.
		if (fileName != null && fileName.trim().length() > 0) {
			if (directSendTo != null && quickView
					&& ServiceApp.getRuningServiceApp() == null) {
				TrayApp.setEnableTrayIcon(false);
				qut = new QuickUploadThread(fileName, directSendTo, this,
						TrayApp.getQuickServiceApp());
				new Thread(qut).start();
				fileName = null;
			} else {
				// Other file arguments go to the send view; exceptions from it are only printed.
				try {
					processFile(configFile, fileName, isSecure, directSendTo);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			browsingFile(configFile, isSecure, null, null);
		}
	}

	/**
	 * @param args
	 *            Arguments of application
	 * @param wsca
	 *            Web short-cut application instance
	 * @param configFile
	 *            Config File
	 */
	public void processRequest_BAK(String[] args, ObvoRiaApp wsca,
			IConfigFile configFile) {
		setup = false;
		boolean isSecure = false;
		String fileName = null;
		wsca.quickView = true;
		this.configFile = configFile;
		// first step is validating the login
		validateLogin();
		// by default this value will be true
		TrayApp.setEnableTrayIcon(true);
		// enabling the sign out
		TrayApp.disableLogout(true);

		String directSendTo = null;
		if (args != null && args.length > 0 && args[0] != null) {
			fileName = args[0].trim().replace('\\', '/');
			if (args.length > 1 && args[1] != null
					&& !StringUtils.isEmpty(args[1])) {
				directSendTo = args[1];
			}
		}
		QuickUploadThread qut = null;
		if (fileName != null && fileName.trim().length() > 0) {
			if (directSendTo != null && wsca.quickView
					&& ServiceApp.getRuningServiceApp() == null) {
				TrayApp.setEnableTrayIcon(false);
				qut = wsca.new QuickUploadThread(fileName, directSendTo, wsca,
						TrayApp.getQuickServiceApp());
				new Thread(qut).start();
				fileName = null;
			} else {
				try {
					wsca.processFile(configFile, fileName, isSecure,
							directSendTo);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			wsca.browsingFile(configFile, isSecure, null, null);
		}
	}

	public void loginFailed() {
		Global.setGlobal(false);
		// The order is: clear the global flag, drop the processing banner, wait 3 seconds, then
		// show the message and the sign-in view. exit() runs last and deletes the cached login.
		serviceApp.removeProcessing();
		// Thread.sleep for  3 seconds
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		serviceApp
				.setMessage("The set of username and password you entered do not match");
		serviceApp.loadSignInView();
		// exit from WSCA and clear all
		exit();
	}

	/**
	 * Method of log off operation
	 */
	public void logout() {
		Global.setGlobal(false); // this flag is use to identifying when user is
									// in quick upload process or not
		// clear all uploading threads
		clearUploadThreads();
		// setting the processing messages
		serviceApp.setProcessing("Signing out. Please wait.");
		// sleep the thread for 3 seconds
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// removing the processing messages
		serviceApp.removeProcessing();
		// setting the logged messages
		serviceApp.setMessage("You have successfully logged out of ObvoRia.");
		// loading The sign in view
		serviceApp.loadSignInView();
		// exit from WSCA and clear all
		exit();
	}

	/**
	 * This method is for browsing file from system by user.
	 * 
	 * @param configFile
	 * @param isSecure
	 * @param fileName
	 * @param to
	 */
	private void browsingFile(IConfigFile configFile, boolean isSecure,
			String fileName, String to) {
		// With no file name the running service app is always used. A new window is created and
		// shown only when none is running.
		if (fileName == null) {
			serviceApp = ServiceApp.getRuningServiceApp();
		}
		// if service application is not running then show a new application
		if (serviceApp == null) {
			serviceApp = ServiceApp.getServiceApp();
			serviceApp.show();
		} else {
			serviceApp = ServiceApp.getRuningServiceApp();
		}
		// setting global object to null
		Global.setObject(null);
		browseFilePath = new BrowseFilePath();
		browseFilePath.setSecure(isSecure);
		browseFilePath.setPath(fileName);
		browseFilePath.setTo(to);
		Global.setObject(browseFilePath);
		SendFile.getSendFile().updateSendPathParams();
		// The screen size is validated before the send view loads and applied after it.
		serviceApp.validateScreenSize();
		// loading the send file screen
		serviceApp.loadSendFileView();
		serviceApp.setScreenSize();
	}

	public void processUpload(IConfigFile configFile, String filePath,
			List<String> selectedFileNames, BrowseFilePath browseFilePath,
			UserAccount account) throws Exception {
		// Uploads from this path are never flagged as directories, and filePath is passed on as
		// given.
		boolean isDirectory = false;
		ISBUploadParams iSBUploadParams = new SBUploadParams();
		iSBUploadParams.setSecure(browseFilePath.isSecure());
		iSBUploadParams.setFilePath(filePath);
		iSBUploadParams.setDirectory(isDirectory);
		iSBUploadParams.setNote(browseFilePath.getNote());
		iSBUploadParams.setPassword(browseFilePath.getSecurePassword());
		iSBUploadParams.setTo(browseFilePath.getTo());
		iSBUploadParams.setPrint(browseFilePath.isPrint());
		iSBUploadParams.setPrintAddress(browseFilePath.getPrintAddress());
		iSBUploadParams.setSelectedFileNames(selectedFileNames);

		ISBUpload iSBUpload = new SBUpload();
		iSBUpload.processUpload(iSBUploadParams, account);
	}

	/**
	 * is checking the validity of user's login
	 */
	public void validateLogin() {
		log.debug("Inside validateLogin() function");
		// checking user's login session
		if (configFile != null && configFile.getEmailID() != null
				&& configFile.getSecurityToken() != null) {
			log.info("loading user's session.");
			// set the flag remember to true
			ObvoRiaContext.getSBContext().setRemember(true);

			// preparing the application in signed in mode
			prepareApplicationStartup();
		} else {
			// if login is false then make error null because it is no need any
			// more.
			if (configFile != null) {
				// making error null
				configFile.setError(null);
			}
			try {
				// setting the quickView flag false
				quickView = false;
				log.info("opening login page");
				Install.setup();
			} catch (Exception e) {
				e.printStackTrace();
				log.debug("Exception occured in validateLogin() function");
			}
		}
	}

	/**
	 * This method is capturing server response if no response received.
	 */
	public void serverNotResponding() {
		responseByServer();
	}

	/**
	 * @param configFile
	 *            Configfile containing user's information
	 * @param fileName
	 *            Name of the file to be uploaded
	 * @param isSecure
	 *            is the file to be uploaded is secure
	 * @param to
	 *            To whom the file is to be shared
	 * @throws Exception
	 */
	private void processFile(IConfigFile configFile, String fileName,
			boolean isSecure, String to) throws Exception {
		serviceApp = ServiceApp.getRuningServiceApp();
		// "SHOW" is a sentinel rather than a path; it only brings up the window.
		if ("SHOW".equals(fileName)) {
			serviceApp.show();
		} else {
			browsingFile(configFile, isSecure, fileName, to);
		}
	}

	/**
	 * @param upload
	 * @param note
	 * @param to
	 * @return
	 */
	public boolean shareFile(UploadBean upload, String note, String to) {
		ISBShare iSBShare = new SBShare();
		return iSBShare.shareFile(upload, note, to);
	}

	public void addService() {
		try {
			// Runs a Windows command script and waits only 100 ms after launching it, without
			// waiting for the script to finish. Failures are only printed.
			Runtime.getRuntime().exec("cmd /c TrayService.bat");
			Thread.sleep(100);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param configFile
	 * @param fileName
	 * @param isSecure
	 * @throws Exception
	 */
	public void processFileFromRecordGUI(IConfigFile configFile,
			String fileName, boolean isSecure) throws Exception {
		processFile(configFile, fileName, isSecure, null);
	}

	/**
	 * Start Waiting
	 */
	@Override
	public void startWaiting() {
		isWaiting = true;
		try {
			// This blocks the calling thread, polling every 100 ms, until stopWaiting is called
			// from another thread. An interrupt also ends the wait.
			while (isWaiting) {
				Thread.sleep(100);
			}
		} catch (Exception e) {
			stopWaiting();
		}
	}

	/**
	 * Method for exit from application. This method will remove cached login
	 * token file. All unnecessary temp upload file have been removed.
	 */
	public void exit() {
		// This removes the cached login file and empties the temp upload folder but leaves the
		// process running; callers load the sign-in view themselves.
		TrayApp.disableLogout(true);
		File file = new File(Constant.CONFIG_FILE_PATH);
		FileUtils.deleteFile(file);
		File tempUploadDir = new File(Constant.TEMP_UPLOADS_PATH);
		FileUtils.clearFolder(tempUploadDir);

	}

	/**
	 * this method handle handle the event of Exit from the App.
	 */
	public void exitFromTray() {
		// clear all running upload object and exit
		clearUploadThreads();
		// if remember is false we will delete the meta file
		if (!ObvoRiaContext.getSBContext().isRemember()) {
			log.info("Clearing previous session");
			// if meta file exit then delete it from the file system
			if (Constant.CONFIG_FILE_PATH != null) {
				// getting the path of the meta file
				File metafile = new File(Constant.CONFIG_FILE_PATH);
				// When the metafile cannot be deleted, it is overwritten with empty content so the
				// session is not kept.
				try {
					boolean isDeleted = FileUtils.deleteFile(metafile);
					if (!isDeleted) {
						new FileOutputStream(metafile).write(new String()
								.getBytes());
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// set the quick upload progress window to exit on close
		if (SmallViewApp.getSmallViewApp() != null) {
			JFrame mainFrame = SmallViewApp.getSmallViewApp().getMainFrame();
			mainFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		}
		LoginBrowser.getLoginBrowser().clearJfxCookies();
		// exit form the application
		System.exit(0);
	}

	public void clearDownloadThreads() {
		List<Thread> downloadThreadList = ObvoRiaApp.getDownloadThreadList();
		// Iterate all the download threads for save to pc operation for every
		// file
		for (Thread thread : downloadThreadList) {
			// The thread state is logged both before and after the stop call. The shared static
			// list is then emptied, so the same threads are not handled twice.
			log.info("Thread Name step_1:" + thread.getName() + " Alive :"
					+ thread.isAlive());
			thread.stop();
			log.info("Thread Name step_2:" + thread.getName() + " Alive :"
					+ thread.isAlive());
		}
		// list clear
		downloadThreadList.clear();
	}

	// we are using this method for clear all upload task which is currently
	// running
	public void clearUploadThreads() {
		List<Thread> uploadThreadList = SendFile.getUploadThreadList();
		// Iterate all the uploading threads
		for (Thread thread : uploadThreadList) {
			log.info("Thread Name step_1:" + thread.getName() + " Alive :"
					+ thread.isAlive());
			thread.stop();
			log.info("Thread Name step_2:" + thread.getName() + " Alive :"
					+ thread.isAlive());
		}
		// list clear
		uploadThreadList.clear();
	}

	/**
	 * This method is use to stop the process of wait and ready to process
	 */
	@Override
	public void stopWaiting() {
		isWaiting = false;
	}

	/**
	 * this method pause all the running upload
	 */
	public void pauseAllUploads() {
		// checking the running upload size
		if (runningUploads.size() > 0) {
			// iterating every upload object
			for (Map.Entry<String, ResumableGDataFileUploader> entry : runningUploads
					.entrySet()) {
				ResumableGDataFileUploader value = entry.getValue();
				if (!value.isPaused()) {
					value.pause();
				}
			}
			// clear the running upload map
			runningUploads.clear();
		}
	}

	/**
	 * This method is for Requesting password on the basis of email id
	 * 
	 * @param emailID
	 *            email id of the user
	 */
	public void requestPassword(String emailID) {
		requestFile = new RequestFile();
		requestFile.setEmailID(emailID);
		// setting the processing
		serviceApp.setProcessing("Please wait...");
		try {
			// creating the request to generate password and send it on user
			// email
			IRequestFile rf = requestFile.getRequestFile(requestFile,
					"RESET_PASSWORD_WEB");
			// if registered value is a authorized then set the message
			if (rf != null && rf.getRegistred().equals("AUTHORIZED")) {
				serviceApp
						.setMessage("Please check your registered email and click on the link to generate new password.");
			} else {// set the error
				serviceApp
						.setError("Sorry, your email address is Un-Authorized.");
			}
			// sleep the thread for 4 seconds
			Thread.sleep(4000);
		} catch (Exception e) {
			log.info("Class WebShortCutApp, Function : requestPassword, Error : "
					+ e.getMessage());
			e.printStackTrace();
			responseByServer();
		}
	}

	public void activationMail(IConfigFile configFile) {
		try {
			// Tokens are fetched only when an email is present. Otherwise the registration status
			// already in the passed config decides the message.
			if (configFile.getEmailID() != null
					&& !configFile.getEmailID().isEmpty()) {
				// if configfile and getemail is not equal null then set the
				// status of processing.
				serviceApp.setProcessing("Please wait...");
				// getting the token
				configFile = OAuthUtils.googleAuth().getTokens(null, null,
						configFile, "RESEND_ACTIVATION_MAIL");
			}

			if (configFile.getRegistred().equals("REGISTRED")) {
				// setting the message
				serviceApp
						.setMessage("Email already registered. Please reset your password in case you don't remember it.");
			} else if (configFile.getRegistred().equals("RESEND_UN_ACTIVATED")) {
				// setting the messages
				serviceApp
						.setMessage("Please check your registered email address to complete the registration process.");
				// login form panel get the activate account label
				serviceApp.getLoginForm().getActivateAccountLabel()
						.setVisible(true);
			} else {// setting the error
				serviceApp
						.setError("Sorry, your email address is Un-Authorized.");
			}
			Thread.sleep(4000);
		} catch (Exception ee) {
			ee.printStackTrace();
			responseByServer();
		}
	}

	/**
	 * this method is about responding the server case if it no response.
	 */
	public void responseByServer() {
		// checking for internet connection
		if (InternetChecker.getDefaultInstance().isConnectionPresent()) {
			// set processing with empty string
			serviceApp.setProcessing("");
			// setting the error
			serviceApp
					.setError("Server is not responding, please try again later.");
		} else {// setting the error
			serviceApp
					.setError("Unable to reach to the server. Please check your internet connection.");
		}
		// Thread.sleep for 5 seconds
		try {
			Thread.sleep(5000);
		} catch (Exception ee) {
			ee.printStackTrace();
		}
		serviceApp.getLoginForm().removeError();
	}

	public void feedbackByUser(String emailID, String message,
			String messageError) {
		try {
			serviceApp.setProcessing("Please wait...");
			FeedBackRequest feedBackRequest = new FeedBackRequest();
			feedBackRequest.setEmailID(emailID);
			feedBackRequest.setMessage(message);
			feedBackRequest.setMessageError(messageError);
			IFeedBackRequest ifbr = feedBackRequest
					.sendFeedBackRequest(feedBackRequest);
			if ("MESSAGE".equals(ifbr.getMessageError())) {
				serviceApp.setMessage("Feedback sent successfully.");
			} else {
				serviceApp.setMessage("Some error occur. Please try again");
			}
			// The running service app is marked done on both success and failure.
			ServiceApp.getRuningServiceApp().setDone(true);
		} catch (Exception ee) {
			ServiceApp.getRuningServiceApp().setDone(true);
			ee.printStackTrace();
			responseByServer();
		}
	}

	public void submitErrorReport(String emailID) {
		String reportContent = null;
		String fileName = Constant.DIRECTORY_PATH_LOG + "ObvoRia" + ".log";
		File userLogFile = new File(fileName);
		if (userLogFile.exists()) {
			// Newlines in the log file become <br> for the report body. A missing log file sends
			// fixed placeholder text instead.
			reportContent = Persist.readFile(fileName).replace("\n", "<br>");
		} else {
			reportContent = "User log file does not exist. ";
		}
		try {
			AuditHelper auditHelper = AuditHelper.getAuditHelper();
			serviceApp.setProcessing("Please wait...");
			log.info("Sending error report.");
			String subject = "Report Error from user.";
			NotificationHelper.submitBugReport(emailID, reportContent, auditHelper,
					subject);

			log.info("Sending error sent.");
		} catch (Exception e) {
			log.info(e.getMessage());
			e.printStackTrace();
		}
	}

	public void changePasswordByUser(String emailID, String oldPassword,
			String newPassword) {
		ChangePasswordRequest cpr = new ChangePasswordRequest();
		cpr.setEmailID(emailID);
		cpr.setOldPassword(oldPassword);
		cpr.setNewPassword(newPassword);
		serviceApp.setProcessing("Please wait. Updating..");
		IChangePasswordRequest icpr = cpr.requestChangePassword(cpr);
		// The password labels are refreshed from the server reply before the result is checked.
		passwordLableUpdate(icpr.isPasswordAvailable());
		if (icpr.getRegistred().equals("AUTHORIZED")) {
			serviceApp.setMessage("Password changed successfully");
			ServiceApp.getRuningServiceApp().setDone(true);
		} else {
			serviceApp
					.setError("Please enter a valid password (minimum six characters required)");
			ServiceApp.getRuningServiceApp().setDone(true);
		}
		ServiceApp.getRuningServiceApp().setDone(true);
	}

	public void passwordLableUpdate(boolean isAvailable) {
		if (isAvailable) {
			Setting.getSetting().refreshPasswordLables(isAvailable);
		} else {
			Setting.getSetting().refreshPasswordLables(isAvailable);
		}
	}

	public void createPasswordByUser(String emailID, String newPassword) {
		ChangePasswordRequest cpr = new ChangePasswordRequest();
		cpr.setEmailID(emailID);
		cpr.setNewPassword(newPassword);
		serviceApp.setProcessing("Please wait. Updating..");
		IChangePasswordRequest icpr = cpr.requestCreatePassword(cpr);
		passwordLableUpdate(icpr.isPasswordAvailable());

		if (icpr.getRegistred().equals("AUTHORIZED")) {
			// store the new password in the config file of current system.
			serviceApp.setMessage("Password changed successfully");
			// On success the new password is written into the current config and persisted. The
			// configFile field must already be set.
			configFile.setPassword(icpr.getNewPassword());
			ConfigFile.setConfigParams(configFile);
			ServiceApp.getRuningServiceApp().setDone(true);
		} else {
			serviceApp
					.setError("Please enter a valid password (minimum six characters required)");
			ServiceApp.getRuningServiceApp().setDone(true);
		}
	}

	public IPreferences loadUserProfile(String emailID) {
		Preferences pref = new Preferences();
		pref.setEmailID(emailID);
		// The message "LOAD" asks for the stored preferences rather than an update.
		pref.setMessage("LOAD");
		IPreferences ipref = pref.loadUpdateUserPreferences(pref);
		return ipref;
	}

	public void updateUserProfile(Preferences pref) {
		serviceApp.setProcessing("Please wait. Updating..");
		pref.loadUpdateUserPreferences(pref);
		serviceApp.setMessage("Profile successfully updated.");
		serviceApp.loadSettingView();
		ServiceApp.getRuningServiceApp().setDone(true);
	}

	public void verificationPassword(Preferences pref) {
		serviceApp.setProcessing("Please wait. Verifying..");

		log.info("Two way authentication : Sent call to server for verifying password");
		IPreferences ipref = pref.loadUpdateUserPreferences(pref);
		log.info("Two way authentication : Responce recieved from server");

		try {
			// The 3 second pause keeps the processing banner up before the result view loads.
			Thread.sleep(3000);
		} catch (Exception e) {
		}

		if (ipref != null && ipref.getMessage().equals("VERIFIED")) {
			log.info("Two way authentication : password verified");
			IConfigFile configFile = ConfigFile.getConfigFile(false);
			VerificationStepTwo.getVerificationStepTwo().getChckbxEnable()
					.setSelected(ipref.getTwoWayAuth());
			// The email field is prefilled with the account email and made read-only. When two-way
			// authentication is on, its text is then replaced with the verification email.
			if (configFile.getEmailID() != null) {
				VerificationStepTwo.getVerificationStepTwo().getTextField()
						.setText(configFile.getEmailID());
				VerificationStepTwo.getVerificationStepTwo().getTextField()
						.setEditable(false);
			}
			// if verification is been enabled
			if (ipref.getTwoWayAuth()) {
				VerificationStepTwo.getVerificationStepTwo().getRadioButton()
						.setSelected(true);
				VerificationStepTwo.getVerificationStepTwo().getLblEnterMobileEmail()
						.setVisible(true);
				VerificationStepTwo.getVerificationStepTwo().getTextField()
						.setVisible(true);
				VerificationStepTwo.getVerificationStepTwo().getTextField()
						.setText(ipref.getVerificationEmail());
			} else {
				VerificationStepTwo.getVerificationStepTwo().getLblEnterMobileEmail()
						.setVisible(false);
				VerificationStepTwo.getVerificationStepTwo().getTextField()
						.setVisible(false);
				VerificationStepTwo.getVerificationStepTwo().getRadioButton()
						.setSelected(false);
			}
			serviceApp.loadVerificationStepTwoView();
		} else {
			serviceApp
					.setError("Please enter a valid password (minimum six characters required)");
			serviceApp.loadVarificationView();
		}
		// removing processing status.
		ServiceApp.stopPleaseWait();
		ServiceApp.getRuningServiceApp().setDone(true);
	}

	public void verificationByEmail(Preferences pref) {

		log.info("Two way authentication : update rquest email");
		serviceApp.setProcessing("Please wait.");
		log.info("Two way authentication : send call to server");
		IPreferences preferences = pref.loadUpdateUserPreferences(pref);
		log.info("Two way authentication : Recieve responce from server");

		// check if message value is stored as success and two way
		// authentication is true
		if (preferences != null && preferences.getMessage().equals("SUCCESS")
				&& preferences.getTwoWayAuth()) {
			log.info("Two way authentication : Successfully update email");
			serviceApp.setMessage("Two way authentication activated");
			serviceApp.loadSettingView();
			Setting.getSetting().refreshVerificationLables(
					preferences.getTwoWayAuth());
		} else {
			log.info("Two way authentication : some error occur while updating user request email");
			serviceApp.setMessage("Some error occur. Please try again");
		}
		ServiceApp.getRuningServiceApp().setDone(true);
	}

	public void verificationByPhone(Preferences pref) {
	}

	public void disableVarification(Preferences pref) {
		log.info("Two way authentication : Request for disable Varification");
		serviceApp.setProcessing("Please wait.");
		log.info("Two way authentication : send call to server");
		IPreferences preferences = pref.loadUpdateUserPreferences(pref);

		// Success requires a SUCCESS message and two-way authentication reported as disabled.
		if (preferences != null && preferences.getMessage().equals("SUCCESS")
				&& !preferences.getTwoWayAuth()) {
			log.info("Two way authentication : Successfully disabled two step verification");
			serviceApp.setMessage("Two way authentication deactivated");
			Setting.getSetting().refreshVerificationLables(
					preferences.getTwoWayAuth());
			serviceApp.loadSettingView();
		} else {
			log.info("Two way authentication : Some error occur while disable two step verification");
			serviceApp.setMessage("Some error occur. Please try again");
		}
	}

	/**
	 * method to prepare filePath by zipping if it is folder
	 * 
	 * @param filePath
	 * @return
	 */
	public static String prepareFile(String filePath) {
		File fileToZip = new File(filePath);
		// A directory is zipped and the archive path is returned; any other path, even a missing
		// one, comes back unchanged.
		if (fileToZip.isDirectory()) {
			filePath = FileUtils.createZipFile(fileToZip);
		}
		return filePath;
	}

	/**
	 * gets the drive access object for specific driveType and Name
	 * 
	 * @param driveType
	 * @param driveName
	 * @return
	 * @throws Exception
	 */
	public IAccessService getAccessService(String driveType, String driveName)
			throws Exception {
		UserAccount account = null;
		IAccessService accessService = null;
		// For SBDRIVE the account is looked up by name, so a null name leaves no account and ends
		// in the exception. Every other type uses the default account.
		if (driveType != null && driveType.equals("SBDRIVE")) {
			if (driveName != null) {
				account = ObvoRiaContext.getSBContext().getSBDAccountByName(
						driveName);
			}
		} else {

			account = ObvoRiaContext.getSBContext().getDefaultAccount();
		}
		if (account != null) {
			ICredential credential = Credential.getCredential(account);
			accessService = getDriveAccessService(driveType, credential);
			return accessService;
		} else {
			throw new Exception("Account not found");
		}
	}

	/**
	 * gets the access object for selected drive type
	 * 
	 * @param driveType
	 * @return
	 */
	public IAccessService getAccessService(String driveType) {
		UserAccount account;
		// if file drop on share upload page then use selected account to upload
		if (SendFile.getSendFile().getRdbtnUpload().isSelected()) {
			account = SendFile.getSendFile().getSelectedAccount();
		} else {
			account = ObvoRiaContext.getSBContext().getDefaultAccount();
		}

		ICredential credential = Credential.getCredential(account);
		return getDriveAccessService(driveType, credential);
	}

	/**
	 * Get the access service of useraccount input from selected for it's
	 * specific type
	 * 
	 * @param account
	 * @return
	 */
	public IAccessService getAccessService(UserAccount account) {
		ICredential credential = Credential.getCredential(account);
		// Passing null as the type makes getDriveAccessService use the type stored in the
		// credential.
		return getDriveAccessService(null, credential);
	}

	/**
	 * gets the access service for default account and drive type associated to
	 * it
	 * 
	 * @return
	 */
	public IAccessService getAccessService() {
		UserAccount account = ObvoRiaContext.getSBContext()
				.getDefaultAccount();
		ICredential credential = Credential.getCredential(account);
		return getDriveAccessService(credential);
	}

	/**
	 * gets access service corresponding to credential.getDriveType()
	 * 
	 * @param credential
	 * @return
	 */
	public IAccessService getDriveAccessService(ICredential credential) {
		return getDriveAccessService(credential.getDriveType(), credential);
	}

	/**
	 * gets access service with specific drive type from credential
	 * 
	 * @param driveType
	 * @param credential
	 * @return
	 */
	public IAccessService getDriveAccessService(String driveType,
			ICredential credential) {
		IAccessService accessService = null;
		// A null credential gives null. An empty driveType falls back to the credential's own
		// type, and an unrecognised type also gives null.
		if (null == credential) {
			return null;
		}
		if (StringUtils.isEmpty(driveType)) {
			driveType = credential.getDriveType();
		}
		if (driveType.equals("GOOGLE")) {
			accessService = GoogleAccessService.getAccessService(credential,
					AccessScope.Request);
		} else if (driveType.equals("SBDRIVE")) {
			accessService = SBDriveAccessService.getAccessService(credential,
					AccessScope.Request);
		} else if (driveType.equals("DROPBOX")) {
			// Dropbox is built from the access token alone, while Google and SBDrive get the whole
			// credential with Request scope.
			accessService = DropboxAccessService.getAccessService(credential
					.getAccessToken());
		}
		return accessService;
	}

	/**
	 * @category -QUICK UPLOAD THREAD
	 */
	class QuickUploadThread implements Runnable {

		private String fileName;
		private String to;
		private ObvoRiaApp qwsca;
		private QuickServiceApp quickServiceApp;

		public QuickUploadThread(String fileName, String to, ObvoRiaApp qwsca,
				QuickServiceApp quickServiceApp) {
			super();
			this.fileName = fileName;
			this.to = to;
			this.qwsca = qwsca;
			this.quickServiceApp = quickServiceApp;
		}

		@Override
		public void run() {

			// A directory is replaced by a zip made from it, and fileName then points at the
			// archive for every later step.
			File file = new File(fileName);

			// if it is a directory , zip it
			if (file.isDirectory()) {
				fileName = FileUtils.createZipFile(file);
				file = new File(fileName);
			}

			Long fileSize = FileUtils.getDirSize(file);
			if (file.exists()) {
				int splitLength = 1024 * Constant.FILE_SPLIT_SIZE;
				// Both the global process count and the quick upload count go up before the upload
				// starts and come down after it returns. A file that does not exist touches
				// neither counter.
				synchronized (ServiceApp.class) {
					ServiceApp.setProcesses(ServiceApp.getProcesses() + 1);
				}
				synchronized (ObvoRiaApp.class) {
					ObvoRiaApp.setQuickProcess(ObvoRiaApp.getQuickProcess() + 1);
				}
				// Size is measured after any zipping, so a folder is judged by its archive. The
				// limit is 1024 times Constant.FILE_SPLIT_SIZE; with a FILE_SPLIT_SIZE of 1024
				// that is 1,048,576. Only sizes strictly above it take the split upload, and a
				// size equal to it goes through the single-file upload.
				if (fileSize > splitLength) {
					ISBUploadParams iSBUploadParams = new SBUploadParams();
					iSBUploadParams.setFilePath(fileName);
					iSBUploadParams.setTo(to);
					iSBUploadParams.setFileSize(fileSize);
					ISBUpload isbUpload = new SBUpload();
					isbUpload
							.qUploadSplitFile(quickServiceApp, iSBUploadParams,
									qwsca);
				} else {
					ISBUploadParams iSBUploadParams = new SBUploadParams();
					iSBUploadParams.setFilePath(fileName);
					iSBUploadParams.setTo(to);
					iSBUploadParams.setFileSize(fileSize);
					ISBUpload isbUpload = new SBUpload();
					isbUpload.qUploadFile(quickServiceApp, iSBUploadParams,
							qwsca);
				}
				synchronized (ServiceApp.class) {
					ServiceApp.setProcesses(ServiceApp.getProcesses() - 1);
				}
				synchronized (ObvoRiaApp.class) {
					ObvoRiaApp.setQuickProcess(ObvoRiaApp.getQuickProcess() - 1);
				}
				if (QuickServiceApp.getRunningQuickServiceApp() != null) {
					QuickServiceApp.getRunningQuickServiceApp()
							.clearQserviceApp();
				}
			}
		}
	}
}
