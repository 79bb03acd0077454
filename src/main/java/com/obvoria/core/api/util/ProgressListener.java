/*
 * Prints transfer progress to the console. onProgress truncates the reported percentage to an int,
 * stores it as the current progress and prints it when it is above lastPercent, which
 * setStartPoint seeds. The class also carries the FileInfo and plain transfer state (sizes, start
 * time, paused and done flags) behind simple accessors for subclasses to read and write.
 */
package com.obvoria.core.api.util;

import com.obvoria.core.network.application.FileInfo;

public class ProgressListener implements IProgressListener {

	public int percent = 0;
	public int lastPercent = 0;
	public FileInfo fileInfo = null;
	// Transfer state kept for the drive services' ProgressIndicator, which extends this class.
	protected long fileTotalSize;
	protected long fileSize;
	protected long uploadedSize;
	protected Long startTmstmp;
	protected boolean paused;
	protected boolean done;
	
	@Override
	public void onProgress(float percentage) {
		// The cast drops the fraction, so 42.9 is stored and returned by getProgress as 42.
		percent = (int) percentage;
		// Only setStartPoint changes lastPercent; this method never raises it, so with a start
		// point of 10, two calls with 11 both print.
		if(lastPercent<percent)
			System.out.println(percent + "% Done");
	}

	@Override
	public int getProgress() {
		return percent;
	}
	
	@Override
	public void setStartPoint(int startPoint) {
		lastPercent = startPoint;
	}

	@Override
	public FileInfo getFileInfo() {
		return fileInfo;
	}

	@Override
	public void setFileInfo(FileInfo fileInfo) {
		this.fileInfo = fileInfo;
	}

	public long getFileTotalSize() {
		return fileTotalSize;
	}

	public void setFileTotalSize(long fileTotalSize) {
		this.fileTotalSize = fileTotalSize;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public long getUploadedSize() {
		return uploadedSize;
	}

	public void setUploadedSize(long uploadedSize) {
		this.uploadedSize = uploadedSize;
	}

	public Long getStartTmstmp() {
		return startTmstmp;
	}

	public void setStartTmstmp(Long startTmstmp) {
		this.startTmstmp = startTmstmp;
	}

	public boolean isPaused() {
		return paused;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	public boolean isDone() {
		return done;
	}

	public void setDone(boolean done) {
		this.done = done;
	}

}
