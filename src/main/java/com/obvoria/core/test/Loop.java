/*
 * Starts two threads that each print a fixed line forever; neither ever returns, so the process
 * keeps running and their output interleaves.
 */
package com.obvoria.core.test;

public class Loop {
	
	
	public static void whileLoop(){
	  while (true) {
		  System.out.println("=========thread 1================");
	}
	}
	
	public static void whileLooop(){
		  while (true) {
			  System.out.println("=========thread 2================");
			  
		}
		}

	public static void main(String[] args) {
		Loop loop = new Loop();
	  Thread thd=new Thread(loop.new Thread1());
	  // 5 equals Thread.NORM_PRIORITY.
	  thd.setPriority(5);
	  thd.start();
	  Thread thd2=new Thread(loop.new Thread2());
	  
	  thd2.start();

	}

	public class Thread1 implements Runnable {
		@Override
		public void run() {
			whileLooop();
		}

	}

	public class Thread2 implements Runnable {
		@Override
		public void run() {
			whileLoop();
		}

	}

}
