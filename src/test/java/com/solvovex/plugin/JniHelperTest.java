/*
 * Tests JniHelper's calls by class and method name: a static getInstance on GcmPlugin gives the
 * same singleton, and an instance call on it reads the sender id. An unknown class gives null, and
 * so do arguments, such as a boxed Integer, whose runtime types do not exactly match the declared
 * parameters.
 */
package com.solvovex.plugin;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JniHelperTest {

	@Test
	public void callsProjectMethodsByName() {
		Object gcm = JniHelper.CallStaticObjectFunction("com.solvovex.plugin.GcmPlugin", "getInstance", new Object[0]);
		assertSame(GcmPlugin.getInstance(), gcm);
		assertEquals(GcmPlugin.SENDER_ID, JniHelper.CallObjectFunction(gcm, "getSenderId", new Object[0]));
	}

	@Test
	public void missingClassOrInexactTypesGiveNull() {
		assertNull(JniHelper.CallStaticObjectFunction("com.solvovex.plugin.NoSuchPlugin", "getInstance", new Object[0]));
		assertNull(JniHelper.CallStaticObjectFunction("com.solvovex.plugin.AppsFlyerPlugin", "TrackingEventAppsFlyer", new Object[] {1, "bob", ""}));
		assertNull(JniHelper.CallObjectFunction(AppsFlyerPlugin.getInstance(), "trackingEvent", new Object[] {1, "bob", ""}));
	}
}
