/*
 * Turns byte counts from a transfer into progress shown on up to three kinds of row: a RecordGUI,
 * an ISmallViewGrid and a QuickRecordGUI, each updated only when set. Each setProgress call
 * becomes an UpdateProgressThread on the Swing event thread. That thread adds the already uploaded
 * size, computes the percent and remaining time, and writes them to every attached row. Pause
 * state and the uploader are pushed into the rows as well. fileTotalSize, uploadedSize,
 * startTmstmp, percent and paused are inherited from ProgressListener.
 */
package com.obvoria.core.application.driveservices;

import com.obvoria.core.api.bean.ResourceBean;
import com.obvoria.core.api.util.ProgressListener;
import com.obvoria.core.api.ui.Job;
import com.obvoria.core.gui.QuickUploads.ISmallViewGrid;
import com.obvoria.core.gui.QuickUploads.QuickRecordGUI;
import com.obvoria.core.gui.QuickUploads.SmallViewGrid;
import com.obvoria.core.gui.RecordGUI;
import com.obvoria.core.utils.FileUtils;

import java.awt.SystemColor;

import javax.swing.SwingUtilities;

public class ProgressIndicator extends ProgressListener implements
		IProgressIndicator {

	private RecordGUI rec;
	private QuickRecordGUI qrgui;
	private ISmallViewGrid isvg;
	private Object uploader;
	private ResourceBean resourceBean;

	private Job.JobType jobtype;

	public RecordGUI getRec() {
		return rec;
	}

	public void setRec(RecordGUI rec) {
		this.rec = rec;
	}

	public ResourceBean getResourceBean() {
		return resourceBean;
	}

	public void setResourceBean(ResourceBean resourceBean) {
		this.resourceBean = resourceBean;
	}

	public QuickRecordGUI getQrgui() {
		return qrgui;
	}

	public void setQrgui(QuickRecordGUI qrgui) {
		this.qrgui = qrgui;
	}

	public ISmallViewGrid getIsvg() {
		return isvg;
	}

	public void setIsvg(ISmallViewGrid isvg) {
		this.isvg = isvg;
	}

	public Job.JobType getJobtype() {
		return jobtype;
	}

	public void setJobtype(Job.JobType jobtype) {
		this.jobtype = jobtype;
	}

	

	public Object getUploader() {
		return uploader;
	}

	public void setUploader(Object uploader) {
		this.uploader = uploader;
	}

	/**
	 * Prefers the RecordGUI and returns the small grid only when no RecordGUI is set, casting it
	 * to SmallViewGrid, so an ISmallViewGrid of another class throws ClassCastException. Returns
	 * null when neither is set, and the QuickRecordGUI is never returned.
	 */
	public IRecordGUI getGridRow() {
		IRecordGUI trayRow = null;
		if (this.rec != null) {
			trayRow = rec;
		} else if (this.isvg != null) {
			trayRow = (SmallViewGrid) isvg;
		}
		return trayRow;
	}

	public void updateProgressStatus(int progress, String timeStatus) {

		if (this.rec != null) {
			this.rec.getProgressBar().setValue(progress);
			this.rec.getProgressBar().setForeground(SystemColor.textHighlight);
			this.rec.getProgressBar().setStringPainted(true);
			this.rec.getTimeStatus().setText(timeStatus);
			this.rec.getTimeStatus().setVisible(true);
		}
		if (this.isvg != null) {
			this.isvg.getProgressBar().setValue(progress);
			this.isvg.getProgressBar()
					.setForeground(SystemColor.textHighlight);
			this.isvg.getProgressBar().setStringPainted(true);
			this.isvg.getTimeStatus().setText(timeStatus);
			this.isvg.getTimeStatus().setVisible(true);
		}
		if (this.qrgui != null) {
			this.qrgui.getProgressBar().setValue(progress);
			this.qrgui.getProgressBar().setForeground(
					SystemColor.textHighlight);
			this.qrgui.getProgressBar().setStringPainted(true);
			this.qrgui.getTimeStatus().setText(timeStatus);
			this.qrgui.getTimeStatus().setVisible(true);
		}
	}

	/**
	 * Float percent, truncated: 512 of 1024 bytes gives 50, and 1023 of 1024 gives 99. 0 of 0
	 * bytes yields NaN, which the int cast turns into 0.
	 */
	public int getAverageProgress(long bytesDone) {
		float progressStatus = ((float) bytesDone / (float) fileTotalSize * 100);
		return (int) progressStatus;

	}

	@Override
	public void onProgress(float percentage) {
		// Only stores the truncated percent; no row is touched.
		percent = (int) percentage;
	}

	@Override
	public void setProgress(long done) {
		// Returns at once. The UI update is queued on the event dispatch thread, in call order.
		SwingUtilities.invokeLater(new UpdateProgressThread(done));
	}

	public void processProgressStatus(long done) {

		// The bytes reported in this call are added to uploadedSize. For example, 300 already
		// uploaded plus 200 now on a 1000-byte file gives 500, shown as 50.
		done = uploadedSize + done;
		// Totals past the file size are dropped, which leaves the last shown progress in place.
		if (done <= fileTotalSize) {
			long pendingTime = FileUtils.getPendingTime(done, fileTotalSize,
					startTmstmp);
			String timeStatus = FileUtils.convertMillis(pendingTime);
			updateProgressStatus(getAverageProgress(done), timeStatus);
		}
	}

	@Override
	public void setPaused(boolean paused) {
		this.paused = paused;
		if (this.getRec() != null) {
			this.getRec().setPaused(paused);
		}
		if (this.getIsvg() != null) {
			this.getIsvg().setPaused(paused);
		}
		// A QuickRecordGUI gets no paused flag; only this indicator and the other two rows change.
		if (this.getQrgui() != null) {
		}

	}

	@Override
	public void managePauseAndResume(IProgressIndicator progressIndicator,
			Object uploader, boolean isUpload) {
		
		// Acts on the indicator passed in, not on this one, and stores the uploader before the
		// rows are linked. The QuickRecordGUI gets no upload flag.
		progressIndicator.setUploader(uploader);
		if (progressIndicator.getRec() != null) {
			IRecordGUI rec = progressIndicator.getRec();
			rec.setUpload(isUpload);
			rec.setProgressIndicator(progressIndicator);

		}

		// For SmallViewGrid
		if (progressIndicator.getIsvg() != null) {
			ISmallViewGrid isvg = progressIndicator.getIsvg();
			isvg.setUpload(isUpload);
			isvg.setProgressIndicator(progressIndicator);
		}

		// For QuickRecordGUI
		if (progressIndicator.getQrgui() != null) {
			QuickRecordGUI qrgui = progressIndicator.getQrgui();
			qrgui.setProgressIndicator(progressIndicator);
		}

	}

	/**
	 * Carries one byte count to the event thread; each instance is run once by invokeLater.
	 */
	class UpdateProgressThread implements Runnable {

		Long bytesDone;

		UpdateProgressThread(Long bytesDone) {
			this.bytesDone = bytesDone;
		}

		public void run() {
			processProgressStatus(this.bytesDone);
		}
	}
}
