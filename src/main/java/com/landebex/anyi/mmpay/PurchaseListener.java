/*
 * Purchase SDK callback that records successful initialization on its PurchaseManager and turns
 * billing results into Handler messages; all other callbacks do nothing.
 */
package com.landebex.anyi.mmpay;

import android.os.Handler;

import com.landebex.anyi.util.AppUtils;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;

class PurchaseListener implements OnPurchaseListener {
	final PurchaseManager manager;
	/**
	 * Stays null for the listener given to init; only onBillingFinish reads it.
	 */
	Handler handler = null;

	PurchaseListener(PurchaseManager m) {
		manager = m;
	}

	PurchaseListener(PurchaseManager m, Handler h) {
		manager = m;
		handler = h;
	}

	@Override
	public void onInitFinish(int code) {
		if (code == 100) {
			// Only code 100 sets the flag and nothing here clears it, so a failed init leaves
			// canPay returning false.
			manager.initialized = true;
		}
		AppUtils.logMessage("MM Purchase: onInitFinish:" + code);
	}

	@Override
	public void onBillingFinish(int code, HashMap arg1) {
		AppUtils.logMessage("MM Purchase: onBillingFinish:" + code);
		// Codes 102 and 104 both send message 8; every other code, including unlisted ones, sends
		// 9.
		if (code == 102 || code == 104) {
			AppUtils.sendHandlerMessage(handler, 8, "");
		} else {
			AppUtils.sendHandlerMessage(handler, 9, "");
		}
	}

	@Override public void onAfterApply() {}
	@Override public void onAfterDownload() {}
	@Override public void onBeforeApply() {}
	@Override public void onBeforeDownload() {}
	@Override public void onQueryFinish(int arg0, HashMap arg1) {}
	@Override public void onUnsubscribeFinish(int arg0) {}
}
