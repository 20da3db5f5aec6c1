/*
 * Chooses the older payment path only on devices below API 18 (JELLY_BEAN_MR2) and only when the
 * order carries SMS pay data.
 */
package com.landebex.anyi.compat;

import android.os.Build;
import android.text.TextUtils;

import com.landebex.anyi.model.OrderItem;

public class CompatChecker {
	public static boolean needsLegacyPay(OrderItem item) {
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 && !TextUtils.isEmpty(item.getSmsPayData());
	}
}
