/*
 * Holds a job of one JobType with its ordered task list; executeJob runs the tasks one after
 * another on the calling thread, recording each in currentTask before running it, and does nothing
 * for a null or empty list.
 */
package com.obvoria.core.api.ui;

import java.util.List;

public class Job {
	public Job(JobType jobType) {
		this.jobType = jobType;
	}
	public JobType jobType;
	public String status;
	public List<Task> tasks;
	public Task currentTask;
	public int id;

	public enum JobType {
		UPLOAD, DOWNLOAD, PAUSE, RESUME, STOP
	};

	public void executeJob() {
		if (tasks != null && !tasks.isEmpty()) {
			for (Task task : tasks) {
				currentTask = task;
				task.executeTask();
			}
		}
	}

}
