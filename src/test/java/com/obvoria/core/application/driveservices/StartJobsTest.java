/*
 * Runs the program's start and session flows against one BackendServer that the class starts once,
 * in a fresh temporary directory, on the port of Constant.SERVER_CONTEXT_PATH. start repeats the
 * program's own start steps, then builds an ObvoRiaApp and, on the event dispatch thread, its
 * ServiceApp window, whose message and error labels the tests poll with waitText. Accounts and
 * mails pile up on the one server, so each test signs up its own address. mails and
 * StandinMails.mail read the server's outbox to count mails and pull links and codes out of them,
 * and newUser chains signUp, the activation link and login in the order a new account needs.
 */
package com.obvoria.core.application.driveservices;

import static com.obvoria.core.StandinMails.mail;
import static com.obvoria.core.StandinMails.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.obvoria.core.application.homeContext.ObvoRiaContext;
import com.obvoria.core.client.Client;
import com.obvoria.core.client.oAuth.OAuthUtils;
import com.obvoria.core.constants.Constant;
import com.obvoria.core.gui.LoginBrowser;
import com.obvoria.core.gui.LoginForm;
import com.obvoria.core.gui.ServiceApp;
import com.obvoria.core.network.application.RequestFile;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.core.network.user.Preferences;
import com.obvoria.core.tray.TrayApp;

import standin.backend.BackendServer;

/**
 * Start and session jobs (S1-S14) through the program's own code against the backend stand-in,
 * started here on the port config.properties names: the tray app object and its main window are
 * built as ObvoRiaApp.serverUp builds them, and the banner of that window is read back.
 */
public class StartJobsTest {

	/**
	 * Shared by every test and stopped only in stop, so what one test stores on it is still there
	 * for the next.
	 */
	private static BackendServer server;
	/**
	 * Server directory; its outbox subdirectory holds one file per sent mail, which mails counts
	 * and mail reads.
	 */
	private static File data;
	private static ObvoRiaApp app;
	/**
	 * Assigned inside invokeAndWait on the event dispatch thread; the tests read its message and
	 * error labels.
	 */
	private static ServiceApp window;

	@BeforeClass
	public static void start() throws Exception {
		// A new directory per run, so the outbox starts empty; s10's exact count of one feedback
		// and one report mail depends on this.
		data = Files.createTempDirectory("backend").toFile();
		// The port comes from SERVER_CONTEXT_PATH, so the program's Client calls reach this server
		// with no other setting.
		server = new BackendServer(new URL(Constant.SERVER_CONTEXT_PATH).getPort(), data);
		server.start();
		// what ObvoRiaApp.main does first
		Constant.getIcp();
		new File(Constant.USER_APPDATA_PATH).mkdirs();
		// Any saved session from an earlier run is removed, so the class starts signed out and s1
		// checks a metafile it wrote itself.
		new File(Constant.CONFIG_FILE_PATH).delete();
		TrayApp.createDirs();
		app = new ObvoRiaApp();
		TrayApp.SetCurrentWebShortCutApp(app);
		// invokeAndWait blocks until the lambda has run, so window is already set when it is
		// handed to the app on the next line.
		SwingUtilities.invokeAndWait(() -> window = ServiceApp.getServiceApp());
		app.setServiceApp(window);
	}

	@AfterClass
	public static void stop() {
		server.stop();
	}

	/**
	 * Counts outbox file names holding "-kind-" and the address; an empty address matches every
	 * mail of that kind, as s10 uses it.
	 */
	private static int mails(String kind, String to) {
		return new File(data, "outbox").list((d, n) -> n.contains("-" + kind + "-") && n.contains(to)).length;
	}

	/**
	 * Sends the sign-up through OAuthUtils.googleAuth().getTokens with the flow as the request
	 * kind: "Registration" for a new account, "RESEND_ACTIVATION_MAIL" to send the mail again. The
	 * password is always secret1.
	 */
	private static IConfigFile signUp(String email, String flow) {
		IConfigFile cfg = new ConfigFile();
		cfg.setEmailID(email);
		cfg.setPassword("secret1");
		return OAuthUtils.googleAuth().getTokens(null, null, cfg, flow);
	}

