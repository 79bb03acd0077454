/*
 * Holds a third-party sign-in profile plus the tokens and request details of that sign-in as plain
 * fields, with getters and setters that store and return values unchanged. Every field starts
 * null, and no value is checked, parsed or converted here, so the caller must read status and test
 * for null before relying on any other field.
 */
package com.obvoria.core.network.bean;

import com.obvoria.core.application.driveservices.IYahooParameter;
import com.obvoria.core.network.user.UserAddress;
import java.util.List;

/**
 * The Yahoo profile of a user signing in through Yahoo, and the server's answer (status).
 */
public class YahooParameter implements IYahooParameter {

	private static final long serialVersionUID = -3094568073826622061L;

	private String yahooGuid;
	/**
	 * Kept as text, like memberSince and dob; any date parsing is left to callers.
	 */
	private String yahooCreatedTmpStmp;
	/**
	 * Separate from lastName; the class copies neither into the other.
	 */
	private String yahooLastName;
	private String gender;
	private String lang;
	private String memberSince;
	private String givenName;
	private String profileUrl;
	private String dob;
	/**
	 * A String, not a number, and never derived from dob here, so nothing keeps the two
	 * consistent.
	 */
	private String age;
	/**
	 * One String for all addresses, apart from primaryEmail and alternateEmail; nothing here keeps
	 * the three in step.
	 */
	private String emails;
	private String primaryEmail;
	private String firstName;
	private String lastName;
	private String alternateEmail;
	/**
	 * The setter keeps the caller's list itself, so later changes to that list show through
	 * getAddresses.
	 */
	private List<UserAddress> addresses;
	private String accessTokenz;
	private String status;
	private String password;
	/**
	 * requestToken, requestUrl and accessTokenz are stored as given; none is produced or checked
	 * in this class.
	 */
	private String requestToken;
	private String requestUrl;
	/**
	 * nickName, givenName, firstName and lastName are separate fields; none is filled from another
	 * here.
	 */
	private String nickName;

	public String getYahooGuid() {
		return yahooGuid;
	}

	public void setYahooGuid(String yahooGuid) {
		this.yahooGuid = yahooGuid;
	}

	public String getYahooCreatedTmpStmp() {
		return yahooCreatedTmpStmp;
	}

	public void setYahooCreatedTmpStmp(String yahooCreatedTmpStmp) {
		this.yahooCreatedTmpStmp = yahooCreatedTmpStmp;
	}

	public String getYahooLastName() {
		return yahooLastName;
	}

	public void setYahooLastName(String yahooLastName) {
		this.yahooLastName = yahooLastName;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getLang() {
		return lang;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}

	public String getMemberSince() {
		return memberSince;
	}

	public void setMemberSince(String memberSince) {
		this.memberSince = memberSince;
	}

	public String getGivenName() {
		return givenName;
	}

	public void setGivenName(String givenName) {
		this.givenName = givenName;
	}

	public String getProfileUrl() {
		return profileUrl;
	}

	public void setProfileUrl(String profileUrl) {
		this.profileUrl = profileUrl;
	}

	public String getDob() {
		return dob;
	}

	public void setDob(String dob) {
		this.dob = dob;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getEmails() {
		return emails;
	}

	public void setEmails(String emails) {
		this.emails = emails;
	}

	public String getPrimaryEmail() {
		return primaryEmail;
	}

	public void setPrimaryEmail(String primaryEmail) {
		this.primaryEmail = primaryEmail;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getAlternateEmail() {
		return alternateEmail;
	}

	public void setAlternateEmail(String alternateEmail) {
		this.alternateEmail = alternateEmail;
	}

	public List<UserAddress> getAddresses() {
		return addresses;
	}

	/**
	 * Accepts null, which getAddresses then returns; no empty-list default stands in.
	 */
	public void setAddresses(List<UserAddress> addresses) {
		this.addresses = addresses;
	}

	public String getAccessTokenz() {
		return accessTokenz;
	}

	public void setAccessTokenz(String accessTokenz) {
		this.accessTokenz = accessTokenz;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getRequestToken() {
		return requestToken;
	}

	public void setRequestToken(String requestToken) {
		this.requestToken = requestToken;
	}

	public String getRequestUrl() {
		return requestUrl;
	}

	public void setRequestUrl(String requestUrl) {
		this.requestUrl = requestUrl;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
}
