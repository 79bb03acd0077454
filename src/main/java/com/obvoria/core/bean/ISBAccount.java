/*
 * Declares an account exposing its service accounts plus inbox and outbox file arrays.
 */
package com.obvoria.core.bean;

import com.obvoria.core.network.application.ISBFile;

public interface ISBAccount {
	IServiceAccount[] getServiceAccounts();
	ISBFile[] getInbox();
	ISBFile[] getOutbox();
}
