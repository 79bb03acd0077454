/*
 * Speaks to the databank through the RemoteMethod calls of its NIO base. Each public operation is
 * one named remote method whose parameters are added in argument order, and the reply is returned
 * as sent or cast to a POJO type. uploadFile and the two downloads first ask getFileInfo for the
 * server's sizes. They then wrap a write or read call in a progress stream (and an AES stream when
 * a password is given) and pump bytes through copy. The running transfer's stream is kept in
 * transferStream so closeConnection can close it from the pause path, and every transfer ends by
 * marking itself done.
 */
package com.obvoria.databank.client.nio;

import com.fenrario.requesthandler.NIO;
import com.fenrario.requesthandler.RemoteMethod;
import com.google.gson.Gson;
import com.obvoria.databank.client.pojo.FileCollection;
import com.obvoria.databank.client.pojo.FileInfo;
import com.obvoria.databank.client.util.AESString;
import com.obvoria.databank.client.util.IProgressListener;
import com.obvoria.databank.client.util.ProgressInputStream;
import com.obvoria.databank.client.util.ProgressOutputStream;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.log4j.Logger;

/**
 * Names the databank's remote methods and runs the file transfers: account and file calls go to
 * the app port, file bodies are written to the write port and read from the read port. A transfer
 * stops when the abort marker for its file id appears (or pause is set), keeping what the server
 * already holds, so the same file id can be uploaded again from that offset.
 */
public class PeacockDriveClient extends NIO<Object> {
	private static Logger log = Logger.getLogger(PeacockDriveClient.class);

	/**
	 * Never null after construction: both constructors put a SizeListener in place of a missing
	 * one.
	 */
	private IProgressListener progressListener;
	/**
	 * Set by each transfer just before copying, so closeConnection closes the stream of the
	 * transfer most recently started; the finally blocks close it again quietly.
	 */
	private Closeable transferStream;

	public PeacockDriveClient() {
		this(null);
	}

	public PeacockDriveClient(IProgressListener progressListener) {
		if (progressListener == null)
			progressListener = new SizeListener();
		this.progressListener = progressListener;
	}

	public IProgressListener getProgressListener() {
		return progressListener;
	}

	/**
	 * Used for replies that are returned as they come (strings, string arrays, byte arrays) and
	 * cast by the caller.
	 */
	private Object call(String methodName, Object... params) throws Exception {
		RemoteMethod<Object> remoteMethod = prepare(methodName, params);
		return remoteMethod.call(getCtx());
	}

	/**
	 * Hands the expected class to RemoteMethod.call; used where the reply is cast to FileInfo,
	 * FileInfo[] or FileCollection[].
	 */
	private Object call(Class<?> cls, String methodName, Object... params) throws Exception {
		RemoteMethod<Object> remoteMethod = prepare(methodName, params);
		return remoteMethod.call(cls, getCtx());
	}

	/**
	 * Parameters are added in the order given, which is the order the server receives them, so
	 * reordering arguments in any call below changes the request. Primitives are boxed: an offset
	 * written as 0L travels as a Long, while 0 would be an Integer.
	 */
	private RemoteMethod<Object> prepare(String methodName, Object... params) {
		RemoteMethod<Object> remoteMethod = new RemoteMethod<Object>(methodName);
		for (Object param : params)
			remoteMethod.addParam(param);
		return remoteMethod;
	}

	public String createAccount(String email, String password, String invitation) throws Exception {
		return (String) call("createAccount", email, password, invitation);
	}

	public String getAccessToken(String appName, String userName, String password) throws Exception {
		return (String) call("getAccessToken", appName, userName, password);
	}

	public String changePassword(String uid, String newPassword, String repeatNewPassword) throws Exception {
		return (String) call("changePassword", uid, newPassword, repeatNewPassword);
	}

	public String logout(String accessToken) throws Exception {
		return (String) call("logout", accessToken);
	}

	/**
	 * Registers the file (name and size) and returns the id the server gives it.
	 */
	public String getNewFileInfo(String accessToken, File file) throws Exception {
		// file.length() is 0 for a file that does not exist, so a wrong path registers an empty
		// file rather than failing here.
		return (String) call("getNewFileInfo", accessToken, file.getName(), file.length());
	}

	public String getFileInfo(String accessToken, String fileId) throws Exception {
		return (String) call("getFileInfo", accessToken, fileId);
	}

	public String uploadFile(String accessToken, String localPath, String fileId) throws Exception {
		return uploadFile(accessToken, localPath, fileId, null);
	}

