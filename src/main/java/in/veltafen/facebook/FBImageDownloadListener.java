/*
 * Abstract callback type with one no-argument done method for subclasses.
 */
package in.veltafen.facebook;

public abstract class FBImageDownloadListener {

	public abstract void done();
}
