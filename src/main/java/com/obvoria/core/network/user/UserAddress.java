/*
 * Holds one address as nine Strings with getters and setters; every field starts null and nothing
 * is checked or combined here.
 */
package com.obvoria.core.network.user;

/**
 * A postal address of a contact.
 */
public class UserAddress implements IUserAddress {

	private static final long serialVersionUID = -3625798665625069691L;

	/**
	 * address1, address2 and street are separate fields; no code here builds one from the others,
	 * so callers must choose which to show.
	 */
	private String address1;
	private String address2;
	private String state;
	private String city;
	/**
	 * Text, not a number, so leading zeros and letters are kept as given.
	 */
	private String zipcode;
	private String country;
	private String id;
	private String street;
	/**
	 * A free String; no set of allowed values is enforced here.
	 */
	private String type;

	public String getAddress1() {
		return address1;
	}

	public void setAddress1(String address1) {
		this.address1 = address1;
	}

	public String getAddress2() {
		return address2;
	}

	public void setAddress2(String address2) {
		this.address2 = address2;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getZipcode() {
		return zipcode;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
