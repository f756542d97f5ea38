/*
 * Single-method callback type; implementers supply the code run by onAnimComplete.
 */
package in.veltafen.utils;

public interface AnimCompleteCallback {

	public void onAnimComplete();
}
