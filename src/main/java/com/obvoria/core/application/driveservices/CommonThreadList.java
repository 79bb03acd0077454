/*
 * Shared static list of threads. clearThreadList logs how many there are, halts each with
 * Thread.stop and empties the list; setThreadList swaps in the list instance that later calls use.
 */
package com.obvoria.core.application.driveservices;

import com.obvoria.core.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class CommonThreadList {

	private static List<Thread> threadList = new ArrayList<Thread>();

	public static List<Thread> getThreadList() {
		
		return threadList;
	}

	public static void setThreadList(List<Thread> threadList) {
		CommonThreadList.threadList = threadList;
	}
	
	public static void clearThreadList(){
		Log.write("Total Threads :" + threadList.size());
		
		for(Thread thread : threadList){
			thread.stop();
		}
			
		threadList.clear();
	}
	
}
