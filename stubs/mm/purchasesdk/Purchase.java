package mm.purchasesdk;

import android.content.Context;

/**
 * STAND-IN for the carrier (MM) billing SDK: init succeeds (100), and every order answers not paid
 * (a code other than the paid 102/104). It bills nothing.
 */
public class Purchase {
    public static final int INIT_OK = 100;
    public static final int ORDER_NOT_PAID = 401;
    private static final Purchase instance = new Purchase();

    public static Purchase getInstance() {
        return instance;
    }

    public void setAppInfo(String appId, String appKey) {
    }

    public void init(Context context, OnPurchaseListener listener) {
        listener.onInitFinish(INIT_OK);
    }

    public void order(Context context, String payCode, int count, String userData, boolean again,
            OnPurchaseListener listener) {
        listener.onBillingFinish(ORDER_NOT_PAID, null);
    }
}
