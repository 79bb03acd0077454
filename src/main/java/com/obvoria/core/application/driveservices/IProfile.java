/*
 * Minimal profile that exposes a read-write e-mail address.
 */
package com.obvoria.core.application.driveservices;

public interface IProfile {
	
	public String getEmail();
	
	public void setEmail(String email);

}
