/*
 * Runs drive and file jobs through the program's Client and Google drive services against a
 * backend server and a Google Drive server that share the backend directory, each on the port its
 * configuration gives. start signs BOB and then ALICE up, in and onto a Google Drive each, and
 * every test first switches the signed-in user with login. send and download repeat the upload and
 * download steps of SBUpload and SBDownload, and inboxRow and list read the inbox and outbox JSON
 * back as UploadBean rows. Servers, accounts and files stay across tests, so d1 measures quota as
 * a difference instead of an absolute value.
 */
package com.obvoria.core.client.oAuth.google;

import static com.obvoria.core.StandinMails.newUser;
import static com.obvoria.core.StandinMails.open;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.swing.Box;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obvoria.core.api.bean.ExtendedResourceBean;
import com.obvoria.core.api.bean.ResourceBean;
import com.obvoria.core.api.ui.Job;
import com.obvoria.core.application.driveservices.ObvoRiaApp;
import com.obvoria.core.application.driveservices.ProgressIndicator;
import com.obvoria.core.application.driveservices.SBDownload;
import com.obvoria.core.application.driveservices.SBUpload;
import com.obvoria.core.bean.UploadBean;
import com.obvoria.core.client.Client;
import com.obvoria.core.client.oAuth.AccessScope;
import com.obvoria.core.constants.Constant;
import com.obvoria.core.gui.AccountFiles;
import com.obvoria.core.gui.ClearTrashOption;
import com.obvoria.core.gui.ServiceApp;
import com.obvoria.core.gui.QuickUploads.SmallViewGrid;
import com.obvoria.core.network.application.ClearTrash;
import com.obvoria.core.network.application.FileInfo;
import com.obvoria.core.network.application.IClearTrash;
import com.obvoria.core.network.application.ISBFile;
import com.obvoria.core.network.application.MessageNotification;
import com.obvoria.core.network.application.SBFile;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.core.network.user.IUserDetails;
import com.obvoria.core.network.user.UserAccount;
import com.obvoria.core.network.user.UserDetails;
import com.obvoria.core.server.Credential;
import com.obvoria.core.server.INetworkAuth;
import com.obvoria.core.server.NetworkAuth;
import com.obvoria.core.tray.TrayApp;
import com.obvoria.databank.client.util.AESString;

import standin.backend.BackendServer;
import standin.gdrive.DriveServer;

/**
 * Drive and file jobs (D1-D9, F1-F9) through the program's Client and drive services, against
 * the backend stand-in and the Google Drive stand-in started here on the ports config.properties
 * names: alice adds a Google Drive, sends files to bob, bob reads and downloads them.
 */
public class DriveFileJobsTest {

	/**
	 * Started once in start and stopped in stop; every test shares its accounts and records.
	 */
	private static BackendServer backend;
	private static DriveServer drive;
	/**
	 * Holds the backend and gdrive directories, the files each test writes, their encrypted copies
	 * and the downloads.
	 */
	private static File data;
	private static final String ALICE = "alice@files.test", BOB = "bob@files.test";

	@BeforeClass
	public static void start() throws Exception {
		data = Files.createTempDirectory("drive-jobs").toFile();
		// The Drive server is given the backend directory as well as its own.
		backend = new BackendServer(new URL(Constant.SERVER_CONTEXT_PATH).getPort(), new File(data, "backend"));
		backend.start();
		Constant.getIcp();
		drive = new DriveServer(new File(data, "gdrive"), new File(data, "backend"));
		// The port comes from google.drive.root.url in the configuration, so the program's Drive
		// calls reach this server.
		drive.start(new URL(Constant.SYS_CONFIG.getString("google.drive.root.url")).getPort());
		// BOB is set up first, so ALICE is the one signed in when start ends; tests still sign in
		// the user they need.
		for (String user : new String[] { BOB, ALICE }) {
			newUser(new File(data, "backend"), user);
			login(user);
			addGoogleDrive(user.replace("@files.test", ".drive@gmail.com"));
		}
	}

	@AfterClass
	public static void stop() {
		drive.stop();
		backend.stop();
	}

	/**
	 * Switches the signed-in user. The gdata uploader installs its own default CookieHandler, which
	 * hides the session cookie of a later sign-in from the program's CookieManager; one program
	 * run has one user, this test has two, so the handler is dropped here.
	 */
	private static void login(String email) {
		java.net.CookieHandler.setDefault(null);
		IConfigFile cfg = new ConfigFile();
		cfg.setEmailID(email);
		cfg.setPassword("secret1");
		// Asserting SUCCESS stops a test at a failed switch instead of letting it run on as the
		// previous user.
		assertEquals("SUCCESS", Client.saveRemoteConfigFile(cfg, "validateUserByPassword").getMessage());
	}

