/*
 * Declares the options for one upload as paired getters and setters: local path and whether it is
 * a directory, security flag and password, recipient, note, printing and print address, file size
 * and the chosen file names.
 */
package com.obvoria.core.bean;

import java.util.List;

public interface ISBUploadParams {
	boolean isSecure();
	void setSecure(boolean secure);
	
	String getFilePath();
	void setFilePath(String filePath);
	
	boolean isDirectory();
	void setDirectory(boolean directory);
	
	String getNote();
	void setNote(String note);
	
	String getPassword();
	void setPassword(String password);
	
	String getTo();
	void setTo(String to);
	
	boolean isPrint();
	void setPrint(boolean print);
	
	String getPrintAddress();
	void setPrintAddress(String printAddress);
	
	/**
	 * Boxed Long, so an implementation may hold null here, unlike the primitive flags.
	 */
	Long getFileSize();
	void setFileSize(Long fileSize);
	
	List<String> getSelectedFileNames();
	void setSelectedFileNames(List<String> selectedFileNames);
}
