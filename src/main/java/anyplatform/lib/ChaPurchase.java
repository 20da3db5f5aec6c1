package anyplatform.lib;

import android.app.Activity;

import com.landebex.anyi.model.Item;
import com.landebex.anyi.model.Notification;
import com.landebex.anyi.platform.AnyiCenter;

import jp.obdelor.a12008920.Define;
import jp.obdelor.a12008920.TowerDefenceJp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's glue to the payment SDK: starts it with the activity, sells the store item
 * Define.g_NetStoreIdx, and turns a paid order into message 10000 for the game (then confirms the
 * order), and a newer version into the SDK's update dialog. The SDK calls back from worker
 * threads, so the callbacks only post to the UI thread.
 */
public class ChaPurchase {
    /* 결제 플랫폼이 준 게임 번호와 키 */
    static final String APP_ID = "12008920";
    static final String APP_KEY = "a12008920";

    Activity mActivity;
    AnyiCenter mCenter;

    final Notification mNotification = new Notification() {
        public void notifyMessage(int type, final int code, final String info) {
            mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    if (code == 6000) {
                        TowerDefenceJp.me.purchaseHandler.sendEmptyMessage(10000);
                        mCenter.reportPurchase(mActivity, info);
                    } else if (code == 2000) {
                        try {
                            mCenter.requestSystemUpdate(mActivity, new JSONObject(info).getString("url"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    };

    public void onCreate(Activity activity) {
        mActivity = activity;
        mCenter = AnyiCenter.initialize(activity, APP_ID, APP_KEY, mNotification);
    }

    /**
     * The amount is the store price in fen.
     */
    public void startPurchase(final String itemName) {
        final int idx = Define.g_NetStoreIdx;
        mCenter.startPurchase(mActivity, new Item() {
            public int getItemId() { return idx; }
            public String getItemSubject() { return itemName; }
            public String getImageRes() { return "icon"; }
            public String getCurrencyCode() { return "CNY"; }
            public String getMMPayCode() { return ""; }
            public String getDescription() { return Define.Item_Description[idx]; }
            public int getRoleId() { return 0; }
            public String getRoleName() { return ""; }
            public int getZoneId() { return 0; }
            public String getZoneName() { return ""; }
            public int getLevel() { return 0; }
            public int getMapId() { return 0; }
            public int getAmount() { return Define.Item_Price[idx]; }
        });
    }
}
