package com.obvoria.core.client.oAuth.sbdrive;

import static com.obvoria.core.Components.find;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.obvoria.core.StandinMails;
import com.obvoria.core.api.bean.ResourceBean;
import com.obvoria.core.api.exception.SBException;
import com.obvoria.core.application.driveservices.ObvoRiaApp;
import com.obvoria.core.application.driveservices.ProgressIndicator;
import com.obvoria.core.application.driveservices.SBUpload;
import com.obvoria.core.application.driveservices.ShareService;
import com.obvoria.core.application.homeContext.ObvoRiaContext;
import com.obvoria.core.bean.UploadBean;
import com.obvoria.core.client.Client;
import com.obvoria.core.client.oAuth.IAccessService;
import com.obvoria.core.client.oAuth.OAuthUtils;
import com.obvoria.core.constants.Constant;
import com.obvoria.core.gui.Outbox;
import com.obvoria.core.gui.RecordGUI;
import com.obvoria.core.gui.ServiceApp;
import com.obvoria.core.gui.QuickUploads.SmallViewShare;
import com.obvoria.core.network.application.SBFile;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.core.network.user.UserAccount;
import com.obvoria.core.network.user.UserDetails;
import com.obvoria.core.server.Credential;
import com.obvoria.core.tray.TrayApp;
import com.obvoria.databank.client.DataBankClient;
import com.obvoria.databank.client.pojo.FileInfo;
import com.obvoria.databank.client.util.IProgressListener;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.backend.BackendServer;
import standin.databank.DataBankServer;

/**
 * The SB drive as the program uses it: SBDriveAccessService uploads (file id first, then the
 * bytes, as SBUpload calls it twice), pauses through its abort marker, and the recipient downloads
 * with its own token the way FileDownloadThread calls DataBankClient; against the databank
 * stand-in, with tokens in the backend stand-in's token file.
 */
public class SBDriveAccessServiceTest {

	private static final String PASSWORD = "Md5HashAndKey42";
	private static TemporaryFolder folder = new TemporaryFolder();
	private static DataBankServer server;
	private static File backendDir;
	private static File tokenFile;

	@BeforeClass
	public static void startDataBank() throws Exception {
		folder.create();
		backendDir = folder.newFolder("backend");
		tokenFile = new File(backendDir, "sbdrive-tokens.properties");
		Files.write(tokenFile.toPath(), "sb-sender=alice@example.test\n".getBytes());
		int[] ports = new int[3];
		for (int i = 0; i < 3; i++)
			try (ServerSocket socket = new ServerSocket(0)) {
				ports[i] = socket.getLocalPort();
			}
		server = new DataBankServer(folder.newFolder("databank"), backendDir);
		server.start(ports[0], ports[1], ports[2]);
		// the backend issues the recipient's token after the databank started
		Files.write(tokenFile.toPath(), "sb-sender=alice@example.test\nsb-recipient=bob@example.test\n".getBytes());
		// what the backend's constants hand the client
		Map<String, Object> config = new HashMap<String, Object>();
		config.put("HOST_NAME", "127.0.0.1");
		config.put("READ_PORT", ports[0]);
		config.put("WRITE_PORT", ports[1]);
		config.put("APP_PORT", ports[2]);
		Constant.SBDRIVE_CONFIG_MAP = config;
		Constant.TEMP_ABORT_FILE_PATH = folder.newFolder("abort").getPath() + "/";
	}

	@AfterClass
	public static void stopDataBank() throws Exception {
		server.stop();
		folder.delete();
	}

	private static IAccessService accessService(String token) {
		UserAccount account = new UserAccount();
		account.setDriveType("SBDRIVE");
		account.setDriveName("ObvoRiaDrive");
		account.setAccessToken(token);
		return SBDriveAccessService.getAccessService(Credential.getCredential(account), null);
	}

	private static File newFile(int size) throws Exception {
		byte[] data = new byte[size];
		new Random(size).nextBytes(data);
		File file = folder.newFile();
		Files.write(file.toPath(), data);
		return file;
	}

	private static void assertRecipientGets(File sent, String fileId, String password) throws Exception {
		File received = new File(folder.getRoot(), fileId + ".down");
		DataBankClient.getDataBankClient(Constant.SBDRIVE_CONFIG_MAP).downloadFile("sb-recipient", fileId, received.getPath(), password);
		assertArrayEquals(Files.readAllBytes(sent.toPath()), Files.readAllBytes(received.toPath()));
	}

