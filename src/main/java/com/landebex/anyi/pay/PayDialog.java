/*
 * Shows the purchase UI for one order. onCreate adds a loading view; showPayChoices then builds a
 * choice view (item details plus one button per pay method) and a card-payment form, using compact
 * layouts in landscape. Button and spinner listeners call back into this dialog, which switches
 * between the two views and starts SMS, card or other payments. The AtomicBoolean busy is shared
 * with those listeners: pay actions set it, and while it is set most actions only show a toast.
 * onStop releases the image cache and, unless finishPay ran first, reports 6/6001 to the host
 * before unlinking from PayManager.
 */
package com.landebex.anyi.pay;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.landebex.anyi.dialog.PurchaseViewFactory;
import com.landebex.anyi.model.OrderItem;
import com.landebex.anyi.cardpay.AdapterFactory;
import com.landebex.anyi.compat.CompatChecker;
import com.landebex.anyi.platform.ImageCache;
import com.landebex.anyi.platform.MessageCodes;
import com.landebex.anyi.platform.PlatformManager;
import com.landebex.anyi.util.AppUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayDialog extends Dialog {
	PlatformManager host = null;
	PayManager manager = null;
	View choiceView = null;
	View backgroundView = null;
	View formView = null;
	ImageCache imageCache = null;

	View backButton = null;
	View alipayButton = null;
	View smsPayButton = null;
	View mmPayButton = null;
	View cardPayButton = null;

	View progressView = null;
	Spinner amountSpinner;
	EditText cardNumberInput;
	EditText cardPasswordInput;
	private Spinner typeSpinner;

	/**
	 * Set only by finishPay; onStop reads it to decide whether to notify the host.
	 */
	boolean finished = false;
	AtomicBoolean busy = new AtomicBoolean(false);
	/**
	 * Becomes true when showPayChoices builds the views. resetPayState dismisses the dialog while
	 * it is false, because the form widgets it would re-enable do not exist yet.
	 */
	boolean shown = false;
	// selectable amounts, one row per card type
	final Integer[][] amountOptions = { { 10, 20, 30, 50, 100, 300, 500 },
			{ 20, 30, 50, 100 }, { 50, 100 }, { 5, 10, 15, 30, 50, 100 },
			{ 10, 15, 20, 30, 50 }, { 5, 15, 30, 40, 100 },
			{ 15, 30, 50, 100 }, { 5, 10, 15, 25, 30, 35, 45, 50, 100, 350 },
			{ 5, 5, 5, 5 } };
	/**
	 * Row index into amountOptions, set by TypeSelectedListener; it stays -1 until the type
	 * spinner reports a selection.
	 */
	int selectedType = -1;
	ArrayAdapter amountAdapter;

	PayDialog(PlatformManager host, PayManager owner) {
		super(host.getActivity());
		this.host = host;
		manager = owner;
		// The cache is created here because onCreate passes it to the loading view before
		// initViews runs.
		imageCache = new ImageCache();
		requestWindowFeature(Window.FEATURE_NO_TITLE); // before add content;
	}

	/**
	 * Builds both views, adds them hidden to the decor view, attaches a listener to each button
	 * found by its numeric id, and fills in the item details. The ids must match the views that
	 * PurchaseViewFactory creates.
	 */
	private void initViews() {
		ViewGroup root = (ViewGroup) getWindow().getDecorView();
		// operator type; the SMS pay button is only wired up when it is >= 1
		int operatorType = -1;
		// Only orders flagged by CompatChecker get an operator type from the device info.
		// Otherwise it stays -1 and the SMS button gets no listener.
		if (CompatChecker.needsLegacyPay(manager.order))
			operatorType = AppUtils.getOperatorType(host.getDeviceInfo());
		if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			choiceView = PurchaseViewFactory.createItemListCompactView(
					host.getActivity(), imageCache, operatorType);
			formView = PurchaseViewFactory.createCardPaymentCompactView(
					host.getActivity(), imageCache);
		} else {
			choiceView = PurchaseViewFactory.createItemListView(
					host.getActivity(), imageCache, operatorType);
			formView = PurchaseViewFactory.createCardPaymentView(
					host.getActivity(), imageCache);
		}
		// Both views start hidden; the caller decides which one to reveal.
		choiceView.setVisibility(View.GONE);
		formView.setVisibility(View.GONE);
		root.addView(choiceView);
		root.addView(formView);

		backButton = choiceView.findViewById(65542);
		backButton.setOnClickListener(new BackClickListener(this));

		mmPayButton = choiceView
				.findViewById(65541);
		mmPayButton.setOnClickListener(new MmPayClickListener(this));

		cardPayButton = choiceView
				.findViewById(65540);
		cardPayButton.setOnClickListener(new QuickPayClickListener(this));

		if (operatorType >= 1) {
			smsPayButton = choiceView
					.findViewById(65537);
			smsPayButton.setOnClickListener(new SmsPayClickListener(this));
		}

		alipayButton = choiceView
				.findViewById(65538);
		alipayButton.setOnClickListener(new AlipayClickListener(this));

		// showItem returns silently if choiceView is null, so it must run after the views above
		// exist.
		PayDialog.this.showItem(manager.order);
		initFormViews();

	}

	/**
	 * Fills in image, subject, price and description. The image is looked up by drawable name and
	 * left unchanged when the name is empty or the identifier comes back 0. The price is the
	 * amount divided by 100 as a float: 650 shows as 6.5 followed by the currency suffix.
	 */
	private void showItem(OrderItem item) {
		if (choiceView == null || item == null) {
			return;
		}
		String n = item.getImageRes();
		if (!TextUtils.isEmpty(n)) {
			int i = getContext().getResources().getIdentifier(n, "drawable",
					getContext().getPackageName());
			if (i > 0) {
				((ImageView) choiceView
						.findViewById(65543))
						.setImageResource(i);
			}
		}
		((TextView) choiceView
				.findViewById(65544))
				.setText(item.getItemSubject());
		((TextView) choiceView
				.findViewById(65545))
				.setText(((float) item.getAmount() / 100) + "元");
		((TextView) choiceView.findViewById(65546))
				.setText(item.getDescription());
	}

	/**
	 * Splits the text with divideMessage and sends each part to dest. Each part carries a one-shot
	 * broadcast with the package name and order id, which fires when that part is sent and matches
	 * the action PayManager registers for. Returns false when text or dest is empty, or when any
	 * send throws.
	 */
	private boolean sendSms(Context context, String dest, String text,
			String orderId) {
		AppUtils.logMessage("sent text message");
		if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(dest)) {
			SmsManager manager = SmsManager.getDefault();
			List<String> parts = manager.divideMessage(text);
			try {
				for (String part : parts) {
					Intent sentIntent = new Intent(
							"com.landebex.anyi.sms.sent");
					sentIntent.putExtra("packageName", context.getPackageName());
					sentIntent.putExtra("purchaseId", orderId);
					PendingIntent si = PendingIntent.getBroadcast(context, 0,
							sentIntent, PendingIntent.FLAG_ONE_SHOT);
					manager.sendTextMessage(dest, null, part, si, null);
				}
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Returns from the card form to the choice view and clears both card fields first.
	 */
	final void showChoiceView(Context context) {
		if (busy.get()) {
			AppUtils.showToast(context,
					MessageCodes.getMessage(context, 0x00040001));
		} else {
			cardNumberInput.setText("");
			cardPasswordInput.setText("");
			formView.setVisibility(View.GONE);
			choiceView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Uses only the first entry of the order's SMS pay data, the JSON array that PayManager.prepay
	 * stores. busy stays set only when sendSms succeeds. An empty array, a count of 0 or less, a
	 * JSON error or a failed send clears it, so another method can be tried.
	 */
	final void payBySms(Context context) {
		if (busy.get()) {
			AppUtils.showToast(context,
					MessageCodes.getMessage(context, 0x00040001));
		} else {
			OrderItem order = manager.order;
			// With no SMS data, this only logs, and busy is left as it was.
			if (TextUtils.isEmpty(order.getSmsPayData())) {
				AppUtils.logMessage("has no sms.");
			} else {
				busy.set(true);
				try {
					JSONArray data = new JSONArray(order.getSmsPayData());
					if (data.length() > 0) {
						JSONObject one = data.getJSONObject(0);
						String msg = one.getString("msgcont");
						String number = one.getString("gwcode");
						int count = one.getInt("count");
						if (count > 0) {
							AppUtils.showToast(context,
									one.getString("tips"));
							if (sendSms(context, number, msg,
									order.getOrderId())) {
								// Returning here keeps busy set; the outcome arrives later through
								// the sent broadcast.
								return;
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				busy.set(false);
			}
		}
	}

	/**
	 * Shows progress and disables the card form while a card payment is submitted. resetPayState
	 * undoes this only when progressView is visible.
	 */
	final void lockForm(Context context) {
		busy.set(true);
		progressView.setVisibility(View.VISIBLE);
		cardNumberInput.setEnabled(false);
		cardPasswordInput.setEnabled(false);
		typeSpinner.setEnabled(false);
		amountSpinner.setEnabled(false);
	}

	/**
	 * Looks up the form widgets by id and installs their adapters and listeners. It must run
	 * before showChoiceView, lockForm or resetPayState use these fields.
	 */
	public void initFormViews() {
		amountSpinner = (Spinner) formView
				.findViewById(131843);
		amountAdapter = AdapterFactory.createArrayAdapter(host.getActivity(),
				android.R.layout.simple_spinner_item);
		amountAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		amountSpinner.setAdapter(amountAdapter);
		typeSpinner = (Spinner) formView
				.findViewById(131587);
		BaseAdapter typeAdapter = AdapterFactory.createTypeAdapter();
		typeSpinner.setAdapter(typeAdapter);
		// amountAdapter is assigned above because this listener fills it when a type is selected.
		typeSpinner.setOnItemSelectedListener(new TypeSelectedListener(this));
		cardNumberInput = (EditText) formView
				.findViewById(132099);
		cardPasswordInput = (EditText) formView
				.findViewById(132355);
		formView.findViewById(132865)
				.setOnClickListener(new CloseFormClickListener(this));
		formView.findViewById(132609)
				.setOnClickListener(new SubmitClickListener(this));
		progressView = formView
				.findViewById(133121);
	}

	/**
	 * Switches to the card form unless busy; the inputs keep whatever they already held.
	 */
	protected void showFormView(Context c) {
		if (busy.get()) {
			AppUtils.showToast(c,
					MessageCodes.getMessage(c, 0x00040001));
		} else {
			choiceView.setVisibility(View.GONE);
			formView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Clears busy after a payment attempt ends. Before showPayChoices there is no choice UI to
	 * return to, so the dialog is dismissed; otherwise a locked card form is re-enabled.
	 */
	protected void resetPayState() {
		busy.set(false);
		if (!shown) {
			dismiss();
		} else if (progressView.getVisibility() == View.VISIBLE) {
			progressView.setVisibility(View.GONE);
			cardNumberInput.setEnabled(true);
			cardPasswordInput.setEnabled(true);
			typeSpinner.setEnabled(true);
			amountSpinner.setEnabled(true);
		}
	}

	/**
	 * Hides the loading view created in onCreate and shows the choice view, so onCreate must
	 * already have run.
	 */
	protected void showPayChoices() {
		shown = true;
		initViews();
		choiceView.setVisibility(View.VISIBLE);
		formView.setVisibility(View.GONE);
		backgroundView.setVisibility(View.GONE);
	}

	/**
	 * Marks the purchase finished before dismissing, so onStop skips the 6/6001 notification.
	 */
	protected void finishPay() {
		finished = true;
		dismiss();
	}

	/**
	 * notifyListener is called before host is set to null because it goes through host. Clearing
	 * manager.dialog and manager removes the links between dialog and PayManager.
	 */
	@Override
	protected void onStop() {
		AppUtils.logMessage("Game was end");
		imageCache.clear();
		imageCache = null;
		if (!finished) {
			host.notifyListener(6, 6001,
					"");
		}
		host = null;
		manager.dialog = null;
		manager = null;
		super.onStop();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Without cancel, the dialog closes only through dismiss, as in resetPayState or
		// finishPay.
		setCancelable(false);

		this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		backgroundView = PurchaseViewFactory.createLoadingView(host.getActivity(),
				imageCache);
		((ViewGroup) getWindow().getDecorView()).addView(backgroundView);
	}

}
