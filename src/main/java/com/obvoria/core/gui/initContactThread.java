/*
 * Reloads user contacts into AddPeople when an instance exists, then calls AuditHelper.clear()
 * whether or not one was found.
 */
package com.obvoria.core.gui;

import com.obvoria.core.utils.AuditHelper;

class initContactThread implements Runnable {

	public void run() {
		            if (null != AddPeople.getAddPeople())
		            	AddPeople.getAddPeople().loadUserContacts();		           
		            AuditHelper.clear();		
	}

}
