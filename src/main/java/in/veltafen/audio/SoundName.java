/*
 * Integer codes that AudioManager.play uses to select what to play.
 */
package in.veltafen.audio;

public interface SoundName {

	//BACKGROUND THEMES
	public static final int BACKGROUND_THEME= 0;

}
