/*
 * Posts a form-encoded body to a URL and reports the result to a Handler: message 6 when any
 * non-empty response text comes back, message 9 otherwise.
 */
package com.landebex.anyi.cardpay;

import android.os.Handler;
import android.text.TextUtils;

import com.landebex.anyi.util.AppUtils;

final class PayRequestTask implements Runnable {
	final Handler handler;
	final String url;
	final String body;

	PayRequestTask(String requestUrl, String requestBody, Handler h) {
		url = requestUrl;
		body = requestBody;
		handler = h;
	}

	@Override
	public void run() {
		String resp = AppUtils.httpRequest(url, "POST", body, "application/x-www-form-urlencoded;charset=utf-8");
		// Any non-empty body counts as success; its content is not parsed. A null from
		// httpRequest, returned on an I/O error or non-success status, leads to 9.
		if (!TextUtils.isEmpty(resp)) {
			AppUtils.logMessage(resp);
			AppUtils.sendHandlerMessage(handler, 6, "");
		} else {
			AppUtils.sendHandlerMessage(handler, 9, "");
		}
	}
}
