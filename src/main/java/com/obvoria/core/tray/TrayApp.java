/*
 * Keeps one running instance, the system tray icon and the sorting of grid rows, all through
 * static state. startEventHandler and quickServiceHandler first create the data folders. They then
 * use a lock file to decide whether this process owns the instance, and in each case the
 * command-line arguments are written as a request file (.tuf or .qtuf) in TEMP_DOWNLOADS_PATH. A
 * process that owns the lock starts a polling thread that reads those files, deletes them and
 * passes their comma-separated arguments on to the running application. createAppTray builds the
 * tray menu and stores its items in static fields so setEnableTrayIcon, disableLogout and
 * clearParams can toggle them later, and the sort methods rebuild a Swing Box from a map of row
 * components.
 */
package com.obvoria.core.tray;

import com.obvoria.core.application.driveservices.ObvoRiaApp;
import com.obvoria.core.constants.Constant;
import com.obvoria.core.gui.AccountFiles;
import com.obvoria.core.gui.AddPeople;
import com.obvoria.core.gui.ContactPagePaginationRow;
import com.obvoria.core.gui.ContactRow;
import com.obvoria.core.gui.GroupFiles;
import com.obvoria.core.gui.Inbox;
import com.obvoria.core.gui.Outbox;
import com.obvoria.core.gui.PaginationRow;
import com.obvoria.core.gui.QuickUploads.QuickServiceApp;
import com.obvoria.core.gui.QuickUploads.SmallViewApp;
import com.obvoria.core.gui.QuickUploads.SmallViewGrid;
import com.obvoria.core.gui.RecordGUI;
import com.obvoria.core.gui.SBFrame;
import com.obvoria.core.gui.ServiceApp;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.utils.FileUtils;
import com.obvoria.core.utils.InternetChecker;
import com.obvoria.core.utils.Log;
import com.obvoria.core.utils.OSDetector;
import com.obvoria.core.utils.StringUtils;

import java.awt.AWTException;
import java.awt.Desktop;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.Timer;

import org.apache.log4j.Logger;

/**
 * create application tray.
 * 
 */
public class TrayApp {

	private static Logger							log	= Logger.getLogger(TrayApp.class);
	/**
	 * Application instance that getNewInstanceEvent passes request arguments to; while it is null,
	 * requests from .tuf files are read and deleted but go nowhere.
	 */
	private static ObvoRiaApp						runningwsca;
	/**
	 * Shared by both handlers: a later call to either one replaces the channel and lock set by an
	 * earlier call. The static fields keep both objects reachable while the process runs.
	 */
	private static FileChannel						channel;
	private static FileLock							lock;
	/**
	 * Both flags are public and are set back to false by clearParams.
	 */
	public static boolean							notify	= false;
	public static boolean							initGrid	= false;
	private static MenuItem							logOutItem;
	private static MenuItem							exitItem;
	/**
	 * Download file name stored by showNotification when isExplore is true. The tray icon's action
	 * listener reveals that file and clears the name, and while it is non-null, mouse clicks on
	 * the icon open no window.
	 */
	private static String							fileName;
	/**
	 * Set by a double click so that the single-click timer started by the first click of that pair
	 * clears the flag instead of opening the mini view.
	 */
	private static boolean							wasDoubleClick = false;
	private static MenuItem							aboutItem;
	private static MenuItem							showItem;
	private static MenuItem							showMinView;
	/**
	 * Caption and text of the last message shown by the three-argument showNotification; the
	 * four-argument overload leaves them unchanged.
	 */
	private static String							caption;
	private static String							text;

	public static String getCaption() {
		return caption;
	}

	public static void setCaption(String caption) {
		TrayApp.caption = caption;
	}
	
	public static String getText() {
		return text;
	}

	public static void setText(String text) {
		TrayApp.text = text;
	}

	public static FileLock getLock() {
		return lock;
	}

	public static void setLock(FileLock lock) {
		TrayApp.lock = lock;
	}

	public static String getFileName() {
		return fileName;
	}

	public static void setFileName(String fileName) {
		TrayApp.fileName = fileName;
	}

	public static MenuItem getLogOutItem() {
		return logOutItem;
	}

	public static MenuItem getExitItem() {
		return exitItem;
	}

