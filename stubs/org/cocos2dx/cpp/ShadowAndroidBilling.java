// Stand-in for the game's native library (C++, not rebuilt here): records each nativeOnFinished call in order.
package org.cocos2dx.cpp;

import com.solvovex.plugin.AndroidBilling;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AndroidBilling.class)
public class ShadowAndroidBilling {

	public static final List<List<Object>> calls = new ArrayList<>();

	@Implementation
	protected void nativeOnFinished(int result, String purchaseSignature, String purchaseData) {
		calls.add(Arrays.asList(result, purchaseSignature, purchaseData));
	}
}
