/*
 * Declares a record keyed by an id that holds a minimum and a latest version string, each kept
 * separately for Windows and Mac.
 */
package com.obvoria.core.application.driveservices;

public interface ISBPropertiesBean {

	public abstract String getId();

	public abstract void setId(String id);

	public abstract String getMinVersionWin();

	public abstract void setMinVersionWin(String minVersionWin);

	public abstract String getMinVersionMac();

	public abstract void setMinVersionMac(String minVersionMac);

	String getLatestVersionMac();

	void setLatestVersionMac(String latestVersionMac);

	String getLatestVersionWin();

	void setLatestVersionWin(String latestVersionWin);
}
