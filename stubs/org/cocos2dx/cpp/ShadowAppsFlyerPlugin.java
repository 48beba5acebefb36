// Stand-in for the game's native library (C++, not rebuilt here): records each JavaCallCppWithConversionData call in order.
package org.cocos2dx.cpp;

import com.solvovex.plugin.AppsFlyerPlugin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AppsFlyerPlugin.class)
public class ShadowAppsFlyerPlugin {

	public static final List<List<String>> calls = new ArrayList<>();

	@Implementation
	protected static void JavaCallCppWithConversionData(String installType, String mediaSource) {
		calls.add(Arrays.asList(installType, mediaSource));
	}
}
