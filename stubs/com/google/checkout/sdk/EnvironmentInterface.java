// Stand-in for the Google Checkout SDK: the addresses of a checkout server.
package com.google.checkout.sdk;

public interface EnvironmentInterface {

	enum CommandType {
		CONFIRMATION
	}

	String getUrl(CommandType type, String parameter);
}
