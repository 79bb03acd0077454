/*
 * Tracks one resumable Drive upload: listenTo must hand over the uploader and its context before
 * the uploader's progressChanged notices arrive. Completion, a client error or a stop request sets
 * done; callers poll isDone, then getRespID for the new file's id.
 */
package com.obvoria.core.client.oAuth.google;

import com.google.gdata.client.media.ResumableGDataFileUploader;
import com.google.gdata.client.uploader.ProgressListener;
import com.google.gdata.client.uploader.ResumableHttpFileUploader;
import com.google.gdata.data.media.MediaFileSource;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obvoria.core.application.driveservices.IProgressIndicator;

import org.apache.log4j.Logger;

/**
 * Follows one resumable Drive upload: pushes the bytes sent to the progress indicator, stops the
 * upload when the access service is stopped, and on completion keeps the id of the new Drive file
 * (the "id" of the JSON the upload answered with).
 */
public class GoogleResumableUploadProgressListener implements ProgressListener {
	private static Logger log = Logger.getLogger(GoogleResumableUploadProgressListener.class);
	/**
	 * Used twice in readFileId: as the 10000 ms limit on polling for the response, and as the
	 * argument passed to receiveMessage.
	 */
	private static final long RESPONSE_TIMEOUT = 10000;

	private ResumableGDataFileUploader uploader;
	private String mediaKey;
	private MediaFileSource mediaFile;
	private IProgressIndicator progressIndicator;
	private GoogleAccessService accessService;
	private long startTime;
	/**
	 * Volatile because isDone reads it without the lock that progressChanged holds while setting
	 * it.
	 */
	private volatile boolean done;
	private String respID;

	public void listenTo(ResumableGDataFileUploader uploader, String mediaKey, MediaFileSource mediaFile,
			IProgressIndicator progressIndicator, GoogleAccessService accessService, long startTime) {
		this.uploader = uploader;
		this.mediaKey = mediaKey;
		this.mediaFile = mediaFile;
		this.progressIndicator = progressIndicator;
		this.accessService = accessService;
		this.startTime = startTime;
	}

	@Override
	public synchronized void progressChanged(ResumableHttpFileUploader fileUploader) {
		// After the final state, later notices are ignored, so the indicator never moves past the
		// final count.
		if (done) {
			return;
		}
		switch (fileUploader.getUploadState()) {
		case COMPLETE:
			log.info(mediaKey + " uploaded in " + (System.currentTimeMillis() - startTime) + " ms");
			setProgress(fileUploader.getNumBytesUploaded());
			done = true;
			break;
		case CLIENT_ERROR:
			log.info(mediaKey + " upload failed after " + fileUploader.getNumBytesUploaded() + " bytes");
			done = true;
			break;
		case IN_PROGRESS:
			// On a stop request the upload is paused and tracking ends here, without a last
			// progress push.
			if (accessService != null && accessService.isStop()) {
				fileUploader.pause();
				log.info(mediaKey + " upload stopped");
				done = true;
				break;
			}
			setProgress(fileUploader.getNumBytesUploaded());
			break;
		default:
			break;
		}
	}

	private void setProgress(long bytes) {
		if (progressIndicator != null) {
			progressIndicator.setProgress(bytes);
		}
	}

	/** The upload's answer is handed over only after the completion notice, so wait for it. */
	private String readFileId() {
		try {
			long end = System.currentTimeMillis() + RESPONSE_TIMEOUT;
			// Polls every 50 ms; if the response is still null at the deadline, the next line
			// throws and the catch returns null.
			while (uploader.getResponse() == null && System.currentTimeMillis() < end) {
				Thread.sleep(50);
			}
			String body = uploader.getResponse().receiveMessage(RESPONSE_TIMEOUT);
			JsonObject json = JsonParser.parseString(body).getAsJsonObject();
			return json.has("id") ? json.get("id").getAsString() : null;
		} catch (Exception e) {
			log.info("method : readFileId, error : " + e.toString());
			return null;
		}
	}

	public boolean isDone() {
		return done;
	}

	public synchronized String getRespID() {
		// Read only after completion and then cached; a null result, from a timeout or a body
		// without "id", is tried again on the next call. Being synchronized, this also waits out a
		// running progressChanged.
		if (respID == null && uploader != null && uploader.getUploadState() == ResumableHttpFileUploader.UploadState.COMPLETE) {
			respID = readFileId();
		}
		return respID;
	}
}
