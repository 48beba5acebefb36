/*
 * Bridges native game code to Google Play in-app billing through one shared IabHelper. initBilling
 * must run first: it stores the activity, GL view and key, and starts helper setup without
 * checking the result. A native call to jniBuyItem reaches buyItem, and purchase results return to
 * native code on the GL thread through onPurchaseFinished. The host activity must forward
 * onActivityResult and call onDestroy.
 */
package com.solvovex.plugin;

import android.app.Activity;
import android.content.Intent;
import android.opengl.GLSurfaceView;

import com.android.billing.util.IabHelper;
import com.android.billing.util.IabResult;
import com.android.billing.util.Inventory;
import com.android.billing.util.Purchase;

import java.util.ArrayList;
import java.util.List;

public class AndroidBilling {
	
	/**
	 * Created lazily by getInstance; jniBuyItem reads it directly, so getInstance must have run
	 * first.
	 */
	private static AndroidBilling instance = null;
	private Activity mActivity = null;
	private GLSurfaceView mGameSurfaceView = null;
	private IabHelper mHelper = null;
	String base64PublicKey = null;


	
	/*
	 * Singleton 
	 */
	private AndroidBilling(){}
	public static AndroidBilling getInstance()
	{
		if(instance == null)
		{
			instance = new AndroidBilling();
		}
		return instance;
	}	
	
/*
 * Init class 
 */
	public void initBilling(Activity activity, GLSurfaceView view, String key) {
		mActivity = activity;
		mGameSurfaceView = view;
		base64PublicKey = key;

		mHelper = new IabHelper(mActivity, base64PublicKey);
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			@Override
			public void onIabSetupFinished(IabResult result) {
			}
		});
	}	
	
	/*
	 * consume item used IabHelper
	 */
	private void requestConsumeItem(final String itemId, final boolean sendEvent)
	{
		// Queries only this SKU, then consumes every purchase the inventory returns, and, when
		// sendEvent is set, first reports each one to native code with code 0.
		List<String> itemsSKU = new ArrayList<String>();
		itemsSKU.add(itemId);
		mHelper.queryInventoryAsync(true,itemsSKU, new IabHelper.QueryInventoryFinishedListener() {
			@Override
			public void onQueryInventoryFinished(IabResult result,
					Inventory inv) {
				List<Purchase> items = inv.getAllPurchases();
				if(sendEvent)
				{
					for (int i = 0; i < items.size(); i++) {
						Purchase info = items.get(i);
						onPurchaseFinished(0, info.getSignature(),info.getOriginalJson());
					}	
				}
				mHelper.consumeAsync(items, null);
			}
		});
	}
	/*
	 * on Activity Result, use for purchase result
	 */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Returns false before initBilling or after onDestroy, so the caller must handle the
		// result itself.
		if (mHelper == null) return false;
		return mHelper.handleActivityResult(requestCode, resultCode, data);
	}
	/*
	 * Call when App is destroy
	 */
	public void onDestroy()
	{
	    if (mHelper != null) mHelper.dispose();
	    mHelper = null;	
	}
	
	/*
	 * Buy Item from Google Market
	 */
	public void buyItem(final String itemId, final boolean isConsume) 
	{
		// launchPurchaseFlow starts an activity, so it is posted to the UI thread rather than run
		// on the calling native thread.
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				
				mHelper.launchPurchaseFlow(mActivity, itemId, 10000,new IabHelper.OnIabPurchaseFinishedListener() {
							public void onIabPurchaseFinished(IabResult result,Purchase info) {
								if (result.isFailure()) 
								{
									// Response 7 with isConsume re-queries the SKU, then consumes
									// and reports it with code 0; the failure code is reported as
									// well.
									if(result.getResponse() == 7 && isConsume)
									{
										requestConsumeItem(itemId, true);
									}									
									onPurchaseFinished(result.getResponse(),"","");									
								} 
								else if (mHelper != null) 
								{
									onPurchaseFinished(0, info.getSignature(),info.getOriginalJson());
									if(isConsume) {
										mHelper.consumeAsync(info, null);
									}
								}
							}
						});									
			}
		});	
	}
		
	/**
	 * Queues the callback on the GL view's render thread so native code receives it there; an
	 * empty signature and JSON mark a failure.
	 */
	private void onPurchaseFinished(final int returnCode, final String purchaseSignature, final String purchaseJson)
	{
		mGameSurfaceView.queueEvent(new Runnable() {
			@Override
			public void run() {
				nativeOnFinished(returnCode, purchaseSignature, purchaseJson);	
			}
		});
	}
	private static void jniBuyItem(String itemId, boolean isConsume)
	{
		instance.buyItem(itemId, isConsume);
	}
	private native void nativeOnFinished(int result, String purchaseSignature, String purchaseData);
}
