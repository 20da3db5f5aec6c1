/*
 * Background job that sleeps about three seconds, then has the manager send the login log for the
 * captured activity; an interrupted sleep only cuts the wait short.
 */
package com.landebex.anyi.platform;

import android.app.Activity;

class LoginLogTask implements Runnable {
	LoginLogTask(final PlatformManager manager, final Activity act) {
		owner = manager;
		activity = act;
	}
	
	public void run() {
		try {
			Thread.sleep(3000);
		} catch (Exception e) {
		}	
		owner.logLogin(activity);
		
	}
	final PlatformManager owner;
	final Activity activity;
}
