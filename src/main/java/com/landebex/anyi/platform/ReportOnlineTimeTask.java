package com.landebex.anyi.platform;

import com.landebex.anyi.util.AppUtils;

class ReportOnlineTimeTask implements Runnable{

    final PlatformManager platform;
    final String payload;
    final boolean endSession;

    ReportOnlineTimeTask(PlatformManager paramPlatformManager, String paramString, boolean paramBoolean){
        platform = paramPlatformManager;
        payload = paramString;
        endSession = paramBoolean;
    }

    /**
     * At session end the listener receives 8000 before notifier is cleared, so that last message
     * still goes out.
     */
    @Override
    public void run(){
        AppUtils.httpRequest((new StringBuilder("https://")).append("reports.example/v5/report/reportonlinetime.php").toString(), "POST", payload, (new StringBuilder("application/")).append("json;charset=utf-8").toString());
        if(endSession){
            platform.notifyListener(8, 8000, "");
            platform.notifier = null;
        }
    }
}
