// Stand-in for the maker's analytics agent (in.veltafen.logger): records events, sends nothing.
package in.veltafen.logger;

/** The persistent key-value store the agent keeps its counters in. */
public interface StoreInterface {
	void setInteger(String key, int val);

	int getInteger(String key, int defVal);

	void setBoolean(String key, boolean val);

	boolean getBoolean(String key, boolean defVal);

	void setString(String key, String val);

	String getString(String key);

	String getABTag();
}
