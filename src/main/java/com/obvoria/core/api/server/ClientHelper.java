package com.obvoria.core.api.server;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.log4j.Logger;

/**
 * Keeps a drive's access token in a small text file (DropboxServer's "dropbox-access-code.txt").
 */
public class ClientHelper {
	private static Logger log = Logger.getLogger(ClientHelper.class);

	/**
	 * The text of the file, without surrounding white space.
	 */
	public static String readFromFile(String fileName) throws FileNotFoundException, IOException {
		File file = new File(fileName);
		if (!file.exists()) {
			throw new FileNotFoundException(fileName);
		}
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
	}

	/**
	 * Replaces the text of the file with the given text.
	 */
	public static void writeToFile(String fileName, String text) throws IOException {
		Files.write(new File(fileName).toPath(), text.getBytes(StandardCharsets.UTF_8));
		log.info("Written " + fileName);
	}
}
