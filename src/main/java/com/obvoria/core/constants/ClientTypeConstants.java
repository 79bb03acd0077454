/*
 * Three client type codes; desktop uses the short "DSK", the others full words.
 */
package com.obvoria.core.constants;

public class ClientTypeConstants {
	
	public static final String CLIENT_TYPE_DSK="DSK";
	public static final String CLIENT_TYPE_WEB="WEB";
	public static final String CLIENT_TYPE_MOBILE="MOBILE";

}
