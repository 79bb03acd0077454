/*
 * Declares file operations that zip or unzip an ISBFile, split it into several parts, and resolve
 * duplicate local paths.
 */
package com.obvoria.core.bean;

import com.obvoria.core.network.application.ISBFile;

public interface ISBFileService {

	public ISBFile zip(ISBFile isbFile);
	public ISBFile unzip(ISBFile isbFile);
	public ISBFile[] partialize(ISBFile isbFile);
	public String duplicateFileHandler(String localFilePath, int attempt);
	
}