	/** Jobs F1/F6: sent with and without a password, downloaded with the recipient's token. */
	@Test
	public void sentFileReachesRecipient() throws Exception {
		for (String password : new String[] { null, PASSWORD }) {
			File sent = newFile(600000);
			ResourceBean resource = new ResourceBean();
			resource.setLocalPath(sent.getPath());
			resource.setPassword(password);
			resource = accessService("sb-sender").uploadFile(resource, null);
			assertNotNull(resource.getId());
			resource = accessService("sb-sender").uploadFile(resource, null);
			assertRecipientGets(sent, resource.getId(), password);
		}
		// A mistyped address among the recipients is left out and the others stay.
		new SBUpload().startSendingFile(null, "sb-recipient@mail.test, bob");
		assertEquals(1, ShareService.getShareService().getReceivers().size());
	}

	/** Job D4: the SB drive created through the backend (AddSpace's call) keeps files on the databank. */
	@Test
	public void sbDriveCreatedFromAddSpaceHoldsFiles() throws Exception {
		BackendServer backend = new BackendServer(new URL(Constant.SERVER_CONTEXT_PATH).getPort(), backendDir);
		backend.start();
		try {
			String email = "dora@example.test";
			StandinMails.newUser(backendDir, email);
			IConfigFile session = new ConfigFile();
			session.setEmailID(email);
			session.setPassword("secret1");
			assertEquals("SUCCESS", Client.saveRemoteConfigFile(session, "validateUserByPassword").getMessage());

			// what GmailAccountAdditionThread sends for the ObvoRia Drive panel
			IConfigFile add = new ConfigFile();
			add.setAddSpaceMailID(email);
			add.setDriveType("SBDRIVE");
			add.setEmailID(email);
			assertEquals("OBVORIA_DRIVE_CREATED", OAuthUtils.googleAuth().getTokens(null, null, add, "AddAccount").getRegistred());
			UserDetails ask = new UserDetails();
			ask.setStatus("LOAD_ACCOUNTS");
			UserAccount drive = ((UserDetails) Client.getRemoteUserDetails(ask, "LOAD_ACCOUNT")).getAccounts().get(0);

			File sent = newFile(100000);
			ResourceBean resource = new ResourceBean();
			resource.setLocalPath(sent.getPath());
			resource = accessService(drive.getAccessToken()).uploadFile(resource, null);
			accessService(drive.getAccessToken()).uploadFile(resource, null);
			assertEquals("DONE", DataBankClient.getDataBankClient(Constant.SBDRIVE_CONFIG_MAP).getFileInfo(drive.getAccessToken(), resource.getId()).getStatus());
		} finally {
			backend.stop();
		}
	}

	/** Pause writes the abort marker; the upload stops, keeps its bytes and resumes from there. */
	@Test
	public void pausedUploadResumes() throws Exception {
		File sent = newFile(3000000);
		final IAccessService service = accessService("sb-sender");
		ResourceBean resource = new ResourceBean();
		resource.setLocalPath(sent.getPath());
		resource.setPassword(PASSWORD);
		resource = service.uploadFile(resource, null);
		final ProgressIndicator indicator = new ProgressIndicator();
		indicator.setResourceBean(resource);

		DataBankClient uploader = DataBankClient.getDataBankClient(new PauseAtHalf(service, indicator));
		assertEquals("Paused", uploader.uploadFile("sb-sender", sent.getPath(), resource.getId(), PASSWORD));
		assertTrue(indicator.isPaused() && uploader.isPaused() && uploader.isDone());
		FileInfo stored = uploader.getFileInfo("sb-sender", resource.getId());
		assertTrue(stored.getUploadedSize() > 0 && stored.getUploadedSize() < sent.length());

		accessService("sb-sender").uploadFile(resource, null);
		assertEquals("DONE", uploader.getFileInfo("sb-sender", resource.getId()).getStatus());
		assertRecipientGets(sent, resource.getId(), PASSWORD);
	}

