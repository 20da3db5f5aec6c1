package mm.purchasesdk;

import java.util.HashMap;

/**
 * STAND-IN for the listener of the carrier (MM) billing SDK, with the callbacks the SDK's
 * PurchaseListener implements.
 */
public interface OnPurchaseListener {
    void onInitFinish(int code);

    void onBillingFinish(int code, HashMap result);

    void onAfterApply();

    void onAfterDownload();

    void onBeforeApply();

    void onBeforeDownload();

    void onQueryFinish(int code, HashMap result);

    void onUnsubscribeFinish(int code);
}