	/**
	 * Sends the file from the offset the server already holds, encrypted with password when one is
	 * given. Returns "Done" once the server holds the whole file, "Paused" when it was stopped.
	 */
	public String uploadFile(String accessToken, String localPath, String fileId, String password) throws Exception {
		// The file id is recorded before any remote call so the abort check and copy's log line
		// refer to this file.
		setFileID(fileId);
		InputStream in = null;
		OutputStream out = null;
		try {
			File file = new File(localPath);
			FileInfo fileInfo = new Gson().fromJson(getFileInfo(accessToken, fileId), FileInfo.class);
			// A missing uploadedSize in the reply counts as nothing uploaded, offset 0.
			long offset = fileInfo.getUploadedSize() == null ? 0 : fileInfo.getUploadedSize();
			log.info("uploading " + file.getName() + " id:" + fileId + " from offset " + offset);

			RemoteMethod<Object> remoteMethod = prepare("uploadFile", accessToken, fileId, offset);
			// Both the full local length and the resume offset go to the progress stream, which
			// wraps the raw write call.
			ProgressOutputStream progressStream = new ProgressOutputStream(remoteMethod.writeCall(), file.length(), offset);
			progressStream.setProgressListener(progressListener);
			transferStream = progressStream;
			// With no password the progress stream is written directly; otherwise
			// AESString.encrypt wraps it, so the progress stream sees the bytes the cipher emits.
			out = password == null ? progressStream : AESString.encrypt(password, progressStream);
			in = new FileInputStream(file);
			copy(in, out);
			// A paused upload returns before out is closed and before the status check; the
			// finally block still closes the progress stream.
			if (isPaused())
				return "Paused";
			// Closing out before asking for the status lets any bytes still buffered in the
			// wrapping streams reach the server first.
			out.close();

			fileInfo = new Gson().fromJson(getFileInfo(accessToken, fileId), FileInfo.class);
			// Only the server status "DONE" counts as complete; any other status, null included,
			// raises an exception naming the stored and expected byte counts, e.g. 4194304 of
			// 10485760.
			if (!"DONE".equals(fileInfo.getStatus()))
				throw new Exception("Upload incomplete: the server holds " + fileInfo.getUploadedSize() + " of " + fileInfo.getFileSize() + " bytes");
			return "Done";
		} finally {
			closeQuietly(in);
			closeQuietly(transferStream);
			// Runs on success, pause and exception alike.
			setDone(true);
		}
	}

	public String downloadFile(String accessToken, String localPath, String fileId) throws Exception {
		return downloadFile(accessToken, fileId, localPath, null);
	}

	/**
	 * The file id comes before the local path, the order SBDriveAccessService and the test
	 * programs pass them in.
	 */
	public String downloadFile(String accessToken, String fileId, String localPath, String password) throws Exception {
		// Downloads always ask for the file from offset 0.
		return download(accessToken, fileId, localPath, password, prepare("downloadFile", accessToken, fileId, 0L));
	}

	/**
	 * Arguments in the order SBDriveAccessService passes them: file id, collection (group) id,
	 * collection owner, local path, password.
	 */
	public String downloadFileFromCollection(String accessToken, String fileId, String collectionId, String collectionOwner, String localPath, String password) throws Exception {
		// On the wire the collection id comes before the file id, the reverse of this method's own
		// argument order.
		return download(accessToken, fileId, localPath, password, prepare("downloadFileFromCollection", accessToken, collectionId, fileId, collectionOwner, 0L));
	}

	private String download(String accessToken, String fileId, String localPath, String password, RemoteMethod<Object> remoteMethod) throws Exception {
		setFileID(fileId);
		InputStream in = null;
		OutputStream out = null;
		try {
			FileInfo fileInfo = new Gson().fromJson(getFileInfo(accessToken, fileId), FileInfo.class);
			// The expected size is the server's uploaded size, not fileSize, with null read as 0.
			long size = fileInfo.getUploadedSize() == null ? 0 : fileInfo.getUploadedSize();
			log.info("downloading id:" + fileId + " (" + size + " bytes) to " + localPath);

			// Math.max keeps the total given to the progress stream at least 1, so a file reported
			// with 0 or no uploaded bytes passes 1 instead of 0.
			ProgressInputStream progressStream = new ProgressInputStream(remoteMethod.readCall(), Math.max(size, 1));
			progressStream.setProgressListener(progressListener);
			transferStream = progressStream;
			in = password == null ? progressStream : AESString.decrypt(password, progressStream);
			// The local file is opened only after the remote read call is prepared, and it is
			// overwritten from its start.
			out = new FileOutputStream(localPath);
			copy(in, out);
			// A paused download returns "Paused" and leaves the partly written local file in
			// place.
			return isPaused() ? "Paused" : "Done";
		} finally {
			// Closed in order: the outer input, the transfer stream, then the local file, each
			// quietly so one failure does not skip the rest; done is then set whatever the
			// outcome.
			closeQuietly(in);
			closeQuietly(transferStream);
			closeQuietly(out);
			setDone(true);
		}
	}

	/**
	 * Copies until the end, or until the abort marker or pause stops the transfer.
	 */
	private void copy(InputStream in, OutputStream out) throws IOException {
		// Reads in 64 KiB chunks.
		byte[] buffer = new byte[64 * 1024];
		int read;
		while ((read = in.read(buffer)) != -1) {
			// Each chunk is read first, then the abort check and the pause flag are consulted
			// before writing, so the chunk in hand when a stop is seen is never written.
			prepareAbort();
			if (isPaused()) {
				// closeConnection closes the transfer stream and sets paused, so the caller's
				// isPaused check after copy turns this into "Paused".
				closeConnection();
				log.info("transfer of " + fileID + " paused");
				return;
			}
			out.write(buffer, 0, read);
		}
	}

