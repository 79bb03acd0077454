/*
 * Four application type codes as upper-case strings; ENTERPRISE is also the value of
 * LICENCE_TYPE_ENTERPRISE.
 */
package com.obvoria.core.constants;

public class ApplicationTypeConstants {
	
		public static final String APPLICATION_TYPE_STD = "STANDARD";
		public static final String APPLICATION_TYPE_INDIVIDUAL = "INDIVIDUAL";
		public static final String APPLICATION_TYPE_BUSINESS = "BUSINESS";
		public static final String APPLICATION_TYPE_ENT = "ENTERPRISE";
	
}
