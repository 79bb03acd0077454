package com.obvoria.databank.client.util;

public interface IProgressListener {
	
	/**
	 * this method is called whenever there is a progress since its last invocation (time or %).
	 * @param percent the progress in percent (0 -> 100).
	 * @param size the size done so far (total - done = remains)
	 */
	void onProgress(float percent, long size); 
	
	/**
	 * 
	 * @return the last percent
	 */
	int getProgress();
	
	/**
	 * sets the file point from where the asset upload/download has to be resumed.
	 * The percentage complete from this point is calculated and the upload/download
	 * is intimated accordingly
	 * @param startPoint The point from which the asset upload/download has to be resumed
	 */
	void setStartPoint(int startPoint);
	
	long getSizeDone();
	
	/**
	 * Checks if the incoming download/upload request needs to be stopped or resumed
	 */
	void checkAbortRequest();
}
