/*
 * Builds the JSON bodies sent to the platform servers. Each body has a msghead with message type,
 * send time and sdk version, then app, user and device sections and a sign field. Each branch also
 * collects a chosen set of fields as name-value pairs, and sign hashes only those. Fields written
 * only to the JSON, such as model or osversion, do not affect the signature. buildRequest returns
 * null for an unknown type or when building the JSON throws.
 */
package com.landebex.anyi.platform;

import android.text.TextUtils;

import com.landebex.anyi.model.AppInfo;
import com.landebex.anyi.model.DeviceInfo;
import com.landebex.anyi.model.FinalSceneInfo;
import com.landebex.anyi.model.UserInfo;
import com.landebex.anyi.util.AppUtils;
import com.landebex.anyi.util.Digest;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class RequestBuilder {
	/**
	 * These constants only choose the branch. The msgtype sent is separate: 200 for version check,
	 * 300 for both registration and login log, 330 for login and 360 for heartbeat.
	 */
	static final int TYPE_VERSION_CHECK = 0;
	static final int TYPE_REGISTER_USER = 1;
	static final int TYPE_LOGIN_USER = 2;
	static final int TYPE_LOGIN_HEARTBEAT = 3;
	static final int TYPE_LOGIN_LOG = 4;

	/**
	 * Each call fills a fresh pair list and JSON tree, so calls share no state. Every branch reads
	 * all three info objects, so all of them must be non-null.
	 */
	static String buildRequest(final int type, final UserInfo userInfo, final AppInfo appInfo, final DeviceInfo deviceInfo) {
		String result = null;
		// Like registration, except that the username is fixed to "Anonymous" in both the JSON and
		// the signed pairs.
		if(type == TYPE_LOGIN_LOG) {
			try {
				List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
				JSONObject root = new JSONObject();
				JSONObject node = new JSONObject();
				node.put("msgtype", 300);
				node.put("sendtime", AppUtils.currentTimeString());
				node.put("sdkver", 65539);
				root.put("msghead", node);

				node = new JSONObject();
				node.put("chid", appInfo.getChannel());
				// Here chid and appid are signed but appver is not.
				params.add(new BasicNameValuePair("chid", appInfo.getChannel()));
				node.put("appid", appInfo.getAppId());
				params.add(new BasicNameValuePair("appid", appInfo.getAppId()));
				node.put("appver", appInfo.getVersionCode());
				root.put("app", node);

				node = new JSONObject();
				node.put("regtype", userInfo.getRegType());
				node.put("username", "Anonymous");
				params.add(new BasicNameValuePair("username", "Anonymous"));
				node.put("password", userInfo.getPassword());
				params.add(new BasicNameValuePair("password", userInfo.getPassword()));
				node.put("linkid", userInfo.getLinkId());
				params.add(new BasicNameValuePair("linkid", userInfo.getLinkId()));
				// The user mobile goes only to the JSON. The signed "mobile" pair comes from the
				// device below, so only one mobile is signed.
				node.put("mobile", userInfo.getMobile());
				root.put("user", node);

				node = new JSONObject();
				node.put("uuid", userInfo.getUuid());
				node.put("imei", deviceInfo.getImei());
				params.add(new BasicNameValuePair("imei", deviceInfo.getImei()));
				node.put("imsi", deviceInfo.getImsi());
				params.add(new BasicNameValuePair("imsi", deviceInfo.getImsi()));
				node.put("model", deviceInfo.getModel());
				node.put("osversion", deviceInfo.getOsVersion());
				node.put("manufacturer", deviceInfo.getManufacturer());
				node.put("mobile", deviceInfo.getMobile());
				params.add(new BasicNameValuePair("mobile", deviceInfo.getMobile()));
				root.put("device", node);

				// Sorted, the signed names are appid, chid, imei, imsi, linkid, mobile, password,
				// username, whatever order they were added in.
				root.put("sign", sign(params, appInfo.getAppKey()));
				result = root.toString();

			} catch (JSONException exception) {
			}
		} else if (type == TYPE_REGISTER_USER) {
			// Same layout and signed fields as the login log, but with the user's real username.
			try {
				List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
				JSONObject root = new JSONObject();
				JSONObject node = new JSONObject();
				node.put("msgtype", 300);
				node.put("sendtime", AppUtils.currentTimeString());
				node.put("sdkver", 65539);
				root.put("msghead", node);

				node = new JSONObject();
				node.put("chid", appInfo.getChannel());
				params.add(new BasicNameValuePair("chid", appInfo.getChannel()));
				node.put("appid", appInfo.getAppId());
				params.add(new BasicNameValuePair("appid", appInfo.getAppId()));
				node.put("appver", appInfo.getVersionCode());
				root.put("app", node);

				node = new JSONObject();
				node.put("regtype", userInfo.getRegType());
				node.put("username", userInfo.getUsername());
				params.add(new BasicNameValuePair("username", userInfo.getUsername()));
				node.put("password", userInfo.getPassword());
				params.add(new BasicNameValuePair("password", userInfo.getPassword()));
				node.put("linkid", userInfo.getLinkId());
				params.add(new BasicNameValuePair("linkid", userInfo.getLinkId()));
				node.put("mobile", userInfo.getMobile());
				root.put("user", node);

				node = new JSONObject();
				node.put("uuid", userInfo.getUuid());
				node.put("imei", deviceInfo.getImei());
				params.add(new BasicNameValuePair("imei", deviceInfo.getImei()));
				node.put("imsi", deviceInfo.getImsi());
				params.add(new BasicNameValuePair("imsi", deviceInfo.getImsi()));
				node.put("model", deviceInfo.getModel());
				node.put("osversion", deviceInfo.getOsVersion());
				node.put("manufacturer", deviceInfo.getManufacturer());
				node.put("mobile", deviceInfo.getMobile());
				params.add(new BasicNameValuePair("mobile", deviceInfo.getMobile()));
				root.put("device", node);

				root.put("sign", sign(params, appInfo.getAppKey()));
				result = root.toString();

			} catch (JSONException exception) {
			}
		} else if (type == TYPE_LOGIN_USER) {
			// Identical to registration except for msgtype 330.
			try {
				List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
				JSONObject root = new JSONObject();
				JSONObject node = new JSONObject();
				node.put("msgtype", 330);
				node.put("sendtime", AppUtils.currentTimeString());
				node.put("sdkver", 65539);
				root.put("msghead", node);

				node = new JSONObject();
				node.put("chid", appInfo.getChannel());
				params.add(new BasicNameValuePair("chid", appInfo.getChannel()));
				node.put("appid", appInfo.getAppId());
				params.add(new BasicNameValuePair("appid", appInfo.getAppId()));
				node.put("appver", appInfo.getVersionCode());
				root.put("app", node);

				node = new JSONObject();
				node.put("regtype", userInfo.getRegType());
				node.put("username", userInfo.getUsername());
				params.add(new BasicNameValuePair("username", userInfo.getUsername()));
				node.put("password", userInfo.getPassword());
				params.add(new BasicNameValuePair("password", userInfo.getPassword()));
				node.put("linkid", userInfo.getLinkId());
				params.add(new BasicNameValuePair("linkid", userInfo.getLinkId()));
				node.put("mobile", userInfo.getMobile());
				root.put("user", node);

				node = new JSONObject();
				node.put("uuid", userInfo.getUuid());
				node.put("imei", deviceInfo.getImei());
				params.add(new BasicNameValuePair("imei", deviceInfo.getImei()));
				node.put("imsi", deviceInfo.getImsi());
				params.add(new BasicNameValuePair("imsi", deviceInfo.getImsi()));
				node.put("model", deviceInfo.getModel());
				node.put("osversion", deviceInfo.getOsVersion());
				node.put("manufacturer", deviceInfo.getManufacturer());
				node.put("mobile", deviceInfo.getMobile());
				params.add(new BasicNameValuePair("mobile", deviceInfo.getMobile()));
				root.put("device", node);

				root.put("sign", sign(params, appInfo.getAppKey()));
				result = root.toString();

			} catch (JSONException exception) {
			}
		} else if (type == TYPE_VERSION_CHECK) {
			// Only app fields are signed here: chid, appid, appver, appsign and packagename. The
			// user and device sections go out unsigned.
			try {
				List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
				JSONObject root = new JSONObject();
				JSONObject node = new JSONObject();
				node.put("msgtype", 200);
				node.put("sendtime", AppUtils.currentTimeString());
				node.put("sdkver", 65539);
				root.put("msghead", node);

				node = new JSONObject();
				node.put("chid", appInfo.getChannel());
				params.add(new BasicNameValuePair("chid", appInfo.getChannel()));
				node.put("appid", appInfo.getAppId());
				params.add(new BasicNameValuePair("appid", appInfo.getAppId()));
				node.put("appver", appInfo.getVersionCode());
				// The version code is signed as its decimal string, so code 12 becomes "12".
				params.add(new BasicNameValuePair("appver", "" + appInfo.getVersionCode()));
				node.put("appsign", appInfo.getAppSign());
				params.add(new BasicNameValuePair("appsign", appInfo.getAppSign()));
				node.put("packagename", appInfo.getPackageName());
				params.add(new BasicNameValuePair("packagename", appInfo.getPackageName()));
				// Level and map id are fixed to "1" here and are not signed.
				node.put("level", "1");
				node.put("mapid", "1");
				root.put("app", node);

				node = new JSONObject();
				node.put("uuid", userInfo.getUuid());
				node.put("uid", userInfo.getUid());
				root.put("user", node);

				node = new JSONObject();
				node.put("imei", deviceInfo.getImei());
				node.put("imsi", deviceInfo.getImsi());
				node.put("model", deviceInfo.getModel());
				node.put("osversion", deviceInfo.getOsVersion());
				node.put("manufacturer", deviceInfo.getManufacturer());
				node.put("mobile", deviceInfo.getMobile());

				root.put("device", node);

				root.put("sign", sign(params, appInfo.getAppKey()));
				result = root.toString();
			} catch (JSONException exception) {
			}
		} else if (type == TYPE_LOGIN_HEARTBEAT){
			// Signs chid, appid, uid, imei, imsi and the device mobile. The uuid is sent unsigned.
			try {
				List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
				JSONObject root = new JSONObject();
				JSONObject node = new JSONObject();
				node.put("msgtype", 360);
				node.put("sendtime", AppUtils.currentTimeString());
				node.put("sdkver", 65539);
				root.put("msghead", node);

				node = new JSONObject();
				node.put("chid", appInfo.getChannel());
				params.add(new BasicNameValuePair("chid", appInfo.getChannel()));
				node.put("appid", appInfo.getAppId());
				params.add(new BasicNameValuePair("appid", appInfo.getAppId()));
				node.put("appver", appInfo.getVersionCode());
				root.put("app", node);

				node = new JSONObject();
				node.put("uuid", userInfo.getUuid());
				node.put("uid", userInfo.getUid());
				params.add(new BasicNameValuePair("uid", userInfo.getUid()));
				root.put("user", node);

				node = new JSONObject();
				node.put("imei", deviceInfo.getImei());
				params.add(new BasicNameValuePair("imei", deviceInfo.getImei()));
				node.put("imsi", deviceInfo.getImsi());
				params.add(new BasicNameValuePair("imsi", deviceInfo.getImsi()));
				node.put("model", deviceInfo.getModel());
				node.put("osversion", deviceInfo.getOsVersion());
				node.put("manufacturer", deviceInfo.getManufacturer());
				node.put("mobile", deviceInfo.getMobile());
				params.add(new BasicNameValuePair("mobile", deviceInfo.getMobile()));
				root.put("device", node);

				// built but not attached to the request
				node = new JSONObject();
				node.put("tokenid", userInfo.getTokenId());
				node.put("offtime", AppUtils.currentTimeString());

				root.put("sign", sign(params, appInfo.getAppKey()));
				result = root.toString();
			} catch (JSONException exception) {
			}
		}
		return result;
	}

	/**
	 * Builds the msgtype 401 play-time report. When sceneInfo is null, every scene field stays an
	 * empty string and is still signed as "name=", for example "zoneid=".
	 */
	static String buildSceneRequest(final UserInfo userInfo, final AppInfo appInfo, final DeviceInfo deviceInfo,
			final String startTime, final String endTime, final long timespan, final FinalSceneInfo sceneInfo) {
		String result = null;
		String zoneid = "";
		String zonename = "";
		String mapid = "";
		String level = "";
		String roleid = "";
		String rolename = "";

		if(sceneInfo != null) {
			// Numeric scene values become strings by concatenation, so zone id 3 is sent as "3".
			zoneid = "" + sceneInfo.getZoneId();
			zonename = sceneInfo.getZoneName();
			mapid = "" + sceneInfo.getMapId();
			level = "" + sceneInfo.getLevel();
			roleid = "" + sceneInfo.getRoleId();
			rolename = sceneInfo.getRoleName();
		}


		try {
			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
			JSONObject root = new JSONObject();
			JSONObject node = new JSONObject();
			node.put("msgtype", 401);
			node.put("sendtime", AppUtils.currentTimeString());
			node.put("sdkver", 65539);
			root.put("msghead", node);

			node = new JSONObject();
			node.put("chid", appInfo.getChannel());
			params.add(new BasicNameValuePair("chid", appInfo.getChannel()));
			node.put("appid", appInfo.getAppId());
			params.add(new BasicNameValuePair("appid", appInfo.getAppId()));
			node.put("appver", appInfo.getVersionCode());
			node.put("zoneid", zoneid);
			params.add(new BasicNameValuePair("zoneid", zoneid));
			node.put("zonename", zonename);
			node.put("mapid", mapid);
			params.add(new BasicNameValuePair("mapid", mapid));
			node.put("level", level);
			root.put("app", node);

			node = new JSONObject();
			node.put("uuid", userInfo.getUuid());
			// Unlike the other requests, this one signs the uuid.
			params.add(new BasicNameValuePair("uuid", userInfo.getUuid()));

			node.put("uid", userInfo.getUid());
			params.add(new BasicNameValuePair("uid", userInfo.getUid()));
			root.put("user", node);


			node = new JSONObject();
			node.put("imei", deviceInfo.getImei());
			params.add(new BasicNameValuePair("imei", deviceInfo.getImei()));
			node.put("imsi", deviceInfo.getImsi());
			params.add(new BasicNameValuePair("imsi", deviceInfo.getImsi()));
			node.put("model", deviceInfo.getModel());
			node.put("osversion", deviceInfo.getOsVersion());
			node.put("manufacturer", deviceInfo.getManufacturer());
			node.put("mobile", deviceInfo.getMobile());
			root.put("device", node);


			node = new JSONObject();
			node.put("starttime", startTime);
			params.add(new BasicNameValuePair("starttime", startTime));
			// The end time goes only to the JSON, while the start time is signed.
			node.put("endtime", endTime);

			// The amount is a number in the JSON but its decimal string in the signature, so 62 is
			// signed as "62".
			node.put("amount", timespan);
			params.add(new BasicNameValuePair("amount", timespan + ""));

			node.put("roleid", roleid);
			params.add(new BasicNameValuePair("roleid", roleid));
			// The role name is sent under the key "role" in both places.
			node.put("role", rolename);
			params.add(new BasicNameValuePair("role", rolename));

			root.put("data", node);

			root.put("sign", sign(params, appInfo.getAppKey()));
			result = root.toString();

		} catch (JSONException exception) {
		}

		return result;

	}

	/**
	 * Sorts the caller's list in place. Collections.sort is stable, so pairs with the same name
	 * keep their insertion order. The pairs are joined as name=value with "&", then "&" and the
	 * app key are appended and the string goes to Digest.hash. For example, pairs chid=7 and
	 * appid=a1 with key K give "appid=a1&chid=7&K". An empty list gives "&K".
	 */
	static String sign(List<BasicNameValuePair> params, final String appKey) {
		Collections.sort(params, new ParamNameComparator());
		StringBuffer payload = new StringBuffer();
		for (int i = 0; i < params.size(); i++) {
			if (i > 0)
				payload.append("&");
			BasicNameValuePair param = params.get(i);
			payload.append(param.getName());
			// TextUtils.isEmpty covers null, so a null value is written as "name=" rather than
			// "name=null".
			payload.append("=" + (TextUtils.isEmpty(param.getValue()) ? "" : param
							.getValue()));
		}
		payload.append("&" + appKey);
		return Digest.hash(payload.toString());
	}
}
