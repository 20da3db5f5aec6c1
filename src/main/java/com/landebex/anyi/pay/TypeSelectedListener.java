/*
 * Refills the amount spinner whenever the card type changes. The selected position becomes
 * selectedType and picks which row of amountOptions is loaded.
 */
package com.landebex.anyi.pay;

import android.view.View;
import android.widget.AdapterView;

class TypeSelectedListener implements AdapterView.OnItemSelectedListener {
	final PayDialog dialog;

	TypeSelectedListener(PayDialog host) {
		dialog = host;
	}

	@Override
	public void onItemSelected(AdapterView<?> p, View v, int pos, long id) {

		// pos must be below the 9 rows of amountOptions, or the lookup throws. Position 2, for
		// example, loads 50 and 100.
		dialog.selectedType = pos;
		if (dialog.amountAdapter != null) {
			dialog.amountAdapter.clear();
			for (int i = 0; i < dialog.amountOptions[dialog.selectedType].length; i++) {
				dialog.amountAdapter
						.add(dialog.amountOptions[dialog.selectedType][i]);
			}
		}
		// Selecting index 0 makes the first amount of the row the default, so 50 in the position-2
		// example.
		if (dialog.amountSpinner != null && dialog.amountAdapter.getCount() > 0) {
			dialog.amountSpinner.setSelection(0);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
}
