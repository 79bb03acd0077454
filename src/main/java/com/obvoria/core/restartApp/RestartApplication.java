/*
 * Restarts, pauses and tears down the running desktop client. restartApplication rebuilds the
 * current JVM command line and registers a shutdown hook that runs it. It then runs an optional
 * callback and exits, so the new process starts only as this one shuts down. logout shows a wait
 * message, lets exit delete the config file and empty the temp uploads folder, clears the context
 * menu registry entries on Windows, and ends with clearParams, whose restart callback launches the
 * installed application. pauseAllUploads and clearUploadThreads halt uploads held in this class
 * and in SendFile.
 */
package com.obvoria.core.restartApp;

import com.google.gdata.client.media.ResumableGDataFileUploader;
import com.obvoria.core.constants.Constant;
import com.obvoria.core.gui.SendFile;
import com.obvoria.core.gui.ServiceApp;
import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.core.network.user.UserContact;
import com.obvoria.core.tray.TrayApp;
import com.obvoria.core.utils.FileUtils;
import com.obvoria.core.utils.OSDetector;
import com.obvoria.core.utils.WinRegistry;

import java.io.File;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class RestartApplication {
	/**
	 * Active resumable uploads by key; pauseAllUploads pauses each one and then empties the map.
	 */
	private static Map<String, ResumableGDataFileUploader> runningUploads = new HashMap<String, ResumableGDataFileUploader>();
	private static Logger log = Logger.getLogger(RestartApplication.class);
	private static Map<String, UserContact> superMailIds = new HashMap<String, UserContact>();

	public static void restartApplication(Runnable runBeforeRestart) throws IOException {
		try {
			String java=null;
			// On Windows the java launcher of the JRE bundled in the install folder under the
			// program files path is used; elsewhere the launcher of the running JVM is used.
			if(OSDetector.isWindows()){
				java= Constant.USER_PROGRAMFILES_PATH +"\\"+ Constant.APPLICATION_NAME+ "\\jre\\bin\\java";
			}else{
				java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
			}
			// Copies the running JVM's options into one line, skipping every -agentlib option so
			// the child does not load the same native agent.
			List<String> vmArguments = ManagementFactory.getRuntimeMXBean().getInputArguments();
			StringBuffer vmArgsOneLine = new StringBuffer();
			for (String arg : vmArguments) {
				if (!arg.contains("-agentlib")) {
					vmArgsOneLine.append(arg);
					vmArgsOneLine.append(" ");
				}
			}
			final StringBuffer cmd = new StringBuffer("\"" + java + "\" " + vmArgsOneLine);
			String mainClass = "com.obvoria.core.application.driveservices.ObvoRiaApp";
			// The first space-separated token is the main class or jar and the rest become program
			// arguments. This value has one token and no .jar suffix, so the -cp branch is taken,
			// giving "java" <vm args> -cp "<classpath>" followed by the class name.
			String[] mainCommand = mainClass.split(" ");
			if (mainCommand[0].endsWith(".jar")) {
				cmd.append("-jar " + new File(mainCommand[0]).getPath());
			} else {
				cmd.append("-cp \"" + System.getProperty("java.class.path") + "\" " + mainCommand[0]);
			}
			for (int i = 1; i < mainCommand.length; i++) {
				cmd.append(" ");
				cmd.append(mainCommand[i]);
			}
			
				// The hook runs only when the JVM shuts down, which System.exit below triggers, so
				// the child is launched after the callback has run. On non-Windows systems the
				// command goes through /bin/sh -c so the shell parses the quoted paths. The
				// service app is marked done whether or not the launch succeeds.
				Runtime.getRuntime().addShutdownHook(new Thread() {
					public void run() {
						try {
							log.info("closing application");
							System.out.println("cmd.toString()..." + cmd.toString());
							if (OSDetector.isWindows()) {
								Runtime.getRuntime().exec(cmd.toString());
							} else {
								Runtime.getRuntime().exec(new String[] { "/bin/sh", "-c", cmd.toString() });
							}
							ServiceApp.getRuningServiceApp().setDone(true);
						} catch (Exception e) {
							ServiceApp.getRuningServiceApp().setDone(true);
							log.info("application restart request failed, command : " + cmd.toString());
						}
					}
				});
			// The callback runs on this thread before exit; a null callback goes straight to exit.
			if(runBeforeRestart!=null){
			    log.info("restarting application...");
				runBeforeRestart.run();
			}		
			System.exit(0);
		} catch (Exception e) {
			throw new IOException("Error while trying to restart the application", e);
		}
	}

	public static void pauseAllUploads() {
		// An empty map does nothing; otherwise every uploader not already paused is paused and the
		// map is cleared, so a later call finds nothing to pause.
		if (runningUploads.size() > 0) {
			for (Map.Entry<String, ResumableGDataFileUploader> entry : runningUploads.entrySet()) {
				ResumableGDataFileUploader value = entry.getValue();
				if (!value.isPaused()) {
					value.pause();
				}
			}
			runningUploads.clear();
		}
	}

	public static void clearUploadThreads() {
		List<Thread> uploadThreadList = SendFile.getUploadThreadList();
		// Each thread is stopped, with its alive state logged before and after, and the list
		// SendFile returned is then emptied.
		for (Thread thread : uploadThreadList) {
			log.info("Thread Name step_1:" + thread.getName() + " Alive :" + thread.isAlive());
			thread.stop();
			log.info("Thread Name step_2:" + thread.getName() + " Alive :" + thread.isAlive());
		}
		uploadThreadList.clear();
	}

	/**
	 * Disables logout in the tray first, then deletes the config file and empties the temp uploads
	 * folder; only the result of the config deletion is returned.
	 */
	public static boolean exit() {
		TrayApp.disableLogout(true);
		File file =new File(Constant.CONFIG_FILE_PATH);
		boolean isDeleted=FileUtils.deleteFile(file);
		File tempUploadDir=new File(Constant.TEMP_UPLOADS_PATH);
		FileUtils.clearFolder(tempUploadDir);
		return isDeleted;
	}

	/**
	 * serviceApp may be null, in which case no UI messages are shown. The restart in clearParams comes
	 * last, after local state and the context menu are cleared.
	 */
	public static void logout(IConfigFile configFile,ServiceApp serviceApp) {
           if(serviceApp!=null)
		     serviceApp.setPleaseWait("Signing out.");
			boolean isDeleted=exit();
			if (serviceApp != null) {
				if(!isDeleted)
					serviceApp.setError("Application is not properly loggedout");
				else
					serviceApp.setMessage("You have successfully logged out of ObvoRia.");
			}
			// The context menu entries are cleared only when both Windows checks hold.
			if (OSDetector.isWindows() && OSDetector.getOs().contains("win")) {
				removeRegistry();
			}
			clearParams(configFile,serviceApp);
		
	}

	public static void removeRegistry() {
		WinRegistry.clearContextMenu();
	}

	private static void clearParams(IConfigFile configFile,ServiceApp serviceApp) {

		// Launches the installed application: on macOS core.jar inside the app bundle with java
		// -jar, on Windows the .exe in the install folder, elsewhere core.jar under the program
		// files path. A missing file is only logged. The service app is marked done on every path,
		// including after any failure.
		Runnable runnable = new Runnable() {

			public void run() {
				try {
					
					
					String appPath = Constant.USER_PROGRAMFILES_PATH +"\\"+ Constant.APPLICATION_NAME+"\\core.jar";
					if (OSDetector.isMac()) {
						appPath = "/Applications/" + Constant.APPLICATION_NAME + ".app/Contents/Resources/Java/core.jar";
						if (new File(appPath).exists()) {
							Runtime.getRuntime().exec("java -jar " + appPath);
						} else {
							log.info("file " + appPath + " not found.");
						}
					} else if (OSDetector.isWindows()) {
						appPath = Constant.USER_PROGRAMFILES_PATH +"\\"+ Constant.APPLICATION_NAME+"\\" +Constant.APPLICATION_NAME+".exe";
						    if (new File(appPath).exists()) {
								Runtime.getRuntime().exec(appPath);
						  } else {
							 log.info("file " + appPath + " not found.");
						  }
					} else {
						if (new File(appPath).exists()) {
							Runtime.getRuntime().exec("java -jar " + appPath);
					    } else {
						   log.info("file " + appPath + " not found.");
					   }

					}
				} catch (IOException e) {
					ServiceApp.getRuningServiceApp().setDone(true);
					log.info(e.getMessage());
					e.printStackTrace();
				}catch (Throwable e) {
					ServiceApp.getRuningServiceApp().setDone(true);
					e.printStackTrace();
					log.info(e.getMessage());
				}
				

				ServiceApp.getRuningServiceApp().setDone(true);
			}
		};
			// restartApplication runs this callback and then exits the JVM, so the launch done
			// here happens before the shutdown hook runs the restart command.
			try {

				RestartApplication.restartApplication(runnable);
			} catch (Exception e) {
				e.printStackTrace();
				log.info(e.getMessage());
			} catch (Throwable e) {
				e.printStackTrace();
				log.info(e.getMessage());
			}
		}
	
	/**
	 * Asks the macOS open command to launch the installed application bundle; a failure to run the
	 * command is only printed.
	 */
	public static void main(String[] args) {
		try {
			Runtime.getRuntime().exec(new String[] { "open", "/Applications/ObvoRia.app" });
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}	
}
