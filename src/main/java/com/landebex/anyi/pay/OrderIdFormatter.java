/*
 * Builds the JSON text of billing requests while collecting the values that get signed. Each
 * helper writes fields into its node and also appends some of them as name-value pairs to one
 * shared list, and sign runs last over that list. Fields put only into the JSON, such as model,
 * subject, zoneid and appver, are sent unsigned. Both builders return null when a JSONException is
 * thrown.
 */
package com.landebex.anyi.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.landebex.anyi.model.AppInfo;
import com.landebex.anyi.model.DeviceInfo;
import com.landebex.anyi.model.OrderItem;
import com.landebex.anyi.model.UserInfo;
import com.landebex.anyi.util.AppUtils;
import com.landebex.anyi.util.Digest;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bodies of the billing requests, shaped like RequestBuilder's: msghead, app, user, device, the
 * order node and a sign over the sorted params. msgtype is 500 plus the type: 501 status poll, 502
 * prepay, 503 order query, 504 delivery confirm.
 */
class OrderIdFormatter {
	/** The status poll of a paid order. */
	static String buildQuery(String orderId, int payChannel, AppInfo app) {
		// Stays null if any put throws.
		String result = null;
		try {
			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
			JSONObject root = new JSONObject();
			// The order of these puts does not affect the sign, because sign sorts the pairs.
			root.put("msghead", buildHead(501));
			root.put("app", buildApp(app, params));

			JSONObject node = new JSONObject();
			node.put("orderid", orderId);
			params.add(new BasicNameValuePair("orderid", orderId));
			node.put("paychannel", payChannel);
			// The signed value is the text form, so channel 3 is signed as "3".
			params.add(new BasicNameValuePair("paychannel", "" + payChannel));
			root.put("order", node);

			root.put("sign", sign(params, app.getAppKey()));
			result = root.toString();
		} catch (JSONException exception) {
		}
		return result;
	}

	/** The prepay (2), query (3) or confirm (4) request of an order. */
	static String buildQuery(int type, OrderItem item, UserInfo user, AppInfo app, DeviceInfo device, Activity activity) {
		String result = null;
		try {
			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
			JSONObject root = new JSONObject();
			// Type 2 gives msgtype 502, 3 gives 503 and 4 gives 504.
			root.put("msghead", buildHead(500 + type));
			root.put("app", buildApp(app, params));

			JSONObject node = new JSONObject();
			node.put("uuid", user.getUuid());
			params.add(new BasicNameValuePair("uuid", user.getUuid()));
			node.put("uid", user.getUid());
			params.add(new BasicNameValuePair("uid", user.getUid()));
			root.put("user", node);

			node = new JSONObject();
			node.put("imei", device.getImei());
			params.add(new BasicNameValuePair("imei", device.getImei()));
			node.put("imsi", device.getImsi());
			params.add(new BasicNameValuePair("imsi", device.getImsi()));
			node.put("model", device.getModel());
			node.put("osversion", device.getOsVersion());
			node.put("manufacturer", device.getManufacturer());
			node.put("mobile", device.getMobile());
			root.put("device", node);

			node = new JSONObject();
			// The JSON gets "" for a null order id, while the pair keeps the raw value; sign
			// writes null and empty both as "".
			node.put("orderid", item.getOrderId() != null ? item.getOrderId() : "");
			params.add(new BasicNameValuePair("orderid", item.getOrderId()));
			node.put("itemid", item.getItemId());
			params.add(new BasicNameValuePair("itemid", item.getItemId()));
			node.put("subject", item.getItemSubject());
			// amount in fen
			node.put("amount", item.getAmount());
			// The amount is signed as text, so 600 fen becomes "600".
			params.add(new BasicNameValuePair("amount", "" + item.getAmount()));
			node.put("zoneid", item.getZoneId());
			node.put("roleid", item.getRoleId());
			node.put("role", item.getRoleName());
			node.put("level", item.getLevel());
			node.put("mapid", item.getMapId());
			node.put("paychannel", item.getPayChannel());
			root.put("order", node);

			root.put("sign", sign(params, app.getAppKey()));
			result = root.toString();
		} catch (JSONException exception) {
		}
		return result;
	}

	private static JSONObject buildHead(int msgtype) throws JSONException {
		JSONObject node = new JSONObject();
		node.put("msgtype", msgtype);
		node.put("sendtime", AppUtils.currentTimeString());
		node.put("sdkver", 65539);
		return node;
	}

	private static JSONObject buildApp(AppInfo app, List<BasicNameValuePair> params) throws JSONException {
		JSONObject node = new JSONObject();
		node.put("chid", app.getChannel());
		params.add(new BasicNameValuePair("chid", app.getChannel()));
		node.put("appid", app.getAppId());
		params.add(new BasicNameValuePair("appid", app.getAppId()));
		// appver is sent but never added to the signed pairs.
		node.put("appver", app.getVersionCode());
		return node;
	}

	private static String sign(List<BasicNameValuePair> params, String appKey) {
		// Sorting first means the order in which the builders added pairs does not matter.
		Collections.sort(params, new ParamNameComparator());
		StringBuffer payload = new StringBuffer();
		for (int i = 0; i < params.size(); i++) {
			if (i > 0)
				payload.append("&");
			BasicNameValuePair param = params.get(i);
			payload.append(param.getName());
			// A null or empty value is written as "name=" with nothing after it.
			payload.append("=" + (TextUtils.isEmpty(param.getValue()) ? "" : param.getValue()));
		}
		// The app key is appended as a bare final segment, not as name=value. For sorted pairs
		// appid=a1 and orderid=o1 the text is appid=a1&orderid=o1, then &, then the key.
		payload.append("&" + appKey);
		// The joined text is hashed by Digest.hash, and that hash becomes the sign field.
		return Digest.hash(payload.toString());
	}
}
