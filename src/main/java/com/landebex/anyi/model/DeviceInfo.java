package com.landebex.anyi.model;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Phone and build facts read once. Every value is a String and never null, "" when unknown.
 */
public class DeviceInfo {
	private String imei = "";
	private String imsi = "";
	private String mobile = "";
	private String model;
	private String osVersion;
	private String manufacturer;

	public DeviceInfo(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Reading phone state may be refused, and then the value stays "".
		try {
			imei = valueOf(tm.getDeviceId());
		} catch (Exception e) {
		}
		try {
			imsi = valueOf(tm.getSubscriberId());
		} catch (Exception e) {
		}
		try {
			mobile = valueOf(tm.getLine1Number());
		} catch (Exception e) {
		}
		model = valueOf(Build.MODEL);
		osVersion = valueOf(Build.VERSION.RELEASE);
		manufacturer = valueOf(Build.MANUFACTURER);
	}

	private static String valueOf(String s) {
		return s != null ? s : "";
	}

	public String getImei() {
		return imei;
	}

	public String getImsi() {
		return imsi;
	}

	public String getModel() {
		return model;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public String getManufacturer() {
		return manufacturer;
	}

	public String getMobile() {
		return mobile;
	}
}
