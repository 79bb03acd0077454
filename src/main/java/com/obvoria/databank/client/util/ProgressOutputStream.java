package com.obvoria.databank.client.util;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

public class ProgressOutputStream extends OutputStream {

	private final OutputStream outstream;

	private volatile long bytesWritten = 0;
	private IProgressListener progressListener;
	private long expectedSize = 0;
	private float lastPercent = 0;
	private int updateAfterPercent = 1;
	private long startFrom = 0;

	/**
	 * Wrap an {@link OutputStream} and take note of the number of bytes
	 * written. If an {@link IProgressListener} is attached to this instance and
	 * expectedSize is greater than 0 then the listener is notified in the above
	 * mentioned manner. Note that the listener should be notified after each
	 * percent not only when it finishes.
	 * 
	 * @param outstream
	 *            to be wrapped and to receive written data
	 * @param expectedSize
	 *            total expected size of the output
	 */
	public ProgressOutputStream(final OutputStream output, long expectedSize, long startFrom) {

		this.outstream = output;
		this.expectedSize = expectedSize;
		this.startFrom = startFrom;
	}

	/**
	 * @see OutputStream#write(int)
	 */
	@Override
	public void write(int b) throws IOException {
		if (bytesWritten >= startFrom) {
			outstream.write(b);
		}
		++bytesWritten;
		updateProgress();
	}

	/**
	 * @see OutputStream#write(byte[])
	 */
	@Override
	public void write(byte[] b) throws IOException {
		if (bytesWritten >= startFrom) {
			outstream.write(b);
		} else {
			long excessStartingBytes = (bytesWritten + b.length) - startFrom;
			if (excessStartingBytes > 0) {
				bytesWritten = bytesWritten + (b.length - excessStartingBytes);
				updateProgress();
				write(Arrays.copyOfRange(b, (int) (b.length - excessStartingBytes), b.length));
				return;
			}
		}
		bytesWritten += b.length;
		updateProgress();
	}

	/**
	 * @see OutputStream#write(byte[], int, int)
	 */
	@Override
	public void write(byte[] b, int off, int len) throws IOException {
		if (bytesWritten >= startFrom) {
			outstream.write(b, off, len);
		} else {
			long excessStartingBytes = (bytesWritten + len) - startFrom;
			if (excessStartingBytes > 0) {
				bytesWritten = bytesWritten + (len - excessStartingBytes);
				updateProgress();
				write(Arrays.copyOfRange(b, (int) (off + len - excessStartingBytes), off + len));
				return;
			}
		}
		bytesWritten += len;
		updateProgress();
	}

	/**
	 * @see OutputStream#flush()
	 */
	@Override
	public void flush() throws IOException {
		outstream.flush();
	}

	/**
	 * @see OutputStream#close()
	 */
	@Override
	public void close() throws IOException {
		outstream.close();
	}

	/**
	 * Returns the total number of so far written bytes.
	 */
	public long getWrittenLength() {
		return bytesWritten;
	}

	private void updateProgress() {
		if (progressListener == null) {
			return;
		}
		progressListener.checkAbortRequest();

		if (expectedSize <= getWrittenLength()) {
			progressListener.onProgress(100, expectedSize);
			return;
		}

		long writtenLength = getWrittenLength();
		float divide = ((float) writtenLength) / expectedSize;
		divide = divide * 10000;
		int percentDone = (int) divide;
		float percent = ((float) percentDone) / 100;
		// skip the notification until the next step is reached, except near completion
		if (Math.floor(lastPercent + updateAfterPercent) > Math.ceil(percent)
				&& percentDone / 100 < 99) {
			return;
		}
		lastPercent = percent;
		progressListener.onProgress(percentDone / 100, writtenLength);
	}

	public void setProgressListener(IProgressListener progressListener) {
		this.progressListener = progressListener;
	}
}
