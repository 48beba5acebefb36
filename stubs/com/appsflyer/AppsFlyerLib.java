// Stand-in for the AppsFlyer SDK (no attribution server here): it keeps what it is given and keeps each
// event in order instead of sending it; conversion data reaches the listener only when a caller hands it over.
package com.appsflyer;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {

	private static AppsFlyerLib instance;

	public String devKey;
	public String currencyCode;
	public String gcmProjectId;
	public AppsFlyerConversionListener conversionListener;
	public AppsFlyerInAppPurchaseValidatorListener validatorListener;
	public final List<List<Object>> events = new ArrayList<List<Object>>();

	public static AppsFlyerLib getInstance() {
		if (instance == null) instance = new AppsFlyerLib();
		return instance;
	}

	public void init(Context context, String devKey) {
		this.devKey = devKey;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public void setGCMProjectID(Context context, String gcmProjectId) {
		this.gcmProjectId = gcmProjectId;
	}

	public void registerConversionListener(Context context, AppsFlyerConversionListener listener) {
		conversionListener = listener;
	}

	public void registerValidatorListener(Context context, AppsFlyerInAppPurchaseValidatorListener listener) {
		validatorListener = listener;
	}

	public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
		events.add(Arrays.<Object>asList(eventName, eventValues));
	}
}
