package com.obvoria.core.utils;

/**
 * Callback for showing and hiding a wait indicator around a long-running task.
 */

public interface IWait
{
	
	/**
	 * Shows the indicator; stopWaiting hides it when the task ends.
	 */
	public void startWaiting();
	public void stopWaiting();
}
