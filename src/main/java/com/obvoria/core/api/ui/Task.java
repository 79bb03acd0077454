/*
 * One step of a Job, typed by TaskType, that keeps a reference to the job owning it and may hold
 * nested tasks; Job.executeJob calls executeTask for each task in order.
 */
package com.obvoria.core.api.ui;

import java.util.List;

class Task{
	public TaskType jobType;
	public String status;
	public List<Task> tasks;
	public int id;

	public enum TaskType {
		UPLOAD, DOWNLOAD, PAUSE, RESUME, STOP, REFRESH, ZIP, ENCRYPT, DECRYPT, PREPARE, 
		SPLIT
	};
	
	private boolean hasListener;
	private Job parentJob;
	
	public Task(Job parentJob) {
		this.parentJob = parentJob;
	}
	
	public void executeTask() {

	}

}
