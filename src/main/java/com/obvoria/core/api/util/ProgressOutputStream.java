/*
 * Wraps an output stream to resume a transfer and report its progress. Every byte handed to write
 * is counted in bytesWritten, but bytes before offset startFrom are dropped instead of forwarded,
 * so a stream replayed from its start sends only the remainder. After each write, updateProgress
 * turns the count into a percentage of expectedSize and notifies the IProgressIndicator given to
 * setProgressListener; with no indicator set, it reports nothing.
 */
package com.obvoria.core.api.util;

import com.obvoria.core.application.driveservices.IProgressIndicator;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

public class ProgressOutputStream extends OutputStream{
	
	private final OutputStream outstream;
	private volatile long bytesWritten = 0;
	private IProgressIndicator progressListener;
	private long expectedSize = 0;
	private float lastPercent = 0;
	private int updateAfterPercent = 1;
	private long startFrom = 0;
	public ProgressOutputStream(final OutputStream outstream, long expectedSize, long startFrom) {
	    this.outstream = outstream;
	    this.expectedSize = expectedSize;
	    this.startFrom = startFrom;
	}
	
	@Override
	public void write(int b) throws IOException {
	// A skipped byte is still counted, so bytesWritten always tracks the position in the full
	// stream, not the bytes forwarded.
	if(bytesWritten >= startFrom)
		outstream.write(b);
	bytesWritten++;
	updateProgress();
	}

	@Override
	public void write(byte[] b) throws IOException {
		if(bytesWritten >= startFrom) {
			outstream.write(b);
		} else {
			// part of the buffer lies beyond the resume point
			long diff = (bytesWritten + b.length) - startFrom;
			if(diff > 0){
				// Example: bytesWritten 90, startFrom 100 and a 30-byte buffer give diff 20; the
				// count moves up by 10 to reach 100, and the last 20 bytes go to the recursive
				// call, which now forwards them and adds 20.
				bytesWritten += b.length - diff;
				updateProgress();
				byte[] br = Arrays.copyOfRange(b, (int)(b.length - diff), b.length);
				write(br);
				return;
			}	
		}
	bytesWritten += b.length;
	updateProgress();
	}

	@Override
	public void write(byte[] b, int off, int len) throws IOException {
		if(bytesWritten >= startFrom) {
			outstream.write(b, off, len);
		} else {
			// Same split as write(byte[]), shifted by off: the forwarded slice is the last diff
			// bytes of the range b[off, off + len).
			long diff = (bytesWritten + len) - startFrom;
			if(diff > 0){
				bytesWritten += len - diff;
				updateProgress();
				byte[] br = Arrays.copyOfRange(b, (int)(off + len - diff), off + len);
				write(br);
				return;
			}	
		}
	bytesWritten += len;
	updateProgress();
	}

	@Override
	public void flush() throws IOException {
		outstream.flush();
	}

	@Override
	public void close() throws IOException {
		outstream.close();
	}

	public long getWrittenLength(){
		return this.bytesWritten;
	}
	private void updateProgress() {
		
		if (progressListener == null){
			return;
		}
		
		// Once the count reaches expectedSize, or expectedSize is 0 or less, 100 is reported on
		// every further write and lastPercent stays as it was.
		if(expectedSize <= getWrittenLength())
			{
			 progressListener.onProgress(100);
			 return;
			}
		float written = getWrittenLength();
		// The percentage keeps two decimals by truncation: 1234 of 10000 bytes gives 1234 / 100.0
		// = 12.34.
		float percent = ((int)((( written / expectedSize) ) * 10000)) / 100.0f;
		// Reports only when progress passes lastPercent by more than updateAfterPercent (1): after
		// 12.34 the next report comes above 13.34, passing the whole percent and the raw byte
		// count.
		if(lastPercent+updateAfterPercent < percent)
		{
			lastPercent = percent;
			progressListener.onProgress((int)percent);
			progressListener.setProgress(bytesWritten);
		}
	}
	
	public void setProgressListener(IProgressIndicator pl) {
		progressListener = pl;
	}
}
