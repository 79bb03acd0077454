/*
 * Downloads one file from a URL into a local directory and exposes its progress through plain
 * fields. downloadFile derives the file name from the address, downloadFileFromUrl opens the
 * connection, the output file and the size, and downloadFromInputStream copies the bytes while
 * updating bytesDownloaded. Callers poll getProgressValue, isDone and isCompleted, and can call
 * setStop(true) to end the copy early.
 */
package com.obvoria.core.application.driveservices;

import com.obvoria.core.utils.OSDetector;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class ObvoRiaUpdator {
	private long sizeOfFile;
	
	private int runningSize;
	
	private long bytesDownloaded;
		
	private boolean isDone = false;
	private boolean completed = false;
	private String fileName;
	private boolean isStop = false;

	public boolean isCompleted() {
		return completed;
	}

	public void setCompleted(boolean completed) {
		this.completed = completed;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public long getBytesDownloaded() {
		return bytesDownloaded;
	}

	public void setBytesDownloaded(long bytesDownloaded) {
		this.bytesDownloaded = bytesDownloaded;
	}

	public long getSizeOfFile() {
		return sizeOfFile;
	}

	public void setSizeOfFile(long sizeOfFile) {
		this.sizeOfFile = sizeOfFile;
	}

	public boolean isDone() {
		return isDone;
	}

	public void setDone(boolean isDone) {
		this.isDone = isDone;
	}

	public boolean isStop() {
		return isStop;
	}

	public void setStop(boolean isStop) {
		this.isStop = isStop;
	}

	public int getRunningSize() {
		return runningSize;
	}

	public void setRunningSize(int runningSize) {
		this.runningSize = runningSize;
	}

	private void downloadFromInputStream(InputStream inputStream,OutputStream outStream)throws IOException
	{
		int size = 1024;
		byte[] buf = new byte[size];
		int ByteRead=0;
		long ByteWritten=0;
		// The stop flag is checked before each read, so setStop(true) ends the loop after the
		// current chunk; bytesDownloaded is updated after every chunk for callers polling
		// progress.
		while(!isStop() && (ByteRead=inputStream.read(buf)) != -1) { 
			outStream.write(buf, 0, ByteRead);
			ByteWritten += ByteRead;
			bytesDownloaded = ByteWritten;
		}
		
		// A stopped copy leaves done unchanged and completed false; only a copy that reached end
		// of stream sets both flags true.
		if(isStop)
			setCompleted(false);
		else
		{
			setCompleted(true);
			setDone(true);
		}
	}
	
	private void downloadFileFromUrl(URL Url, String localFileName,String destinationDir)
	{
		OutputStream outStream = null;
		URLConnection  uCon = null;
		
		InputStream is = null;
		try {
			uCon = createUrlConnection(Url);
			// On Mac the directory must already end with a separator; elsewhere a backslash is
			// inserted between directory and name.
			if (OSDetector.isMac()) {
				outStream = new BufferedOutputStream(new FileOutputStream(destinationDir + localFileName));
			} else {
				outStream = new BufferedOutputStream(new FileOutputStream(destinationDir + "\\" + localFileName));
			}
			sizeOfFile = getDownloadSize(uCon,Url);
			is = uCon.getInputStream();
			downloadFromInputStream(is, outStream);
		} catch (Exception e) {
			e.printStackTrace();
			setCompleted(false);
			setDone(true);
		}
		finally
		{
			try
			{
				if (is != null)
					is.close();
			}  catch (IOException e) {
				e.printStackTrace();
			}
			try
			{
				if (outStream != null)
					outStream.close();
			}  catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	class Task implements Runnable
	{
		Long bytesDownloaded;
		public Task(Long runningSize)
		{
			this.bytesDownloaded=runningSize;
		}
		public void run() {
			progressBarStatus(bytesDownloaded);
		}
	}
	private URLConnection createUrlConnection(URL url)
			throws IOException {
		URLConnection uCon = null;
		uCon = url.openConnection();
		return uCon;
	}
	public void downloadFile(String fAddress, String destinationDir)
	{	    
		int slashIndex = fAddress.lastIndexOf('/');
	    int periodIndex = fAddress.lastIndexOf('.');

	    fileName = fAddress.substring(slashIndex + 1);


	    if(periodIndex >= 1 &&  slashIndex >= 0 && slashIndex < fAddress.length()-1)
	    {
	     
			try {
				downloadFileFromUrl(new URL(fAddress),fileName,destinationDir);
			}  catch (MalformedURLException e) {
				e.printStackTrace();
				setCompleted(false);
				setDone(true);
			}
	     }
	}
	/**
	 * Opens its own connection from url in place of the one passed in, just to read
	 * Content-Length, which URLConnection reports as -1 when unknown, and then closes that stream.
	 */
	public int getDownloadSize(URLConnection conn, URL url) throws IOException {
		int size = 0;
		conn = url.openConnection();
		size=conn.getContentLength();
		conn.getInputStream().close();
		return size;
	}
    /**
     * Truncated percentage of sizeOfFile: 512 of 2048 bytes gives 25.0 and returns 25.
     */
    public int getProgressValue(Long runningStatus) {
		float progressStatus =  ((float)runningStatus/(float)sizeOfFile)*100;
		return (int) progressStatus;
	}
    public int getProgressValue() {
		return getProgressValue(bytesDownloaded);
	}
	public void progressBarStatus(Long bytesDownloaded) {
		int progressBarValue = getProgressValue(bytesDownloaded);
		setRunningSize(progressBarValue);
	}
	public void openFile(String filePath)
	{
		try {
			// Runs the given path as an operating-system command through Runtime.exec; failures
			// are only printed.
			Runtime.getRuntime().exec(filePath);
		}  catch (IOException e) {
			e.printStackTrace();
		}
	}
	public static void main(String [] args)
	{
	}
	
}
