package com.obvoria.core.api.util;

import com.obvoria.core.application.driveservices.IProgressIndicator;

import java.io.InputStream;

/**
 * The databank's counting input stream, reporting to a drive-services progress indicator (as
 * ProgressOutputStream does): whole percentages through onProgress, bytes read through setProgress.
 */
public class ProgressInputStream extends com.obvoria.databank.client.util.ProgressInputStream {

	public ProgressInputStream(InputStream inputStream, long fileSize) {
		super(inputStream, fileSize);
	}

	public void setProgressListener(final IProgressIndicator pl) {
		if (pl == null) {
			return;
		}
		setProgressListener(new com.obvoria.databank.client.util.IProgressListener() {
			private int percent;
			private long sizeDone;

			public void onProgress(float percent, long size) {
				this.percent = (int) percent;
				this.sizeDone = size;
				pl.onProgress(percent);
				pl.setProgress(size);
			}

			public int getProgress() {
				return percent;
			}

			public void setStartPoint(int startPoint) {
			}

			public long getSizeDone() {
				return sizeDone;
			}

			public void checkAbortRequest() {
			}
		});
	}
}
