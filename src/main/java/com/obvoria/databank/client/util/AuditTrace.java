/*
 * Collects name/value pairs about one timed operation and writes them to log4j as one line. The
 * constructor stamps an upper-case random UUID as audit id and records the start time; callers add
 * values through setParameter or the timing setters, then call end, which stores elapsed
 * milliseconds under TT, appends the formatted pairs to a buffer and logs that buffer at info
 * level. Errors use a separate map and buffer that setException rebuilds on every call before
 * logging at error level.
 */
package com.obvoria.databank.client.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class AuditTrace {

	private Logger logger = Logger.getLogger(AuditTrace.class);

	protected HashMap<String, Object> params = null;
	protected StringBuilder sbuf = null;
	/**
	 * Accumulates formatted lines; end appends without clearing, so a second call to end logs the
	 * earlier line again as well.
	 */
	StringBuilder sb = null;

	protected HashMap<String, Object> eparams = null;
	protected StringBuilder esbuf = null;
	StringBuilder esb = null;

	private boolean status = false;
	private String reqType;
	private long respTime;
	private long startTime;

	private String auditId;

	private long access_tt;
	private long upload_tt;
	private long download_tt;
	private long tt;

	public long getAccess_tt() {
		return access_tt;
	}

	/**
	 * Each timing setter also copies its value into params, so it appears in the logged line under
	 * its TraceConstants key.
	 */
	public void setAccess_tt(long access_tt) {
		this.access_tt = access_tt;
		setParameter(TraceConstants.ACCESS_TT, access_tt);
	}

	public long getUpload_tt() {
		return upload_tt;
	}

	public void setUpload_tt(long upload_tt) {
		this.upload_tt = upload_tt;
		setParameter(TraceConstants.UPLOAD_TT, upload_tt);
	}

	public long getDownload_tt() {
		return download_tt;
	}

	public void setDownload_tt(long download_tt) {
		this.download_tt = download_tt;
		setParameter(TraceConstants.DOWNLOAD_TT, download_tt);
	}

	public long getTt() {
		return tt;
	}

	public void setTt(long tt) {
		this.tt = tt;
		setParameter(TraceConstants.TT, tt);
	}

	public AuditTrace() {
		sbuf = new StringBuilder();
		params = new HashMap<String, Object>();
		sb = new StringBuilder(512);
		begin();
	}

	public Object getParameter(String tag) {
		return params.get(tag);
	}

	/**
	 * Null values and values whose text is empty are dropped without touching the map; otherwise
	 * returns whatever was stored before under the tag.
	 */
	public Object setParameter(String tag, Object value) {
		if (value != null && value.toString().length() > 0) {
			return (params.put(tag, value));
		}
		return null;
	}

	public static long responseTime(long endTime, long startTime) {
		return endTime - startTime;
	}

	public static String genAuditId() {
		StringBuffer sb = new StringBuffer(256);
		String uuid = UUID.randomUUID().toString();
		sb.append(uuid.toUpperCase());
		return sb.toString();
	}

	public void begin() {
		this.auditId = genAuditId();
		this.startTime = System.currentTimeMillis();
	}

	public void end() {
		// Replaces any value given earlier through setTt with the time since begin: a start at
		// 1000 ms and an end at 1250 ms gives TT=250.
		tt = System.currentTimeMillis() - startTime;
		setParameter(TraceConstants.TT, tt);
		auditLog(getFormattedString(params));
		logger.info(sb.toString());
	}

	public void initErrorTrace() {
		esbuf = new StringBuilder();
		eparams = new HashMap<String, Object>();
		esb = new StringBuilder(512);
	}

	/**
	 * Builds a fresh error map and buffer each time, so only this exception's audit id and stack
	 * trace are logged.
	 */
	public void setException(Exception e) {
		initErrorTrace();
		setStatus(false);
		setErrorParameter(TraceConstants.TXN_ID, this.auditId);
		StringWriter sw = new StringWriter();
		e.printStackTrace(new PrintWriter(sw));
		setErrorParameter(TraceConstants.EXCEPTION_TRACE, sw.toString());
		auditErrorLog(getFormattedString(eparams));
		logger.error(esb.toString());
	}

	public Object setErrorParameter(String tag, Object value) {
		if (value != null && value.toString().length() > 0) {
			return (eparams.put(tag, value));
		}
		return null;
	}

	private void auditErrorLog(String msg) {
		esb.append(msg);
		esb.append("\n");
	}

	/**
	 * Writes each entry as a space, key, '=' and value, quoting string values that contain
	 * whitespace: {TT=250, FILE_NAME=a b} becomes ' TT=250 FILE_NAME="a b"', in HashMap iteration
	 * order. A null map gives an empty string; a failure while formatting is printed and the text
	 * built so far is returned.
	 */
	private String getFormattedString(Map<String, Object> params) {
		int i = 0;
		StringBuffer bf = new StringBuffer();
		if (params != null) {
			try {
				int nparams = params.size();
				i = 0;
				Iterator<Map.Entry<String, Object>> entries = params.entrySet().iterator();
				while (i < nparams) {
					bf.append(" ");
					Map.Entry<String, Object> entry = entries.next();
					bf.append(entry.getKey());
					bf.append("=");
					if (entry.getValue() instanceof String && spaceChecker((String) entry.getValue())) {
						bf.append("\"" + entry.getValue() + "\"");
					} else
						bf.append(entry.getValue());
					i++;
				}

			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
		return (bf.toString());
	}

	private void auditLog(String msg) {
		sb.append(msg);
		sb.append("\n");
	}

	public HashMap<String, Object> getParams() {
		return params;
	}

	public void setParams(HashMap<String, Object> params) {
		this.params = params;
	}

	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public String getReqType() {
		return reqType;
	}

	public void setReqType(String reqType) {
		this.reqType = reqType;
	}

	public long getRespTime() {
		return respTime;
	}

	public void setRespTime(long respTime) {
		this.respTime = respTime;
	}

	public String getAuditId() {
		return auditId;
	}

	public void setAuditId(String auditId) {
		this.auditId = auditId;
	}

	/**
	 * True when the value holds at least one whitespace character anywhere, which decides quoting
	 * in getFormattedString.
	 */
	public boolean spaceChecker(String value) {
		int count = 0;
		Pattern pat = Pattern.compile("\\s");
		Matcher mat = pat.matcher(value);
		boolean hasSpace = mat.find();
		return hasSpace;
	}

}