	/**
	 * Create directory structure
	 */
	public static void createDirs() {
		File drivesData = null;
		File dataDir = null;
		File logDir = null;
		File uploadsDir = null;
		File captureDir = null;
		File installerDir = null;
		File downloadDir = null;
		
		// createDirectory uses mkdir, which creates only the last path element, so a folder in
		// this list that sits inside another one must come after it. Each block acts only when its
		// path is non-null and the folder does not exist yet.
		String appPath = OSDetector.getAppDataPath();
		if (appPath != null) {
			appPath = appPath + "/" + Constant.APPLICATION_NAME;
			File appDir = new File(appPath);
			if (!appDir.exists()) {
				createDirectory(appDir);
			}
		}
		// new File never returns null, so in this block and those below, the null test on the File
		// always holds and only exists() decides.
		drivesData = new File(Constant.DRIVES_DATA);
		if (drivesData != null && !drivesData.exists()) {
			createDirectory(drivesData);
		}
		if (Constant.DIRECTORY_PATH_DATA != null) {
			dataDir = new File(Constant.DIRECTORY_PATH_DATA);
			if (dataDir != null && !dataDir.exists()) {
				createDirectory(dataDir);
			}
		}
		if (Constant.DIRECTORY_PATH_LOG != null) {
			logDir = new File(Constant.DIRECTORY_PATH_LOG);
			if (logDir != null && !logDir.exists()) {
				createDirectory(logDir);
			}
		}
		if (Constant.UPLOADS_DIRECTORY_PATH != null) {
			uploadsDir = new File(Constant.UPLOADS_DIRECTORY_PATH);
			if (uploadsDir != null && !uploadsDir.exists()) {
				createDirectory(uploadsDir);
			}
		}
		if (Constant.CAPTURE_DIRECTORY_PATH != null) {
			captureDir = new File(Constant.CAPTURE_DIRECTORY_PATH);
			if (captureDir != null && !captureDir.exists()) {
				createDirectory(captureDir);
			}
		}
		if (Constant.TEMP_INSTALLER_PATH != null) {
			installerDir = new File(Constant.TEMP_INSTALLER_PATH);
			if (installerDir != null && !installerDir.exists()) {
				createDirectory(installerDir);
			}
		}
		if (Constant.DOWNLOAD_DIRECTORY_PATH != null) {
			downloadDir = new File(Constant.DOWNLOAD_DIRECTORY_PATH);
			if (downloadDir != null && !downloadDir.exists()) {
				createDirectory(downloadDir);
			}
		}
		if (Constant.TEMP_DIRECTORY_PATH != null) {
			File tempDir = new File(Constant.TEMP_DIRECTORY_PATH);
			if (!tempDir.exists()) {
				createDirectory(tempDir);
			}
		}
		if(Constant.LOGIN_EMAIL_SUGG!=null) {
			File loginSuggFolder = new File(Constant.LOGIN_EMAIL_SUGG);
			if (loginSuggFolder != null && !loginSuggFolder.exists()) {
				createDirectory(loginSuggFolder);
			}
		}
		if(Constant.TEMP_UPLOADS_PATH!=null){
			File tempUploadsPath = new File(Constant.TEMP_UPLOADS_PATH);
			if (tempUploadsPath != null && !tempUploadsPath.exists()) {
				createDirectory(tempUploadsPath);
			}
		}
		
		if(Constant.TEMP_DOWNLOADS_PATH!=null){
			File tempDownloadsPath = new File(Constant.TEMP_DOWNLOADS_PATH);
			if (tempDownloadsPath != null && !tempDownloadsPath.exists()) {
				createDirectory(tempDownloadsPath);
			}
		}
		if (Constant.TEMP_ABORT_FILE_PATH != null) {
			File tempAbortPath = new File(Constant.TEMP_ABORT_FILE_PATH);
			if (tempAbortPath != null && !tempAbortPath.exists()) {
				createDirectory(tempAbortPath);
			}
		}
		
		if(Constant.Spark_path!=null){
			File sparkPath = new File(Constant.Spark_path);
			if(sparkPath != null && !sparkPath.exists()){
				createDirectory(sparkPath);
			}
		}
		if(Constant.Spark_UserPath!=null){
			File sparkUserPath = new File(Constant.Spark_UserPath);
			if(sparkUserPath != null && !sparkUserPath.exists()){
				createDirectory(sparkUserPath);
			}
		}
		// Runs last, after all folders have been attempted.
		FileUtils.createAppFolderShortcut();
	}

