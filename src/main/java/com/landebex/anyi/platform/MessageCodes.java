package com.landebex.anyi.platform;

import android.content.Context;

/**
 * Texts the SDK shows, by code. The high half of a code is its group: 0x2 to 0x7 the pay dialog,
 * 0xB the account checks, 0xC the login dialog's labels.
 */
public final class MessageCodes {
	private static final int[] codes = {
			0x00020001, 0x00030001, 0x00040001,
			0x00050001, 0x00050002, 0x00050003, 0x00050004, 0x00050005,
			0x00060001, 0x00060002, 0x00060003, 0x00060004, 0x00060005, 0x00060006,
			0x00070001, 0x00070002, 0x00070003,
			0x000b0001, 0x000b0002, 0x000b0003,
			0x000c0001, 0x000c0002, 0x000c0003, 0x000c0004, 0x000c0005, 0x000c0006, 0x000c0007, 0x000c0008, 0x000c0009 };
	private static final String[] texts = {
			"请选择支付方式", "支付遇到问题请联系客服", "正在处理，请稍候",
			"支付金额超出范围", "网络不可用，请检查网络连接", "没有要购买的商品", "移动话费支付暂不可用", "下单失败，请稍后再试",
			"充值卡支付", "卡类型", "面额", "卡号", "密码", "确认支付",
			"支付未完成", "所选面额低于商品价格", "卡号或密码无效",
			"用户名须为4-20位字母或数字", "密码须为6-20位字母、数字或!@#$%^&*()_", "手机号无效",
			"用户登录", "用户注册", "用户名", "密码", "手机号", "登录", "注册新用户", "返回登录", "注册" };

	/**
	 * Returns "" for an unknown code.
	 */
	public static String getMessage(Context context, int code) {
		for (int i = 0; i < codes.length; i++) {
			if (codes[i] == code) {
				return texts[i];
			}
		}
		return "";
	}
}
