/*
 * Listens for a broadcast. When one arrives within the first minute of the day by the device's
 * local time, it asks the platform to report the scene, passing null and false. Broadcasts at any
 * other time are ignored.
 */
package com.landebex.anyi.platform;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

class MidnightReceiver extends BroadcastReceiver {

    final PlatformManager platform;

    MidnightReceiver(PlatformManager platformmanager){
        super();
        platform = platformmanager;
    }

    @Override
    public void onReceive(Context context, Intent intent){
        Calendar calendar = Calendar.getInstance();
        // Only a broadcast that arrives during minute 00:00 triggers the report.
        if(calendar.get(Calendar.HOUR_OF_DAY) == 0 && calendar.get(Calendar.MINUTE) == 0)
            platform.reportScene(null, false);
    }
}
