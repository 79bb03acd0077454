/*
 * Reads os.name once, when the class loads, and turns it into Windows, Linux and Mac flags that
 * every other method here branches on. The file-opening helpers use the flags to pick a launch
 * command, and getAppDataPath uses them to choose a base directory. The font factories return a
 * smaller Mac size and a larger Windows size, and return null on any other system. setOs changes
 * only the stored name, never the flags.
 */
package com.obvoria.core.utils;

import java.awt.Desktop;
import java.awt.Font;
import java.io.File;
import java.io.IOException;

import org.apache.log4j.Logger;

public class OSDetector {

	private static Logger log = Logger.getLogger(OSDetector.class);

	private static boolean isWindows = false;
	private static boolean isLinux = false;
	private static boolean isMac = false;

	private static String os = "";

	
	static {
		os = System.getProperty("os.name").toLowerCase();

		log.debug("Operating system detected as :" + os);

		isWindows = os.contains("win");
		// "nux" matches names such as "linux", and "nix" matches names such as "unix".
		isLinux = os.contains("nux") || os.contains("nix");
		isMac = os.contains("mac");

	}

	public static String getOs() {
		return os;
	}

	/**
	 * The flags keep their values from class loading, but getAppDataPath also reads os, so
	 * changing it here can change that method's branch.
	 */
	public static void setOs(String os) {
		OSDetector.os = os;
	}

	public static boolean isWindows() {
		return isWindows;
	}

	public static boolean isLinux() {
		return isLinux;
	}

	public static boolean isMac() {
		return isMac;
	}

	public static String getAppDataPath() {
		String path = "";
		// Both the flag and the current os string must say mac, so after setOs with a non-mac name
		// a Mac falls through to the APPDATA branch.
		if (isMac && os.contains("mac")) {
			path = System.getProperty("user.home");
		} else {
			String appData = System.getenv("APPDATA");
			// APPDATA is used when set, otherwise user.home. Backslashes become slashes, so
			// "C:\A\B" becomes "C:/A/B".
			path = appData != null ? appData.trim() : System.getProperty("user.home");
			path = path.replace('\\', '/');
		}
		return path;
	}

	/**
	 * Returns true once a launch command or Desktop call has been issued, not once the file is
	 * shown. It returns false when Desktop is unsupported or anything throws.
	 */
	public static boolean open(File file) {
		try {
			if (isWindows()) {
				Runtime.getRuntime().exec(
						new String[] { "rundll32", "url.dll,FileProtocolHandler",
								file.getAbsolutePath() });

				return true;
			}

			if (isMac()) {
				Runtime.getRuntime().exec(
						new String[] { "/usr/bin/open", file.getAbsolutePath() });
				return true;
			}

			if (!Desktop.isDesktopSupported()) {
				return false;
			}

			Desktop.getDesktop().open(file);
			return true;
		} catch (Exception e) {
			e.printStackTrace(System.err);
		}
		return false;
	}

	/**
	 * Runs explorer with "/select," and no OS check. An IOException is printed to standard error
	 * and not reported to the caller.
	 */
	public static void explore(String filePath) {
		try {
			Runtime rt = Runtime.getRuntime();
			rt.exec(new String[] { "explorer", "/select,", filePath });
		} catch (IOException e) {
			e.printStackTrace(System.err);
		}
	}
	
	/**
	 * The Windows check runs second, so if both flags were true the Windows size would win. On any
	 * other system the result is null, and callers must handle that.
	 */
	public static Font headingFont(){
		Font font = null;
		if (isMac())
			font = new Font("Segoe UI", Font.PLAIN, 17);
		if (isWindows())
			font = new Font("Segoe UI", Font.PLAIN, 18);
		return font;
	}

	public static Font linkAndSubHeadingFont(){
		Font font = null;
		if (isMac())
			font = new Font("Segoe UI", Font.PLAIN, 13);
		if (isWindows())
			font = new Font("Segoe UI", Font.PLAIN, 14);
		return font;
	}
	
	public static Font watermarkFont(){
		Font font = null;
		if (isMac())
			font = new Font("Segoe UI", Font.PLAIN, 11);
		if (isWindows())
			font = new Font("Segoe UI", Font.PLAIN, 13);
		return font;
	}
	
	public static Font commonLinkFont(){
		Font font = null;
		if (isMac())
			font = new Font("Segoe UI", Font.PLAIN, 12);
		if (isWindows())
			font = new Font("Segoe UI", Font.PLAIN, 13);
		return font;
	}
	
	public static Font smallFont(){
		Font font = null;
		if (isMac())
			font = new Font("Segoe UI", Font.PLAIN, 11);
		if (isWindows())
			font = new Font("Segoe UI", Font.PLAIN, 12);
		
		
		return font;
	}
}
