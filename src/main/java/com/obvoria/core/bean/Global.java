/*
 * Each value is a static field with a static getter and setter, so every caller reads and writes
 * one shared copy. Nothing synchronizes access or resets the values, so each keeps whatever was
 * last set.
 */
package com.obvoria.core.bean;

/*
 * Global static state shared across the application.
 */
public class Global {

	/**
	 * Untyped, so readers must cast it back to whatever type was stored.
	 */
	private static Object object;
	/**
	 * All flags start false until set.
	 */
	private static boolean global,addAcct,isFile,logout;
	private static boolean isTwoWay;
	
	
	/**
	 * @param isTwoWay the isTwoWay to set
	 */
	public static void setTwoWay(boolean isTwoWay) {
		Global.isTwoWay = isTwoWay;
	}
	/**
	 * @return the isTwoWay
	 */
	public static boolean isTwoWay() {
		return isTwoWay;
	}
	public static boolean isLogout() {
		return logout;
	}
	public static void setLogout(boolean logoutgobal) {
		logout = logoutgobal;
	}
	public static boolean isFile() {
		return isFile;
	}
	public static void setFile(boolean isfile1) {
		isFile = isfile1;
	}	
	
	public static boolean getAddAcct() {
		return addAcct;
	}
	public static void setAddAcct(boolean addAcctgobal) {
		addAcct = addAcctgobal;
	}
	public static boolean getGlobal() {
		return global;
	}
	public static void setGlobal(boolean global) {
		Global.global = global;
	}
	public static Object getObject() {
		return object;
	}
	public static void setObject(Object obj) {
		object = obj;
	}
}
