/*
 * Runnable that appends SendFile's current objects to the given contact emails and stores that
 * combined list back into SendFile.
 */
package com.obvoria.core.gui;

import com.obvoria.core.network.user.IConfigFile;

import java.util.List;

class UpdateSuggestionAndGroups implements Runnable
{
	private List<String> contactEmails;
	private IConfigFile config;

	public UpdateSuggestionAndGroups(List<String> contactEmails, IConfigFile config)
	{
		this.contactEmails = contactEmails;
		this.config = config;
	}

	@Override
	public void run()
	{
		// Null or empty input leaves SendFile's list untouched; otherwise the caller's own list is
		// extended.
		if (contactEmails != null && contactEmails.size() > 0)
		{
			contactEmails.addAll(SendFile.getObjects());
			SendFile.setObjects(contactEmails);
		}
	}
}
