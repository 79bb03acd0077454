/*
 * Runs the chat features end to end against a local XMPP server. Setup starts the server script,
 * registers three throwaway accounts and points the program's storage at a temporary folder. It
 * also gives A a group with B as member and has B create that group's room. The tests run in name
 * order and build on one another through static state: h1 opens A's session and records the domain
 * every later JID uses, and h2 adds B as a contact and toggles B's presence, which forces h5 to
 * rejoin. Every asynchronous result is checked through waitFor.
 */
package com.obvoria.chat;

import static com.obvoria.core.Components.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.obvoria.core.constants.Constant;
import com.obvoria.core.gui.AddGroups;
import com.obvoria.core.gui.ChatGrid;
import com.obvoria.core.gui.ChatGroupGrid;
import com.obvoria.core.gui.ChatMessagesView;
import com.obvoria.core.gui.GroupChat;
import com.obvoria.core.gui.GroupChatGrid;
import com.obvoria.core.gui.ServiceApp;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.core.network.user.UserContact;
import com.obvoria.core.network.user.UserGroup;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.swing.JTextField;

import org.jivesoftware.smack.AccountManager;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smackx.filetransfer.FileTransferListener;
import org.jivesoftware.smackx.filetransfer.FileTransferManager;
import org.jivesoftware.smackx.filetransfer.FileTransferNegotiator;
import org.jivesoftware.smackx.filetransfer.FileTransferRequest;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Chat jobs H1-H6 against the local prosody (scripts/prosody.sh): the program's ChatHandler signs
 * in as user A; user B (and C for a request) are plain Smack clients, the other side of each job.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ChatJobsTest {

	/**
	 * A base-36 timestamp makes the user and room names differ on every run, so registration does
	 * not clash with accounts left on the server.
	 */
	private static final String RUN = Long.toString(System.currentTimeMillis(), 36);
	/**
	 * The underscore keeps the local name a valid JID part; replacing it with "@" gives the email
	 * form the program's config holds.
	 */
	private static final String A = "ha" + RUN + "_example.test";
	private static final String B = "hb" + RUN + "_example.test";
	private static final String C = "hc" + RUN + "_example.test";
	private static final String GROUP = "Team" + RUN;
	private static XMPPConnection b;
	private static MultiUserChat bRoom;
	private static ChatHandler chatHandler;
	/**
	 * Set in h1 from the server's service name; later tests build JIDs from it and depend on h1
	 * running first.
	 */
	private static String domain;

	@BeforeClass
	public static void signIn() throws Exception {
		Process p = new ProcessBuilder("bash", "scripts/prosody.sh").inheritIO().start();
		// The script must exit 0 before any account is registered.
		assertEquals("scripts/prosody.sh", 0, p.waitFor());
		register(A);
		register(B);
		register(C);
		File home = Files.createTempDirectory("chat").toFile();
		// A fresh temp folder as the program's home keeps transcripts and user files apart between
		// runs.
		Constant.Spark_path = home.getPath() + "/";
		Constant.Spark_UserPath = home.getPath() + "/User";
		// The signed-in window, with the user's name in its header as after login.
		ServiceApp.getServiceApp().getLblName().setText("Ann Example");
		IConfigFile config = ConfigFile.getConfigFile(false);
		config.setEmailID(A.replace("_", "@"));
		config.setPassword("pw");
		// A's group (from the backend at sign-in): its room is made and B invited.
		UserGroup group = new UserGroup();
		group.setGroupName(GROUP);
		group.setOwnerId(config.getEmailID());
		Map<String, UserContact> members = new HashMap<String, UserContact>();
		UserContact member = new UserContact();
		member.setEmailID(B.replace("_", "@"));
		members.put(member.getEmailID(), member);
		group.setContacts(members);
		// The group is put in the map before the handler exists, so h1's session start finds
		// exactly one group.
		AddGroups.getAddGroups().getUserGroupMap().put(GROUP, group);
		b = login(B);
		// B made the room first, so A's sign-in takes a member's way into it.
		bRoom = new MultiUserChat(b, GROUP.toLowerCase() + "@conference.localhost");
		bRoom.join(B);
		// Submitting the default configuration form unlocks B's new room so others can join it.
		bRoom.sendConfigurationForm(bRoom.getConfigurationForm().createAnswerForm());
		chatHandler = ChatHandler.getChatHandler();
	}

	@AfterClass
	public static void signOut() {
		if (null != b)
			b.disconnect();
		if (null != ChatHandler.getConnection())
			ChatHandler.getConnection().disconnect();
	}

	@Test
	public void h1ChatSignInAfterLogin() throws Exception {
		chatHandler.createChatSession();
		XMPPConnection a = ChatHandler.getConnection();
		assertTrue(a.isAuthenticated());
		domain = a.getServiceName();
		// Only the prefix is checked because the resource part is chosen at sign-in.
		assertTrue(a.getUser().startsWith(A + "@localhost/"));
		assertTrue(new File(chatHandler.getLoginUserFile()).isDirectory());
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Returns null rather than false while the count is wrong, because waitFor stops
				// at the first non-null value and a false would fail the assertion at once.
				return GroupChatGrid.getGroupChatGrid().getChatCollection().getGroupsGrid().size() == 1 ? true : null;
			}
		}));
	}

	@Test
	public void h2ContactsWithPresence() throws Exception {
		assertTrue(chatHandler.addContact(B, "hb", "Friend"));
		final ChatGroupGrid row = waitFor(new Callable<ChatGroupGrid>() {
			public ChatGroupGrid call() {
				return ChatGrid.getChatGrid().getChatCollection().getChatsGroupGrid().get(B + "@" + domain);
			}
		});
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return row.getOnlineDot().isVisible() ? true : null;
			}
		}));
		// B going offline must switch the row from the online dot to the offline dot; B comes back
		// online at the end so later tests see it available.
		b.sendPacket(new Presence(Presence.Type.unavailable));
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return row.getOfflineDot().isVisible() ? true : null;
			}
		}));
		assertFalse(row.getOnlineDot().isVisible());
		b.sendPacket(new Presence(Presence.Type.available));
	}

	@Test
	public void h3RequestAcceptAndRemove() throws Exception {
		final XMPPConnection c = login(C);
		try {
			// C asks A for a subscription, which should appear on A's side as a pending row with
			// an add button.
			c.getRoster().createEntry(A + "@" + domain, "ha", new String[] { "Friend" });
			final ChatGroupGrid row = waitFor(new Callable<ChatGroupGrid>() {
				public ChatGroupGrid call() {
					return ChatGrid.getChatGrid().getChatCollection().getChatsGroupGrid().get(C + "@" + domain);
				}
			});
			assertTrue(row.getAddBtn().isVisible());
			assertTrue(row.getPendingUserYellow().isVisible());
			row.acceptRequest();
			assertTrue(waitFor(new Callable<Boolean>() {
				public Boolean call() {
					RosterEntry e = c.getRoster().getEntry(A + "@" + domain);
					// Acceptance is complete when C's roster shows a two-way subscription and A's
					// row has dropped the add button and shows C online.
					return null != e && "both".equals(e.getType().name()) && !row.getAddBtn().isVisible()
							&& row.getOnlineDot().isVisible() ? true : null;
				}
			}));
			// The collector exists before rejectRequest so the delete marker sent to C cannot
			// arrive before anything is listening.
			PacketCollector deleted = c.createPacketCollector(new MessageTypeFilter(Message.Type.chat));
			row.rejectRequest();
			// nextResult waits up to 5 s and gives null on timeout, which then fails at getBody.
			Message marker = (Message) deleted.nextResult(5000);
			assertEquals(A + "@" + domain + "**_DeleteContact_SBDelete", marker.getBody());
			assertTrue(waitFor(new Callable<Boolean>() {
				public Boolean call() {
					// Inverted: null while C's row remains, true once it is gone.
					return ChatGrid.getChatGrid().getChatCollection().getChatsGroupGrid().containsKey(C + "@" + domain) ? null : true;
				}
			}));
		} finally {
			// C is disconnected even when an assertion fails.
			c.disconnect();
		}
	}

	@Test
	public void h4OneToOneBothWaysAndHistory() throws Exception {
		String bJid = B + "@" + domain;
		// The collector comes first, so A's message is caught however fast it arrives.
		PacketCollector atB = b.createPacketCollector(new MessageTypeFilter(Message.Type.chat));
		ChatGroupGrid row = ChatGrid.getChatGrid().getChatCollection().getChatsGroupGrid().get(bJid);
		row.openChat();
		ChatMessagesView view = ChatMessagesView.getChatMessagesView();
		assertEquals(bJid, view.getjIDLabel().getText());
		find(view, JTextField.class).get(0).setText("hello from A");
		view.sendMessage();
		assertEquals("hello from A", ((Message) atB.nextResult(5000)).getBody());
		// Addressed to A's full JID, resource included.
		Message reply = new Message(ChatHandler.getConnection().getUser(), Message.Type.chat);
		reply.setBody("hello from B");
		b.sendPacket(reply);
		// The transcript is the JID plus .xml in A's user folder; the test waits for B's reply to
		// appear in it.
		final File transcript = new File(chatHandler.getLoginUserFile() + "/" + bJid + ".xml");
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return new String(Files.readAllBytes(transcript.toPath())).contains("hello from B") ? true : null;
			}
		}));
		// History as shown when the conversation is opened again (after a restart: from the file).
		view.clearTextArea();
		// Reloading after clearing the view checks that history is rebuilt from storage, in
		// sending order.
		chatHandler.loadChatHistory(bJid, false);
		String shown = view.getDoc().getText(0, view.getDoc().getLength());
		assertTrue(shown, shown.indexOf("hello from A") >= 0 && shown.indexOf("hello from B") > shown.indexOf("hello from A"));
	}

	@Test
	public void h5GroupChatInTheGroupsRoom() throws Exception {
		String room = GROUP.toLowerCase() + "@conference." + domain;
		// B left the room with its unavailable presence in h2.
		bRoom.leave();
		// Rejoining makes B a room occupant again so it receives A's message.
		bRoom.join(B);
		GroupChat row = GroupChatGrid.getGroupChatGrid().getChatCollection().getGroupChatsGrid().get(room);
		assertNotNull(row);
		row.openChat();
		ChatMessagesView view = ChatMessagesView.getChatMessagesView();
		find(view, JTextField.class).get(0).setText("group hello from A");
		view.sendMessage();
		Message got;
		// Other room traffic, such as joins or replayed history, is skipped until A's text arrives
		// or a 5 s wait yields null.
		do {
			got = bRoom.nextMessage(5000);
		} while (null != got && !"group hello from A".equals(got.getBody()));
		assertNotNull(got);
		// The pause puts B's messages in a later second than A's.
		Thread.sleep(1100);
		bRoom.sendMessage("group hello from B");
		// A second message within the same second is shown too.
		bRoom.sendMessage("group again from B");
		final File transcript = new File(chatHandler.getLoginUserFile() + "/" + room + ".xml");
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return new String(Files.readAllBytes(transcript.toPath())).contains("group hello from B") ? true : null;
			}
		}));
		// The result is not asserted, but waitFor throws on timeout, so this still fails the test
		// if the second message never shows.
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return view.getDoc().getText(0, view.getDoc().getLength()).contains("group again from B") ? true : null;
			}
		});
		String shown = view.getDoc().getText(0, view.getDoc().getLength());
		assertTrue(shown, shown.contains("group hello from A") && shown.contains("group hello from B") && shown.contains("group again from B"));
	}

	@Test
	public void h6SendFileOverChat() throws Exception {
		final File got = File.createTempFile("chat-received", ".txt");
		// B must advertise file transfer for A's offer to be negotiated.
		FileTransferNegotiator.setServiceEnabled(b, true);
		new FileTransferManager(b).addFileTransferListener(new FileTransferListener() {
			public void fileTransferRequest(FileTransferRequest request) {
				try {
					// Accepting writes the incoming bytes into the temp file that the test then
					// polls.
					request.accept().recieveFile(got);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		File sent = File.createTempFile("chat-sent", ".txt");
		Files.write(sent.toPath(), "file over chat".getBytes());
		// Sending goes through the Participant entry of getChatsGrid, not the ChatGroupGrid row
		// used above.
		Participant participant = ChatGrid.getChatGrid().getChatCollection().getChatsGrid().get(B + "@" + domain);
		participant.sendFile(sent.getPath(), "a file");
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return "file over chat".equals(new String(Files.readAllBytes(got.toPath()))) ? true : null;
			}
		}));
	}

	private static void register(String user) throws Exception {
		XMPPConnection x = new XMPPConnection(config());
		x.connect();
		// Every account gets the password "pw", which login uses.
		new AccountManager(x).createAccount(user, "pw");
		x.disconnect();
	}

	private static XMPPConnection login(String user) throws Exception {
		XMPPConnection x = new XMPPConnection(config());
		x.connect();
		// Signs in with resource "test" and announces availability so A sees the user online.
		x.login(user, "pw", "test");
		x.sendPacket(new Presence(Presence.Type.available));
		return x;
	}

	private static ConnectionConfiguration config() {
		ConnectionConfiguration config = new ConnectionConfiguration("localhost");
		// With SASL off, the client signs in with the older non-SASL method.
		config.setSASLAuthenticationEnabled(false);
		return config;
	}

	// Polls for up to 10 s until the value is not null.
	private static <T> T waitFor(Callable<T> check) throws Exception {
		for (int i = 0; i < 100; i++) {
			// Exceptions from the check propagate at once rather than being retried.
			T value = check.call();
			if (null != value)
				return value;
			Thread.sleep(100);
		}
		// Raised as an AssertionError so a timeout is reported as a test failure.
		throw new AssertionError("timed out");
	}
}
