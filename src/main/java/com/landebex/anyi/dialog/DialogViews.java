/*
 * Builds the login and register dialog as one fixed-size frame of three stacked children: two
 * panels made by the same helpers and a spinner layer over them. Callers switch between the
 * children only by changing visibility and find the views through the ids set here. createView
 * measures the display once and passes a width and one shared row height down, and every child
 * size is a fraction of those two numbers. Text comes from MessageCodes and images from the
 * ImageCache.
 */
package com.landebex.anyi.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landebex.anyi.platform.DialogImages;
import com.landebex.anyi.platform.ImageCache;
import com.landebex.anyi.platform.MessageCodes;

/**
 * Builds the login/register dialog in code, sized as fractions of the display like
 * PurchaseViewFactory. The root holds three panels: login (0x00030001, visible), register
 * (0x00040001, gone) and progress (0x00050001, gone); LoginDialog looks their views up by id.
 */
public class DialogViews {
	/**
	 * Wide variant: the dialog takes 60% of the width and 90% of the height.
	 */
	public static View createLandscapeView(Activity context, ImageCache cache) {
		// 0.6 makes createView's height factor 1.5 - 0.6 = 0.9, and the landscape images are used.
		return createView(context, cache, 0.6f, DialogImages.titleBackgroundLand, DialogImages.contentBackgroundLand);
	}

	/**
	 * Tall variant: the dialog takes 90% of the width and 60% of the height.
	 */
	public static View createPortraitView(Activity context, ImageCache cache) {
		// 0.9 makes the height factor 1.5 - 0.9 = 0.6.
		return createView(context, cache, 0.9f, DialogImages.titleBackground, DialogImages.contentBackground);
	}

