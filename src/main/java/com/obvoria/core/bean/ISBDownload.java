/*
 * Declares a download that can be started and that supplies a thumbnail URL.
 */
package com.obvoria.core.bean;

public interface ISBDownload {
	
	void startDownload();
	
	String getThumbnailURL();
}
