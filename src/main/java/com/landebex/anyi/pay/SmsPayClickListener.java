/*
 * Handles the SMS pay button by calling PayDialog.payBySms, which checks busy and sends the
 * order's first SMS entry.
 */
package com.landebex.anyi.pay;

import android.view.View;

import com.landebex.anyi.util.AppUtils;

class SmsPayClickListener implements View.OnClickListener {
	final PayDialog dialog;

	SmsPayClickListener(PayDialog host) {
		dialog = host;
	}

	@Override
	public void onClick(View v) {
		AppUtils.logMessage("I'm smsPay click!");
		dialog.payBySms(v.getContext());
	}
}
