/*
 * Implements ISBAccount by returning null for the inbox, the outbox and the service accounts, so
 * callers get no arrays from it.
 */
package com.obvoria.core.application.driveservices;

import com.obvoria.core.bean.ISBAccount;
import com.obvoria.core.bean.IServiceAccount;
import com.obvoria.core.network.application.ISBFile;

public class SBAccount implements ISBAccount {

	public ISBFile[] getInbox() {
		return null;
	}

	public ISBFile[] getOutbox() {
		return null;
	}

	public IServiceAccount[] getServiceAccounts() {
		return null;
	}
}
