package com.obvoria.core.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.obvoria.core.constants.Constant;
import com.obvoria.core.network.application.ClearTrash;
import com.obvoria.core.network.application.IClearTrash;
import com.obvoria.core.network.application.SBFile;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.core.network.user.IUserGroup;
import com.obvoria.core.network.user.Preferences;
import com.obvoria.core.network.user.UserAccount;
import com.obvoria.core.network.user.UserContact;
import com.obvoria.core.network.user.UserDetails;
import com.obvoria.core.network.user.UserGroup;
import com.obvoria.core.server.INetworkAuth;
import com.obvoria.core.server.NetworkAuth;

import standin.backend.BackendServer;

/**
 * The program's Client against the backend stand-in (stubs/standin/backend), started here on the
 * port config.properties names with a fresh data folder: sign-up, activation from the mail, log-in,
 * two-step code, and a send from one user reaching the other's inbox (directly and through a group).
 */
public class BackendStandinTest {

	private static BackendServer server;
	private static File data;

	@BeforeClass
	public static void startServer() throws Exception {
		data = Files.createTempDirectory("backend").toFile();
		server = new BackendServer(new URL(Constant.SERVER_CONTEXT_PATH).getPort(), data);
		server.start();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	private static INetworkAuth signUp(String email) {
		return NetworkAuth.getNetworkAuth(null, null, null, email, "secret1", null, null, null, null, null, null, null, "Registration");
	}

	/** The newest outbox mail to the address of the given kind, with the first match of the pattern. */
	private static String fromMail(String email, String kind, String regex) throws Exception {
		File[] mails = new File(data, "outbox").listFiles((d, n) -> n.contains("-" + kind + "-" + email));
		Arrays.sort(mails);
		Matcher m = Pattern.compile(regex).matcher(new String(Files.readAllBytes(mails[mails.length - 1].toPath()), "UTF-8"));
		assertTrue(m.find());
		return m.group(1);
	}

	private static void activate(String email) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(fromMail(email, "activation", "(http://\\S+activate\\?code=\\S+)")).openConnection();
		assertEquals(200, c.getResponseCode());
	}

	private static IConfigFile login(String email, String password) {
		IConfigFile cfg = new ConfigFile();
		cfg.setEmailID(email);
		cfg.setPassword(password);
		return Client.saveRemoteConfigFile(cfg, "validateUserByPassword");
	}

	private static IConfigFile newUser(String email) throws Exception {
		signUp(email);
		activate(email);
		return login(email, "secret1");
	}

	@Test
	public void signUpActivateAndSignIn() throws Exception {
		String email = "ann@example.test";
		INetworkAuth reply = signUp(email);
		assertEquals("SUCCESS", reply.getStatus());
		assertEquals("UN_ACTIVATED", signUp(email).getRegistred());
		assertEquals("UN_ACTIVATED", login(email, "secret1").getError());

		activate(email);
		assertEquals("REGISTRED", signUp(email).getRegistred());
		assertEquals("AUTHENTICATION_FAILED", login(email, "wrong-pw").getError());
		IConfigFile session = login(email, "secret1");
		assertEquals("SUCCESS", session.getMessage());
		assertNotNull(session.getRequestToken());

		// the saved request token opens the session again at the next start
		IConfigFile saved = new ConfigFile();
		saved.setRequestToken(session.getRequestToken());
		IConfigFile restored = Client.saveRemoteConfigFile(saved, "validateUserByToken");
		assertEquals(email, restored.getEmailID());
		assertEquals("secret1", restored.getPassword());
		saved.setRequestToken("not-a-token");
		assertEquals("AUTHENTICATION_FAILED", Client.saveRemoteConfigFile(saved, "validateUserByToken").getError());
	}

	@Test
	public void twoStepSignInNeedsTheMailedCode() throws Exception {
		String email = "tom@example.test";
		newUser(email);
		Preferences on = new Preferences();
		on.setEmailID(email);
		on.setMessage("VERIFICATION_BY_EMAIL");
		on.setVerifiedByEmail(true);
		assertEquals(Boolean.TRUE, on.loadUpdateUserPreferences(on).getTwoWayAuth());

		IConfigFile first = login(email, "secret1");
		assertEquals(Boolean.TRUE, first.getTwoStepAuthentication());
		assertNull(first.getRequestToken());
		first.setSecurityCode("000000x");
		assertEquals("INVALID_CODE", Client.saveRemoteConfigFile(first, "validateByCode").getStatus());
		first.setSecurityCode(fromMail(email, "twostep", "code for signing in as \\S+ is: (\\d+)"));
		IConfigFile session = Client.saveRemoteConfigFile(first, "validateByCode");
		assertEquals("SUCCESS", session.getStatus());
		assertNotNull(session.getRequestToken());
	}

