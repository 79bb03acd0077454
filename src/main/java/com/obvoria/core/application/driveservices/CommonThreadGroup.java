/*
 * Keeps one static ThreadGroup, named with a random suffix, as the parent group for the project's
 * threads. getParentGroup builds a new group when the current one is null or destroyed, so after
 * stopThreadGroup the next call returns a fresh group.
 */
package com.obvoria.core.application.driveservices;

public class CommonThreadGroup {

	private static final CommonThreadGroup commonThreadGroup = new CommonThreadGroup();
	private static ThreadGroup parentGroup = new ThreadGroup("Parent ThreadGroup" + Math.random());
	
	// Returns parent thread group for the entire project.
	public static ThreadGroup getParentGroup(){	
		
		if(parentGroup == null || parentGroup.isDestroyed())
			parentGroup = new ThreadGroup("Parent ThreadGroup" + Math.random());
		
		return parentGroup;
	}
	
	private CommonThreadGroup(){
	
	}
	
	public static void stopThreadGroup() throws InterruptedException{

		if(!parentGroup.isDestroyed())
		parentGroup.destroy();

	}
	
	public static CommonThreadGroup getCommonThreadGroup(){
		return commonThreadGroup;
	}
}
