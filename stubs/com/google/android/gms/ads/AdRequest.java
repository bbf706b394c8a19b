/*
 * Stand-in for Play services' AdRequest (ad services are not rebuilt): it only holds the test
 * devices it was built with.
 */
package com.google.android.gms.ads;

import java.util.HashSet;
import java.util.Set;

public class AdRequest {
	/**
	 * Play services' constant is a different id string, not this plain word.
	 */
	public static final String DEVICE_ID_EMULATOR = "emulator";

	final Set<String> testDevices;

	private AdRequest(Set<String> testDevices) {
		this.testDevices = testDevices;
	}

	public static class Builder {
		private final Set<String> testDevices = new HashSet<String>();

		public Builder addTestDevice(String deviceId) {
			testDevices.add(deviceId);
			return this;
		}

		public AdRequest build() {
			return new AdRequest(testDevices);
		}
	}
}
