/*
 * Checks Client's cookie handling with a JDK HttpServer on a free local port. The handler records
 * each request's Cookie header, sets JSESSIONID for /ctx/ on login and expires it on logout, and
 * always answers with an empty JSON array. Five requests in fixed order must then show the header
 * sequence null, s1, null, s1, null.
 */
package com.obvoria.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.obvoria.core.application.homeContext.ObvoRiaContext;
import com.obvoria.core.client.Client;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The session cookie a server sets is sent back on the next Client request, only under its path,
 * and is dropped when the server expires it.
 */
public class CookieManagerTest {

	@Test
	public void sessionCookieIsResentUntilExpired() throws Exception {
		final List<String> cookiesSeen = new ArrayList<String>();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			cookiesSeen.add(exchange.getRequestHeaders().getFirst("Cookie"));
			if (path.endsWith("login")) {
				exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=s1; Path=/ctx/; HttpOnly");
			} else if (path.endsWith("logout")) {
				exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=; Max-Age=0; Path=/ctx/");
			}
			byte[] body = "[]".getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		ObvoRiaContext.getSBContext().setCookieStore(null);
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		try {
			Client.getFilesFromServer(new URL(base + "/ctx/login"), "LOGIN");
			Client.getFilesFromServer(new URL(base + "/ctx/service/files.json"), "LOAD");
			// /other lies outside Path=/ctx/, so this request carries no cookie (entry 2).
			Client.getFilesFromServer(new URL(base + "/other"), "LOAD");
			// The logout request still sends the cookie (entry 3); the Max-Age=0 in its reply
			// applies only to the request after it (entry 4).
			Client.getFilesFromServer(new URL(base + "/ctx/logout"), "LOGOUT");
			Client.getFilesFromServer(new URL(base + "/ctx/service/files.json"), "LOAD");
		} finally {
			server.stop(0);
		}
		assertNull(cookiesSeen.get(0));
		assertEquals("JSESSIONID=s1", cookiesSeen.get(1));
		assertNull(cookiesSeen.get(2));
		assertEquals("JSESSIONID=s1", cookiesSeen.get(3));
		assertNull(cookiesSeen.get(4));
	}
}