	/** The sign-in of LoginForm.setConfigParam + processLogin. */
	private static IConfigFile login(String email, String password) {
		// Takes its object from getConfigFile(false), the same call s3 makes afterwards for its
		// Resend_Code and Code_Match steps.
		IConfigFile cfg = ConfigFile.getConfigFile(false);
		cfg.setEmailID(email);
		cfg.setPassword(password);
		cfg.setMessage("Login");
		return ConfigFile.validateConfigFile(cfg);
	}

	private static IConfigFile newUser(String email) throws Exception {
		// The activation link has to be opened before signing in; s4 shows that signing in first
		// gives UN_ACTIVATED.
		signUp(email, "Registration");
		assertEquals(200, open(mail(data, email, "activation", "(http://\\S+activate\\?code=\\S+)")));
		return login(email, "secret1");
	}

	private static void waitText(JLabel label, String text) throws Exception {
		// At most 50 checks 100 ms apart, about five seconds, for labels the app sets after the
		// call returns; the assert then fails with both texts.
		for (int i = 0; i < 50 && !text.equals(label.getText()); i++) {
			Thread.sleep(100);
		}
		assertEquals(text, label.getText());
	}

	/** The code the sign-in stand-in page hands back to the embedded browser. */
	private static String consentCode(String service, String email) throws Exception {
		// Asks the sign-in page to approve with decision=Allow and the name Who, which s12 later
		// reads back as the first name.
		HttpURLConnection c = (HttpURLConnection) new URL(Constant.SERVER_CONTEXT_PATH + "oauth/" + service
				+ "/approve?decision=Allow&name=Who&email=" + URLEncoder.encode(email, "UTF-8") + "&redirect_uri="
				+ URLEncoder.encode(Constant.SERVER_CONTEXT_PATH + "done", "UTF-8")).openConnection();
		// Redirects are not followed, so the Location header is read from the first reply rather
		// than from the page it points to.
		c.setInstanceFollowRedirects(false);
		String location = c.getHeaderField("Location");
		// "code=" is five characters, so a Location of "…/done?code=abc" gives "abc"; everything
		// after the marker is kept.
		return location.substring(location.indexOf("code=") + 5);
	}

	@Test
	public void s1_startLoadsTheServerConstantsAndRestoresTheSavedSession() throws Exception {
		assertTrue(ObvoRiaApp.isServerStarted);
		assertTrue(Constant.CONFIG_FILE_PATH.startsWith(Constant.USER_APPDATA_PATH));
		IConfigFile session = newUser("s1@mail.test");
		ObvoRiaContext.getSBContext().setRemember(true);
		Metafile.createMetaFile(session);
		assertTrue(new File(Constant.CONFIG_FILE_PATH).exists());

		// The context's request token is cleared first, so the session getConfigFile(true) returns
		// is checked against what was saved.
		ObvoRiaContext.getSBContext().setRequestToken(null);
		IConfigFile restored = ConfigFile.getConfigFile(true);
		assertEquals("s1@mail.test", restored.getEmailID());
		assertNotNull(restored.getSecurityToken());
		// Removed again so later tests do not start from this saved session.
		new File(Constant.CONFIG_FILE_PATH).delete();
	}

	@Test
	public void s2_signInWithWrongRightAndEmptyPassword() throws Exception {
		newUser("s2@mail.test");
		assertEquals("AUTHENTICATION_FAILED", login("s2@mail.test", "wrong1").getError());
		assertEquals("SUCCESS", login("s2@mail.test", "secret1").getMessage());

		// The empty password goes through the sign-in form itself; the click has to run on the
		// event dispatch thread.
		SwingUtilities.invokeAndWait(() -> {
			window.loadSignInView();
			LoginForm.getlogin().getEmailID().setText("s2@mail.test");
			LoginForm.getlogin().getPasswordField().setText("");
			LoginForm.getlogin().getBtnSignIn().doClick();
		});
		waitText(window.getError(), "Please enter a valid password (minimum six characters required)");
	}

