/*
 * Thread whose run sleeps for 500 milliseconds and then ends, printing the stack trace if it is
 * interrupted.
 */
package com.obvoria.core.api.util;

public class ProgressThread extends Thread {

	public ProgressListener pl;
	
	@Override
	public void run() {
		try {
			sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
