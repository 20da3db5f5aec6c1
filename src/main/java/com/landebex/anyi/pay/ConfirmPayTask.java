/*
 * Posts a prebuilt confirm body once. On state code 0 it removes the order, by its id, from both
 * the persistent store and the in-memory map.
 */
package com.landebex.anyi.pay;

import android.text.TextUtils;

import com.landebex.anyi.model.OrderItem;
import com.landebex.anyi.util.AppUtils;
import com.landebex.anyi.util.PayTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells the server that the game delivered the item of a paid order; once acknowledged the order
 * is forgotten.
 */
class ConfirmPayTask extends PayTask {
	final PayManager manager;
	final String query;
	final OrderItem order;

	ConfirmPayTask(PayManager owner, String query, OrderItem order) {
		manager = owner;
		this.query = query;
		this.order = order;
	}

	@Override
	public void execute() {
		String response = AppUtils.httpRequest("http://billing.example/v5/pay/confirmorder.php", "POST", query,
				"application/json;charset=utf-8");
		// An empty response leaves the order in both places.
		if (!TextUtils.isEmpty(response)) {
			try {
				// A missing state or code node throws, and is only logged, just like a non-zero
				// code.
				if (new JSONObject(response).getJSONObject("state").getInt("code") == 0) {
					manager.orderStore.delete(order.getOrderId());
					manager.orders.remove(order.getOrderId());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
