package com.tenpay.android.service;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * STAND-IN for the outside download dialog that fetches an update: a plain dialog that shows the
 * address it is given and downloads nothing.
 */
public class DownloadDialog extends AlertDialog {
    public DownloadDialog(Activity activity, String url) {
        super(activity);
        setMessage(url);
    }
}
