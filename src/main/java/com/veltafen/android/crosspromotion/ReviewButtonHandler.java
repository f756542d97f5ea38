package com.veltafen.android.crosspromotion;

/**
 * Callback for the review button click.
 *  
 */
public interface ReviewButtonHandler {
	/**
	 * Implementations must use this exact spelling, onCLick, to override it.
	 */
	public void onCLick();
}
