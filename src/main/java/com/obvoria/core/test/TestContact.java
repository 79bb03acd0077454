/*
 * Load-tests remote contact deletion. main sets up logging and session cookies, then starts ten
 * threads, and each sends the same delete request for one fixed contact 100 times, 1,000 requests
 * in all. Each attempt prints success or failure, and failures are counted in a shared counter.
 */
package com.obvoria.core.test;

import com.obvoria.core.client.Client;
import com.obvoria.core.constants.Constant;
import com.obvoria.core.network.user.IUserContact;
import com.obvoria.core.network.user.UserContact;
import com.obvoria.core.utils.Log;

public class TestContact {

	/**
	 * Incremented by several threads at once, hence the class lock around each increment.
	 */
	private static int statusCounter=0;

	public static void main(String[] args) {
		TestContact testContact=new TestContact();
		Log.initUserLog();
		if(Constant.getRunningConstantProperties() ==null)
		{
		}
		// Cookies are loaded before any thread starts, so all requests share one session.
		TestSession.loadCookies();
		int count=10;
		preDeleteThread(count, testContact);
	}
	
	public static void preDeleteThread(int count, TestContact testContact)
	{
		int di=0;	
		// di runs from 1 to 10 and becomes each thread's label in the printed lines.
		while(di<count){
			di++;
			// deleteContactThread is an inner class, so it needs the outer instance, here
			// testContact.
			Thread launch=new Thread(testContact.new deleteContactThread(di));
			launch.start();
		}
	}
	
	public static void deleteContact(int threadCounter,int count)
	{
		boolean status=false;
		IUserContact contact=new UserContact();
		contact.setId("0cd78655-c46c-11e3-aa93-cd3101fc73e2");
		contact.setEmailID("contact.user@mail.example");
		contact.setOwnerId("owner.user@mail.example");
		contact.setOperation("DELETE");
		contact.setDeleted(true);
		// A null reply and any status other than "SUCCESS" both count as failures.
		contact = Client.updateRemoteContacts(contact, "ADD_CONTACT");
		if(contact !=null){
			if("SUCCESS".equals(contact.getStatus()))
			{
				status = true;		
			}
		}
		if(status){
			// For example "3-57." is the 57th attempt of thread 3.
			System.out.println(threadCounter+"-"+count+". Contact deleted SuccessFully.");	
		}else
		{
			System.out.println(threadCounter+"-"+count+". Contact deletion failed.");
			synchronized (TestContact.class) { statusCounter++; }
		}
	}

	class deleteContactThread implements Runnable
	{
		int count;
		public deleteContactThread(int count) {
			this.count=count;
		}

		@Override
		public void run() {
			int ai=0;
			while(ai<100){
				ai++;
				deleteContact(count,ai);
			}
		}
	}


}
