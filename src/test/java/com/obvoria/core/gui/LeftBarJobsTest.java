package com.obvoria.core.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.obvoria.core.StandinMails;
import com.obvoria.core.application.driveservices.ObvoRiaApp;
import com.obvoria.core.constants.Constant;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.core.tray.TrayApp;

import standin.backend.BackendServer;

/**
 * A newly signed-up user without a drive (D1, D2, D4) against the backend stand-in started here on
 * the port config.properties names: the Add Space screen the user lands in, and the way back to
 * Send once the first drive is there.
 */
public class LeftBarJobsTest {

	private static BackendServer server;
	private static File data;
	private static ServiceApp window;

	@BeforeClass
	public static void start() throws Exception {
		data = Files.createTempDirectory("backend").toFile();
		server = new BackendServer(new URL(Constant.SERVER_CONTEXT_PATH).getPort(), data);
		server.start();
		Constant.getIcp();
		new File(Constant.USER_APPDATA_PATH).mkdirs();
		TrayApp.createDirs();
		TrayApp.SetCurrentWebShortCutApp(new ObvoRiaApp());
		SwingUtilities.invokeAndWait(() -> window = ServiceApp.getServiceApp());
		// the background loaders of the first sign-in (chat, grids) are not part of these jobs
		TrayApp.initGrid = true;
	}

	@AfterClass
	public static void stop() {
		server.stop();
	}

	/** Sign-up, activation link, and the sign-in of LoginForm. */
	private static void newUser(String email) throws Exception {
		StandinMails.newUser(data, email);
		IConfigFile cfg = ConfigFile.getConfigFile(false);
		cfg.setEmailID(email);
		cfg.setPassword("secret1");
		cfg.setMessage("Login");
		ConfigFile.validateConfigFile(cfg);
	}

	/** D4 from the start: the SB drive panel is there for a user who has no drive yet. */
	@Test
	public void sbDrivePanelShownWithoutAnyDrive() throws Exception {
		newUser("nodrive@leftbar.test");
		AddSpace.getAddSpace().setSbDriveVisibility(false);
		AddPeople.getAddPeople().initUserDetails();
		assertTrue(AddSpace.getAddSpace().getAddAccountObvoRiaDrive().getParent().isVisible());
	}

	/** D2 then D1: the first Google drive allowed, Refresh in Add Space leads back to Send. */
	@Test
	public void firstDriveRefreshLeadsBackToSend() throws Exception {
		newUser("first@leftbar.test");
		window.loadSendFileView();
		assertTrue(AddSpace.getAddSpace().isVisible());
		assertFalse(window.getSendFile().isEnabled());

		new GmailAccountAdditionThread("first.drive@gmail.com", "GOOGLE").run();
		String consent = StandinMails.mail(data, "first.drive@gmail.com", "drive-consent", "oauth/drive\\?account=(\\d+)");
		assertEquals(200, StandinMails.open(Constant.SERVER_CONTEXT_PATH + "oauth/drive/approve?account=" + consent + "&decision=Allow"));
		AddSpace.getAddSpace().new RefreshAccountsThread().run();

		assertTrue(SendFile.getSendFile().isVisible());
		assertFalse(AddSpace.getAddSpace().isVisible());
	}
}
