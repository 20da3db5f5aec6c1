package com.landebex.anyi.pay;

import com.landebex.anyi.util.AppUtils;

/**
 * Asks the server for an order id off the UI thread, then lets the handler show the pay methods
 * or close the dialog.
 */
class PayCheckTask implements Runnable {
	final PayManager manager;

	PayCheckTask(PayManager owner) {
		manager = owner;
	}

	@Override
	public void run() {
		boolean ok = manager.prepay();
		AppUtils.sendHandlerMessage(manager.handler, ok ? PayHandler.PREPAY_DONE : PayHandler.PREPAY_FAILED, "");
	}
}
