/*
 * Declares a sharing service that holds the receivers as IProfile entries along with a note. It
 * shares a file by upload id or through a config file, and it reports note availability and the
 * receivers' emails as one string.
 */
package com.obvoria.core.application.driveservices;

import com.obvoria.core.network.application.ISBFile;
import com.obvoria.core.network.user.IConfigFile;

import java.util.List;

public interface IShareService {

	
	
	public void shareWSFile(ISBFile sbFile,String uploadId);
	
	public boolean getNoteAvailability();
	
	public String share(IConfigFile config) ;
	
	public List<IProfile> getReceivers();

	public void setReceivers(List<IProfile> receivers);

	String getNote();

	void setNote(String note);

	public String getEmails() ;




}
