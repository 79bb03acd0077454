/*
 * Plain holder of one account's profile fields and its QuotaBean, with setters that check nothing;
 * unlike the drive resource beans it does not implement Serializable.
 */
package com.obvoria.core.api.bean.drive.user;

/**
 * A drive account as its provider describes it, with its quota.
 */
public class AccountBean {
	private String country;
	private String displayName;
	private String referralLink;
	/**
	 * Primitive, so an account whose id was never set reads as 0 rather than null.
	 */
	private long userId;
	private QuotaBean quota;

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getReferralLink() {
		return referralLink;
	}

	public void setReferralLink(String referralLink) {
		this.referralLink = referralLink;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public QuotaBean getQuota() {
		return quota;
	}

	public void setQuota(QuotaBean quota) {
		this.quota = quota;
	}
}
