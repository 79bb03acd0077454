/*
 * Two licence codes; "ENTERPRISE" matches APPLICATION_TYPE_ENT's value.
 */
package com.obvoria.core.constants;

public class LicenceTypeConstants {
	
	 public static final String LICENCE_TYPE_FREE = "FREE";
	 public static final String LICENCE_TYPE_ENTERPRISE = "ENTERPRISE";

}
