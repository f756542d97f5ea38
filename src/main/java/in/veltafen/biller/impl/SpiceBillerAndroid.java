/*
 * Android in-app billing built on SpiceIabhelper. The constructor stores its collaborators and
 * starts helper setup. A successful setup starts an asynchronous inventory query for the given
 * SKUs. When that query finishes, its listener rebuilds skuMap from the returned details and
 * passes it to the callback. startPurchase launches the purchase flow, reports the outcome to the
 * caller's listener, and then consumes a successful purchase. getSKUMap returns null until an
 * inventory query has succeeded.
 */
package in.veltafen.biller.impl;

import android.app.Activity;
import android.util.Log;

import in.veltafen.biller.AbstractSpiceBiller;
import in.veltafen.biller.PurchaseFinishedListener;
import in.veltafen.biller.QueryInventoryFinishedCallBack;
import in.veltafen.biller.SKU;
import in.veltafen.inapp.IabHelper;
import in.veltafen.inapp.IabResult;
import in.veltafen.inapp.Inventory;
import in.veltafen.inapp.Purchase;
import in.veltafen.inapp.SkuDetails;
import in.veltafen.logger.SpiceLoggerAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpiceBillerAndroid extends AbstractSpiceBiller {

	HashMap<String,SKU> skuMap;
	SpiceIabhelper mHelper;
	 String TAG = "SpiceGame";
	 QueryInventoryFinishedCallBack queryInventoryFinishedCallBack;
	 
	/**
	 * The helper and activity must be non-null, because setup and purchases dereference them; the
	 * callback may be null.
	 */
	public SpiceBillerAndroid(SpiceIabhelper helper, Activity activity, QueryInventoryFinishedCallBack queryInventoryFinishedCallBack,List<String> skusList) {
		this.mHelper = helper;
		this.activity = activity;
		this.queryInventoryFinishedCallBack = queryInventoryFinishedCallBack;
		// Instance field initializers, including mGotInventoryListener, have already run at this
		// point, so the setup callback has a listener to pass on.
		setUpBiller(skusList);
	}

	
	Activity activity;
	private void setUpBiller(final List<String> skusList){
		 Log.d(TAG, "Starting setup.");
		// If setup fails, the code logs and returns, so no inventory query runs and skuMap stays
		// null.
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                Log.d(TAG, "Setup finished.");

                if (!result.isSuccess()) {
                    // Oh noes, there was a problem.
                   
                   Log.d(TAG, "Problem setting up in-app billing");
                   return;
                }

                // Have we been disposed of in the meantime? If so, quit.
                if (mHelper == null) return;
                
                //IS-APP SET UP COMPLETE
                System.out.println("In - App Set up complete");
                // IAB is fully set up. Now, let's get an inventory of stuff we own.
                Log.d(TAG, "Setup successful. Querying inventory.");
                // Queries the products in skusList; the result reaches mGotInventoryListener
                // asynchronously.
                mHelper.queryInventoryAsync(mGotInventoryListener,skusList);
            }
        });
	}
	
	/** Listener that's called when we finish querying the items and subscriptions we own */
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
	    // If the query fails, returns and leaves skuMap as it was. If it succeeds, rebuilds skuMap
	    // and hands it to the callback, unless no callback was supplied.
	    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {;
	        Log.d(TAG, "Query inventory finished.");
	                     
	        // Have we been disposed of in the meantime? If so, quit.
	        if (mHelper == null) return;

	        // Is it a failure?
	        if (result.isFailure()) {
	            Log.d(TAG, "Initial inventory query failed...");
	            return;
	        }

	        Log.d(TAG, "Query inventory was successful.");
	        initializeSKUMap(inventory.getSkuMap());
	        if(queryInventoryFinishedCallBack != null && skuMap != null){
	        	queryInventoryFinishedCallBack.done(skuMap);
	        }
	 
	        
	        Log.d(TAG, "Initial inventory query finished...");
	    }
	};


	/**
	 * Replaces skuMap with a new map keyed by each entry's own SKU id and copies price,
	 * description and type. The input map's keys are not used, so two entries with the same id
	 * leave only the last one in iteration order.
	 */
	private void initializeSKUMap(Map<String, SkuDetails> skuMap2) {
		skuMap =new HashMap<String, SKU>();
		for(SkuDetails s: skuMap2.values()){
			String sku = s.getSku();
			System.out.println(sku+" ................................");
			String price = s.getPrice();
			SKU skuObject =  new SKU(sku, price);
			skuObject.setDescription(s.getDescription());
			skuObject.setType(s.getType());
			skuMap.put(sku, skuObject);
		}
	}


	/**
	 * Returns null before the first successful inventory query, so callers must handle null.
	 */
	@Override
	public HashMap<String,SKU> getSKUMap() {
		return skuMap;
	}


	@Override
	public boolean startPurchase(final String purchaseName,final PurchaseFinishedListener purchasedFinishedListener) {
		// Every purchase flow uses the same fixed request code and developer payload.
		int requestCode = 1;
		String payload ="payload";
		SpiceLoggerAgent.logCustomEvent("Inapp_purchase_start", purchaseName);
		IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
            public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
                Log.d(TAG, "Purchase finished: " + result + ", purchase: " +
                        purchase);

                // If the helper is gone, the outcome is reported as a failure, not a success.
                if (mHelper == null){
                	if(purchasedFinishedListener == null){
                		System.out.println("Null listener ");
                	}else{
                		purchasedFinishedListener.failedPurchase();
                	}
                	return;
                }
                	
                // Logs the failed SKU, or "EmptyData" when no purchase object came back, then
                // calls failedPurchase.
                if (result.isFailure()) {
                	System.out.println("Purchase Failed............. :(");
                	if(purchase != null){
                		SpiceLoggerAgent.logCustomEvent("Inapp_purchase_failed", purchase.getSku());
                	}else{
                		SpiceLoggerAgent.logCustomEvent("Inapp_purchase_failed", "EmptyData");
                	}
                	if(purchasedFinishedListener == null){
                		System.out.println("Null listener ");
                	}else{
                		purchasedFinishedListener.failedPurchase();
                	}
                	return;
                }
                Log.d(TAG, "Purchase successful.");
                SpiceLoggerAgent.logCustomEvent("Inapp_purchase_successful", purchase.getSku());
                // The caller hears of success before consumption starts, so a later consumption
                // error never reaches the purchase listener.
                if(purchasedFinishedListener == null){
                	System.out.println("Null listener ");
                }else{
                	purchasedFinishedListener.successfulPurchase(purchase.getSku());
                }
                Log.d(TAG, purchase.getSku() + "purchased. Starting consumption...");
                
                 // Consumption results are only logged here; nothing is passed back to
                 // purchasedFinishedListener.
                 IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        	        public void onConsumeFinished(Purchase purchase, IabResult result) {
        	            Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

        	            // if we were disposed of in the meantime, quit.
        	            if (mHelper == null) return;
        	            if (result.isSuccess()) {
        	                System.out.println("Item consumed provisioning it for use...");
        	            }
        	            else {
        	            	System.out.println(" Error in consuming the item.. :(");
        	            }
        	            
        	           
        	            Log.d(TAG, "End consumption flow.");
        	        }
        	    };
                
                mHelper.consumeAsync(purchase, mConsumeFinishedListener);
               
            }
        };
        // Returns at once; the outcome arrives later through mPurchaseFinishedListener.
        mHelper.launchPurchaseFlow(activity, purchaseName, requestCode, mPurchaseFinishedListener, payload);
        
		// The return value is false in every case, so callers must rely on the listener for the
		// result.
		return false;
	}
	
}
