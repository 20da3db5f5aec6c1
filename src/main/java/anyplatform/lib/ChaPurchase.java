package anyplatform.lib;

import android.app.Activity;

/**
 * The game's glue to the payment SDK.
 */
public class ChaPurchase {
    Activity mActivity;

    public void onCreate(Activity activity) {
        mActivity = activity;
    }

    public void startPurchase(String itemName) {
    }
}
