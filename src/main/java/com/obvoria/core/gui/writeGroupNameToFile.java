/*
 * Carries a group name and its contacts string so that AddPeople can write them to file on another
 * thread.
 */
package com.obvoria.core.gui;

class writeGroupNameToFile implements Runnable {
      private String groupName,groupContacts;
      public writeGroupNameToFile(String groupName,String groupContacts){
    	        this.groupName=groupName;
    	        this.groupContacts=groupContacts;
      }
	public void run() {
		// The AddPeople instance is looked up at run time, so one must exist when the task
		// executes.
		AddPeople.getAddPeople().writeGroupNameToFile(groupName, groupContacts);		
	}
}
