/*
 * Handles the confirm button of the update prompt: it dismisses the prompt, then opens a download
 * dialog for the captured url on the activity it was built with.
 */
package com.landebex.anyi.platform;

import android.app.Activity;
import android.content.DialogInterface;

import com.tenpay.android.service.DownloadDialog;

class DownloadClickListener implements DialogInterface.OnClickListener {
	DownloadClickListener(PlatformManager owner, Activity activity, String url) {
		this.owner = owner;
		this.activity = activity;
		this.url = url;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		new DownloadDialog(activity, url).show();
	}
	
	final PlatformManager owner;
	final Activity activity;
	final String url;
}