	/**
	 * Create new directory.
	 * 
	 * @param newDir
	 */
	public static void createDirectory(File newDir) {
		// The boolean result of mkdir is not checked, and any exception, including an interrupted
		// sleep, is printed and swallowed, so callers always carry on.
		try {
			if (!newDir.exists()) {
				newDir.mkdir();
				Thread.sleep(100);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Create new lock file
	 * 
	 * @param lockFile
	 * @throws IOException
	 */
	public static void createlockFile(File lockFile) throws IOException {
		// createNewFile does nothing when the file already exists.
		lockFile.createNewFile();
		channel = new RandomAccessFile(lockFile, "rw").getChannel();
		// lock() blocks until the lock is granted, unlike the tryLock used by the handlers when
		// the file already exists.
		lock = channel.lock();
		// Removing the file at JVM exit means the next start usually takes the file-missing path
		// in the handlers again.
		lockFile.deleteOnExit();
	}

	/**
	 * Write Data in File
	 * 
	 * @param data
	 * @param filePath
	 * @param fileext
	 * @throws IOException
	 */
	public static void writeDataInFile(String data, String filePath, String fileext) throws IOException {
		// The data is written with the platform default charset under filePath and then moved to a
		// random token name in TEMP_DOWNLOADS_PATH. The extension that the polling threads match
		// on is added only at the move, after the stream is closed.
		if (filePath != null) {
			File file = new File(filePath);
			if (!file.exists()) {
				file.createNewFile();
			}
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(filePath);
				fos.write(data.getBytes());
				fos.flush();
				fos.close();
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Built by plain string concatenation, so TEMP_DOWNLOADS_PATH must end in a
				// separator. For example, token abc and fileext .tuf give TEMP_DOWNLOADS_PATH +
				// "abc.tuf".
				String reName = Constant.TEMP_DOWNLOADS_PATH + StringUtils.generateToken() + fileext;
				org.apache.commons.io.FileUtils.moveFile(file, new File(reName));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Start StartEvent Handler
	 * 
	 * @param args
	 */
	public static boolean startEventHandler(String[] args) {
		// Returns true once this process holds the instance lock and has started the request
		// poller. It returns false when another process holds the lock or when setup throws. Even
		// the owner queues its own arguments through responce, so every launch's arguments reach
		// the application through the same file path.
		System.out.println("Args Of StartEvent Handler..." + args.length);
		createDirs();
		try {
			File lockFile = new File(Constant.DIRECTORY_PATH_DATA + "LOCKFILE.sbl");
			// A missing lock file means no instance is running with it open, so a blocking lock is
			// taken.
			if (!lockFile.exists()) {
				createlockFile(lockFile);
				File tempDir = new File(Constant.TEMP_DOWNLOADS_PATH);
				if (!tempDir.exists()) {
					tempDir.mkdir();
				}
				String fileext = ".tuf";
				responce(args, fileext);
			} else {
				// The file can remain after an abnormal exit, so its existence alone does not
				// decide anything. tryLock returns null only when another process holds the lock,
				// and if this JVM already holds it, the OverlappingFileLockException ends up in
				// the catch below.
				channel = new RandomAccessFile(lockFile, "rw").getChannel();
				lock = channel.tryLock();
				String fileext = ".tuf";
				// Another process owns the instance: this process only leaves the request file for
				// that process to pick up and returns without starting a poller.
				if (lock == null) {
					File tempDir = new File(Constant.TEMP_DOWNLOADS_PATH);
					if (!tempDir.exists()) {
						tempDir.mkdir();
					}
					responce(args, fileext);
					return false;
				}
				File tempDir = new File(Constant.TEMP_DOWNLOADS_PATH);
				if (!tempDir.exists()) {
					tempDir.mkdir();
				}
				fileext = ".tuf";
				responce(args, fileext);
			}
		} catch (Exception e) {
			System.out.println(e.toString());
			Log.write(e.toString());
			return false;
		}
		new Thread(new Runnable() {

			File				tempDir	= null;
			List<File>			files	= null;

			public void run() {
				log.info("startEventHandler Thread Start..");
				try {
					// Checks every 5 seconds until ObvoRiaApp.isServerStarted becomes true,
					// calling Constant.getIcp on each pass while a connection is present. Request
					// files collect in the folder during this wait.
					while (!ObvoRiaApp.isServerStarted) {

						if (InternetChecker.getDefaultInstance().isConnectionPresent()) {
							Constant.getIcp();
						}

						Thread.sleep(5000);
					}

					// Polls about every 100 ms. An exception from one request file is logged and
					// the loop carries on.
					while (true) {

						if (Constant.TEMP_DOWNLOADS_PATH != null) {
							tempDir = new File(Constant.TEMP_DOWNLOADS_PATH);
							
							if (tempDir.exists()) {
								// listFiles returns null when the folder can't be read.
								// Arrays.asList then throws, and the outer catch logs the error
								// and ends the thread.
								files = Arrays.asList(tempDir.listFiles());
								if (files.size() > 0) {
									for (File file : files) {
										// Handles .tuf requests and the OPEN_OBVORIA marker. The
										// .qtuf files in the same folder are left for the quick
										// poller.
										if (file.getName().endsWith(".tuf") || "OPEN_OBVORIA".equals(file.getName())) {
											try {
												uploadTempUploads(file);
											} catch (Exception e) {
												e.printStackTrace();
												Log.write(e.getMessage());
											}
											Thread.sleep(100);
										}
									}
								}
							} else {
								// When the folder is missing, the loop waits an extra second
								// before checking again.
								Thread.sleep(1000);
							}
						}
						Thread.sleep(100);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.write(e.getMessage());
					return;
				}
			}
		}).start();
		return true;
	}

	/**
	 * Write responce in file
	 * 
	 * @param args
	 * @param fileext
	 * @throws IOException
	 */
	public static String responce(String[] args, String fileext) throws IOException {
		// Returns the last message written, or "" for no arguments. Examples: no args creates the
		// fixed OPEN_OBVORIA marker, so repeated launches merge into one file. ["a.txt"] writes
		// "a.txt". ["a.txt","x@y"] writes "a.txt,x@y" as one request. ["a","b"] or three or more
		// args write one request per argument, "a," then "b,", and return "b,".
		String msg = "";
		File file = null;
		String filePath = Constant.TEMP_DOWNLOADS_PATH + StringUtils.generateToken();
		if (args.length == 0) {
			// The marker has no extension, so only the .tuf poller of startEventHandler acts on
			// it, whichever handler wrote it.
			file = new File(Constant.TEMP_DOWNLOADS_PATH + "OPEN_OBVORIA");
			if (!file.exists()) {
				file.createNewFile();
			}
		} else if ((args.length == 2 && args[1].contains("@")) || args.length == 1) {
			msg = args[0];
			if (args.length == 2) {
				msg = msg + "," + args[1];
			}
			writeDataInFile(msg, filePath + Constant.TEMP_FILE_NAME, fileext);
		} else {
			for (int j = 0; j < args.length; j++) {
				msg = args[j] + ",";
				// Each call moves the file away to a new token name, so filePath is free again for
				// the next argument.
				writeDataInFile(msg, filePath + Constant.TEMP_FILE_NAME, fileext);
			}
		}
		return msg;

	}

	/**
	 * quickServiceHandler method.
	 * 
	 * @param args
	 */
	public static boolean quickServiceHandler(String[] args) {
		// Works like startEventHandler but with its own QUICKLOCKFILE.sbl lock, the .qtuf
		// extension and a poller that does not wait for the server to start.
		System.out.println("quickServiceHandler method");
		log.info("quickServiceHandler method");
		createDirs();
		try {
			File lockFile = new File(Constant.DIRECTORY_PATH_DATA + "QUICKLOCKFILE.sbl");
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (!lockFile.exists()) {
				createlockFile(lockFile);
				File tempDir = new File(Constant.TEMP_DOWNLOADS_PATH);
				if (!tempDir.exists()) {
					tempDir.mkdir();
				}
				String fileext = ".qtuf";
				responce(args, fileext);
			} else {
				channel = new RandomAccessFile(lockFile, "rw").getChannel();
				try {
					lock = channel.tryLock();
					if (lock == null) {
						File tempDir = new File(Constant.TEMP_DOWNLOADS_PATH);
						if (!tempDir.exists()) {
							tempDir.mkdir();
						}
						String fileext = ".qtuf";
						responce(args, fileext);
						return false;
					}
					File tempDir = new File(Constant.TEMP_DOWNLOADS_PATH);
					if (!tempDir.exists()) {
						tempDir.mkdir();
					}
					String fileext = ".qtuf";
					responce(args, fileext);
				} catch (OverlappingFileLockException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			Log.write(e.toString());
			return false;
		}
		new Thread(new Runnable() {
			public void run() {
				log.info("quickServiceHandler thread staring point");
				try {
					// Checks about once a second. Each .qtuf request adds a one-second pause, and
					// a scan of an existing folder adds another, so a pass with two requests takes
					// about 4 seconds.
					while (true) {
						if (Constant.TEMP_DOWNLOADS_PATH != null) {
							File tempDir = new File(Constant.TEMP_DOWNLOADS_PATH);
							if (tempDir.exists()) {
								List<File> files = Arrays.asList(tempDir.listFiles());
								if (files.size() > 0) {
									for (File file : files) {
										if (file.getName().endsWith(".qtuf")) {
											try {
												quickUploadTempUploads(file);
											} catch (Exception e) {
												e.printStackTrace();
												Log.write(e.getMessage());
											}
											Thread.sleep(1000);
										}
									}
								}
								Thread.sleep(1000);
							}
						}
						Thread.sleep(1000);
					}
				} catch (Exception e) {
					Log.write(e.getMessage());
					return;
				}
			}
		}).start();
		return true;
	}

	/**
	 * upload Temp Uploads files.
	 * 
	 * @param file
	 * @throws Exception
	 */
	private static void uploadTempUploads(File file) throws Exception {
		// The OPEN_OBVORIA marker brings the main window forward and is deleted so that the next
		// poll does not show the window again.
		if ("OPEN_OBVORIA".equals(file.getName())) {
			showApplication();
			file.delete();
		} else {
			// Request files are read only while ServiceApp.isLogged() is true. Otherwise they stay
			// in the folder and are tried again on every poll until login.
			if (ServiceApp.isLogged()) {
				FileInputStream fis = new FileInputStream(file);
				try {
				// Sized from file.length() and read with one read call; the bytes are decoded with
				// the platform charset.
				byte[] bytes = new byte[(int) file.length()];
				fis.read(bytes);
				String msg = new String(bytes);
				// Adding "," and then removing ",," strips the trailing comma of a per-argument
				// request. "a.txt," becomes "a.txt,," and then "a.txt", giving [a.txt].
				// "a.txt,x@y" becomes "a.txt,x@y," and splits into [a.txt, x@y], because split
				// drops trailing empty strings.
				msg = msg + ",";
				msg = msg.replaceAll(",,", "");
				String[] args = msg.split(",");
				// An empty file becomes "," and splits into a zero-length array, so nothing is
				// passed on.
				if (args.length > 0) {
					getNewInstanceEvent(args);
				}
				System.gc();
				} finally {
					fis.close();
					file.delete();
				}
			}
		}
	}

	/**
	 * get New Instance Event
	 * 
	 * @param args
	 */
	public static void getNewInstanceEvent(String[] args) {
		Log.write("Checking for files in temp downloads..");
		// The arguments and the result of ConfigFile.getConfigFile(false) are set before
		// prepareApplicationStartup so that it runs with them.
		if (runningwsca != null) {
			runningwsca.setArgs(args);
			runningwsca.setConfigFile(ConfigFile.getConfigFile(false));
			runningwsca.prepareApplicationStartup();
		}
	}

	public static void showApplication() {
		Log.write("Checking for files in temp downloads..");
		// Does nothing when no ServiceApp is running; the caller still deletes the marker.
		if (ServiceApp.getRuningServiceApp() != null) {
			ServiceApp.getRuningServiceApp().show();
		}
	}

	/**
	 * quick Upload Temp Uploads files.
	 * 
	 * @param file
	 * @throws Exception
	 */
	private static void quickUploadTempUploads(File file) throws Exception {
		// Unlike uploadTempUploads, this does not depend on login. The finally block deletes the
		// file even when handling throws, so a failing request is not retried.
		FileInputStream fis = new FileInputStream(file);
		try {
		byte[] bytes = new byte[(int) file.length()];
		fis.read(bytes);
		String msg = new String(bytes);
		msg = msg + ",";
		msg = msg.replaceAll(",,", "");
		String[] args = msg.split(",");
		getQuickNewInstanceEvent(args);
		System.gc();
		} finally {
			fis.close();
			file.delete();
		}
	}

	/**
	 * get Quick NewInstance Event
	 * 
	 * @param args
	 */
	public static void getQuickNewInstanceEvent(String[] args) {
		Log.write("Checking for files in temp downloads..");
		// Disables every tray menu item before the quick window opens; this method never enables
		// them again.
		setEnableTrayIcon(false);
		QuickServiceApp quickServiceApp = getQuickServiceApp();
		try {
			Thread.sleep(1000);
		} catch (Exception e) {
		}
		// QUICK_OPEN_APPLICATION only opens the quick window, and any other first argument is
		// handled as a quick request.
		if (!"QUICK_OPEN_APPLICATION".equalsIgnoreCase(args[0])) {
			ObvoRiaApp.processQuickRequest(args, quickServiceApp);
		}
	}

	/**
	 * Registers the instance that getNewInstanceEvent passes requests to.
	 */
	public static void SetCurrentWebShortCutApp(ObvoRiaApp wsca) {
		runningwsca = wsca;
	}

	public static ObvoRiaApp getRunningwsca() {
		return runningwsca;
	}

	public static ObvoRiaApp getRunningApp() {
		return getRunningwsca();
	}

	/**
	 * Stays null until createAppTray passes the support check; showNotification tests for it
	 * before showing anything.
	 */
	public static TrayIcon trayIcon = null;

	/**
	 * Create Applicastion tray.
	 */
	public static void createAppTray() {
		// System tray
		if (!SystemTray.isSupported()) {
			Log.write("SystemTray is not supported");
			return;
		}
		PopupMenu popup = new PopupMenu();
		trayIcon = new TrayIcon(new ImageIcon(TrayApp.class.getResource("/images/" + Constant.APPLICATION_NAME + ".png")).getImage());
		SystemTray tray = SystemTray.getSystemTray();
		// Create menu item 1
		aboutItem = new MenuItem("About");
		// Create menu item 2
		Menu displayMenu = new Menu("Display");
		MenuItem sendFileItem = new MenuItem("SendFile");
		MenuItem inboxItem = new MenuItem("Inbox");
		MenuItem outBoxItem = new MenuItem("OutBox");
		// Create menu item 3
		showItem = new MenuItem("Show full view");
		// Created menu item 4
		showMinView = new MenuItem("Show mini view");
		// Mini view and log out start disabled until setEnableTrayIcon or disableLogout enables
		// them.
		showMinView.setEnabled(false);
		showMinView.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				ServiceApp.getRuningServiceApp().showMiniView();
			}
		});
		popup.add(showMinView);
		// Create log out item
		logOutItem = new MenuItem("Log out");
		logOutItem.setEnabled(false);
		// Create exit item
		exitItem = new MenuItem("Exit");
		popup.add(aboutItem);
		aboutItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				if (ServiceApp.getRuningServiceApp() != null) {
					ServiceApp.showAbout();
				}
			}
		});
		popup.addSeparator();
		displayMenu.add(inboxItem);
		displayMenu.add(outBoxItem);
		displayMenu.add(sendFileItem);
		popup.add(showItem);
		popup.add(logOutItem);
		logOutItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				try {
					if (ServiceApp.logged) {
						if (ServiceApp.getRuningServiceApp() != null) {
							ServiceApp.getRuningServiceApp().logoutORnot();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		popup.add(exitItem);
		exitItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				if (ServiceApp.getRuningServiceApp() != null) {
					ServiceApp.getRuningServiceApp().exitFromTray();
				}
			}
		});
		showItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				if (ServiceApp.getRuningServiceApp() != null) {
					ServiceApp.getRuningServiceApp().show();
				}
			}
		});
		// When showNotification has stored a file name, an action on the icon reveals that file
		// under DOWNLOAD_DIRECTORY_PATH if it exists. The name is cleared in either case, so later
		// clicks behave normally again.
		trayIcon.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (TrayApp.getFileName() != null) {
					File file = new File(Constant.DOWNLOAD_DIRECTORY_PATH + "/" + TrayApp.getFileName());
					if (file.exists()) {
						explore(file.getPath());
					}
					TrayApp.setFileName(null);
				}
			}

		});
		trayIcon.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// While a file name is pending, clicks are left to the action listener above.
				if (TrayApp.getFileName() == null) {
					// A double click delivers a click count of 1 and then 2. The first click
					// starts the timer, and the second shows the full window and sets
					// wasDoubleClick. When the timer fires, it finds the flag set and only clears
					// it. A lone click finds the flag unset and opens the mini view, but only when
					// a SmallViewApp exists.
					if (e.getClickCount() == 2) {
						if (ServiceApp.getRuningServiceApp() != null) {
							ServiceApp.getRuningServiceApp().show();
							wasDoubleClick = true;
						}
					} else {
						Integer timerinterval = (Integer) Toolkit.getDefaultToolkit().getDesktopProperty("awt.multiClickInterval");
						// Wait for the double-click interval before treating this as a single click
						Timer timer = new Timer(timerinterval, new ActionListener() {

							public void actionPerformed(ActionEvent evt) {
								if (wasDoubleClick) {
									wasDoubleClick = false;
								} else {
									if (SmallViewApp.getSmallViewApp() != null) {
										if (ServiceApp.getRuningServiceApp() != null) {
											ServiceApp.getRuningServiceApp().showMiniView();
										}
									}
								}
							}
						});
						timer.setRepeats(false);
						timer.start();
					}
				}
			}
		});
		trayIcon.setToolTip("Double click to show.");
		trayIcon.setPopupMenu(popup);
		try {
			// If adding fails, the exception is swallowed and trayIcon stays set, so later
			// notifications are still sent to an icon that is not shown.
			tray.add(trayIcon);
		} catch (AWTException e) {
		}
	}

	/**
	 * enable and disable tray menu items.
	 * 
	 * @param enable
	 */
	public static void setEnableTrayIcon(boolean enable) {
		// Each item is null-checked because the tray may never have been built. The log out item
		// goes through disableLogout, whose argument means enable.
		if (aboutItem != null) {
			aboutItem.setEnabled(enable);
		}
		if (logOutItem != null) {
			disableLogout(enable);
		}
		if (showItem != null) {
			showItem.setEnabled(enable);
		}
		if (showMinView != null) {
			showMinView.setEnabled(enable);
		}
		if (exitItem != null) {
			exitItem.setEnabled(enable);
		}
	}
	
	/**
	 * get Quick Service app
	 */
	public static QuickServiceApp getQuickServiceApp() {
		// Reuses the running quick window or creates one; in both cases the window is shown before
		// it is returned.
		QuickServiceApp quickServiceApp = QuickServiceApp.getRunningQuickServiceApp();
		if (quickServiceApp == null) {
			quickServiceApp = QuickServiceApp.getQuickService();
			quickServiceApp.show();
			return quickServiceApp;
		} else {
			quickServiceApp.show();
			return quickServiceApp;
		}
	}

	/**
	 * Show Notification in tray.
	 * 
	 * @param caption
	 * @param text
	 * @param messageType
	 */
	public static void showNotification(String caption, String text, TrayIcon.MessageType messageType) {
		// Does nothing before the tray exists. Caption and text are recorded only when the message
		// is actually shown.
		if (trayIcon != null) {
			trayIcon.displayMessage(caption, text, messageType);
			TrayApp.text = text;
			TrayApp.caption = caption;
			System.out.println("Display Tray Appp MSg...."+getCaption()+"..."+getText());
		}
	}
	
	/**
	 * Show Notification in tray.
	 * 
	 * @param caption
	 * @param text
	 * @param messageType
	 * @param isExplore
	 */
	public static void showNotification(String caption, String text, TrayIcon.MessageType messageType,boolean isExplore) {
		// Does not record caption or text. With isExplore, the text must be a file name relative
		// to DOWNLOAD_DIRECTORY_PATH, because the icon's action listener joins the two with "/".
		if (trayIcon != null) {
			trayIcon.displayMessage(caption, text, messageType);
			if(isExplore){
			setFileName(text);
			}
		}
	}

	/**
	 * Despite the method name, true enables the logout item. logOutItem must already exist.
	 */
	public static void disableLogout(boolean enabled){
		logOutItem.setEnabled(enabled);
	}
	
	/**
	 * sort Grid.
	 * 
	 * @param objMap
	 * @param filterParam
	 * @param isAscending
	 */
	public static void sortGrid(final Map<String, RecordGUI> objMap, final String filterParam, final boolean isAscending,	final Box verticalBox,final Object objBox, String fileView) {
		// Copies the map's values into a list, sorts it by the chosen column and re-adds the rows
		// to verticalBox in that order. An unknown filterParam keeps the map's iteration order.
		// Any exception is printed and leaves the box in whatever state it had reached.
		try {
			List<RecordGUI> recordList = new ArrayList<RecordGUI>();
			for (Map.Entry<String, RecordGUI> entry : objMap.entrySet()) {
				RecordGUI value = entry.getValue();
				recordList.add(value);
			}
			if (filterParam.equalsIgnoreCase("file name")) {
				Collections.sort(recordList, new Comparator<RecordGUI>() {
					public int compare(RecordGUI o1, RecordGUI o2) {
						if (o1 != null && o2 != null) {
							if(isAscending)
							return o1.getFileNameLable().getText().compareToIgnoreCase(o2.getFileNameLable().getText());
							// Descending order swaps the operands. For the names "b" and "A",
							// ascending gives A, b because case is ignored, and descending gives
							// b, A.
							return o2.getFileNameLable().getText().compareToIgnoreCase(o1.getFileNameLable().getText());
						} else
							return 0;
					}

				});
			} else if (filterParam.equalsIgnoreCase("status")) {
				Collections.sort(recordList, new Comparator<RecordGUI>() {
					public int compare(RecordGUI o1, RecordGUI o2) {
						if (o1 != null && o2 != null) {
							if(isAscending)
							return (o1.getStatus().compareTo(o2.getStatus()));
							return (o2.getStatus().compareTo(o1.getStatus()));
						} else
							return 0;
					}

				});
			} else if (filterParam.equalsIgnoreCase("date")) {
				Collections.sort(recordList, new Comparator<RecordGUI>() {
					public int compare(RecordGUI o1, RecordGUI o2) {
						// Records with no share date sort after all records that have one.
						if (o1.getShareDate() != null && o2.getShareDate() != null) {
							if(isAscending)
							return o1.getShareDate().compareTo(o2.getShareDate());
							return o2.getShareDate().compareTo(o1.getShareDate());
						} else if (o1.getShareDate() != null) {
							return -1;
						} else if (o2.getShareDate() != null) {
							return 1;
						} else
							return 0;
					}

				});
			}
			
			// The box is emptied first so that re-adding the same components places them in the
			// new order.
			verticalBox.removeAll();
			verticalBox.repaint();
			verticalBox.revalidate();
			
			for (RecordGUI value : recordList) {
				verticalBox.add(value);
			}
			
			int totalDownloaded = 0;
			int totalCount = 0;
			
			// Chooses the loaded count and the total count for the view. An unknown fileView
			// leaves both at 0, so no pagination row is added.
			if ("INBOX".equals(fileView)) {
				totalDownloaded = Inbox.getInbox().getTotalUploads();
				totalCount = ServiceApp.getRuningServiceApp().getInboxTotalCount();
			} else if ("OUTBOX".equals(fileView)) {
				totalDownloaded = Outbox.getOutbox().getTotalUploads();
				totalCount = ServiceApp.getRuningServiceApp().getOutboxTotalCount();
			}else if("ACCOUNTS".equals(fileView)){
				totalDownloaded = AccountFiles.getTotalUploads();
				if (ServiceApp.getRuningServiceApp() != null) {
					totalCount = ServiceApp.getRuningServiceApp().getAccountUploadsTotalCount();
				}
			} else if ("GROUPS".equals(fileView)) {
				totalDownloaded = GroupFiles.getTotalUploads();
				totalCount = ServiceApp.getRuningServiceApp().getGroupFilesTotalCount();
			}
			// When fewer rows are loaded than exist, for example 30 of 45, a PaginationRow is
			// inserted at index recordList.size(), after every record. The box and row are both
			// set to the frame width minus 130.
			if (totalDownloaded < totalCount) {
				verticalBox.setBounds(verticalBox.getX(), verticalBox.getY(), SBFrame.getWidth() - 130, verticalBox.getHeight());
				PaginationRow paginationRow = new PaginationRow(objBox,fileView);
				paginationRow.setBounds(paginationRow.getX(), paginationRow.getY(), SBFrame.getWidth() - 130, paginationRow.getHeight());
				verticalBox.add(paginationRow,recordList.size());
			}
			verticalBox.revalidate();
			verticalBox.repaint();
			
		}catch(Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * sort smallview Grid.
	 * 
	 * @param objMap
	 * @param filterParam
	 * @param isAscending
	 */
	public static void sortSmallGrid(final Map<String, SmallViewGrid> objMap, final String filterParam, final boolean isAscending,	final Box verticalBox) {
		// Same sort and rebuild as sortGrid for the mini view's rows, without any pagination row.
		try {
			List<SmallViewGrid> recordList = new ArrayList<SmallViewGrid>();
			for (Map.Entry<String, SmallViewGrid> entry : objMap.entrySet()) {
				SmallViewGrid value = entry.getValue();
				recordList.add(value);
			}
			if (filterParam.equalsIgnoreCase("file name")) {
				Collections.sort(recordList, new Comparator<SmallViewGrid>() {
					public int compare(SmallViewGrid o1, SmallViewGrid o2) {
						if (o1 != null && o2 != null) {
							if(isAscending)
							return o1.getFileNameLable().getText().compareToIgnoreCase(o2.getFileNameLable().getText());
							return o2.getFileNameLable().getText().compareToIgnoreCase(o1.getFileNameLable().getText());
						} else
							return 0;
					}

				});
			} else if (filterParam.equalsIgnoreCase("status")) {
				Collections.sort(recordList, new Comparator<SmallViewGrid>() {
					public int compare(SmallViewGrid o1, SmallViewGrid o2) {
						if (o1 != null && o2 != null) {
							if(isAscending)
							return (o1.getStatus().compareTo(o2.getStatus()));
							return (o2.getStatus().compareTo(o1.getStatus()));
						} else
							return 0;
					}

				});
			} else if (filterParam.equalsIgnoreCase("date")) {
				Collections.sort(recordList, new Comparator<SmallViewGrid>() {
					public int compare(SmallViewGrid o1, SmallViewGrid o2) {
						if (o1 != null && o2 != null) {
							if(isAscending)
							return o1.getShareDate().compareTo(o2.getShareDate());
							return o2.getShareDate().compareTo(o1.getShareDate());
						} else
							return 0;
					}

				});
			}
			verticalBox.removeAll();
			verticalBox.repaint();
			verticalBox.revalidate();
			
			for (SmallViewGrid value : recordList) {
				verticalBox.add(value);
			}
			verticalBox.repaint();
			verticalBox.revalidate();
		}catch(Exception e){
			e.printStackTrace();
		}

	}
	
	/**
	 * Needs createAppTray to have built the menu, since the log out item is used without a null
	 * check.
	 */
	public static void clearParams(){
		initGrid = false;
		notify = false;
		getLogOutItem().setEnabled(false);
	}

	/**
	 * Sort Contact Grid.
	 * @param objMap
	 * @param filterParam
	 * @param isAscending
	 * @param verticalBox
	 * @param objBox
	 * @param totalCount 
	 */
	public static void sortContactsGrid(final Map<String, ContactRow> objMap,final String filterParam, final boolean isAscending, final Box verticalBox,final Object objBox, int totalCount) {
		// Sorts contact rows by "User Name", "User Email" or "date" and rebuilds the box. A
		// ContactPagePaginationRow is added whenever getTotalPages gives at least one page, that
		// is, whenever totalCount is 1 or more. For example, totalCount 61 gives 3 pages, shown
		// with the current page from AddPeople.
		try{
			List<ContactRow> recordList = new ArrayList<ContactRow>();
			for (Map.Entry<String, ContactRow> entry : objMap.entrySet()) {
				ContactRow value = entry.getValue();
				recordList.add(value);
			}
			if (filterParam.equalsIgnoreCase("User Name")) {
				Collections.sort(recordList, new Comparator<ContactRow>() {
					public int compare(ContactRow o1, ContactRow o2) {
						if (o1 != null && o2 != null) {
							if(isAscending)
							return o1.getUserNameLbl().getText().compareToIgnoreCase(o2.getUserNameLbl().getText());
							return o2.getUserNameLbl().getText().compareToIgnoreCase(o1.getUserNameLbl().getText());
						} else
							return 0;
					}

				});
			} else if (filterParam.equalsIgnoreCase("User Email")) {
				Collections.sort(recordList, new Comparator<ContactRow>() {
					public int compare(ContactRow o1, ContactRow o2) {
						if (o1 != null && o2 != null) {
							if(isAscending)
							return o1.getEmailAddress().getText().compareToIgnoreCase(o2.getEmailAddress().getText());
							return o2.getEmailAddress().getText().compareToIgnoreCase(o1.getEmailAddress().getText());
						 } else
							return 0;
					}

				});
			} else if (filterParam.equalsIgnoreCase("date")) {
				Collections.sort(recordList, new Comparator<ContactRow>() {
					public int compare(ContactRow o1, ContactRow o2) {
						if (o1 != null && o2 != null) {
							if(isAscending)
							return o1.getShareDate().compareTo(o2.getShareDate());
							return o2.getShareDate().compareTo(o1.getShareDate());
						} else
							return 0;
					}

				});
			}
			verticalBox.removeAll();
			verticalBox.repaint();
			verticalBox.revalidate();
			
			for (ContactRow value : recordList) {
				verticalBox.add(value);
			}
			int page = AddPeople.getAddPeople().getsPage();
			int totalPages = getTotalPages(totalCount);
			if (totalPages >= 1) {
				verticalBox.setBounds(verticalBox.getX(), verticalBox.getY(), SBFrame.getWidth() - 130, verticalBox.getHeight());
				
				ContactPagePaginationRow paginationRow = new ContactPagePaginationRow(objBox,"CONTACTS",page,totalPages);
				paginationRow.setBounds(paginationRow.getX(), paginationRow.getY(), SBFrame.getWidth() - 130, paginationRow.getHeight());
				verticalBox.add(paginationRow,recordList.size());
			}
			verticalBox.revalidate();
			verticalBox.repaint();
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	/**
	 * calculate Pagination
	 * @param totalCount
	 * @param sPage
	 * @return
	 */
	public static synchronized int calculatePagination(int totalCount,int sPage) {
		int result = 0;
		// Integer division runs first. totalCount 75 with sPage 1 gives (75/30)*2 = 4, and any
		// totalCount below 30 gives 0.
		result  = (totalCount/30)*(sPage+1);
		return result;
	}
	
	/**
	 * Calculate Total pages for pagination.
	 * @param totalCount
	 * @return totalPages
	 */
	public static synchronized int getTotalPages(int totalCount){
		int result = 0;
		// Ceiling division by 30 rows per page: 0 gives 0, 30 gives 1, 31 gives 2 and 61 gives 3.
		result  = (totalCount/30);
		int subPage = totalCount%30;
		if(subPage>0){
			result = result + 1;
		}
		return result;
	}
    
	/**
	 * Get All files from given path and upload files one by one.
	 * @param args
	 * @param meth
	 */
	public static void getFilesFromFolder(String[] args,Method meth){
		
		// args is ignored. Every entry of this fixed folder is passed with this fixed address, in
		// the two-element file-plus-address form that responce accepts.
		String folderPath = "C:\\Users\\admin\\Desktop\\UploadDemo\\";
		String email = "demo.user@mail.example";
		
		File testDirectory = new File(folderPath);
		List<File> files = Arrays.asList(testDirectory.listFiles());
		for (File file : files) {
				String name = file.getPath();
				String[] fileArgs = {name,email};
				try {
					// meth must be static and take one String[]. Wrapping fileArgs in an Object[]
					// passes the array as that single argument, and each failure is printed before
					// the loop moves on to the next file.
					meth.invoke(null, new Object[]{fileArgs});
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
		}

	} 
	
	/**
	 * Open path in explorer
	 * @param filePath
	 */
	public static void explore(String filePath) {
	    try {
	    	// On Windows, explorer with /select highlights the file itself. On macOS only the
	    	// download folder is opened, and on other systems nothing happens.
	    	if(OSDetector.isWindows() && OSDetector.getOs().contains("win")){
	    		Runtime rt = Runtime.getRuntime();
	    		rt.exec( "explorer /select," + filePath );
	    	}else if(OSDetector.isMac() && OSDetector.getOs().contains("mac")){
	    		Desktop.getDesktop().open(new File(Constant.DOWNLOAD_DIRECTORY_PATH));
	    	}
	    } catch (IOException e) {
	    		e.printStackTrace(System.err);
	    }
	}
	
}
