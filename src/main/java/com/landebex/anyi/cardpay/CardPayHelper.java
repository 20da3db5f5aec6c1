/*
 * Builds a signed, form-encoded card payment request and posts it on a background thread, with a
 * format check on the card fields beforehand. The three static arrays are parallel and indexed by
 * cardType, so one index picks the merchant account, its signing key and the bossType sent
 * together. buildPayBody assembles the fields, signMd5 digests them with the key appended, and
 * submitCardPay hands the result to PayRequestTask, whose outcome reaches the caller only through
 * the Handler.
 */
package com.landebex.anyi.cardpay;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.landebex.anyi.model.OrderItem;
import com.landebex.anyi.util.Digest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

public class CardPayHelper {
	/**
	 * Parallel to merchantKeys and bossTypes; all three hold nine entries, so cardType must lie in
	 * 0..8 or the lookups throw ArrayIndexOutOfBoundsException.
	 */
	private static final String[] merchantIds = new String[] {"MERCHANT_ACCT_ID_1", "MERCHANT_ACCT_ID_2", "MERCHANT_ACCT_ID_3", "MERCHANT_ACCT_ID_4", "MERCHANT_ACCT_ID_5", "MERCHANT_ACCT_ID_6", "MERCHANT_ACCT_ID_7", "MERCHANT_ACCT_ID_8", "MERCHANT_ACCT_ID_9"};
	private static final String[] merchantKeys = new String[] {"MERCHANT_KEY_1", "MERCHANT_KEY_2", "MERCHANT_KEY_3", "MERCHANT_KEY_4", "MERCHANT_KEY_5", "MERCHANT_KEY_6", "MERCHANT_KEY_7", "MERCHANT_KEY_8", "MERCHANT_KEY_9"};
	private static final int[] bossTypes = new int[] {0, 1, 3, 4, 14, 13, 12, 10, 11};

	public static String currentTimestamp() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		return dateFormat.format(new Date());
	}

	private static String buildPayBody(OrderItem item, int cardType, int amount, String cardNumber, String cardPwd) {
		StringBuffer body = new StringBuffer();
		body.append("bgUrl=http://pay.example/notify/notify4kq/notify_url.php");
		body.append("&version=v2.0");
		body.append("&signType=1");
		body.append("&merchantAcctId=" + merchantIds[cardType]);
		body.append("&orderId=" + item.getOrderId());
		body.append("&orderAmount=" + amount);
		body.append("&payType=52");
		body.append("&cardNumber=" + cardNumber);
		body.append("&cardPwd=" + cardPwd);
		body.append("&fullAmountFlag=1");
		// Taken from the device clock at build time as a 14-digit yyyyMMddHHmmss value.
		body.append("&orderTime=" + currentTimestamp());
		body.append("&bossType=" + bossTypes[cardType]);

		// The signature covers every field appended so far, in this exact order; signMsg is added
		// afterwards and is not part of the signed text, so adding or reordering fields above
		// changes the hash.
		String sign = signMd5(body.toString(), merchantKeys[cardType]);
		body.append("&signMsg=" + sign);
		return body.toString();
	}

	/**
	 * Appends "&key=" and the merchant key to the body, runs Digest.digest over the whole string
	 * and upper-cases the result.
	 */
	private static String signMd5(String body, String key) {
		StringBuffer str = new StringBuffer();
		str.append(body);
		str.append("&key=");
		str.append(key);
		return Digest.digest(str.toString()).toUpperCase();
	}

	/**
	 * Returns at once; the network call runs on a new thread and its result arrives later as a
	 * message on handler.
	 */
	public static void submitCardPay(OrderItem item, int cardType, int amount, String cardNumber, String cardPwd, Handler handler) {
		String payBody = buildPayBody(item, cardType, amount, cardNumber, cardPwd);
		PayRequestTask payTask = new PayRequestTask("https://www.99bill.com/szxgateway/recvMerchantInfoAction.htm", payBody, handler);
		new Thread(payTask).start();
	}

	/**
	 * Both fields must be non-empty and made only of ASCII letters and digits; the anchored
	 * pattern makes find() cover the whole string, so "12 34" or "ab-1" fails.
	 */
	public static boolean isValidCard(Context context, int cardType, String cardNumber, String cardPwd) {
		if (TextUtils.isEmpty(cardNumber) || TextUtils.isEmpty(cardPwd)) {
			return false;
		}

		Pattern pt = Pattern.compile("^[a-zA-Z0-9]+$");
		return pt.matcher(cardNumber).find() && pt.matcher(cardPwd).find();
	}
}
