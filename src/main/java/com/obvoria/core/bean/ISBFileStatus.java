package com.obvoria.core.bean;

import com.obvoria.core.application.driveservices.IProgressIndicator;
import com.obvoria.core.network.application.ISBFile;

/*
 * This is the service to get status of the file to be uploaded
 * 
 */
public interface ISBFileStatus {
	public IProgressIndicator getProgressIndicator();
	public void setProgressIndicator(IProgressIndicator progressIndicator);
	/**
	 * Typed as Object, so implementations and callers must agree on the concrete type and cast it
	 * themselves.
	 */
	public void setAccessServices(final Object accessServices);
	public Object getAccessServices();
	public Object getUploader();
	public void setUploader(Object uploader);
	
	public ISBFile getSbFile();
	public void setSbFile(ISBFile sbFile);
	
}
