package com.obvoria.databank.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.obvoria.databank.client.nio.AppConstants;
import com.obvoria.databank.client.pojo.FileInfo;
import com.obvoria.databank.client.util.IProgressListener;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.databank.DataBankServer;

/**
 * The SB drive calls SBDriveAccessService makes (createNewFile, then uploadFile with the file's
 * password; downloadFile as the recipient), against the databank stand-in, with the tokens the
 * backend stand-in writes to its token file.
 */
public class DataBankClientTest {

	private static TemporaryFolder folder = new TemporaryFolder();
	private static DataBankServer server;
	private static Map<String, Object> config = new HashMap<String, Object>();
	private static File backendDir;

	@BeforeClass
	public static void startServer() throws Exception {
		folder.create();
		backendDir = folder.newFolder("backend");
		Files.write(new File(backendDir, "sbdrive-tokens.properties").toPath(), "sendertoken=alice@example.test\n".getBytes());
		int[] ports = new int[3];
		for (int i = 0; i < 3; i++)
			try (ServerSocket socket = new ServerSocket(0)) {
				ports[i] = socket.getLocalPort();
			}
		server = new DataBankServer(folder.newFolder("databank"), backendDir);
		server.start(ports[0], ports[1], ports[2]);
		config.put("HOST_NAME", "127.0.0.1");
		config.put("READ_PORT", ports[0]);
		config.put("WRITE_PORT", ports[1]);
		config.put("APP_PORT", ports[2]);
		config.put("ABORT_DIR_PATH", folder.newFolder("abort").getPath() + "/");
		config.put("APP_NAME", "sbdrive-alice");
	}

	@AfterClass
	public static void stopServer() throws Exception {
		server.stop();
		folder.delete();
	}

	private File newFile(int size) throws Exception {
		byte[] data = new byte[size];
		new Random(size).nextBytes(data);
		File file = folder.newFile();
		Files.write(file.toPath(), data);
		return file;
	}

	/** Job F1/F6: sent with and without a password, downloaded with the recipient's own token. */
	@Test
	public void recipientDownloadsWhatWasSent() throws Exception {
		// the backend issues the recipient's token after the databank started
		Files.write(new File(backendDir, "sbdrive-tokens.properties").toPath(),
				"sendertoken=alice@example.test\nrecipienttoken=bob@example.test\n".getBytes());
		for (String password : new String[] { null, "Md5HashAndKey42" }) {
			File sent = newFile(2500000);
			DataBankClient sender = DataBankClient.getDataBankClient(config);
			String fileId = sender.createNewFile("sendertoken", sent.getPath());
			assertEquals("Done", DataBankClient.getDataBankClient(config).uploadFile("sendertoken", sent.getPath(), fileId, password));

			File received = new File(folder.getRoot(), fileId + ".down");
			DataBankClient recipient = DataBankClient.getDataBankClient(config);
			recipient.downloadFile("recipienttoken", fileId, received.getPath(), password);
			assertTrue(recipient.isDone());
			assertArrayEquals(Files.readAllBytes(sent.toPath()), Files.readAllBytes(received.toPath()));
		}
	}

	/** An upload stopped by the abort marker keeps its bytes and goes on from there. */
	@Test
	public void pausedUploadResumes() throws Exception {
		File sent = newFile(3000000);
		final String fileId = DataBankClient.getDataBankClient(config).createNewFile("sendertoken", sent.getPath());
		DataBankClient uploader = DataBankClient.getDataBankClient(new PauseAt(fileId));
		assertEquals("Paused", uploader.uploadFile("sendertoken", sent.getPath(), fileId, "Md5HashAndKey42"));
		assertTrue(uploader.isPaused() && uploader.isDone());
		FileInfo stored = uploader.getFileInfo("sendertoken", fileId);
		assertTrue(stored.getUploadedSize() > 0 && stored.getUploadedSize() < sent.length());
		assertEquals("PENDING", stored.getStatus());

		assertEquals("Done", DataBankClient.getDataBankClient(config).uploadFile("sendertoken", sent.getPath(), fileId, "Md5HashAndKey42"));
		File received = new File(folder.getRoot(), fileId + ".down");
		DataBankClient.getDataBankClient(config).downloadFile("sendertoken", fileId, received.getPath(), "Md5HashAndKey42");
		assertArrayEquals(Files.readAllBytes(sent.toPath()), Files.readAllBytes(received.toPath()));
	}

	@Test
	public void wrongTokenAndUnknownFileAreRefused() throws Exception {
		File sent = newFile(1000);
		DataBankClient client = DataBankClient.getDataBankClient(config);
		assertEquals(0, client.getProgeressSize());
		try {
			client.createNewFile("stolen-token", sent.getPath());
			fail("wrong token accepted");
		} catch (Exception e) {
			assertEquals("Invalid access token", e.getMessage());
		}
		try {
			client.downloadFile("sendertoken", "fnosuchfile", new File(folder.getRoot(), "none").getPath(), null);
			fail("unknown file served");
		} catch (Exception e) {
			assertTrue(e.getMessage().startsWith("File not found:"));
		}
	}

	/** Writes the abort marker, as SBDriveAccessService.pauseFileProcess does, once 40% are sent. */
	private static class PauseAt implements IProgressListener {
		private String fileId;
		private long sizeDone;

		PauseAt(String fileId) {
			this.fileId = fileId;
		}

		public void onProgress(float percent, long size) {
			sizeDone = size;
			try {
				if (percent > 40)
					new File(AppConstants.ABORT_DIR_PATH + "abort_" + fileId).createNewFile();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}

		public int getProgress() {
			return 0;
		}

		public void setStartPoint(int startPoint) {
		}

		public long getSizeDone() {
			return sizeDone;
		}

		public void checkAbortRequest() {
		}
	}
}
