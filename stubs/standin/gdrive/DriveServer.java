/*
 * Stand-in for Google Drive (Drive API v2 at www.googleapis.com and its resumable upload
 * endpoint), answering the calls the client's GoogleAccessService and the gdata resumable uploader
 * make: about, files list/get/insert/patch/delete, emptyTrash, file download, and resumable
 * uploads. A bearer token is valid when the backend stand-in has issued it for a Google account.
 * Usage: java standin.gdrive.DriveServer <port> <dataDir> <backendDataDir> (the backend stand-in's
 * folder, whose gdrive-tokens.properties lists the tokens it issued: token=e-mail)
 */
package standin.gdrive;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import org.apache.log4j.Logger;

public class DriveServer {
	private static Logger log = Logger.getLogger(DriveServer.class);
	private static final String FILES = "/drive/v2/files";
	private static final Pattern IN_PARENTS = Pattern.compile("'([^']+)'\\s+in\\s+parents");
	private static final Pattern RANGE = Pattern.compile("bytes\\s+(\\*|(\\d+)-(\\d+))/(\\d+|\\*)");
	private static final Pattern XML_TITLE = Pattern.compile("<(?:\\w+:)?title[^>]*>([^<]*)</");

	private final DriveStore store;
	private HttpServer server;

	public DriveServer(File dataDir, File backendDataDir) {
		this.store = new DriveStore(dataDir, backendDataDir);
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
		File dataDir = new File(args.length > 1 ? args[1] : "gdrive-data");
		new DriveServer(dataDir, args.length > 2 ? new File(args[2]) : null).start(port);
		log.info("Drive stand-in on 127.0.0.1:" + port + ", data in " + dataDir.getAbsolutePath());
	}

