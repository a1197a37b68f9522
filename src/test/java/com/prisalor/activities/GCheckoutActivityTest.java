/*
 * Drives GCheckoutActivity under Robolectric by calling the WebViewClient of its WebView as if
 * pages were loading. It checks the title, the WebView settings, whether the activity finishes and
 * its result. The intent supplies a start page, a cancel address and a serial number.
 */
package com.prisalor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.checkout.sdk.EnvironmentInterface.CommandType;
import com.google.checkout.sdk.GCNetworkHandler;
import com.prisalor.layout.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GCheckoutActivityTest {

	private GCheckoutActivity activity;
	private WebView webView;
	private WebViewClient client;

	@Before
	public void start() {
		Intent intent = new Intent().putExtra("startUrl", "http://localhost/pay")
				.putExtra("cancelUrl", "http://localhost/Shop/Cancel")
				.putExtra("serialNumber", "SN-42");
		activity = Robolectric.buildActivity(GCheckoutActivity.class, intent)
				.setup().get();
		webView = activity.findViewById(R.id.webView);
		// The client is read back through the shadow, so the tests exercise whichever client the
		// fragment set on its WebView.
		client = shadowOf(webView).getWebViewClient();
	}

	@Test
	public void loadsStartPageAndReportsConfirmedPayment() {
		assertEquals("http://localhost/pay", shadowOf(webView).getLastLoadedUrl());
		assertTrue(webView.getSettings().getJavaScriptEnabled());
		assertTrue(webView.getSettings().getBuiltInZoomControls());

		client.onPageFinished(webView, "http://localhost/pay");
		assertEquals(activity.getString(R.string.reservation_gcheckout_title),
				((TextView) activity.findViewById(R.id.titleTextView)).getText()
						.toString());

		String confirmation = GCNetworkHandler.sharedInstance().getEnvironment()
				.getUrl(CommandType.CONFIRMATION, null);
		// Even upper-cased and with an explicit port 80, the address must still count as the
		// confirmation page.
		client.onPageStarted(webView, confirmation.toUpperCase().replace(
				"LOCALHOST", "LOCALHOST:80"), null);

		assertTrue(activity.isFinishing());
		// The result code must be 16 and paymentMethod 2, and the serial number from the intent
		// comes back as the transaction ID.
		assertEquals(16, shadowOf(activity).getResultCode());
		Intent result = shadowOf(activity).getResultIntent();
		assertEquals("SN-42", result.getStringExtra("paymentTransactionID"));
		assertEquals(2, result.getIntExtra("paymentMethod", 0));
		assertTrue(result.getBooleanExtra("paymentSuccess", false));
	}

	@Test
	public void cancelPageFinishesAsCancelled() {
		// The address differs from the cancelUrl extra in letter case and adds a query string, yet
		// it must still finish as cancelled.
		client.onPageStarted(webView, "http://LOCALHOST/shop/cancel?x=1", null);

		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
	}

	@Test
	public void otherOrEmptyPageLeavesScreenOpen() {
		client.onPageStarted(webView, "http://localhost/shop/return", null);
		// An empty address must not count as a match.
		client.onPageStarted(webView, "", null);

		assertFalse(activity.isFinishing());
	}
}