	/** D2's path: AddAccount hands back the consent page, which the user allows. */
	private static INetworkAuth addGoogleDrive(String driveEmail) throws Exception {
		INetworkAuth na = NetworkAuth.getNetworkAuth(null, null, driveEmail, null, null, null, "GOOGLE", null, null, null, null, null, "AddAccount");
		// Turns the consent URL into its approval: ".../oauth/drive?x=1" becomes
		// ".../oauth/drive/approve?decision=Allow&x=1".
		assertEquals(200, open(na.getAuthorizationURL().replace("oauth/drive?", "oauth/drive/approve?decision=Allow&")));
		return na;
	}

	/**
	 * The signed-in user's drive accounts, fetched with a new UserDetails and the given request
	 * type.
	 */
	private static List<UserAccount> accounts(String requestType) {
		IUserDetails ud = new UserDetails();
		return Client.getRemoteUserDetails(ud, requestType).getAccounts();
	}

	/**
	 * First account with that drive address, or null when none has it; d7 relies on the null after
	 * a deletion.
	 */
	private static UserAccount account(String driveEmail) {
		for (UserAccount a : accounts("LOAD_ACCOUNT")) {
			if (driveEmail.equals(a.getEmailID())) {
				return a;
			}
		}
		return null;
	}

	private static GoogleAccessService service(UserAccount a) {
		// A Drive service built from the account's credential with the Request scope.
		return (GoogleAccessService) GoogleAccessService.getAccessService(Credential.getCredential(a), AccessScope.Request);
	}

	private static ProgressIndicator indicator() {
		// The start time is set to now before the indicator is passed to an upload or a download.
		ProgressIndicator pi = new ProgressIndicator();
		pi.setStartTmstmp(System.currentTimeMillis());
		return pi;
	}

	/** F1's steps in SBUpload.uploadFile for a Google drive: encrypt, upload, record. */
	private static ISBFile send(UserAccount a, File file, String to, String password, boolean print) throws Exception {
		ISBFile sb = new SBFile();
		sb.setFileName(file.getName());
		sb.setEmailID(ALICE);
		sb.setMailFrom(ALICE);
		sb.setOwnerMailID(ALICE);
		sb.setMailTo(to);
		sb.setFileSize(file.length());
		sb.setIsPrint(print);
		sb.setPrintAddress(print ? "1 Main St,London" : null);
		sb.setDriveType("GOOGLE");
		sb.setDriveName(a.getDriveName());
		sb.setAccountId(a.getId());
		String path = file.getPath();
		// Only a secured send sets the password and the secured flag; the path that encryptFile
		// returns is what gets uploaded.
		if (password != null) {
			sb.setPasswdMD5(password);
			sb.setSecured(true);
			path = new SBUpload().encryptFile(path, new File(data, file.getName()).getPath(), password);
		}
		// null is the second argument here, where d8d9 passes a folder id for the upload to go
		// into.
		ResourceBean resource = sb.getResource(path, null);
		resource = service(a).uploadFile(resource, indicator());
		// The Drive reply goes back into the SBFile, which save then records on the backend;
		// callers check the model id of the result.
		sb.updateWSFile(resource);
		sb.setUploadStatus("DONE");
		return ((SBFile) sb).save();
	}

	private static List<UploadBean> list(String json, String flow) throws Exception {
		String reply = Client.getFilesFromServer(new URL(Constant.SERVER_CONTEXT_PATH + json), flow);
		// The anonymous TypeToken subclass carries List<UploadBean> past erasure so Gson builds
		// UploadBean rows rather than maps.
		return new Gson().fromJson(reply, new TypeToken<List<UploadBean>>() {}.getType());
	}

	private static UploadBean inboxRow(String fileName) throws Exception {
		// Reads only the first page of 20 rows with no keyword, skips null rows and returns the
		// first row with that drive file name, or null.
		for (UploadBean b : list("service/received.json?sBunch=20&sPage=0&sKeyword=", "LOAD_INBOX")) {
			if (b != null && fileName.equals(b.getDriveFileName())) {
				return b;
			}
		}
		return null;
	}

