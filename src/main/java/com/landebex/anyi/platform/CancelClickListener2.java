package com.landebex.anyi.platform;

import android.content.DialogInterface;

class CancelClickListener2 implements DialogInterface.OnClickListener {
	CancelClickListener2(PlatformManager owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	final PlatformManager owner;
}
