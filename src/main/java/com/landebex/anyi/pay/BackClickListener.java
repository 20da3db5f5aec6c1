/*
 * Handles the back button on the choice view. When no payment is in progress, it marks the dialog
 * busy and posts a CANCELLED message with the text "0#cancel#" to the manager's handler.
 */
package com.landebex.anyi.pay;

import android.view.View;

import com.landebex.anyi.platform.MessageCodes;
import com.landebex.anyi.util.AppUtils;

class BackClickListener implements View.OnClickListener {
	final PayDialog dialog;

	BackClickListener(PayDialog host) {
		dialog = host;
	}

	@Override
	public void onClick(View v) {
		AppUtils.logMessage("I'm back click!");
		if (dialog.busy.get()) {
			AppUtils.showToast(v.getContext(), MessageCodes.getMessage(v.getContext(), 0x00040001));
		} else {
			// Marking the dialog busy makes the other buttons refuse taps while the cancellation
			// is being handled.
			dialog.busy.set(true);
			AppUtils.sendHandlerMessage(dialog.manager.handler,
					PayHandler.CANCELLED, "0#cancel#");
		}
	}

}
