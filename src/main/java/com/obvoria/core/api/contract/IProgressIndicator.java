/*
 * Describes the state of one file transfer as the UI sees it: total and per-file sizes, bytes
 * transferred so far, a start timestamp, a job type, and paused and done flags. It also links the
 * transfer to its file and to the GUI rows that display it. The uploader is held as a plain
 * Object.
 */
package com.obvoria.core.api.contract;

import com.obvoria.core.api.ui.Job;
import com.obvoria.core.gui.QuickUploads.ISmallViewGrid;
import com.obvoria.core.gui.QuickUploads.QuickRecordGUI;
import com.obvoria.core.gui.RecordGUI;
import com.obvoria.core.network.application.ISBFile;

public interface IProgressIndicator {

	public RecordGUI getRec();

	public void setRec(RecordGUI rec);

	public QuickRecordGUI getQrgui();

	public void setQrgui(QuickRecordGUI qrgui);

	public ISmallViewGrid getIsvg();

	public void setIsvg(ISmallViewGrid isvg);

	public ISBFile getSBFile();

	public void setSBFile(ISBFile sbFile);

	public long getFileTotalSize();

	public void setFileTotalSize(long fileTotalSize);

	public long getUploadedSize();

	public void setUploadedSize(long uploadedSize);

	/**
	 * The start timestamp is a boxed Long, so it can be null, unlike the primitive size fields.
	 */
	public Long getStartTmstmp();

	public void setStartTmstmp(Long tmstmp);

	public long getFileSize();

	public void setFileSize(long fileSize);

	public void setProgress(long uploadedSize);

	boolean isPaused();

	boolean isDone();

	Job.JobType getJobtype();

	void setJobtype(Job.JobType jobtype);

	Object getUploader();

	void setUploader(Object uploader);

}
