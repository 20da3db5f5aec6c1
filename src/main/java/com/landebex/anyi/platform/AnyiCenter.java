/*
 * Serves as the single entry point for the host app. initialize builds one shared center whose
 * PlatformManager is created and started, and the other calls forward purchase, order query,
 * update and resume requests to that manager. Initialization reports through the Notification with
 * type 1: code 1000 on success and 1001 on failure. A failed start leaves instance null, so a
 * later call tries again.
 */
package com.landebex.anyi.platform;

import android.app.Activity;

import com.landebex.anyi.model.FinalSceneInfo;
import com.landebex.anyi.model.Item;
import com.landebex.anyi.model.Notification;
import com.landebex.anyi.util.AppUtils;

public class AnyiCenter{

    static AnyiCenter instance = null;
    PlatformManager platform;

    /**
     * Any failure while building or starting the platform closes the scene with the force flag
     * true and is rethrown as a plain Exception, which initialize turns into code 1001.
     */
    private AnyiCenter(Activity activity, String appId, String appKey, Notification notification) throws Exception{
        platform = null;
        try{
            platform = new PlatformManager(activity, appId, appKey, notification);
            platform.startServices(activity);
        }catch(Exception e){
            e.printStackTrace();
            AppUtils.logMessage("alalalala error :" + platform);
            platform.closeScene(activity, null, true);
            throw new Exception("AnyiPlatform initialize error!");
        }
    }

    /**
     * Clearing instance lets the next initialize call build a fresh center. Without a scene the
     * platform only answers 8001 and keeps running.
     */
    public void destroy(Activity activity, FinalSceneInfo userdata){
        platform.closeScene(activity, userdata, false);
        if(userdata == null)
            return;
        platform = null;
        instance = null;
    }

    public static AnyiCenter initialize(Activity activity, String appId, String appKey, Notification notification){
        // Once an instance exists, later calls return it unchanged, ignore the new arguments and
        // send no notification.
        if(instance == null){
            try{
                instance = new AnyiCenter(activity, appId, appKey, notification);
                if(notification != null)
                    notification.notifyMessage(1, 1000, "");
            }catch(Exception e){
                instance = null;
                if(notification != null)
                    notification.notifyMessage(1, 1001, "");
            }
        }
        return instance;
    }

    public void reportPurchase(Activity activity, String orderId){
        platform.queryOrder(activity, orderId);
    }

    public void requestSystemUpdate(Activity activity, String url){
        platform.showUpdateDialog(activity, url);
    }

    public void setDebug(boolean debug, Activity activity){
        platform.onResume(activity);
    }

    public void startPurchase(Activity activity, Item item){
        platform.pay(activity, item);
    }
}
