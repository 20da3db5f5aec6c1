package com.landebex.anyi.cardpay;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Adapters of the card form's spinners. Row i of the type adapter is card type i, the index into
 * CardPayHelper's merchant tables and PayDialog.amountOptions, so there are at most 9 rows.
 */
public class AdapterFactory {
	private static final String[] cardTypes = { "移动充值卡", "联通充值卡", "电信充值卡", "游戏点卡一", "游戏点卡二",
			"游戏点卡三", "游戏点卡四", "游戏点卡五", "游戏点卡六" };

	public static ArrayAdapter createArrayAdapter(Context ctx, int resource) {
		return new CenteredArrayAdapter(ctx, resource);
	}

	public static BaseAdapter createTypeAdapter() {
		return new BaseAdapter() {
			@Override
			public int getCount() {
				return cardTypes.length;
			}

			@Override
			public Object getItem(int position) {
				return cardTypes[position];
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
				tv.setText(cardTypes[position]);
				tv.setGravity(Gravity.CENTER);
				tv.setTextColor(Color.BLACK);
				return tv;
			}
		};
	}
}
