/*
 * Stands in for the program's backend server (the program's own server, not to be had): contacts,
 * groups and chat users. contacts!userContacts and service/contacts.json (pages, keyword), imports
 * and suggestions, groups!userGroups (add, edit, delete, remove members, subscribe, unsubscribe),
 * service/publicgroups.json, chats!getChatUser and service/chats.json.
 */
package standin.backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

import com.google.gson.Gson;
import com.obvoria.core.bean.ChatUserBean;
import com.obvoria.core.network.user.UserAccount;
import com.obvoria.core.network.user.UserContact;
import com.obvoria.core.network.user.UserDetails;
import com.obvoria.core.network.user.UserGroup;

import standin.backend.BackendServer.Call;
import standin.backend.BackendServer.Rpc;
import standin.backend.State.User;

class Social {
	private static Logger log = Logger.getLogger(Social.class);

	private final BackendServer server;
	private final State state;

	Social(BackendServer server) {
		this.server = server;
		this.state = server.state;
	}

	void register(Map<String, Rpc> rpcs) {
		rpcs.put("service/contacts!userContacts", (c, r) -> contact(c, (UserContact) r));
		rpcs.put("service/groups!userGroups", (c, r) -> group(c, (UserGroup) r));
		rpcs.put("service/chats!getChatUser", (c, r) -> chatUser((ChatUserBean) r));
	}

