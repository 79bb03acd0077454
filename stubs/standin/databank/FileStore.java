/*
 * Stand-in for the program's databank server (the SB drive): its accounts, access tokens and
 * stored files, kept in a data folder (files/<id>.json holds the record, files/<id>.bin the bytes
 * exactly as the client sent them). Tokens are accepted when the backend stand-in wrote them to
 * its sbdrive-tokens.properties (re-read on every check) or when getAccessToken issued them.
 */
package standin.databank;

import com.google.gson.Gson;
import com.obvoria.databank.client.pojo.FileInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

public class FileStore {
	private static Logger log = Logger.getLogger(FileStore.class);

	private static final String LETTERS = "abcdefghijklmnopqrstuvwxyz";

	private final File filesDir;
	private final File accountsFile;
	private final File tokensFile;
	private final File backendTokensFile;
	private final SecureRandom random = new SecureRandom();
	private final ConcurrentHashMap<String, Object> locks = new ConcurrentHashMap<String, Object>();

	static class Blob {
		InputStream in;
	}

	public FileStore(File dataDir, File backendDataDir) throws IOException {
		filesDir = new File(dataDir, "files");
		Files.createDirectories(filesDir.toPath());
		accountsFile = new File(dataDir, "accounts.properties");
		tokensFile = new File(dataDir, "tokens.properties");
		backendTokensFile = new File(backendDataDir, "sbdrive-tokens.properties");
	}

	/**
	 * The app-port methods the client sends.
	 */
	public Object call(String method, List<?> params) throws Exception {
		if ("createAccount".equals(method))
			return createAccount((String) params.get(1), (String) params.get(2));
		if ("getAccessToken".equals(method))
			return getAccessToken((String) params.get(2), (String) params.get(3));
		if ("getNewFileInfo".equals(method))
			return newFile(checkToken((String) params.get(1)), (String) params.get(2), ((Number) params.get(3)).longValue());
		if ("getFileInfo".equals(method)) {
			checkToken((String) params.get(1));
			String fileId = (String) params.get(2);
			synchronized (lockFor(fileId)) {
				return new Gson().toJson(load(fileId));
			}
		}
		throw new Exception("Method not supported by the stand-in: " + method);
	}

	private synchronized String createAccount(String email, String password) throws Exception {
		if (email == null || password == null || email.trim().isEmpty())
			throw new Exception("Email and password are required");
		Properties accounts = read(accountsFile);
		if (accounts.containsKey(email))
			throw new Exception("User already exists");
		accounts.setProperty(email, hash(password));
		write(accounts, accountsFile);
		return email;
	}

	private synchronized String getAccessToken(String email, String password) throws Exception {
		Properties accounts = read(accountsFile);
		if (email == null || password == null || !hash(password).equals(accounts.getProperty(email)))
			throw new Exception("Invalid user name or password");
		String token = randomLetters(32);
		Properties tokens = read(tokensFile);
		tokens.setProperty(token, email);
		write(tokens, tokensFile);
		return token;
	}

	/**
	 * Returns the user the token belongs to, or refuses it.
	 */
	public String checkToken(String token) throws Exception {
		if (token != null && !token.trim().isEmpty()) {
			String user = read(backendTokensFile).getProperty(token);
			if (user == null)
				user = read(tokensFile).getProperty(token);
			if (user != null)
				return user;
		}
		throw new Exception("Invalid access token");
	}

	private String newFile(String owner, String fileName, long fileSize) throws IOException {
		FileInfo fileInfo = new FileInfo();
		String fileId;
		do {
			fileId = "f" + randomLetters(24);
		} while (infoFile(fileId).exists());
		fileInfo.setUID(fileId);
		fileInfo.setFileName(fileName);
		fileInfo.setFileSize(fileSize);
		fileInfo.setUploadedSize(0L);
		fileInfo.setOwner(owner);
		fileInfo.setStatus("PENDING");
		fileInfo.setCreatedDate(System.currentTimeMillis());
		fileInfo.setModifiedDate(fileInfo.getCreatedDate());
		new FileOutputStream(blobFile(fileId)).close();
		save(fileInfo);
		log.info("new file " + fileId + " " + fileName + " (" + fileSize + " bytes) for " + owner);
		return fileId;
	}

	public Object lockFor(String fileId) {
		return locks.computeIfAbsent(fileId, id -> new Object());
	}

	public void checkWritable(String fileId, long offset) throws Exception {
		load(fileId);
		if (offset < 0 || offset > blobFile(fileId).length())
			throw new Exception("Offset beyond the stored bytes of " + fileId);
	}

	/**
	 * Keeps the first offset bytes and appends what the client sends until it closes; a client
	 * that stops early (pause) leaves the bytes received so far.
	 */
	public void receive(String fileId, long offset, InputStream in) throws IOException {
		long size;
		try (RandomAccessFile raf = new RandomAccessFile(blobFile(fileId), "rw")) {
			raf.setLength(offset);
			raf.seek(offset);
			byte[] buffer = new byte[64 * 1024];
			int read;
			try {
				while ((read = in.read(buffer)) != -1)
					raf.write(buffer, 0, read);
			} catch (IOException e) {
				log.info("upload of " + fileId + " cut off: " + e);
			}
			size = raf.length();
		}
		FileInfo fileInfo;
		try {
			fileInfo = load(fileId);
		} catch (Exception e) {
			throw new IOException(e.getMessage());
		}
		fileInfo.setUploadedSize(size);
		fileInfo.setStatus(size >= fileInfo.getFileSize() ? "DONE" : "PENDING");
		fileInfo.setModifiedDate(System.currentTimeMillis());
		save(fileInfo);
		log.info("stored " + size + " bytes of " + fileId + ", " + fileInfo.getStatus());
	}

	public Blob openForRead(String fileId, long offset) throws Exception {
		FileInfo fileInfo = load(fileId);
		if (fileInfo.isDeleted())
			throw new Exception("File not found: " + fileId);
		Blob blob = new Blob();
		blob.in = new FileInputStream(blobFile(fileId));
		blob.in.skip(offset);
		return blob;
	}

	private FileInfo load(String fileId) throws Exception {
		if (fileId == null || !fileId.matches("[a-z]+") || !infoFile(fileId).exists())
			throw new Exception("File not found: " + fileId);
		return new Gson().fromJson(new String(Files.readAllBytes(infoFile(fileId).toPath()), StandardCharsets.UTF_8), FileInfo.class);
	}

	private void save(FileInfo fileInfo) throws IOException {
		Files.write(infoFile(fileInfo.getUID()).toPath(), new Gson().toJson(fileInfo).getBytes(StandardCharsets.UTF_8));
	}

	private File infoFile(String fileId) {
		return new File(filesDir, fileId + ".json");
	}

	private File blobFile(String fileId) {
		return new File(filesDir, fileId + ".bin");
	}

	private String randomLetters(int length) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < length; i++)
			sb.append(LETTERS.charAt(random.nextInt(LETTERS.length())));
		return sb.toString();
	}

	private static String hash(String password) throws Exception {
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
		StringBuilder sb = new StringBuilder();
		for (byte b : digest)
			sb.append(String.format("%02x", b));
		return sb.toString();
	}

	private static Properties read(File file) throws IOException {
		Properties properties = new Properties();
		if (file.exists())
			try (InputStream in = new FileInputStream(file)) {
				properties.load(in);
			}
		return properties;
	}

	private static void write(Properties properties, File file) throws IOException {
		try (FileOutputStream out = new FileOutputStream(file)) {
			properties.store(out, "databank stand-in");
		}
	}
}
