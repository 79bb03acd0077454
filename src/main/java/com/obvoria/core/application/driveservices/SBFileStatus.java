/*
 * Holds the state tied to one file transfer: the file, its uploader and service objects (typed
 * only as Object), and the IProgressIndicator that reports on it. Values are set through setters
 * and read back unchanged, and the accessServices pair reads and writes the service field.
 */
package com.obvoria.core.application.driveservices;

import com.obvoria.core.bean.ISBFileStatus;
import com.obvoria.core.network.application.ISBFile;

public class SBFileStatus implements ISBFileStatus {
	
	private ISBFile sbFile;	
	private Object uploader;	
	private IProgressIndicator progressIndicator;
	private Object service;
	
	public ISBFile getSbFile() {
		return sbFile;
	}
	public void setSbFile(ISBFile sbFile) {
		this.sbFile = sbFile;
	}
	public Object getUploader() {
		return uploader;
	}
	public void setUploader(Object uploader) {
		this.uploader = uploader;
	}
	public IProgressIndicator getProgressIndicator() {
		return progressIndicator;
	}
	public void setProgressIndicator(IProgressIndicator progressIndicator) {
		this.progressIndicator = progressIndicator;
	}
	public void setAccessServices(Object service) {
		this.service = service;
		
	}
	public Object getAccessServices() {
		return this.service;
	}

}
