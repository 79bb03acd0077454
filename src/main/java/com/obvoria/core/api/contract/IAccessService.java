/*
 * Declares the operations a storage back end offers: authentication, upload, download and sharing
 * of a ResourceBean, lookup of folder metadata and account details, reading, setting and
 * refreshing the access token, and pausing, resuming or aborting a transfer. The transfer methods
 * take the progress listener type from the application.driveservices package, not the
 * IProgressIndicator declared in the contract package. Each upload and download has a form with a
 * listener and a form without one.
 */
package com.obvoria.core.api.contract;

import com.obvoria.core.api.bean.ResourceBean;
import com.obvoria.core.api.bean.drive.user.AccountBean;
import com.obvoria.core.api.bean.drive.user.MetadataBean;
import com.obvoria.core.api.exception.SBException;

public interface IAccessService {
	
	abstract void authenticate();
	
	abstract ResourceBean uploadFile(ResourceBean resource) throws SBException;
	
	abstract ResourceBean uploadFile(ResourceBean resource,com.obvoria.core.application.driveservices.IProgressIndicator listner) throws SBException;
	
	abstract ResourceBean shareFile(ResourceBean resourceBean, com.obvoria.core.application.driveservices.IProgressIndicator listener) throws SBException;
	
	abstract ResourceBean downloadFile(ResourceBean resource) throws SBException;
	
	abstract ResourceBean downloadFile(ResourceBean resource,com.obvoria.core.application.driveservices.IProgressIndicator listner) throws SBException;
	
	abstract MetadataBean getMetadata(String path) throws SBException;

	abstract AccountBean getAccountInfo()throws SBException;
	
	abstract String refreshAccessToken();
	
	abstract String getAccessToken() throws SBException;
	
	abstract void setAccessToken(String actoken);

	/**
	 * Pause, resume and abort each get only the listener, and report through the returned boolean
	 * whether they acted.
	 */
	abstract boolean pauseFileProcess(com.obvoria.core.application.driveservices.IProgressIndicator listener);

	abstract boolean resumeFileProcess(com.obvoria.core.application.driveservices.IProgressIndicator listener);

	abstract boolean abortFileProcess(com.obvoria.core.application.driveservices.IProgressIndicator listener);

}
