/*
 * Lazily created singleton that loads the catalogue of purchasable items from the internal asset
 * inapp/appitems.txt into a map keyed by item id, then answers lookups by id. Records are
 * separated by "||" after line breaks are removed. Each record holds six comma-separated fields:
 * id, name, description, cost, texture name and buy count.
 */
package in.veltafen.inapp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import in.veltafen.game.SpiceGame;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class VirtualStore {
	private static VirtualStore instance;
	private Map<String, AppItem> appItems;
	
	private VirtualStore(){
		
	}
	
	public static VirtualStore getInstance(){
		if(instance==null)
			instance = new VirtualStore();
		
		return instance;
	}
	
	public void initialize(SpiceGame game){
		initializeAppItemsList();
	}
	
	/**
	 * A missing file leaves an empty map, so every later lookup returns null. Before this runs the
	 * map is null, and lookups throw.
	 */
	public void initializeAppItemsList(){
		appItems =new HashMap<String, AppItem>();
		String fileName = "inapp/appitems.txt";
		
		FileHandle file = Gdx.files.internal(fileName);
		if (!file.exists()) 
        { 
            System.out.print("Error , No File :" + fileName + " at given location"); 
            return; 
        } 
		byte[] data = file.readBytes();
		String contents = new String(data);
		
		// Removing line breaks lets one record span several lines; only "||" ends a record.
		contents = contents.replaceAll("\r\n", "").replaceAll("\n", "");
		String[] lines = contents.split("\\|\\|");
		
		for (int i = 0; i < lines.length; i++) {
			lines[i] = lines[i].trim();
			String lineStr = lines[i].toString();
			// Fields are split on every comma, so a description cannot contain one. A record with
			// fewer than six fields throws, and cost and buy count must parse as integers.
			String[] items = lineStr.split(",");
			String itemId = items[0];
			String itemName = items[1];
			String description = items[2];
			String cost = items[3];
			String texture = items[4];
			String buyCount = items[5];
			// A texture field of "gem" loads inapp/gem.png.
			TextureRegion textureRegion = new TextureRegion(new Texture("inapp/" + texture + ".png"));
			AppItem appItem = new AppItem(itemId, itemName, textureRegion, description, Integer.parseInt(cost), Integer.parseInt(buyCount));
			appItems.put(itemId, appItem);
		}

	}
	
	public AppItem getItemForName(String name){
		return appItems.get(name);
	}
	public Set<String> getAppItemIdsSet(){
		// The key set is a view of the map, not a copy.
		return appItems.keySet();
	}
	
	public TextureRegion getTextureForItem(String name){
		AppItem item = getItemForName(name);
		return (item==null) ?null : item.getImageTexture();
	}
	

}
