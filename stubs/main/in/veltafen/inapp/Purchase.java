// Stand-in for the Google in-app billing helper classes: billing is not rebuilt; it answers unpaid.
package in.veltafen.inapp;

/** A bought product. */
public class Purchase {
	private final String sku;

	public Purchase(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}
}
