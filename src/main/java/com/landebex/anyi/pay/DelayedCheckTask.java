package com.landebex.anyi.pay;

import android.text.TextUtils;

import com.landebex.anyi.model.OrderItem;
import com.landebex.anyi.util.AppUtils;
import com.landebex.anyi.util.PayTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Polls the status of a paid order: first after initDelay, then every period, until the server
 * answers paid or the platform stops.
 */
class DelayedCheckTask extends PayTask {
	final PayManager manager;
	final int initDelay;
	final int period;
	final String query;
	final OrderItem order;

	DelayedCheckTask(PayManager owner, int initDelayMs, int periodMs, String query, OrderItem order) {
		manager = owner;
		initDelay = initDelayMs;
		period = periodMs;
		this.query = query;
		this.order = order;
	}

	@Override
	public void execute() {
		try {
			Thread.sleep(initDelay);
			while (isEnabled() && !checkPaid(manager, query, order)) {
				Thread.sleep(period);
			}
		} catch (InterruptedException e) {
			// the platform stopped
		}
	}

	/**
	 * Posts the status query. When the server answers paid (paystatus 1) the order becomes status
	 * 1, is stored, and the game hears 6000 with the order id, so it can grant the item and call
	 * reportPurchase.
	 */
	static boolean checkPaid(PayManager manager, String query, OrderItem order) {
		String response = AppUtils.httpRequest("http://billing.example/v5/pay/queryorder.php", "POST", query,
				"application/json;charset=utf-8");
		if (TextUtils.isEmpty(response)) {
			return false;
		}
		try {
			JSONObject root = new JSONObject(response);
			if (root.getJSONObject("state").getInt("code") != 0
					|| root.getJSONObject("data").getInt("paystatus") != 1) {
				return false;
			}
		} catch (JSONException e) {
			return false;
		}
		order.setCardType(1);
		manager.orderStore.update(order);
		manager.host.notifyListener(6, 6000, order.getOrderId());
		return true;
	}
}
