/*
 * Holds one catalogue entry as six final fields that the constructor sets once and the getters
 * hand back unchanged, so an item cannot be altered after it is built.
 */
package in.veltafen.inapp;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/** One item of the virtual store's catalogue (inapp/appitems.txt). */
public class AppItem {
	private final String itemId;
	private final String name;
	private final TextureRegion imageTexture;
	private final String description;
	private final int cost;
	private final int buyCount;

	/**
	 * No argument is checked, so a null name, description or texture comes back as null from its
	 * getter.
	 */
	public AppItem(String itemId, String name, TextureRegion imageTexture, String description, int cost, int buyCount) {
		this.itemId = itemId;
		this.name = name;
		this.imageTexture = imageTexture;
		this.description = description;
		this.cost = cost;
		this.buyCount = buyCount;
	}

	public String getItemId() {
		return itemId;
	}

	public String getName() {
		return name;
	}

	public TextureRegion getImageTexture() {
		return imageTexture;
	}

	public String getDescription() {
		return description;
	}

	public int getCost() {
		return cost;
	}

	public int getBuyCount() {
		return buyCount;
	}
}
