/*
 * Stands in for the program's backend server (the program's own server, not to be had): the data
 * it keeps. Everything the stand-in knows lives in one State, written with plain Java serialization
 * to <dataDir>/state.ser after every change and read back at start, so a restart keeps it.
 */
package standin.backend;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

import com.obvoria.core.network.application.SBFile;
import com.obvoria.core.network.user.UserAccount;
import com.obvoria.core.network.user.UserContact;
import com.obvoria.core.network.user.UserGroup;

class State implements Serializable {
	private static final long serialVersionUID = 1L;
	private static Logger log = Logger.getLogger(State.class);

	/** A person who signed up. */
	static class User implements Serializable {
		private static final long serialVersionUID = 1L;
		String emailID;
		String name;
		String password;
		boolean activated;
		String activationCode;
		String resetToken;
		boolean twoStep;
		String verificationEmail;
		String pendingCode;
		boolean removePasswordPopup;
		Map<String, Boolean> prefs = new HashMap<String, Boolean>();
		int width;
		int height;
		long created = System.currentTimeMillis();
	}

	/** One upload record (the client's SBFile as last saved) with who sent it and when. */
	static class Upload implements Serializable {
		private static final long serialVersionUID = 1L;
		String id;
		String sender;
		long created;
		boolean deletedBySender;
		boolean notified;
		SBFile file;
	}

	/** One recipient's copy of an upload: read and deleted are per recipient. */
	static class Received implements Serializable {
		private static final long serialVersionUID = 1L;
		String id;
		String uploadId;
		String emailID;
		String groupId;
		boolean read;
		boolean deleted;
	}

	long nextId = 1000;
	Map<String, User> users = new LinkedHashMap<String, User>();
	/** session cookie values and request tokens -> user e-mail */
	Map<String, String> tokens = new HashMap<String, String>();
	/** session cookie -> the request token issued with it (both end at logout) */
	Map<String, String> sessionTokens = new HashMap<String, String>();
	/** sign-in codes handed out by the Google / Facebook consent pages -> e-mail|name */
	Map<String, String> signInCodes = new HashMap<String, String>();
	List<UserAccount> accounts = new ArrayList<UserAccount>();
	Map<String, List<UserContact>> contacts = new HashMap<String, List<UserContact>>();
	List<UserGroup> groups = new ArrayList<UserGroup>();
	/** group id -> e-mails of the users who subscribed to that public group */
	Map<String, List<String>> subscribers = new HashMap<String, List<String>>();
	/** user e-mail -> addresses the user sent to that are not contacts (suggestions) */
	Map<String, List<String>> suggestions = new HashMap<String, List<String>>();
	List<Upload> uploads = new ArrayList<Upload>();
	List<Received> received = new ArrayList<Received>();

	String newId() {
		return String.valueOf(++nextId);
	}

	User user(String email) {
		return email == null ? null : users.get(email.trim().toLowerCase());
	}

	static State load(File file) {
		if (file.exists()) {
			try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
				return (State) in.readObject();
			} catch (Exception e) {
				log.error("Could not read " + file + ", starting empty: " + e);
			}
		}
		return new State();
	}

	void save(File file) {
		File tmp = new File(file.getPath() + ".tmp");
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp))) {
			out.writeObject(this);
		} catch (Exception e) {
			log.error("Could not write " + file + ": " + e);
			return;
		}
		tmp.renameTo(file);
	}
}
