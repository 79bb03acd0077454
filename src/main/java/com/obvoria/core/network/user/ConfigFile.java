/*
 * Keeps one process-wide session record for the signed-in user and moves it between the stored
 * metafile, ObvoRiaContext and the server. getConfigFile creates the shared instance on first use.
 * When asked, it also recovers a request token from the context or the metafile and validates it.
 * validateConfigFile and both setConfigParams overloads send a record through
 * Client.saveRemoteConfigFile and replace the shared instance with the reply. They then copy the
 * reply's request token into the context, and validateConfigFile also copies its role. The static
 * writers expect the shared instance to exist already, and cleanMetaFile empties and deletes the
 * stored file.
 */
package com.obvoria.core.network.user;

import com.obvoria.core.application.driveservices.IMetafile;
import com.obvoria.core.application.driveservices.Metafile;
import com.obvoria.core.application.driveservices.Persist;
import com.obvoria.core.application.homeContext.ObvoRiaContext;
import com.obvoria.core.client.Client;
import com.obvoria.core.constants.Constant;
import com.obvoria.databank.client.util.AESString;
import com.obvoria.core.utils.AuditHelper;
import com.obvoria.core.utils.Log;
import com.obvoria.core.utils.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.PrintWriter;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Instances hold plain session fields, while the static methods below work on one shared instance
 * held in configFile rather than on this object.
 */
public class ConfigFile extends Persist<ConfigFile> implements IConfigFile, Runnable {
	private static final long serialVersionUID = 3850282280224597494L;
	private static Logger log = Logger.getLogger(ConfigFile.class);
	private String accessToken;
	private String role;
	private String emailID;
	private String folderID;
	/**
	 * The shared instance every static method reads and replaces. It is null until getConfigFile
	 * runs, null again after clearConfig, and also null when a server call replies with null.
	 */
	private static IConfigFile configFile = null;
	private String password;
	/**
	 * The last hash produced by save, kept so that a later save does not hash the hash again.
	 * Being transient, Java serialization does not write it.
	 */
	private transient String hashedPassword;
	private String securityToken;
	private String accountType;
	private String accountID;
	private boolean removePasswordPopup;
	private String requestToken;
	private String error;
	private String message;
	private String title;
	private String name;
	private String id;
	private String registred;
	private String addSpaceMailID;
	private String eventCode;
	private String status;
	private String client_version;
	private Long aggregateQuota;
	private String driveType;
	private Long spaceUsed;
	private String authorizeUrl;
	private String authenticationCode;
	private IConfigFile iconfig;
	private boolean verificationEmailStatus;
	private String securityCode;
	private String verificationEmail;
	private Boolean twoStepAuthentication;
	private int height;
	private int width;
	
	
	/**
	 * @return the companyName
	 */
	public String getCompanyName() {
		return companyName;
	}

	/**
	 * @param companyName the companyName to set
	 */
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	/**
	 * @return the companyLogo
	 */
	public String getCompanyLogo() {
		return companyLogo;
	}

	/**
	 * @param companyLogo the companyLogo to set
	 */
	public void setCompanyLogo(String companyLogo) {
		this.companyLogo = companyLogo;
	}

	private String companyName;
	private String companyLogo;
	
	/**
	 * @return the height
	 */
	public int getHeight() {
		return height;
	}

	/**
	 * @param height the height to set
	 */
	public void setHeight(int height) {
		this.height = height;
	}

	/**
	 * @return the width
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * @param width the width to set
	 */
	public void setWidth(int width) {
		this.width = width;
	}

	/**
	 * @return the twoStepAuthentication
	 */
	public Boolean getTwoStepAuthentication() {
		// A missing value is replaced with false and stored, so this getter never returns null
		// even after setTwoStepAuthentication(null).
		if (this.twoStepAuthentication == null) {
			twoStepAuthentication = new Boolean(false);
		}
		return twoStepAuthentication;
	}

	/**
	 * @param twoStepAuthentication
	 *            the twoStepAuthentication to set
	 */
	public void setTwoStepAuthentication(Boolean twoStepAuthentication) {
		this.twoStepAuthentication = twoStepAuthentication;
	}

	public String getVerificationEmail() {
		return verificationEmail;
	}

	public void setVerificationEmail(String verificationEmail) {
		this.verificationEmail = verificationEmail;
	}

	public boolean isVerificationEmailStatus() {
		return verificationEmailStatus;
	}

	public void setVerificationEmailStatus(boolean verificationEmailStatus) {
		this.verificationEmailStatus = verificationEmailStatus;
	}

	public String getSecurityCode() {
		return securityCode;
	}

