/*
 * Keeps per-process session state in one instance created when the class loads and reached through
 * getSBContext: role, remember flag, request token, a cookie map, the loaded user accounts with a
 * default, and name maps for uploads and downloads in progress. reloadUserAccounts pulls accounts
 * from the server through getAccountsFromServer, keeps enabled and connected ones and picks a
 * default. getAccount and getSBDAccountByName iterate that list directly, so it must be set first.
 * isProcessing and isRemoved claim and release a file name under the class lock, so one upload or
 * download name is marked in progress only once.
 */
package com.obvoria.core.application.homeContext;

import com.obvoria.core.client.Client;
import com.obvoria.core.constants.Constant;
import com.obvoria.core.gui.AddSpace;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.core.network.user.UserAccount;
import com.obvoria.core.network.user.UserDetails;
import com.obvoria.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ObvoRiaContext {

	/**
	 * Starts from the current Constant.DISPLAY_APP_NAME. Only in an ENTERPRISE build with a
	 * non-empty company name in the local config does it relabel the AddSpace label and tooltip
	 * and use the company name. The result is written back to the constant. For example, company
	 * name C gives the label "C Drive", and later calls start from C.
	 */
	public String getDisplayName() {
		String name = Constant.DISPLAY_APP_NAME;
		final IConfigFile configFile = com.obvoria.core.network.user.ConfigFile.getConfigFile(false);
		if(Constant.APPLICATION_TYPE.equals("ENTERPRISE")){
			String companyName = configFile.getCompanyName();
			if(!StringUtils.isEmpty(companyName)){
				AddSpace.getAddSpace().getLblAlfresco().setText(companyName+" Drive");
				AddSpace.getAddSpace().getLblAlfresco().setToolTipText(companyName+" Drive");
				name = companyName;
			}
		}
		Constant.DISPLAY_APP_NAME = name;
		return Constant.DISPLAY_APP_NAME;
	}
	public UserAccount getDefaultAccount() {
		return defaultAccount;
	}

	public void setDefaultAccount(UserAccount defaultAccount) {
		this.defaultAccount = defaultAccount;
	}

	public boolean isRemember() {
		return remember;
	}

	public void setRemember(boolean remember) {
		this.remember = remember;
	}

	public String getRequestToken() {
		return requestToken;
	}

	public void setRequestToken(String requestToken) {
		this.requestToken = requestToken;
	}

	/**
	 * Created eagerly at class load. The private constructor below keeps this the only instance,
	 * and the static helpers at the end read it through getSBContext.
	 */
	private static final ObvoRiaContext sbContext = new ObvoRiaContext();

	private String role;
	private boolean remember = false;
	private String requestToken;
	@SuppressWarnings("rawtypes")
	private Map cookieStore;

	/**
	 * uploads and download are used as sets by the static helpers: each key is a file name mapped
	 * to itself while that transfer is claimed.
	 */
	private Map<String, String> uploads = new HashMap<String, String>();

	private Map<String, String> download = new HashMap<String, String>();
	private Map<String, String> downloadedFilesMap = new HashMap<String, String>();
	
	private UserAccount defaultAccount;
	private List<UserAccount> accounts;

	private ObvoRiaContext() {
	}

	public static ObvoRiaContext getSBContext() {
		return sbContext;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public Map<String, String> getUploads() {
		return uploads;
	}

	public void setUploads(Map<String, String> uploads) {
		this.uploads = uploads;
	}

	public Map<String, String> getDownload() {
		return download;
	}

	public void setDownload(Map<String, String> download) {
		this.download = download;
	}

	@SuppressWarnings("rawtypes")
	public Map getCookieStore() {
		return cookieStore;
	}

	@SuppressWarnings("rawtypes")
	public void setCookieStore(Map cookieStore) {
		this.cookieStore = cookieStore;
	}

	public Map<String, String> getDownloadedFilesMap() {
		return downloadedFilesMap;
	}

	public void setDownloadedFilesMap(Map<String, String> downloadedFilesMap) {
		this.downloadedFilesMap = downloadedFilesMap;
	}

	/**
	 * Resets only the remember flag and role; token, cookies, accounts, default account and
	 * transfer maps keep their values.
	 */
	public void clearSBContext() {
		remember = false;
		role = null;
	}

	public List<UserAccount> getAccounts() {
		return accounts;
	}

	public void setAccounts(List<UserAccount> accounts) {
		this.accounts = accounts;
	}
	
	/**
	 * Adds to the current list rather than replacing it, creating the list on the first kept
	 * account, so the server's accounts join whatever is already loaded.
	 */
	public void reloadUserAccounts() {
		final UserDetails ud = getAccountsFromServer();
		// Leaves all state unchanged when the server call failed, or returned no account list or
		// an empty one.
		if (null == ud || ( null != ud && null == ud.getAccounts() ) || ( null != ud && null != ud.getAccounts() && ud.getAccounts().size() <= 0 )) {
			return;
		}
		for (final UserAccount account : ud.getAccounts()) {
			// Disabled or disconnected accounts are never added and can never become the default.
			if(account.isEnabled() == false || account.getDisconnect() == true) {
				continue;
			} else {
				if(getAccounts() == null){
					setAccounts(new ArrayList<UserAccount>());
				}
				getAccounts().add(account);
				// If several kept accounts are flagged as default, the last one in server order
				// wins.
				if(account.isDefaults()){
					setDefaultAccount(account);
				}
			}
		}
		// Falls back to the first kept account only when no default exists at all, including one
		// set by an earlier call. For example, kept accounts A and B with neither flagged make A
		// the default.
		if(getDefaultAccount() == null && null !=getAccounts() && getAccounts().size()  > 0){
			setDefaultAccount(getAccounts().get(0));
		}
	}
	/**
	 * Sends a request carrying the configured email and status LOAD_ACCOUNTS through
	 * Client.getRemoteUserDetails with LOAD_ACCOUNT and casts the reply. Any exception is printed
	 * and turned into null, which reloadUserAccounts treats as nothing to load.
	 */
	public UserDetails getAccountsFromServer() {
		final IConfigFile config = ConfigFile.getConfigFile(false);
		final String uEmailId = config.getEmailID();
		final UserDetails ud = new UserDetails();
		ud.setEmailID(uEmailId);
		ud.setStatus("LOAD_ACCOUNTS");
		try {
		return (UserDetails)Client.getRemoteUserDetails(ud, "LOAD_ACCOUNT");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Scans every account, considering only drive type SBDRIVE with an equal drive name. With no
	 * break, the last match wins, a null name always yields null, and the account list must
	 * already be set.
	 */
	public UserAccount getSBDAccountByName(final String driveName) {
		UserAccount account = null;
		final List<UserAccount> userAccounts = getAccounts();
		for(UserAccount userAccount:userAccounts) {
			if("SBDRIVE".equals(userAccount.getDriveType())) {
				if(driveName != null && driveName.equals(userAccount.getDriveName())) {
					account = userAccount;
				}
			}
		}
		return account;
	} 
	/**
	 * Takes the first account whose id equals accountId. When accountId is null or nothing
	 * matches, it falls back to getSBDAccountByName, so an unknown id paired with a matching
	 * SBDRIVE name still returns that drive.
	 */
	public UserAccount getAccount(String accountId, String driveName) {
		UserAccount drive = null;
		if(null != accountId) {	
			for(final UserAccount account : getAccounts()) {
				if(accountId.equals(account.getId())) {
					drive = account;
					break;
				}
			}
		}
		if(drive == null) {
			return getSBDAccountByName(driveName);
		}
		return drive;
	}
	/**
	 * Test-and-set on the uploads map: returns false and records the name the first time, then
	 * true on later calls until the name is removed. For example, "a.txt" gives false and then
	 * true. A null name returns false and records nothing.
	 */
	private static synchronized boolean isAlreadyUploads(
			final String uploadFileName) {
		boolean isExist = false;
		if (null != uploadFileName && null != getSBContext()) {
			isExist = getSBContext().getUploads().containsKey(uploadFileName);
			if (!isExist) {
				getSBContext().getUploads().put(uploadFileName, uploadFileName);
			}

		}
		return isExist;
	}

	/**
	 * Same test-and-set as isAlreadyUploads, applied to the download map.
	 */
	private static synchronized boolean isAlreadyDownload(
			final String downloadFileName) {
		boolean isExist = false;
		if (null != downloadFileName && null != getSBContext()) {
			isExist = getSBContext().getDownload().containsKey(
					downloadFileName);
			if (!isExist) {
				getSBContext().getDownload().put(downloadFileName,
						downloadFileName);
			}
		}
		return isExist;
	}

	/**
	 * Returns true only when the name was present and has now been removed; an unknown or null
	 * name returns false.
	 */
	private static synchronized boolean isUploadRemoved( final String fileName) {
		boolean isUploadRemoved = false;
		if (null != fileName && null != getSBContext() && getSBContext().getUploads().containsKey(fileName)) {
			getSBContext().getUploads().remove(fileName);
			isUploadRemoved = true;
		}
		return isUploadRemoved;

	}

	private static synchronized boolean isDownloadRemoved(final  String fileName) {
		boolean isDownloadRemoved = false;
		if (null != fileName && null != getSBContext() && getSBContext().getDownload().containsKey(fileName)) {
			getSBContext().getDownload().remove(fileName);
			isDownloadRemoved = true;

		}
		return isDownloadRemoved;
	}

	/**
	 * Claims a name for upload or download: false means the caller now holds it, true means it was
	 * already held. A claimed name stays held until isRemoved releases it, so both calls need the
	 * same isUpload value.
	 */
	public static synchronized boolean isProcessing(final String name,
			final boolean isUpload) {
		boolean isExist = false;
		if (null != name) {
			if (isUpload) {
				isExist = isAlreadyUploads(name);
			} else {
				isExist = isAlreadyDownload(name);
			}
		}
		return isExist;
	}

	/**
	 * Releases a name claimed by isProcessing; the result tells whether it was held.
	 */
	public static synchronized boolean isRemoved(final String name, final boolean isUpload) {
		boolean isExist = false;
		if (null != name) {
			if (isUpload) {
				isExist = isUploadRemoved(name);
			} else {
				isExist = isDownloadRemoved(name);
			}
		}
		return isExist;
	}
}
