/*
 * Coordinates the platform SDK session. Construction gathers app and device data, creates the
 * account manager, starts a heartbeat thread and calls AnyiService.startDaemon. startServices then
 * creates the payment manager, registers a time-tick receiver, starts the version-check and
 * login-log threads and opens the login dialog. reportScene posts the play time since lastTickTime
 * from its own thread. closeScene stops the heartbeat, unregisters the receiver and releases
 * accounts and payments. Several entry points overwrite the shared activity field, and runTask and
 * getActivity read whichever activity was stored last.
 */
package com.landebex.anyi.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.landebex.anyi.model.AppInfo;
import com.landebex.anyi.model.DeviceInfo;
import com.landebex.anyi.model.FinalSceneInfo;
import com.landebex.anyi.model.Item;
import com.landebex.anyi.model.Notification;
import com.landebex.anyi.model.UserInfo;
import com.landebex.anyi.pay.PayManager;
import com.landebex.anyi.service.AnyiService;
import com.landebex.anyi.util.AppUtils;
import com.landebex.anyi.util.HeartbeatThread;
import com.landebex.anyi.util.PayTask;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformManager {
	PlatformManager(Activity activity, String appid, String appkey, Notification notifier) {
		this.activity = activity;
		this.appInfo = new AppInfo(activity, appid, appkey);
		this.deviceInfo = new DeviceInfo(activity);
		this.accountManager = new AccountManager(this);
		lastTickTime = new Date().getTime();
		this.notifier = notifier;
		this.heartbeat = new HeartbeatThread();
		this.heartbeat.start();
		
		AnyiService.startDaemon(activity);
	}
	
	void reportScene(FinalSceneInfo info, boolean endSession) {
		// The span is rounded up to whole seconds: 61,500 ms since the last tick gives 61.5 and is
		// reported as 62.
		long now = new Date().getTime();
		final String requestPayload = RequestBuilder.buildSceneRequest(accountManager.getCurrentUser(), 
				appInfo, deviceInfo, AppUtils.formatTimestamp(lastTickTime), 
				AppUtils.formatTimestamp(now), 
				(int)Math.ceil((now - lastTickTime) / 1000.0f), 
				info);
		new Thread(new ReportOnlineTimeTask(this, requestPayload, endSession)).start();
		// Resetting the tick after the report thread starts makes the next report cover only the
		// time after this one.
		lastTickTime = now;
	}

	final void logLogin(final Activity activity) {
		// After closeScene the account manager is null, so a login log that fires late does
		// nothing.
		if (accountManager != null && appInfo != null && deviceInfo != null)
			AppUtils.httpRequest("https://acct.platform.example/v5/user/loginlog.php", "POST", 
					RequestBuilder.buildRequest(RequestBuilder.TYPE_LOGIN_LOG, 
					accountManager.getCurrentUser(), 
					appInfo, deviceInfo), "application/json;charset=utf-8");
	}

	final void checkVersion(final Activity activity) {
		String result = AppUtils
				.httpRequest(
						"http://billing.platform.example/v5/query/versionquery.php",
						"POST",
						RequestBuilder.buildRequest(
								RequestBuilder.TYPE_VERSION_CHECK, 
								accountManager.getCurrentUser(),
								appInfo, 
								deviceInfo),
						"application/json;charset=utf-8");
		// An empty response sends no notice, and malformed JSON or missing fields are caught and
		// ignored.
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject root = new JSONObject(result);
				int code = root.getJSONObject("state").getInt("code");
				if (code == 0
						&& !root.isNull("data")
						) {
					JSONObject node = root.getJSONObject("data");
					// Update flag 2 posts a NoopTask to the UI thread. Any other flag passes the
					// whole data object to the listener as type 2, message 2000.
					if(node.getInt("updateflag") == 2){
						activity.runOnUiThread(new NoopTask(PlatformManager.this));	
					}										
					else {
						notifyListener(2, 2000, node.toString());
					}
				} 
			} catch (JSONException e) {
			
			}
		}
	}
	
	void showUpdateDialog(final Activity activity, final String url) {
		this.activity = activity;
		// The dialog cannot be cancelled, so the user has to choose either download or cancel.
		new AlertDialog.Builder(activity)
		.setTitle("发现新版本！")
		.setMessage("游戏发现新版本，点击确定进行更新～")
		.setCancelable(false)
		.setPositiveButton("确定", new DownloadClickListener(this, activity, url))
		.setNegativeButton("取消", new DismissClickListener(this)).show();
	}
	
	public AppInfo getAppInfo() {
		return appInfo;
	}

	
	public void onResume(Activity activity) {
    }
	
	public void notifyListener(int type, int message, String info) {
		if (notifier != null)
			notifier.notifyMessage(type, message, info);
	}

	void startServices(Activity activity) {
		// pay relies on this handler, so startServices must run before pay.
		paymentHandler = new PayManager(this);
		
		// The receiver is registered only once per manager. closeScene unregisters it and clears
		// the field.
		if(timeTickReceiver == null)  {
			timeTickReceiver = new MidnightReceiver(this);
			IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
			activity.registerReceiver(timeTickReceiver, filter);
		}
		new Thread(new VersionCheckTask(this, activity)).start();
		new Thread(new LoginLogTask(this, activity)).start();
		accountManager.openLoginDialog();
	}
	public DeviceInfo getDeviceInfo() {
		return deviceInfo;
	}
	
	void closeScene(final Activity activity, FinalSceneInfo scene, boolean skipReport) {
		// Without a scene and without skipReport, nothing is torn down and the listener gets
		// 8/8001.
		if (!skipReport && scene == null) {
			if (notifier != null)
				notifier.notifyMessage(8, 8001, "no FinalSceneInfo");
			return;
		}

		if(heartbeat != null) {
			heartbeat.destroy();
			heartbeat = null;
		}
		
		if(timeTickReceiver != null) {
			activity.unregisterReceiver(timeTickReceiver);
			timeTickReceiver = null;
		}
		
		this.activity = activity;
		// reportScene reads the current user, so it has to run before the account manager is
		// released and set to null.
		if (!skipReport) {
			reportScene(scene, true);
		}

		if (accountManager != null) {
			accountManager.release();
			accountManager = null;
		}


		if (paymentHandler != null) {
			paymentHandler.release();
		}
		this.activity = null;
	}
	

	void pay(final Activity activity, final Item p) {
		// The checks run in order: network, missing item, then an amount from 1 to 50000
		// inclusive. For example, 0 and 50001 are rejected while 50000 passes. Each failure shows
		// a message and sends 6/6001.
		if (!AppUtils.isNetworkAvailable(activity)) {
			AppUtils.showToast(
					activity,
					MessageCodes.getMessage(activity, 327682));
			notifyListener(6, 6001, "");
			return;
		} else if (p == null) {

			AppUtils.showToast(
					activity,
					MessageCodes.getMessage(activity, 327683));
			notifyListener(6, 6001, "");
			return;
		} else if (p.getAmount() < 1
				|| p.getAmount() > 50000) {
			AppUtils.showToast(
					activity,
					MessageCodes.getMessage(activity, 327681));
			notifyListener(6, 6001, "");
			return;
		}

		this.activity = activity;
		paymentHandler.pay(p);
	}

	void queryOrder(final Activity activity, String oid) {
		this.activity = activity;
		if (paymentHandler != null) {
			paymentHandler.confirmOrder(oid);
		}
	}

	public void runTask(PayTask task) {
		// Once closeScene has cleared the heartbeat, tasks are dropped without notice. Queued
		// tasks get the application context, not the activity.
		if(heartbeat != null) {
			task.setContext(activity.getApplicationContext());
			heartbeat.addTask(task);
		}
	}
	public UserInfo getUserInfo() {
		return accountManager.getCurrentUser();
	}

	public Activity getActivity() {
		return activity;
	}
	
	Activity activity;
	
	private AppInfo appInfo = null;
	private DeviceInfo deviceInfo = null;
	private AccountManager accountManager = null;
	
	/**
	 * Start in milliseconds of the interval that the next scene report covers.
	 */
	long lastTickTime = -1;
	MidnightReceiver timeTickReceiver = null;
	Notification notifier = null;
	HeartbeatThread heartbeat = null;
	PayManager paymentHandler = null;

}
