/*
 * Single-method callback with no arguments, used to signal completion.
 */
package in.veltafen.games.impl;

public interface ParseObjectSaveListener {

	void done();

}
