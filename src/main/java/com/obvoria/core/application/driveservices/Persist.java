package com.obvoria.core.application.driveservices;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.log4j.Logger;

/**
 * Base of the objects kept in local files (ConfigFile, Metafile, SBFile): save writes the object
 * serialized to a file, load reads it back. It has no fields, since its subclasses also travel to
 * the server serialized.
 */
public abstract class Persist<T> implements IPersist {

	private static final long serialVersionUID = -2907181409574016163L;

	private static Logger log = Logger.getLogger(Persist.class);

	public void save(String filePath) throws Exception {
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(filePath));
		try {
			out.writeObject(this);
		} finally {
			out.close();
		}
	}

	/**
	 * The object saved in the file; null when there is no file or it is empty.
	 */
	public static Object load(String filePath) throws Exception {
		if (filePath == null) {
			return null;
		}
		File file = new File(filePath);
		if (!file.exists() || file.length() == 0) {
			return null;
		}
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
		try {
			return in.readObject();
		} finally {
			in.close();
		}
	}

	/**
	 * The text of a file; empty when it cannot be read.
	 */
	public static String readFile(String filePath) {
		try {
			return new String(Files.readAllBytes(new File(filePath).toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			log.error("Unable to read " + filePath + ": " + e.toString());
			return "";
		}
	}
}
