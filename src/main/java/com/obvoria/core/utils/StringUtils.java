package com.obvoria.core.utils;

import com.obvoria.databank.client.util.Util;

import java.util.UUID;

import org.apache.log4j.Logger;

/**
 * String helpers. Like DateUtils, it extends the commons-lang class, so isEmpty and the other
 * commons-lang helpers come from there; tokens come from the databank Util.
 */
public class StringUtils extends org.apache.commons.lang.StringUtils {

	private static Logger log = Logger.getLogger(StringUtils.class);

	/**
	 * Characters a file name may not hold on any of the supported systems.
	 */
	private static final String INVALID_FILE_NAME_CHARS = "[\\\\/:*?\"<>|]";

	/**
	 * A unique id for one request, sent as the txn-id header.
	 */
	public static String getTxnId() {
		return UUID.randomUUID().toString().toUpperCase();
	}

	public static String generateToken() {
		return Util.generateToken();
	}

	public static String generateToken(int length) {
		return Util.generateToken(length);
	}

	/**
	 * Makes a file name safe to use as a local path: every character that is not allowed in a
	 * file name (path separators included) becomes "_". Null stays null.
	 */
	public static String validatePath(String fileName) {
		if (fileName == null) {
			return null;
		}
		String valid = fileName.replaceAll(INVALID_FILE_NAME_CHARS, "_");
		if (!valid.equals(fileName)) {
			log.debug("File name changed from " + fileName + " to " + valid);
		}
		return valid;
	}
}
