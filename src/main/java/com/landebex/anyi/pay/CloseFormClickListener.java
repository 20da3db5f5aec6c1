package com.landebex.anyi.pay;

import android.view.View;

import com.landebex.anyi.util.AppUtils;

/**
 * On the card form's close icon: back to the list of pay methods.
 */
class CloseFormClickListener implements View.OnClickListener {
	final PayDialog dialog;

	CloseFormClickListener(PayDialog host) {
		dialog = host;
	}

	@Override
	public void onClick(View v) {
		AppUtils.logMessage("I'm form close click!");
		dialog.showChoiceView(v.getContext());
	}
}
