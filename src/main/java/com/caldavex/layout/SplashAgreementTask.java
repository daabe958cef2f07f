/*
 * Chooses where the splash screen goes when run: the main screen once Is_Accept_Agreement is set,
 * otherwise the agreement screen.
 */
package com.caldavex.layout;

final class SplashAgreementTask implements Runnable {
	final SplashActivity activity;

	SplashAgreementTask(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (activity.appPreferences.getBoolean("Is_Accept_Agreement")) {
			SplashActivity.openMainScreen(activity);
		} else {
			SplashActivity.openAgreementScreen(activity);
		}
	}
}
