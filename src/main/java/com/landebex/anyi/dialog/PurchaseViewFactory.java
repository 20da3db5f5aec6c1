/*
 * Builds the payment dialog's view trees in code rather than from XML: a card payment form and a
 * payment-method list, each in a tall variant and a compact variant that uses the Land background
 * images, plus a bare loading spinner. Each builder sizes its root from the screen's
 * DisplayMetrics, takes drawables from the passed ImageCache by DialogImages key and text from
 * MessageCodes by numeric code, and returns the root without attaching it. Views named by
 * RelativeLayout rules, and others, get fixed numeric IDs, and each variant pair gives matching
 * views the same IDs. The methods share no state and can be called in any order.
 */
package com.landebex.anyi.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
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
import android.widget.Spinner;
import android.widget.TextView;

import com.landebex.anyi.platform.ImageCache;
import com.landebex.anyi.platform.MessageCodes;
import com.landebex.anyi.platform.DialogImages;

/**
 * Holds only static builders and no fields, so nothing is kept between calls; each call creates a
 * fresh tree of new views that belongs to the caller.
 */
public class PurchaseViewFactory {
	/**
	 * Stacks a title bar at 10% of the dialog height over a content column. That column holds the
	 * form area at 80% and a footer in the remaining 20%. The form area is a FrameLayout in which
	 * the card form and a hidden loading layer share the same box.
	 */
	public static View createCardPaymentView(Activity context, ImageCache cache) {
		DisplayMetrics metric = context.getResources().getDisplayMetrics();
		// status bar height taken as 25dp
		int statusBar = (int) Math.ceil(25.0f * metric.density);
		// Example for a 1080x1920 screen at density 3: statusBar is ceil(75.0) = 75, width is
		// (int) 972.0 = 972 and height is (int) ((1920 - 75) * 0.9) = 1660.
		int width = (int) (metric.widthPixels * 0.9f);
		int height = (int) ((metric.heightPixels - statusBar) * 0.9f);

		LinearLayout layout = new LinearLayout(context);
		// The root gets exactly width x height through FrameLayout.LayoutParams, which is the
		// params type a FrameLayout parent uses directly.
		layout.setLayoutParams(new FrameLayout.LayoutParams(width, height));
		layout.setOrientation(LinearLayout.VERTICAL);

		// With height 1660, infoHeight is 166 and contentHeight is 1494. Because contentHeight is
		// taken as the remainder, the two bars always sum to height, even after the truncation.
		int infoHeight = (int) (height * 0.10f);
		int contentHeight = height - infoHeight;

		// info view ////////////////////////////////
		RelativeLayout infoView = new RelativeLayout(context);
		infoView.setLayoutParams(new LinearLayout.LayoutParams(width, infoHeight));
		// Backgrounds are looked up in the cache on every call; nothing is stored here.
		infoView.setBackgroundDrawable(cache.getDrawable(context, DialogImages.titleBackground));
		layout.addView(infoView);

		// logo //////////////////////
		Drawable logo = cache.getDrawable(context, DialogImages.logo);
		ImageView logoView = new ImageView(context);
		logoView.setImageDrawable(logo);
		logoView.setScaleType(ScaleType.FIT_XY);
		int logoHeight = (int) (infoHeight * 0.8f);
		// The logo box is 2.65 times as wide as it is tall, and FIT_XY stretches the drawable to
		// fill exactly that box, so this ratio sets the shape, not the image's own ratio. Example:
		// infoHeight 166 gives logoHeight 132 and a box of (int) 349.8 = 349 by 132, set 48 px (5%
		// of 972) in from the left.
		RelativeLayout.LayoutParams sp = new RelativeLayout.LayoutParams((int) (logoHeight * 2.65f), logoHeight);
		sp.setMargins((int) (width * 0.05f), 0, 0, 0);
		sp.addRule(RelativeLayout.CENTER_VERTICAL);
		logoView.setLayoutParams(sp);
		infoView.addView(logoView);
		
		// close button ////////////////////////
		ImageView closeBtn = new ImageView(context);
		closeBtn.setImageDrawable(cache.getDrawable(context, DialogImages.closeIcon));
		// The compact card view gives its close button the same 0x00020701, so a lookup by this ID
		// finds the close button in either tree. The square is 75% of the bar height, 124 px for
		// infoHeight 166.
		closeBtn.setId(0x00020701);
		int closeSize = (int) (infoHeight * 0.75f);
		sp = new RelativeLayout.LayoutParams(closeSize, closeSize);
		sp.rightMargin = (int) (width * 0.05f);
		sp.addRule(RelativeLayout.CENTER_VERTICAL);
		// Right alignment plus a margin of 5% of the width mirrors the logo's left margin.
		sp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeBtn.setLayoutParams(sp);
		infoView.addView(closeBtn);

		// content view ///////////////////////////
		height = (int) (contentHeight * 0.8f);
		int footerHeight = contentHeight - height;
		LinearLayout contentView = new LinearLayout(context);
		contentView.setBackgroundDrawable(cache.getDrawable(context, DialogImages.contentBackground));
		// The content column gets the full contentHeight, so its two children, at height and
		// footerHeight, fill it with no gap.
		contentView.setLayoutParams(new LinearLayout.LayoutParams(width, contentHeight));
		contentView.setOrientation(LinearLayout.VERTICAL);
		layout.addView(contentView);

		// card payment content form //////////////////////
		FrameLayout payContent = new FrameLayout(context);
		// A FrameLayout draws later children over earlier ones. Because the loading layer is added
		// after the form, it covers the form whenever it is visible.
		payContent.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		contentView.addView(payContent);

		RelativeLayout paymentForm = new RelativeLayout(context);
		paymentForm.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		payContent.addView(paymentForm);

		// card payment title ///////////////////////////
		RelativeLayout cardPaymentTitle = new RelativeLayout(context);
		// The first row's BELOW rule names this ID, so changing either one without the other
		// breaks the row stacking. The strip is 20% of the form area, 239 px when height is 1195.
		cardPaymentTitle.setId(0x00020101);
		cardPaymentTitle.setLayoutParams(new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 
				(int) (0.20f * height)));
		paymentForm.addView(cardPaymentTitle);
		// content ////////
		TextView titleText = new TextView(context);
		titleText.setId(0x00020102);
		// The title text comes from MessageCodes by code. Its size is 7% of the form height in raw
		// pixels, 83.65 px for height 1195.
		titleText.setText(MessageCodes.getMessage(context, 0x00060001));
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (height * 0.07f));
		titleText.setTextColor(Color.BLACK);
		titleText.setSingleLine(true);
		sp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The left margin is a twentieth of the dialog width, 48 px for width 972, so the title
		// lines up with the logo above it.
		sp.leftMargin = width / 20;
		sp.addRule(RelativeLayout.CENTER_VERTICAL);
		titleText.setLayoutParams(sp);
		cardPaymentTitle.addView(titleText);

		// content form
		int rowHeight = (int) (0.60f * height / 4.0f);
		int layoutWidth = (int) (width * 0.9f);
		int labelWidth = layoutWidth / 5;
		int fieldWidth = layoutWidth - labelWidth;
		int textSize = (int) (rowHeight * 0.3f);

		// card type
		LinearLayout cardTypeLayout = new LinearLayout(context);
		cardTypeLayout.setId(0x00020201);
		// Each row is a horizontal LinearLayout of a label and then a field, centred across the
		// form. This first row hangs below the title strip, and later rows chain BELOW 0x00020201,
		// 0x00020301 and 0x00020401. Inserting a row means re-pointing the next row's BELOW rule.
		sp = new RelativeLayout.LayoutParams(layoutWidth, rowHeight);
		sp.addRule(RelativeLayout.BELOW, 0x00020101);
		sp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		cardTypeLayout.setLayoutParams(sp);
		paymentForm.addView(cardTypeLayout);
		
		TextView cardTypeText = new TextView(context);
		cardTypeText.setId(0x00020202);
		cardTypeText.setText(MessageCodes.getMessage(context, 0x00060002));
		cardTypeText.setGravity(Gravity.CENTER_VERTICAL);
		// COMPLEX_UNIT_PX uses the value as physical pixels with no sp scaling, so the user's
		// font-size setting does not change these labels.
		cardTypeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) textSize);
		cardTypeText.setTextColor(Color.BLACK);
		cardTypeText.setSingleLine(true);
		// The label has a fixed labelWidth and fills the row height. CENTER_VERTICAL centres the
		// text vertically while keeping it left-aligned.
		cardTypeText.setLayoutParams(new LinearLayout.LayoutParams(labelWidth, LayoutParams.MATCH_PARENT));
		cardTypeLayout.addView(cardTypeText);
		// No adapter is set here, so the spinner with ID 0x00020203 shows no entries until one is
		// attached.
		final Spinner cardTypeSpinner = new Spinner(context);
		cardTypeSpinner.setId(0x00020203);
		cardTypeSpinner.setBackgroundDrawable(cache.getDrawable(context, DialogImages.dropdownNormal));
		// This spinner is rowHeight tall while the bank spinner uses MATCH_PARENT. Inside a row
		// that is rowHeight tall, both come out the same height.
		cardTypeSpinner.setLayoutParams(new LinearLayout.LayoutParams(fieldWidth, rowHeight));
		cardTypeLayout.addView(cardTypeSpinner);
		
		// card bank
		LinearLayout cardBankLayout = new LinearLayout(context);
		cardBankLayout.setId(0x00020301);
		sp = new RelativeLayout.LayoutParams(layoutWidth, rowHeight);
		sp.addRule(RelativeLayout.BELOW, 0x00020201);
		sp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		cardBankLayout.setLayoutParams(sp);
		paymentForm.addView(cardBankLayout);
		
		TextView cardBankText = new TextView(context);
		cardBankText.setId(0x00020302);
		cardBankText.setGravity(Gravity.CENTER_VERTICAL);
		cardBankText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) textSize);
		cardBankText.setTextColor(Color.BLACK);
		cardBankText.setText(MessageCodes.getMessage(context, 0x00060003));
		cardBankText.setSingleLine(true);
		cardBankText.setLayoutParams(new LinearLayout.LayoutParams(labelWidth, LayoutParams.MATCH_PARENT));
		cardBankLayout.addView(cardBankText);
		Spinner cardBankSpinner = new Spinner(context);
		cardBankSpinner.setId(0x00020303);
		cardBankSpinner.setBackgroundDrawable(cache.getDrawable(context, DialogImages.dropdownNormal));
		// Same label-plus-field pattern as the card type row. The bank spinner, 0x00020303, also
		// has no adapter set here.
		cardBankSpinner.setLayoutParams(new LinearLayout.LayoutParams(fieldWidth, LayoutParams.MATCH_PARENT));
		cardBankLayout.addView(cardBankSpinner);
		
		// card number 
		LinearLayout cardNumLayout = new LinearLayout(context);
		cardNumLayout.setId(0x00020401);
		sp = new RelativeLayout.LayoutParams(layoutWidth, rowHeight);
		sp.addRule(RelativeLayout.BELOW, 0x00020301);
		sp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		cardNumLayout.setLayoutParams(sp);
		paymentForm.addView(cardNumLayout);
		
		TextView cardNumText = new TextView(context);
		cardNumText.setId(0x00020402);
		cardNumText.setGravity(Gravity.CENTER_VERTICAL);
		cardNumText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		cardNumText.setTextColor(Color.BLACK);
		cardNumText.setText(MessageCodes.getMessage(context, 0x00060004));
		cardNumText.setSingleLine(true);
		cardNumText.setLayoutParams(new LinearLayout.LayoutParams(labelWidth, LayoutParams.MATCH_PARENT));
		cardNumLayout.addView(cardNumText);
		EditText cardNumEdit = new EditText(context);
		cardNumEdit.setId(0x00020403);
		// Entry text is 80% of the label size, 42.4 px for textSize 53. The hint is a literal
		// string, not a MessageCodes lookup.
		cardNumEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 0.8f);
		cardNumEdit.setTextColor(Color.BLACK);
		cardNumEdit.setHint("cardnum");
		cardNumEdit.setLayoutParams(new LinearLayout.LayoutParams(fieldWidth, LayoutParams.MATCH_PARENT));
		cardNumLayout.addView(cardNumEdit);
		
		// card password
		LinearLayout cardPswLayout = new LinearLayout(context);
		cardPswLayout.setId(0x00020501);
		sp = new RelativeLayout.LayoutParams(layoutWidth, rowHeight);
		sp.addRule(RelativeLayout.BELOW, 0x00020401);
		sp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		cardPswLayout.setLayoutParams(sp);
		paymentForm.addView(cardPswLayout);
		
		TextView cardPswText = new TextView(context);
		cardPswText.setId(0x00020502);
		cardPswText.setGravity(Gravity.CENTER_VERTICAL);
		cardPswText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		cardPswText.setTextColor(Color.BLACK);
		cardPswText.setText(MessageCodes.getMessage(context, 0x00060005));
		cardPswText.setSingleLine(true);
		cardPswText.setLayoutParams(new LinearLayout.LayoutParams(labelWidth, LayoutParams.MATCH_PARENT));
		cardPswLayout.addView(cardPswText);
		EditText cardPswEdit = new EditText(context);
		cardPswEdit.setId(0x00020503);
		cardPswEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 0.8f);
		cardPswEdit.setTextColor(Color.BLACK);
		// TYPE_TEXT_VARIATION_PASSWORD takes effect only together with TYPE_CLASS_TEXT; the pair
		// makes the field mask the characters as they are typed.
		cardPswEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		cardPswEdit.setHint("cardpsw");
		cardPswEdit.setLayoutParams(new LinearLayout.LayoutParams(fieldWidth, LayoutParams.MATCH_PARENT));
		cardPswLayout.addView(cardPswEdit);
		
		// card pay submit button /////////////
		TextView cardPayBtn = new TextView(context);
		// The submit control is a TextView with a button background, not a Button, and no click
		// listener is set on it here. ID 0x00020601 is the same in both card builders.
		cardPayBtn.setId(0x00020601);
		cardPayBtn.setText(MessageCodes.getMessage(context, 0x00060006));
		cardPayBtn.setTextColor(Color.BLACK);
		cardPayBtn.setGravity(Gravity.CENTER);
		cardPayBtn.setSingleLine(true);
		cardPayBtn.setBackgroundDrawable(cache.getDrawable(context, DialogImages.btnSubmit));
		// The button sits in the bottom 20% band of the form: it is 70% of that band tall, with
		// 15% of the band as margin below. With height 1195 the band is 239 px, the button (int)
		// 167.3 = 167 px and the margin 35 px. It is pinned to the parent bottom, not BELOW the
		// password row, so its place does not depend on the rows above it.
		sp = new RelativeLayout.LayoutParams(fieldWidth, 
				(int) (height * 0.20f * 0.7f));
		sp.bottomMargin = (int) (height * 0.20f * 0.15f);
		sp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		sp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		cardPayBtn.setLayoutParams(sp);
		paymentForm.addView(cardPayBtn);
		
		// loading layer ////////////////
		RelativeLayout loadingLayout = new RelativeLayout(context);
		loadingLayout.setId(0x00020801);
		loadingLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, 
				LayoutParams.MATCH_PARENT));
		// The layer starts GONE so the form shows. Being MATCH_PARENT inside payContent, it covers
		// only the form area once visible, and leaves the title bar and footer uncovered.
		loadingLayout.setVisibility(View.GONE);
		payContent.addView(loadingLayout);
		
		// A ProgressBar made with the default constructor is the indeterminate spinning style,
		// centred here in the layer.
		ProgressBar progressBar = new ProgressBar(context);
		sp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		sp.addRule(RelativeLayout.CENTER_IN_PARENT);
		progressBar.setLayoutParams(sp);
		loadingLayout.addView(progressBar);
		
		// footer view ///////////////////////////
		RelativeLayout footerView = new RelativeLayout(context);
		// The footer fills the 20% of contentHeight the form leaves, 299 px in the example. No
		// text size is set here, so the TextView default applies, whereas the compact variant
		// sizes its footer text from the footer height.
		footerView.setLayoutParams(new LinearLayout.LayoutParams(width, footerHeight));
		contentView.addView(footerView);
		TextView extendPayment = new TextView(context);
		extendPayment.setText(MessageCodes.getMessage(context, 0x00030001));
		extendPayment.setTextColor(Color.BLACK);
		extendPayment.setSingleLine(true);
		sp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		sp.addRule(RelativeLayout.CENTER_IN_PARENT);
		// A right margin of a fifth of the width, 194 px for width 972, is set together with
		// CENTER_IN_PARENT.
		sp.rightMargin = width / 5;
		extendPayment.setLayoutParams(sp);
		footerView.addView(extendPayment);
		// No references to inner views are kept or returned, so the IDs set above are the only
		// handles on them.
		return layout;
	}
	
	/**
	 * Builds the same card form with the same view IDs, sized for a short, wide screen. The title
	 * bar takes 14% of the height and the footer 12%, and the form gets the rest. It uses the Land
	 * backgrounds, a wider label share, centred labels, and a submit button stacked directly under
	 * the last row.
	 */
	public static View createCardPaymentCompactView(Activity context, ImageCache cache) {
		DisplayMetrics metric = context.getResources().getDisplayMetrics();
		// status bar height taken as 25dp
		int statusBar = (int) Math.ceil(25.0f * metric.density);
		int width = (int) (metric.widthPixels * 0.9f);
		int height = (int) ((metric.heightPixels - statusBar) * 0.9f);

		LinearLayout layout = new LinearLayout(context);
		layout.setLayoutParams(new FrameLayout.LayoutParams(width, height));
		layout.setOrientation(LinearLayout.VERTICAL);

		// Example on a 1920x1080 screen at density 3: height is (int) ((1080 - 75) * 0.9) = 904,
		// so infoHeight is 126, contentHeight 778, footerHeight 108 and paymentFormHeight 670. The
		// footer is a share of the whole height here, not of contentHeight as in the tall builder.
		int infoHeight = (int) (height * 0.14f);
		int contentHeight = height - infoHeight;
		int footerHeight = (int) (height * 0.12f);
		int paymentFormHeight = contentHeight - footerHeight;
		
		// info view ////////////////////////////////
		RelativeLayout infoView = new RelativeLayout(context);
		infoView.setLayoutParams(new LinearLayout.LayoutParams(width, infoHeight));
		// titleBackgroundLand replaces the tall builder's titleBackground; the logo and close
		// button below are sized the same way from infoHeight.
		infoView.setBackgroundDrawable(cache.getDrawable(context, DialogImages.titleBackgroundLand));
		layout.addView(infoView);

		// logo //////////////////////
		Drawable logo = cache.getDrawable(context, DialogImages.logo);
		ImageView logoView = new ImageView(context);
		logoView.setImageDrawable(logo);
		logoView.setScaleType(ScaleType.FIT_XY);
		int logoHeight = (int) (infoHeight * 0.8f);
		RelativeLayout.LayoutParams sp = new RelativeLayout.LayoutParams((int) (logoHeight * 2.65f), logoHeight);
		sp.setMargins((int) (width * 0.05f), 0, 0, 0);
		sp.addRule(RelativeLayout.CENTER_VERTICAL);
		logoView.setLayoutParams(sp);
		infoView.addView(logoView);
		
		// close button ////////////////////////
		ImageView closeBtn = new ImageView(context);
		closeBtn.setImageDrawable(cache.getDrawable(context, DialogImages.closeIcon));
		closeBtn.setId(0x00020701);
		int closeSize = (int) (infoHeight * 0.75f);
		sp = new RelativeLayout.LayoutParams(closeSize, closeSize);
		sp.rightMargin = (int) (width * 0.05f);
		sp.addRule(RelativeLayout.CENTER_VERTICAL);
		sp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeBtn.setLayoutParams(sp);
		infoView.addView(closeBtn);

		// content view ///////////////////////////
		// card payment content form //////////////////////
		LinearLayout contentView = new LinearLayout(context);
		contentView.setBackgroundDrawable(cache.getDrawable(context, DialogImages.contentBackgroundLand));
		contentView.setLayoutParams(new LinearLayout.LayoutParams(width, contentHeight));
		contentView.setOrientation(LinearLayout.VERTICAL);
		layout.addView(contentView);

		FrameLayout payContent = new FrameLayout(context);
		// Nothing reuses height here; every form size below derives from paymentFormHeight.
		payContent.setLayoutParams(new LinearLayout.LayoutParams(width, paymentFormHeight));
		contentView.addView(payContent);

		RelativeLayout paymentForm = new RelativeLayout(context);
		paymentForm.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		payContent.addView(paymentForm);

		// card payment title ///////////////////////////
		RelativeLayout cardPaymentTitle = new RelativeLayout(context);
		cardPaymentTitle.setId(0x00020101);
		// The title strip is a fifth of the form, 134 px for 670, and its text below is 10% of the
		// form, 67 px.
		cardPaymentTitle.setLayoutParams(new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 
				paymentFormHeight / 5));
		paymentForm.addView(cardPaymentTitle);
		// content ////////
		TextView titleText = new TextView(context);
		titleText.setId(0x00020102);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (paymentFormHeight * 0.1f));
		titleText.setTextColor(Color.BLACK);
		titleText.setText(MessageCodes.getMessage(context, 0x00060001));
		titleText.setSingleLine(true);
		sp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		sp.leftMargin = width / 20;
		sp.addRule(RelativeLayout.CENTER_VERTICAL);
		titleText.setLayoutParams(sp);
		cardPaymentTitle.addView(titleText);

		// content form
		int rowHeight = (int) (0.60f * paymentFormHeight / 4.0f);
		int layoutWidth = (int) (width * 0.8f);
		int labelWidth = layoutWidth / 4;
		int fieldWidth = layoutWidth - labelWidth;
		int textSize = rowHeight / 2;

		// card type
		LinearLayout cardTypeLayout = new LinearLayout(context);
		cardTypeLayout.setId(0x00020201);
		sp = new RelativeLayout.LayoutParams(layoutWidth, rowHeight);
		sp.addRule(RelativeLayout.BELOW, 0x00020101);
		sp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		cardTypeLayout.setLayoutParams(sp);
		paymentForm.addView(cardTypeLayout);
		
		TextView cardTypeText = new TextView(context);
		cardTypeText.setId(0x00020202);
		cardTypeText.setText(MessageCodes.getMessage(context, 0x00060002));
		cardTypeText.setTextColor(Color.BLACK);
		cardTypeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		// Gravity.CENTER centres the labels in their cells both ways, where the tall form only
		// centres them vertically.
		cardTypeText.setGravity(Gravity.CENTER);
		cardTypeText.setSingleLine(true);
		cardTypeText.setLayoutParams(new LinearLayout.LayoutParams(labelWidth, LayoutParams.MATCH_PARENT));
		cardTypeLayout.addView(cardTypeText);
		Spinner cardTypeSpinner = new Spinner(context);
		cardTypeSpinner.setId(0x00020203);
		// As in the tall form, no adapter is set on the spinners here.
		cardTypeSpinner.setBackgroundDrawable(cache.getDrawable(context, DialogImages.dropdownNormal));
		cardTypeSpinner.setLayoutParams(new LinearLayout.LayoutParams(fieldWidth, rowHeight));
		cardTypeLayout.addView(cardTypeSpinner);
		
		// card bank
		LinearLayout cardBankLayout = new LinearLayout(context);
		cardBankLayout.setId(0x00020301);
		sp = new RelativeLayout.LayoutParams(layoutWidth, rowHeight);
		sp.addRule(RelativeLayout.BELOW, 0x00020201);
		sp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		cardBankLayout.setLayoutParams(sp);
		paymentForm.addView(cardBankLayout);
		
		TextView cardBankText = new TextView(context);
		cardBankText.setId(0x00020302);
		cardBankText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) textSize);
		cardBankText.setTextColor(Color.BLACK);
		cardBankText.setText(MessageCodes.getMessage(context, 0x00060003));
		cardBankText.setGravity(Gravity.CENTER);
		cardBankText.setSingleLine(true);
		cardBankText.setLayoutParams(new LinearLayout.LayoutParams(labelWidth, LayoutParams.MATCH_PARENT));
		cardBankLayout.addView(cardBankText);
		Spinner cardBankSpinner = new Spinner(context);
		cardBankSpinner.setId(0x00020303);
		cardBankSpinner.setBackgroundDrawable(cache.getDrawable(context, DialogImages.dropdownNormal));
		cardBankSpinner.setLayoutParams(new LinearLayout.LayoutParams(fieldWidth, LayoutParams.MATCH_PARENT));
		cardBankLayout.addView(cardBankSpinner);
		
		// card number 
		LinearLayout cardNumLayout = new LinearLayout(context);
		cardNumLayout.setId(0x00020401);
		sp = new RelativeLayout.LayoutParams(layoutWidth, rowHeight);
		sp.addRule(RelativeLayout.BELOW, 0x00020301);
		sp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		cardNumLayout.setLayoutParams(sp);
		paymentForm.addView(cardNumLayout);
		
		TextView cardNumText = new TextView(context);
		cardNumText.setId(0x00020402);
		cardNumText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		cardNumText.setTextColor(Color.BLACK);
		cardNumText.setText(MessageCodes.getMessage(context, 0x00060004));
		cardNumText.setGravity(Gravity.CENTER);
		cardNumText.setSingleLine(true);
		cardNumText.setLayoutParams(new LinearLayout.LayoutParams(labelWidth, LayoutParams.MATCH_PARENT));
		cardNumLayout.addView(cardNumText);
		EditText cardNumEdit = new EditText(context);
		cardNumEdit.setId(0x00020403);
		// Entry text is again 80% of the label size, 40 px for textSize 50.
		cardNumEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 0.8f);
		cardNumEdit.setTextColor(Color.BLACK);
		cardNumEdit.setHint("cardnum");
		cardNumEdit.setLayoutParams(new LinearLayout.LayoutParams(fieldWidth, LayoutParams.MATCH_PARENT));
		cardNumLayout.addView(cardNumEdit);
		
		// card password
		LinearLayout cardPswLayout = new LinearLayout(context);
		cardPswLayout.setId(0x00020501);
		sp = new RelativeLayout.LayoutParams(layoutWidth, rowHeight);
		sp.addRule(RelativeLayout.BELOW, 0x00020401);
		sp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		cardPswLayout.setLayoutParams(sp);
		paymentForm.addView(cardPswLayout);
		
		TextView cardPswText = new TextView(context);
		cardPswText.setId(0x00020502);
		cardPswText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		cardPswText.setTextColor(Color.BLACK);
		cardPswText.setText(MessageCodes.getMessage(context, 0x00060005));
		cardPswText.setGravity(Gravity.CENTER);
		cardPswText.setSingleLine(true);
		cardPswText.setLayoutParams(new LinearLayout.LayoutParams(labelWidth, LayoutParams.MATCH_PARENT));
		cardPswLayout.addView(cardPswText);
		EditText cardPswEdit = new EditText(context);
		cardPswEdit.setId(0x00020503);
		cardPswEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 0.8f);
		cardPswEdit.setTextColor(Color.BLACK);
		cardPswEdit.setHint("cardpsw");
		// The password masking here works the same way as in the tall form.
		cardPswEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		cardPswEdit.setLayoutParams(new LinearLayout.LayoutParams(fieldWidth, LayoutParams.MATCH_PARENT));
		cardPswLayout.addView(cardPswEdit);
		
		// card pay submit button /////////////
		TextView cardPayBtn = new TextView(context);
		cardPayBtn.setId(0x00020601);
		cardPayBtn.setText(MessageCodes.getMessage(context, 0x00060006));
		cardPayBtn.setTextColor(Color.BLACK);
		cardPayBtn.setGravity(Gravity.CENTER);
		cardPayBtn.setSingleLine(true);
		cardPayBtn.setBackgroundDrawable(cache.getDrawable(context, DialogImages.btnSubmit));
		// The button is a fifth of the form tall and hangs BELOW the password row. The title
		// (134), four rows (400) and the button (134) come to 668 of the 670 px in the example, so
		// changing the row count or the row height moves the button against the form's bottom
		// edge.
		sp = new RelativeLayout.LayoutParams(fieldWidth, 
				paymentFormHeight / 5);
		sp.addRule(RelativeLayout.BELOW, 0x00020501);
		sp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		cardPayBtn.setLayoutParams(sp);
		paymentForm.addView(cardPayBtn);
		
		// loading layer ////////////////
		RelativeLayout loadingLayout = new RelativeLayout(context);
		// The loading layer and spinner match the tall builder, with the same ID 0x00020801 and
		// the same GONE starting state.
		loadingLayout.setId(0x00020801);
		loadingLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, 
				LayoutParams.MATCH_PARENT));
		loadingLayout.setVisibility(View.GONE);
		payContent.addView(loadingLayout);
		
		ProgressBar progressBar = new ProgressBar(context);
		sp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		sp.addRule(RelativeLayout.CENTER_IN_PARENT);
		progressBar.setLayoutParams(sp);
		loadingLayout.addView(progressBar);
		
		// footer view ///////////////////////////
		RelativeLayout footerView = new RelativeLayout(context);
		footerView.setLayoutParams(new LinearLayout.LayoutParams(width, footerHeight));
		contentView.addView(footerView);
		TextView extendPayment = new TextView(context);
		extendPayment.setText(MessageCodes.getMessage(context, 0x00030001));
		extendPayment.setTextColor(Color.BLACK);
		// The footer text is half the footer height in pixels, 54 px for footerHeight 108. The int
		// quotient is widened to float for setTextSize.
		extendPayment.setTextSize(TypedValue.COMPLEX_UNIT_PX, footerHeight / 2);
		extendPayment.setSingleLine(true);
		sp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		sp.addRule(RelativeLayout.CENTER_IN_PARENT);
		sp.rightMargin = width / 5;
		extendPayment.setLayoutParams(sp);
		footerView.addView(extendPayment);
		// As in the tall builder, only the root is returned.
		return layout;
	}
	
	/**
	 * Payment-method list with an item summary above. operatorType decides the fourth row: 0 or
	 * less shows three rows, 1 adds the payYidong image, 2 adds payLiantong, and any larger value
	 * adds payDianxin.
	 */
	public static View createItemListView(Activity context, ImageCache cache, int operatorType) {
		// Vertical plan: a title bar at 10% of the height, then a content column holding the item
		// summary (30% of the height), the payment-way block (the remainder) and a footer (8%).
		DisplayMetrics metric = context.getResources().getDisplayMetrics();
		// status bar height taken as 25dp
		int statusBar = (int) Math.ceil(25.0f * metric.density);
		int width = (int) (metric.widthPixels * 0.9f);
		int height = (int) ((metric.heightPixels - statusBar) * 0.9f);

		LinearLayout layout = new LinearLayout(context);
		layout.setLayoutParams(new FrameLayout.LayoutParams(width, height));
		layout.setOrientation(LinearLayout.VERTICAL);

		// info view ////////////////////////////////
		RelativeLayout infoView = new RelativeLayout(context);
		// height * 0.1 is a double product, 166 for height 1660. The content box below is height -
		// infoHeight, so the two fill the root exactly.
		int infoHeight = (int) (height * 0.1);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 
				infoHeight);
		infoView.setBackgroundDrawable(cache.getDrawable(context, DialogImages.titleBackground));
		infoView.setLayoutParams(lp);
		layout.addView(infoView);

		// logo //////////////////////
		Drawable logo = cache.getDrawable(context, DialogImages.logo);
		ImageView logoView = new ImageView(context);
		logoView.setImageDrawable(logo);
		logoView.setScaleType(ScaleType.FIT_XY);
		int logoHeight = (int) (infoHeight * 0.8f);
		RelativeLayout.LayoutParams sp = new RelativeLayout.LayoutParams((int) (logoHeight * 2.65f), logoHeight);
		sp.setMargins((int) (width * 0.05f), 0, 0, 0);
		sp.addRule(RelativeLayout.CENTER_VERTICAL);
		logoView.setLayoutParams(sp);
		infoView.addView(logoView);
		
		// close button ////////////////////////
		ImageView closeBtn = new ImageView(context);
		closeBtn.setImageDrawable(cache.getDrawable(context, DialogImages.closeIcon));
		// Both list builders give their close button 0x00010006, while the card builders use
		// 0x00020701.
		closeBtn.setId(0x00010006);
		int closeSize = (int) (infoHeight * 0.75f);
		sp = new RelativeLayout.LayoutParams(closeSize, closeSize);
		sp.rightMargin = (int) (width * 0.05f);
		sp.addRule(RelativeLayout.CENTER_VERTICAL);
		sp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeBtn.setLayoutParams(sp);
		infoView.addView(closeBtn);

		// content view ///////////////////////////
		LinearLayout contentView = new LinearLayout(context);
		contentView.setBackgroundDrawable(cache.getDrawable(context, DialogImages.contentBackground));
		contentView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 
				height - infoHeight));
		contentView.setOrientation(LinearLayout.VERTICAL);
		layout.addView(contentView);
		
		// item view /////////////////////////////////
		int itemHeight = (int) (height * 0.3f);
		RelativeLayout itemView = new RelativeLayout(context);
		itemView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
		contentView.addView(itemView);
		
		// item image
		ImageView itemImage = new ImageView(context);
		itemImage.setId(0x00010007);
		itemImage.setImageDrawable(cache.getDrawable(context, DialogImages.defaultItem));
		itemImage.setScaleType(ScaleType.FIT_XY);
		// The item image is a square a third of the dialog width, 320 px for width 972. Its margin
		// is 18% of that size (57 px) and its left margin 1.4 times that (79 px), so it sits a
		// little further from the edge than from the text.
		int imageSize = (int) (width * 0.33f);
		int imageMargin = (int) (imageSize * 0.18f);
		RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(imageSize, imageSize);
		lParams.addRule(RelativeLayout.CENTER_VERTICAL);
		lParams.setMargins((int) (imageMargin * 1.4f), 0, imageMargin, 0);
		itemImage.setLayoutParams(lParams);
		itemView.addView(itemImage);
		
		// item title 
		TextView itemTitle = new TextView(context);
		// The title text is 60% of its line height. itemHeight 498 gives lines of 94.62 px (94
		// after the cast) and a text size of 56.77 px. The price uses 86% of that size, and the
		// description, set below, 40% of the line height.
		float itemTextSize = itemHeight * 0.19f * 0.6f;
		itemTitle.setId(0x00010008);
		itemTitle.setText("itemName");
		itemTitle.setTextColor(Color.BLACK);
		itemTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
		lParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 
				(int) (itemHeight * 0.19f));
		itemTitle.setSingleLine(true);
		// The title's top aligns with the image's top, and it starts just right of the image.
		// Price and description chain BELOW and ALIGN_LEFT through the IDs, so moving the title
		// moves the whole text column.
		lParams.addRule(RelativeLayout.ALIGN_TOP, 0x00010007);
		lParams.addRule(RelativeLayout.RIGHT_OF, 0x00010007);
		itemTitle.setLayoutParams(lParams);
		itemView.addView(itemTitle);
		// item price
		TextView itemPrice = new TextView(context);
		itemPrice.setId(0x00010009);
		itemPrice.setText("itemPrice");
		itemPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize * 0.86f);
		itemPrice.setTextColor(Color.RED);
		itemPrice.setSingleLine(true);
		lParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 
				(int) (itemHeight * 0.19f));
		lParams.addRule(RelativeLayout.ALIGN_LEFT, 0x00010008);
		lParams.addRule(RelativeLayout.BELOW, 0x00010008);
		itemPrice.setLayoutParams(lParams);
		itemView.addView(itemPrice);
		// item description
		TextView itemDescription = new TextView(context);
		itemDescription.setId(0x0001000A);
		itemTextSize = itemHeight * 0.19f * 0.4f;
		itemDescription.setText("itemDescription");
		itemDescription.setTextColor(Color.BLACK);
		itemDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
		lParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 
				(int) (itemHeight * 0.19f));
		lParams.addRule(RelativeLayout.ALIGN_LEFT, 0x00010009);
		lParams.addRule(RelativeLayout.BELOW, 0x00010009);
		itemDescription.setLayoutParams(lParams);
		itemView.addView(itemDescription);
		
		// payment way view //////////////////////////////
		int footerHeight = (int) (height * 0.08f);
		int paymentWayViewHeight = height - infoHeight - itemHeight - footerHeight;
		LinearLayout paymentWayViewLayout = new LinearLayout(context);
		lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, paymentWayViewHeight);
		paymentWayViewLayout.setLayoutParams(lp);
		paymentWayViewLayout.setOrientation(LinearLayout.VERTICAL);
		contentView.addView(paymentWayViewLayout);
		// payment way text
		TextView paymentWayText = new TextView(context);
		lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 
				(int) (paymentWayViewHeight * 0.16f));
		// margin is 5% of the payment block height (43 px for 864). It is reused as the side
		// margin of every payment row, so the header text and the rows line up.
		int margin = (int) (paymentWayViewHeight * 0.05f);
		lp.setMargins(margin, margin, margin, 0);
		paymentWayText.setLayoutParams(lp);
		paymentWayText.setText(MessageCodes.getMessage(context, 0x00020001));
		// 0xfffd9229 is an opaque ARGB colour (alpha ff); the compact list declares the same
		// value.
		final int PAY_WAY_TEXT_COLOR = 0xfffd9229;
		paymentWayText.setTextColor(PAY_WAY_TEXT_COLOR);
		// The header is 16% of the block tall (138 px) with text at 7% (60.48 px), bold.
		paymentWayText.setTextSize(TypedValue.COMPLEX_UNIT_PX, paymentWayViewHeight * 0.07f);
		paymentWayText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		paymentWayText.setSingleLine(true);
		paymentWayViewLayout.addView(paymentWayText);
		
		int paymentWayHeight;
		// Four rows get 16% each and three rows get 21%, so the list takes about the same height
		// either way: for 864 px that is 4 x 138 = 552 or 3 x 181 = 543, under the 138 px header.
		if (operatorType >= 1) {
			paymentWayHeight = (int) (paymentWayViewHeight * 0.16f);
		} else {
			paymentWayHeight = (int) (paymentWayViewHeight * 0.21f);
		}
		// alipay //////
		RelativeLayout alipayWayLayout = new RelativeLayout(context);
		lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, paymentWayHeight);
		// The 5 px gap under each row is a raw pixel count and is not scaled by density, unlike
		// the other sizes here.
		lp.setMargins(margin, 0, margin, 5);
		alipayWayLayout.setLayoutParams(lp);
		alipayWayLayout.setBackgroundDrawable(cache.getDrawable(context, DialogImages.listItemNormal));
		paymentWayViewLayout.addView(alipayWayLayout);
		// The ID is set on the ImageView inside the row, not on the row layout; the row only
		// supplies the listItemNormal background.
		final int R_PAYMENT_WAY_ALIPAY_ID = 0x00010002;
		ImageView alipayImage = new ImageView(context);
		alipayImage.setId(R_PAYMENT_WAY_ALIPAY_ID);
		alipayImage.setImageDrawable(cache.getDrawable(context, DialogImages.payAlipay));
		// Each logo is 70% of the row height in a 3.33:1 box. A 138 px row gives an image 96 px
		// tall and (int) 321.68 = 321 px wide, centred in the row.
		lParams = new RelativeLayout.LayoutParams((int) (paymentWayHeight * 0.7f * 3.33f), 
				(int) (paymentWayHeight * 0.7f));
		lParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		alipayImage.setLayoutParams(lParams);
		alipayWayLayout.addView(alipayImage);
		// mMpay ///////
		RelativeLayout mmWayLayout = new RelativeLayout(context);
		lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, paymentWayHeight);
		lp.setMargins(margin, 0, margin, 5);
		mmWayLayout.setLayoutParams(lp);
		mmWayLayout.setBackgroundDrawable(cache.getDrawable(context, DialogImages.listItemNormal));
		paymentWayViewLayout.addView(mmWayLayout);
		// The payment IDs are 0x00010002 for the first row, 0x00010005 here, 0x00010004 for the
		// card row and 0x00010001 for the optional fourth row. The compact list uses the same
		// values.
		final int R_PAYMENT_WAY_MM_ID = 0x00010005;
		ImageView mmpayImage = new ImageView(context);
		mmpayImage.setId(R_PAYMENT_WAY_MM_ID);
		mmpayImage.setImageDrawable(cache.getDrawable(context, DialogImages.payMm));
		lParams = new RelativeLayout.LayoutParams((int) (paymentWayHeight * 0.7f * 3.33f), 
				(int) (paymentWayHeight * 0.7f));
		lParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mmpayImage.setLayoutParams(lParams);
		mmWayLayout.addView(mmpayImage);
		// card //////////
		RelativeLayout cardWayLayout = new RelativeLayout(context);
		lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, paymentWayHeight);
		lp.setMargins(margin, 0, margin, 5);
		cardWayLayout.setLayoutParams(lp);
		cardWayLayout.setBackgroundDrawable(cache.getDrawable(context, DialogImages.listItemNormal));
		paymentWayViewLayout.addView(cardWayLayout);
		final int R_PAYMENT_WAY_CARD_ID = 0x00010004;
		ImageView cardImage = new ImageView(context);
		Drawable cardPaymentImage = cache.getDrawable(context, DialogImages.payPrepaycard);
		cardImage.setId(R_PAYMENT_WAY_CARD_ID);
		cardImage.setImageDrawable(cardPaymentImage);
		lParams = new RelativeLayout.LayoutParams((int) (paymentWayHeight * 0.7f * 3.33f), 
				(int) (paymentWayHeight * 0.7f));
		lParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		cardImage.setLayoutParams(lParams);
		cardWayLayout.addView(cardImage);
		// This is the same operatorType >= 1 test that chose the shorter row height above, so the
		// row height always matches the number of rows.
		if (operatorType >= 1) {
			RelativeLayout mobileWayLayout = new RelativeLayout(context);
			lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, paymentWayHeight);
			lp.setMargins(margin, 0, margin, 5);
			mobileWayLayout.setLayoutParams(lp);
			mobileWayLayout.setBackgroundDrawable(cache.getDrawable(context, DialogImages.listItemNormal));
			paymentWayViewLayout.addView(mobileWayLayout);
			final int MOBILE_CARD_PAY_WAY_ID = 0x00010001;
			ImageView mobileWayView = new ImageView(context);
			mobileWayView.setId(MOBILE_CARD_PAY_WAY_ID);
			// The variable starts null, but every branch assigns it, so exactly one drawable
			// lookup runs whenever this block is entered.
			Drawable defaultMobileCard = null;
			if (operatorType == 1) {
				defaultMobileCard = cache.getDrawable(context, DialogImages.payYidong);
			} else if (operatorType == 2) {
				defaultMobileCard = cache.getDrawable(context, DialogImages.payLiantong);
			} else {
				defaultMobileCard = cache.getDrawable(context, DialogImages.payDianxin);
			}
			mobileWayView.setImageDrawable(defaultMobileCard);
			lParams = new RelativeLayout.LayoutParams((int) (paymentWayHeight * 0.7f * 3.33f), 
					(int) (paymentWayHeight * 0.7f));
			lParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			mobileWayView.setLayoutParams(lParams);
			mobileWayLayout.addView(mobileWayView);
		}
		
		// footer view ///////////////////////////
		RelativeLayout footerView = new RelativeLayout(context);
		footerView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 
				footerHeight));
		contentView.addView(footerView);
		TextView extendPayment = new TextView(context);
		extendPayment.setSingleLine(true);
		extendPayment.setText(MessageCodes.getMessage(context, 0x00030001));
		lParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		extendPayment.setLayoutParams(lParams);
		footerView.addView(extendPayment);
		// The returned root holds no click handling; all interaction has to be attached through
		// the IDs above.
		return layout;
	}
	
	/**
	 * Landscape list: the item summary on the left and the payment list on the right, in one
	 * horizontal row under the info bar. operatorType chooses the fourth row as in
	 * createItemListView.
	 */
	public static View createItemListCompactView(Activity context, ImageCache cache, int operatorType) {
		// The content here is a horizontal row, so the item summary and the payment list sit side
		// by side, and the footer sits inside the payment column instead of below the content.
		DisplayMetrics metric = context.getResources().getDisplayMetrics();
		// status bar height taken as 25dp
		int statusBar = (int) Math.ceil(25.0f * metric.density);
		int width = (int) (metric.widthPixels * 0.9f);
		int height = (int) ((metric.heightPixels - statusBar) * 0.9f);

		LinearLayout layout = new LinearLayout(context);
		layout.setLayoutParams(new FrameLayout.LayoutParams(width, height));
		layout.setOrientation(LinearLayout.VERTICAL);

		// info view ////////////////////////////////
		RelativeLayout infoView = new RelativeLayout(context);
		// Example on a 1920x1080 screen at density 3: width is 1728, height is 904 and infoHeight
		// is (int) 126.56 = 126.
		int infoHeight = (int) (height * 0.14f);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 
				infoHeight);
		infoView.setBackgroundDrawable(cache.getDrawable(context, DialogImages.titleBackgroundLand));
		infoView.setLayoutParams(lp);
		layout.addView(infoView);

		// logo //////////////////////
		Drawable logo = cache.getDrawable(context, DialogImages.logo);
		ImageView logoView = new ImageView(context);
		logoView.setImageDrawable(logo);
		logoView.setScaleType(ScaleType.FIT_XY);
		int logoHeight = (int) (infoHeight * 0.8f);
		RelativeLayout.LayoutParams sp = new RelativeLayout.LayoutParams((int) (logoHeight * 2.65f), logoHeight);
		sp.setMargins((int) (width * 0.05f), 0, 0, 0);
		// No CENTER_VERTICAL rule is added here, unlike the other builders, so the logo sits at
		// the top of the title bar with its 5% left margin.
		logoView.setLayoutParams(sp);
		infoView.addView(logoView);
		
		// close button ////////////////////////
		ImageView closeBtn = new ImageView(context);
		closeBtn.setImageDrawable(cache.getDrawable(context, DialogImages.closeIcon));
		closeBtn.setId(0x00010006);
		int closeSize = (int) (infoHeight * 0.75f);
		sp = new RelativeLayout.LayoutParams(closeSize, closeSize);
		sp.rightMargin = (int) (width * 0.05f);
		sp.addRule(RelativeLayout.CENTER_VERTICAL);
		sp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeBtn.setLayoutParams(sp);
		infoView.addView(closeBtn);

		// content view ///////////////////////////
		int contentHeight = (int) (height * (1.0f - 0.14f));
		LinearLayout contentView = new LinearLayout(context);
		// itemListBackgroundLand is used only by this builder.
		contentView.setBackgroundDrawable(cache.getDrawable(context, DialogImages.itemListBackgroundLand));
		contentView.setLayoutParams(new LinearLayout.LayoutParams(width, contentHeight));
		contentView.setOrientation(LinearLayout.HORIZONTAL);
		layout.addView(contentView);

		// item view /////////////////////////////////
		LinearLayout.LayoutParams itemViewParams = new LinearLayout.LayoutParams(
				(int) (width * 0.313f), LayoutParams.MATCH_PARENT);
		// The item column is 31.3% of the width (540 px for 1728), with a left margin of 8.98%
		// (155 px) and a top margin of 4.97% (85 px). Both margins are fractions of the width, not
		// of the height.
		int leftMargin = (int) (width * 0.0898f);
		int topMargin = (int) (width * 0.0497f);
		itemViewParams.leftMargin = leftMargin;
		itemViewParams.topMargin = topMargin;
		RelativeLayout itemView = new RelativeLayout(context);
		itemView.setLayoutParams(itemViewParams);
		contentView.addView(itemView);
		// item image
		ImageView itemImage = new ImageView(context);
		itemImage.setId(0x00010007);
		itemImage.setImageDrawable(cache.getDrawable(context, DialogImages.defaultItem));
		itemImage.setScaleType(ScaleType.FIT_XY);
		// The square image takes the smaller of 60% of the column width and 40% of the content
		// height, so it fits in both directions: a 540 px column gives 324, content of 777 gives
		// 310.8, and 310 is used. Its top and bottom margins are 10% of that, 31 px.
		int imageWidth = itemViewParams.width * 0.6f > contentHeight * 0.4f ?
				(int) (contentHeight * 0.4f) : (int) (itemViewParams.width * 0.6f);
		int imageMargin = (int) (imageWidth * 0.1f);
		RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(imageWidth, imageWidth);
		imageParams.setMargins(0, imageMargin, 0, imageMargin);
		imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		itemImage.setLayoutParams(imageParams);
		itemView.addView(itemImage);
		// textMargin is 9% of the content height, 69 px for 777. The title gets it on both sides,
		// but price and description get it only on the right, because their left edge comes from
		// the title through ALIGN_LEFT.
		final int textMargin = (int) (contentHeight * 0.09f);
		// item title 
		TextView itemTitle = new TextView(context);
		itemTitle.setId(0x00010008);
		itemTitle.setText("itemName");
		itemTitle.setTextColor(Color.BLACK);
		itemTitle.setSingleLine(true);
		// The text views here use WRAP_CONTENT heights and default text sizes, while the tall list
		// fixes both from itemHeight.
		RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 
				LayoutParams.WRAP_CONTENT);
		lParams.setMargins(textMargin, 0, textMargin, 0);
		lParams.addRule(RelativeLayout.BELOW, 0x00010007);
		itemTitle.setLayoutParams(lParams);
		itemView.addView(itemTitle);
		// item price
		TextView itemPrice = new TextView(context);
		itemPrice.setId(0x00010009);
		itemPrice.setText("itemPrice");
		itemPrice.setSingleLine(true);
		itemPrice.setTextColor(Color.RED);
		lParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 
				LayoutParams.WRAP_CONTENT);
		lParams.setMargins(0, 0, textMargin, 0);
		lParams.addRule(RelativeLayout.ALIGN_LEFT, 0x00010008);
		lParams.addRule(RelativeLayout.BELOW, 0x00010008);
		itemPrice.setLayoutParams(lParams);
		itemView.addView(itemPrice);
		// item description
		TextView itemDescription = new TextView(context);
		itemDescription.setId(0x0001000A);
		itemDescription.setText("itemDescription");
		itemDescription.setTextColor(Color.BLACK);
		itemDescription.setSingleLine(true);
		lParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 
				LayoutParams.WRAP_CONTENT);
		lParams.setMargins(0, 0, textMargin, 0);
		lParams.addRule(RelativeLayout.ALIGN_LEFT, 0x00010009);
		lParams.addRule(RelativeLayout.BELOW, 0x00010009);
		itemDescription.setLayoutParams(lParams);
		itemView.addView(itemDescription);

		// payment way view //////////////////////////////
		LinearLayout paymentWayViewLayout = new LinearLayout(context);
		// The payment column is 86.05% of the width minus the item column: (int) 1486.94 - 540 =
		// 946 px. With the item margin, 155 + 540 + 946 = 1641 stays under the width of 1728.
		lp = new LinearLayout.LayoutParams((int) (width * 0.8605f) - itemViewParams.width, contentHeight);
		paymentWayViewLayout.setLayoutParams(lp);
		paymentWayViewLayout.setOrientation(LinearLayout.VERTICAL);
		contentView.addView(paymentWayViewLayout);

		// payment way text
		TextView paymentWayText = new TextView(context);
		paymentWayText.setSingleLine(true);
		// The header's top and bottom margins are 5% of contentHeight (38 px for 777), its height
		// is 14% (108 px) and its text is 8.5% (66.05 px), centred vertically.
		int payWayMargin = (int) (contentHeight * 0.05f);
		lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 
				(int) (contentHeight * 0.14f));
		lp.setMargins(0, payWayMargin, 0, payWayMargin);
		paymentWayText.setLayoutParams(lp);
		paymentWayText.setText(MessageCodes.getMessage(context, 0x00020001));
		final int PAY_WAY_TEXT_COLOR = 0xfffd9229;
		paymentWayText.setTextColor(PAY_WAY_TEXT_COLOR);
		paymentWayText.setGravity(Gravity.CENTER_VERTICAL);
		paymentWayText.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentHeight * 0.085f);
		paymentWayText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		paymentWayViewLayout.addView(paymentWayText);
		
		// Every row is 16% of the content height whatever operatorType is, 124 px for 777. Side
		// margins are 6% of the width, 103 px, and there is no gap between rows, unlike the 5 px
		// in the tall list.
		int paymentWayHeight = (int) (contentHeight * 0.16f);
		int paymentWayMargin = (int) (width * 0.06f);
		// alipay //////
		RelativeLayout alipayWayLayout = new RelativeLayout(context);
		lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, paymentWayHeight);
		lp.setMargins(paymentWayMargin, 0, paymentWayMargin, 0);
		alipayWayLayout.setLayoutParams(lp);
		alipayWayLayout.setBackgroundDrawable(cache.getDrawable(context, DialogImages.listItemNormal));
		paymentWayViewLayout.addView(alipayWayLayout);
		final int R_PAYMENT_WAY_ALIPAY_ID = 0x00010002;
		ImageView alipayImage = new ImageView(context);
		alipayImage.setId(R_PAYMENT_WAY_ALIPAY_ID);
		alipayImage.setImageDrawable(cache.getDrawable(context, DialogImages.payAlipay));
		// Logos fill the full row height here rather than 70%, at 3.33:1, so a 124 px row gives a
		// 412 x 124 image. The row is 946 - 2 x 103 = 740 px wide, which leaves room around it.
		lParams = new RelativeLayout.LayoutParams((int) (paymentWayHeight * 3.33f), 
				(int) (paymentWayHeight));
		lParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		alipayImage.setLayoutParams(lParams);
		alipayWayLayout.addView(alipayImage);
		// mMpay ///////
		RelativeLayout mmWayLayout = new RelativeLayout(context);
		lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, paymentWayHeight);
		lp.setMargins(paymentWayMargin, 0, paymentWayMargin, 0);
		mmWayLayout.setLayoutParams(lp);
		mmWayLayout.setBackgroundDrawable(cache.getDrawable(context, DialogImages.listItemNormal));
		paymentWayViewLayout.addView(mmWayLayout);
		final int R_PAYMENT_WAY_MM_ID = 0x00010005;
		ImageView mmpayImage = new ImageView(context);
		mmpayImage.setId(R_PAYMENT_WAY_MM_ID);
		mmpayImage.setImageDrawable(cache.getDrawable(context, DialogImages.payMm));
		lParams = new RelativeLayout.LayoutParams((int) (paymentWayHeight * 3.33f), 
				(int) (paymentWayHeight));
		lParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mmpayImage.setLayoutParams(lParams);
		mmWayLayout.addView(mmpayImage);
		// card //////////
		RelativeLayout cardWayLayout = new RelativeLayout(context);
		lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, paymentWayHeight);
		lp.setMargins(paymentWayMargin, 0, paymentWayMargin, 0);
		cardWayLayout.setLayoutParams(lp);
		cardWayLayout.setBackgroundDrawable(cache.getDrawable(context, DialogImages.listItemNormal));
		paymentWayViewLayout.addView(cardWayLayout);
		final int R_PAYMENT_WAY_CARD_ID = 0x00010004;
		ImageView cardImage = new ImageView(context);
		Drawable cardPaymentImage = cache.getDrawable(context, DialogImages.payPrepaycard);
		cardImage.setId(R_PAYMENT_WAY_CARD_ID);
		cardImage.setImageDrawable(cardPaymentImage);
		lParams = new RelativeLayout.LayoutParams((int) (paymentWayHeight * 3.33f), 
				(int) (paymentWayHeight));
		lParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		cardImage.setLayoutParams(lParams);
		cardWayLayout.addView(cardImage);
		// The fourth row and its drawable choice follow the same operatorType branches as the tall
		// list, with the full-height logo sizing of this builder.
		if (operatorType >= 1) {
			RelativeLayout mobileWayLayout = new RelativeLayout(context);
			lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, paymentWayHeight);
			lp.setMargins(paymentWayMargin, 0, paymentWayMargin, 0);
			mobileWayLayout.setLayoutParams(lp);
			mobileWayLayout.setBackgroundDrawable(cache.getDrawable(context, DialogImages.listItemNormal));
			paymentWayViewLayout.addView(mobileWayLayout);
			final int MOBILE_CARD_PAY_WAY_ID = 0x00010001;
			ImageView mobileWayView = new ImageView(context);
			mobileWayView.setId(MOBILE_CARD_PAY_WAY_ID);
			Drawable defaultMobileCard = null;
			if (operatorType == 1) {
				defaultMobileCard = cache.getDrawable(context, DialogImages.payYidong);
			} else if (operatorType == 2) {
				defaultMobileCard = cache.getDrawable(context, DialogImages.payLiantong);
			} else {
				defaultMobileCard = cache.getDrawable(context, DialogImages.payDianxin);
			}
			mobileWayView.setImageDrawable(defaultMobileCard);
			lParams = new RelativeLayout.LayoutParams((int) (paymentWayHeight * 3.33f), 
					paymentWayHeight);
			lParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			mobileWayView.setLayoutParams(lParams);
			mobileWayLayout.addView(mobileWayView);
		}
		
		// footer view ///////////////////////////
		RelativeLayout footerView = new RelativeLayout(context);
		// The footer is a child of the payment column, not of contentView, and is the height of
		// one payment row, so it follows straight after the last row.
		footerView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, paymentWayHeight));
		paymentWayViewLayout.addView(footerView);
		TextView extendPayment = new TextView(context);
		extendPayment.setText(MessageCodes.getMessage(context, 0x00030001));
		extendPayment.setSingleLine(true);
		lParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		extendPayment.setLayoutParams(lParams);
		footerView.addView(extendPayment);
		return layout;
	}

	/**
	 * Unlike the other builders, this one does not subtract the status bar, so the box is 90% of
	 * the full screen height, 1728 px on a 1920 px tall screen.
	 */
	public static View createLoadingView(Activity context, ImageCache cache) {
		DisplayMetrics metric = context.getResources().getDisplayMetrics();
		int width = (int) (metric.widthPixels * 0.9f);
		int height = (int) (metric.heightPixels * 0.9f);
		
		RelativeLayout loadingLayout = new RelativeLayout(context);
		// Plain ViewGroup.LayoutParams are set, so a parent that needs its own params type
		// converts them when the view is added. No background or ID is set.
		loadingLayout.setLayoutParams(new LayoutParams(width, height));
		ProgressBar progressBar = new ProgressBar(context);
		RelativeLayout.LayoutParams sp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The indeterminate spinner is centred in the otherwise empty box.
		sp.addRule(RelativeLayout.CENTER_IN_PARENT);
		progressBar.setLayoutParams(sp);
		loadingLayout.addView(progressBar);
		
		// The root is returned unattached, like the other builders' roots.
		return loadingLayout;
	}
}
