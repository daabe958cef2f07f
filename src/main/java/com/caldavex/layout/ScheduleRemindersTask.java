package com.caldavex.layout;

final class ScheduleRemindersTask implements Runnable {

	final MainActivity activity;

	ScheduleRemindersTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Lays every upcoming reminder again, on whatever thread executes this Runnable.
		activity.scheduleAllReminders();
	}
}
