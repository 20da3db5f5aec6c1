/*
 * Dialog button listener that closes its dialog, whichever button was pressed.
 */
package com.landebex.anyi.platform;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	DismissClickListener(PlatformManager owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	final PlatformManager owner;
}
