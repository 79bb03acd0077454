/*
 * Tag strings used as keys in audit and statistics maps; AuditTrace writes them as key=value
 * pairs, so each value is exactly the text that appears in the log line.
 */
package com.obvoria.databank.client.util;

public class TraceConstants {

	public static final String THREAD_ID = "THREAD_ID";
	/**
	 * AuditTrace.setException records the audit id under this key in its error map.
	 */
	public static final String TXN_ID = "TXN_ID";
	public static final String FILE_NAME ="FILE_NAME";
	public static final String FILE_ID ="FILE_ID";
	public static final String FILE_SIZE ="FILE_SIZE";
	
	//TIME ANALYTICS
	public static final String ACCESS_TT ="A_TT";
	/**
	 * The timing keys use short prefixes matching their names: A_ for access, U_ for upload and D_
	 * for download, with TT holding the total set by AuditTrace.end.
	 */
	public static final String DOWNLOAD_TT ="D_TT";
	public static final String TT ="TT";
	public static final String RPS ="RPS";
	public static final String RC ="RC";
	public static final String UPLOAD_TT= "U_TT";
	public static final String DOWNLOAD_AVG_TT= "D_AVG_TT";
	public static final String UPLOAD_AVG_TT= "U_AVG_TT";
	public static final String ACCESS_AVG_TT= "A_AVG_TT";
	public static final String RESPONSE_AVG_TT= "R_AVG_TT";
	//STATUS ANALYTICS
	public static final String ACCESS_STATUS ="A_STATUS";
	public static final String UPLOAD_STATUS ="U_STATUS";
	public static final String DOWNLOAD_STATUS ="D_STATUS";
	public static final String STATUS ="STATUS";
	//FAIL COUNT ANALYTICS
	public static final String DOWNLOAD_FAIL_COUNT ="D_FAIL_COUNT";
	public static final String UPLOAD_FAIL_COUNT ="U_FAIL_COUNT";
	public static final String ACCESS_FAIL_COUNT ="A_FAIL_COUNT";
	
	public static final String THREAD_COUNT ="THREAD_COUNT";
	public static final String TOTAL_COUNT ="TOTAL_COUNT";
	
	/**
	 * AuditTrace.setException stores the full printed stack trace under this key.
	 */
	public static final String EXCEPTION_TRACE ="EXCEPTION_TRACE";
	
	//EXCEPTION COUNT
	public static final String ACCESS_EXCP ="A_EXCP";
	public static final String DOWNLOAD_EXCP ="D_EXCP";
	public static final String UPLOAD_EXCP ="U_EXCP";
	
	//STREAM SIZE STATUS
	public static final String SIZE_DIFF ="SIZE_DIFF";
	
	public static final String REQ_TYPE ="REQ_TYPE";
	
	public static final String RT_LOAD ="RT_LOAD";
	public static final String RT_SUMMARY ="RT_SUMMARY";
	
	public static final String RT_CSUMMARY ="RT_CSUMMARY";
	
	public static final String EOL = "\n";


}
