package com.obvoria.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.obvoria.core.server.NetworkAuth;

/**
 * Test helper: the backend stand-in's mails (text files in <backendDir>/outbox), their links opened
 * as a browser opens them, and a new account signed up and activated from its mail.
 */
public class StandinMails {

	/** The newest outbox mail of that kind to the address, first group of the pattern. */
	public static String mail(File backendDir, String to, String kind, String regex) throws Exception {
		File[] mails = new File(backendDir, "outbox").listFiles((d, n) -> n.contains("-" + kind + "-" + to));
		Arrays.sort(mails);
		Matcher m = Pattern.compile(regex).matcher(new String(Files.readAllBytes(mails[mails.length - 1].toPath()), "UTF-8"));
		assertTrue(m.find());
		return m.group(1);
	}

	/** The HTTP status of the link. */
	public static int open(String url) throws Exception {
		return ((HttpURLConnection) new URL(url).openConnection()).getResponseCode();
	}

	/** Registration with the password secret1, then the activation link of its mail. */
	public static void newUser(File backendDir, String email) throws Exception {
		NetworkAuth.getNetworkAuth(null, null, null, email, "secret1", null, null, null, null, null, null, null, "Registration");
		assertEquals(200, open(mail(backendDir, email, "activation", "(http://\\S+activate\\?code=\\S+)")));
	}
}
