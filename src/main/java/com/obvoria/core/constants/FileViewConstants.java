/*
 * Four upper-case view names; INBOX and OUTBOX also end several audit code values.
 */
package com.obvoria.core.constants;

public class FileViewConstants {
	public static final String FILE_VIEW_INBOX = "INBOX";	
	public static final String FILE_VIEW_OUTBOX = "OUTBOX";
	public static final String FILE_VIEW_GROUPS ="GROUPS";	
	public static final String FILE_VIEW_ACCOUNTS = "ACCOUNTS";
}
