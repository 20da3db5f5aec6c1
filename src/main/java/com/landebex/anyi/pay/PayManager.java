/*
 * Coordinates purchases for the platform host. The constructor reads the last pay type from
 * preferences, registers a receiver for the SMS-sent broadcast that PayDialog.sendSms emits, and
 * reloads stored orders, scheduling a check or a confirmation for each. pay creates the current
 * order and its PayDialog and starts a PayCheckTask thread; prepay asks the billing server for an
 * order id and SMS pay data. Results come back through handler, a PayHandler bound to this
 * manager, and release unregisters the receiver and closes the order store.
 */
package com.landebex.anyi.pay;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import com.landebex.anyi.model.Item;
import com.landebex.anyi.model.OrderItem;
import com.landebex.anyi.mmpay.PurchaseManager;
import com.landebex.anyi.platform.PlatformManager;
import com.landebex.anyi.storage.OrderConfirmer;
import com.landebex.anyi.util.AppUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayManager {
	/**
	 * Holds orders keyed by order id. loadOrders fills it, and queryOrder and confirmOrder read
	 * from it.
	 */
	HashMap orders = new HashMap();
	OrderItem order = null;
	PlatformManager host = null;
	int lastPayType = -1;
	boolean busy = false;

	PurchaseResultReceiver smsReceiver = null;
	PayDialog dialog = null;
	OrderConfirmer orderStore = null;
	PurchaseManager channel = null;
	long lastSmsTime = 0;
	Handler handler = new PayHandler(this);

	/**
	 * Card type acts as a status here. Status 0 gets a scheduled check; 1 and 2 go to
	 * confirmOrder, which acts only on 1. Orders without an id are logged and skipped.
	 */
	private void loadOrders() {
		ArrayList list = orderStore.loadAll();
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				OrderItem one = (OrderItem) list.get(i);
				AppUtils.logMessage("Id:" + one.getOrderId() + "\tstatus:"
						+ one.getCardType());
				if (!TextUtils.isEmpty(one.getOrderId())) {
					orders.put(one.getOrderId(), one);
					// stagger the checks of stored orders by 5 seconds each
					int delay = (i + 1) * 5 * 1000;
					// Example: the third stored order (i = 2) gets an initial delay of 15000 ms
					// and a period argument of 10000.
					if (one.getCardType() == 0) {
						scheduleCheck(one, delay,
								10000);
					} else if (one.getCardType() == 1) {
						confirmOrder(one.getOrderId());
					} else if (one.getCardType() == 2) {
						confirmOrder(one.getOrderId());
					}
				}
			}
		}
	}

	public PayManager(PlatformManager host) {
		this.host = host;
		SharedPreferences preferences = host.getActivity().getSharedPreferences(
				"lastpaytype", Context.MODE_PRIVATE);
		lastPayType = preferences.getInt("lastpaytype",
				-1);

		if (smsReceiver == null) {
			smsReceiver = new PurchaseResultReceiver(this);
			IntentFilter intentFilter = new IntentFilter(
					"com.landebex.anyi.sms.sent");
			host.getActivity().registerReceiver(smsReceiver, intentFilter);
		}

		orderStore = new OrderConfirmer(host.getActivity());
		// Orders are loaded only after orderStore exists, because loadOrders and confirmOrder both
		// use it.
		loadOrders();
		channel = new PurchaseManager(host.getActivity());
		lastSmsTime = new Date().getTime() - 30 * 1000;
	}

	final void scheduleCheck(OrderItem order, int initDelay, int period) {
		String query = OrderIdFormatter.buildQuery(order.getOrderId(),
				order.getPayChannel(), host.getAppInfo());
		host.runTask(new DelayedCheckTask(this, initDelay, period, query, order));
	}

	/**
	 * Builds a type-3 query for a stored order and runs PrepayTask on its own thread.
	 */
	final void queryOrder(String orderId) {
		OrderItem item = (OrderItem) orders.get(orderId);
		String query = OrderIdFormatter.buildQuery(3,
				item, host.getUserInfo(), host.getAppInfo(),
				host.getDeviceInfo(), host.getActivity());
		Thread task = new Thread(new PrepayTask(this, query, orderId, item));
		task.start();
	}

	/**
	 * Returns true only when the response parses, state.code is 0 and state.orderid is non-empty.
	 * The order then receives that id, the data array as SMS pay data when the array is non-empty,
	 * and needsConfirm when smsinfo.forbidsms is 1. A JSON error, such as a missing data key,
	 * returns false even if the id was already set.
	 */
	final boolean prepay() {
		String params = OrderIdFormatter.buildQuery(2, order,
				host.getUserInfo(), host.getAppInfo(), host.getDeviceInfo(),
				host.getActivity());
		String response = AppUtils.httpRequestWithTimeout("http://billing.example/v5/pay/prepay.php", "POST",
				params, "application/json;charset=utf-8", 15 * 1000);
		boolean r = false;
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject data = new JSONObject(response);
				JSONObject state = data.getJSONObject("state");
				int code = state.getInt("code");
				if (code == 0) {
					String orderid = state.getString("orderid");
					if (!TextUtils.isEmpty(orderid)) {
						order.setOrderId(orderid);
						JSONArray smsPayData = data.getJSONArray("data");
						if (smsPayData != null && smsPayData.length() > 0) {
							order.setSmsPayData(smsPayData.toString());
						}
						if (!data.isNull("smsinfo")) {
							JSONObject sms = data.getJSONObject("smsinfo");
							int forbidsms = sms.getInt("forbidsms");
							if (forbidsms == 1) {
								order.setNeedsConfirm(true);
							}
						}
						r = true;
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return r;
	}

	/**
	 * Each field is set to null after it is released, so a repeated call skips it.
	 */
	public void release() {
		if (handler != null) {
		}
		handler = null;
		if (smsReceiver != null) {
			host.getActivity().unregisterReceiver(smsReceiver);
			smsReceiver = null;
		}
		if (orderStore != null) {
			orderStore.close();
			orderStore = null;
		}
	}

	/**
	 * Replaces any previous current order and dialog; PayCheckTask runs on a new thread.
	 */
	public void pay(Item item) {
		order = new OrderItem(item);
		dialog = new PayDialog(host, this);
		dialog.show();
		new Thread(new PayCheckTask(this)).start();
	}

	/**
	 * Only status-1 orders move to status 2. The change is saved before ConfirmPayTask runs, so a
	 * later call for the same id does nothing.
	 */
	public void confirmOrder(String orderId) {
		if (!TextUtils.isEmpty(orderId)) {
			OrderItem order = (OrderItem) orders.get(orderId);
			if (order != null && order.getCardType() == 1) {
				order.setCardType(2);
				orderStore.update(order);
				String query = OrderIdFormatter.buildQuery(
						4, order, host.getUserInfo(),
						host.getAppInfo(), host.getDeviceInfo(),
						host.getActivity());
				host.runTask(new ConfirmPayTask(this, query, order));
			}
		}
	}

	protected boolean canPay() {
		return channel != null && channel.canPay(order);
	}

	/**
	 * channel is used without a null check, so this relies on canPay having returned true first.
	 */
	protected void startPay() {
		channel.placeOrder(host, order, handler);
	}
}
