package anyplatform.lib;

import android.app.Activity;

import com.landebex.anyi.model.Item;
import com.landebex.anyi.model.Notification;
import com.landebex.anyi.model.OrderItem;
import com.landebex.anyi.platform.AnyiCenter;
import com.landebex.anyi.storage.OrderConfirmer;

import jp.obdelor.a12008920.Define;
import jp.obdelor.a12008920.TowerDefenceJp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's glue to the payment SDK: starts it with the activity, sells the store item
 * Define.g_NetStoreIdx, and turns a paid order into message 10000 for the game with that order's own
 * item in Define.g_PaidStoreIdx (then confirms the order), and a newer version into the SDK's update
 * dialog. The SDK calls back from worker threads, so the callbacks only post to the UI thread.
 */
public class ChaPurchase {
    /* 결제 플랫폼이 준 게임 번호와 키 */
    static final String APP_ID = "12008920";
    static final String APP_KEY = "a12008920";
    /* 이동 (MM) 결제 코드: 통신사가 상품 0-6 마다 준다 (MM 앱 번호 anyi_sms_id + 순번) */
    static final String[] MM_PAY_CODE = { "30000000000001", "30000000000002", "30000000000003", "30000000000004",
            "30000000000005", "30000000000006", "30000000000007" };

    Activity mActivity;
    AnyiCenter mCenter;

    final Notification mNotification = new Notification() {
        public void notifyMessage(int type, final int code, final String info) {
            mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    if (code == 6000) {
                        Define.g_PaidStoreIdx = paidItem(info);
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

    /**
     * The store item of the paid order, from the SDK's order store; -1 when it holds no such order.
     */
    int paidItem(String orderId) {
        OrderConfirmer store = new OrderConfirmer(mActivity);
        try {
            for (Object o : store.loadAll())
                if (orderId.equals(((OrderItem) o).getOrderId())) return Integer.parseInt(((OrderItem) o).getItemId());
            return -1;
        } finally {
            store.close();
        }
    }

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
            public String getMMPayCode() { return MM_PAY_CODE[idx]; }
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
