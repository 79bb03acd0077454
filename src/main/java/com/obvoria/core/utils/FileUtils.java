package com.obvoria.core.utils;

import com.obvoria.core.application.homeContext.ObvoRiaContext;
import com.obvoria.core.constants.Constant;
import com.obvoria.core.network.user.UserAccount;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

/**
 * File helpers. Like DateUtils, it extends the commons class, so copyFile, moveFile and the other
 * commons-io helpers come from there. Zips made here go into the temp uploads folder.
 */
public class FileUtils extends org.apache.commons.io.FileUtils {

	private static Logger log = Logger.getLogger(FileUtils.class);

	/**
	 * Deletes a file, or a folder with everything in it. True when it is gone.
	 */
	public static boolean deleteFile(File file) {
		if (file == null) {
			return false;
		}
		deleteQuietly(file);
		return !file.exists();
	}

	/**
	 * Deletes a folder with everything in it. True when it is gone.
	 */
	public static boolean clearFolder(File folder) {
		return deleteFile(folder);
	}

	public static void copy(InputStream in, File file) throws IOException {
		copyInputStreamToFile(in, file);
	}

	/**
	 * The size of a file, or of all files in a folder.
	 */
	public static Long getDirSize(File file) {
		if (file.isDirectory()) {
			return sizeOfDirectory(file);
		}
		return file.length();
	}

	/**
	 * Zips a folder (its content, relative to it) into "<temp uploads>/<folder name>.zip" and
	 * returns the zip's path. When zipping fails the partial zip is deleted, so no file is at that
	 * path.
	 */
	public static String createZipFile(File folder) {
		File zipFile = new File(zipFolder(), folder.getName() + ".zip");
		try {
			ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFile));
			try {
				addToZip(zip, folder, "");
			} finally {
				zip.close();
			}
		} catch (IOException e) {
			log.error("Unable to zip " + folder + ": " + e.toString());
			zipFile.delete();
		}
		return zipFile.getPath();
	}

	/**
	 * Zips several files (a folder among them with its content) into
	 * "<temp uploads>/<name of the first file without extension>.zip" and returns the zip's path.
	 * When zipping fails the partial zip is deleted, so no file is at that path.
	 */
	public static String writeZipFile(File firstFile, List<File> files) {
		String name = firstFile.getName();
		int dot = name.lastIndexOf('.');
		if (dot > 0) {
			name = name.substring(0, dot);
		}
		File zipFile = new File(zipFolder(), name + ".zip");
		try {
			ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFile));
			try {
				for (File file : files) {
					addToZip(zip, file, file.isDirectory() ? file.getName() + "/" : file.getName());
				}
			} finally {
				zip.close();
			}
		} catch (IOException e) {
			log.error("Unable to zip " + files + ": " + e.toString());
			zipFile.delete();
		}
		return zipFile.getPath();
	}

	private static File zipFolder() {
		String path = Constant.TEMP_UPLOADS_PATH;
		if (path == null) {
			path = System.getProperty("java.io.tmpdir");
		}
		File folder = new File(path);
		folder.mkdirs();
		return folder;
	}

	/**
	 * A folder adds its children under entryName (which ends with "/" or is empty); a file is
	 * added as entryName.
	 */
	private static void addToZip(ZipOutputStream zip, File file, String entryName) throws IOException {
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children == null) {
				return;
			}
			if (children.length == 0 && entryName.length() > 0) {
				zip.putNextEntry(new ZipEntry(entryName));
				zip.closeEntry();
			}
			for (File child : children) {
				addToZip(zip, child, entryName + child.getName() + (child.isDirectory() ? "/" : ""));
			}
			return;
		}
		zip.putNextEntry(new ZipEntry(entryName));
		InputStream in = new FileInputStream(file);
		try {
			IOUtils.copyLarge(in, zip);
		} finally {
			in.close();
		}
		zip.closeEntry();
	}

	/**
	 * Unzips into the destination folder. Entries that would land outside it are skipped.
	 */
	public static void unZipFile(String zipFilePath, String destination) {
		File destFolder = new File(destination);
		try {
			String destPath = destFolder.getCanonicalPath() + File.separator;
			ZipInputStream zip = new ZipInputStream(new FileInputStream(zipFilePath));
			try {
				ZipEntry entry;
				while ((entry = zip.getNextEntry()) != null) {
					File file = new File(destFolder, entry.getName());
					if (!file.getCanonicalPath().startsWith(destPath)) {
						log.info("Zip entry outside the folder skipped: " + entry.getName());
						continue;
					}
					if (entry.isDirectory()) {
						file.mkdirs();
					} else {
						file.getParentFile().mkdirs();
						FileOutputStream out = new FileOutputStream(file);
						try {
							IOUtils.copyLarge(zip, out);
						} finally {
							out.close();
						}
					}
				}
			} finally {
				zip.close();
			}
		} catch (IOException e) {
			log.error("Unable to unzip " + zipFilePath + ": " + e.toString());
		}
	}

	/**
	 * True when the user's account of this drive type has a known quota and less room left than
	 * size, i.e. when there is NOT enough space (the callers stop the upload on true).
	 */
	public static boolean isSufficientSpace(long size, String driveType) {
		ObvoRiaContext context = ObvoRiaContext.getSBContext();
		UserAccount account = context.getDefaultAccount();
		if (account != null && !driveType.equals(account.getDriveType())) {
			account = null;
		}
		if (account == null && context.getAccounts() != null) {
			for (UserAccount userAccount : context.getAccounts()) {
				if (driveType.equals(userAccount.getDriveType())) {
					account = userAccount;
					break;
				}
			}
		}
		if (account == null || account.getQuotaTotal() == null || account.getQuotaTotal() <= 0) {
			return false;
		}
		long used = account.getQuotaUsed() == null ? 0 : account.getQuotaUsed();
		return account.getQuotaTotal() - used < size;
	}

	/**
	 * Time left in ms at the rate seen since start; 0 when nothing is done yet.
	 */
	public static long getPendingTime(long done, long total, Long startTmstmp) {
		if (startTmstmp == null || done <= 0) {
			return 0;
		}
		long elapsed = System.currentTimeMillis() - startTmstmp;
		return (long) ((double) elapsed / done * (total - done));
	}

	/**
	 * For example 3725000 ms gives "01:02:05 left".
	 */
	public static String convertMillis(long millis) {
		long seconds = Math.max(millis, 0) / 1000;
		return String.format("%02d:%02d:%02d left", seconds / 3600, (seconds / 60) % 60, seconds % 60);
	}

	/**
	 * On Windows, a shortcut to the application folder in the user's Explorer "Links"; other
	 * systems have no such place, so nothing is done there.
	 */
	public static void createAppFolderShortcut() {
		if (!OSDetector.isWindows() || System.getenv("USERPROFILE") == null) {
			return;
		}
		File shortcut = new File(System.getenv("USERPROFILE") + "/Links/" + Constant.APPLICATION_NAME + ".url");
		if (shortcut.exists() || !shortcut.getParentFile().exists()) {
			return;
		}
		try {
			PrintWriter writer = new PrintWriter(shortcut);
			writer.println("[InternetShortcut]");
			writer.println("URL=" + new File(Constant.USER_APPDATA_PATH).toURI());
			writer.close();
		} catch (IOException e) {
			log.error("Unable to create the folder shortcut: " + e.toString());
		}
	}
}
