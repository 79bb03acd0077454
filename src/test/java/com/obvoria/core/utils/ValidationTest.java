/*
 * Checks the email rule the forms apply, the size text the rows show, and reading the signed-in
 * address whether or not it is stored encrypted.
 */
package com.obvoria.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.databank.client.util.AESString;

import org.junit.Test;

/**
 * The rules the forms check addresses with, the sizes the rows show, and the signed-in address
 * read back from its encrypted stored form.
 */
public class ValidationTest {

	@Test
	public void emailRules() {
		assertTrue(Validation.isValidEmail("ann.lee@example.org"));
		assertTrue(Validation.isValidEmail("team-1@groups.example"));
		// The bad inputs cover null, empty, a missing part, a missing top-level domain, a space, a
		// doubled @ and a leading space.
		for (String bad : new String[] { null, "", "ann", "ann@", "@example.org", "ann@example",
				"ann lee@example.org", "ann@@example.org", " ann@example.org" }) {
			assertFalse(bad, Validation.isValidEmail(bad));
		}
	}

	@Test
	public void sizesAndStoredAddress() throws Exception {
		assertEquals("5 B", Validation.readableFileSize(5));
		// 1536 = 1.5 × 1024, shown with one decimal; 5 stays in bytes.
		assertEquals("1.5 KB", Validation.readableFileSize(1536));
		assertEquals("100 MB", Validation.readableFileSize(100L * 1024 * 1024));

		ConfigFile config = new ConfigFile();
		// The encrypted form and the plain form of an address must both read back as the plain
		// address.
		config.setEmailID(AESString.encrypt("ann@example.org"));
		assertEquals("ann@example.org", Validation.getDecriptedMailId(config));
		config.setEmailID("bob@example.org");
		assertEquals("bob@example.org", Validation.getDecriptedMailId(config));
	}
}
