/*
 * Shares an uploaded file with a comma-separated list of addresses by sending a SHARE request to
 * the remote service. Addresses ending in @sbgroups.com are first resolved against the user's
 * owned groups, all of which must sit on one drive equal to the upload's drive; a failed check
 * sets an error on the running ServiceApp and returns false. The remote call is bracketed by a
 * raise and drop of ServiceApp's process count, and an exception opens a dialog whose Retry calls
 * shareFile again.
 */
package com.obvoria.core.application.driveservices;

import com.obvoria.core.application.homeContext.ObvoRiaContext;
import com.obvoria.core.bean.Global;
import com.obvoria.core.bean.UploadBean;
import com.obvoria.core.client.Client;
import com.obvoria.core.gui.AddGroups;
import com.obvoria.core.gui.ServiceApp;
import com.obvoria.core.network.application.ISBShare;
import com.obvoria.core.network.application.SBFile;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.core.network.user.UserAccount;
import com.obvoria.core.network.user.UserGroup;
import com.obvoria.core.tray.TrayApp;
import com.obvoria.core.utils.StringUtils;

import java.awt.TrayIcon;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

/*
 * This class used to share the file with particular email id.
 */
public class SBShare implements ISBShare {
	private static Logger log = Logger.getLogger(SBShare.class);