	/** F6's steps in SBDownload: the row's SBFile, the typed password, the owner's drive. */
	private static File download(UploadBean row, String password) throws Exception {
		// The row gives the SBFile; password is the typed one, null for an unsecured file.
		ISBFile sb = new SBDownload(null).getSBFile(row);
		sb.setPasswdMD5(password);
		// The nanoTime prefix keeps repeated downloads of one name from landing on the same file.
		File target = new File(data, "dl-" + System.nanoTime() + "-" + row.getDriveFileName());
		ResourceBean resource = sb.getResource(target.getPath(), null);
		ProgressIndicator pi = indicator();
		pi.setIsvg(new SmallViewGrid(row));
		pi.setJobtype(Job.JobType.DOWNLOAD);
		// Downloads through bob's own drive account service, although the file was uploaded from
		// alice's drive.
		service(account(BOB.replace("@files.test", ".drive@gmail.com"))).downloadFile(resource, pi);
		return target;
	}

	private static File file(String name, int size) throws Exception {
		File f = new File(data, name);
		byte[] bytes = new byte[size];
		// Seeding with the size makes the bytes repeatable: two 10-byte files, such as trash.txt
		// and old.txt, get the same content.
		new Random(size).nextBytes(bytes);
		Files.write(f.toPath(), bytes);
		return f;
	}

	@Test
	public void d1AccountsShowTheirDriveQuota() throws Exception {
		login(ALICE);
		UserAccount a = account("alice.drive@gmail.com");
		// The first drive added is enabled and is the default.
		assertTrue(a.isEnabled() && a.isDefaults());
		long before = service(a).getAccountInfo().getQuota().getSpaceUsed();
		send(a, file("quota.bin", 5000), BOB, null, false);
		// Quota is compared before and after because earlier sends to this drive stay counted.
		assertEquals(before + 5000, (long) service(a).getAccountInfo().getQuota().getSpaceUsed());
		// 15L keeps the product in long: 15 × 1024³ is 16106127360, well past the int limit of
		// 2147483647.
		assertEquals(15L * 1024 * 1024 * 1024, (long) service(a).getAccountInfo().getQuota().getTotalSpace());
	}

	@Test
	public void d2AddingAGoogleDriveWaitsForConsent() throws Exception {
		login(ALICE);
		INetworkAuth na = NetworkAuth.getNetworkAuth(null, null, "alice.second@gmail.com", null, null, null, "GOOGLE", null, null, null, null, null, "AddAccount");
		assertNotNull(na.getAuthorizationURL());
		// Before consent the account is listed but not enabled; the approval on the next line
		// enables it.
		assertFalse(account("alice.second@gmail.com").isEnabled());
		assertEquals(200, open(na.getAuthorizationURL().replace("oauth/drive?", "oauth/drive/approve?decision=Allow&")));
		UserAccount a = account("alice.second@gmail.com");
		assertTrue(a.isEnabled());
		assertNotNull(service(a).getAccountInfo());
	}

	@Test
	public void d5ChoosingTheDefaultDrive() throws Exception {
		login(BOB);
		addGoogleDrive("bob.work@gmail.com");
		UserAccount work = account("bob.work@gmail.com");
		work.setDefaults(true);
		work.setOperation("UPDATE");
		// Marking bob.work as default must leave bob.drive no longer default.
		assertEquals("SUCCESS", Client.updateRemoteAccounts(work, "UPDATE_ACCOUNTS").getStatus());
		assertTrue(account("bob.work@gmail.com").isDefaults());
		assertFalse(account("bob.drive@gmail.com").isDefaults());
	}

	/** D6 as the Clear Trash option runs it: the file deleted from the inbox goes with the drive's trash. */
	@Test
	public void d6ClearingADrivesTrash() throws Exception {
		login(ALICE);
		UserAccount a = account("alice.drive@gmail.com");
		// Sent to ALICE herself so the row appears in her own inbox and she can delete it there.
		send(a, file("trash.txt", 10), ALICE, null, false);
		FileInfo gone = new FileInfo();
		gone.setUploadId(inboxRow("trash.txt").getId());
		gone.setDeleted(true);
		Client.updateRemoteFileInfo(gone, "DELETE_FILE");
		TrayApp.SetCurrentWebShortCutApp(new ObvoRiaApp());
		// The done flag is reset first, so the wait below cannot end on a true left from before.
		SwingUtilities.invokeAndWait(() -> ServiceApp.getServiceApp().setDone(false));
		new ClearTrashOption("ACCOUNT_TRASH", a).getYesbtn().doClick();
		// Waits up to ten seconds for the Clear Trash run to finish; clearing again then has to
		// report ALREADY_CLEARED.
		for (int i = 0; i < 100 && !ServiceApp.getRuningServiceApp().isDone(); i++) {
			Thread.sleep(100);
		}
		ClearTrash ct = new ClearTrash();
		ct.setAccount(a);
		assertEquals("ALREADY_CLEARED", ct.clearTrash(ct, "ACCOUNT_TRASH").getStatus());
	}

