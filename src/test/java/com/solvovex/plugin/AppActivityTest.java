/*
 * Robolectric tests that run AppActivity through its lifecycle and call the billing and tracking
 * plugins as native code would, then check what reaches the stub SDKs and the shadowed native
 * callbacks. The plugin singleton, the SDK's events and the shadow call lists are all static, so
 * reset clears them before each test. start builds a set-up activity and keeps its shadow, which
 * buy uses to catch the purchase screen and answer it.
 */
package com.solvovex.plugin;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.android.billing.util.IabHelper;
import com.appsflyer.AppsFlyerLib;
import com.dorrania.gamebaidoithuong.AppActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.cpp.ShadowAndroidBilling;
import org.cocos2dx.cpp.ShadowAppsFlyerPlugin;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	private final AppsFlyerLib lib = AppsFlyerLib.getInstance();
	private ActivityController<AppActivity> app;
	private ShadowActivity screen;

	@Before
	public void reset() throws Exception {
		// The private static field is set to null by reflection so that a plugin instance from an
		// earlier test does not carry over.
		Field plugin = AppsFlyerPlugin.class.getDeclaredField("m_appsFlyerPlugin");
		plugin.setAccessible(true);
		plugin.set(null, null);
		lib.events.clear();
		ShadowAndroidBilling.calls.clear();
		ShadowAppsFlyerPlugin.calls.clear();
	}

	private void start() {
		app = Robolectric.buildActivity(AppActivity.class).setup();
		screen = shadowOf(app.get());
	}

	/**
	 * The method is found with getDeclaredMethod and made accessible, then invoked with a null
	 * receiver because it is static.
	 */
	private static void jniBuyItem(String sku, boolean isConsume) throws Exception {
		Method buy = AndroidBilling.class.getDeclaredMethod("jniBuyItem", String.class, boolean.class);
		buy.setAccessible(true);
		buy.invoke(null, sku, isConsume);
	}

	// Native code buys sku; the store's purchase screen answers with resultCode and data.
	private void buy(String sku, boolean isConsume, int resultCode, Intent data) throws Exception {
		jniBuyItem(sku, isConsume);
		// The stub helper starts the purchase screen with request code 10000 and the sku as
		// ITEM_ID, and receiveResult then hands the answer to the activity's onActivityResult.
		ShadowActivity.IntentForResult started = screen.getNextStartedActivityForResult();
		assertEquals(10000, started.requestCode);
		assertEquals(sku, started.intent.getStringExtra("ITEM_ID"));
		screen.receiveResult(started.intent, resultCode, data);
	}

	private static Intent paid(String json, String signature) {
		return new Intent().putExtra(IabHelper.RESPONSE_CODE, 0)
				.putExtra(IabHelper.RESPONSE_INAPP_PURCHASE_DATA, json).putExtra(IabHelper.RESPONSE_INAPP_SIGNATURE, signature);
	}

	@Test
	public void start_showsGameAndStartsBillingAndTracking() {
		start();
		assertTrue(Cocos2dxGLSurfaceView.getInstance().isShown());
		assertSame(Cocos2dxGLSurfaceView.getInstance(), screen.getContentView());
		assertEquals(AppActivity.BILLING_PUBLIC_KEY, AndroidBilling.getInstance().base64PublicKey);
		assertEquals(asList(AppActivity.APPSFLYER_DEV_KEY, "VND", GcmPlugin.SENDER_ID), asList(lib.devKey, lib.currencyCode, lib.gcmProjectId));
		assertEquals("com.dorrania.gamebaidoithuong", app.get().getPackageName());
	}

	@Test
	public void buyConsumable_reportsPurchaseAndConsumesIt() throws Exception {
		start();
		buy("gold", true, Activity.RESULT_OK, paid("{gold}", "sig"));
		assertEquals(asList(asList(0, "sig", "{gold}")), ShadowAndroidBilling.calls);
		// A second purchase of gold opens the store again, so the paid consumable was not left
		// owned.
		jniBuyItem("gold", true);
		assertNotNull(screen.getNextStartedActivityForResult());
	}

	@Test
	public void buyNonConsumable_staysOwnedUntilBoughtAgainAsConsumable() throws Exception {
		start();
		buy("vip", false, Activity.RESULT_OK, paid("{vip}", "s"));
		jniBuyItem("vip", false);
		// When vip is already owned, asking for it as a non-consumable reports code 7. Asking for
		// it as a consumable reports the stored purchase with code 0, then code 7, and opens no
		// screen; after that vip is no longer owned.
		jniBuyItem("vip", true);
		assertNull(screen.getNextStartedActivityForResult());
		assertEquals(asList(asList(0, "s", "{vip}"), asList(7, "", ""), asList(0, "s", "{vip}"), asList(7, "", "")), ShadowAndroidBilling.calls);
		jniBuyItem("vip", true);
		assertNotNull(screen.getNextStartedActivityForResult());
	}

	@Test
	public void failedPurchase_reportsCodeAndOtherRequestsAreNotHandled() throws Exception {
		start();
		// The stub helper treats null data as code 1, and a RESULT_OK carrying RESPONSE_CODE 6
		// reports 6; neither result has a signature or data.
		buy("gold", true, Activity.RESULT_CANCELED, null);
		buy("gold", true, Activity.RESULT_OK, new Intent().putExtra(IabHelper.RESPONSE_CODE, 6));
		assertEquals(asList(asList(1, "", ""), asList(6, "", "")), ShadowAndroidBilling.calls);
		jniBuyItem("gold", true);
		// Only the open purchase's request code 10000 is handled, and only once: the repeat
		// returns false because the stub clears its pending listener.
		assertFalse(AndroidBilling.getInstance().onActivityResult(1, Activity.RESULT_OK, paid("{}", "s")));
		assertTrue(AndroidBilling.getInstance().onActivityResult(10000, Activity.RESULT_CANCELED, null));
		assertFalse(AndroidBilling.getInstance().onActivityResult(10000, Activity.RESULT_CANCELED, null));
	}

	@Test
	public void destroy_endsBilling() throws Exception {
		start();
		jniBuyItem("gold", true);
		app.pause().stop().destroy();
		// After destroy, the result for the open purchase is refused and native code hears
		// nothing.
		assertFalse(AndroidBilling.getInstance().onActivityResult(10000, Activity.RESULT_OK, paid("{}", "s")));
		assertTrue(ShadowAndroidBilling.calls.isEmpty());
	}

	@Test
	public void trackingEvents_areSentByTypeOnlyAfterStart() {
		AppsFlyerPlugin.TrackingEventAppsFlyer(1, "bob", "");
		assertTrue(lib.events.isEmpty());
		start();
		AppsFlyerPlugin.TrackingEventAppsFlyer(1, "bob", "");
		// Type 1 is a login, type 2 is a purchase whose second argument 1 means TheCao and 2 means
		// IAP, type 3 is a cashout, and type 4 sends nothing.
		AppsFlyerPlugin.TrackingEventAppsFlyer(2, "1", "20000");
		AppsFlyerPlugin.TrackingEventAppsFlyer(2, "2", "50000");
		AppsFlyerPlugin.TrackingEventAppsFlyer(3, "70000", "");
		AppsFlyerPlugin.TrackingEventAppsFlyer(4, "x", "y");
		assertEquals(asList(asList("login", Map.of("username", "bob")),
				asList("af_purchase", Map.of("af_content_type", "TheCao", "af_revenue", "20000")),
				asList("af_purchase", Map.of("af_content_type", "IAP", "af_revenue", "50000")),
				asList("cashout", Map.of("af_revenue", "70000"))), lib.events);
	}

	@Test
	public void conversionData_passesOnlyNonOrganicInstallsToNativeCode() {
		start();
		Map<String, String> data = new HashMap<String, String>();
		data.put("af_status", "Organic");
		lib.conversionListener.onInstallConversionDataLoaded(data);
		data.put("af_status", "Non-organic");
		data.put("campaign", "tet");
		data.put("media_source", "facebook");
		// Only the non-organic install reaches native code, which gets the campaign and then the
		// media_source.
		lib.conversionListener.onInstallConversionDataLoaded(data);
		assertEquals(asList(asList("tet", "facebook")), ShadowAppsFlyerPlugin.calls);
	}
}
