// Stand-in for Play billing's IabHelper: there is no store here, so nothing is paid unless a paid result
// comes back through handleActivityResult; purchases it holds as owned live only in this helper.
package com.android.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class IabHelper {

	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;
	public static final String RESPONSE_CODE = "RESPONSE_CODE";
	public static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
	public static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";

	public interface OnIabSetupFinishedListener { void onIabSetupFinished(IabResult result); }
	public interface OnIabPurchaseFinishedListener { void onIabPurchaseFinished(IabResult result, Purchase info); }
	public interface QueryInventoryFinishedListener { void onQueryInventoryFinished(IabResult result, Inventory inv); }
	public interface OnConsumeFinishedListener { void onConsumeFinished(Purchase purchase, IabResult result); }
	public interface OnConsumeMultiFinishedListener { void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results); }

	private final Map<String, Purchase> owned = new LinkedHashMap<String, Purchase>();
	private OnIabPurchaseFinishedListener pendingListener;
	private String pendingSku;
	private int pendingRequestCode;

	/**
	 * This stub ignores the key, unlike Play billing's IabHelper, which keeps it to verify each
	 * purchase's signature in handleActivityResult.
	 */
	public IabHelper(Context ctx, String base64PublicKey) {}

	/**
	 * Setup succeeds at once on the caller's thread, while the real helper binds to the billing
	 * service and reports later.
	 */
	public void startSetup(OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK));
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
		if (owned.containsKey(sku)) {
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED), null);
			return;
		}
		pendingListener = listener;
		pendingSku = sku;
		pendingRequestCode = requestCode;
		act.startActivityForResult(new Intent("com.android.vending.billing.PURCHASE").putExtra("ITEM_ID", sku), requestCode);
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (pendingListener == null || requestCode != pendingRequestCode) return false;
		OnIabPurchaseFinishedListener listener = pendingListener;
		pendingListener = null;
		int response = data == null ? BILLING_RESPONSE_RESULT_USER_CANCELED
				: data.getIntExtra(RESPONSE_CODE, BILLING_RESPONSE_RESULT_USER_CANCELED);
		Purchase purchase = null;
		if (resultCode == Activity.RESULT_OK && response == BILLING_RESPONSE_RESULT_OK) {
			purchase = new Purchase(data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA), data.getStringExtra(RESPONSE_INAPP_SIGNATURE));
			owned.put(pendingSku, purchase);
		}
		listener.onIabPurchaseFinished(new IabResult(response), purchase);
		return true;
	}

	public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus, QueryInventoryFinishedListener listener) {
		listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK), new Inventory(new ArrayList<Purchase>(owned.values())));
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		owned.values().remove(purchase);
		if (listener != null) listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_OK));
	}

	public void consumeAsync(List<Purchase> purchases, OnConsumeMultiFinishedListener listener) {
		owned.values().removeAll(purchases);
		if (listener != null) listener.onConsumeMultiFinished(purchases, Collections.nCopies(purchases.size(), new IabResult(BILLING_RESPONSE_RESULT_OK)));
	}

	public void dispose() {
		pendingListener = null;
	}
}
