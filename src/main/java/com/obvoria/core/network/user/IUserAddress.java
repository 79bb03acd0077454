/*
 * Declares a serializable postal address held entirely as Strings: two address lines, street,
 * city, state, zip code, country, an id and a type.
 */
package com.obvoria.core.network.user;

import java.io.Serializable;

public interface IUserAddress extends Serializable{
	public String getAddress1();

	public void setAddress1(String address1);

	public String getAddress2();

	public void setAddress2(String address2);

	public String getState();

	public void setState(String state);

	public String getCity();

	public void setCity(String city);

	public String getZipcode();

	public void setZipcode(String zipcode);

	public String getCountry();

	public void setCountry(String country);

	public String getId();

	public void setId(String id);

	public String getStreet();

	public void setStreet(String street);

	public String getType();

	public void setType(String type);
}
