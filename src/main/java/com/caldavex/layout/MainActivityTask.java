package com.caldavex.layout;

final class MainActivityTask implements Runnable {

	final MainActivity activity;

	MainActivityTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Runs the schedule backup on whatever thread executes this Runnable.
		activity.backupScheduleTask();
	}
}
