/*
 * Holds one receiver email, trimmed and kept only when Validation accepts it; an invalid address
 * is stored as null, and a null argument throws NullPointerException.
 */
package com.obvoria.core.application.driveservices;

import com.obvoria.core.utils.Validation;

public class Profile implements IProfile {

	private String email;

	public String getEmail() {
		return this.email;
	}

	public void setEmail(String email) {
		email = email.trim();
		if (!Validation.isValidEmail(email)) {
			email = null;
		}
		this.email = email;
	}

}
