/*
 * Declares a serializable profile of a Yahoo account user. It holds the guid, names and nickname,
 * gender, language, birth date, age, member-since date and profile URL. It also holds the primary,
 * alternate and combined emails, a list of UserAddress entries, a status, a password, access and
 * request tokens, and a request URL.
 */
package com.obvoria.core.application.driveservices;

import com.obvoria.core.network.user.UserAddress;

import java.io.Serializable;
import java.util.List;

public interface IYahooParameter  extends Serializable{

	public String getYahooGuid();

	public void setYahooGuid(String yahooGuid);

	/**
	 * Timestamps and dates, including dob and memberSince, are carried as plain Strings with no
	 * parsing.
	 */
	public String getYahooCreatedTmpStmp();

	public void setYahooCreatedTmpStmp(String yahooCreatedTmpStmp);

	public String getYahooLastName();

	public void setYahooLastName(String yahooLastName);

	public String getGender();

	public void setGender(String gender);

	public String getLang();

	public void setLang(String lang);

	public String getMemberSince();

	public void setMemberSince(String memberSince);

	public String getGivenName();

	public void setGivenName(String givenName);

	public String getProfileUrl();

	public void setProfileUrl(String profileUrl);

	public String getDob();

	public void setDob(String dob);

	public String getAge();

	public void setAge(String age);

	/**
	 * All emails come as one String, kept apart from primaryEmail and alternateEmail.
	 */
	public String getEmails();

	public void setEmails(String emails);

	public String getPrimaryEmail();

	public void setPrimaryEmail(String primaryEmail);

	public String getFirstName();

	public void setFirstName(String firstName);

	public String getLastName();

	public void setLastName(String lastName);

	public String getAlternateEmail();

	public void setAlternateEmail(String alternateEmail);

	/**
	 * The only collection value here; serializing it needs UserAddress and the chosen List class
	 * to be serializable too.
	 */
	public List<UserAddress> getAddresses();

	public void setAddresses(List<UserAddress> addresses);

	public String getAccessTokenz();

	public void setAccessTokenz(String accessTokenz);

	public String getStatus();

	public void setStatus(String status);

	public String getPassword();

	public void setPassword(String password);

	public String getRequestToken();

	public void setRequestToken(String requestToken);

	public String getRequestUrl();

	public void setRequestUrl(String requestUrl);

	public String getNickName();

	public void setNickName(String nickName);
}
