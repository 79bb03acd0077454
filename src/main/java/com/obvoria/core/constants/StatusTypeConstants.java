/*
 * Three sort keys in lower case, one containing a space; matches need that exact form.
 */
package com.obvoria.core.constants;

public class StatusTypeConstants {
	
	public static final String SORT_BY_FILE_NAME = "file name";	
	public static final String SORT_BY_DATE = "date";
	public static final String SORT_BY_STATUS ="status";
	
}
