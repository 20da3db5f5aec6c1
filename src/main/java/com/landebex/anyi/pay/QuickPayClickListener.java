/*
 * Handles the card-pay button by switching the dialog to its card form; showFormView refuses while
 * a payment is busy.
 */
package com.landebex.anyi.pay;

import android.view.View;

import com.landebex.anyi.util.AppUtils;

class QuickPayClickListener implements View.OnClickListener {
	final PayDialog dialog;

	QuickPayClickListener(PayDialog host) {
		dialog = host;
	}

	@Override
	public void onClick(View v) {
		AppUtils.logMessage("I'm qckpay click!");
		dialog.showFormView(v.getContext());
	}
}
