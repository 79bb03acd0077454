/*
 * Runs the contact and group features end to end against a local BackendServer. start() gives the
 * server a temporary data folder and prepares the app's folders and its main ServiceApp window,
 * then registers two accounts. Each test signs in by rewriting the shared ConfigFile and calls the
 * screens' own methods and threads. It then reads the results back from the server through
 * AddPeople and AddGroups, polling with waitFor because many actions finish on other threads. The
 * tests share server state and run in name order, so later tests rely on earlier ones: g6 and h1
 * need TeamAlpha from g2, and h1 needs OpenClub from g5, dave from c6 and the contacts imported in
 * c4.
 */
package com.obvoria.core.gui;

import static com.obvoria.core.Components.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.obvoria.core.StandinMails;
import com.obvoria.core.application.driveservices.GoogleContactService;
import com.obvoria.core.application.driveservices.ObvoRiaApp;
import com.obvoria.core.client.Client;
import com.obvoria.core.constants.Constant;
import com.obvoria.core.network.application.SBFile;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.core.network.user.UserContact;
import com.obvoria.core.network.user.UserDetails;
import com.obvoria.core.network.user.UserGroup;
import com.obvoria.core.server.NetworkAuth;
import com.obvoria.core.tray.TrayApp;

import standin.backend.BackendServer;

