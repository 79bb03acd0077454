package com.obvoria.core.api.util;

import com.obvoria.core.network.application.FileInfo;

public class ProgressListener implements IProgressListener {

	public int percent = 0;
	public int lastPercent = 0;
	public FileInfo fileInfo = null;
	
	@Override
	public void onProgress(float percentage) {
		// Fractions are dropped, so 42.9 becomes 42. A line is printed only while the value is
		// above the point given to setStartPoint.
		percent = (int) percentage;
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

}
