/*
 * Enumerates three provider constants; this file attaches no behaviour to them.
 */
package com.obvoria.core.client.oAuth;

public enum AccessProvider {

	ALFRESCO, GOOGLE, AMAZON;

}
