/*
 * Wraps the AppsFlyer SDK for native game code as a lazily created singleton. OnStartTracking must
 * run first: it stores the activity, initializes the SDK with the dev key and VND currency, passes
 * on the sender id from GcmPlugin, and attaches conversion and purchase-validation listeners. For
 * non-organic installs the conversion listener sends campaign and media source to native code on
 * the GL thread. Native code calls TrackingEventAppsFlyer, which forwards to trackingEvent; events
 * are dropped while no activity is stored.
 */
package com.solvovex.plugin;

import android.app.Activity;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerInAppPurchaseValidatorListener;
import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class AppsFlyerPlugin {

	
	private static AppsFlyerPlugin m_appsFlyerPlugin = null;	
	/**
	 * Non-null only after OnStartTracking; trackingEvent checks it to decide whether to send
	 * anything.
	 */
	private Activity trackingActivity =null;
	
	
/*
 * --------------------------------- Sigleton-----------------------
 */
	private AppsFlyerPlugin()
	{
		trackingActivity =null;
	}
	public static AppsFlyerPlugin getInstance() {
		if (m_appsFlyerPlugin == null) {
			m_appsFlyerPlugin = new AppsFlyerPlugin();
		}
		return m_appsFlyerPlugin;
	}	
	
	/**
	 * Hands the data to the native callback through the Cocos2d-x GL view's queueEvent, so native
	 * code receives it on its render thread.
	 */
	private void onFinishedData(final String installType, final String mediaSource) {
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
            	JavaCallCppWithConversionData(installType, mediaSource);
            }
        });
    }	

	public void OnStartTracking(Activity activity, String devKey) {

        trackingActivity = activity;

        // Logs only whether a key was given, never the key itself.
        Log.i("AppsFlyer_3.1", "myApiKey: " + (devKey != null && !devKey.isEmpty() ? "<set>" : "<empty>"));

		AppsFlyerLib.getInstance().init(activity, devKey);
		AppsFlyerLib.getInstance().setCurrencyCode("VND");
		
        // Reuses the sender id held by GcmPlugin for the SDK's push project setting.
        String gcmSenderId = GcmPlugin.getInstance().getSenderId();
        AppsFlyerLib.getInstance().setGCMProjectID(activity.getApplicationContext(), gcmSenderId);

        AppsFlyerLib.getInstance().registerConversionListener(activity, new AppsFlyerConversionListener() {
            @Override
            public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
                // Logs every attribute the SDK returned before the install type is examined.
                for (String attrName : conversionData.keySet()) {
                    Log.d("AppsFlyer_3.1", "attribute: " + attrName + " = " + conversionData.get(attrName));
                }
                // af_status decides the path: "Non-organic" sends campaign as the first and
                // media_source as the second argument to native code, "Organic" only logs, and any
                // other value does neither.
                String install_type = conversionData.get("af_status");
                if (install_type.equals("Non-organic")) {
                    String campaign_name = conversionData.get("campaign");
                    String media_source = conversionData.get("media_source");
                    onFinishedData(campaign_name, media_source);
                    Log.d("AppsFlyer_3.1", "This is an Non-organic install !");
                } else if (install_type.equals("Organic")) {
                    Log.d("AppsFlyer_3.1", "This is an organic install !");
                }
                String install_time = "Install Time(GMT): " + conversionData.get("install_time");
                String click_time = "Click Time(GMT): " + conversionData.get("click_time");
                Log.d("AppsFlyer_3.1", "Install Type: " + install_type + "-Media Source: " + install_time + click_time);
            }

            @Override
            public void onInstallConversionFailure(String s) {
                Log.d("AppsFlyer_3.1", "error getting conversion data: " + s);
            }

            // App-open attribution data is ignored.
            @Override
            public void onAppOpenAttribution(Map<String, String> map) {
            }

            @Override
            public void onAttributionFailure(String s) {
                Log.d("AppsFlyer_3.1", "error onAttributionFailure : " + s);
            }
        });
        AppsFlyerLib.getInstance().registerValidatorListener(activity, new AppsFlyerInAppPurchaseValidatorListener() {

            @Override
            public void onValidateInApp() {
                Log.d("AppsFlyer", "Purchase validated successfully");
            }
            @Override
            public void onValidateInAppFailure(String error) {
                Log.d("AppsFlyer", "onValidateInAppFailure called: " + error);
            }
        });
	}
	
	
	/**
	 * Type 1 sends login with username; 2 sends af_purchase, with parameter1 "1" mapped to TheCao
	 * and anything else to IAP, plus revenue; 3 sends cashout with revenue. Other types are
	 * ignored, and nothing is sent before OnStartTracking.
	 */
	public void trackingEvent(int  typeTracking ,String parameter1,String parameter2)
	{		
		if(trackingActivity != null)
		{
			Map<String, Object> eventValue = new HashMap<String, Object>();
			if(typeTracking == 1)//login event
			{
				eventValue.put("username", parameter1);
				AppsFlyerLib.getInstance().trackEvent(trackingActivity.getApplicationContext(), "login", eventValue);
			}
			else if (typeTracking == 2)
			{
				// purchase event
				eventValue.put("af_content_type",parameter1.equals("1") ? "TheCao" : "IAP" );
				// Revenue passes through as the caller's string; for example, parameter1 "1" and
				// parameter2 "20000" send af_purchase with TheCao and revenue "20000".
				eventValue.put("af_revenue", parameter2);
				AppsFlyerLib.getInstance().trackEvent(trackingActivity.getApplicationContext(), "af_purchase", eventValue);
			}
			else if (typeTracking == 3)
			{
				// For cashout the amount comes in parameter1, not parameter2.
				eventValue.put("af_revenue", parameter1);
				AppsFlyerLib.getInstance().trackEvent(trackingActivity.getApplicationContext(), "cashout", eventValue);
			}
		}
	}
	/**
	 * Implemented in native code; in this class it is called only from onFinishedData on the GL
	 * thread.
	 */
	public static native void JavaCallCppWithConversionData(final String installType, final String mediaSource);
	
	//for c++ to call.
	public final static void TrackingEventAppsFlyer(int  typeTracking ,String parameter1,String parameter2)
	{
		getInstance().trackingEvent(typeTracking,parameter1,parameter2);
	}
}
