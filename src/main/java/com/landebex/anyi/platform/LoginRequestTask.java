/*
 * Posts a login request built from the given user and the platform's app and device info, then
 * parses the JSON answer. On success it copies the account fields into the manager's current user
 * and stores them in the "user" preferences. Every handled outcome ends in a status and message
 * passed to the callback.
 */
package com.landebex.anyi.platform;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.landebex.anyi.model.UserInfo;
import com.landebex.anyi.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class LoginRequestTask implements Runnable {
	LoginRequestTask(final AccountManager manager, final UserInfo user, final ResultCallback callback) {
		owner = manager;
		userInfo = user;
		this.callback = callback;
	}
	
	public void run() {
		String result = AppUtils.httpRequest("https://acct.platform.example/v5/user/userreg.php", "POST", 
				RequestBuilder.buildRequest(RequestBuilder.TYPE_LOGIN_USER, userInfo, owner.platform.getAppInfo(), owner.platform.getDeviceInfo()), "application/json;charset=utf-8");
		// These defaults stand for an empty response and for unparsable JSON: status 1 with the
		// network message.
		String message = "Network was error.";
		int status = 1;
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject root = new JSONObject(result);
				int code = root.getJSONObject("state").getInt("code");
				// Success also needs a non-null data node and a current user to fill. If code is 0
				// but either is missing, the status stays 1.
				if (code == 0 && !root.isNull("data") && owner.currentUser != null) {
					JSONObject dataNode = root.getJSONObject("data");
					owner.currentUser.setUid(dataNode.getString("uid"));
					owner.currentUser.setUsername(dataNode.getString("username"));
					owner.currentUser.setRegType(dataNode.getInt("regtype"));
					// The password is taken from the request's user, not from the answer.
					owner.currentUser.setPassword(userInfo.getPassword());
					owner.currentUser.setTokenId(dataNode.getString("tokenid"));
					
					// Without an activity the login still succeeds, but nothing is written to the
					// preferences.
					if (owner.platform.getActivity() != null) {
						SharedPreferences prefs = owner.platform.getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = prefs.edit();
						editor.putString("username", owner.currentUser.getUsername());
						editor.putString("uid", owner.currentUser.getUid());
						editor.putInt("regtype", owner.currentUser.getRegType());
						editor.putString("password", userInfo.getPassword());
						editor.putString("linkid", userInfo.getLinkId());
						editor.putString("mobile", userInfo.getMobile());
						// commit writes synchronously, and its boolean result is ignored.
						editor.commit();
					}
					status = 0;
					message = "";
					
				} else if (code == 3021) {
					message = "UserName Or PassWord was error.";
				} 
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Reached on success and on each handled failure; status 0 means logged in.
		callback.onResult(status, message);
	}
	final AccountManager owner;
	final UserInfo userInfo;
	final ResultCallback callback;
}
