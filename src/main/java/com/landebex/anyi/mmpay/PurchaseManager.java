/*
 * Wraps the purchase SDK singleton: the constructor reads an app id and alias from string
 * resources and starts asynchronous init, whose listener later sets initialized, and placeOrder
 * starts a purchase for one order. canPay is the only check here that init finished successfully,
 * so it is the guard before placeOrder.
 */
package com.landebex.anyi.mmpay;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.landebex.anyi.model.OrderItem;
import com.landebex.anyi.platform.PlatformManager;

import mm.purchasesdk.Purchase;

public class PurchaseManager {
	boolean initialized = false;
	Purchase purchase = null;

	public PurchaseManager(Context context) {
		String stringId;
		String stringAlias;
		try {
			// getIdentifier returns 0 for a missing resource, and getString(0) then throws, which
			// is caught below and returns before purchase is assigned.
			int id = context.getResources().getIdentifier("anyi_sms_id", "string", context.getPackageName());
			int alias = context.getResources().getIdentifier("anyi_sms_alias", "string", context.getPackageName());
			stringId = context.getString(id);
			stringAlias = context.getString(alias);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		// Only reached when both strings were found; otherwise purchase remains null.
		purchase = Purchase.getInstance();
		try {
			purchase.setAppInfo(stringId, stringAlias);
			purchase.init(context, new PurchaseListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void placeOrder(PlatformManager platform, OrderItem item, Handler handler) {
		// Quantity is fixed at 1, the order id travels as "orderid=<id>", and a fresh listener
		// carries this call's handler for the billing result.
		purchase.order(platform.getActivity(), item.getMMPayCode(), 1, "orderid=" + item.getOrderId(), false, new PurchaseListener(this, handler));
	}

	public boolean canPay(OrderItem item) {
		return initialized && !TextUtils.isEmpty(item.getMMPayCode());
	}
}
