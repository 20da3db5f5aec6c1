package com.alipay.client;

import android.app.Activity;

/**
 * STAND-IN for the Alipay client that pay.base64.AlipayPayer calls: every payment answers not
 * paid. It charges nothing.
 */
public class AlipayClient {
    public AlipayClient(Activity activity) {
    }

    /** Pays amount (in fen) for the order; true only when paid. */
    public boolean pay(String orderId, String subject, int amount) {
        return false;
    }
}
