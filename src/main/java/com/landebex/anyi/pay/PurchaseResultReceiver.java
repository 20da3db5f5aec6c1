/*
 * Turns the broadcast about a sent pay SMS into a message on the owning manager's handler. The
 * message carries the broadcast's purchase id.
 */
package com.landebex.anyi.pay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.landebex.anyi.util.AppUtils;

/**
 * Hears whether the pay SMS of this package went out ("com.landebex.anyi.sms.sent").
 */
class PurchaseResultReceiver extends BroadcastReceiver {
	final PayManager manager;

	PurchaseResultReceiver(PayManager owner) {
		manager = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A broadcast for another package is dropped without any message, and so is one that
		// arrives while the manager has no handler.
		if (!context.getPackageName().equals(intent.getStringExtra("packageName")) || manager.handler == null) {
			return;
		}
		// Only RESULT_OK counts as sent. Any other result code is reported to the handler as a
		// failed payment.
		AppUtils.sendHandlerMessage(manager.handler,
				getResultCode() == Activity.RESULT_OK ? PayHandler.SMS_SENT : PayHandler.PAY_FAILED,
				intent.getStringExtra("purchaseId"));
	}
}
