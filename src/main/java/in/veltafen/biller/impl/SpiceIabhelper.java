/*
 * Adds a listener-first overload of queryInventoryAsync that prints the requested SKU ids and then
 * delegates to the three-argument form with true.
 */
package in.veltafen.biller.impl;

import android.content.Context;

import in.veltafen.inapp.IabHelper;

import java.util.List;

public class SpiceIabhelper extends IabHelper {

	
	
	public SpiceIabhelper(Context ctx, String base64PublicKey) {
		super(ctx, base64PublicKey);
		
	}
	
	public void queryInventoryAsync(QueryInventoryFinishedListener listener, List<String> moreSkus){
		System.out.println("SKU list");
		
		// A null list is only reported in the log and is still passed on.
		if(moreSkus !=null){
		for(String s : moreSkus){
			System.out.print(s+" : ");
		}
		}else{
			System.out.println("Null sku list");
		}
		queryInventoryAsync(true,moreSkus, listener);
	}

}
