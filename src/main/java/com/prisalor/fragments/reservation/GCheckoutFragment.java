/*
 * Hosts a checkout payment page in a WebView and watches each navigation to decide when the
 * payment flow ends. initViews reads the start URL, cancel URL, return URL and serial number from
 * the hosting activity's intent. It then wires a WebViewClient that forwards page events to
 * private handlers and loads the start URL. onPageStarted normalises each URL and closes the
 * activity as cancelled when the URL contains the cancel URL, or as paid when it contains the
 * checkout SDK's confirmation URL.
 */
package com.prisalor.fragments.reservation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prisalor.fragments.CommonFragment;
import com.prisalor.layout.R;
import com.google.checkout.sdk.Environment;
import com.google.checkout.sdk.EnvironmentInterface;
import com.google.checkout.sdk.GCNetworkHandler;

import java.net.URL;

/**
 * The fragment that displays Google Checkout WebView
 * 
 */
public class GCheckoutFragment extends CommonFragment {

	private WebView webView;

	private String startUrl;
	private String cancelUrl;
	private String returnUrl;
	private String serialNumber;

	/**
	 * initViews runs after the superclass call because only then is root read and returned.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// super call
		super.onCreateView(inflater, container, savedInstanceState);

		// views initializations
		initViews(root);

		return root;
	}

	@Override
	protected void initViews(ViewGroup root) {

		// retrieving parameters
		Intent intent = getIntent();

		// Each extra is null when the caller did not supply it.
		startUrl = intent.getStringExtra("startUrl");
		cancelUrl = intent.getStringExtra("cancelUrl");
		returnUrl = intent.getStringExtra("returnUrl");
		serialNumber = intent.getStringExtra("serialNumber");

		// web view initializations
		webView = root.findViewById(R.id.webView);

		// Page events are forwarded to the fragment's private handlers so they can reach its
		// fields and hosting activity.
		WebViewClient client = new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				GCheckoutFragment.this.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				GCheckoutFragment.this.onPageFinished(view, url);
			}
		};

		webView.setWebViewClient(client);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.loadUrl(startUrl);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.reservation_checkout_payment_layout;
	}

	private void onPageStarted(WebView view, String urlString, Bitmap favicon) {
		System.out.println(urlString);

		// The cancel URL is lowercased before comparison too, so that match ignores case; the
		// confirmation URL is compared exactly as the environment returns it.
		String newUrl = urlString.toLowerCase();

		if (newUrl.length() > 0) {
			try {
				// A malformed URL throws here and is swallowed by the catch below, so that page
				// triggers nothing; getPort is -1 when no port is written, so nothing is stripped
				// then.
				URL url = new URL(newUrl);
				if (url.getPort() == 80)
					newUrl = newUrl.replace(":80", "");

				// This is a substring test, so a cancel URL followed by query parameters still
				// matches.
				if (newUrl.indexOf(cancelUrl.toLowerCase()) > -1) {
					paymentCancelled();
				}

				GCNetworkHandler gcapi = GCNetworkHandler.sharedInstance();
				Environment env = (Environment) gcapi.getEnvironment();

				// The two checks are independent, so a URL matching both would run both handlers.
				if (newUrl.indexOf(env.getUrl(
						EnvironmentInterface.CommandType.CONFIRMATION, null)) > -1) {
					paymentSucceed();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void onPageFinished(WebView view, String url) {
		System.out.println(url);

		// The title is reset after every finished page load.
		titleTextView.setText(R.string.reservation_gcheckout_title);

	}

	private void paymentCancelled() {
		// The cancelled result carries no data intent.
		getHoldActivity().setResult(Activity.RESULT_CANCELED);
		getHoldActivity().finish();
	}

	private void paymentSucceed() {
		Activity activity = getHoldActivity();
		Intent intent = new Intent();
		intent.putExtra("paymentTransactionID",
				serialNumber);
		// The hosting activity is finished with custom result code 16, and the serial number from
		// the launching intent is returned as the transaction id.
		intent.putExtra("paymentMethod", 2);
		intent.putExtra("paymentSuccess", true);

		activity.setResult(16,
				intent);
		activity.finish();
	}
}
