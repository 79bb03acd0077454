/*
 * Contract for tracking one transfer and showing it in the UI. It links the record views and
 * resource bean for the file, holds the total size, uploaded size, file size and start time, and
 * keeps the paused and done flags along with the job type and uploader object.
 * ProgressOutputStream calls onProgress with a whole percent and setProgress with the bytes
 * counted so far. managePauseAndResume takes an indicator, the uploader and whether the transfer
 * is an upload.
 */
package com.obvoria.core.application.driveservices;

import com.obvoria.core.api.bean.ResourceBean;
import com.obvoria.core.api.ui.Job;
import com.obvoria.core.gui.QuickUploads.ISmallViewGrid;
import com.obvoria.core.gui.QuickUploads.QuickRecordGUI;
import com.obvoria.core.gui.RecordGUI;

public interface IProgressIndicator {
	RecordGUI getRec();
	void setRec(RecordGUI rec);
	QuickRecordGUI getQrgui();
	void setQrgui(QuickRecordGUI qrgui);
	ISmallViewGrid getIsvg();
	void setIsvg(ISmallViewGrid isvg);
	ResourceBean getResourceBean();
	void setResourceBean(ResourceBean resourceBean);
	long getFileTotalSize();
	void setFileTotalSize(long fileTotalSize);
	long getUploadedSize();
	void setUploadedSize(long uploadedSize);
	Long getStartTmstmp();
	void setStartTmstmp(Long startTmstmp);
	long getFileSize();
	void setFileSize(long fileSize);
	void setProgress(long writtenLength);
	void onProgress(float progress);
	boolean isPaused();
	boolean isDone();
	void setPaused(boolean flag);
	void setDone(boolean flag);
	Job.JobType getJobtype();
	void setJobtype(Job.JobType jobtype);
	Object getUploader();
	void setUploader(Object uploader);
	void managePauseAndResume(IProgressIndicator pl, Object uploader, boolean isUpload);
}
