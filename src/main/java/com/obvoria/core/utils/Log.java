package com.obvoria.core.utils;

import com.obvoria.core.constants.Constant;
import com.obvoria.core.network.user.ConfigFile;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.RollingFileAppender;

/**
 * The user's log: initUserLog adds the file APPDATA/<app>/log/ObvoRia.log (the file the "Report
 * error" screen sends) to log4j, write and debug log a line, reportServer also mails the error to
 * the administrators through the server.
 */
public class Log {

	private static Logger log = Logger.getLogger(Log.class);

	public static final String USER_LOG_FILE_NAME = "ObvoRia.log";

	private static final String APPENDER_NAME = "USER_LOG";

	/**
	 * Loads the server constants (and the paths derived from them), then adds the user log file to
	 * the root logger, once. The folder is the server's log folder when the constants are loaded,
	 * else the same default Constant uses.
	 */
	public static void initUserLog() {
		try {
			Constant.getIcp();
			Logger root = Logger.getRootLogger();
			if (root.getAppender(APPENDER_NAME) != null) {
				return;
			}
			String logDir = Constant.DIRECTORY_PATH_LOG;
			if (logDir == null) {
				logDir = Constant.USER_APPDATA_PATH + "/log/";
			}
			new File(logDir).mkdirs();
			RollingFileAppender appender = new RollingFileAppender(
					new PatternLayout("%d{dd-MMM-yyyy HH:mm:ss,SSS} %-5p [%t] %c{1} - %m%n"),
					new File(logDir, USER_LOG_FILE_NAME).getPath(), true);
			appender.setName(APPENDER_NAME);
			appender.setMaxFileSize("5MB");
			appender.setMaxBackupIndex(2);
			root.addAppender(appender);
			log.info("User log: " + new File(logDir, USER_LOG_FILE_NAME).getPath());
		} catch (Exception e) {
			log.error("User log could not be opened: " + e.toString());
		}
	}

	public static void write(String message) {
		log.info(message);
	}

	public static void debug(String message) {
		log.debug(message);
	}

	/**
	 * Logs the error and mails it, with its stack trace and the audit ids, as a bug report to the
	 * administrators. A failing mail request is only logged, so it does not report itself again.
	 */
	public static void reportServer(String message, AuditHelper auditHelper, Exception e) {
		log.error(message, e);
		if (message != null && message.contains("servlet/MailServlet")) {
			return;
		}
		try {
			StringWriter trace = new StringWriter();
			if (e != null) {
				e.printStackTrace(new PrintWriter(trace));
			}
			String from = ConfigFile.getConfigFile(false).getEmailID();
			NotificationHelper.submitBugReport(from, message + "\n" + trace, auditHelper);
		} catch (Exception ex) {
			log.error("Error report not sent: " + ex.toString());
		}
	}
}