	/**
	 * Job F7 for a file above the split size, sent with a password through SBUpload's split path
	 * and its Outbox row: a pause pressed as part 1 ends stops before part 2; the resume asks the
	 * password (Cancel keeps "Resume Upload"); a pause in part 2 resumes from the part file still
	 * there, with the password and the part's key, and the recipient gets the whole file. A second
	 * send stopped (Delete) in its part 2 leaves no record and no parts.
	 */
	@Test
	public void pausedSplitUploadResumes() throws Exception {
		BackendServer backend = new BackendServer(new URL(Constant.SERVER_CONTEXT_PATH).getPort(), backendDir);
		backend.start();
		int splitSize = Constant.FILE_SPLIT_SIZE;
		String uploadsPath = Constant.TEMP_UPLOADS_PATH;
		try {
			for (String email : new String[] { "finn@example.test", "erin@example.test" }) {
				StandinMails.newUser(backendDir, email);
			}
			IConfigFile session = ConfigFile.getConfigFile(false);
			session.setEmailID("erin@example.test");
			session.setPassword("secret1");
			session.setMessage("Login");
			ConfigFile.validateConfigFile(session);
			IConfigFile add = new ConfigFile();
			add.setAddSpaceMailID("erin@example.test");
			add.setDriveType("SBDRIVE");
			add.setEmailID("erin@example.test");
			OAuthUtils.googleAuth().getTokens(null, null, add, "AddAccount");
			UserDetails ask = new UserDetails();
			ask.setStatus("LOAD_ACCOUNTS");
			UserAccount drive = ((UserDetails) Client.getRemoteUserDetails(ask, "LOAD_ACCOUNT")).getAccounts().get(0);
			ObvoRiaContext.getSBContext().setDefaultAccount(drive);
			TrayApp.SetCurrentWebShortCutApp(new ObvoRiaApp());
			SmallViewShare.getSmallViewShare(session); // the mini view the main window holds
			SwingUtilities.invokeAndWait(() -> ServiceApp.getServiceApp());
			Constant.FILE_SPLIT_SIZE = 256; // parts of 256 KB
			Constant.TEMP_UPLOADS_PATH = folder.newFolder("uploads").getPath() + "/";
			File sent = newFile(600000);
			File stored = new File(folder.getRoot(), "databank/files");
			List<String> before = Arrays.asList(stored.list());

			// Pause on the row as part 1 is stored whole: the split loop ends before part 2
			onRow(sent, row -> partDone(stored, row), RecordGUI::pauseFileProcess);
			new SBUpload().uploadSplitedFile(sent.getPath(), null, PASSWORD, false, "notes", "finn@example.test", false, null);
			assertEquals(1, parts(stored, before));
			String outboxUrl = Constant.SERVER_CONTEXT_PATH + "service/uploads.json?sBunch=20&sPage=0&sKeyword=";
			List<UploadBean> outbox = new Gson().fromJson(Client.getFilesFromServer(new URL(outboxUrl), "LOAD_OUTBOX"), new TypeToken<List<UploadBean>>() {}.getType());
			assertEquals("PENDING", outbox.get(0).getUploadStatus());
			RecordGUI row = Outbox.getOutbox().getGridFilesMap().values().iterator().next();
			assertEquals("Resume Upload", row.getStatusLabel().getText());

			// "Resume Upload" asks the password: Cancel leaves the row as it is
			answerPassword(null);
			new SBUpload().resumeSBUpload(row);
			assertTrue(row.getStatusLabel().isVisible() && "Resume Upload".equals(row.getStatusLabel().getText()));
			assertEquals(1, parts(stored, before));
			// with the password; paused again as part 2 has its databank id (part 1's file is gone)
			answerPassword(PASSWORD);
			onRow(sent, row2 -> parts(stored, before) == 2 && partId(row2) != null, RecordGUI::pauseFileProcess);
			new SBUpload().resumeSBUpload(row);
			assertEquals(2, parts(stored, before));
			// the paused part 2 goes on under its id and key, then part 3
			answerPassword(PASSWORD);
			new SBUpload().resumeSBUpload(row);
			assertEquals(3, parts(stored, before));

			IConfigFile finn = new ConfigFile();
			finn.setEmailID("finn@example.test");
			finn.setPassword("secret1");
			Client.saveRemoteConfigFile(finn, "validateUserByPassword");
			String inbox = Client.getFilesFromServer(new URL(Constant.SERVER_CONTEXT_PATH + "service/received.json?sBunch=20&sPage=0&sKeyword="), "LOAD_INBOX");
			assertTrue(inbox, inbox.contains(sent.getName()));
			SBFile parent = new SBFile();
			parent.setParentID(outbox.get(0).getId());
			ByteArrayOutputStream joined = new ByteArrayOutputStream();
			for (UploadBean part : Client.getRemoteChildDownloads(parent, "LOAD_SPLIT_FILES_DOWNLOAD").getChildDownloadList()) {
				File received = new File(folder.getRoot(), part.getDriveFileID() + ".down");
				DataBankClient.getDataBankClient(Constant.SBDRIVE_CONFIG_MAP).downloadFile("sb-recipient", part.getDriveFileID(), received.getPath(), PASSWORD + part.getEncryptionKey());
				joined.write(Files.readAllBytes(received.toPath()));
			}
			assertArrayEquals(Files.readAllBytes(sent.toPath()), joined.toByteArray());

			// Delete -> Yes on the running row of a second send in its part 2: stop, then the record goes
			finn.setEmailID("erin@example.test");
			Client.saveRemoteConfigFile(finn, "validateUserByPassword");
			File stopped = newFile(600000);
			List<String> three = Arrays.asList(stored.list());
			onRow(stopped, row2 -> parts(stored, three) == 2 && partId(row2) != null, row2 -> {
				row2.stopFileProcess();
				row2.deleteOutboxFile();
			});
			new SBUpload().uploadSplitedFile(stopped.getPath(), null, null, false, "notes", "finn@example.test", false, null);
			assertEquals(2, parts(stored, three));
			assertTrue(!Client.getFilesFromServer(new URL(outboxUrl), "LOAD_OUTBOX").contains(stopped.getName()));
			assertEquals(0, new File(Constant.TEMP_UPLOADS_PATH).list().length);
		} finally {
			Constant.FILE_SPLIT_SIZE = splitSize;
			Constant.TEMP_UPLOADS_PATH = uploadsPath;
			backend.stop();
		}
	}

