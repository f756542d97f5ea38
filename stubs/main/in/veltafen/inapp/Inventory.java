// Stand-in for the Google in-app billing helper classes: billing is not rebuilt; it answers unpaid.
package in.veltafen.inapp;

import java.util.Map;

/** The products the store offers, by id. */
public class Inventory {
	private final Map<String, SkuDetails> skuMap;

	public Inventory(Map<String, SkuDetails> skuMap) {
		this.skuMap = skuMap;
	}

	public Map<String, SkuDetails> getSkuMap() {
		return skuMap;
	}
}
