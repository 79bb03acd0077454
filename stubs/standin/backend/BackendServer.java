/*
 * Stands in for the program's backend server (the program's own server, not to be had), written from
 * the client's side of the protocol only. It answers the Java-serialized object calls
 * (open/clients!..., service/...!..., servlet/MailServlet), the password log-in and log-out, the JSON
 * lists (service/*.json), the connectivity check (GET /) and plain stand-in pages for the mails' links
 * and the sign-in services. Mails are files in <dataDir>/outbox (the mail host stand-in).
 *
 * Start: java standin.backend.BackendServer <port> <dataDir>
 * System properties: databank.host (127.0.0.1), databank.ports=<read>,<write>,<app> (9091,9092,9093),
 * xmpp.host (127.0.0.1), xmpp.port (5222), xmpp.service (localhost), filesplit.size (1024*10),
 * latest.version / min.version (1.1.2400).
 */
package standin.backend;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Executors;

import org.apache.log4j.Logger;

import com.obvoria.core.network.application.ConstantProperties;
import com.obvoria.core.network.application.IChangePasswordRequest;
import com.obvoria.core.network.application.ISBFile;
import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.foundation.email.EmailBean;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class BackendServer {
	private static Logger log = Logger.getLogger(BackendServer.class);

	static final String SESSION_COOKIE = "JSESSIONID";
	/** What a handler returns when the call has no session: the client gets 401. */
	static final Object UNAUTHORIZED = new Object();
	private static final SecureRandom RANDOM = new SecureRandom();

	/** One HTTP call: what the handlers need to know about it. */
	static class Call {
		HttpExchange ex;
		String path;
		Map<String, String> query = new HashMap<String, String>();
		String requestType;
		String user;
		String sessionId;
		String setCookie;
	}

	/** A Java-serialized object call: request object in, reply object out. */
	interface Rpc {
		Object answer(Call call, Object request) throws Exception;
	}

	final File dataDir;
	final File outbox;
	final String base;
	final State state;
	private final File stateFile;
	private final HttpServer server;
	private final Map<String, Rpc> rpcs = new HashMap<String, Rpc>();
	private int mailCount;
	final Accounts accounts;
	final Shares shares;
	final Social social;
	final Pages pages;

	public static void main(String[] args) throws Exception {
		if (args.length < 2) {
			System.err.println("usage: java standin.backend.BackendServer <port> <dataDir>");
			System.exit(2);
		}
		if (!Logger.getRootLogger().getAllAppenders().hasMoreElements()) {
			org.apache.log4j.BasicConfigurator.configure();
		}
		BackendServer server = new BackendServer(Integer.parseInt(args[0]), new File(args[1]));
		server.start();
	}

	public BackendServer(int port, File dataDir) throws IOException {
		this.dataDir = dataDir;
		this.outbox = new File(dataDir, "outbox");
		outbox.mkdirs();
		this.base = "http://127.0.0.1:" + port + "/";
		this.stateFile = new File(dataDir, "state.ser");
		this.state = State.load(stateFile);
		this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/", this::handle);
		accounts = new Accounts(this);
		shares = new Shares(this);
		social = new Social(this);
		pages = new Pages(this);

		rpcs.put("open/clients!getConstantProperties", (c, r) -> constants());
		accounts.register(rpcs);
		shares.register(rpcs);
		social.register(rpcs);
		rpcs.put("servlet/MailServlet", this::mailServlet);
	}

	public void start() {
		server.start();
		log.info("Backend stand-in listening on " + base + ", data in " + dataDir.getAbsolutePath());
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			Call call = new Call();
			call.ex = ex;
			call.path = ex.getRequestURI().getRawPath().substring(1);
			call.query = parseParams(ex.getRequestURI().getRawQuery());
			call.requestType = ex.getRequestHeaders().getFirst("request-type");
			call.sessionId = cookie(ex, SESSION_COOKIE);
			byte[] body = ex.getRequestBody().readAllBytes();
			synchronized (state) {
				call.user = call.sessionId == null ? null : state.tokens.get(call.sessionId);
				dispatch(call, body);
				state.save(stateFile);
			}
		} catch (Exception e) {
			log.error("Error on " + ex.getRequestURI() + ": " + e, e);
			try {
				ex.sendResponseHeaders(500, -1);
			} catch (IOException ignored) {
			}
		} finally {
			ex.close();
		}
	}

	private void dispatch(Call call, byte[] body) throws Exception {
		String path = call.path;
		log.info(call.ex.getRequestMethod() + " /" + path + " [" + call.requestType + "] user=" + call.user);
		if (path.isEmpty()) {
			text(call, 200, "text/plain", "OK");
		} else if (path.equals("j_spring_security_check")) {
			accounts.passwordLogin(call, body);
		} else if (path.equals("j_spring_security_logout")) {
			accounts.logout(call);
		} else if (path.endsWith(".json") && path.startsWith("service/")) {
			if (call.user == null) {
				call.ex.sendResponseHeaders(401, -1);
				return;
			}
			String json = path.equals("service/contacts.json") || path.equals("service/publicgroups.json")
					|| path.equals("service/chats.json") ? social.json(call) : shares.json(call);
			text(call, 200, "application/json", json);
		} else if (rpcs.containsKey(path)) {
			Object request = readObject(body);
			if (call.user == null) {
				call.user = state.tokens.get(String.valueOf(requestToken(request)));
			}
			if (path.startsWith("service/") && call.user == null && !path.startsWith("service/authentications!")) {
				log.info("No session for /" + path + ": 401");
				call.ex.sendResponseHeaders(401, -1);
				return;
			}
			Object answer = rpcs.get(path).answer(call, request);
			if (answer == UNAUTHORIZED) {
				call.ex.sendResponseHeaders(401, -1);
			} else {
				reply(call, answer);
			}
		} else if (!pages.serve(call, body)) {
			text(call, 404, "text/plain", "Not found: /" + path);
		}
	}

	private static Object readObject(byte[] body) throws Exception {
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(body))) {
			return in.readObject();
		}
	}

	private static String requestToken(Object request) {
		if (request instanceof IConfigFile) {
			return ((IConfigFile) request).getRequestToken();
		} else if (request instanceof ISBFile) {
			return ((ISBFile) request).getRequestToken();
		} else if (request instanceof IChangePasswordRequest) {
			return ((IChangePasswordRequest) request).getRequestToken();
		}
		return null;
	}

	void reply(Call call, Object reply) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(reply);
		}
		send(call, 200, "application/octet-stream", bytes.toByteArray());
	}

	/** A deep copy (serialization round trip), so replies do not share the stored objects. */
	@SuppressWarnings("unchecked")
	static <T> T copy(T object) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(object);
		}
		return (T) readObject(bytes.toByteArray());
	}

	void text(Call call, int code, String contentType, String text) throws IOException {
		send(call, code, contentType + "; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
	}

	void send(Call call, int code, String contentType, byte[] data) throws IOException {
		call.ex.getResponseHeaders().set("Content-Type", contentType);
		if (call.setCookie != null) {
			call.ex.getResponseHeaders().add("Set-Cookie", call.setCookie);
		}
		call.ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
		if (data.length > 0) {
			try (OutputStream out = call.ex.getResponseBody()) {
				out.write(data);
			}
		}
	}

	void redirect(Call call, String location) throws IOException {
		call.ex.getResponseHeaders().set("Location", location);
		call.ex.sendResponseHeaders(302, -1);
	}

	/** Starts a session for the user: a session cookie on this reply and a request token. */
	String startSession(Call call, String email) {
		String sid = token();
		String requestToken = token();
		state.tokens.put(sid, email);
		state.tokens.put(requestToken, email);
		state.sessionTokens.put(sid, requestToken);
		call.setCookie = SESSION_COOKIE + "=" + sid + "; Path=/";
		call.sessionId = sid;
		call.user = email;
		return requestToken;
	}

	/** The call has no session cookie yet (a token opened it): give it one. */
	void ensureCookie(Call call, String email) {
		if (call.sessionId == null || !email.equals(state.tokens.get(call.sessionId))) {
			String sid = token();
			state.tokens.put(sid, email);
			call.setCookie = SESSION_COOKIE + "=" + sid + "; Path=/";
			call.sessionId = sid;
		}
	}

	static String token() {
		byte[] b = new byte[18];
		RANDOM.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02x", x));
		}
		return sb.toString();
	}

	static String code() {
		return String.format("%06d", RANDOM.nextInt(1000000));
	}

	static String cookie(HttpExchange ex, String name) {
		String header = ex.getRequestHeaders().getFirst("Cookie");
		if (header == null) {
			return null;
		}
		for (String part : header.split(";")) {
			String[] kv = part.trim().split("=", 2);
			if (kv.length == 2 && kv[0].equals(name)) {
				return kv[1];
			}
		}
		return null;
	}

	static Map<String, String> parseParams(String raw) {
		Map<String, String> params = new HashMap<String, String>();
		if (raw == null) {
			return params;
		}
		for (String pair : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			try {
				params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
			} catch (Exception e) {
				params.put(kv[0], kv.length > 1 ? kv[1] : "");
			}
		}
		return params;
	}

	/** Server time as the client parses it: "dd-MMM-yyyy HH:mm:ss z". */
	static String timestamp(long millis) {
		SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss z");
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(new Date(millis));
	}

	/** Writes a mail into the outbox folder: a text file with its headers and body. */
	File mail(String to, String subject, String kind, String body) {
		String stamp = new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date());
		File file = new File(outbox, stamp + "-" + (++mailCount) + "-" + kind + "-" + to.replaceAll("[^A-Za-z0-9@._-]", "_") + ".txt");
		try (Writer w = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			w.write("To: " + to + "\nFrom: no-reply@backend.standin\nSubject: " + subject + "\nType: " + kind + "\n\n" + body + "\n");
		} catch (IOException e) {
			log.error("Mail not written: " + e);
		}
		log.info("Mail to " + to + " (" + kind + "): " + file.getName());
		return file;
	}

	/** servlet/MailServlet: the client's own mails (bug reports, feedback) go to the outbox. */
	private Object mailServlet(Call call, Object request) {
		EmailBean mail = (EmailBean) request;
		StringBuilder body = new StringBuilder();
		body.append("Mail type: ").append(mail.getMailType()).append("\nTemplate: ").append(mail.getBodyFtlTemplatePath()).append('\n');
		if (mail.getBodyObjects() != null) {
			for (Object key : mail.getBodyObjects().keySet()) {
				body.append(key).append(": ").append(mail.getBodyObjects().get(key)).append('\n');
			}
		}
		if (mail.getBody() != null) {
			body.append('\n').append(mail.getBody());
		}
		String kind = "FeedBackReport".equals(mail.getMailType()) ? "feedback" : "report";
		StringBuilder to = new StringBuilder();
		for (Object recipient : mail.getToRecipient() == null ? new Object[0] : mail.getToRecipient()) {
			to.append(to.length() > 0 ? ", " : "").append(String.valueOf(recipient).trim());
		}
		mail(to.toString(), mail.getSubject(), kind, body.toString());
		return mail;
	}

	/** open/clients!getConstantProperties: the settings the client takes from its server. */
	ConstantProperties constants() {
		ConstantProperties cp = new ConstantProperties();
		cp.setTemp("/temp/");
		cp.setTempDownloads("tempDownloads/");
		cp.setTempUploads("tempUploads/");
		cp.setInstallerPath("Installer/");
		cp.setData("/data/");
		cp.setLog("/log/");
		cp.setDownloads("/Downloads/");
		cp.setUploads("/Uploads/");
		cp.setMatadataFilePath("/data/metafile");
		cp.setFileSplitSize(System.getProperty("filesplit.size", "1024*10"));
		String latest = System.getProperty("latest.version", "1.1.2400");
		String min = System.getProperty("min.version", "1.1.2400");
		cp.setLatestVersionWin(latest);
		cp.setLatestVersionMac(latest);
		cp.setMinVersionWin(min);
		cp.setMinVersionMac(min);
		cp.setDownloadUrlForWin(base + "download/installer");
		cp.setDownloadUrlForMac(base + "download/installer");
		cp.setGmailRequestURL(base + "oauth/google?scope=");
		cp.setScopes("email+profile+drive");
		cp.setGooglePlusClientId("standin-google");
		cp.setGooglePlusClientSecret("standin-google-secret");
		cp.setGooglePlusRedirectUrl(base + "oauth/google/done");
		cp.setYahooClientId("standin-yahoo");
		cp.setYahooClientSecret("standin-yahoo-secret");
		cp.setYahooRedirectUrl(base + "oauth/facebook/done");
		cp.setApiKey("standin-facebook");
		cp.setSecretKey("standin-facebook-secret");
		cp.setFacebookFirstRequest(base + "oauth/facebook?");
		cp.setFacebookSecondRequest(base + "oauth/facebook/access_token?");
		cp.setFacebookScopes("email");
		cp.setReportServerMail("support@backend.standin");
		cp.setAdminEmail("admin@backend.standin");
		cp.setNewUserRegMail("admin@backend.standin");
		cp.setLogoFileName("logo.png");
		cp.setResetImgFilename("reset.png");
		cp.setWebContextPath(base);
		cp.setServerContextPath(base);
		cp.setResetPasswordPage("reset");
		cp.setSuggetionFileName("suggestion_");
		cp.setPrintSuggestionAddressFile("printAddress.txt");
		cp.setUploadFileMap("uploadMap_");
		cp.setDownloadFileMap("downloadMap_");
		cp.setGroupsFileMap("groupsMap_");
		cp.setTempFilePath("quick_");
		cp.setEventFilePath("/log/events.log");
		cp.setUserLogFile("user.log");
		cp.setGroupMailDomain("@sbgroups.com");
		cp.setDriveTypeGoogle("GOOGLE");
		cp.setApplicationName("ObvoRia");
		cp.setBuildVersion(latest);
		cp.setAppDirPath("ObvoRia");
		cp.setCronUpdatedExpression("0 0 * * * ?");
		cp.setDropBoxApiKey("standin-dropbox");
		cp.setDropBoxSecretKey("standin-dropbox-secret");
		String host = System.getProperty("databank.host", "127.0.0.1");
		String[] ports = System.getProperty("databank.ports", "9091,9092,9093").split(",");
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("HOST_NAME", host);
		map.put("READ_PORT", Integer.valueOf(ports[0].trim()));
		map.put("WRITE_PORT", Integer.valueOf(ports[1].trim()));
		map.put("APP_PORT", Integer.valueOf(ports[2].trim()));
		cp.setSbdriveEnable(true);
		cp.setSbDriveConfigMap(map);
		cp.setSbdriveHostName(host);
		cp.setSbDriveReadPort(Integer.parseInt(ports[0].trim()));
		cp.setSbDriveWritePort(Integer.parseInt(ports[1].trim()));
		cp.setSbDriveAppPort(Integer.parseInt(ports[2].trim()));
		return cp;
	}
}
