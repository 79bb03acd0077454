package com.obvoria.core.client.oAuth;

import com.obvoria.core.api.bean.ResourceBean;
import com.obvoria.core.api.bean.drive.user.AccountBean;
import com.obvoria.core.api.bean.drive.user.MetadataBean;
import com.obvoria.core.api.exception.SBException;
import com.obvoria.core.application.driveservices.IProgressIndicator;

/**
 * These are drive operations on ResourceBean values; the overloads with an IProgressIndicator
 * report progress while a transfer runs.
 */
public interface IAccessService {
	/**
	 * Create folder for the user
	 * 
	 * @param resourceBean
	 * @throws SBException
	 */
	ResourceBean createFolder(ResourceBean resourceBean) throws SBException;

	/**
	 * upload file to obvoria folder
	 * 
	 * @param resource
	 */
	ResourceBean uploadFile(ResourceBean resource) throws SBException;

	ResourceBean shareFile(ResourceBean resourceBean, IProgressIndicator progress) throws SBException;
	
	/**
	 * 
	 * @param resourceBean
	 * @param progress
	 * @throws SBException
	 */
	ResourceBean uploadFile(ResourceBean resourceBean, IProgressIndicator progress) throws SBException;
	
	/**
	 * 
	 * @param fileBean
	 * @throws SBException
	 */
	ResourceBean downloadFile(ResourceBean fileBean) throws SBException;
	
	
	/**
	 * 
	 * @param fileBean
	 * @param progress
	 * @throws SBException
	 */
	ResourceBean downloadFile(ResourceBean fileBean, IProgressIndicator progress) throws SBException;
	
	
	
	MetadataBean getMetadata(String paramaeters) throws SBException;
	
	AccountBean getAccountInfo() throws SBException;
	
	/**
	 * This declares no SBException, so a failed delete cannot surface to callers as a checked
	 * exception.
	 */
	void deleteFile(String resourceId) ;

	/**
	 * Pause, resume and abort return a boolean instead of throwing, and act on the transfer tied
	 * to the given indicator.
	 */
	boolean pauseFileProcess(IProgressIndicator progress);

	boolean resumeFileProcess(IProgressIndicator progress);

	boolean abortFileProcess(IProgressIndicator progress);

	ResourceBean getFilefromCollection(ResourceBean fileBean, IProgressIndicator progressIndicator) throws SBException;
}
