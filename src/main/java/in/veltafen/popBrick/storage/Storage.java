/*
 * Keeps one shared libGDX Preferences store, created on the first getInstance call, for string and
 * integer values. Each setter flushes at once, so every write is saved before it returns.
 */
package in.veltafen.popbrick.storage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class Storage {

	private Preferences popBrickStore;
	private static Storage instance;
	
	private Storage() {
		// The store's name is this class's full name with "1" added; changing it would read and
		// write a different store.
		popBrickStore = Gdx.app.getPreferences(Storage.class.getName() + "1");
	}

	public static Storage getInstance() {
		if (instance == null)
			instance = new Storage();
		return instance;
	}

	public void setString(String key, String val) {
		popBrickStore.putString(key, val);
		popBrickStore.flush();
	}
	
	public String getString(String key,String val){
		return popBrickStore.getString(key, val);
	}
	public void setInteger(String key,int val){
		popBrickStore.putInteger(key, val);
		popBrickStore.flush();
	}
	public int getInteger(String key,int val){
		return popBrickStore.getInteger(key, val);
	}
}