	/** The databank id of the part the row's transfer is on. */
	private static String partId(RecordGUI row) {
		return row.getProgressIndicator() == null || row.getProgressIndicator().getResourceBean() == null ? null : row.getProgressIndicator().getResourceBean().getId();
	}

	/** How many parts the databank holds that it did not hold before. */
	private static long parts(File stored, List<String> before) {
		return Arrays.stream(stored.list()).filter(n -> n.endsWith(".json") && !before.contains(n)).count();
	}

	private static boolean partDone(File stored, RecordGUI row) {
		try {
			return partId(row) != null && new String(Files.readAllBytes(new File(stored, partId(row) + ".json").toPath())).contains("DONE");
		} catch (Exception e) {
			return false;
		}
	}

	/** Does on the Outbox row of file what the user's click does, once ready holds. */
	private static void onRow(File file, Predicate<RecordGUI> ready, Consumer<RecordGUI> click) {
		Thread presser = new Thread(() -> {
			while (true) {
				try {
					for (RecordGUI row : new ArrayList<RecordGUI>(Outbox.getOutbox().getGridFilesMap().values())) {
						if (file.getName().equals(row.getUpload().getDriveFileName()) && ready.test(row)) {
							click.accept(row);
							return;
						}
					}
				} catch (RuntimeException e) {
					// rows added meanwhile: look again
				}
			}
		});
		presser.setDaemon(true);
		presser.start();
	}

	/** Answers the resume's password prompt: OK with the password, or Cancel for null. */
	private static void answerPassword(String password) {
		Thread answer = new Thread(() -> {
			while (true) {
				for (Window window : Window.getWindows()) {
					if (window.isShowing() && window instanceof JDialog && "Enter Password".equals(((JDialog) window).getTitle())) {
						try {
							Thread.sleep(300); // the shown dialog first clears its value
						} catch (InterruptedException e) {
						}
						SwingUtilities.invokeLater(() -> {
							find(window, JPasswordField.class).get(0).setText(password);
							find(window, JButton.class).stream().filter(b -> (password == null ? "Cancel" : "OK").equals(b.getText())).findFirst().get().doClick();
						});
						return;
					}
				}
			}
		});
		answer.setDaemon(true);
		answer.start();
	}

	@Test
	public void wrongTokenAndUnknownFileAreRefused() throws Exception {
		ResourceBean resource = new ResourceBean();
		resource.setLocalPath(newFile(1000).getPath());
		try {
			accessService("sb-stolen").uploadFile(resource, null);
			fail("wrong token accepted");
		} catch (SBException e) {
			assertTrue(e.toString(), e.toString().contains("Invalid access token"));
		}
		try {
			DataBankClient.getDataBankClient(Constant.SBDRIVE_CONFIG_MAP).downloadFile("sb-sender", "fnosuchfile", new File(folder.getRoot(), "none").getPath(), null);
			fail("unknown file served");
		} catch (Exception e) {
			assertTrue(e.getMessage().startsWith("File not found:"));
		}
	}

	/** Presses pause (SBDriveAccessService.pauseFileProcess) once half the file is sent. */
	private static class PauseAtHalf implements IProgressListener {
		private IAccessService service;
		private ProgressIndicator indicator;
		private long sizeDone;

		PauseAtHalf(IAccessService service, ProgressIndicator indicator) {
			this.service = service;
			this.indicator = indicator;
		}

		public void onProgress(float percent, long size) {
			sizeDone = size;
			if (percent > 50 && !indicator.isPaused())
				service.pauseFileProcess(indicator);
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
