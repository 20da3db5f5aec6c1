/*
 * Handles the card form's submit button. It reads the card number, password and chosen amount,
 * checks that the amount covers the order and that the card is valid, then locks the form and
 * submits the payment through CardPayHelper with the manager's handler.
 */
package com.landebex.anyi.pay;

import android.view.View;

import com.landebex.anyi.cardpay.CardPayHelper;
import com.landebex.anyi.platform.MessageCodes;
import com.landebex.anyi.util.AppUtils;

class SubmitClickListener implements View.OnClickListener {
	final PayDialog dialog;

	SubmitClickListener(PayDialog host) {
		dialog = host;
	}

	@Override
	public void onClick(View v) {
		String cardNumber = dialog.cardNumberInput.getText()
				.toString();
		String password = dialog.cardPasswordInput.getText()
				.toString();
		// Spinner values are whole units and are multiplied by 100 to match the order amount.
		// Choosing 30 gives 3000, which passes for an order of 2500 but not for one of 3500.
		Integer amount = (Integer) dialog.amountSpinner
				.getSelectedItem() * 100;
		if (amount < dialog.manager.order.getAmount()) {
			AppUtils.showToast(v.getContext(),
					MessageCodes.getMessage(v.getContext(), 458754));
		} else if (CardPayHelper.isValidCard(v.getContext(), dialog.selectedType,
				cardNumber, password)) {
			dialog.lockForm(v.getContext());
			CardPayHelper.submitCardPay(dialog.manager.order, dialog.selectedType,
					amount, cardNumber, password, dialog.manager.handler);
		} else {
			AppUtils.showToast(
					v.getContext(),
					MessageCodes.getMessage(v.getContext(),
							458755));
		}
	}

}