	private static View createView(Activity context, ImageCache cache, float widthShare, String titleImage,
			String contentImage) {
		// All sizes below are in raw pixels, so they follow this screen's density and size.
		DisplayMetrics metric = context.getResources().getDisplayMetrics();
		// status bar height taken as 25dp
		int statusBar = (int) Math.ceil(25.0f * metric.density);
		// Example: on a portrait screen 1080 pixels wide, 1080 * 0.9 = 972.
		int width = (int) (metric.widthPixels * widthShare);
		// Height is a share of the space below the status bar. With 1920 pixels of height and
		// density 3, statusBar is 75, so (1920 - 75) * 0.6 = 1107.
		int height = (int) ((metric.heightPixels - statusBar) * (1.5f - widthShare));

		// A FrameLayout draws its children at the same origin, so the panels overlap, and only the
		// visible one is seen.
		FrameLayout layout = new FrameLayout(context);
		layout.setLayoutParams(new FrameLayout.LayoutParams(width, height));

		// login panel: title, name, password, login and "to register" buttons
		LinearLayout loginPanel = createPanel(context, cache, 0x00030001, width, height, titleImage, contentImage,
				0x000c0001, 0x00030009);
		// The title bar takes 15% and each of the four rows below gets a fifth of the rest.
		int rowHeight = (int) (height * 0.85f / 5.0f);
		// With height 1107, rowHeight is (int)(1107 * 0.85 / 5) = 188. The login panel uses three
		// of the five row slots, and the register panel uses four.
		addInputRow(context, loginPanel, width, rowHeight, 0x000c0003, 0x00030004, InputType.TYPE_CLASS_TEXT);
		// The password variation only masks the input when it is combined with TYPE_CLASS_TEXT.
		addInputRow(context, loginPanel, width, rowHeight, 0x000c0004, 0x00030005,
				InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// Both buttons' ids are what click handlers must look up, and their label codes are
		// resolved through MessageCodes.
		addButtonRow(context, cache, loginPanel, width, rowHeight, 0x00030007, 0x000c0006, 0x00030008, 0x000c0007);
		// Added first, so it lies at the bottom of the stack.
		layout.addView(loginPanel);

		// register panel: title, name, password, mobile, "back to login" and register buttons
		LinearLayout registerPanel = createPanel(context, cache, 0x00040001, width, height, titleImage, contentImage,
				0x000c0002, 0x00040009);
		// The label codes are the same as on the login panel, but the edit ids are 0x0004xxxx, so
		// both panels' fields live in one tree without an id clash.
		addInputRow(context, registerPanel, width, rowHeight, 0x000c0003, 0x00040004, InputType.TYPE_CLASS_TEXT);
		addInputRow(context, registerPanel, width, rowHeight, 0x000c0004, 0x00040005,
				InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// The phone class brings up a number keyboard for the mobile field.
		addInputRow(context, registerPanel, width, rowHeight, 0x000c0005, 0x00040006, InputType.TYPE_CLASS_PHONE);
		addButtonRow(context, cache, registerPanel, width, rowHeight, 0x00040007, 0x000c0008, 0x00040008, 0x000c0009);
		// Starts hidden; showing it means also hiding the login panel.
		registerPanel.setVisibility(View.GONE);
		layout.addView(registerPanel);

		// progress layer over both panels ////////////////
		RelativeLayout progressLayout = new RelativeLayout(context);
		// Callers find this layer by this id to show or hide it.
		progressLayout.setId(0x00050001);
		progressLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		progressLayout.setVisibility(View.GONE);
		ProgressBar progressBar = new ProgressBar(context);
		RelativeLayout.LayoutParams sp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		sp.addRule(RelativeLayout.CENTER_IN_PARENT);
		progressBar.setLayoutParams(sp);
		progressLayout.addView(progressBar);
		// Added last, so when it is visible it draws above whichever panel is showing.
		layout.addView(progressLayout);
		return layout;
	}

	/**
	 * A vertical panel with a title bar (logo, title text, close icon) over the content
	 * background; rows are added below the bar.
	 */
	private static LinearLayout createPanel(Activity context, ImageCache cache, int id, int width, int height,
			String titleImage, String contentImage, int titleCode, int closeId) {
		LinearLayout panel = new LinearLayout(context);
		panel.setId(id);
		panel.setOrientation(LinearLayout.VERTICAL);
		// The content image covers the whole panel, and the title bar paints its own image over
		// the top 15%.
		panel.setBackgroundDrawable(cache.getDrawable(context, contentImage));
		panel.setLayoutParams(new FrameLayout.LayoutParams(width, height));

		// info view ////////////////////////////////
		int infoHeight = (int) (height * 0.15f);
		RelativeLayout infoView = new RelativeLayout(context);
		// With height 1107 the bar is (int)(1107 * 0.15) = 166 pixels tall.
		infoView.setLayoutParams(new LinearLayout.LayoutParams(width, infoHeight));
		infoView.setBackgroundDrawable(cache.getDrawable(context, titleImage));
		panel.addView(infoView);

		// logo //////////////////////
		Drawable logo = cache.getDrawable(context, DialogImages.logo);
		ImageView logoView = new ImageView(context);
		logoView.setImageDrawable(logo);
		logoView.setScaleType(ScaleType.FIT_XY);
		int logoHeight = (int) (infoHeight * 0.8f);
		// The logo is 80% of the bar's height, at a 2.65 width ratio: 166 gives 132 by 349.
		RelativeLayout.LayoutParams sp = new RelativeLayout.LayoutParams((int) (logoHeight * 2.65f), logoHeight);
		// The left margin is 5% of the width, 48 pixels at width 972; the close icon mirrors it on
		// the right.
		sp.setMargins((int) (width * 0.05f), 0, 0, 0);
		sp.addRule(RelativeLayout.CENTER_VERTICAL);
		logoView.setLayoutParams(sp);
		infoView.addView(logoView);

		// title text ////////////////////////
		TextView titleText = new TextView(context);
		titleText.setText(MessageCodes.getMessage(context, titleCode));
		// Pixel units keep the title at 40% of the bar (66.4 pixels at 166), whatever the user's
		// font scale.
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, infoHeight * 0.4f);
		titleText.setTextColor(Color.BLACK);
		titleText.setSingleLine(true);
		sp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		sp.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleText.setLayoutParams(sp);
		infoView.addView(titleText);

		// close button ////////////////////////
		ImageView closeBtn = new ImageView(context);
		closeBtn.setImageDrawable(cache.getDrawable(context, DialogImages.closeIcon));
		closeBtn.setId(closeId);
		// The close icon is a square of 75% of the bar, 124 pixels at 166.
		int closeSize = (int) (infoHeight * 0.75f);
		sp = new RelativeLayout.LayoutParams(closeSize, closeSize);
		sp.rightMargin = (int) (width * 0.05f);
		sp.addRule(RelativeLayout.CENTER_VERTICAL);
		sp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeBtn.setLayoutParams(sp);
		infoView.addView(closeBtn);
		return panel;
	}

	/**
	 * A row of 90% of the width: the label takes one fifth, the field the rest.
	 */
	private static void addInputRow(Activity context, LinearLayout panel, int width, int rowHeight, int labelCode,
			int editId, int inputType) {
		// Rows are 90% of the dialog width and centred. At width 972 that is 874, with a 174-pixel
		// label and a 700-pixel field.
		int layoutWidth = (int) (width * 0.9f);
		int labelWidth = layoutWidth / 5;
		// Label text is 30% of the row height (56 pixels at 188), and the field uses 80% of that.
		int textSize = (int) (rowHeight * 0.3f);
		LinearLayout row = new LinearLayout(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(layoutWidth, rowHeight);
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		row.setLayoutParams(lp);
		panel.addView(row);

		TextView label = new TextView(context);
		label.setText(MessageCodes.getMessage(context, labelCode));
		label.setGravity(Gravity.CENTER_VERTICAL);
		label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		label.setTextColor(Color.BLACK);
		label.setSingleLine(true);
		// The label has a fixed width and the field takes the remainder, so together they fill the
		// row exactly.
		label.setLayoutParams(new LinearLayout.LayoutParams(labelWidth, LayoutParams.MATCH_PARENT));
		row.addView(label);
		EditText edit = new EditText(context);
		edit.setId(editId);
		edit.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 0.8f);
		edit.setTextColor(Color.BLACK);
		edit.setSingleLine(true);
		edit.setInputType(inputType);
		edit.setLayoutParams(new LinearLayout.LayoutParams(layoutWidth - labelWidth, LayoutParams.MATCH_PARENT));
		row.addView(edit);
	}

	/**
	 * Two buttons side by side, each 40% of the width, on the submit image.
	 */
	private static void addButtonRow(Activity context, ImageCache cache, LinearLayout panel, int width, int rowHeight,
			int leftId, int leftCode, int rightId, int rightCode) {
		LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER);
		row.setLayoutParams(new LinearLayout.LayoutParams(width, rowHeight));
		panel.addView(row);
		// The arrays are paired, so pass 0 builds the left button and pass 1 the right one.
		int[] ids = { leftId, rightId };
		int[] codes = { leftCode, rightCode };
		for (int i = 0; i < 2; i++) {
			TextView button = new TextView(context);
			button.setId(ids[i]);
			button.setText(MessageCodes.getMessage(context, codes[i]));
			button.setTextColor(Color.BLACK);
			button.setGravity(Gravity.CENTER);
			button.setSingleLine(true);
			button.setBackgroundDrawable(cache.getDrawable(context, DialogImages.btnSubmit));
			// Each button takes 40% of the width plus a 5% margin on each side. At width 972 this
			// gives 388 + 2 * 48 per button, 968 pixels in all, which fits the row.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (width * 0.4f), (int) (rowHeight * 0.7f));
			lp.setMargins((int) (width * 0.05f), 0, (int) (width * 0.05f), 0);
			button.setLayoutParams(lp);
			row.addView(button);
		}
	}
}