	@Test
	public void fileSentByOneUserShowsInTheOthersInbox() throws Exception {
		String a = "amy@example.test", b = "bob@example.test";
		newUser(b);
		newUser(a);

		UserGroup group = new UserGroup();
		group.setOption("ADD_GROUP");
		group.setGroupName("Team Blue");
		group.setGroupType("PRIVATE");
		UserContact member = new UserContact();
		member.setEmailID(b);
		group.setUserContacts(new ArrayList<UserContact>(Arrays.asList(member)));
		IUserGroup created = UserGroup.groupOpertaion(group);
		assertEquals("SUCCESS", created.getStatus());
		assertEquals("Group already exists.", UserGroup.groupOpertaion(group).getErrorMessage());

		for (String to : new String[] { b, created.getGroupMailId() }) {
			SBFile file = new SBFile();
			file.setFileName("report-" + to.charAt(0) + ".pdf");
			file.setMailTo(to);
			file.setEmailID(a);
			file.setFileSize(1234L);
			file.setUploadStatus("DONE");
			assertNotNull(Client.saveRemoteWSFile(file, "UPLOAD_FILE").getModelID());
		}
		String outbox = Client.getFilesFromServer(new URL(Constant.SERVER_CONTEXT_PATH + "service/uploads.json?sBunch=20&sPage=0&sKeyword="), "LOAD_OUTBOX");
		assertTrue(outbox.contains("report-b.pdf") && outbox.contains("\"totalCount\":2"));

		login(b, "secret1");
		String inbox = Client.getFilesFromServer(new URL(Constant.SERVER_CONTEXT_PATH + "service/received.json?sBunch=20&sPage=0&sKeyword="), "LOAD_INBOX");
		assertTrue(inbox, inbox.contains("report-b.pdf") && inbox.contains("report-t.pdf") && inbox.contains("\"driveMailFrom\":\"" + a + "\""));
		assertTrue(inbox.contains("\"pendingCount\":2"));
		String groupFiles = Client.getFilesFromServer(new URL(Constant.SERVER_CONTEXT_PATH + "service/received.json?groupMailTo=" + created.getId() + "&sBunch=20&sPage=0&sKeyword="), "LOAD_GROUP_FILES");
		assertTrue(groupFiles.contains("report-t.pdf") && !groupFiles.contains("report-b.pdf"));
	}

	@Test
	public void sbDriveTokenIsSharedWithTheDatabankUntilTheDriveIsDeleted() throws Exception {
		String email = "sam@example.test";
		newUser(email);
		INetworkAuth added = NetworkAuth.getNetworkAuth(null, null, email, email, null, null, "SBDRIVE", null, null, null, null, null, "AddAccount");
		assertEquals("OBVORIA_DRIVE_CREATED", added.getStatus());
		UserDetails ask = new UserDetails();
		ask.setStatus("LOAD_ACCOUNTS");
		UserAccount drive = ((UserDetails) Client.getRemoteUserDetails(ask, "LOAD_ACCOUNT")).getAccounts().get(0);
		assertTrue(drive.isDefaults() && drive.isEnabled());
		File tokens = new File(data, "sbdrive-tokens.properties");
		assertTrue(Files.readAllLines(tokens.toPath()).contains(drive.getAccessToken() + "=" + email));

		ClearTrash remove = new ClearTrash();
		remove.setStatus("DELETE_APPLICATION");
		remove.setAccount(drive);
		IClearTrash disconnected = remove.clearTrash(remove, "DELETE_APP");
		assertEquals("DISCONNECTED_DRIVE", disconnected.getStatus());
		assertTrue(disconnected.isAllDisconnected());
		assertEquals("SUCCESS", remove.clearTrash(remove, "DELETE_APP").getStatus());
		assertFalse(Files.readAllLines(tokens.toPath()).contains(drive.getAccessToken() + "=" + email));
	}
}
