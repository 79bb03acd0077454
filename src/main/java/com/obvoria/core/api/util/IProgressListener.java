/*
 * Contract for receiving transfer progress as a percentage, setting the point progress starts
 * from, and attaching the FileInfo of the file being transferred.
 */
package com.obvoria.core.api.util;

import com.obvoria.core.network.application.FileInfo;

public interface IProgressListener {
	public void onProgress(float progressValue);
	public int getProgress();
	public void setStartPoint(int startPoint);
	public FileInfo getFileInfo();
	public void setFileInfo(FileInfo fileInfo);
	
}
