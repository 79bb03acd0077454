package com.obvoria.core.network.user;

import static org.junit.Assert.assertEquals;

import com.obvoria.core.client.Client;
import com.obvoria.core.constants.Constant;
import com.sun.net.httpserver.HttpServer;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.net.URL;

import org.junit.Test;

/**
 * A contact ADD goes through Client to service/contacts!userContacts as a serialized UserContact,
 * and the server's serialized answer comes back as the reply.
 */
public class UserContactWireTest {

	@Test
	public void addContactTravelsAndReplyIsRead() throws Exception {
		final String[] seen = new String[3];
		URL base = new URL(Constant.SERVER_CONTEXT_PATH);
		HttpServer server = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
		server.createContext(base.getPath() + "service/contacts!userContacts", exchange -> {
			try {
				UserContact received = (UserContact) new ObjectInputStream(exchange.getRequestBody()).readObject();
				seen[0] = exchange.getRequestHeaders().getFirst("request-type");
				seen[1] = received.getOperation();
				seen[2] = received.getEmailID();
				received.setId("c-1");
				received.setStatus("SUCCESS");
				exchange.sendResponseHeaders(200, 0);
				ObjectOutputStream out = new ObjectOutputStream(exchange.getResponseBody());
				out.writeObject(received);
				out.close();
			} catch (ClassNotFoundException e) {
				exchange.sendResponseHeaders(500, -1);
			}
			exchange.close();
		});
		server.start();
		try {
			UserContact contact = new UserContact();
			contact.setName("Ann Lee");
			contact.setEmailID("ann@example.org");
			contact.setOwnerId("me@example.org");
			contact.setOperation("ADD");
			IUserContact reply = Client.updateRemoteContacts(contact, "ADD_CONTACT");

			assertEquals("ADD_CONTACT", seen[0]);
			assertEquals("ADD", seen[1]);
			assertEquals("ann@example.org", seen[2]);
			assertEquals("SUCCESS", reply.getStatus());
			assertEquals("c-1", reply.getId());
			assertEquals("Ann Lee", reply.getName());
			assertEquals(Boolean.FALSE, reply.getSelected());
		} finally {
			server.stop(0);
		}
	}
}