	public void start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String method = ex.getRequestMethod();
			String override = ex.getRequestHeaders().getFirst("X-HTTP-Method-Override");
			if (override != null) {
				method = override.toUpperCase();
			}
			String path = ex.getRequestURI().getPath();
			Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
			log.info(method + " " + ex.getRequestURI());
			String user = store.userOf(bearer(ex));
			if (path.startsWith("/upload/") && query.containsKey("upload_id")) {
				// an upload session's URL is its own authorization, as Google's is
				upload(ex, method, null, query);
				return;
			}
			if (user == null) {
				sendError(ex, 401, "Invalid Credentials");
				return;
			}
			if (path.startsWith("/upload/drive/v2/files")) {
				upload(ex, method, user, query);
			} else if (path.equals("/drive/v2/about") && method.equals("GET")) {
				JsonObject o = new JsonObject();
				o.addProperty("kind", "drive#about");
				o.addProperty("name", user);
				o.addProperty("rootFolderId", "root");
				o.addProperty("quotaBytesTotal", String.valueOf(DriveStore.QUOTA_TOTAL));
				o.addProperty("quotaBytesUsed", String.valueOf(store.used(user)));
				o.addProperty("quotaBytesUsedAggregate", String.valueOf(store.used(user)));
				sendJson(ex, 200, o);
			} else if (path.equals(FILES) && method.equals("GET")) {
				list(ex, user, query);
			} else if (path.equals(FILES) && method.equals("POST")) {
				JsonObject meta = JsonParser.parseString(DriveStore.readAll(body(ex))).getAsJsonObject();
				sendJson(ex, 200, toJson(ex, store.create(user, meta, null)));
			} else if (path.equals(FILES + "/trash") && method.equals("DELETE")) {
				store.emptyTrash(user);
				send(ex, 204, null, null);
			} else if (path.startsWith(FILES + "/")) {
				String id = path.substring(FILES.length() + 1);
				DriveStore.Entry e = store.get(user, id);
				if (e == null) {
					sendError(ex, 404, "File not found: " + id);
				} else if (method.equals("GET")) {
					sendJson(ex, 200, toJson(ex, e));
				} else if (method.equals("PATCH") || method.equals("PUT")) {
					JsonObject meta = JsonParser.parseString(DriveStore.readAll(body(ex))).getAsJsonObject();
					sendJson(ex, 200, toJson(ex, store.patch(user, id, meta)));
				} else if (method.equals("DELETE")) {
					store.delete(user, id);
					send(ex, 204, null, null);
				} else {
					sendError(ex, 405, method + " not allowed");
				}
			} else if (path.startsWith("/download/") && method.equals("GET")) {
				String id = path.substring("/download/".length());
				DriveStore.Entry e = store.get(user, id);
				File content = store.contentFile(user, id);
				if (e == null || !content.exists()) {
					sendError(ex, 404, "File not found: " + id);
					return;
				}
				ex.getResponseHeaders().set("Content-Type", e.mimeType);
				ex.sendResponseHeaders(200, content.length() == 0 ? -1 : content.length());
				try (InputStream in = new FileInputStream(content); OutputStream out = ex.getResponseBody()) {
					in.transferTo(out);
				}
			} else {
				sendError(ex, 404, "Not Found");
			}
		} catch (Throwable e) {
			log.error("request failed", e);
			sendError(ex, 500, e.toString());
		} finally {
			ex.close();
		}
	}

	private void list(HttpExchange ex, String user, Map<String, String> query) throws IOException {
		String q = query.get("q");
		String parent = "root";
		// Only a "'id' in parents" term of q is read, and every other term is ignored. Without
		// such a term only the children of root are listed, whereas Drive v2 lists all of the
		// user's files when q is absent.
		if (q != null) {
			Matcher m = IN_PARENTS.matcher(q);
			if (m.find()) {
				parent = m.group(1);
			}
		}
		int max = query.containsKey("maxResults") ? Integer.parseInt(query.get("maxResults")) : 100;
		JsonArray items = new JsonArray();
		for (DriveStore.Entry e : store.children(user, parent)) {
			// Trashed items are always left out and no nextPageToken is ever returned. Drive v2
			// lists trashed files unless q excludes them, and it pages results beyond maxResults.
			if (items.size() < max && !e.trashed) {
				items.add(toJson(ex, e));
			}
		}
		JsonObject o = new JsonObject();
		o.addProperty("kind", "drive#fileList");
		o.add("items", items);
		sendJson(ex, 200, o);
	}

	/**
	 * Resumable upload: POST opens a session (metadata in the body, size and type in the
	 * X-Upload-Content-* headers) and answers its URL in Location; each PUT carries a Content-Range
	 * chunk and is answered 308 with the Range held so far, until the last one creates the file.
	 */
	private void upload(HttpExchange ex, String method, String user, Map<String, String> query) throws IOException {
		String uploadId = query.get("upload_id");
		if (uploadId == null && method.equals("POST")) {
			String body = DriveStore.readAll(body(ex));
			JsonObject meta = new JsonObject();
			if (body.trim().startsWith("{")) {
				meta = JsonParser.parseString(body).getAsJsonObject();
			} else {
				Matcher m = XML_TITLE.matcher(body);
				if (m.find()) {
					meta.addProperty("title", m.group(1));
				}
			}
			String slug = ex.getRequestHeaders().getFirst("Slug");
			if (!meta.has("title") && slug != null) {
				meta.addProperty("title", URLDecoder.decode(slug, StandardCharsets.UTF_8));
			}
			String type = ex.getRequestHeaders().getFirst("X-Upload-Content-Type");
			if (!meta.has("mimeType")) {
				meta.addProperty("mimeType", type != null ? type : "application/octet-stream");
			}
			meta.addProperty("_user", user);
			String length = ex.getRequestHeaders().getFirst("X-Upload-Content-Length");
			meta.addProperty("_length", length != null ? Long.parseLong(length) : -1L);
			uploadId = UUID.randomUUID().toString().replace("-", "");
			try (OutputStream out = new FileOutputStream(new File(store.uploadDir(), uploadId + ".json"))) {
				out.write(meta.toString().getBytes(StandardCharsets.UTF_8));
			}
			new File(store.uploadDir(), uploadId + ".part").createNewFile();
			ex.getResponseHeaders().set("Location", baseUrl(ex) + "upload/drive/v2/files?uploadType=resumable&upload_id=" + uploadId);
			send(ex, 200, null, null);
			return;
		}
		File metaFile = new File(store.uploadDir(), uploadId + ".json");
		File part = new File(store.uploadDir(), uploadId + ".part");
		if (uploadId == null || !metaFile.exists() || !(method.equals("PUT") || method.equals("POST"))) {
			sendError(ex, 404, "No upload session");
			return;
		}
		JsonObject meta;
		try (InputStream in = new FileInputStream(metaFile)) {
			meta = JsonParser.parseString(DriveStore.readAll(in)).getAsJsonObject();
		}
		user = meta.get("_user").getAsString();
		long total = meta.get("_length").getAsLong();
		String contentRange = ex.getRequestHeaders().getFirst("Content-Range");
		byte[] chunk = body(ex).readAllBytes();
		if (contentRange != null) {
			Matcher m = RANGE.matcher(contentRange);
			if (!m.find()) {
				sendError(ex, 400, "Bad Content-Range " + contentRange);
				return;
			}
			if (!m.group(4).equals("*")) {
				total = Long.parseLong(m.group(4));
			}
			if (m.group(2) != null && Long.parseLong(m.group(2)) == part.length()) {
				try (RandomAccessFile raf = new RandomAccessFile(part, "rw")) {
					raf.seek(part.length());
					raf.write(chunk);
				}
			}
		} else {
			try (RandomAccessFile raf = new RandomAccessFile(part, "rw")) {
				raf.seek(part.length());
				raf.write(chunk);
			}
			if (total < 0) {
				total = part.length();
			}
		}
		if (total >= 0 && part.length() >= total) {
			DriveStore.Entry e = store.create(user, meta, part);
			metaFile.delete();
			sendJson(ex, 200, toJson(ex, e));
		} else {
			if (part.length() > 0) {
				ex.getResponseHeaders().set("Range", "bytes=0-" + (part.length() - 1));
			}
			send(ex, 308, null, null);
		}
	}

	private JsonObject toJson(HttpExchange ex, DriveStore.Entry e) {
		// Fills in only a small subset of the fields that Drive's v2 file resource carries.
		JsonObject o = new JsonObject();
		o.addProperty("kind", "drive#file");
		o.addProperty("id", e.id);
		o.addProperty("title", e.title);
		o.addProperty("mimeType", e.mimeType);
		o.addProperty("createdDate", e.createdDate);
		o.addProperty("modifiedDate", e.modifiedDate);
		o.addProperty("writersCanShare", e.writersCanShare);
		if (!e.isFolder()) {
			o.addProperty("fileSize", String.valueOf(e.fileSize));
			o.addProperty("downloadUrl", baseUrl(ex) + "download/" + e.id);
		}
		JsonArray parents = new JsonArray();
		JsonObject p = new JsonObject();
		p.addProperty("id", e.parent);
		p.addProperty("isRoot", "root".equals(e.parent));
		parents.add(p);
		o.add("parents", parents);
		JsonObject labels = new JsonObject();
		labels.addProperty("trashed", e.trashed);
		o.add("labels", labels);
		JsonArray owners = new JsonArray();
		owners.add(e.owner);
		o.add("ownerNames", owners);
		return o;
	}

	/** The request body, unzipped when the client sent it gzip-encoded (as Google's client does). */
	private static InputStream body(HttpExchange ex) throws IOException {
		if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"))) {
			return new GZIPInputStream(ex.getRequestBody());
		}
		return ex.getRequestBody();
	}

	private static String baseUrl(HttpExchange ex) {
		return "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
	}

	private static String bearer(HttpExchange ex) {
		String auth = ex.getRequestHeaders().getFirst("Authorization");
		if (auth != null && auth.startsWith("Bearer ")) {
			return auth.substring(7).trim();
		}
		return null;
	}

	private static Map<String, String> parseQuery(String raw) {
		Map<String, String> map = new HashMap<String, String>();
		if (raw == null || raw.isEmpty()) {
			return map;
		}
		for (String pair : raw.split("&")) {
			int i = pair.indexOf('=');
			String k = i < 0 ? pair : pair.substring(0, i);
			String v = i < 0 ? "" : pair.substring(i + 1);
			map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
		return map;
	}

	private static void sendJson(HttpExchange ex, int code, JsonObject o) throws IOException {
		send(ex, code, "application/json; charset=UTF-8", o.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void sendError(HttpExchange ex, int code, String message) throws IOException {
		JsonObject err = new JsonObject();
		err.addProperty("code", code);
		err.addProperty("message", message);
		JsonObject o = new JsonObject();
		o.add("error", err);
		sendJson(ex, code, o);
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		if (type != null) {
			ex.getResponseHeaders().set("Content-Type", type);
		}
		ex.sendResponseHeaders(code, body == null || body.length == 0 ? -1 : body.length);
		if (body != null && body.length > 0) {
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		}
	}
}