	@Test
	public void d7DisconnectReconnectAndDeleteADrive() throws Exception {
		login(ALICE);
		addGoogleDrive("alice.old@gmail.com");
		ClearTrash ct = new ClearTrash();
		ct.setAccount(account("alice.old@gmail.com"));
		IClearTrash reply = ct.clearTrash(ct, "DELETE_APP");
		// With no status, DELETE_APP disconnects the drive; alice's other drives are still
		// connected, so not all are disconnected.
		assertEquals("DISCONNECTED_DRIVE", reply.getStatus());
		assertFalse(reply.isAllDisconnected());
		assertTrue(account("alice.old@gmail.com").getDisconnect());
		ct.setStatus("CONNECT_DRIVE");
		// The CONNECT_DRIVE status turns the same request into a reconnect.
		assertEquals("CONNECTED_DRIVE", ct.clearTrash(ct, "DELETE_APP").getStatus());
		// With the status cleared, two calls follow: the first's result is not checked, the second
		// must answer SUCCESS and the account is gone.
		ct.setStatus(null);
		ct.clearTrash(ct, "DELETE_APP");
		assertEquals("SUCCESS", ct.clearTrash(ct, "DELETE_APP").getStatus());
		assertNull(account("alice.old@gmail.com"));
	}

	@Test
	public void d8d9BrowseAndDeleteDriveFiles() throws Exception {
		login(ALICE);
		UserAccount a = account("alice.drive@gmail.com");
		GoogleAccessService gas = service(a);
		ResourceBean folder = new ResourceBean();
		folder.setPath("photos");
		// The reply to createFolder carries the id the upload and the listings below use.
		folder = gas.createFolder(folder);
		ResourceBean r = new SBFile().getResource(file("cat.jpg", 700).getPath(), folder.getId());
		r.setName("cat.jpg");
		String id = gas.uploadFile(r, indicator()).getId();
		// The folder's listing holds exactly the one 700-byte file uploaded into it.
		List<ExtendedResourceBean> inFolder = gas.getMetadata(folder.getId()).getResources();
		assertEquals(1, inFolder.size());
		assertEquals(id, inFolder.get(0).getId());
		assertEquals(Long.valueOf(700), inFolder.get(0).getSize());
		boolean folderListed = false;
		// The root listing is read with a null id and must contain a folder named photos.
		for (ExtendedResourceBean e : gas.getMetadata(null).getResources()) {
			folderListed |= e.isFolder() && "photos".equals(e.getName());
		}
		assertTrue(folderListed);
		// a drive row can be ticked and deleted like the account's records
		assertEquals("ACCOUNTS", AccountFiles.getAccountFiles().getUploadBean(inFolder.get(0)).getFileView());
		gas.deleteFile(id);
		// Deleting the one file leaves the folder's listing empty.
		assertTrue(gas.getMetadata(folder.getId()).getResources().isEmpty());
	}

	@Test
	public void f1f6SentFilesDownloadAsSentWithThePassword() throws Exception {
		login(ALICE);
		UserAccount a = account("alice.drive@gmail.com");
		// A 3000-byte file sent with a password and a 70000-byte file without one.
		File secret = file("secret.txt", 3000), plain = file("plain.bin", 70000);
		assertNotNull(send(a, secret, BOB, "pass123", false).getModelID());
		assertNotNull(send(a, plain, BOB, null, false).getModelID());
		login(BOB);
		UploadBean row = inboxRow("secret.txt");
		assertTrue(row.isDriveSecure());
		// SBDownload.validateDownload lets the typed password through only when its MD5 matches
		assertFalse(AESString.getMD5Hash("wrong12").equals(row.getDrivePasswdMD5()));
		// The row keeps the MD5 of the sender's password; a wrong typed password hashes to a
		// different value.
		assertEquals(AESString.getMD5Hash("pass123"), row.getDrivePasswdMD5());
		// Each download must match the sent file byte for byte, the secured one with its password,
		// the plain one with none.
		assertArrayEquals(Files.readAllBytes(secret.toPath()), Files.readAllBytes(download(row, "pass123").toPath()));
		assertArrayEquals(Files.readAllBytes(plain.toPath()), Files.readAllBytes(download(inboxRow("plain.bin"), null).toPath()));
	}

