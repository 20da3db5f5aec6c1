/*
 * Gathers identifying data about the host app once, at construction: the given id and key, package
 * name, version code, a digest of the first signing certificate, and a distribution channel. The
 * channel comes from a channel tag in mmiap.xml if one is found, otherwise from the full text of
 * anyi.xml, and is trimmed, ending as an empty string when neither yields anything. Both files are
 * read as class-loader resources rather than through the Android asset manager.
 */
package com.landebex.anyi.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.landebex.anyi.util.Digest;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class AppInfo {
	private String appId;
	private String appKey;
	private String signature;
	private String packageName;
	private String channel;
	/**
	 * Kept at 1 when the package lookup fails.
	 */
	private int versionCode = 1;

	public AppInfo(Context context, String id, String key) {
		appId = id;
		appKey = key;
		packageName = context.getPackageName();
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			versionCode = info.versionCode;
			Signature[] signs = info.signatures;
			// Only the first signature is used; signature stays null when the lookup fails or no
			// signatures come back.
			if (signs != null) {
				signature = signs[0].toCharsString();
				signature = Digest.digest(signature);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		channel = readMmiapChannel(context);
		if (TextUtils.isEmpty(channel)) {
			channel = readAnyiChannel(context);
		}
		// Normalizes to "" so getChannel never returns null.
		channel = !TextUtils.isEmpty(channel) ? channel.trim() : "";
	}

	private static String readAnyiChannel(Context context) {
		return readAssetText(context, "anyi.xml");
	}

	private static String readAssetText(Context context, String filename) {
		// Resolved through the class loader, so the file must sit at the root of the packaged
		// resources; a missing file gives null.
		InputStream in = context.getClass().getClassLoader().getResourceAsStream(filename);
		if (in != null) {
			BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			StringBuilder sb = new StringBuilder();
			try {
				// Lines are appended with no separator, so a multi-line file becomes one joined
				// string.
				while (reader.ready()) {
					sb.append(reader.readLine());
				}
				reader.close();
				return sb.toString();
			} catch (IOException e) {
			}
		}
		return null;
	}

	private static String readMmiapChannel(Context context) {
		String xml = readAssetText(context, "mmiap.xml");
		if (xml == null) {
			return null;
		}
		String channel = null;
		XmlPullParser parser;
		try {
			parser = XmlPullParserFactory.newInstance().newPullParser();
			byte[] bytes = xml.getBytes();
			ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
			parser.setInput(stream, "utf-8");
			int t = parser.getEventType();
			while (t != XmlPullParser.END_DOCUMENT) {
				switch (t) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					// Each match overwrites channel, so with several channel tags the last one
					// wins.
					if ("channel".equals(parser.getName())) {
						channel = parser.nextText();
					}
					break;
				}
				t = parser.next();
			}
		} catch (XmlPullParserException e) {
			channel = null;
		} catch (IOException e) {
			channel = null;
		}

		return channel;
	}

	public String getAppId() {
		return appId;
	}

	public String getAppKey() {
		return appKey;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getChannel() {
		return channel;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getAppSign() {
		return signature;
	}
}
