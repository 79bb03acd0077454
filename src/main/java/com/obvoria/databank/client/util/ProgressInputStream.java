package com.obvoria.databank.client.util;

import java.io.IOException;
import java.io.InputStream;

/**
 * A delegating {@link InputStream} that notifies its {@link IProgressListener}
 * whenever a byte is read. Note that it requires byte counts of files and
 * therefore the real file size should be sent to its constructor.
 */
public class ProgressInputStream extends InputStream {

	private IProgressListener listener;

	private InputStream wrappedInputStream;

	private Object tag;
	private long counter;
	private long size;
	private long lastPercent;

	public ProgressInputStream(InputStream inputStream, long fileSize) {
		this.wrappedInputStream = inputStream;
		this.size = fileSize;
		this.tag = null;
	}

	public void setProgressListener(IProgressListener pl) {
		this.listener = pl;
	}

	public Object getTag() {
		return tag;
	}

	public int read() throws IOException {
		int result = this.wrappedInputStream.read();
		if (result != -1) {
			counter++;
		}
		check();
		return result;
	}

	public int read(byte[] b) throws IOException {
		int result = this.wrappedInputStream.read(b);
		if (result > 0) {
			counter += result;
		}
		check();
		return result;
	}

	public int read(byte[] b, int off, int len) throws IOException {
		int result = this.wrappedInputStream.read(b, off, len);
		if (result > 0) {
			counter += result;
		}
		check();
		return result;
	}

	/**
	 * Notifies the listener when a new percentage milestone of the file upload
	 * is reached.
	 */
	private void check() {
		if (listener != null) {
			listener.checkAbortRequest();
		}
		int percent = size == 0 ? 100 : (int) ((counter * 100) / size);
		if ((percent - lastPercent) >= 1) {
			lastPercent = percent;
			if (listener != null) {
				listener.onProgress(percent, counter);
			}
		}
	}

	/**
	 * Closes the underlying input stream.
	 */
	public void close() throws IOException {
		wrappedInputStream.close();
	}

	public int available() throws IOException {
		return wrappedInputStream.available();
	}

	public void mark(int readlimit) {
		wrappedInputStream.mark(readlimit);
	}

	public synchronized void reset() throws IOException {
		wrappedInputStream.reset();
	}

	public boolean markSupported() {
		return wrappedInputStream.markSupported();
	}

	public long skip(long n) throws IOException {
		return wrappedInputStream.skip(n);
	}
}
