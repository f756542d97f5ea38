/*
 * Four loading steps that every asset group provides for AssetsLoader.
 */
package in.veltafen.Assets;

public interface AssetsInterface {

	void loadImages();
	void loadFont();
	void loadSound();
	void loadAnimations();
	
}
