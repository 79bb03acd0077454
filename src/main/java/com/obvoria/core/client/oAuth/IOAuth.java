/*
 * Declares two token operations that return an updated config file; it extends Serializable so
 * implementations can be serialized.
 */
package com.obvoria.core.client.oAuth;

import com.obvoria.core.network.user.IConfigFile;

import java.io.Serializable;

public interface IOAuth  extends Serializable {
	public IConfigFile getTokens(String accessToken, String requestToken,IConfigFile configFile, String flow);

	public IConfigFile refreshDownloadTokens(String accessToken, String requestToken,String uMailID);
}
