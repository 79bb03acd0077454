/*
 * Stands in for the program's backend server (the program's own server, not to be had) and for the
 * sign-in services it works with: plain pages behind the links of the stand-in's mails (account
 * activation, password reset, drive consent), plain consent pages for Google and Facebook sign-in
 * (they hand back "code=..." the way the client watches for), the Gmail address book the contact
 * import reads (ClientLogin and the contacts feed), the installer download and a control URL that
 * ends a user's sessions (the client then meets 401).
 */
package standin.backend;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obvoria.core.network.user.UserAccount;

import standin.backend.BackendServer.Call;
import standin.backend.State.User;

class Pages {
	private final BackendServer server;
	private final State state;

	Pages(BackendServer server) {
		this.server = server;
		this.state = server.state;
	}

	private static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
	}

	private static String enc(String s) throws Exception {
		return URLEncoder.encode(s == null ? "" : s, "UTF-8");
	}

	/** A Graph user: id, name, first_name, last_name, email. */
	private static JsonObject profile(String email, String name) {
		JsonObject p = new JsonObject();
		// The id is derived from the hash of the e-mail in this stub, whereas the Facebook Graph
		// API returns the id the service assigned to the account.
		p.addProperty("id", String.valueOf(Math.abs(email.hashCode())));
		p.addProperty("name", name);
		p.addProperty("first_name", name.trim().split(" ", 2)[0]);
		p.addProperty("last_name", name.trim().contains(" ") ? name.trim().split(" ", 2)[1].trim() : "");
		p.addProperty("email", email);
		return p;
	}

	private void page(Call call, String title, String body) throws Exception {
		server.text(call, 200, "text/html", "<html><head><title>" + esc(title) + "</title></head><body style='font-family:sans-serif'><h2>"
				+ esc(title) + "</h2>" + body + "</body></html>");
	}

	/** Serves the page of call.path; false when there is none. */
	boolean serve(Call call, byte[] body) throws Exception {
		Map<String, String> q = call.query;
		if ("POST".equals(call.ex.getRequestMethod())) {
			q.putAll(BackendServer.parseParams(new String(body, StandardCharsets.UTF_8)));
		}
		switch (call.path) {
		case "activate": {
			User u = server.accounts.activate(q.get("code"));
			page(call, u != null ? "Account activated" : "Unknown activation link",
					u != null ? "<p>The account " + esc(u.emailID) + " is active. You can sign in now.</p>" : "<p>This link is not valid.</p>");
			return true;
		}
		case "reset": {
			String token = q.get("utoken");
			if (q.get("password") != null) {
				User u = q.get("password").length() < 6 ? null : server.accounts.resetPassword(token, q.get("password"));
				page(call, u != null ? "Password changed" : "Password not changed",
						u != null ? "<p>The new password of " + esc(u.emailID) + " is set.</p>" : "<p>The link is not valid or the password is shorter than 6 characters.</p>");
			} else {
				page(call, "Choose a new password", "<form method='post' action='" + server.base + "reset'><input type='hidden' name='utoken' value='" + esc(token)
						+ "'/>New password: <input type='password' name='password'/> <input type='submit' value='Save'/></form>");
			}
			return true;
		}
		case "oauth/google":
		case "oauth/facebook": {
			String service = call.path.endsWith("google") ? "Google" : "Facebook";
			String redirect = q.getOrDefault("redirect_uri", server.base + "oauth/google/done");
			page(call, "Sign in with " + service + " (stand-in)", "<form action='" + server.base + call.path + "/approve'>"
					+ "<input type='hidden' name='redirect_uri' value='" + esc(redirect) + "'/>"
					+ "<p>E-mail: <input name='email' id='email'/></p><p>Name: <input name='name' id='name'/></p>"
					+ "<p>Allow the program to use your " + service + " profile (" + esc(q.get("scope")) + ")?</p>"
					+ "<input type='submit' name='decision' value='Allow' id='allow'/> <input type='submit' name='decision' value='Deny' id='deny'/></form>");
			return true;
		}
		case "oauth/google/approve":
		case "oauth/facebook/approve": {
			String redirect = q.get("redirect_uri");
			String email = q.get("email") == null ? "" : q.get("email").trim().toLowerCase();
			if (!"Allow".equals(q.get("decision")) || !email.contains("@")) {
				server.redirect(call, redirect + "?error=access_denied");
				return true;
			}
			String code = BackendServer.token();
			state.signInCodes.put(code, email + "|" + (q.get("name") == null ? "" : q.get("name").trim()));
			// The state parameter is always the fixed value standin here, whatever state the
			// client sent, while an OAuth 2.0 server hands the client's own state value back
			// unchanged.
			server.redirect(call, redirect + "?state=standin&code=" + code);
			return true;
		}
		case "oauth/google/done":
		case "oauth/facebook/done":
			page(call, q.containsKey("code") ? "Signed in" : "Sign-in cancelled", "<p>You can go back to the program.</p>");
			return true;
		case "graph/me": {
			// The profile the consent page was given (or else the stand-in's own user of that mail),
			// with the name split the way LoginViaFacebookPopup reads it.
			String who = state.signInCodes.get(q.get("access_token"));
			String[] w = who == null ? new String[] { "", "" } : who.split("\\|", 2);
			User u = state.user(w[0]);
			String name = w.length > 1 && !w[1].isEmpty() ? w[1] : u != null && u.name != null ? u.name : "";
			server.text(call, who == null ? 400 : 200, "application/json", profile(w[0], name).toString());
			return true;
		}
		case "graph/me/friends": {
			// The friends are the other users this stand-in knows.
			String who = String.valueOf(state.signInCodes.get(q.get("access_token")));
			JsonArray data = new JsonArray();
			for (User u : state.users.values()) {
				if (!u.emailID.equalsIgnoreCase(who.split("\\|", 2)[0])) {
					data.add(profile(u.emailID, u.name == null ? "" : u.name));
				}
			}
			JsonObject friends = new JsonObject();
			friends.add("data", data);
			server.text(call, 200, "application/json", friends.toString());
			return true;
		}
		case "graph/oauth/access_token":
		case "oauth/facebook/access_token": {
			String who = state.signInCodes.get(q.get("code"));
			if (who == null) {
				server.text(call, 400, "text/plain", "error=invalid_code");
			} else {
				String token = "fb-" + BackendServer.token();
				state.signInCodes.put(token, who);
				server.text(call, 200, "text/plain", "access_token=" + token + "&expires=5183");
			}
			return true;
		}
		case "oauth/drive": {
			UserAccount a = server.accounts.account(String.valueOf(q.get("account")), null);
			if (a == null) {
				page(call, "Unknown drive", "<p>This link is not valid.</p>");
			} else {
				page(call, "Allow access to your " + a.getDriveName() + " (stand-in)", "<form action='" + server.base + "oauth/drive/approve'>"
						+ "<input type='hidden' name='account' value='" + esc(a.getId()) + "'/><p>" + esc(a.getOwnerId())
						+ " wants to keep files in the " + esc(a.getDriveName()) + " of " + esc(a.getEmailID()) + ".</p>"
						+ "<input type='submit' name='decision' value='Allow' id='allow'/> <input type='submit' name='decision' value='Deny' id='deny'/></form>");
			}
			return true;
		}
		case "oauth/drive/approve": {
			UserAccount a = server.accounts.account(String.valueOf(q.get("account")), null);
			if (a != null && "Allow".equals(q.get("decision"))) {
				if (!a.isEnabled()) {
					server.accounts.authorize(a);
				}
				page(call, "Drive connected", "<p>The " + esc(a.getDriveName()) + " of " + esc(a.getEmailID()) + " is connected. Refresh the accounts in the program.</p>");
			} else {
				page(call, "Drive not connected", "<p>Access was not given.</p>");
			}
			return true;
		}
		case "download/installer":
			server.send(call, 200, "application/octet-stream", "installer stand-in\n".getBytes(StandardCharsets.UTF_8));
			return true;
		case "standin/logout":
			server.accounts.endSessions(String.valueOf(q.get("email")));
			server.text(call, 200, "text/plain", "Sessions of " + q.get("email") + " ended");
			return true;
		case "accounts/ClientLogin": {
			User u = state.user(q.get("Email"));
			if (u == null || u.password == null || !u.password.equals(q.get("Passwd"))) {
				server.text(call, 403, "text/plain", "Error=BadAuthentication\n");
			} else {
				String token = "gc-" + BackendServer.token();
				state.signInCodes.put(token, u.emailID);
				server.text(call, 200, "text/plain", "SID=" + token + "\nLSID=" + token + "\nAuth=" + token + "\n");
			}
			return true;
		}
		default:
			if (call.path.startsWith("m8/feeds/contacts/")) {
				contactsFeed(call);
				return true;
			}
			return false;
		}
	}

	/**
	 * The Gmail address book of the signed-in Google account: <dataDir>/google-contacts/<mail>.txt
	 * ("Name,e-mail" lines) if present, else the other users of this stand-in.
	 */
	private void contactsFeed(Call call) throws Exception {
		String auth = call.ex.getRequestHeaders().getFirst("Authorization");
		String token = auth == null ? null : auth.substring(auth.indexOf('=') + 1).trim();
		String owner = token == null ? null : state.signInCodes.get(token);
		if (owner == null || !token.startsWith("gc-")) {
			server.text(call, 401, "text/plain", "Token invalid");
			return;
		}
		Map<String, String> book = new LinkedHashMap<String, String>();
		File file = new File(server.dataDir, "google-contacts/" + owner + ".txt");
		if (file.exists()) {
			for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
				String[] parts = line.split(",", 2);
				if (parts.length == 2 && parts[1].contains("@")) {
					book.put(parts[1].trim(), parts[0].trim());
				}
			}
		} else {
			for (User u : state.users.values()) {
				if (!u.emailID.equalsIgnoreCase(owner)) {
					book.put(u.emailID, u.name);
				}
			}
		}
		// Every feed and entry carries this one fixed updated time in this stub, while the Google
		// Contacts feed reports when each item last changed.
		String now = "2026-01-01T00:00:00.000Z";
		StringBuilder xml = new StringBuilder("<?xml version='1.0' encoding='UTF-8'?>"
				+ "<feed xmlns='http://www.w3.org/2005/Atom' xmlns:openSearch='http://a9.com/-/spec/opensearchrss/1.0/'"
				+ " xmlns:gContact='http://schemas.google.com/contact/2008' xmlns:gd='http://schemas.google.com/g/2005'>"
				+ "<id>" + esc(owner) + "</id><updated>" + now + "</updated>"
				+ "<category scheme='http://schemas.google.com/g/2005#kind' term='http://schemas.google.com/contact/2008#contact'/>"
				+ "<title type='text'>" + esc(owner) + "'s Contacts</title>"
				+ "<openSearch:totalResults>" + book.size() + "</openSearch:totalResults><openSearch:startIndex>1</openSearch:startIndex>");
		int n = 0;
		for (Map.Entry<String, String> e : book.entrySet()) {
			xml.append("<entry><id>").append(server.base).append("m8/feeds/contacts/").append(enc(owner)).append("/base/").append(++n)
					.append("</id><updated>").append(now).append("</updated>")
					.append("<category scheme='http://schemas.google.com/g/2005#kind' term='http://schemas.google.com/contact/2008#contact'/>")
					.append("<title type='text'>").append(esc(e.getValue())).append("</title>")
					.append("<gd:email rel='http://schemas.google.com/g/2005#other' address='").append(esc(e.getKey())).append("' primary='true'/></entry>");
		}
		xml.append("</feed>");
		server.text(call, 200, "application/atom+xml", xml.toString());
	}
}