	@Test
	public void f2f3UploadPrintAndReshare() throws Exception {
		login(ALICE);
		UserAccount a = account("alice.drive@gmail.com");
		// An empty recipient makes a plain upload; the second send asks for printing to an
		// address.
		ISBFile upload = send(a, file("notes.txt", 100), "", null, false);
		ISBFile print = send(a, file("letter.txt", 100), BOB, null, true);
		assertNotNull(upload.getModelID());
		assertNotNull(print.getModelID());
		ISBFile share = new SBFile();
		share.setOperation("SHARE");
		share.setFileID(upload.getFileID());
		share.setFileName("notes.txt");
		share.setMailFrom(ALICE);
		share.setEmailID(ALICE);
		share.setMailTo(BOB);
		share.setDriveType("GOOGLE");
		// The share names the uploaded file by its id and access token and sends it on to BOB.
		share.setAccessToken(upload.getAccessToken());
		share.setAccountId(a.getId());
		share.setUploadStatus("DONE");
		assertNotNull(Client.saveRemoteWSFile(share, "SHARE_FILE"));
		login(BOB);
		assertNotNull(inboxRow("notes.txt"));
		// bob's inbox holds the reshared file, and the printed one has its print flag set.
		assertTrue(inboxRow("letter.txt").isPrint());
	}

	@Test
	public void f4f5MessageShowsInTheInboxAndTheOutbox() throws Exception {
		login(ALICE);
		MessageNotification mn = new MessageNotification();
		mn.setNotificationFrom(ALICE);
		mn.setNotificationTo(BOB);
		mn.setNotificationMessage("lunch at one?");
		mn.setOperation("MESSAGE");
		// The message is sent through prepareNotification with SEND_MESSAGE and must show in
		// alice's outbox.
		mn.prepareNotification(mn, "SEND_MESSAGE");
		boolean sent = false;
		for (UploadBean b : list("service/uploads.json?sBunch=20&sPage=0&sKeyword=", "LOAD_OUTBOX")) {
			sent |= b != null && "lunch at one?".equals(b.getDriveMessage());
		}
		assertTrue(sent);
		login(BOB);
		UploadBean msg = null;
		for (UploadBean b : list("service/received.json?sBunch=20&sPage=0&sKeyword=", "LOAD_INBOX")) {
			if (b != null && "lunch at one?".equals(b.getDriveMessage())) {
				msg = b;
			}
		}
		// In bob's inbox the matching row has file type MESSAGE and alice as sender.
		assertEquals("MESSAGE", msg.getFileType());
		assertEquals(ALICE, msg.getDriveMailFrom());
	}

	@Test
	public void f8DeleteAndMarkReadAsTheRecipient() throws Exception {
		login(ALICE);
		send(account("alice.drive@gmail.com"), file("old.txt", 10), BOB, null, false);
		login(BOB);
		UploadBean row = inboxRow("old.txt");
		// The row starts not pending; the UPDATE_READ_STATUS request with pending true must flip
		// that flag.
		assertFalse(row.getIspending());
		FileInfo read = new FileInfo();
		read.setUploadId(row.getId());
		read.setRecievedId(row.getRecievedId());
		read.setReqMailId(BOB);
		read.setPending(true);
		Client.updateRemoteFileInfo(read, "UPDATE_READ_STATUS");
		assertTrue(inboxRow("old.txt").getIspending());
		FileInfo gone = new FileInfo();
		gone.setUploadId(row.getId());
		gone.setRecievedId(row.getRecievedId());
		gone.setDeleted(true);
		Client.updateRemoteFileInfo(gone, "DELETE_FILE");
		// After DELETE_FILE the row no longer shows on bob's first inbox page.
		assertNull(inboxRow("old.txt"));
	}

	@Test
	public void f9MiniViewRowsSortByName() throws Exception {
		Box box = Box.createVerticalBox();
		// A HashMap keeps no order, so the box's order can only come from the sort.
		java.util.Map<String, SmallViewGrid> rows = new java.util.HashMap<String, SmallViewGrid>();
		for (String name : new String[] { "b.txt", "c.txt", "a.txt" }) {
			UploadBean ub = new UploadBean();
			ub.setId(name);
			ub.setDriveFileName(name);
			SmallViewGrid row = new SmallViewGrid(ub);
			row.getFileNameLable().setText(name);
			rows.put(name, row);
		}
		// Sorting by "file name" with true fills the box with the rows, which must come out a, b,
		// c.
		TrayApp.sortSmallGrid(rows, "file name", true, box);
		List<String> order = new ArrayList<String>();
		for (java.awt.Component c : box.getComponents()) {
			// The order is read back from each row's file name label.
			order.add(((SmallViewGrid) c).getFileNameLable().getText());
		}
		assertEquals(java.util.Arrays.asList("a.txt", "b.txt", "c.txt"), order);
	}
}
