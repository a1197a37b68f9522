// Stand-in for the Google Checkout SDK: addresses under a base address.
package com.google.checkout.sdk;

public class Environment implements EnvironmentInterface {

	private final String baseUrl;

	public Environment(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	@Override
	public String getUrl(CommandType type, String parameter) {
		String url = baseUrl + type.name().toLowerCase();
		return parameter == null ? url : url + "/" + parameter;
	}
}