	public void setSecurityCode(String securityCode) {
		this.securityCode = securityCode;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public boolean isRemovePasswordPopup() {
		return removePasswordPopup;
	}

	public void setRemovePasswordPopup(boolean removePasswordPopup) {
		this.removePasswordPopup = removePasswordPopup;
	}

	public IConfigFile getIconfig() {
		return iconfig;
	}

	public void setIconfig(IConfigFile iconfig) {
		this.iconfig = iconfig;
	}

	public String getAuthenticationCode() {
		return authenticationCode;
	}

	public void setAuthenticationCode(String authenticationCode) {
		this.authenticationCode = authenticationCode;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAuthorizeUrl() {
		return authorizeUrl;
	}

	public void setAuthorizeUrl(String authorizeUrl) {
		this.authorizeUrl = authorizeUrl;
	}

	public Long getSpaceUsed() {
		return spaceUsed;
	}

	public void setSpaceUsed(Long spaceUsed) {
		this.spaceUsed = spaceUsed;
	}

	public Long getAggregateQuota() {
		return aggregateQuota;
	}

	public void setAggregateQuota(Long aggregateQuota) {
		this.aggregateQuota = aggregateQuota;
	}

	public String getClient_version() {
		return client_version;
	}

	public void setClient_version(String client_version) {
		this.client_version = client_version;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getEventCode() {
		return eventCode;
	}

	public void setEventCode(String eventCode) {
		this.eventCode = eventCode;
	}

	public String getAddSpaceMailID() {
		return addSpaceMailID;
	}

	public void setAddSpaceMailID(String addSpaceMailID) {
		this.addSpaceMailID = addSpaceMailID;
	}

	/**
	 * Clears the shared static instance, not this object's fields, so calling it on any instance
	 * affects every static method. The next getConfigFile then builds a fresh blank one.
	 */
	public void clearConfig() {
		configFile = null;
	}

	public String getRegistred() {
		return registred;
	}

	public void setRegistred(String registred) {
		this.registred = registred;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Writes into the shared instance, made first when there is none, before sending it to the
	 * server.
	 */
	public static IConfigFile updateConfigAccordingAccount(UserAccount ua) {
		// Makes sure the shared instance exists, because setConfigParams writes into it with no
		// null check. Passing false skips the token recovery and validation that true would start.
		getConfigFile(false);
		configFile = setConfigParams(ua);
		return configFile;
	}

	private static IConfigFile setConfigParams(UserAccount ua) {
		
		// Only non-empty values are copied, so any field the account leaves blank keeps what the
		// shared instance already held.
		if (!StringUtils.isEmpty(ua.getAccessToken())) {
			configFile.setAccessToken(ua.getAccessToken());
		}
		if (!StringUtils.isEmpty(ua.getRequestToken())) {
			configFile.setRequestToken(ua.getRequestToken());
		}
		// Concatenating with an empty string turns a null id into the text "null", which is why
		// there is a second comparison. For example, getId() returning null gives "null", the test
		// rejects it, and accountID stays unchanged.
		if (!StringUtils.isEmpty(ua.getId() + "") && !"null".equals(ua.getId() + "")) {
			configFile.setAccountID(ua.getId() + "");
		}
		if (!StringUtils.isEmpty(ua.getFolderID())) {
			configFile.setFolderID(ua.getFolderID());
		}
		if (!StringUtils.isEmpty(ua.getUsername())) {
			configFile.setName(ua.getUsername());
		}
		if (!StringUtils.isEmpty(ua.getOwnerId())) {
			configFile.setEmailID(ua.getOwnerId());
		}
		if (!StringUtils.isEmpty(ua.getDriveType())) {
			configFile.setDriveType(ua.getDriveType());
		}
		// Failures from the server call, the context update or the metafile write are printed and
		// swallowed, so callers learn of them only through the returned value.
		try {
			// The server's reply replaces the shared instance. If the call throws, the locally
			// updated instance stays in place and is returned.
			configFile = Client.saveRemoteConfigFile(configFile, "connectDrive");
			if (configFile != null && configFile.getRequestToken() != null) {
				ObvoRiaContext.getSBContext().setRequestToken(configFile.getRequestToken());
			}
			Metafile.createMetaFile(configFile);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return configFile;
	}

	/**
	 * Overwrites seven fields of the shared instance with newConfig's values, nulls included, so
	 * unlike the UserAccount overload a blank value does erase the existing one. It then validates
	 * the shared instance itself, which must already exist.
	 */
	public static IConfigFile setConfigParams(IConfigFile newConfig) {
		configFile.setAccessToken(newConfig.getAccessToken());
		configFile.setRequestToken(newConfig.getRequestToken());
		configFile.setAccountID(newConfig.getAccountID());
		configFile.setFolderID(newConfig.getFolderID());
		configFile.setEmailID(newConfig.getEmailID());
		configFile.setDriveType(newConfig.getDriveType());
		configFile.setPassword(newConfig.getPassword());
		return validateConfigFile(configFile);
	}

	public static void cleanMetaFile() {
		File file = new File(Constant.CONFIG_FILE_PATH);
		FileInputStream fin = null;
		try {
			if (file.exists()) {
				fin = new FileInputStream(file);
				// The file is emptied before it is deleted. The result of delete is ignored, so
				// even when deletion does not happen the old content is already gone.
				PrintWriter writer = new PrintWriter(file);
				writer.print("");
				writer.close();
				fin.close();
				file.delete();
			}
		} catch (Exception e) {
			Log.write("Class: ConfigFile, Function : exit, Error : " + e.getMessage());
			Log.write(
					"========================================================================================================================================");
			e.printStackTrace();
		} finally {
			// On the normal path fin is already closed. This second close covers an exception
			// thrown after the stream was opened.
			if (fin != null) {
				try {
					fin.close();
				} catch (Exception e) {
				}
			}
		}
	}

	public static IConfigFile getConfigFile(boolean createIfNotpresant) {
		if (ConfigFile.configFile == null) {
			ConfigFile.configFile = new ConfigFile();
		}
		// With true, a token already in the context is used first. Otherwise the metafile at
		// CONFIG_FILE_PATH is loaded and decrypted, and its token and cookie store are copied into
		// the context for later requests.
		if (createIfNotpresant) {
			try {
				String requestToken = ObvoRiaContext.getSBContext().getRequestToken();
				if (requestToken == null) {
					IMetafile imf = (IMetafile) Persist.load(Constant.CONFIG_FILE_PATH);
					// A null load result skips recovery, leaving requestToken null so no
					// validation runs.
					if (imf != null) {
						((Metafile) imf).decrypt();
						requestToken = imf.getRequestToken();
						if(requestToken != null){
							ObvoRiaContext.getSBContext().setRequestToken(requestToken);
						}
						Map cookieStore = imf.getCookieStore();
						if(cookieStore != null){
							ObvoRiaContext.getSBContext().setCookieStore(cookieStore);
						}
					}
				}
				if (requestToken != null) {
					// The audit tracker is registered only around the token validation and cleared
					// right after it.
					AuditHelper tracker = new AuditHelper("AUTO", "PREPARE_CONFIG_VIA_TOKEN");
					AuditHelper.setUserActions(tracker);
					// This local variable shadows the static field. The validated reply still
					// reaches the caller because validateConfigFile assigns the static configFile
					// itself, and that field is what this method returns.
					IConfigFile configFile = new ConfigFile();
					configFile.setRequestToken(requestToken);
					configFile = ConfigFile.validateConfigFile(configFile);
					AuditHelper.clear();
				}
			} catch (Exception e) {
				// Any failure is logged at info level, and the shared instance is returned as it
				// stands.
				log.info("Error accured while validating metafile, Error message" + e.getMessage()+", Error code :"+e.hashCode());
			}
		}
		return ConfigFile.configFile;
	}

	public static IConfigFile validateConfigFile(IConfigFile icf) {
		try {
			log.info("Validating user credentials");
			if (icf != null) {
				// The endpoint is chosen from the shared instance's message, not from icf's, and
				// case is ignored. Login sends icf to validateUserByPassword, Code_Match to
				// validateByCode, Resend_Code to resendNewCode, and anything else, null included,
				// to validateUserByToken. For example, a message of "login" selects
				// validateUserByPassword. The shared instance must already exist here.
				if ("Login".equalsIgnoreCase(configFile.getMessage())) {
					configFile = Client.saveRemoteConfigFile(icf, "validateUserByPassword");
				} else if ("Code_Match".equalsIgnoreCase(configFile.getMessage())) {
					configFile = Client.saveRemoteConfigFile(icf, "validateByCode");
				} else if ("Resend_Code".equalsIgnoreCase(configFile.getMessage())) {
					configFile = Client.saveRemoteConfigFile(icf, "resendNewCode");
				} else {
					configFile = Client.saveRemoteConfigFile(icf, "validateUserByToken");
				}
				// A null reply leaves the shared instance null, and null is returned. Otherwise
				// the role is always copied into the context, even when it is null, while a null
				// token does not overwrite the context's token.
				if (configFile != null) {
					ObvoRiaContext context = ObvoRiaContext.getSBContext();
					if (configFile.getRequestToken() != null) {
						context.setRequestToken(configFile.getRequestToken());
					}
					context.setRole(configFile.getRole());
				}
				return configFile;
			}
			// Reached only when icf is null, in which case null is returned.
			log.info("Metadata file does not exists. New Metadata file is created.");
		} catch (Exception e) {
			// On an exception icf itself is returned, and the shared instance keeps whatever it
			// held when the failure happened.
			Log.write(e.getMessage());
			log.debug("Exception occured in validateConfigFile() function");
		}
		return icf;
	}

	@Override
	public String getAccessToken() {
		return accessToken;
	}

	@Override
	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	@Override
	public void setEmailID(String emailID) {
		this.emailID = emailID;
	}

	@Override
	public String getEmailID() {
		return this.emailID;
	}

	/**
	 * Runs the token, email and folder fields through AESString.encrypt and then
	 * AESString.decrypt, so they do not stay in their encrypted form. The password is replaced by
	 * an MD5 hash of its encrypted form and is not restored; a password this object already hashed
	 * is left as it is.
	 */
	public void save() throws Exception {
		if (requestToken != null) {
			this.requestToken = AESString.encrypt(requestToken);
		}
		if (accessToken != null) {
			this.accessToken = AESString.encrypt(this.accessToken);
		}
		if (emailID != null) {
			this.emailID = AESString.encrypt(this.emailID);
		}
		if (folderID != null) {
			this.folderID = AESString.encrypt(this.folderID);
		}
		// Example: a first save turns password p into hash H and records H. A second save finds
		// the password equal to H and leaves it alone. Setting a new password makes it differ from
		// H, so it is hashed on the next save.
		if (password != null && !password.equals(hashedPassword)) {
			this.password = AESString.getMD5Hash(AESString.encrypt(this.password));
			hashedPassword = this.password;
		}
		decrypt();
	}

	/**
	 * Reverses only the four fields that save encrypts. The password is not touched, since save
	 * hashes it rather than encrypting it.
	 */
	private void decrypt() throws Exception {
		if (requestToken != null) {
			this.requestToken = AESString.decrypt(requestToken);
		}
		if (accessToken != null) {
			this.accessToken = AESString.decrypt(this.accessToken);
		}
		if (emailID != null) {
			this.emailID = AESString.decrypt(this.emailID);
		}
		if (folderID != null) {
			this.folderID = AESString.decrypt(this.folderID);
		}
	}

	@Override
	public void setFolderID(String folderID) {
		this.folderID = folderID;
	}

	@Override
	public String getFolderID() {
		return this.folderID;
	}

	@Override
	public String getPassword() {
		return this.password;
	}

	@Override
	public void setPassword(String password) {
		this.password = password;
	}

	@Override
	public String getAccountType() {
		return this.accountType;
	}

	@Override
	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	@Override
	public String getAccountID() {
		return this.accountID;
	}

	@Override
	public void setAccountID(String accountID) {
		this.accountID = accountID;
	}

	@Override
	public String getRequestToken() {
		return this.requestToken;
	}

	@Override
	public void setRequestToken(String requestToken) {
		this.requestToken = requestToken;
	}

	@Override
	public String getSecurityToken() {
		return this.securityToken;
	}

	@Override
	public void setSecurityToken(String securityToken) {
		this.securityToken = securityToken;

	}

	@Override
	public String getDriveType() {
		return this.driveType;
	}

	@Override
	public void setDriveType(String driveType) {
		this.driveType = driveType;
	}

	/**
	 * Makes sure the signed-in user's mail suggestion file (dataDir + SUGGESTION_FILE_NAME +
	 * emailID + ".txt", the comma-separated addresses the Send view suggests) exists, with its
	 * folder.
	 */
	public void createMailSuggetionFile(String dataDir) {
		try {
			File dir = new File(dataDir);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// dataDir is joined by plain concatenation, so it must end with a path separator for
			// the file to land inside it. A null email puts the text "null" into the file name.
			File file = new File(dataDir + Constant.SUGGESTION_FILE_NAME + getEmailID() + ".txt");
			if (!file.exists()) {
				file.createNewFile();
			}
		} catch (Exception e) {
			// Failures are logged and swallowed, so the caller cannot tell whether the file exists
			// afterwards.
			log.error(e.getMessage());
		}
	}

	static double total = 0;
	static double userCount = 0;
	@Override
	public void run() {
		int i = 0;
		while (i < 4) {
			userCount++;
			long st = System.currentTimeMillis();
			double stx = System.currentTimeMillis() - st;
			total = total + stx;
			i++;
		}
	}
}
