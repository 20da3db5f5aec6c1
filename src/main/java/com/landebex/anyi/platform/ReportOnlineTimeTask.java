/*
 * Posts the JSON payload to the online-time report endpoint on whatever thread runs it. The
 * response is not read. When endSession is set, it then sends the platform listener type 8, code
 * 8000, and clears the platform's notifier.
 */
package com.landebex.anyi.platform;

import com.landebex.anyi.util.AppUtils;

class ReportOnlineTimeTask implements Runnable{

    final PlatformManager platform;
    final String payload;
    final boolean endSession;

    ReportOnlineTimeTask(PlatformManager platformmanager, String payload, boolean endSession){
        platform = platformmanager;
        this.payload = payload;
        this.endSession = endSession;
    }

    @Override
    public void run(){
        AppUtils.httpRequest("https://reports.example/v5/report/reportonlinetime.php", "POST", payload, "application/json;charset=utf-8");
        if(endSession){
            platform.notifyListener(8, 8000, "");
            platform.notifier = null;
        }
    }
}
