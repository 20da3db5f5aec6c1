/*
 * Handles a tap on the Alipay button of a PayDialog. Unless that dialog's shared busy flag is
 * already set, it sets the flag and passes the current order, the activity and the manager's
 * result handler to AlipayPayer.pay.
 */
package com.landebex.anyi.pay;

import android.view.View;

import com.landebex.anyi.pay.base64.AlipayPayer;
import com.landebex.anyi.platform.MessageCodes;
import com.landebex.anyi.util.AppUtils;

class AlipayClickListener implements View.OnClickListener {
	final PayDialog dialog;

	AlipayClickListener(PayDialog host) {
		dialog = host;
	}

	@Override
	public void onClick(View v) {
		AppUtils.logMessage("I'm alipay click!");
		if (dialog.busy.get()) {
			AppUtils.showToast(v.getContext(),
					MessageCodes.getMessage(v.getContext(),
							0x00040001));
		} else {
			// The flag is set before the payment starts, so a repeated tap gets the toast instead
			// of starting a second payment.
			dialog.busy.set(true);
			AlipayPayer
					.pay(dialog.manager.order, dialog.host.getActivity(),
							dialog.manager.handler);
		}
	}
}
