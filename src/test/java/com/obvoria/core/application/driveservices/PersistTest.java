package com.obvoria.core.application.driveservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.obvoria.core.network.user.ConfigFile;

import java.io.File;

import org.junit.Test;

/**
 * A ConfigFile saved through Persist loads back with its fields; a missing or emptied file (the
 * metafile after sign-out) loads as no session.
 */
public class PersistTest {

	@Test
	public void configFileRoundTripAndNoSession() throws Exception {
		File file = File.createTempFile("metafile", ".ser");
		file.deleteOnExit();
		ConfigFile config = new ConfigFile();
		config.setEmailID("ann@example.org");
		config.setRequestToken("token-1");
		config.setAggregateQuota(2048L);
		config.save(file.getPath());

		ConfigFile loaded = (ConfigFile) Persist.load(file.getPath());
		assertEquals("ann@example.org", loaded.getEmailID());
		assertEquals("token-1", loaded.getRequestToken());
		assertEquals(Long.valueOf(2048L), loaded.getAggregateQuota());

		new java.io.FileOutputStream(file).close();
		assertNull(Persist.load(file.getPath()));
		assertNull(Persist.load(file.getPath() + ".missing"));
		assertNull(Persist.load(null));
	}
}
