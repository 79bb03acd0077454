/*
 * Stands in for the program's backend server (the program's own server, not to be had): the upload
 * records. uploads!uploadFile keeps each send (and each split part) as a record with one received
 * copy per recipient (people and the members of the groups it went to); received.json lists them to
 * each recipient, uploads.json to the sender; read status, deletes, the split parts for download and
 * resume, and text messages (notifications!prepareNotification). Recipients get a notice mail in the
 * outbox, people without an account an invitation.
 */
package standin.backend;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

import com.google.gson.Gson;
import com.obvoria.core.bean.UploadBean;
import com.obvoria.core.network.application.FileInfo;
import com.obvoria.core.network.application.MessageNotification;
import com.obvoria.core.network.application.SBFile;
import com.obvoria.core.network.user.UserGroup;

import standin.backend.BackendServer.Call;
import standin.backend.BackendServer.Rpc;
import standin.backend.State.Received;
import standin.backend.State.Upload;
import standin.backend.State.User;

class Shares {
	private static Logger log = Logger.getLogger(Shares.class);

	private final BackendServer server;
	private final State state;

	Shares(BackendServer server) {
		this.server = server;
		this.state = server.state;
	}

	void register(Map<String, Rpc> rpcs) {
		rpcs.put("service/uploads!uploadFile", (c, r) -> upload(c, (SBFile) r));
		rpcs.put("service/uploads!updateFile", (c, r) -> updateFile(c, (FileInfo) r));
		rpcs.put("service/uploads!downloadFile", (c, r) -> parts(c, (SBFile) r));
		rpcs.put("service/notifications!prepareNotification", (c, r) -> message(c, (MessageNotification) r));
	}

