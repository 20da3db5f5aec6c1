package com.landebex.anyi.pay.base64;

import android.app.Activity;
import android.os.Handler;

import com.alipay.client.AlipayClient;
import com.landebex.anyi.model.OrderItem;
import com.landebex.anyi.util.AppUtils;

/**
 * Pays an order with the Alipay client off the UI thread. The handler always hears the outcome:
 * 11 when paid, 9 otherwise, so the pay dialog is never left busy.
 */
public class AlipayPayer {
	public static void pay(final OrderItem order, final Activity activity, final Handler handler) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean paid = false;
				try {
					paid = new AlipayClient(activity).pay(order.getOrderId(), order.getItemSubject(), order.getAmount());
				} catch (Exception e) {
					e.printStackTrace();
				}
				AppUtils.sendHandlerMessage(handler, paid ? 11 : 9, order.getOrderId());
			}
		}).start();
	}
}