	private static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}

	// ---------------------------------------------------------------- contacts

	List<UserContact> contactsOf(String user) {
		return state.contacts.computeIfAbsent(user.toLowerCase(), k -> new ArrayList<UserContact>());
	}

	private UserContact contactByMail(String user, String email) {
		for (UserContact c : contactsOf(user)) {
			if (email != null && c.getEmailID().equalsIgnoreCase(email.trim())) {
				return c;
			}
		}
		return null;
	}

	private UserContact newContact(String owner, String email, String name) {
		email = email.trim().toLowerCase();
		User u = state.user(email);
		UserContact c = new UserContact();
		c.setId(state.newId());
		c.setEmailID(email);
		c.setName(!empty(name) ? name.trim() : u != null ? u.name : email.substring(0, email.indexOf('@')));
		c.setOwnerId(owner);
		c.setSelected(false);
		c.setDeleted(false);
		c.setChatEnable(u != null);
		c.setChatJID(u != null ? Accounts.chatName(email) : null);
		c.setCreatedTmstmp(BackendServer.timestamp(System.currentTimeMillis()));
		contactsOf(owner).add(c);
		List<String> suggestions = state.suggestions.get(owner.toLowerCase());
		if (suggestions != null) {
			suggestions.remove(email);
		}
		return c;
	}

	/** contacts!userContacts: the operation decides (ADD, UPDATE, INVITE_UPDATE, DELETE); none = star/tick. */
	private UserContact contact(Call call, UserContact uc) throws Exception {
		String op = uc.getOperation();
		String user = call.user;
		UserContact existing = null;
		if (!empty(uc.getId())) {
			for (UserContact c : contactsOf(user)) {
				if (c.getId().equals(uc.getId())) {
					existing = c;
				}
			}
		}
		if (existing == null) {
			existing = contactByMail(user, uc.getEmailID());
		}
		UserContact reply;
		if ("DELETE".equals(op) || Boolean.TRUE.equals(uc.getDeleted())) {
			if (existing != null) {
				contactsOf(user).remove(existing);
			}
			reply = uc;
			reply.setStatus("SUCCESS");
			op = "DELETE";
		} else if ("ADD".equals(op)) {
			if (empty(uc.getEmailID()) || !uc.getEmailID().contains("@")) {
				reply = uc;
				reply.setStatus("ERROR");
			} else if (existing != null) {
				reply = uc;
				reply.setStatus("EXISTS");
			} else {
				reply = BackendServer.copy(newContact(user, uc.getEmailID(), uc.getName()));
				reply.setStatus("SUCCESS");
			}
		} else if ("UPDATE".equals(op) || "INVITE_UPDATE".equals(op)) {
			if (existing == null && !empty(uc.getEmailID()) && uc.getEmailID().contains("@")) {
				existing = newContact(user, uc.getEmailID(), uc.getName());
			}
			if (existing != null) {
				if (uc.getChatEnable() != null) {
					existing.setChatEnable(uc.getChatEnable());
				}
				if (!empty(uc.getChatJID())) {
					existing.setChatJID(uc.getChatJID());
				}
				if (!empty(uc.getName())) {
					existing.setName(uc.getName());
				}
				existing.setModifiedTmstmp(BackendServer.timestamp(System.currentTimeMillis()));
				reply = BackendServer.copy(existing);
				reply.setStatus("SUCCESS");
			} else {
				reply = uc;
				reply.setStatus("ERROR");
			}
		} else {
			if (existing != null) {
				existing.setSelected(Boolean.TRUE.equals(uc.getSelected()));
				reply = BackendServer.copy(existing);
				reply.setStatus("SUCCESS");
			} else {
				reply = uc;
				reply.setStatus("ERROR");
			}
			op = op != null ? op : call.requestType;
		}
		reply.setOperation(op);
		return reply;
	}

	void fillContacts(UserDetails ud, String user) throws Exception {
		List<UserContact> list = new ArrayList<UserContact>();
		for (UserContact c : contactsOf(user)) {
			list.add(BackendServer.copy(c));
		}
		ud.setContacts(list);
		ud.setTotalContactsCount(list.size());
		Set<String> suggest = new LinkedHashSet<String>();
		for (UserContact c : list) {
			suggest.add(c.getEmailID());
		}
		suggest.addAll(state.suggestions.getOrDefault(user.toLowerCase(), new ArrayList<String>()));
		suggest.addAll(server.shares.correspondents(user));
		suggest.remove(user.toLowerCase());
		ud.setSuggetionContactsList(new ArrayList<String>(suggest));
	}

	/** Gmail / Yahoo address books: new addresses become contacts. */
	void importContacts(String user, List<UserContact> contacts) {
		if (contacts == null) {
			return;
		}
		for (UserContact c : contacts) {
			if (!empty(c.getEmailID()) && c.getEmailID().contains("@") && contactByMail(user, c.getEmailID()) == null
					&& !c.getEmailID().trim().equalsIgnoreCase(user)) {
				newContact(user, c.getEmailID(), c.getName()).setContactNo(c.getContactNo());
			}
		}
	}

	void addSuggestions(String user, List<UserContact> contacts) {
		List<String> emails = new ArrayList<String>();
		if (contacts != null) {
			for (UserContact c : contacts) {
				emails.add(c.getEmailID());
			}
		}
		addSuggestionEmails(user, emails);
	}

	/** Addresses the user sent to that are not contacts are kept as suggestions. */
	void addSuggestionEmails(String user, List<String> emails) {
		List<String> list = state.suggestions.computeIfAbsent(user.toLowerCase(), k -> new ArrayList<String>());
		for (String e : emails) {
			if (!empty(e) && e.contains("@") && !e.endsWith("@sbgroups.com")) {
				String email = e.trim().toLowerCase();
				if (!list.contains(email) && contactByMail(user, email) == null && !email.equalsIgnoreCase(user)) {
					list.add(email);
				}
			}
		}
	}

	// ---------------------------------------------------------------- groups

	UserGroup group(String id) {
		for (UserGroup g : state.groups) {
			if (g.getId().equals(id)) {
				return g;
			}
		}
		return null;
	}

	UserGroup groupByMail(String mail) {
		for (UserGroup g : state.groups) {
			if (mail.equalsIgnoreCase(g.getGroupMailId())) {
				return g;
			}
		}
		return null;
	}

	private static String key(String groupName) {
		return groupName.trim().replace(" ", "").toLowerCase();
	}

	private List<String> subscribersOf(UserGroup g) {
		return state.subscribers.computeIfAbsent(g.getId(), k -> new ArrayList<String>());
	}

	private boolean isMember(UserGroup g, String email) {
		if (g.getUserContacts() != null) {
			for (UserContact c : g.getUserContacts()) {
				if (c.getEmailID().equalsIgnoreCase(email)) {
					return true;
				}
			}
		}
		return false;
	}

	/** Owner, members and subscribers of the group (lower-case e-mails). */
	Set<String> everyoneIn(UserGroup g) {
		Set<String> all = new LinkedHashSet<String>();
		all.add(g.getOwnerId().toLowerCase());
		if (g.getUserContacts() != null) {
			for (UserContact c : g.getUserContacts()) {
				all.add(c.getEmailID().toLowerCase());
			}
		}
		all.addAll(subscribersOf(g));
		return all;
	}

	private ArrayList<UserContact> members(UserGroup g, List<UserContact> given) {
		ArrayList<UserContact> list = new ArrayList<UserContact>();
		Set<String> seen = new LinkedHashSet<String>();
		if (given != null) {
			for (UserContact c : given) {
				if (c == null || empty(c.getEmailID()) || !c.getEmailID().contains("@")) {
					continue;
				}
				String email = c.getEmailID().trim().toLowerCase();
				if (email.equalsIgnoreCase(g.getOwnerId()) || !seen.add(email)) {
					continue;
				}
				User u = state.user(email);
				UserContact own = contactByMail(g.getOwnerId(), email);
				UserContact m = new UserContact();
				m.setId(email);
				m.setEmailID(email);
				m.setName(u != null ? u.name : own != null ? own.getName() : !empty(c.getName()) ? c.getName() : email.substring(0, email.indexOf('@')));
				m.setOwnerId(g.getOwnerId());
				m.setChatEnable(u != null);
				m.setChatJID(u != null ? Accounts.chatName(email) : null);
				list.add(m);
			}
		}
		return list;
	}

	/** A copy of the group as the viewer sees it: members also as the contacts map. */
	private UserGroup view(UserGroup g, String viewer) throws Exception {
		UserGroup v = BackendServer.copy(g);
		Map<String, UserContact> map = new HashMap<String, UserContact>();
		if (v.getUserContacts() != null) {
			for (UserContact c : v.getUserContacts()) {
				map.put(c.getId(), c);
			}
		}
		v.setContacts(map);
		if (viewer != null && subscribersOf(g).contains(viewer.toLowerCase())) {
			v.setGroupType("SUBSCRIBED");
		}
		return v;
	}

	void fillGroups(UserDetails ud, String user) throws Exception {
		List<UserGroup> owned = new ArrayList<UserGroup>(), member = new ArrayList<UserGroup>(), subscribed = new ArrayList<UserGroup>();
		for (UserGroup g : state.groups) {
			if (g.getOwnerId().equalsIgnoreCase(user)) {
				owned.add(view(g, user));
			} else if (subscribersOf(g).contains(user.toLowerCase())) {
				subscribed.add(view(g, user));
			} else if (isMember(g, user)) {
				member.add(view(g, user));
			}
		}
		ud.setUserGroups(member);
		ud.setOwnedGroups(owned);
		ud.setSubscribedGroups(subscribed);
	}

	private boolean nameTaken(String name, UserGroup except) {
		for (UserGroup g : state.groups) {
			if (g != except && key(g.getGroupName()).equals(key(name))) {
				return true;
			}
		}
		return false;
	}

	/** groups!userGroups: the option decides. */
	private UserGroup group(Call call, UserGroup ug) throws Exception {
		String option = ug.getOption() != null ? ug.getOption() : call.requestType;
		String user = call.user;
		UserGroup g = ug.getId() == null ? null : group(ug.getId());
		UserGroup reply = ug;
		String status = "SUCCESS";
		String error = null;
		if ("ADD_GROUP".equals(option)) {
			if (empty(ug.getGroupName())) {
				status = "ERROR";
				error = "Group name is empty.";
			} else if (nameTaken(ug.getGroupName(), null)) {
				status = "ERROR";
				error = "Group already exists.";
			} else {
				g = new UserGroup();
				g.setId(state.newId());
				g.setGroupName(ug.getGroupName().trim());
				g.setDescription(ug.getDescription());
				g.setGroupType("PUBLIC".equals(ug.getGroupType()) ? "PUBLIC" : "PRIVATE");
				g.setOwnerId(user);
				User owner = state.user(user);
				g.setOwnerName(owner == null ? user : owner.name);
				g.setGroupMailId(key(g.getGroupName()).replaceAll("[^a-z0-9._-]", "") + "." + g.getId() + "@sbgroups.com");
				g.setDriveId(ug.getDriveId());
				UserAccount drive = ug.getDriveId() == null ? null : server.accounts.account(ug.getDriveId(), user);
				if (drive != null) {
					g.setDriveType(drive.getDriveType());
					g.setDriveName(drive.getDriveName());
				}
				g.setIsdefault(Boolean.FALSE);
				g.setCreatedTmstmp(BackendServer.timestamp(System.currentTimeMillis()));
				g.setUserContacts(members(g, ug.getUserContacts()));
				state.groups.add(g);
				reply = view(g, user);
				log.info("Group " + g.getGroupName() + " (" + g.getGroupMailId() + ") created by " + user);
			}
		} else if (g == null) {
			status = "ERROR";
			error = "Group not found.";
		} else if ("EDIT_GROUP".equals(option)) {
			if (!g.getOwnerId().equalsIgnoreCase(user)) {
				status = "ERROR";
				error = "Only the owner can edit the group.";
			} else if (!empty(ug.getGroupName()) && nameTaken(ug.getGroupName(), g)) {
				status = "ERROR";
				error = "Group already exists.";
			} else {
				if (!empty(ug.getGroupName())) {
					g.setGroupName(ug.getGroupName().trim());
				}
				g.setDescription(ug.getDescription());
				if (ug.getUserContacts() != null) {
					List<UserContact> all = new ArrayList<UserContact>(g.getUserContacts());
					all.addAll(ug.getUserContacts());
					g.setUserContacts(members(g, all));
				}
				reply = view(g, user);
			}
		} else if ("DELETE_GROUP".equals(option)) {
			if (!g.getOwnerId().equalsIgnoreCase(user)) {
				status = "ERROR";
				error = "Only the owner can delete the group.";
			} else {
				state.groups.remove(g);
				state.subscribers.remove(g.getId());
			}
		} else if ("DELETE_GROUP_CONTACT".equals(option)) {
			if (!g.getOwnerId().equalsIgnoreCase(user)) {
				status = "ERROR";
				error = "Only the owner can remove members of the group.";
			} else {
				Set<String> gone = new LinkedHashSet<String>();
				if (ug.getContacts() != null) {
					for (UserContact c : ug.getContacts().values()) {
						gone.add(c.getEmailID().toLowerCase());
					}
				}
				g.getUserContacts().removeIf(c -> gone.contains(c.getEmailID().toLowerCase()));
				subscribersOf(g).removeAll(gone);
				status = "DELETE_GROUP_CONTACT_SUCCESS";
				reply = view(g, user);
			}
		} else if ("SUBSCRIBE_GROUP".equals(option)) {
			if (!"PUBLIC".equals(g.getGroupType())) {
				status = "ERROR";
				error = "Only public groups can be subscribed.";
			} else if (everyoneIn(g).contains(user.toLowerCase())) {
				status = "GroupExist";
			} else {
				subscribersOf(g).add(user.toLowerCase());
				status = "";
				reply = view(g, user);
			}
		} else if ("UNSUBSCRIBE_GROUP".equals(option)) {
			subscribersOf(g).remove(user.toLowerCase());
			if (g.getUserContacts() != null) {
				g.getUserContacts().removeIf(c -> c.getEmailID().equalsIgnoreCase(user));
			}
		} else {
			status = "ERROR";
			error = "Unknown option " + option;
		}
		reply.setOption(option);
		reply.setGroupName(reply.getGroupName() != null ? reply.getGroupName() : ug.getGroupName());
		reply.setStatus(status);
		reply.setErrorMessage(error);
		return reply;
	}

	// ---------------------------------------------------------------- chat users

	private ChatUserBean chatUser(ChatUserBean bean) {
		String email = bean.getEmailId();
		if (empty(email) && !empty(bean.getjID())) {
			String jid = bean.getjID().contains("@") && bean.getjID().indexOf('@') > bean.getjID().lastIndexOf('_')
					? bean.getjID().substring(0, bean.getjID().indexOf('@')) : bean.getjID();
			for (User u : state.users.values()) {
				if (Accounts.chatName(u.emailID).equals(jid)) {
					email = u.emailID;
				}
			}
		}
		if (empty(email) && !empty(bean.getUserName())) {
			for (User u : state.users.values()) {
				if (u.name.equalsIgnoreCase(bean.getUserName().trim())) {
					email = u.emailID;
				}
			}
		}
		ChatUserBean reply = new ChatUserBean();
		if (empty(email)) {
			reply.setUserName(bean.getUserName());
			reply.setjID(bean.getjID());
			return reply;
		}
		User u = state.user(email);
		reply.setEmailId(email.trim().toLowerCase());
		reply.setjID(Accounts.chatName(email.trim().toLowerCase()));
		reply.setUserName(u != null ? u.name : !empty(bean.getUserName()) ? bean.getUserName() : email);
		return reply;
	}

	/** service/contacts.json, service/publicgroups.json, service/chats.json */
	String json(Call call) throws Exception {
		Map<String, String> q = call.query;
		String keyword = q.get("sKeyword") == null ? "" : q.get("sKeyword").trim().toLowerCase();
		if (call.path.equals("service/contacts.json")) {
			List<UserContact> all = new ArrayList<UserContact>();
			for (UserContact c : contactsOf(call.user)) {
				if (keyword.isEmpty() || c.getEmailID().toLowerCase().contains(keyword)
						|| (c.getName() != null && c.getName().toLowerCase().contains(keyword))) {
					all.add(BackendServer.copy(c));
				}
			}
			all.sort((a, b) -> String.valueOf(a.getName()).compareToIgnoreCase(String.valueOf(b.getName())));
			List<UserContact> page = Shares.page(all, q, 30);
			for (UserContact c : page) {
				c.setTotalCount(all.size());
			}
			return new Gson().toJson(page);
		} else if (call.path.equals("service/publicgroups.json")) {
			List<UserGroup> all = new ArrayList<UserGroup>();
			if (!empty(q.get("sId"))) {
				UserGroup g = group(q.get("sId").trim());
				if (g != null) {
					all.add(view(g, call.user));
				}
			} else {
				for (UserGroup g : state.groups) {
					if ("PUBLIC".equals(g.getGroupType()) && (keyword.isEmpty() || g.getGroupName().toLowerCase().contains(keyword)
							|| (g.getDescription() != null && g.getDescription().toLowerCase().contains(keyword)))) {
						all.add(view(g, call.user));
					}
				}
			}
			return new Gson().toJson(Shares.page(all, q, 50));
		}
		List<ChatUserBean> chats = new ArrayList<ChatUserBean>();
		for (UserContact c : contactsOf(call.user)) {
			if (state.user(c.getEmailID()) != null) {
				ChatUserBean b = new ChatUserBean();
				b.setEmailId(c.getEmailID());
				b.setjID(Accounts.chatName(c.getEmailID()));
				b.setUserName(c.getName());
				chats.add(b);
			}
		}
		return new Gson().toJson(Shares.page(chats, q, 30));
	}
}