	private static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}

	private Upload find(String id) {
		for (Upload up : state.uploads) {
			if (up.id.equals(id)) {
				return up;
			}
		}
		return null;
	}

	/** uploads!uploadFile: a new record when modelID is empty, else the record is updated. */
	private SBFile upload(Call call, SBFile file) throws Exception {
		Upload up = empty(file.getModelID()) ? null : find(file.getModelID().trim());
		if (up != null && !up.sender.equalsIgnoreCase(call.user)) {
			file.setModelID(null);
			file.setError("Not your upload.");
			return file;
		}
		if (up == null) {
			up = new Upload();
			up.id = state.newId();
			up.sender = call.user;
			up.created = System.currentTimeMillis();
			state.uploads.add(up);
		}
		SBFile stored = BackendServer.copy(file);
		stored.setModelID(up.id);
		up.file = stored;
		if (empty(stored.getParentID())) {
			addRecipients(up);
			if ("DONE".equals(stored.getUploadStatus()) && !up.notified) {
				up.notified = true;
				notifyRecipients(up);
			}
		}
		log.info("Upload " + up.id + " " + stored.getFileName() + " " + stored.getUploadStatus() + " from " + up.sender + " to " + stored.getMailTo());
		return BackendServer.copy(stored);
	}

	/** One received copy for each person and group member the record went to (once each). */
	private void addRecipients(Upload up) {
		Set<String> have = new LinkedHashSet<String>();
		for (Received r : state.received) {
			if (r.uploadId.equals(up.id)) {
				have.add(r.emailID);
			}
		}
		SBFile f = up.file;
		if (f.getMailTo() != null) {
			for (String to : f.getMailTo().split(",")) {
				to = to.trim().toLowerCase();
				if (to.endsWith("@sbgroups.com")) {
					UserGroup g = server.social.groupByMail(to);
					if (g != null) {
						addGroupRecipients(up, g, have);
					}
				} else if (to.contains("@")) {
					addRecipient(up, to, null, have);
				}
			}
		}
		if (f.getGroupId() != null) {
			for (String gid : f.getGroupId().split(",")) {
				UserGroup g = server.social.group(gid.trim());
				if (g != null) {
					addGroupRecipients(up, g, have);
				}
			}
		}
	}

	private void addGroupRecipients(Upload up, UserGroup g, Set<String> have) {
		for (String member : server.social.everyoneIn(g)) {
			if (!member.equalsIgnoreCase(up.sender)) {
				addRecipient(up, member, g.getId(), have);
			}
		}
	}

	private void addRecipient(Upload up, String email, String groupId, Set<String> have) {
		if (!have.add(email)) {
			return;
		}
		Received r = new Received();
		r.id = state.newId();
		r.uploadId = up.id;
		r.emailID = email;
		r.groupId = groupId;
		state.received.add(r);
	}

	private void notifyRecipients(Upload up) {
		User sender = state.user(up.sender);
		String from = sender == null ? up.sender : sender.name + " <" + up.sender + ">";
		boolean message = "MESSAGE".equals(up.file.getUploadType());
		List<String> addresses = new ArrayList<String>();
		for (Received r : state.received) {
			if (!r.uploadId.equals(up.id)) {
				continue;
			}
			addresses.add(r.emailID);
			String what = message ? "a message: " + up.file.getNote() : "the file " + up.file.getFileName()
					+ (empty(up.file.getNote()) ? "" : "\nNote: " + up.file.getNote());
			if (state.user(r.emailID) != null) {
				server.mail(r.emailID, from + " shared " + (message ? "a message" : up.file.getFileName()) + " with you", "share",
						from + " sent you " + what + "\nSign in to the program to see it in your inbox.");
			} else {
				server.mail(r.emailID, from + " invites you", "invitation",
						from + " sent you " + what + "\nCreate an account in the program with this address to receive it.");
			}
		}
		server.social.addSuggestionEmails(up.sender, addresses);
	}

	/** notifications!prepareNotification: a text message becomes a MESSAGE record for each recipient. */
	private MessageNotification message(Call call, MessageNotification mn) throws Exception {
		if (empty(mn.getNotificationTo()) || empty(mn.getNotificationMessage())) {
			mn.setStatus("ERROR");
			return mn;
		}
		SBFile f = new SBFile();
		f.setFileName("Message");
		f.setNote(mn.getNotificationMessage());
		f.setMailTo(mn.getNotificationTo());
		f.setMailFrom(call.user);
		f.setEmailID(call.user);
		f.setOwnerMailID(call.user);
		f.setUploadType("MESSAGE");
		f.setUploadStatus("DONE");
		f.setFileSize(0L);
		upload(call, f);
		mn.setStatus("SUCCESS");
		return mn;
	}

	private Received receivedCopy(String id, String uploadId, String email) {
		for (Received r : state.received) {
			if (r.emailID.equalsIgnoreCase(email) && (id != null ? r.id.equals(id) : r.uploadId.equals(uploadId))) {
				return r;
			}
		}
		return null;
	}

	/** uploads!updateFile: read status and deletes, for the recipient's copy or the sender's record. */
	private FileInfo updateFile(Call call, FileInfo fi) {
		String type = call.requestType == null ? "" : call.requestType;
		Received r = receivedCopy(empty(fi.getRecievedId()) ? null : fi.getRecievedId().trim(), fi.getUploadId(), call.user);
		if (type.startsWith("DELETE") || fi.isDeleted()) {
			Upload up = find(String.valueOf(fi.getUploadId()));
			if (r != null) {
				r.deleted = true;
			} else if (up != null && up.sender.equalsIgnoreCase(call.user)) {
				up.deletedBySender = true;
			}
		} else if ((type.startsWith("UPDATE_READ") || fi.isPending()) && r != null) {
			r.read = true;
		}
		fi.setUpdateStatus("SUCCESS");
		return fi;
	}

	private List<Upload> partsOf(String parentId) {
		List<Upload> parts = new ArrayList<Upload>();
		for (Upload up : state.uploads) {
			if (parentId != null && parentId.equals(up.file.getParentID()) && "DONE".equals(up.file.getUploadStatus())) {
				parts.add(up);
			}
		}
		parts.sort((a, b) -> Long.compare(Long.parseLong(a.id), Long.parseLong(b.id)));
		return parts;
	}

	/** uploads!downloadFile: the parts of a split upload, for download or to resume the upload. */
	private SBFile parts(Call call, SBFile f) throws Exception {
		if ("RESUME_SPLIT_UPLOAD".equals(call.requestType)) {
			Upload up = find(String.valueOf(empty(f.getModelID()) ? f.getParentID() : f.getModelID()));
			if (up == null || !up.sender.equalsIgnoreCase(call.user)) {
				return f;
			}
			SBFile reply = BackendServer.copy(up.file);
			reply.setParentID(up.id);
			reply.setModelID(up.id);
			// every part sent so far, the paused one (still PENDING) included: the client finds it by its path
			List<UploadBean> done = new ArrayList<UploadBean>();
			for (Upload part : state.uploads) {
				if (up.id.equals(part.file.getParentID())) {
					done.add(bean(part, null, false));
				}
			}
			reply.setChildDownloadList(done);
			return reply;
		}
		List<UploadBean> list = new ArrayList<UploadBean>();
		for (Upload part : partsOf(f.getParentID())) {
			list.add(bean(part, null, true));
		}
		f.setChildDownloadList(list);
		return f;
	}

	/** The client's row for a record: the recipient's copy r, or the sender's own view when r is null. */
	private UploadBean bean(Upload up, Received r, boolean inbox) {
		SBFile f = up.file;
		User sender = state.user(up.sender);
		UploadBean b = new UploadBean();
		b.setId(up.id);
		b.setRecievedId(r == null ? null : r.id);
		b.setDriveFileID(f.getFileID());
		b.setDriveModelID(empty(f.getSharedSplitedParentId()) ? up.id : f.getSharedSplitedParentId());
		b.setDriveAccessToken(f.getAccessToken());
		b.setDriveRequestToken(f.getRequestToken());
		b.setDrivePasswdMD5(f.getPasswdMD5());
		b.setDriveDriveType(f.getDriveType());
		b.setDriveName(f.getDriveName());
		b.setDriveUsername(sender == null ? up.sender : sender.name);
		b.setCreatedBy(up.sender);
		b.setModifiedBy(up.sender);
		b.setDriveOwnermMailID(empty(f.getOwnerMailID()) ? up.sender : f.getOwnerMailID());
		b.setDriveMailTo(f.getMailTo());
		b.setDriveNameTo(namesOf(f.getMailTo()));
		b.setDriveMailFrom(up.sender);
		b.setDriveNameFrom(sender == null ? up.sender : sender.name);
		b.setDriveMessage(f.getNote());
		b.setNote(f.getNote());
		b.setFileType(f.getUploadType());
		b.setUploadStatus(f.getUploadStatus());
		b.setDriveFileName(f.getFileName());
		b.setFileSize(f.getFileSize() == null ? 0L : f.getFileSize());
		b.setDriveFileSize(String.valueOf(b.getFileSize()));
		b.setIsDriveSecure(String.valueOf(f.isSecured()));
		b.setCreatedTmstmp(BackendServer.timestamp(up.created));
		b.setSharedOn(BackendServer.timestamp(up.created));
		b.setModifiedTmstmp(BackendServer.timestamp(up.created));
		b.setAccountId(f.getAccountId());
		String group = r != null && r.groupId != null ? r.groupId : firstGroup(f);
		b.setPublicGroupId(group);
		b.setOwnerGroupId(group);
		b.setIsPrint(String.valueOf(Boolean.TRUE.equals(f.getIsPrint())));
		b.setPrintAddress(f.getPrintAddress());
		b.setEncryptionKey(f.getEncryptionKey());
		b.setZip(f.isSbZipped());
		b.setIspending(r == null || r.read);
		if (!inbox) {
			b.setSourceFilePath(f.getSourceFilePath());
			b.setTempRowID(f.getTempRowID());
		}
		return b;
	}

	private static String firstGroup(SBFile f) {
		return empty(f.getGroupId()) ? null : f.getGroupId().split(",")[0].trim();
	}

	private String namesOf(String mailTo) {
		if (mailTo == null) {
			return null;
		}
		StringBuilder names = new StringBuilder();
		for (String to : mailTo.split(",")) {
			User u = state.user(to.trim());
			if (!to.trim().isEmpty()) {
				names.append(names.length() > 0 ? "," : "").append(u == null ? to.trim() : u.name);
			}
		}
		return names.toString();
	}

	private boolean matches(Upload up, String keyword) {
		if (empty(keyword)) {
			return true;
		}
		String k = keyword.toLowerCase();
		SBFile f = up.file;
		return (f.getFileName() != null && f.getFileName().toLowerCase().contains(k)) || up.sender.toLowerCase().contains(k)
				|| (f.getMailTo() != null && f.getMailTo().toLowerCase().contains(k)) || (f.getNote() != null && f.getNote().toLowerCase().contains(k));
	}

	/** service/received.json (inbox, or one group's files) and service/uploads.json (outbox, one account). */
	String json(Call call) {
		Map<String, String> q = call.query;
		String user = call.user;
		List<UploadBean> rows = new ArrayList<UploadBean>();
		if (call.path.equals("service/received.json") && !empty(q.get("groupMailTo"))) {
			UserGroup g = server.social.group(q.get("groupMailTo").trim());
			if (g != null && server.social.everyoneIn(g).contains(user.toLowerCase())) {
				for (Upload up : state.uploads) {
					if (topLevel(up) && !up.deletedBySender && "DONE".equals(up.file.getUploadStatus()) && sentToGroup(up, g) && matches(up, q.get("sKeyword"))) {
						Received r = up.sender.equalsIgnoreCase(user) ? null : receivedCopy(null, up.id, user);
						if (r == null || !r.deleted) {
							rows.add(bean(up, r, true));
						}
					}
				}
			}
		} else if (call.path.equals("service/received.json")) {
			for (Received r : state.received) {
				Upload up = find(r.uploadId);
				if (r.emailID.equalsIgnoreCase(user) && !r.deleted && up != null && "DONE".equals(up.file.getUploadStatus())
						&& matches(up, q.get("sKeyword"))) {
					rows.add(bean(up, r, true));
				}
			}
		} else if (call.path.equals("service/uploads.json")) {
			String account = q.get("accountId");
			for (Upload up : state.uploads) {
				if (topLevel(up) && up.sender.equalsIgnoreCase(user) && !up.deletedBySender
						&& (empty(account) || account.trim().equals(up.file.getAccountId())) && matches(up, q.get("sKeyword"))) {
					rows.add(bean(up, null, false));
				}
			}
		} else {
			return "[]";
		}
		rows.sort((a, b) -> Long.compare(Long.parseLong(b.getId()), Long.parseLong(a.getId())));
		int unread = 0;
		for (UploadBean b : rows) {
			unread += b.getIspending() ? 0 : 1;
		}
		List<UploadBean> page = page(rows, q, 20);
		for (UploadBean b : page) {
			b.setTotalCount(rows.size());
			b.setPendingCount(unread);
		}
		return new Gson().toJson(page);
	}

	static <T> List<T> page(List<T> all, Map<String, String> q, int defaultBunch) {
		int bunch = number(q.get("sBunch"), defaultBunch);
		int pageNo = Math.max(number(q.get("sPage"), 0), 0);
		int from = Math.min(all.size(), pageNo * bunch);
		return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + bunch)));
	}

	private static int number(String s, int otherwise) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return otherwise;
		}
	}

	private static boolean topLevel(Upload up) {
		return up.file != null && empty(up.file.getParentID());
	}

	private static boolean sentToGroup(Upload up, UserGroup g) {
		SBFile f = up.file;
		if (f.getGroupId() != null) {
			for (String id : f.getGroupId().split(",")) {
				if (id.trim().equals(g.getId())) {
					return true;
				}
			}
		}
		return f.getMailTo() != null && g.getGroupMailId() != null && f.getMailTo().toLowerCase().contains(g.getGroupMailId().toLowerCase());
	}

	/** Bytes the user's sends keep on a drive account (the SB drive's used quota). */
	long bytesOnAccount(String accountId) {
		long sum = 0;
		for (Upload up : state.uploads) {
			if (topLevel(up) && !up.deletedBySender && accountId.equals(up.file.getAccountId()) && up.file.getFileSize() != null) {
				sum += up.file.getFileSize();
			}
		}
		return sum;
	}

	/** A drive disconnected with "delete files": its sends leave the sender's lists. */
	void deleteUploadsOfAccount(String user, String accountId) {
		for (Upload up : state.uploads) {
			if (up.sender.equalsIgnoreCase(user) && accountId.equals(up.file.getAccountId())) {
				up.deletedBySender = true;
			}
		}
	}

	/** Empties the user's trash (deleted rows), of one account or all; returns how many went. */
	int purgeTrash(String user, String accountId) {
		int purged = 0;
		for (Iterator<Received> it = state.received.iterator(); it.hasNext();) {
			Received r = it.next();
			Upload up = find(r.uploadId);
			if (r.emailID.equalsIgnoreCase(user) && r.deleted && (accountId == null || (up != null && accountId.equals(up.file.getAccountId())))) {
				it.remove();
				purged++;
			}
		}
		List<String> gone = new ArrayList<String>();
		for (Upload up : state.uploads) {
			if (up.sender.equalsIgnoreCase(user) && up.deletedBySender && (accountId == null || accountId.equals(up.file.getAccountId()))
					&& state.received.stream().noneMatch(r -> r.uploadId.equals(up.id))) {
				gone.add(up.id);
			}
		}
		purged += gone.size();
		state.uploads.removeIf(up -> gone.contains(up.id) || gone.contains(up.file.getParentID()));
		return purged;
	}

	/** The people the user exchanged files with (for the suggestion list). */
	Set<String> correspondents(String user) {
		Set<String> out = new LinkedHashSet<String>();
		for (Received r : state.received) {
			Upload up = find(r.uploadId);
			if (up == null) {
				continue;
			}
			if (up.sender.equalsIgnoreCase(user)) {
				out.add(r.emailID);
			} else if (r.emailID.equalsIgnoreCase(user)) {
				out.add(up.sender);
			}
		}
		return out;
	}
}
