/*
 * Keeps an audit context (user action, flow and two random trace keys) per thread group in one
 * static map, so code on any thread of that group can read it without passing it along. A caller
 * builds an instance and registers it with setUserActions. It then reads it through getAuditHelper
 * or the getRequest and getAudit helpers, and removes it with clear. Local host name, IP address
 * and MAC address come from InetAddress and NetworkInterface; the last two are resolved once, when
 * the class loads.
 */
package com.obvoria.core.utils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public  class AuditHelper {
	
	
	
	/**
	 * flowId and ua_id get separate random trace keys from the two-argument constructor; the
	 * three-argument constructor leaves them null until set.
	 */
	private String flowId;
	private String ua_id;
	private String txnId;
	
	/**
	 * Resolves the name again on each call and returns null when the local host cannot be
	 * resolved.
	 */
	public static  String getHostName() {
	   	 String hostname = null;
			try {
				hostname = InetAddress.getLocalHost().getHostName();
			} catch (UnknownHostException e) {
				
				e.printStackTrace();
			}
			return hostname;
	  }
	 
	public static String getClientHost() {
		return getHostName();
	}

	/**
	 * Replaces the whole shared map, so every context registered in the old one is gone for later
	 * lookups.
	 */
	public static synchronized void setActionMap(Map<String, AuditHelper> actionMap) {
		AuditHelper.actionMap = actionMap;
	}

	public void setFlowId(String flowId) {
		this.flowId = flowId;
	}

	public void setUa_id(String ua_id) {
		this.ua_id = ua_id;
	}

	public String getTxnId() {
		return txnId;
	}

	public void setTxnId(String txnId) {
		this.txnId = txnId;
	}

	/**
	 * Keyed by thread group name, so all threads of one group share a single entry, and separate
	 * groups with the same name collide.
	 */
	private static Map<String, AuditHelper> actionMap = new HashMap<String, AuditHelper>();
	private String userAction;
	private String flow;
	private String requestType;
	/**
	 * Computed once during class initialization; stays null for the whole run if the local host
	 * could not be resolved then.
	 */
	private static final String LocalIp = getIpAddress();
	private static final String macAdd = getMacAddress();
	
	
	public static String getLocalip() {
		return LocalIp;
	}

	public static String getMacadd() {
		return macAdd;
	}

	public static  String getIpAddress() {
		InetAddress ip = null;
		 String ipAdd = null;
		try {
			ip = InetAddress.getLocalHost();
			ipAdd = ip.getHostAddress();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
		return ipAdd;
	}
	
	/**
	 * Null when the local host cannot be resolved or its interface has no readable hardware
	 * address.
	 */
	public static  String getMacAddress() {
		InetAddress ip;
		String macAdd = null;
		try {
			ip = InetAddress.getLocalHost();
			macAdd = AuditHelper.getMacAddress(ip);
        } catch (UnknownHostException e) {
			e.printStackTrace();
		}
		return macAdd;
	}
	
	public String getFlowId() {
		return flowId;
	}

	public String getUa_id() {
		return ua_id;
	}

	public AuditHelper(String ua, String flow){
		super();
		this.userAction = ua;
		this.flow = flow;
		// Two calls give two independent UUIDs, so ua_id and flowId differ.
		this.ua_id = getTraceKey();
		this.flowId = getTraceKey();
	}
	
	public AuditHelper(String ua, String flow, String requestType){
		super();
		this.userAction = ua;
		this.flow = flow;
		this.requestType = requestType;
	}

	public String getUserAction() {
		return userAction;
	}

	public void setUserAction(String userAction) {
		this.userAction = userAction;
	}

	public String getFlow() {
		return flow;
	}

	public void setFlow(String flow) {
		this.flow = flow;
	}

	public String getRequestType() {
		return requestType;
	}

	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}
	
	public static synchronized Map<String, AuditHelper> getActionMap(){
		return actionMap;
	}
	
	/**
	 * The first registration for a group wins; a later call for the same group name is ignored
	 * without notice, so clear must run before a new context can take its place.
	 */
	public static synchronized void setUserActions(AuditHelper tracker){
		if (!actionMap.containsKey(Thread.currentThread().getThreadGroup().getName()))
			actionMap.put(Thread.currentThread().getThreadGroup().getName(), tracker);
	}

	public static synchronized void setUserActions(ThreadGroup threadGroup,AuditHelper tracker){
		if (!actionMap.containsKey(threadGroup.getName()))
			actionMap.put(threadGroup.getName(), tracker);
		else
			System.out.println("ActionMap already contains the thread.");
		
	}
	

	
	/**
	 * Returns null when the calling thread's group has no registered context, which
	 * getRequestUserAction and getRequestFlow pass on as a null result.
	 */
	public static synchronized AuditHelper getAuditHelper(){
		return actionMap.get(getMapKey());
	}
	
	public static synchronized void clear(){
		actionMap.remove(getMapKey());
	}
	
	/**
	 * Swaps in a new map instead of emptying the old one, so a map obtained earlier from
	 * getActionMap still holds the old entries.
	 */
	public static synchronized void clearAll(){
		actionMap = new HashMap<String, AuditHelper>();
	}
	public static String getRequestUserAction(){
		String ua = null;
		AuditHelper auditHelper=getAuditHelper();
		if(auditHelper != null)
			ua = auditHelper.getUserAction();
		return ua;
	}
	
	public static String getRequestFlow(){
		String ua = null;
		AuditHelper auditHelper=getAuditHelper();
		if(auditHelper != null)
			ua = auditHelper.getFlow();
		return ua;
	}
	
	private static String getMapKey(){
		return Thread.currentThread().getThreadGroup().getName();
	}
	
	/**
	 * An upper-cased random UUID string, 36 characters with dashes.
	 */
	private String getTraceKey(){
		StringBuffer sbf =new StringBuffer(256);
		sbf.append(UUID.randomUUID().toString().toUpperCase());
		return sbf.toString();
	}
	
	 /**
	 * Get the hardware (MAC) address of the network interface bound to the specified host address.
	 * @param ip Host address
	 * @return MAC address as dash-separated hex bytes, or null if it cannot be read
	 */
	public static String getMacAddress(InetAddress ip) {
	         String macAddress = null;
		     try {
		         NetworkInterface network = NetworkInterface.getByInetAddress(ip);
		         // No interface bound to the address, or one without a hardware address, yields
		         // null.
		         byte[] mac = network != null ? network.getHardwareAddress() : null;
		         if (mac == null) {
		             return null;
		         }
		 
		         StringBuilder sb = new StringBuilder();
		         for (int i = 0; i < mac.length; i++) {
		              // Each byte becomes two upper-case hex digits, with negative bytes read as
		              // unsigned, so bytes 0, 27 and -1 give 00-1B-FF, with no dash after the
		              // last.
		              sb.append(String.format("%02X%s", mac[i], (i < mac.length - 1) ? "-" : ""));      
		   
		          }
		          macAddress = sb.toString();
		 
		        }
		       catch (SocketException e) {
		         e.printStackTrace();
		       }
		   return macAddress;
	}
	
	
	/**
	 * Fixed order: 0 flowId, 1 ua_id, 2 flow, 3 userAction, 4 current thread name; null instead of
	 * an array when no context is registered.
	 */
	public static String[] getAuditHelperParams(){
		
		String[] list = null;
		AuditHelper auditHelper = getAuditHelper();
		if(auditHelper != null){
			String flowId= auditHelper.getFlowId();
			String userActionId= auditHelper.getUa_id();
			String flow= auditHelper.getFlow();
			String userAction= auditHelper.getUserAction();
			String threadName = Thread.currentThread().getName();
			list = new String[5];
			
			list[0]=flowId;
			list[1]=userActionId;
			list[2]=flow;
			list[3]=userAction;
			list[4]=threadName;
		}
		return list;
	}
	
	
	
	/**
	 * Returns an empty map, never null, when no context is registered for the current group.
	 */
	public static Map<String, Object> getAuditParamsMaps(){
		Map<String, Object> map = new HashMap<String, Object>();
		AuditHelper auditHelper = getAuditHelper();
		if(auditHelper != null){
			// TXN_ID comes from StringUtils.getTxnId, not from the context's own txnId field.
			map.put("TXN_ID", StringUtils.getTxnId());
			map.put("UA", auditHelper.getUserAction());
			map.put("FLOW", auditHelper.getFlow());
			map.put("THREAD_ID", Thread.currentThread().getId()+"");
			map.put("UA_ID", auditHelper.getUa_id());
			map.put("FLOW_ID", auditHelper.getFlowId());
		}
     return map;
	}

	public static void main(String[] args) {
		String string = null;
		try {
			string = InetAddress.getLocalHost().getCanonicalHostName();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
	}
	
}
