/*
 * Persistable record that holds a request token and a raw map of cookies, written to a file path
 * through IPersist.save.
 */
package com.obvoria.core.application.driveservices;

import java.util.Map;

public interface IMetafile extends IPersist {
	public String getRequestToken() ;

	public void setRequestToken(String requestToken);

	public Map getCookieStore();

	public void setCookieStore(Map cookieStore);
}
