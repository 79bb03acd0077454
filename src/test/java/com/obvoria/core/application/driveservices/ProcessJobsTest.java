package com.obvoria.core.application.driveservices;

import static com.obvoria.core.StandinMails.newUser;
import static com.obvoria.core.StandinMails.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.obvoria.core.application.homeContext.ObvoRiaContext;
import com.obvoria.core.client.Client;
import com.obvoria.core.constants.Constant;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.core.server.INetworkAuth;
import com.obvoria.core.server.NetworkAuth;

import standin.backend.BackendServer;
import standin.gdrive.DriveServer;

/**
 * Jobs that end in System.exit, so the program runs here as a child process from a saved session
 * ("Keep me logged in"): S15, `ObvoRiaApp <path> <email>` runs the quick upload and the file
 * reaches the backend's record of the sender's uploads; S9, the session ended on the server makes
 * the running tray app log out (401), which deletes the saved session and ends the process.
 */
public class ProcessJobsTest {

	/** Signs the user up and in and saves the session as "Keep me logged in" does. */
	private static void savedSession(File data, String user) throws Exception {
		newUser(new File(data, "backend"), user);
		IConfigFile cfg = new ConfigFile();
		cfg.setEmailID(user);
		cfg.setPassword("secret1");
		IConfigFile session = Client.saveRemoteConfigFile(cfg, "validateUserByPassword");
		INetworkAuth na = NetworkAuth.getNetworkAuth(null, null, user.substring(0, user.indexOf('@')) + ".drive@gmail.com", null, null, null, "GOOGLE", null, null, null, null, null, "AddAccount");
		assertEquals(200, open(na.getAuthorizationURL().replace("oauth/drive?", "oauth/drive/approve?decision=Allow&")));
		Constant.getIcp();
		new File(Constant.CONFIG_FILE_PATH).getParentFile().mkdirs();
		ObvoRiaContext.getSBContext().setRemember(true);
		Metafile.createMetaFile(session);
	}

	private static Process program(String... args) throws Exception {
		String[] cmd = new String[args.length + 4];
		cmd[0] = "java";
		cmd[1] = "-cp";
		cmd[2] = System.getProperty("java.class.path");
		cmd[3] = ObvoRiaApp.class.getName();
		System.arraycopy(args, 0, cmd, 4, args.length);
		return new ProcessBuilder(cmd).inheritIO().start();
	}

	@Test
	public void s9_sessionEndedOnTheServerLogsTheTrayAppOut() throws Exception {
		File data = Files.createTempDirectory("logout").toFile();
		BackendServer backend = new BackendServer(new URL(Constant.SERVER_CONTEXT_PATH).getPort(), new File(data, "backend"));
		backend.start();
		// the tray the program's menu lives in
		Process tray = new ProcessBuilder("trayer").inheritIO().start();
		try {
			savedSession(data, "leaving@mail.test");
			Process p = program();
			Thread.sleep(8000);
			assertEquals(200, open(Constant.SERVER_CONTEXT_PATH + "standin/logout?email=leaving@mail.test"));
			assertTrue(p.waitFor(40, TimeUnit.SECONDS));
			assertTrue(!new File(Constant.CONFIG_FILE_PATH).exists());
		} finally {
			tray.destroy();
			new File(Constant.CONFIG_FILE_PATH).delete();
			backend.stop();
		}
	}

	@Test
	public void s15_quickSendFromTheCommandLine() throws Exception {
		File data = Files.createTempDirectory("quick").toFile();
		BackendServer backend = new BackendServer(new URL(Constant.SERVER_CONTEXT_PATH).getPort(), new File(data, "backend"));
		DriveServer drive = new DriveServer(new File(data, "gdrive"), new File(data, "backend"));
		backend.start();
		drive.start(new URL(Constant.SYS_CONFIG.getString("google.drive.root.url")).getPort());
		try {
			savedSession(data, "quick@mail.test");

			File file = new File(data, "minutes.txt");
			Files.write(file.toPath(), "quick send".getBytes("UTF-8"));
			Process p = program(file.getPath(), "friend@mail.test");
			assertTrue(p.waitFor(90, TimeUnit.SECONDS));

			String outbox = Client.getFilesFromServer(new URL(Constant.SERVER_CONTEXT_PATH + "service/uploads.json?sBunch=20&sPage=0&sKeyword="), "LOAD_OUTBOX");
			assertTrue(outbox, outbox.contains("minutes.txt") && outbox.contains("friend@mail.test"));
		} finally {
			new File(Constant.CONFIG_FILE_PATH).delete();
			drive.stop();
			backend.stop();
		}
	}
}