	@Test
	public void s3_twoStepCodeResentAndAccepted() throws Exception {
		newUser("s3@mail.test");
		Preferences on = new Preferences();
		on.setEmailID("s3@mail.test");
		on.setVerifiedByEmail(true);
		on.setTempEmail("s3@mail.test");
		on.setMessage("VERIFICATION_BY_EMAIL");
		app.verificationByEmail(on);
		waitText(window.getMessage(), "Two way authentication activated");

		assertTrue(login("s3@mail.test", "secret1").getTwoStepAuthentication());
		// The two-step mail count is taken before the resend, so exactly one new mail must follow
		// it.
		int sent = mails("twostep", "s3@mail.test");
		ConfigFile.getConfigFile(false).setMessage("Resend_Code");
		ConfigFile.validateConfigFile(ConfigFile.getConfigFile(false));
		assertEquals(sent + 1, mails("twostep", "s3@mail.test"));
		IConfigFile cfg = ConfigFile.getConfigFile(false);
		// After the resend the newest two-step mail is the resent one, and its digits after "is: "
		// are the code sent back.
		cfg.setSecurityCode(mail(data, "s3@mail.test", "twostep", "is: (\\d+)"));
		cfg.setMessage("Code_Match");
		assertEquals("SUCCESS", ConfigFile.validateConfigFile(cfg).getStatus());
	}

	@Test
	public void s4_signUpWaitsForActivationAndTheMailCanBeResent() throws Exception {
		signUp("s4@mail.test", "Registration");
		assertEquals("UN_ACTIVATED", login("s4@mail.test", "secret1").getError());
		// Resending for an unactivated address answers RESEND_UN_ACTIVATED and leaves two
		// activation mails for it.
		assertEquals("RESEND_UN_ACTIVATED", signUp("s4@mail.test", "RESEND_ACTIVATION_MAIL").getRegistred());
		assertEquals(2, mails("activation", "s4@mail.test"));
		// mail picks the newest file, so this opens the link of the resent mail.
		assertEquals(200, open(mail(data, "s4@mail.test", "activation", "(http://\\S+activate\\?code=\\S+)")));
		assertEquals("SUCCESS", login("s4@mail.test", "secret1").getMessage());
	}

	@Test
	public void s5_forgottenPasswordMailsAResetLink() throws Exception {
		newUser("s5@mail.test");
		RequestFile rf = new RequestFile();
		rf.setEmailID("s5@mail.test");
		assertEquals("AUTHORIZED", rf.getRequestFile(rf, "RESET_PASSWORD_WEB").getRegistred());
		// "reset?utoken=" is 13 characters, so a match longer than 20 means a token of at least
		// eight word characters.
		assertTrue(mail(data, "s5@mail.test", "reset", "(reset\\?utoken=\\w+)").length() > 20);
		rf.setEmailID("nobody@mail.test");
		// An address with no account may get any answer but AUTHORIZED.
		assertFalse("AUTHORIZED".equals(rf.getRequestFile(rf, "RESET_PASSWORD_WEB").getRegistred()));
	}

	@Test
	public void s6_changePasswordThenSignInWithTheNewOne() throws Exception {
		newUser("s6@mail.test");
		app.changePasswordByUser("s6@mail.test", "secret1", "secret2");
		waitText(window.getMessage(), "Password changed successfully");
		// After the change the old password must fail and the new one must succeed.
		assertEquals("AUTHENTICATION_FAILED", login("s6@mail.test", "secret1").getError());
		assertEquals("SUCCESS", login("s6@mail.test", "secret2").getMessage());
	}

	@Test
	public void s7_preferencesAreKeptAndTwoStepTurnsOff() throws Exception {
		newUser("s7@mail.test");
		Preferences pref = new Preferences();
		pref.setEmailID("s7@mail.test");
		pref.setFirstName("Seven");
		pref.setLastName("Liddell");
		pref.setMessage("UPDATE");
		// The UPDATE request stores the names; the last name is read back through the app's
		// profile load.
		pref.loadUpdateUserPreferences(pref);
		assertEquals("Liddell", app.loadUserProfile("s7@mail.test").getLastName());

		pref.setVerifiedByEmail(true);
		pref.setTempEmail("s7@mail.test");
		// The same Preferences object is sent again with a new message, first to switch two-step
		// on, then to switch it off.
		pref.setMessage("VERIFICATION_BY_EMAIL");
		assertTrue(pref.loadUpdateUserPreferences(pref).getTwoWayAuth());
		pref.setMessage("DISABLE_VERIFICATION");
		app.disableVarification(pref);
		waitText(window.getMessage(), "Two way authentication deactivated");
		assertFalse(login("s7@mail.test", "secret1").getTwoStepAuthentication());
	}

