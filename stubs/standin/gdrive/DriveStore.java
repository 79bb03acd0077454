/*
 * Stand-in for Google Drive's storage (Drive API v2), used by standin.gdrive.DriveServer: each
 * user's files and folders kept in a data folder (metadata as JSON, content as bytes), so a restart
 * keeps them, and the users' access tokens as the backend stand-in issued them.
 */
package standin.gdrive;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.TimeZone;
import java.util.UUID;

import org.apache.log4j.Logger;

public class DriveStore {
	private static Logger log = Logger.getLogger(DriveStore.class);
	public static final String FOLDER_MIME = "application/vnd.google-apps.folder";
	/** Quota of every user, as a free Drive account has. */
	public static final long QUOTA_TOTAL = 15L * 1024 * 1024 * 1024;

	private final File dataDir;
	private final Gson gson = new GsonBuilder().setPrettyPrinting().create();

	/** Metadata of one stored file or folder. */
	public static class Entry {
		String id;
		String title;
		String mimeType;
		long fileSize;
		String parent;
		String createdDate;
		String modifiedDate;
		boolean trashed;
		boolean writersCanShare;
		String owner;

		boolean isFolder() {
			return FOLDER_MIME.equals(mimeType);
		}
	}

	/** Tokens the backend stand-in hands out after its consent page, or null. */
	private final File backendTokenFile;

	public DriveStore(File dataDir, File backendDataDir) {
		this.dataDir = dataDir;
		this.backendTokenFile = backendDataDir == null ? null : new File(backendDataDir, "gdrive-tokens.properties");
		dataDir.mkdirs();
	}

	/** The user a token belongs to (the backend stand-in's gdrive-tokens.properties), or null. */
	public synchronized String userOf(String token) throws IOException {
		if (token == null || backendTokenFile == null || !backendTokenFile.exists()) {
			return null;
		}
		Properties issued = new Properties();
		try (InputStream in = new FileInputStream(backendTokenFile)) {
			issued.load(in);
		}
		return issued.getProperty(token);
	}

	private File userDir(String user) {
		File dir = new File(new File(dataDir, "users"), user.replaceAll("[^A-Za-z0-9@._-]", "_"));
		dir.mkdirs();
		return dir;
	}

	private File metaFile(String user, String id) {
		return new File(userDir(user), id + ".json");
	}

	public File contentFile(String user, String id) {
		return new File(userDir(user), id + ".bin");
	}

	public static String now() {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		f.setTimeZone(TimeZone.getTimeZone("UTC"));
		return f.format(new Date());
	}

	public synchronized Entry get(String user, String id) throws IOException {
		File f = metaFile(user, id);
		if (!f.exists()) {
			return null;
		}
		try (Reader r = new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8)) {
			return gson.fromJson(r, Entry.class);
		}
	}

	public synchronized void save(String user, Entry e) throws IOException {
		try (Writer w = new OutputStreamWriter(new FileOutputStream(metaFile(user, e.id)), StandardCharsets.UTF_8)) {
			gson.toJson(e, w);
		}
	}

	public synchronized List<Entry> list(String user) throws IOException {
		List<Entry> all = new ArrayList<Entry>();
		File[] files = userDir(user).listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.getName().endsWith(".json")) {
					all.add(get(user, f.getName().substring(0, f.getName().length() - 5)));
				}
			}
		}
		return all;
	}

	public synchronized List<Entry> children(String user, String parent) throws IOException {
		List<Entry> result = new ArrayList<Entry>();
		for (Entry e : list(user)) {
			if (parent.equals(e.parent)) {
				result.add(e);
			}
		}
		return result;
	}

	/** Creates a file or folder from its metadata; content, if any, is moved in from a temp file. */
	public synchronized Entry create(String user, JsonObject meta, File content) throws IOException {
		Entry e = new Entry();
		e.id = "0B" + UUID.randomUUID().toString().replace("-", "").substring(0, 26);
		e.owner = user;
		e.title = meta.has("title") ? meta.get("title").getAsString() : "Untitled";
		e.mimeType = meta.has("mimeType") ? meta.get("mimeType").getAsString() : "application/octet-stream";
		e.parent = firstParent(meta, "root");
		e.createdDate = now();
		e.modifiedDate = e.createdDate;
		if (content != null) {
			Files.move(content.toPath(), contentFile(user, e.id).toPath(), StandardCopyOption.REPLACE_EXISTING);
			e.fileSize = contentFile(user, e.id).length();
		}
		save(user, e);
		log.info("created " + e.id + " '" + e.title + "' for " + user);
		return e;
	}

	/** Applies the metadata fields Drive's patch/update accepts here: title, parents, trashed. */
	public synchronized Entry patch(String user, String id, JsonObject meta) throws IOException {
		Entry e = get(user, id);
		if (e == null) {
			return null;
		}
		if (meta.has("title")) {
			e.title = meta.get("title").getAsString();
		}
		if (meta.has("writersCanShare")) {
			e.writersCanShare = meta.get("writersCanShare").getAsBoolean();
		}
		e.parent = firstParent(meta, e.parent);
		if (meta.has("labels") && meta.getAsJsonObject("labels").has("trashed")) {
			e.trashed = meta.getAsJsonObject("labels").get("trashed").getAsBoolean();
		}
		e.modifiedDate = now();
		save(user, e);
		return e;
	}

	private static String firstParent(JsonObject meta, String otherwise) {
		if (meta.has("parents") && meta.getAsJsonArray("parents").size() > 0) {
			JsonObject p = meta.getAsJsonArray("parents").get(0).getAsJsonObject();
			if (p.has("id")) {
				return p.get("id").getAsString();
			}
		}
		return otherwise;
	}

	/** Deletes a file for good; a folder takes its contents with it. */
	public synchronized boolean delete(String user, String id) throws IOException {
		Entry e = get(user, id);
		if (e == null) {
			return false;
		}
		for (Entry child : children(user, id)) {
			delete(user, child.id);
		}
		metaFile(user, id).delete();
		contentFile(user, id).delete();
		log.info("deleted " + id + " of " + user);
		return true;
	}

	public synchronized int emptyTrash(String user) throws IOException {
		int n = 0;
		for (Entry e : list(user)) {
			if (e.trashed && delete(user, e.id)) {
				n++;
			}
		}
		return n;
	}

	public synchronized long used(String user) throws IOException {
		long used = 0;
		for (Entry e : list(user)) {
			used += e.fileSize;
		}
		return used;
	}

	/** Where a resumable upload's bytes and metadata wait until the last chunk arrives. */
	public File uploadDir() {
		File dir = new File(dataDir, "uploads");
		dir.mkdirs();
		return dir;
	}

	public static String readAll(InputStream in) throws IOException {
		return new String(in.readAllBytes(), StandardCharsets.UTF_8);
	}
}
