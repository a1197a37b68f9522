// Stand-in for the Google Checkout SDK (billing): no server, no payment.
package com.google.checkout.sdk;

public class GCNetworkHandler {

	private static final GCNetworkHandler INSTANCE = new GCNetworkHandler();

	private final EnvironmentInterface environment = new Environment(
			"http://localhost/checkout/");

	public static GCNetworkHandler sharedInstance() {
		return INSTANCE;
	}

	public EnvironmentInterface getEnvironment() {
		return environment;
	}
}
