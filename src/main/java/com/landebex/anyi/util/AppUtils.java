/*
 * Shared helpers for the payment code: carrier detection from the IMSI, time formatting, a
 * blocking HTTP request, toasts, Handler messages, a network check and SMS sending.
 * httpRequestWithTimeout is the core of the network path; it returns the body only for a success
 * status and null on an I/O failure, so null signals failure to callers. It blocks the calling
 * thread, which is why PayRequestTask calls it from its own thread.
 */
package com.landebex.anyi.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.landebex.anyi.http.HttpBody;
import com.landebex.anyi.http.HttpRequest;
import com.landebex.anyi.http.HttpResponse;
import com.landebex.anyi.http.HttpStatus;
import com.landebex.anyi.model.DeviceInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AppUtils {
	/**
	 * Maps the IMSI prefix to carrier code 1, 2 or 3; null device info, an empty IMSI or an
	 * unmatched prefix gives -1. E.g. an IMSI starting "46006" returns 2.
	 */
	public static int getOperatorType(DeviceInfo deviceInfo) {
		if (deviceInfo != null) {
			String imsi = deviceInfo.getImsi();
			if (!TextUtils.isEmpty(imsi)) {
				if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")) {  //China Mobile
					return 1;
				} else if (imsi.startsWith("46001") || imsi.startsWith("46006")) { //China Unicom
					return 2;
				} else if (imsi.startsWith("46003")) { //China Telecom
					return 3;
				}
			}
		}
		return -1;
	}

	public static String currentTimeString() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return dateFormat.format(new Date());
	}

	/**
	 * timestamp is epoch milliseconds, as java.util.Date expects, and is formatted in the device's
	 * default time zone.
	 */
	public static String formatTimestamp(long timestamp) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(timestamp));
	}

	public static String httpRequest(String requestUrl, String method, String content, String contentType) {
		// A timeout of 0 skips setTimeout, leaving HttpRequest's own defaults.
		return httpRequestWithTimeout(requestUrl, method, content, contentType, 0);
	}

	public static String httpRequestWithTimeout(String reqUrl, String method, String content, String contentType, int timeoutMs) {
		String result = null;
		try {
			HttpRequest request = new HttpRequest(method, reqUrl);
			if (timeoutMs > 0) {
				// Passes the full value and 30% of it, e.g. 10000 gives (10000, 3000).
				request.setTimeout(timeoutMs, (int)(timeoutMs * 0.3f));
			}
			// Only POST gets a body; for other methods content and contentType are ignored. method
			// must be non-null since equals is called on it.
			if (method.equals("POST")) {
				HttpBody requestBody = new HttpBody(content);
				requestBody.setContentType(contentType);
				request.setBody(requestBody);
			}

			HttpResponse response = request.execute();
			StringBuffer buffer = new StringBuffer();
			try {
				// Line breaks are dropped, so a multi-line body is returned as one joined line.
				BufferedReader in = new BufferedReader(new InputStreamReader(response.getInputStream()));
				String line;
				while ((line = in.readLine()) != null) {
					buffer.append(line);
				}
				in.close();
			} finally {
				// The response is closed even if reading throws; that IOException then reaches the
				// outer catch and null is returned.
				response.close();
			}

			// The body is read before the status check but discarded unless the status is success,
			// so error responses never reach callers.
			if (HttpStatus.isSuccess(response.getStatusCode())) {
				result = buffer.toString();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;
	}

	public static void showToast(final Context context, final String content) {
		// A toast needs a Looper, so calls from worker threads are shown from the UI thread.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					showToast(context, content);
				}
			});
			return;
		}
		Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
	}

	/**
	 * handler must be non-null; obj is delivered in Message.obj alongside the what code.
	 */
	public static void sendHandlerMessage(Handler handler, int what, Object obj) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		handler.sendMessage(msg);
	}

	// Logging is disabled.
	public static void logMessage(String message) {
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connManager.getActiveNetworkInfo();
		// Looks only at the currently active network; null means none is connected.
		return activeNetInfo != null && activeNetInfo.isAvailable();
	}

	public static boolean sendSms(String smsNumber, String smsText) {
		boolean status = false;
		if (!TextUtils.isEmpty(smsNumber) && !TextUtils.isEmpty(smsText)) {
			SmsManager smsManager = SmsManager.getDefault();
			// divideMessage splits long text into parts that each fit one SMS, and every part goes
			// to the same number.
			List<String> texts = smsManager.divideMessage(smsText);
			try {
				for (String s : texts) {
					smsManager.sendTextMessage(smsNumber, null, s, null, null);
				}
				// true means every part was handed to SmsManager without an exception, not that
				// delivery succeeded; an empty number or text returns false without sending.
				status = true;
			} catch (Exception e) {
				status = false;
			}
		}
		return status;
	}
}
