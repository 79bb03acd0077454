package com.obvoria.core.utils;

import com.obvoria.core.constants.Constant;
import com.obvoria.core.network.user.IUserContact;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * The Windows Explorer context menu "<app> > Share with <contact>" for files and folders, kept in
 * HKEY_CLASSES_ROOT through Windows' reg.exe. On a system without a registry every method does
 * nothing, so its callers go on as if the menu were there.
 */
public class WinRegistry {

	private static Logger log = Logger.getLogger(WinRegistry.class);

	public static final int HKEY_CLASSES_ROOT = 0x80000000;
	public static final int HKEY_CURRENT_USER = 0x80000001;
	public static final int HKEY_LOCAL_MACHINE = 0x80000002;

	private static final String[] MENU_ROOTS = { "*\\shell\\", "Directory\\shell\\" };

	/**
	 * Adds the menu entry that starts the program with the file and the contact's e-mail.
	 */
	public static void addToContecxtMenu(IUserContact contact) {
		if (!OSDetector.isWindows()) {
			return;
		}
		String exe = System.getenv("ProgramFiles") + "\\" + Constant.APPLICATION_NAME + "\\"
				+ Constant.APPLICATION_NAME + ".exe";
		try {
			for (String root : MENU_ROOTS) {
				String menu = root + Constant.APPLICATION_NAME;
				writeStringValue(HKEY_CLASSES_ROOT, menu, "subcommands", "");
				String entry = menu + "\\shell\\" + contact.getEmailID();
				writeStringValue(HKEY_CLASSES_ROOT, entry, "", "Share with " + contact.getName());
				writeStringValue(HKEY_CLASSES_ROOT, entry + "\\command", "",
						"\"" + exe + "\" \"%1\" " + contact.getEmailID());
			}
		} catch (Exception e) {
			log.error("Context menu entry not added: " + e.toString());
		}
	}

	public static void removeFromContextMenu(IUserContact contact) {
		if (!OSDetector.isWindows()) {
			return;
		}
		try {
			for (String root : MENU_ROOTS) {
				deleteKey(HKEY_CLASSES_ROOT, root + Constant.APPLICATION_NAME + "\\shell\\" + contact.getEmailID());
			}
		} catch (Exception e) {
			log.error("Context menu entry not removed: " + e.toString());
		}
	}

	/**
	 * Removes the whole menu (at sign-out).
	 */
	public static void clearContextMenu() {
		if (!OSDetector.isWindows()) {
			return;
		}
		try {
			for (String root : MENU_ROOTS) {
				deleteKey(HKEY_CLASSES_ROOT, root + Constant.APPLICATION_NAME);
			}
		} catch (Exception e) {
			log.error("Context menu not removed: " + e.toString());
		}
	}

	public static void createKey(int hkey, String key)
			throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
		reg("add", hkey, key, "/f");
	}

	/**
	 * An empty valueName sets the key's default value.
	 */
	public static void writeStringValue(int hkey, String key, String valueName, String value)
			throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
		if (valueName.isEmpty()) {
			reg("add", hkey, key, "/ve", "/d", value, "/f");
		} else {
			reg("add", hkey, key, "/v", valueName, "/d", value, "/f");
		}
	}

	/**
	 * Deletes the key with its subkeys.
	 */
	public static void deleteKey(int hkey, String key)
			throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
		reg("delete", hkey, key, "/f");
	}

	public static void deleteValue(int hkey, String key, String valueName)
			throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
		reg("delete", hkey, key, "/v", valueName, "/f");
	}

	/**
	 * Runs reg.exe; a failure of reg.exe comes back as an InvocationTargetException holding the
	 * cause.
	 */
	private static void reg(String command, int hkey, String key, String... args)
			throws IllegalArgumentException, InvocationTargetException {
		if (!OSDetector.isWindows()) {
			log.debug("No registry on this system: reg " + command + " " + key);
			return;
		}
		List<String> cmd = new ArrayList<String>(Arrays.asList("reg", command, rootName(hkey) + "\\" + key));
		cmd.addAll(Arrays.asList(args));
		try {
			Process process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
			process.getInputStream().readAllBytes();
			int exit = process.waitFor();
			if (exit != 0) {
				throw new InvocationTargetException(new Exception("reg " + command + " " + key + " exited " + exit));
			}
		} catch (InvocationTargetException e) {
			throw e;
		} catch (Exception e) {
			throw new InvocationTargetException(e);
		}
	}

	private static String rootName(int hkey) {
		switch (hkey) {
		case HKEY_CLASSES_ROOT:
			return "HKCR";
		case HKEY_CURRENT_USER:
			return "HKCU";
		case HKEY_LOCAL_MACHINE:
			return "HKLM";
		default:
			throw new IllegalArgumentException("Unknown registry root: " + hkey);
		}
	}
}