	/**
	 * this method used to share the file with given Email Id and is used to
	 * return boolean based on sharing status
	 * 
	 * @param upload
	 * @param note
	 * @param to
	 * @return boolean
	 */
	public boolean shareFile(UploadBean upload, String note, String to) {
		boolean status = false;
		IConfigFile configFile = ConfigFile.getConfigFile(false);
		Global.setObject(null);
		ServiceApp serviceApp = ServiceApp.getRuningServiceApp();
		if (to.endsWith(",")) {
			to = to.substring(0, to.length() - 1);
		}
		UserGroup userGroup = null;
		String[] toMails = to.split(",");
		String groupIds = null;
		String groupDriveName = null;
		// Group sharing is allowed only for drive type SBDRIVE; these early returns come before
		// the process count is raised, so the counter needs no rollback.
		if (to.contains("@sbgroups.com")) {
			if (!"SBDRIVE".equals(upload.getDriveDriveType())) {
				serviceApp.setError("File can not be shared with groups.");
				return status;
			}
			for (String email : toMails) {
				if (email.endsWith("@sbgroups.com")) {
					userGroup = null;
					userGroup = getUserGroup(email);
					if (userGroup == null) {
						serviceApp.setError("Group with email \"" + email + "\" not found.");
						return status;
					}
					if (groupIds == null) {
						groupIds = userGroup.getId();
						groupDriveName = userGroup.getDriveName();
					} else {
						if (groupDriveName.equals(userGroup.getDriveName())) {
							// Group ids are joined in address order, so groups g1 then g2 give
							// "g1,g2".
							groupIds = groupIds + "," + userGroup.getId();
						} else {
							serviceApp.setError("file can not be uploaded in two diffrent drives.");
							return status;
						}
					}
				}
			}
			// Reached when the list mentions the group domain but no single address ends with it.
			if (groupIds == null) {
				serviceApp.setError("Group not found.");
				return status;
			}
			if (!groupDriveName.equals(upload.getDriveName())) {
				serviceApp.setError("File can not be shared with groups.");
				return status;
			}
		}
		synchronized (ServiceApp.class) {
			ServiceApp.setProcesses(ServiceApp.getProcesses() + 1); // increment
			// running
			// processes
		}
		SBFile WSFile = new SBFile();
		WSFile.setOperation("SHARE");
		WSFile.setFileName(upload.getDriveFileName());
		WSFile.setEmailID(configFile.getEmailID());
		WSFile.setNote(note);
		WSFile.setMailTo(to);
		WSFile.setFileSize(upload.getFileSize());
		WSFile.setMailFrom(configFile.getEmailID());
		WSFile.setFileID(upload.getDriveFileID());
		WSFile.setAccessToken(upload.getDriveAccessToken());
		WSFile.setRequestToken(upload.getDriveRequestToken());
		WSFile.setOwnerMailID(upload.getDriveOwnermMailID());
		WSFile.setModelID(null);
		WSFile.setGroupId(groupIds);
		WSFile.setDriveType(upload.getDriveDriveType());
		WSFile.setUploadType(upload.getFileType());
		WSFile.setAccountId(upload.getAccountId());
		WSFile.setSecured(Boolean.valueOf(upload.getIsDriveSecure()));
		WSFile.setEncryptionKey(upload.getEncryptionKey());
		WSFile.setUploadStatus("DONE");
		WSFile.setPasswdMD5(upload.getDrivePasswdMD5());
		// For split uploads the shared parent is the upload's own id when it has no drive model
		// id, otherwise that model id.
		if (WSFile.getUploadType() != null && "SPLITTED_UPLOAD".equalsIgnoreCase(WSFile.getUploadType())) {
			if (StringUtils.isEmpty(upload.getDriveModelID())) {
				WSFile.setSharedSplitedParentId(upload.getId());
			} else if (!StringUtils.isEmpty(upload.getDriveModelID())) {
				WSFile.setSharedSplitedParentId(upload.getDriveModelID());
			}
		}
		try {
			// SBDRIVE requests use the access token of the account whose drive name matches the
			// upload; with several matches the last wins, and with none, or a null drive name, the
			// token becomes null.
			if ("SBDRIVE".equals(WSFile.getDriveType())) {
				String driveName = upload.getDriveName();
				String accessToken = null;
				if (driveName != null) {
					List<UserAccount> userAccounts = ObvoRiaContext.getSBContext().getAccounts();
					for (UserAccount userAccount : userAccounts) {
						if ("SBDRIVE".equals(userAccount.getDriveType()) && driveName != null && driveName.equals(userAccount.getDriveName())) {
							accessToken = userAccount.getAccessToken();
						}
					}
				}
				WSFile.setAccessToken(accessToken);
			}
			WSFile = (SBFile) Client.saveRemoteWSFile(WSFile, "SHARE_FILE");
			// Success needs a response that carries a model id.
			if (WSFile != null && WSFile.getModelID() != null) {
				// waitForSharing returns the shared instance, which is null until getShareService
				// first runs, hence the fallback.
				IShareService iss = ShareService.waitForSharing();
				if (iss == null) {
					iss = ShareService.getShareService();
				}
				List<IProfile> receivers = iss.getReceivers();
				if (receivers == null) {
					receivers = new ArrayList<IProfile>();
				}
				iss.setReceivers(receivers);
				log.info(" File Successfully Shared, FileName: " + WSFile.getFileName());
				status = true;
			} else {
				log.info(" File Sharing Failed , FileName: " + upload.getDriveFileName());
			}
		} catch (Exception e) {
			log.info("An error has accured, Error message :" + e.getMessage() + " error code :" + e.hashCode());
			e.printStackTrace();
			Object[] options = { "Retry", "Cancel", "Report Error" };
			// The options map to return values 0 Retry, 1 Cancel (the default) and 2 Report Error;
			// closing the dialog returns -1 and falls to the cancel branch.
			int confirm = JOptionPane.showOptionDialog(null, "An unexpected error occured during upload. Please try again. Retry?", null, JOptionPane.YES_NO_OPTION,
					JOptionPane.WARNING_MESSAGE, null, options, options[1]);
			if (confirm == 0) {
				// The retry raises the process count again while this call still holds its own, so
				// each nested retry adds one until it returns.
				status = shareFile(upload, note, to);
			} else if (confirm == 2) {
				IConfigFile configFile2 = ConfigFile.getConfigFile(false);
				TrayApp.getRunningApp().submitErrorReport(configFile2.getEmailID());
			} else {
				TrayApp.showNotification("File upload cancelled", upload.getDriveFileName(), TrayIcon.MessageType.INFO);
			}
		}
		synchronized (ServiceApp.class) {
			ServiceApp.setProcesses(ServiceApp.getProcesses() - 1); // sharing
			// process is
			// done
		}
		return status;
	}

	/**
	 * Searches the owned groups by exact mail id; returns the first match, or null when none
	 * matches.
	 */
	public UserGroup getUserGroup(String groupEmail) {
		UserGroup group = null;
		List<UserGroup> ownedGroups = AddGroups.getAddGroups().getUserOwnedGroupsList();
		for (UserGroup userGroup : ownedGroups) {
			if (groupEmail.equals(userGroup.getGroupMailId())) {
				group = userGroup;
				break;
			}
		}
		return group;
	}
}
