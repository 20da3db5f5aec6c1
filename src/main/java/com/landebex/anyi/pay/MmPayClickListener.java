/*
 * Handles the button that pays through the manager's PurchaseManager channel. It rejects taps
 * while busy, shows message code 327684 when canPay fails, and otherwise marks the dialog busy and
 * calls startPay.
 */
package com.landebex.anyi.pay;

import android.view.View;

import com.landebex.anyi.platform.MessageCodes;
import com.landebex.anyi.util.AppUtils;

class MmPayClickListener implements View.OnClickListener {
	final PayDialog dialog;

	MmPayClickListener(PayDialog host) {
		dialog = host;
	}

	@Override
	public void onClick(View v) {
		AppUtils.logMessage("I'm mmPay click!");
		if (dialog.busy.get()) {
			AppUtils.showToast(v.getContext(), MessageCodes.getMessage(v.getContext(), 0x00040001));
		} else {
			// canPay is also false when the channel is null; busy is then left clear, so the user
			// can still pick another method.
			if (!dialog.manager.canPay()) {
				AppUtils.showToast(v.getContext(), MessageCodes.getMessage(v.getContext(),
						327684));
			} else {
				dialog.busy.set(true);
				dialog.manager.startPay();
			}
		}
	}

}