	/**
	 * The transfer socket belongs to the stream of the running transfer, so stopping closes that.
	 */
	@Override
	protected Boolean closeConnection() throws IOException {
		closeQuietly(transferStream);
		// Returns the paused flag just set.
		setPaused(true);
		return isPaused();
	}

	/**
	 * Close failures are only logged at debug level, so cleanup in the finally blocks never
	 * replaces the method's own result or exception.
	 */
	private void closeQuietly(Closeable closeable) {
		try {
			if (closeable != null)
				closeable.close();
		} catch (IOException e) {
			log.debug("close: " + e);
		}
	}

	public String shareFile(String accessToken, String fileId, String[] emails) throws Exception {
		return (String) call("shareFile", accessToken, fileId, emails);
	}

	public String getQuota(String accessToken) throws Exception {
		return (String) call("getQuota", accessToken);
	}

	public FileInfo[] getFiles(String accessToken) throws Exception {
		return (FileInfo[]) call(FileInfo[].class, "getFiles", accessToken);
	}

	public FileInfo[] getFilesInCollection(String accessToken, String collectionId, String collectionPassword) throws Exception {
		return (FileInfo[]) call(FileInfo[].class, "getFilesInCollection", accessToken, collectionId, collectionPassword);
	}

	public FileCollection[] getFileCollections(String accessToken) throws Exception {
		return (FileCollection[]) call(FileCollection[].class, "getFileCollections", accessToken);
	}

	public String updateCollection(String accessToken, String collectionId, String password, String collectionName) throws Exception {
		return (String) call("updateCollection", accessToken, collectionId, password, collectionName);
	}

	public String removeFilesFromCollection(String accessToken, String collectionId, String password, String[] fileIds) throws Exception {
		return (String) call("removeFilesFromCollection", accessToken, collectionId, password, fileIds);
	}

	public String addFilesToCollection(String accessToken, String collectionId, String password, String[] fileIds) throws Exception {
		return (String) call("addFilesToCollection", accessToken, collectionId, password, fileIds);
	}

	public String createFileCollection(String accessToken, String name, String description, String password) throws Exception {
		return (String) call("createFileCollection", accessToken, name, description, password);
	}

	public String createFileCollection(String accessToken, String name, String description, String password, byte[] iconData) throws Exception {
		return (String) call("createFileCollection", accessToken, name, description, password, iconData);
	}

	public String removeCollection(String accessToken, String collectionId, String password) throws Exception {
		return (String) call("removeCollection", accessToken, collectionId, password);
	}

	public String removeCollectionAndFiles(String accessToken, String collectionId, String password) throws Exception {
		return (String) call("removeCollectionAndFiles", accessToken, collectionId, password);
	}

	public String updateCollectionManagerList(String accessToken, String collectionId, String password, String[] accessLevels) throws Exception {
		return (String) call("updateCollectionManagerList", accessToken, collectionId, password, accessLevels);
	}

	public String[] getCollectionManagers(String accessToken, String collectionId, String password) throws Exception {
		return (String[]) call("getCollectionManagers", accessToken, collectionId, password);
	}

	public FileInfo deleteFile(String accessToken, String fileId) throws Exception {
		return (FileInfo) call(FileInfo.class, "deleteFile", accessToken, fileId);
	}

	public FileInfo recoverFile(String accessToken, String fileId) throws Exception {
		return (FileInfo) call(FileInfo.class, "recoverFile", accessToken, fileId);
	}

	public boolean emptyRecycleBin(String accessToken) throws Exception {
		// Any reply other than Boolean.TRUE, null included, gives false.
		return Boolean.TRUE.equals(call("emptyRecycleBin", accessToken));
	}

	public byte[] getFileThumbnail(String accessToken, String fileId) throws Exception {
		return (byte[]) call("getFileThumbnail", accessToken, fileId);
	}

	public byte[] getCollectionIcon(String accessToken, String collectionId, String collectionPassword) throws Exception {
		return (byte[]) call("getCollectionIcon", accessToken, collectionId, collectionPassword);
	}

	public String setCollectionIcon(String accessToken, String collectionId, String collectionPassword, byte[] iconData) throws Exception {
		return (String) call("setCollectionIcon", accessToken, collectionId, collectionPassword, iconData);
	}

	/**
	 * Keeps the bytes done so far, for callers that built the client without a listener.
	 */
	private static class SizeListener implements IProgressListener {
		private int progress;
		private long sizeDone;

		@Override
		public void onProgress(float percent, long size) {
			// The percentage is truncated, so 99.9 is stored as 99.
			progress = (int) percent;
			sizeDone = size;
		}

		@Override
		public int getProgress() {
			return progress;
		}

		/**
		 * Left empty; this listener only records progress.
		 */
		@Override
		public void setStartPoint(int startPoint) {
		}

		@Override
		public long getSizeDone() {
			return sizeDone;
		}

		/**
		 * Left empty as well; nothing is checked here.
		 */
		@Override
		public void checkAbortRequest() {
		}
	}
}
