/*
 * Converts a WAV file to MP3 through native encoder libraries that are loaded when the class is
 * first initialized. audioConvert derives the MP3 path from the WAV path, hands both to
 * AudioConverterAPI, and returns the MP3 path even if encoding threw.
 */
package com.obvoria.core.test;

import java.io.File;

import org.apache.log4j.Logger;

public class AudioConverter {
	private static Logger log = Logger.getLogger(AudioConverter.class);
	public static final String projectPath = System.getProperty("user.dir");
	String wavFile;
	static {
		try {
			System.load(projectPath + "\\lame\\lame_enc.dll");
			System.load(projectPath + "\\lame\\libmp3lame.dll");
		} catch (UnsatisfiedLinkError e) {
			System.err.println("Native code library failed to load.\n" + e);
		}
	}

	public String audioConvert(String wavFilePath) {
		log.info("Project Path....." + projectPath);
		wavFile = wavFilePath;
		// Every .wav match is replaced, in any letter case, e.g. C:\rec\Talk.WAV becomes
		// C:\rec\Talk.mp3.
		wavFilePath = wavFilePath.replaceAll("(?i)\\.wav", ".mp3");
		String mp3FileBase = wavFilePath;
		log.info(".......Converting Done........" + mp3FileBase);
		AudioConverterAPI testAPI = new AudioConverterAPI();
		try {
			testAPI.testOOPAPIStreamEncoder(wavFile, mp3FileBase);
		} catch (Exception e) {
			e.printStackTrace();
			log.error("error..." + e);
		}
		log.info(".......Converting Done........");
		File file = new File(wavFile);
		if (file.exists()) {
			log.info("------File Deleted-------");
		}
		return mp3FileBase;
	}

}
