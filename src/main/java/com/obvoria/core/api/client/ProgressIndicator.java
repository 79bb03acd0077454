/*
 * Tracks one upload or download job and mirrors its progress into whichever of three grid rows are
 * attached: a RecordGUI, a small-view row and a quick-upload row. The caller sets the sizes, start
 * timestamp and rows, then feeds byte counts through setProgress or progressListener. Those
 * compute a percentage and a remaining-time label and push both to every attached row.
 */
package com.obvoria.core.api.client;

import com.obvoria.core.api.contract.IProgressIndicator;
import com.obvoria.core.api.ui.Job;
import com.obvoria.core.application.driveservices.IRecordGUI;
import com.obvoria.core.gui.QuickUploads.ISmallViewGrid;
import com.obvoria.core.gui.QuickUploads.QuickRecordGUI;
import com.obvoria.core.gui.QuickUploads.SmallViewGrid;
import com.obvoria.core.gui.RecordGUI;
import com.obvoria.core.network.application.ISBFile;
import com.obvoria.core.utils.FileUtils;

import java.awt.SystemColor;

public class ProgressIndicator implements IProgressIndicator {

	private RecordGUI rec;
	private QuickRecordGUI qrgui;
	private ISmallViewGrid isvg;
	/**
	 * Stored as Object, so callers must cast it back to their own uploader type.
	 */
	private Object uploader;
	private ISBFile SBFile;
	private long fileTotalSize;
	private long fileSize;
	/**
	 * Bytes finished before the current count; getAverageProgress adds this to each new count.
	 */
	private long uploadedSize;
	private Long startTmstmp;
	private boolean done;
	private boolean paused;
	private Job.JobType jobtype;

	@Override
	public boolean isPaused() {
		return paused;
	}
	
	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	@Override
	public boolean isDone() {
		return done;
	}
	
	public void setDone(boolean done) {
		this.done = done;
	}

	@Override
	public Long getStartTmstmp() {
		return startTmstmp;
	}

	@Override
	public void setStartTmstmp(Long startTmstmp) {
		this.startTmstmp = startTmstmp;
	}

	@Override
	public RecordGUI getRec()
	{
		return rec;
	}

	@Override
	public void setRec(RecordGUI rec)
	{
		this.rec = rec;
	}

	@Override
	public ISBFile getSBFile() {
		return SBFile;
	}

	@Override
	public void setSBFile(ISBFile sBFile) {
		this.SBFile = sBFile;
	}

	@Override
	public QuickRecordGUI getQrgui()
	{
		return qrgui;
	}

	@Override
	public void setQrgui(QuickRecordGUI qrgui)
	{
		this.qrgui = qrgui;
	}

	@Override
	public ISmallViewGrid getIsvg()
	{
		return isvg;
	}

	@Override
	public void setIsvg(ISmallViewGrid isvg)
	{
		this.isvg = isvg;
	}

	@Override
	public long getFileTotalSize()
	{
		return fileTotalSize;
	}

	@Override
	public void setFileTotalSize(long fileTotalSize)
	{
		this.fileTotalSize = fileTotalSize;
	}

	@Override
	public Job.JobType getJobtype()
	{
		return jobtype;
	}

	@Override
	public void setJobtype(Job.JobType jobtype)
	{
		this.jobtype = jobtype;
	}

	@Override
	public long getUploadedSize()
	{
		return uploadedSize;
	}

	@Override
	public void setUploadedSize(long uploadedSize)
	{
		this.uploadedSize = uploadedSize;
	}

	@Override
	public long getFileSize()
	{
		return fileSize;
	}

	@Override
	public Object getUploader()
	{
		return uploader;
	}

	@Override
	public void setUploader(Object uploader)
	{
		this.uploader = uploader;
	}

	/**
	 * Prefers the RecordGUI row and otherwise casts the small-view row, which must then be a
	 * SmallViewGrid. The quick-upload row is never returned, and with neither of the other two set
	 * the result is null.
	 */
	public IRecordGUI getGridRow() {
		IRecordGUI trayRow=null;
		if(rec!=null)
		{
			trayRow=rec;
		} 
		else if(isvg!=null)
		{
			trayRow=(SmallViewGrid)isvg;
		}
		return trayRow;
	}

	public void updateProgressStatus(int progress,String timeStatus)
	{
		// Each row is updated independently, so any mix of the three may be attached.
		if(rec!=null)
		{
			rec.getProgressBar().setValue(progress);
			rec.getProgressBar().setForeground(SystemColor.textHighlight);
			rec.getProgressBar().setStringPainted(true);
			rec.getTimeStatus().setText(timeStatus);
			rec.getTimeStatus().setVisible(true);
		}
		if(isvg!=null)
		{
			isvg.getProgressBar().setValue(progress);
			isvg.getProgressBar().setForeground(SystemColor.textHighlight);
			isvg.getProgressBar().setStringPainted(true);
			isvg.getTimeStatus().setText(timeStatus);
			isvg.getTimeStatus().setVisible(true);
		}
		if(qrgui!=null)
		{
			qrgui.getProgressBar().setValue(progress);
			qrgui.getProgressBar().setForeground(SystemColor.textHighlight);
			qrgui.getProgressBar().setStringPainted(true);
			qrgui.getTimeStatus().setText(timeStatus);
			qrgui.getTimeStatus().setVisible(true);
		}
	}

	@Override
	public void setFileSize(long fileTotalUploadSize) {
		this.fileSize = fileTotalUploadSize;
	}

	/**
	 * Returns the truncated percent of fileTotalSize reached: 300 already uploaded plus 200 now,
	 * over 1000, gives 50. A zero total divides to infinity or NaN in float, which the cast turns
	 * into Integer.MAX_VALUE or 0 instead of throwing.
	 */
	public int getAverageProgress(long bytesDone)
	{
		bytesDone = uploadedSize+bytesDone;
		float progressStatus=((float)bytesDone/fileTotalSize)*100;
		return (int)progressStatus;
	}

	public void progressListener(long done) {
		// FileUtils estimates the remaining milliseconds from this count, the total size and the
		// start time, then formats them for the label.
		long pendingTime=FileUtils.getPendingTime(done,fileTotalSize,startTmstmp);
		String timeStatus = FileUtils.convertMillis(pendingTime);
		updateProgressStatus(getAverageProgress(done),timeStatus);
	}

	@Override
	public void setProgress(long done) {
		long pendingTime=FileUtils.getPendingTime(done,fileTotalSize,startTmstmp);
		String timeStatus = FileUtils.convertMillis(pendingTime);
		updateProgressStatus(getAverageProgress(done),timeStatus);
	}
}
