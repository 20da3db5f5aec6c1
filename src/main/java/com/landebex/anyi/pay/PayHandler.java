package com.landebex.anyi.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.landebex.anyi.model.OrderItem;
import com.landebex.anyi.platform.MessageCodes;
import com.landebex.anyi.util.AppUtils;

import java.util.Date;

/**
 * Results of the pay steps, handled on the UI thread. what: 1 prepay done, 2 prepay failed, 6 card
 * accepted by the gateway, 7 pay SMS sent, 8 MM billing done, 9 pay failed, 10 list closed by the
 * user ("0#cancel#"), 11 Alipay paid. Messages that come after the dialog closed are dropped.
 */
class PayHandler extends Handler {
	static final int PREPAY_DONE = 1;
	static final int PREPAY_FAILED = 2;
	static final int CARD_ACCEPTED = 6;
	static final int SMS_SENT = 7;
	static final int MM_PAID = 8;
	static final int PAY_FAILED = 9;
	static final int CANCELLED = 10;
	static final int ALIPAY_PAID = 11;

	// pay channels, stored with the order and as "lastpaytype"
	static final int CHANNEL_ALIPAY = 1;
	static final int CHANNEL_MM = 2;
	static final int CHANNEL_CARD = 3;
	static final int CHANNEL_SMS = 4;

	final PayManager manager;

	PayHandler(PayManager owner) {
		super(Looper.getMainLooper());
		manager = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		PayDialog dialog = manager.dialog;
		if (dialog == null) {
			return;
		}
		switch (msg.what) {
		case PREPAY_DONE:
			dialog.showPayChoices();
			break;
		case PREPAY_FAILED:
			AppUtils.showToast(dialog.getContext(), MessageCodes.getMessage(dialog.getContext(), 0x00050005));
			dialog.resetPayState();
			break;
		case PAY_FAILED:
			AppUtils.showToast(dialog.getContext(), MessageCodes.getMessage(dialog.getContext(), 0x00070001));
			dialog.resetPayState();
			break;
		case CANCELLED:
			dialog.dismiss();
			break;
		case CARD_ACCEPTED:
			submitted(dialog, CHANNEL_CARD);
			break;
		case SMS_SENT:
			submitted(dialog, CHANNEL_SMS);
			break;
		case MM_PAID:
			submitted(dialog, CHANNEL_MM);
			break;
		case ALIPAY_PAID:
			submitted(dialog, CHANNEL_ALIPAY);
			break;
		}
	}

	/**
	 * The user has paid: the order is stored as status 0 and checked with the server until it
	 * confirms the payment, and the dialog closes without 6001.
	 */
	private void submitted(PayDialog dialog, int payChannel) {
		OrderItem order = manager.order;
		order.setPayChannel(payChannel);
		order.setPaidTime(new Date().getTime());
		order.setCardType(0);
		manager.orderStore.save(order);
		manager.orders.put(order.getOrderId(), order);
		manager.scheduleCheck(order, 5000, 10000);
		manager.lastPayType = payChannel;
		dialog.getContext().getSharedPreferences("lastpaytype", Context.MODE_PRIVATE).edit()
				.putInt("lastpaytype", payChannel).commit();
		dialog.finishPay();
	}
}
