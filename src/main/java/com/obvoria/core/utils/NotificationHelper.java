/*
 * Builds bug-report and feedback emails as a template file name plus a map of template values, and
 * hands each one to SendMail on a new thread. submitBugReport fills every audit field it cannot
 * get with "Not Found" and adds host and network details from static AuditHelper calls. Both
 * methods address the mail to the comma-separated list in Constant.REPORT_BUG_TO. Neither waits
 * for delivery: they return once the sending thread has started.
 */
package com.obvoria.core.utils;

import com.obvoria.core.constants.Constant;
import com.obvoria.foundation.email.EmailBean;

import java.util.HashMap;
import java.util.Map;

public class NotificationHelper {

	
	public static final String FEEDBACK_NOTIFICATION = "FeedbackNotification.html.ftl";
	public static final String FEEDBACK_NOTIFICATION_USER = "FeedbackNotificationUser.html.ftl";
	
	public static final String BUG_NOTIFICATION = "BugNotification.html.ftl";
	/**
	 * Template that submitBugReport puts into every bug-report email.
	 */
	public static final String BUG_NOTIFICATION_CLIENT = "BugNotificationClient.html.ftl";

	/**
	 * Passes a null title, so the subject gets the default "Client Error report." text.
	 */
	public static void submitBugReport(String from, String errorMessage,AuditHelper auditHelper) throws Exception{
		submitBugReport(from, errorMessage, auditHelper,null);
	}
	
	public static void submitBugReport(String from, String errorMessage,AuditHelper auditHelper,String errorTitle) throws Exception{
		
		String ua_id = null;
		String flow_id = null;
		String txn_id = null;
		
		String ua = null;
		String flow = null;
		String request = null;
		
		String clientHostName =  null;
		
		
		// A null or empty sender becomes APPLICATION_NAME followed by "_DSK", so the USER_EMAIL
		// entry is never empty.
		if(StringUtils.isEmpty(from))
			from = Constant.APPLICATION_NAME + "_DSK";
		
		
		EmailBean emailBean = new EmailBean();
		
		String completeContextPath = Constant.SERVER_CONTEXT_PATH;
		Map<String, Object> bodyObjects = new HashMap<String, Object>();
		
		// With no audit helper, all six audit values stay null and each one is then replaced by
		// "Not Found".
		if(auditHelper != null){
			ua_id = auditHelper.getUa_id();
			flow_id = auditHelper.getFlowId();
			txn_id = auditHelper.getTxnId();
			
			ua = auditHelper.getUserAction();
			flow = auditHelper.getFlow();
			request = auditHelper.getRequestType();
		}
		
		// Each missing value gets the same placeholder, so the template receives a non-empty
		// string for every audit key.
		if(StringUtils.isEmpty(ua_id))
			ua_id = "Not Found";
		
		if(StringUtils.isEmpty(flow_id))
			flow_id = "Not Found";
		
		if(StringUtils.isEmpty(txn_id))
			txn_id = "Not Found";
		
		if(StringUtils.isEmpty(ua))
			ua = "Not Found";
		
		if(StringUtils.isEmpty(flow))
			flow = "Not Found";
		
		if(StringUtils.isEmpty(request))
			request = "Not Found";
		
		
		
		// clientHostName is never assigned above, so this check always passes and contextPath is
		// always put into the map.
		if(StringUtils.isEmpty(clientHostName))
			bodyObjects.put("contextPath", completeContextPath);
		
		bodyObjects.put("NOTE", errorMessage);
		bodyObjects.put("USER_EMAIL", from);
		bodyObjects.put("LOGO_IMAGE",  Constant.LOGO_NAME);
		
		// These values come from static AuditHelper calls, so they are filled even when
		// auditHelper is null.
		bodyObjects.put("LOCAL_IP",  AuditHelper.getIpAddress());
		bodyObjects.put("MAC_ADD",  AuditHelper.getMacAddress());
		
		bodyObjects.put("UA_ID", ua_id);
		bodyObjects.put("FLOW_ID", flow_id);
		bodyObjects.put("TXN_ID", txn_id);
		
		bodyObjects.put("UA", ua);
		bodyObjects.put("FLOW", flow);
		bodyObjects.put("REQ_TYPE", request);
		
		bodyObjects.put("C_HOST_NAME", AuditHelper.getClientHost());
		
		
		String[] bugReportRecipients = null;
		// A null setting leaves the recipient array null. The split does not trim, so "a,b" gives
		// ["a","b"] but "a, b" gives ["a"," b"] with a leading space.
		if (Constant.REPORT_BUG_TO != null) {
			bugReportRecipients = Constant.REPORT_BUG_TO.split(",");
		}
		
		emailBean.setBodyObjects(bodyObjects);
		String bodyFtlTemplatePath = BUG_NOTIFICATION_CLIENT;
		emailBean.setBodyFtlTemplatePath(bodyFtlTemplatePath);
		emailBean.setToRecipient(bugReportRecipients);
		
		if(StringUtils.isEmpty(errorTitle)){
			errorTitle = "Client Error report.";
		}
		
		// With title T this gives "[" + APPLICATION_NAME + "] T".
		emailBean.setSubject("["+Constant.APPLICATION_NAME+ "] " +errorTitle);
		emailBean.setMailType("submitBugReport");

		// Sending runs on its own thread, so a failed send is handled inside SendMail and is never
		// thrown to this caller.
		Thread thread = new Thread(new SendMail(emailBean));
		thread.start();
	}
	
	public static void submitFeedBackReport(String from, String errorMessage){
		EmailBean emailBean = new EmailBean();
		
		String completeContextPath = Constant.SERVER_CONTEXT_PATH;
		Map<String, Object> bodyObjects = new HashMap<String, Object>();
		
		bodyObjects.put("contextPath", completeContextPath);
		bodyObjects.put("NOTE", errorMessage);
		bodyObjects.put("USER_EMAIL", from);
		bodyObjects.put("USER_NAME", "Dear User");
		bodyObjects.put("LOGO_IMAGE",  Constant.LOGO_NAME);
		
		emailBean.setBodyObjects(bodyObjects);
		String bodyFtlTemplatePath = FEEDBACK_NOTIFICATION;
		emailBean.setBodyFtlTemplatePath(bodyFtlTemplatePath);
		// Unlike submitBugReport there is no null check here, so a null REPORT_BUG_TO throws
		// NullPointerException before any thread starts.
		String[] userFeedbackRecipient =  Constant.REPORT_BUG_TO.split(",");
		emailBean.setToRecipient(userFeedbackRecipient);
		emailBean.setSubject("[" + Constant.APPLICATION_NAME + "]"+ " feedback from " + from);
		emailBean.setMailType("FeedBackReport");

		Thread thread = new Thread(new SendMail(emailBean));
		thread.start();
	}

}
