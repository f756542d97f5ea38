package in.veltafen.biller;

/** A product of the billing store: its id, price, description and type. */
public class SKU {
	/**
	 * Id and price are fixed at construction, and price is kept as text.
	 */
	private final String sku;
	private final String price;
	private String description;
	private String type;

	public SKU(String sku, String price) {
		this.sku = sku;
		this.price = price;
	}

	/**
	 * Description and type stay null until they are set.
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	public void setType(String type) {
		this.type = type;
	}
}
