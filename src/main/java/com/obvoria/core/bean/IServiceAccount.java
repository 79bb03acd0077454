/*
 * Declares a service account that reports its quota as an int.
 */
package com.obvoria.core.bean;

public interface IServiceAccount {
	int getQuota();
}
