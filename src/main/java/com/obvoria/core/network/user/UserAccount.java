/*
 * Holds one drive account's identity, tokens, quota and flags as plain fields, with getters and
 * setters and no logic. Only the two quotas have defaults; other objects start null and primitive
 * flags false, so deleted and driveEnable, being Boolean, must be tested for null before unboxing.
 */
package com.obvoria.core.network.user;

import com.obvoria.core.bean.UploadBean;
import java.util.List;

/**
 * One drive account of the user (Google Drive, Dropbox or the SB drive), as the server sends it.
 * The quotas start at 0 because callers unbox them.
 */
public class UserAccount implements IUserAccount {

	private static final long serialVersionUID = 2641765841802900232L;

	/**
	 * Timestamps kept as text; no parsing or ordering is done here.
	 */
	private String createdTmstmp;
	private String modifiedTmstmp;
	private String folderID;
	/**
	 * authorizationCode, accessToken and requestToken are stored as given; none is produced,
	 * refreshed or checked here.
	 */
	private String authorizationCode;
	private String accessToken;
	private String id;
	private String emailID;
	private String username;
	/**
	 * The default holds only until a setter runs: setQuotaUsed(null) or setQuotaTotal(null) puts
	 * null back, and unboxing callers then fail.
	 */
	private Long quotaUsed = 0L;
	/**
	 * Nothing here keeps quotaUsed at or below quotaTotal, and both may be 0.
	 */
	private Long quotaTotal = 0L;
	/**
	 * Boolean, unlike enabled and disconnect, so it can be null; Boolean.TRUE.equals(getDeleted())
	 * reads null as false without throwing.
	 */
	private Boolean deleted;
	private String status;
	private String operation;
	private String ownerId;
	/**
	 * defaults, enabled and disconnect are primitive and read false until set.
	 */
	private boolean defaults;
	private String requestToken;
	/**
	 * A free String; no code here limits it to known drive kinds.
	 */
	private String driveType;
	private boolean enabled;
	private boolean disconnect;
	/**
	 * Separate from enabled; nothing here keeps the two in step.
	 */
	private Boolean driveEnable;
	/**
	 * The setter keeps the caller's list itself, not a copy, so changes to it show here; it may be
	 * null.
	 */
	private List<UploadBean> uploadBeans;
	private String driveName;

	public String getCreatedTmstmp() {
		return createdTmstmp;
	}

	public void setCreatedTmstmp(String createdTmstmp) {
		this.createdTmstmp = createdTmstmp;
	}

	public String getModifiedTmstmp() {
		return modifiedTmstmp;
	}

	public void setModifiedTmstmp(String modifiedTmstmp) {
		this.modifiedTmstmp = modifiedTmstmp;
	}

	public String getFolderID() {
		return folderID;
	}

	public void setFolderID(String folderID) {
		this.folderID = folderID;
	}

	public String getAuthorizationCode() {
		return authorizationCode;
	}

	public void setAuthorizationCode(String authorizationCode) {
		this.authorizationCode = authorizationCode;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getEmailID() {
		return emailID;
	}

	public void setEmailID(String emailID) {
		this.emailID = emailID;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public Long getQuotaUsed() {
		return quotaUsed;
	}

	public void setQuotaUsed(Long quotaUsed) {
		this.quotaUsed = quotaUsed;
	}

	public Long getQuotaTotal() {
		return quotaTotal;
	}

	public void setQuotaTotal(Long quotaTotal) {
		this.quotaTotal = quotaTotal;
	}

	public Boolean getDeleted() {
		return deleted;
	}

	public void setDeleted(Boolean deleted) {
		this.deleted = deleted;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public boolean isDefaults() {
		return defaults;
	}

	public void setDefaults(boolean defaults) {
		this.defaults = defaults;
	}

	public String getRequestToken() {
		return requestToken;
	}

	public void setRequestToken(String requestToken) {
		this.requestToken = requestToken;
	}

	public String getDriveType() {
		return driveType;
	}

	public void setDriveType(String driveType) {
		this.driveType = driveType;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean getDisconnect() {
		return disconnect;
	}

	public void setDisconnect(boolean disconnect) {
		this.disconnect = disconnect;
	}

	public Boolean getDriveEnable() {
		return driveEnable;
	}

	public void setDriveEnable(Boolean driveEnable) {
		this.driveEnable = driveEnable;
	}

	public List<UploadBean> getUploadBeans() {
		return uploadBeans;
	}

	public void setUploadBeans(List<UploadBean> uploadBeans) {
		this.uploadBeans = uploadBeans;
	}

	public String getDriveName() {
		return driveName;
	}

	public void setDriveName(String driveName) {
		this.driveName = driveName;
	}
}
