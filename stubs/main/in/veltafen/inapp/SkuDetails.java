// Stand-in for the Google in-app billing helper classes: billing is not rebuilt; it answers unpaid.
package in.veltafen.inapp;

/** A product the store offers. */
public class SkuDetails {
	private final String sku, price, description, type;

	public SkuDetails(String sku, String price, String description, String type) {
		this.sku = sku;
		this.price = price;
		this.description = description;
		this.type = type;
	}

	public String getSku() {
		return sku;
	}

	public String getPrice() {
		return price;
	}

	public String getDescription() {
		return description;
	}

	public String getType() {
		return type;
	}
}
