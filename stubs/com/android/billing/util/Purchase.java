// Stand-in for Play billing's Purchase: the store's purchase JSON and its signature.
package com.android.billing.util;

public class Purchase {

	private final String originalJson;
	private final String signature;

	Purchase(String originalJson, String signature) {
		this.originalJson = originalJson;
		this.signature = signature;
	}

	public String getOriginalJson() {
		return originalJson;
	}

	public String getSignature() {
		return signature;
	}
}