	@Test
	public void s8_signOutEndsTheSession() throws Exception {
		IConfigFile session = newUser("s8@mail.test");
		String token = session.getRequestToken();
		Client.logOutSession();
		IConfigFile saved = ConfigFile.getConfigFile(false);
		// The token taken before sign-out is put back, so the check is on that very token after
		// the server has ended its session.
		saved.setRequestToken(token);
		saved.setMessage(null);
		assertEquals("AUTHENTICATION_FAILED", ConfigFile.validateConfigFile(saved).getError());
	}

	@Test
	public void s10_feedbackAndErrorReportReachTheMailOutbox() throws Exception {
		app.feedbackByUser("guest@mail.test", "Nice tray.", "MESSAGE");
		waitText(window.getMessage(), "Feedback sent successfully.");
		app.submitErrorReport("guest@mail.test");
		// Waits up to five seconds until at least one mail of each kind has appeared; the exact
		// counts are asserted after.
		for (int i = 0; i < 50 && (mails("feedback", "") < 1 || mails("report", "") < 1); i++) {
			Thread.sleep(100);
		}
		assertEquals(1, mails("feedback", ""));
		assertEquals(1, mails("report", ""));
	}

	@Test
	public void s11_googleSignInThenChoosePassword() throws Exception {
		IConfigFile cfg = ConfigFile.getConfigFile(false);
		// The consent code is for an address with no account, so the first reply is
		// UN_REGISTRED_SUCCESS.
		cfg.setAuthenticationCode(consentCode("google", "s11@gmail.com"));
		cfg.setDriveType("GOOGLE");
		cfg.setStatus("LOGIN_VIA_GPLUS");
		IConfigFile reply = Client.getGooglePlusLogin(cfg);
		assertEquals("UN_REGISTRED_SUCCESS", reply.getStatus());
		// The same reply object goes back with a password and UPDATE_PASSWORD; a password sign-in
		// then works for the Google address.
		reply.setPassword("secret1");
		reply.setMessage("UPDATE_PASSWORD");
		assertEquals("PASSWORD_UPDATE_SUCCESS", Client.getGooglePlusLogin(reply).getStatus());
		assertEquals("SUCCESS", login("s11@gmail.com", "secret1").getMessage());
	}

	@Test
	public void s12_facebookCodeGivesTheGraphProfile() throws Exception {
		String code = consentCode("facebook", "s12@mail.test");
		// Chain: the code becomes the auth URL, its reply is fetched, the access token is parsed
		// from it, and the profile is read with that token.
		String token = LoginBrowser.getFacebookAccessToken(LoginBrowser.getFilesFromServer(new URL(LoginBrowser.getFacebookAuthURL(code))));
		assertEquals("s12@mail.test", new LoginBrowser().facebookUserData(token).getEmail());
		assertEquals("Who", new LoginBrowser().facebookUserData(token).getFirstName());
	}

	@Test
	public void s13_updaterDownloadsTheInstallerOfTheConstants() throws Exception {
		File dir = Files.createTempDirectory("installer").toFile();
		ObvoRiaUpdator updator = new ObvoRiaUpdator();
		// Downloads from the installer link in the constants into a new temporary directory.
		updator.downloadFile(Constant.DOWNLOAD_URL_FOR_WIN, dir.getPath());
		assertTrue(updator.isCompleted());
		assertTrue(updator.getBytesDownloaded() > 0);
		// An installer link that answers nothing ends the download, so the updater screens stop waiting.
		ObvoRiaUpdator missing = new ObvoRiaUpdator();
		missing.downloadFile(Constant.SERVER_CONTEXT_PATH + "no-such-installer.exe", dir.getPath());
		// isDone without isCompleted marks a download that ended but did not succeed.
		assertTrue(missing.isDone());
		assertFalse(missing.isCompleted());
	}

	@Test
	public void s14_aSecondLaunchHandsItsFileOverInATufFile() throws Exception {
		File tempDir = new File(Constant.TEMP_DOWNLOADS_PATH);
		// A launch given a path hands it over in a .tuf file in TEMP_DOWNLOADS_PATH whose content
		// is that path.
		TrayApp.responce(new String[] { "/tmp/report.pdf" }, ".tuf");
		File[] tuf = tempDir.listFiles((d, n) -> n.endsWith(".tuf"));
		assertEquals(1, tuf.length);
		assertEquals("/tmp/report.pdf", new String(Files.readAllBytes(tuf[0].toPath()), "UTF-8"));
		// Deleted so that a later run again finds exactly one .tuf file.
		tuf[0].delete();
	}
}
