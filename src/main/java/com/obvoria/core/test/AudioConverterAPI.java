package com.obvoria.core.test;

import java.io.IOException;

import org.apache.log4j.Logger;

import de.sciss.jump3r.Main;

/**
 * Encodes a WAV file to MP3 for AudioConverter, with the pure Java LAME encoder jump3r.
 */
public class AudioConverterAPI {
	private static Logger log = Logger.getLogger(AudioConverterAPI.class);

	public void testOOPAPIStreamEncoder(String wavFile, String mp3File) throws IOException {
		int result = new Main().run(new String[] { wavFile, mp3File });
		if (result != 0) {
			throw new IOException("MP3 encoding of " + wavFile + " failed: " + result);
		}
		log.info("Encoded " + wavFile + " to " + mp3File);
	}
}
