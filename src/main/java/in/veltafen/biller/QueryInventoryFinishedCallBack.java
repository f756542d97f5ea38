/*
 * Receives the product map, keyed by SKU id, that is built after an inventory query.
 */
package in.veltafen.biller;

import java.util.HashMap;

public interface QueryInventoryFinishedCallBack {

	void done(HashMap<String, SKU> skuMap);
	
}
