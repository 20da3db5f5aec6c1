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
        // Fields 11 and 12 are HOUR_OF_DAY and MINUTE, so only a broadcast that arrives during
        // minute 00:00 triggers the report.
        if(calendar.get(11) == 0 && calendar.get(12) == 0)
            platform.reportScene(null, false);
    }
}
