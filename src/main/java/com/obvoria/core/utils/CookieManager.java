package com.obvoria.core.utils;

import com.obvoria.core.application.homeContext.ObvoRiaContext;

import java.io.IOException;
import java.net.HttpCookie;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Keeps the server's cookies (the session cookie above all) between requests. Each request makes
 * its own CookieManager, so the cookies live in the session context: host -> cookie name ->
 * {value, path, expires}. Metafile saves that map with the request token, so a remembered
 * session keeps its cookie across restarts.
 */
public class CookieManager {

	private static Logger log = Logger.getLogger(CookieManager.class);

	private static final String VALUE = "value";
	private static final String PATH = "path";
	private static final String EXPIRES = "expires";

	public CookieManager() {
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Map<String, Map<String, String>>> getStore() {
		ObvoRiaContext context = ObvoRiaContext.getSBContext();
		if (context.getCookieStore() == null) {
			context.setCookieStore(new HashMap<String, Map<String, Map<String, String>>>());
		}
		return context.getCookieStore();
	}

	/**
	 * Stores the Set-Cookie headers of the response; a cookie sent already expired is removed.
	 */
	public void storeCookies(URLConnection conn) throws IOException {
		String host = conn.getURL().getHost();
		synchronized (CookieManager.class) {
			Map<String, Map<String, Map<String, String>>> store = getStore();
			for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet()) {
				if (!"Set-Cookie".equalsIgnoreCase(header.getKey())) {
					continue;
				}
				for (String value : header.getValue()) {
					// Once the embedded browser has put its CookieHandler in place, the connection
					// hands HttpOnly cookies over as empty values: nothing to store then.
					if (value == null || value.trim().isEmpty()) {
						continue;
					}
					for (HttpCookie cookie : HttpCookie.parse(value)) {
						Map<String, Map<String, String>> cookies = store.get(host);
						if (cookies == null) {
							cookies = new HashMap<String, Map<String, String>>();
							store.put(host, cookies);
						}
						if (cookie.hasExpired()) {
							cookies.remove(cookie.getName());
							continue;
						}
						Map<String, String> attributes = new HashMap<String, String>();
						attributes.put(VALUE, cookie.getValue());
						attributes.put(PATH, cookie.getPath() == null ? "/" : cookie.getPath());
						if (cookie.getMaxAge() >= 0) {
							attributes.put(EXPIRES, String.valueOf(System.currentTimeMillis() + cookie.getMaxAge() * 1000));
						}
						cookies.put(cookie.getName(), attributes);
						log.debug("Cookie stored for " + host + ": " + cookie.getName());
					}
				}
			}
		}
	}

	/**
	 * Sends the stored cookies of the connection's host whose path covers the URL and that have
	 * not expired.
	 */
	public void setCookies(URLConnection conn) throws IOException {
		String host = conn.getURL().getHost();
		String path = conn.getURL().getPath();
		StringBuilder header = new StringBuilder();
		synchronized (CookieManager.class) {
			Map<String, Map<String, String>> cookies = getStore().get(host);
			if (cookies == null) {
				return;
			}
			Iterator<Map.Entry<String, Map<String, String>>> it = cookies.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<String, Map<String, String>> cookie = it.next();
				String expires = cookie.getValue().get(EXPIRES);
				if (expires != null && Long.parseLong(expires) < System.currentTimeMillis()) {
					it.remove();
					continue;
				}
				if (!path.startsWith(cookie.getValue().get(PATH))) {
					continue;
				}
				if (header.length() > 0) {
					header.append("; ");
				}
				header.append(cookie.getKey()).append('=').append(cookie.getValue().get(VALUE));
			}
		}
		if (header.length() > 0) {
			conn.setRequestProperty("Cookie", header.toString());
		}
	}
}
