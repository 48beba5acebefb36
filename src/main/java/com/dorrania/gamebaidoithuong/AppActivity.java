/*
 * Starts the game's activity: after the engine's onCreate, it starts billing with the engine's GL
 * view and public key, and starts install tracking with the dev key. Activity results go to
 * billing first and reach the base class only when billing does not handle them, and billing ends
 * before the base teardown runs.
 */
package com.dorrania.gamebaidoithuong;

import android.content.Intent;
import android.os.Bundle;

import com.solvovex.plugin.AndroidBilling;
import com.solvovex.plugin.AppsFlyerPlugin;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class AppActivity extends Cocos2dxActivity {

	// Settings: the Play billing public key (base64) and the AppsFlyer dev key; set the real ones here.
	public static final String BILLING_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";
	public static final String APPSFLYER_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This comes first so that the engine view exists when initBilling asks for it.
		super.onCreate(savedInstanceState);
		AndroidBilling.getInstance().initBilling(this, Cocos2dxGLSurfaceView.getInstance(), BILLING_PUBLIC_KEY);
		AppsFlyerPlugin.getInstance().OnStartTracking(this, APPSFLYER_DEV_KEY);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (!AndroidBilling.getInstance().onActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		AndroidBilling.getInstance().onDestroy();
		super.onDestroy();
	}
}
