/*
 * Hosts the checkout fragment as the whole content view, adding it only on first creation because
 * after recreation the framework restores the fragment itself.
 */
package com.prisalor.activities;

import android.app.Activity;
import android.os.Bundle;

import com.prisalor.fragments.reservation.GCheckoutFragment;

/**
 * Holds the Google Checkout fragment
 */
public class GCheckoutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction()
					.add(android.R.id.content, new GCheckoutFragment()).commit();
		}
	}
}
