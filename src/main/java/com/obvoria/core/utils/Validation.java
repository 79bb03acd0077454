package com.obvoria.core.utils;

import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.databank.client.util.AESString;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * Checks and formats for the forms: e-mail addresses, file sizes, the signed-in e-mail.
 */
public class Validation {

	private static Logger log = Logger.getLogger(Validation.class);

	private static final Pattern EMAIL_PATTERN = Pattern
			.compile("^[A-Za-z0-9_%+-]+(\\.[A-Za-z0-9_%+-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

	private static final String[] SIZE_UNITS = { "B", "KB", "MB", "GB", "TB" };

	public static boolean isValidEmail(String email) {
		return email != null && EMAIL_PATTERN.matcher(email).matches();
	}

	/**
	 * For example 1536 gives "1.5 KB" and 5 gives "5 B".
	 */
	public static String readableFileSize(long size) {
		int unit = 0;
		double value = size;
		while (value >= 1024 && unit < SIZE_UNITS.length - 1) {
			value = value / 1024;
			unit++;
		}
		return new DecimalFormat("#,##0.#").format(value) + " " + SIZE_UNITS[unit];
	}

	/**
	 * The config's e-mail in plain text: a stored config holds it encrypted (ConfigFile.save),
	 * the signed-in one holds it plain.
	 */
	public static String getDecriptedMailId(IConfigFile config) {
		String email = config.getEmailID();
		if (email == null || email.contains("@")) {
			return email;
		}
		try {
			return AESString.decrypt(email);
		} catch (Exception e) {
			log.debug("E-mail is not encrypted: " + email);
			return email;
		}
	}
}
