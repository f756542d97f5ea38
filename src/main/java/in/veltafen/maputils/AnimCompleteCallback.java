/*
 * Callback with one no-argument method, called when an animation has finished.
 */
package in.veltafen.maputils;

public interface AnimCompleteCallback
{

    public void onAnimComplete();
}
