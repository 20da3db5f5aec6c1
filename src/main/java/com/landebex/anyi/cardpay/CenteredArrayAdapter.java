/*
 * String list adapter whose row views are centred and drawn in black.
 */
package com.landebex.anyi.cardpay;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

class CenteredArrayAdapter extends ArrayAdapter<String> {
	CenteredArrayAdapter(Context context, int resource) {
		super(context, resource);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The constructor's resource must be a bare TextView layout for the cast to hold; gravity
		// and colour are reapplied on every call because recycled views pass through here too.
		TextView tv = (TextView)super.getView(position, convertView, parent);
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(Color.BLACK);
		return tv;
	}
}
