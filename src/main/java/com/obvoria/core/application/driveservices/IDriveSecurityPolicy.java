/*
 * Security settings for a stored file: a password, a security level held as text, and an expiry
 * date.
 */
package com.obvoria.core.application.driveservices;

import java.util.Date;

public interface IDriveSecurityPolicy {

	public String getPassword();

	public void setPassword(String password);

	public String getSecurityLevel();

	public void setSecurityLevel(String securityLevel);

	public Date getExpiryDate();

	public void setExpiryDate(Date expiryDate);

}
