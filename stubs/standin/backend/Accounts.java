/*
 * Stands in for the program's backend server (the program's own server, not to be had): users and
 * their drive accounts. Sign-up with the activation mail, password log-in (j_spring_security_check)
 * with the session cookie, two-step codes, token validation, log-out, forgotten and changed
 * passwords, preferences, the Google/Facebook/Yahoo sign-in replies, drive accounts (add, consent,
 * default, quota, trash, disconnect/delete/reconnect) and the user's chat account on the local XMPP
 * server.
 */
package standin.backend;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;

import com.obvoria.core.network.application.ChangePasswordRequest;
import com.obvoria.core.network.application.ClearTrash;
import com.obvoria.core.network.application.FeedBackRequest;
import com.obvoria.core.network.application.RequestFile;
import com.obvoria.core.network.application.UpdateScreenRequest;
import com.obvoria.core.network.bean.YahooParameter;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.Preferences;
import com.obvoria.core.network.user.UserAccount;
import com.obvoria.core.network.user.UserDetails;
import com.obvoria.core.server.AuthResponse;
import com.obvoria.core.server.IAuthResponse;
import com.obvoria.core.server.NetworkAuth;

import standin.backend.BackendServer.Call;
import standin.backend.BackendServer.Rpc;
import standin.backend.State.User;

class Accounts {
	private static Logger log = Logger.getLogger(Accounts.class);

	static final long GIB = 1024L * 1024 * 1024;
	private final BackendServer server;
	private final State state;

	Accounts(BackendServer server) {
		this.server = server;
		this.state = server.state;
	}

	void register(Map<String, Rpc> rpcs) {
		rpcs.put("open/clients!processRegistraion", (c, r) -> networkAuth(c, (NetworkAuth) r));
		rpcs.put("open/clients!facebookLogin", (c, r) -> networkAuth(c, (NetworkAuth) r));
		rpcs.put("open/clients!googlePlusLogin", (c, r) -> googlePlusLogin(c, (ConfigFile) r));
		rpcs.put("open/clients!yahooLogin", (c, r) -> yahooLogin((YahooParameter) r));
		rpcs.put("open/clients!userRequest", (c, r) -> resetRequest((RequestFile) r));
		rpcs.put("open/clients!userFeedback", (c, r) -> feedback((FeedBackRequest) r));
		rpcs.put("open/clients!updateScreenSize", (c, r) -> screenSize((UpdateScreenRequest) r));
		for (String action : new String[] { "validateUserByToken", "validateByCode", "resendNewCode",
				"updateAccountQuota", "connectDrive", "disconnectedDrive" }) {
			rpcs.put("service/authentications!" + action, (c, r) -> authentications(c, action, (ConfigFile) r));
		}
		rpcs.put("service/users!changePassword", (c, r) -> changePassword(c, (ChangePasswordRequest) r, false));
		rpcs.put("service/users!updateUserPassword", (c, r) -> changePassword(c, (ChangePasswordRequest) r, true));
		rpcs.put("service/profiles!userPreferences", (c, r) -> preferences(c, (Preferences) r));
		rpcs.put("service/accounts!updateAccount", (c, r) -> updateAccount(c, (UserAccount) r));
		rpcs.put("service/accounts!spaceManagement", (c, r) -> spaceManagement(c, (ClearTrash) r));
		rpcs.put("service/users!userDetail", (c, r) -> userDetail(c, (UserDetails) r));
	}

	// ---------------------------------------------------------------- log-in, log-out, session