/**
 * Contact and group jobs (C1-C6, G1-G6) through the program's own screens and threads, signed in
 * as two users against the backend stand-in started here on the port config.properties names.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SocialJobsTest {

	private static final String A = "ann@social.test", B = "bob@social.test";
	private static BackendServer server;
	/**
	 * Folder the BackendServer keeps its data in; c4 also writes the address book under it before
	 * running the Gmail import.
	 */
	private static File data;

	@BeforeClass
	public static void start() throws Exception {
		data = Files.createTempDirectory("backend").toFile();
		// The port comes from Constant.SERVER_CONTEXT_PATH because the app's own client calls go
		// to that URL, so the server must listen where they arrive; getPort gives -1 when the URL
		// names no port.
		server = new BackendServer(new URL(Constant.SERVER_CONTEXT_PATH).getPort(), data);
		server.start();
		Constant.getIcp();
		new File(Constant.USER_APPDATA_PATH).mkdirs();
		TrayApp.createDirs();
		TrayApp.SetCurrentWebShortCutApp(new ObvoRiaApp());
		Class.forName(MouseEvent.class.getName()); // before any window, see RecordingJobsTest
		// Built on the event thread and waited for, because later tests read its message label
		// through getRuningServiceApp.
		SwingUtilities.invokeAndWait(() -> ServiceApp.getServiceApp());
		newUser(B);
		newUser(A);
	}

	@AfterClass
	public static void stop() {
		server.stop();
	}

	/**
	 * Sets up one account: StandinMails registers the address in the server's data folder, signIn
	 * makes it the current session, and the NetworkAuth call with the AddAccount option then runs
	 * under that session.
	 */
	private static void newUser(String email) throws Exception {
		StandinMails.newUser(data, email);
		signIn(email);
		NetworkAuth.getNetworkAuth(null, null, email, email, null, null, "SBDRIVE", null, null, null, null, null, "AddAccount");
	}

	/** The sign-in of LoginForm: the shared config holds the session afterwards. */
	private static void signIn(String email) {
		IConfigFile cfg = ConfigFile.getConfigFile(false);
		cfg.setEmailID(email);
		// Every account is signed in with this one password.
		cfg.setPassword("secret1");
		cfg.setMessage("Login");
		ConfigFile.validateConfigFile(cfg);
	}

	/**
	 * Polls every 100 ms, up to 100 times (about ten seconds plus the time the calls take), and
	 * returns the first result that is neither null nor Boolean.FALSE. A callable can therefore
	 * return either a value or a condition: contact(x) == null passes once the contact is gone. An
	 * exception from the callable is not caught and ends the wait at once.
	 */
	private static <T> T waitFor(Callable<T> what) throws Exception {
		for (int i = 0; i < 100; i++) {
			T t = what.call();
			if (t != null && !Boolean.FALSE.equals(t)) {
				return t;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("timed out");
	}

	/**
	 * Searches page 0 on the server with the address as search text and keeps only an exact match,
	 * because a search also returns partial matches (c4 shows "gina2" matching ten addresses). It
	 * returns null when there is no match, which waitFor reads as not yet.
	 */
	private static UserContact contact(String email) {
		for (UserContact c : AddPeople.getAddPeople().loadUserContactsFromServer(0, email)) {
			if (email.equals(c.getEmailID())) {
				return c;
			}
		}
		return null;
	}

	/**
	 * Reloads the groups from the server before the lookup, so every call sees the server's
	 * current state; null when the name is missing, which lets tests wait for a deletion with ==
	 * null.
	 */
	private static UserGroup group(String name) {
		AddPeople.getAddPeople().loadUserGroups();
		GroupGrid row = AddGroups.getAddGroups().getGroupCollection().getGroups().get(name);
		return row == null ? null : row.getUserGroup();
	}

	@Test
	public void c3AddEditStarAndDeleteAContact() throws Exception {
		signIn(A);
		AddContacts add = new AddContacts();
		List<JTextField> fields = find(add, JTextField.class);
		fields.get(0).setText("Carl");
		fields.get(1).setText("Diaz");
		// The fields in form order are first name, last name and email. With the email empty, this
		// first addContact only shows the validation label.
		add.addContact();
		assertTrue(find(add, JLabel.class).stream().anyMatch(l -> "Please enter contact details.".equals(l.getText())));
		fields.get(2).setText("carl@social.test");
		add.addContact();
		// The add reaches the server on another thread, hence the wait. The stored name joins
		// first and last name with a space: "Carl" and "Diaz" give "Carl Diaz".
		UserContact carl = waitFor(() -> contact("carl@social.test"));
		assertEquals("Carl Diaz", carl.getName());

		Edit edit = Edit.getEdit(carl, ConfigFile.getConfigFile(false), ServiceApp.getRuningServiceApp());
		find(edit, JTextField.class).get(0).setText("Carl Jr");
		edit.updateContact();
		// getName on a null contact would throw and end the wait, so this step needs the contact
		// to still exist.
		waitFor(() -> "Carl Jr".equals(contact("carl@social.test").getName()));

		ContactRow row = new ContactRow(contact("carl@social.test"));
		for (Component c : row.getComponents()) {
			if (c instanceof JCheckBox) {
				((JCheckBox) c).setSelected(true);
				// The star is the row's checkbox: the test selects it and also dispatches a
				// MOUSE_CLICKED event to it. The server's copy then reports getSelected as true.
				c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
			}
		}
		waitFor(() -> contact("carl@social.test").getSelected());

		row.deleteContact(row.getContact());
		waitFor(() -> contact("carl@social.test") == null);
	}

	@Test
	public void c4GmailImportThenC2PagesAndSearch() throws Exception {
		signIn(A);
		StringBuilder book = new StringBuilder();
		for (int i = 10; i < 42; i++) {
			book.append("Gina ").append(i).append(",gina").append(i).append("@mail.test\n");
		}
		new File(data, "google-contacts").mkdirs();
		Files.write(new File(data, "google-contacts/" + A + ".txt").toPath(), book.toString().getBytes("UTF-8"));
		ImportPopup popup = ImportPopup.getImportPopup(ConfigFile.getConfigFile(false));
		// A wrong password is tried first and must report "Invalid credentials." Only then is the
		// import run with the account password.
		popup.getGmailPassword().setText("wrong");
		new GoogleContactService().getContacts(popup);
		assertEquals("Invalid credentials.", popup.getErrorMessage().getText());
		popup.getGmailPassword().setText("secret1");
		new GoogleContactService().getContacts(popup);
		assertEquals(" Done. 32 Contacts imported.", popup.getErrorMessage().getText());

		// Page 0 holds 30 contacts, and each contact carries the total count, 32 = 30 here + 2 on
		// page 1. The wait therefore ends only once the whole import has arrived.
		List<UserContact> first = waitFor(() -> {
			List<UserContact> l = AddPeople.getAddPeople().loadUserContactsFromServer(0, "");
			return l.size() == 30 && l.get(0).getTotalCount() == 32 ? l : null;
		});
		List<UserContact> second = AddPeople.getAddPeople().loadUserContactsFromServer(1, "");
		assertEquals(2, second.size());
		assertFalse(first.get(0).getEmailID().equals(second.get(0).getEmailID()));
		// Numbers start at 10, so "gina2" matches only gina20 to gina29, which is ten contacts.
		assertEquals(10, AddPeople.getAddPeople().loadUserContactsFromServer(0, "gina2").size());
	}

	@Test
	public void c5YahooAddressBookImport() throws Exception {
		signIn(A);
		// Only the first contact has an email field, and the test checks only that this address
		// arrives.
		String xml = "<contacts><contact><fields><type>email</type><value>yan@yahoo.test</value></fields></contact>"
				+ "<contact><fields><type>name</type><value>no mail</value></fields></contact></contacts>";
		AddPeople.readXml(new ByteArrayInputStream(xml.getBytes("UTF-8")), "CONTACT_IMPORTING");
		waitFor(() -> contact("yan@yahoo.test"));
	}

	@Test
	public void c6RecipientOfASendBecomesASuggestion() throws Exception {
		signIn(A);
		// Sends to an address that is not a contact. The server's LOAD_USER_DETAILS answer must
		// then list it among the suggestions, and h1 later expects it in SendFile's objects.
		SendFile.getSendFile().addUnMatchedContacts(new ArrayList<String>(Arrays.asList("dave@social.test")), false);
		waitFor(() -> {
			UserDetails ask = new UserDetails();
			ask.setStatus("LOAD");
			return ((UserDetails) Client.getRemoteUserDetails(ask, "LOAD_USER_DETAILS")).getSuggetionContactsList().contains("dave@social.test");
		});
	}

	@Test
	public void g2CreateThenG3EditMembersThenG4Delete() throws Exception {
		signIn(A);
		UserGroup team = new UserGroup();
		team.setOption("ADD_GROUP");
		team.setGroupType("PUBLIC");
		team.setGroupName("TeamAlpha");
		team.setOwnerId(A);
		List<UserContact> members = new ArrayList<UserContact>();
		// Members are B and a contact imported in c4; B's membership is what lets B see the group
		// and its file in g6.
		for (String m : new String[] { B, "gina10@mail.test" }) {
			UserContact uc = new UserContact();
			uc.setEmailID(m);
			members.add(uc);
		}
		team.setUserContacts(members);
		AddGroupThread create = new AddGroupThread();
		create.setIug(team, AddGroupPopup.getAddGroupPopup());
		// run() is called on the test thread rather than start(), so the request has been sent
		// before the wait begins.
		create.run();
		UserGroup created = waitFor(() -> group("TeamAlpha"));
		assertEquals(2, created.getContacts().size());

		GroupEditView edit = GroupEditView.getGroupEditView(created);
		UserContact more = new UserContact();
		more.setEmailID("gina11@mail.test");
		// EDIT_GROUP is sent with only the new member. The server must add gina11 and keep the
		// existing members, which the assert after the wait checks for B.
		created.setOption("EDIT_GROUP");
		created.setUserContacts(new ArrayList<UserContact>(Arrays.asList(more)));
		edit.refreshEditView();
		waitFor(() -> group("TeamAlpha").getContacts().containsKey("gina11@mail.test"));
		assertTrue("Add keeps the members there were", group("TeamAlpha").getContacts().containsKey(B));
		// Waits until the edit view has laid out its member rows before searching them for
		// gina10's row.
		waitFor(() -> edit.getContactCollection().getVerticalBox().getComponentCount() > 0);
		GroupContactGrid gina = null;
		for (Component c : edit.getContactCollection().getVerticalBox().getComponents()) {
			if ("gina10@mail.test".equals(((GroupContactGrid) c).getContact().getEmailID())) {
				gina = (GroupContactGrid) c;
			}
		}
		// If no row for gina10 was found, gina is still null and this line throws
		// NullPointerException.
		assertTrue("the row shows its delete button", gina.getDeletelabel().getParent() == gina);
		gina.getDeletelabel().doClick();
		waitFor(() -> !group("TeamAlpha").getContacts().containsKey("gina10@mail.test"));

		// A second group, private and with no owner set, is created directly through
		// groupOpertaion. It is then deleted through the OK button of GroupDeleteOption's
		// confirmation.
		UserGroup temp = new UserGroup();
		temp.setOption("ADD_GROUP");
		temp.setGroupType("PRIVATE");
		temp.setGroupName("TmpGroup");
		temp.setUserContacts(members);
		assertEquals("SUCCESS", UserGroup.groupOpertaion(temp).getStatus());
		new GroupDeleteOption(waitFor(() -> group("TmpGroup"))).getOkButton().doClick();
		waitFor(() -> group("TmpGroup") == null);
	}

	@Test
	public void g5PublicGroupSearchInfoSubscribeAsTheOtherUser() throws Exception {
		signIn(A);
		UserGroup club = new UserGroup();
		club.setOption("ADD_GROUP");
		club.setGroupType("PUBLIC");
		club.setGroupName("OpenClub");
		club.setDescription("open to all");
		UserGroup.groupOpertaion(club);

		// The search and the subscription must come from a user other than the owner, so B signs
		// in after A has created the group.
		signIn(B);
		// run() on the test thread fills GroupSearchCollection before the next line takes its
		// first entry, which must be OpenClub.
		new GetPublicGroups("club").run();
		GroupSearchGrid found = GroupSearchCollection.getGroupSearchCollection().getGroups().values().iterator().next();
		assertEquals("OpenClub", found.getGroup().getGroupName());
		// the info button's modal dialog, shown the way the button shows it and closed again
		SwingUtilities.invokeLater(() -> new GroupInfo(found.getGroup()));
		// invokeLater keeps the test thread free while the modal dialog holds up the event
		// thread's call. The dialog is found by polling Window.getWindows for a visible GroupInfo
		// and is then disposed on the event thread, which ends that call.
		Window info = waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof GroupInfo && w.isVisible()) {
					return w;
				}
			}
			return null;
		});
		SwingUtilities.invokeAndWait(info::dispose);
		found.getSubscribeBtn().doClick();
		waitFor(() -> AddGroups.getAddGroups().getSubscribedGroups().getGroups().containsKey("OpenClub"));
		// A second click on the same button must not subscribe again; instead the main window's
		// message label shows the already-subscribed text.
		found.getSubscribeBtn().doClick();
		waitFor(() -> "Group is Already Subscribed".equals(ServiceApp.getRuningServiceApp().getMessage().getText()));

		UserGroup leave = AddGroups.getAddGroups().getSubscribedGroups().getGroups().get("OpenClub").getUserGroup();
		leave.setOption("UNSUBSCRIBE_GROUP");
		UserGroupThread unsubscribe = new UserGroupThread();
		unsubscribe.setIug(leave);
		unsubscribe.run();
		// The groups are reloaded on each poll, because the subscribed list is otherwise read from
		// memory.
		waitFor(() -> {
			AddPeople.getAddPeople().loadUserGroups();
			return !AddGroups.getAddGroups().getSubscribedGroups().getGroups().containsKey("OpenClub");
		});
	}

	@Test
	public void g6GroupFileSeenAndMarkedReadByAMember() throws Exception {
		signIn(A);
		UserGroup team = waitFor(() -> group("TeamAlpha"));
		SBFile file = new SBFile();
		file.setFileName("plan.txt");
		// Addressed to TeamAlpha's group mail address, so the file is listed with that group's
		// files.
		file.setMailTo(team.getGroupMailId());
		file.setEmailID(A);
		file.setFileSize(12L);
		file.setUploadStatus("DONE");
		Client.saveRemoteWSFile(file, "UPLOAD_FILE");

		signIn(B);
		UserGroup seen = waitFor(() -> group("TeamAlpha"));
		GroupFiles files = GroupFiles.getGroupFiles();
		files.setUserGroup(seen);
		files.createRecord(0, "");
		RecordGUI row = waitFor(() -> GroupFiles.getGroupFilesMap().isEmpty() ? null : GroupFiles.getGroupFilesMap().values().iterator().next());
		assertEquals("plan.txt", row.getUpload().getDriveFileName());
		// Before marking, getIspending is false for the unread file. After GroupReadUnRead(row,
		// true) and a fresh load it is true, so in this view that flag records that the file was
		// read.
		assertFalse("unread: shown bold", row.getUpload().getIspending());
		files.GroupReadUnRead(row, true);
		// The map is emptied so that the value read next comes from the fresh load.
		files.clearGroupFilesMap();
		files.createRecord(0, "");
		assertTrue("read", GroupFiles.getGroupFilesMap().values().iterator().next().getUpload().getIspending());
	}

	/**
	 * The h prefix sorts this test last, after c4, c6, g2 and g5 have created the data it checks.
	 */
	@Test
	public void h1C1AndG1SignInLoadsContactsSuggestionsAndGroups() throws Exception {
		signIn(A);
		AddPeople.getAddPeople().initUserDetails();
		// At least 30, one page of the 32 contacts imported in c4 (c5 adds one more).
		assertTrue(MoreContactCollection.getMoreContactCollection().getMoreContacts().size() >= 30);
		waitFor(() -> SendFile.getObjects().contains("dave@social.test"));
		waitFor(() -> AddGroups.getAddGroups().getGroupCollection().getGroups().containsKey("OpenClub"));
		// Clearing first makes the assertion depend only on what LoadGroups fetches; TmpGroup is
		// absent because g2 deleted it.
		AddGroups.getAddGroups().getGroupCollection().clearGroupCollection();
		new LoadGroups().run();
		assertTrue(AddGroups.getAddGroups().getGroupCollection().getGroups().keySet().containsAll(Arrays.asList("TeamAlpha", "OpenClub")));
	}
}
