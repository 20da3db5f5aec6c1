package com.landebex.anyi.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * The platform's background service; it keeps the process alive while the SDK runs and offers no
 * binding.
 */
public class AnyiService extends Service {
	public static void startDaemon(Context context) {
		context.startService(new Intent(context, AnyiService.class));
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}
}