	/** j_spring_security_check: the body is a serialized String "&j_username=..&j_password=..". */
	void passwordLogin(Call call, byte[] body) throws Exception {
		String form;
		try {
			form = (String) new java.io.ObjectInputStream(new java.io.ByteArrayInputStream(body)).readObject();
		} catch (Exception e) {
			form = new String(body, StandardCharsets.UTF_8);
		}
		String email = null, password = null;
		for (String pair : form.substring(Math.max(0, form.indexOf('&'))).split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2 && kv[0].equals("j_username")) {
				email = URLDecoder.decode(kv[1], "UTF-8");
			} else if (kv.length == 2 && kv[0].equals("j_password")) {
				password = URLDecoder.decode(kv[1], "UTF-8");
			}
		}
		User u = state.user(email);
		if (u == null || u.password == null || !u.password.equals(password)) {
			log.info("Login refused for " + email);
			server.send(call, 401, "text/plain", new byte[0]);
			return;
		}
		if (!u.activated) {
			server.send(call, 403, "text/plain", new byte[0]);
			return;
		}
		ConfigFile cfg;
		if (u.twoStep) {
			u.pendingCode = BackendServer.code();
			mailCode(u);
			cfg = new ConfigFile();
			cfg.setEmailID(u.emailID);
			cfg.setName(u.name);
			cfg.setMessage("SUCCESS");
			cfg.setTwoStepAuthentication(Boolean.TRUE);
			cfg.setVerificationEmail(verificationEmail(u));
		} else {
			cfg = sessionConfig(u, server.startSession(call, u.emailID));
		}
		server.reply(call, cfg);
	}

	void logout(Call call) throws Exception {
		if (call.sessionId != null) {
			state.tokens.remove(call.sessionId);
			String requestToken = state.sessionTokens.remove(call.sessionId);
			if (requestToken != null) {
				state.tokens.remove(requestToken);
			}
		}
		call.setCookie = BackendServer.SESSION_COOKIE + "=; Path=/; Max-Age=0";
		server.text(call, 200, "text/plain", "Logged out");
	}

	/** Ends every session of the user (the next call of that client gets 401). */
	void endSessions(String email) {
		state.tokens.values().removeIf(v -> v.equalsIgnoreCase(email));
	}

	/** The session ConfigFile the client keeps: the user, the default drive and the quotas. */
	ConfigFile sessionConfig(User u, String requestToken) {
		ConfigFile cfg = new ConfigFile();
		cfg.setEmailID(u.emailID);
		cfg.setName(u.name);
		cfg.setPassword(u.password);
		cfg.setRequestToken(requestToken);
		cfg.setSecurityToken(requestToken);
		cfg.setRole("ROLE_USER");
		cfg.setMessage("SUCCESS");
		cfg.setStatus("SUCCESS");
		cfg.setRegistred("REGISTRED");
		cfg.setTwoStepAuthentication(Boolean.FALSE);
		cfg.setVerificationEmail(verificationEmail(u));
		cfg.setRemovePasswordPopup(u.removePasswordPopup);
		cfg.setWidth(u.width);
		cfg.setHeight(u.height);
		long total = 0, used = 0;
		UserAccount def = null;
		for (UserAccount a : accountsOf(u.emailID)) {
			if (a.isEnabled() && !a.getDisconnect()) {
				total += a.getQuotaTotal();
				used += a.getQuotaUsed();
				if (def == null || a.isDefaults()) {
					def = a;
				}
			}
		}
		if (def != null) {
			cfg.setAccessToken(def.getAccessToken());
			cfg.setAccountID(def.getId());
			cfg.setFolderID(def.getFolderID());
			cfg.setDriveType(def.getDriveType());
		}
		cfg.setAggregateQuota(total);
		cfg.setSpaceUsed(used);
		return cfg;
	}

	private String verificationEmail(User u) {
		return u.verificationEmail != null ? u.verificationEmail : u.emailID;
	}

	private void mailCode(User u) {
		server.mail(verificationEmail(u), "Your security code", "twostep",
				"Your security code for signing in as " + u.emailID + " is: " + u.pendingCode);
	}

	private Object authentications(Call call, String action, ConfigFile cfg) {
		if (action.equals("validateUserByToken")) {
			String email = cfg.getRequestToken() == null ? null : state.tokens.get(cfg.getRequestToken());
			User u = state.user(email);
			if (u == null) {
				cfg.setError("AUTHENTICATION_FAILED");
				cfg.setMessage("ERROR");
				cfg.setStatus("ERROR");
				return cfg;
			}
			server.ensureCookie(call, u.emailID);
			return sessionConfig(u, cfg.getRequestToken());
		}
		if (action.equals("validateByCode") || action.equals("resendNewCode")) {
			User u = state.user(cfg.getEmailID());
			if (u == null || u.pendingCode == null) {
				cfg.setStatus("ERROR");
				cfg.setError("NO_CODE_PENDING");
				return cfg;
			}
			if (action.equals("resendNewCode")) {
				u.pendingCode = BackendServer.code();
				mailCode(u);
				cfg.setStatus("SUCCESS");
				return cfg;
			}
			if (cfg.getSecurityCode() == null || !u.pendingCode.equals(cfg.getSecurityCode().trim())) {
				cfg.setStatus("INVALID_CODE");
				cfg.setError("INVALID_CODE");
				return cfg;
			}
			u.pendingCode = null;
			return sessionConfig(u, server.startSession(call, u.emailID));
		}
		// updateAccountQuota, connectDrive, disconnectedDrive: the session's config, recomputed
		User u = state.user(call.user);
		if (u == null) {
			return BackendServer.UNAUTHORIZED;
		}
		String token = cfg.getRequestToken();
		if (token == null || !u.emailID.equals(state.tokens.get(token))) {
			token = state.sessionTokens.get(call.sessionId);
		}
		return sessionConfig(u, token);
	}

	// ---------------------------------------------------------------- sign-up and sign-in services

	private NetworkAuth networkAuth(Call call, NetworkAuth na) throws Exception {
		String flow = na.getFlow() != null ? na.getFlow() : call.requestType;
		NetworkAuth reply = new NetworkAuth();
		reply.setEmailID(na.getEmailID());
		reply.setFlow(flow);
		String email = na.getEmailID() == null ? null : na.getEmailID().trim().toLowerCase();
		User u = state.user(email);
		if ("Registration".equals(flow)) {
			if (u != null) {
				return status(reply, u.activated ? "REGISTRED" : "UN_ACTIVATED", u.activated ? "REGISTRED" : "UN_ACTIVATED");
			}
			if (driveAccountOfOther(email, null) != null) {
				return status(reply, "REGISTRED_ACCOUNT", "REGISTRED_ACCOUNT");
			}
			createUser(email, null, na.getPassword());
			return status(reply, "SUCCESS", "ACTIVATION_MAIL_SENT");
		} else if ("RESEND_ACTIVATION_MAIL".equals(flow)) {
			if (u == null) {
				return status(reply, "FAILED", "UN_REGISTRED");
			}
			if (u.activated) {
				return status(reply, "SUCCESS", "REGISTRED");
			}
			mailActivation(u);
			return status(reply, "SUCCESS", "RESEND_UN_ACTIVATED");
		} else if ("LoginViaFacebook".equals(flow) || "LOGIN_VIA_FACEBOOK".equals(flow)) {
			if (u != null && u.activated && "LOGIN_VIA_FACEBOOK".equals(na.getStatus())) {
				reply.setEmailID(u.emailID);
				reply.setRequestToken(server.startSession(call, u.emailID));
				return status(reply, "SUCCESS", "REGISTRED");
			}
			if (u != null) {
				return status(reply, u.activated ? "REGISTRED" : "UN_ACTIVATED", u.activated ? "REGISTRED" : "UN_ACTIVATED");
			}
			if (!"UPDATE_FB_USER".equals(na.getStatus())) {
				return status(reply, "UN_REGISTRED", "UN_REGISTRED");
			}
			createUser(email, na.getName(), na.getPassword());
			return status(reply, "PENDING", "ACTIVATION_MAIL_SENT");
		} else if ("AddAccount".equals(flow)) {
			return addAccount(call, na, reply);
		} else if ("RefreshAccessTokens".equals(flow) || "REFRESH_ACCESS_TOKEN".equals(flow)) {
			IAuthResponse given = na.getAuthResponse();
			AuthResponse tokens = new AuthResponse();
			if (given != null) {
				tokens.setAccessToken(given.getAccessToken());
				tokens.setRequestToken(given.getRequestToken());
				tokens.setAccountId(given.getAccountId());
				for (UserAccount a : state.accounts) {
					if (a.getAccessToken() != null && (a.getAccessToken().equals(given.getAccessToken())
							|| (a.getId().equals(given.getAccountId()) && a.getAccessToken() != null))) {
						tokens.setAccessToken(a.getAccessToken());
						tokens.setAccountId(a.getId());
						break;
					}
				}
			}
			reply.setAuthResponse(tokens);
			return status(reply, "SUCCESS", "REGISTRED");
		}
		return status(reply, "ERROR", "ERROR");
	}

	private static NetworkAuth status(NetworkAuth na, String status, String registred) {
		na.setStatus(status);
		na.setRegistred(registred);
		return na;
	}

	User createUser(String email, String name, String password) {
		User u = new User();
		u.emailID = email;
		u.name = name != null && !name.trim().isEmpty() ? name.trim() : email.substring(0, email.indexOf('@') > 0 ? email.indexOf('@') : email.length());
		u.password = password;
		u.activationCode = BackendServer.token();
		state.users.put(email, u);
		mailActivation(u);
		if (password != null) {
			createChatAccount(email, password);
		}
		log.info("User signed up: " + email);
		return u;
	}

	private void mailActivation(User u) {
		String link = server.base + "activate?code=" + u.activationCode;
		server.mail(u.emailID, "Activate your account", "activation",
				"Welcome " + u.name + ",\n\nplease activate your account by opening this link:\n" + link
						+ "\n\nActivation code: " + u.activationCode);
	}

	/** The activation link of the mail. */
	User activate(String code) {
		for (User u : state.users.values()) {
			if (code != null && code.equals(u.activationCode)) {
				u.activated = true;
				return u;
			}
		}
		return null;
	}

	/** Google sign-in: the code comes from the stand-in consent page (Pages). */
	private ConfigFile googlePlusLogin(Call call, ConfigFile req) {
		String who = req.getAuthenticationCode() == null ? (call.user == null ? null : call.user + "|") : state.signInCodes.get(req.getAuthenticationCode().trim());
		if (who == null) {
			req.setError("AUTHENTICATION_FAILED");
			req.setStatus("AUTHENTICATION_FAILED");
			return req;
		}
		String email = who.split("\\|", 2)[0];
		String name = who.split("\\|", 2).length > 1 ? who.split("\\|", 2)[1] : null;
		User u = state.user(email);
		String status = "SUCCESS";
		if ("UPDATE_PASSWORD".equals(req.getMessage()) && u != null) {
			boolean first = u.password == null;
			u.password = req.getPassword();
			if (first) {
				createChatAccount(u.emailID, u.password);
			}
			status = "PASSWORD_UPDATE_SUCCESS";
		} else if ("SKIP_UPDATE_PASSWORD".equals(req.getMessage()) && u != null) {
			u.removePasswordPopup = req.isRemovePasswordPopup();
		} else if (u == null) {
			u = new User();
			u.emailID = email;
			u.name = name != null && !name.isEmpty() ? name : email.substring(0, email.indexOf('@'));
			u.activated = true;
			state.users.put(email, u);
			if (driveAccountOfOther(email, null) == null) {
				UserAccount a = newAccount(u, email, "GOOGLE");
				authorize(a);
			}
			status = "UN_REGISTRED_SUCCESS";
		}
		u.activated = true;
		ConfigFile cfg = sessionConfig(u, server.startSession(call, u.emailID));
		cfg.setStatus(status);
		return cfg;
	}

	private YahooParameter yahooLogin(YahooParameter y) {
		String email = y.getEmails() == null ? null : y.getEmails().trim().toLowerCase();
		User u = state.user(email);
		if (email == null || !email.contains("@")) {
			y.setStatus("ERROR");
		} else if (u != null) {
			y.setStatus(u.activated ? "REGISTRED" : "UN_ACTIVATED");
		} else {
			String name = ((y.getFirstName() == null ? "" : y.getFirstName()) + " " + (y.getLastName() == null ? "" : y.getLastName())).trim();
			createUser(email, name, y.getPassword());
			y.setStatus("UN_REGISTRED");
		}
		y.setPassword(null);
		return y;
	}

	// ---------------------------------------------------------------- passwords, feedback, preferences

	private RequestFile resetRequest(RequestFile rf) {
		User u = state.user(rf.getEmailID());
		if (u == null) {
			rf.setRegistred("UN_AUTHORIZED");
			return rf;
		}
		u.resetToken = BackendServer.token();
		server.mail(u.emailID, "Reset your password", "reset",
				"To choose a new password open this link:\n" + server.base + "reset?utoken=" + u.resetToken);
		rf.setRegistred("AUTHORIZED");
		rf.setRequestToken(u.resetToken);
		return rf;
	}

	/** The reset page of the mail's link sets the new password. */
	User resetPassword(String token, String password) {
		for (User u : state.users.values()) {
			if (token != null && token.equals(u.resetToken)) {
				setPassword(u, password);
				u.resetToken = null;
				return u;
			}
		}
		return null;
	}

	private void setPassword(User u, String password) {
		String old = u.password;
		u.password = password;
		if (old == null) {
			createChatAccount(u.emailID, password);
		} else {
			changeChatPassword(u.emailID, old, password);
		}
	}

	private ChangePasswordRequest changePassword(Call call, ChangePasswordRequest cpr, boolean create) {
		User u = state.user(call.user);
		boolean ok = create ? u.password == null : u.password != null && u.password.equals(cpr.getOldPassword());
		if (ok && cpr.getNewPassword() != null && !cpr.getNewPassword().isEmpty()) {
			setPassword(u, cpr.getNewPassword());
			cpr.setRegistred("AUTHORIZED");
		} else {
			cpr.setRegistred("UN_AUTHORIZED");
		}
		cpr.setOldPassword(null);
		cpr.setPasswordAvailable(u.password != null);
		return cpr;
	}

	private FeedBackRequest feedback(FeedBackRequest f) throws Exception {
		try (Writer w = new OutputStreamWriter(new FileOutputStream(new File(server.dataDir, "feedback.txt"), true), StandardCharsets.UTF_8)) {
			w.write(BackendServer.timestamp(System.currentTimeMillis()) + " " + f.getEmailID() + ": " + f.getMessage() + "\n");
		}
		f.setRegistred("SUCCESS");
		return f;
	}

	private UpdateScreenRequest screenSize(UpdateScreenRequest r) {
		User u = state.user(r.getEmailId());
		if (u != null && r.getWidth() != null && r.getHeight() != null) {
			u.width = r.getWidth();
			u.height = r.getHeight();
		}
		return r;
	}

	private static final String[] PREFS = { "releases", "schedules", "space", "newsletter", "tips" };

	private Preferences preferences(Call call, Preferences p) {
		User u = state.user(call.user);
		String message = p.getMessage();
		Preferences reply = new Preferences();
		reply.setEmailID(u.emailID);
		if ("UPDATE".equals(message) || "VERIFICATION_BY_EMAIL".equals(message) || "DISABLE_VERIFICATION".equals(message)) {
			if (p.getFirstName() != null) {
				u.name = (p.getFirstName().trim() + " " + (p.getLastName() == null ? "" : p.getLastName().trim())).trim();
			}
			Boolean[] values = { p.getReleases(), p.getSchedules(), p.getSpace(), p.getNewsletter(), p.getTips() };
			for (int i = 0; i < PREFS.length; i++) {
				if (values[i] != null) {
					u.prefs.put(PREFS[i], values[i]);
				}
			}
		}
		if ("PASSWORD".equals(message)) {
			reply.setMessage(u.password != null && u.password.equals(p.getPassword()) ? "VERIFIED" : "NOT_VERIFIED");
		} else if ("VERIFICATION_BY_EMAIL".equals(message)) {
			u.twoStep = true;
			u.verificationEmail = p.getTempEmail() != null && p.getTempEmail().contains("@") ? p.getTempEmail().trim() : u.emailID;
			server.mail(u.verificationEmail, "Two-step verification is on", "twostep",
					"Two-step verification is now on for " + u.emailID + ". Sign-in codes will be sent to this address.");
			reply.setMessage("SUCCESS");
		} else if ("DISABLE_VERIFICATION".equals(message)) {
			u.twoStep = false;
			reply.setMessage("SUCCESS");
		} else {
			reply.setMessage("SUCCESS");
		}
		String first = u.name.contains(" ") ? u.name.substring(0, u.name.indexOf(' ')) : u.name;
		reply.setFirstName(first);
		reply.setLastName(u.name.length() > first.length() ? u.name.substring(first.length()).trim() : "");
		reply.setReleases(pref(u, "releases"));
		reply.setSchedules(pref(u, "schedules"));
		reply.setSpace(pref(u, "space"));
		reply.setNewsletter(pref(u, "newsletter"));
		reply.setTips(pref(u, "tips"));
		reply.setTwoWayAuth(u.twoStep);
		reply.setVerificationEmail(verificationEmail(u));
		reply.setPasswordAvailable(u.password != null);
		return reply;
	}

	private static Boolean pref(User u, String key) {
		return u.prefs.containsKey(key) ? u.prefs.get(key) : Boolean.TRUE;
	}

	// ---------------------------------------------------------------- drive accounts

	List<UserAccount> accountsOf(String email) {
		List<UserAccount> list = new ArrayList<UserAccount>();
		for (UserAccount a : state.accounts) {
			if (a.getOwnerId().equalsIgnoreCase(email)) {
				if ("SBDRIVE".equals(a.getDriveType())) {
					a.setQuotaUsed(server.shares.bytesOnAccount(a.getId()));
				}
				list.add(a);
			}
		}
		return list;
	}

	UserAccount account(String id, String owner) {
		for (UserAccount a : state.accounts) {
			if (a.getId().equals(id) && (owner == null || a.getOwnerId().equalsIgnoreCase(owner))) {
				return a;
			}
		}
		return null;
	}

	private UserAccount driveAccountOfOther(String driveEmail, String owner) {
		for (UserAccount a : state.accounts) {
			if (a.getEmailID().equalsIgnoreCase(driveEmail) && !"SBDRIVE".equals(a.getDriveType())
					&& (owner == null || !a.getOwnerId().equalsIgnoreCase(owner))) {
				return a;
			}
		}
		return null;
	}

	private UserAccount newAccount(User owner, String driveEmail, String driveType) {
		UserAccount a = new UserAccount();
		a.setId(state.newId());
		a.setEmailID(driveEmail);
		a.setUsername(owner.name);
		a.setOwnerId(owner.emailID);
		a.setDriveType(driveType);
		a.setDriveName("SBDRIVE".equals(driveType) ? "ObvoRiaDrive" : "GOOGLE".equals(driveType) ? "GoogleDrive" : "Dropbox");
		a.setFolderID("GOOGLE".equals(driveType) ? "root" : null);
		a.setDeleted(Boolean.FALSE);
		a.setDriveEnable(Boolean.TRUE);
		a.setRequestToken(BackendServer.token());
		a.setCreatedTmstmp(BackendServer.timestamp(System.currentTimeMillis()));
		state.accounts.add(a);
		return a;
	}

	/** Consent given (or an SB drive created): the account gets its access token and quota. */
	void authorize(UserAccount a) {
		String prefix = "SBDRIVE".equals(a.getDriveType()) ? "sb-" : "GOOGLE".equals(a.getDriveType()) ? "gd-" : "db-";
		a.setAccessToken(prefix + BackendServer.token());
		a.setEnabled(true);
		a.setDisconnect(false);
		a.setQuotaTotal("SBDRIVE".equals(a.getDriveType()) ? 10 * GIB : "GOOGLE".equals(a.getDriveType()) ? 15 * GIB : 2 * GIB);
		a.setModifiedTmstmp(BackendServer.timestamp(System.currentTimeMillis()));
		boolean hasDefault = false;
		for (UserAccount other : accountsOf(a.getOwnerId())) {
			hasDefault |= other.isDefaults() && other.isEnabled() && !other.getDisconnect();
		}
		a.setDefaults(!hasDefault);
		String file = "SBDRIVE".equals(a.getDriveType()) ? "sbdrive-tokens.properties"
				: "GOOGLE".equals(a.getDriveType()) ? "gdrive-tokens.properties" : null;
		if (file != null) {
			try (Writer w = new OutputStreamWriter(new FileOutputStream(new File(server.dataDir, file), true), StandardCharsets.UTF_8)) {
				w.write(a.getAccessToken() + "=" + ("SBDRIVE".equals(a.getDriveType()) ? a.getOwnerId() : a.getEmailID()) + "\n");
			} catch (Exception e) {
				log.error("Token not written: " + e);
			}
		}
		log.info(a.getDriveType() + " account " + a.getId() + " of " + a.getOwnerId() + " authorized");
	}

	private NetworkAuth addAccount(Call call, NetworkAuth na, NetworkAuth reply) {
		User u = state.user(call.user != null ? call.user : na.getEmailID());
		if (u == null) {
			return status(reply, "ERROR", "ERROR");
		}
		String type = na.getDriveType() != null ? na.getDriveType() : "GOOGLE";
		String driveEmail = na.getAddSpaceMailID() != null && na.getAddSpaceMailID().contains("@")
				? na.getAddSpaceMailID().trim().toLowerCase() : u.emailID;
		if ("SBDRIVE".equals(type)) {
			for (UserAccount a : accountsOf(u.emailID)) {
				if ("SBDRIVE".equals(a.getDriveType())) {
					return status(reply, "FAILED", "REGISTRED_ACCOUNT");
				}
			}
			authorize(newAccount(u, driveEmail, type));
			return status(reply, "OBVORIA_DRIVE_CREATED", "OBVORIA_DRIVE_CREATED");
		}
		UserAccount a = null;
		for (UserAccount other : state.accounts) {
			if (other.getEmailID().equalsIgnoreCase(driveEmail) && type.equals(other.getDriveType())) {
				if (!other.getOwnerId().equalsIgnoreCase(u.emailID) || other.isEnabled()) {
					return status(reply, "FAILED", "REGISTRED_ACCOUNT");
				}
				a = other;
			}
		}
		if (a == null) {
			a = newAccount(u, driveEmail, type);
		}
		String link = server.base + "oauth/drive?account=" + a.getId();
		server.mail(driveEmail, "Allow access to your " + a.getDriveName(), "drive-consent",
				u.emailID + " asked to add the " + a.getDriveName() + " of " + driveEmail + ".\nTo allow it open:\n" + link);
		reply.setAuthorizationURL(link);
		return status(reply, "PENDING", "AUTHORIZATION_PENDING");
	}

	private UserAccount updateAccount(Call call, UserAccount ua) throws Exception {
		UserAccount a = account(ua.getId(), call.user);
		if (a == null || !"UPDATE".equals(ua.getOperation())) {
			ua.setStatus("ERROR");
			return ua;
		}
		if (ua.isDefaults()) {
			for (UserAccount other : accountsOf(call.user)) {
				other.setDefaults(other == a);
			}
		}
		UserAccount reply = BackendServer.copy(a);
		reply.setStatus("SUCCESS");
		reply.setOperation("UPDATE");
		return reply;
	}

	private ClearTrash spaceManagement(Call call, ClearTrash ct) throws Exception {
		String op = call.requestType;
		UserAccount a = ct.getAccount() == null ? null : account(ct.getAccount().getId(), call.user);
		ClearTrash reply = new ClearTrash();
		reply.setAccount(ct.getAccount());
		if ("DELETE_APP".equals(op)) {
			if (a == null) {
				reply.setStatus("ERROR");
			} else if ("CONNECT_DRIVE".equals(ct.getStatus())) {
				a.setDisconnect(false);
				reply.setStatus("CONNECTED_DRIVE");
			} else if (a.getDisconnect()) {
				state.accounts.remove(a);
				dropToken(a.getAccessToken());
				pickDefault(call.user);
				reply.setStatus("SUCCESS");
				UserDetails details = new UserDetails();
				details.setAccounts(copies(accountsOf(call.user)));
				reply.setUserDetails(details);
			} else {
				a.setDisconnect(true);
				a.setDefaults(false);
				if (ct.isDeleted()) {
					server.shares.deleteUploadsOfAccount(call.user, a.getId());
				}
				boolean anyLeft = pickDefault(call.user);
				reply.setStatus("DISCONNECTED_DRIVE");
				reply.setAllDisconnected(!anyLeft);
			}
		} else {
			int purged = server.shares.purgeTrash(call.user, "ACCOUNT_TRASH".equals(op) && a != null ? a.getId() : null);
			reply.setStatus(purged > 0 ? "SUCCESS" : "ALREADY_CLEARED");
		}
		return reply;
	}

	/** Makes a connected account the default if none is; false when no account is connected. */
	private boolean pickDefault(String owner) {
		UserAccount first = null;
		for (UserAccount a : accountsOf(owner)) {
			if (a.isEnabled() && !a.getDisconnect()) {
				if (a.isDefaults()) {
					return true;
				}
				if (first == null) {
					first = a;
				}
			}
		}
		if (first != null) {
			first.setDefaults(true);
		}
		return first != null;
	}

	private void dropToken(String token) {
		for (String name : new String[] { "sbdrive-tokens.properties", "gdrive-tokens.properties" }) {
			File f = new File(server.dataDir, name);
			try {
				if (token != null && f.exists()) {
					List<String> lines = new ArrayList<String>(Files.readAllLines(f.toPath(), StandardCharsets.UTF_8));
					if (lines.removeIf(l -> l.startsWith(token + "="))) {
						Files.write(f.toPath(), lines, StandardCharsets.UTF_8);
					}
				}
			} catch (Exception e) {
				log.error("Token not removed: " + e);
			}
		}
	}

	private static List<UserAccount> copies(List<UserAccount> list) throws Exception {
		List<UserAccount> out = new ArrayList<UserAccount>();
		for (UserAccount a : list) {
			out.add(BackendServer.copy(a));
		}
		return out;
	}

	/** service/users!userDetail: accounts here, contacts and groups from Social. */
	private UserDetails userDetail(Call call, UserDetails ud) throws Exception {
		String type = call.requestType != null ? call.requestType : String.valueOf(ud.getStatus());
		String user = call.user;
		ud.setEmailID(user);
		ud.setSbDriveEnable(Boolean.TRUE);
		if ("LOAD_USER_DETAILS".equals(type)) {
			ud.setAccounts(copies(accountsOf(user)));
			server.social.fillContacts(ud, user);
			server.social.fillGroups(ud, user);
		} else if ("LOAD_GROUP".equals(type)) {
			server.social.fillGroups(ud, user);
		} else if ("LOAD_ACCOUNT".equals(type)) {
			ud.setAccounts(copies(accountsOf(user)));
		} else if ("LOAD_ACCOUNT_DETAILS".equals(type)) {
			List<UserAccount> found = new ArrayList<UserAccount>();
			if (ud.getAccounts() != null) {
				for (UserAccount asked : ud.getAccounts()) {
					UserAccount a = account(asked.getId(), user);
					if (a != null) {
						accountsOf(user);
						found.add(BackendServer.copy(a));
					}
				}
			}
			ud.setAccounts(found);
			ud.setStatus(found.isEmpty() ? "ERROR" : "SUCCESS");
			return ud;
		} else if ("UPDATE_ACCOUNTS_QUOTA".equals(type)) {
			if (ud.getAccounts() != null) {
				for (UserAccount given : ud.getAccounts()) {
					UserAccount a = account(given.getId(), user);
					if (a != null && !"SBDRIVE".equals(a.getDriveType())) {
						if (given.getQuotaTotal() != null && given.getQuotaTotal() > 0) {
							a.setQuotaTotal(given.getQuotaTotal());
						}
						if (given.getQuotaUsed() != null) {
							a.setQuotaUsed(given.getQuotaUsed());
						}
					}
				}
			}
			ud.setAccounts(copies(accountsOf(user)));
		} else if ("ADD_YAHOO_CONTACTS".equals(type) || "ADD_GOOGLE_CONTACT".equals(type)) {
			server.social.importContacts(user, ud.getContacts());
			if ("ADD_YAHOO_CONTACTS".equals(type)) {
				ud.setAction("CONTACT_IMPORTING");
			}
		} else if ("ADD_CONTACT".equals(type)) {
			server.social.addSuggestions(user, ud.getContacts());
		}
		ud.setStatus("SUCCESS");
		return ud;
	}

	// ---------------------------------------------------------------- chat accounts (local XMPP server)

	static String chatName(String email) {
		return email.replace("@", "_");
	}

	private static XMPPConnection chatConnection() throws Exception {
		ConnectionConfiguration cc = new ConnectionConfiguration(System.getProperty("xmpp.host", "127.0.0.1"),
				Integer.getInteger("xmpp.port", 5222), System.getProperty("xmpp.service", "localhost"));
		cc.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		cc.setReconnectionAllowed(false);
		XMPPConnection con = new XMPPConnection(cc);
		con.connect();
		return con;
	}

	/** In-band registration of the user's chat account; if the server is not there, a log line. */
	static void createChatAccount(final String email, final String password) {
		new Thread(() -> {
			try {
				XMPPConnection con = chatConnection();
				try {
					con.getAccountManager().createAccount(chatName(email), password);
					log.info("Chat account created: " + chatName(email));
				} finally {
					con.disconnect();
				}
			} catch (Exception e) {
				log.info("Chat account " + chatName(email) + " not created: " + e.getMessage());
			}
		}, "chat-account").start();
	}

	static void changeChatPassword(final String email, final String oldPassword, final String password) {
		new Thread(() -> {
			try {
				XMPPConnection con = chatConnection();
				try {
					con.login(chatName(email), oldPassword, "backend");
					con.getAccountManager().changePassword(password);
					log.info("Chat password changed: " + chatName(email));
				} finally {
					con.disconnect();
				}
			} catch (Exception e) {
				log.info("Chat password of " + chatName(email) + " not changed: " + e.getMessage());
			}
		}, "chat-password").start();
	}
}
