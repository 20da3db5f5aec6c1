/*
 * Runnable that lets startServices run the blocking version-check request on a separate thread.
 */
package com.landebex.anyi.platform;

import android.app.Activity;

class VersionCheckTask implements Runnable {
	VersionCheckTask(final PlatformManager manager, final Activity act) {
		owner = manager;
		activity = act;
	}

	public void run() {
		owner.checkVersion(activity);
	}
	final PlatformManager owner;
	final Activity activity;
}
