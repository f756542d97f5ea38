/*
 * Plays the tap sound and looping background music, using the sound-enabled flag read from
 * CloudSynchronizer to decide when to play. The first getInstance call creates the shared instance
 * and loads the tap sound. play and stopMusic do nothing while bg_Music is null.
 */
package in.veltafen.audio;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import in.veltafen.cloudsync.CloudSynchronizer;

public class AudioManager implements SoundName{

	/**
	 * loadSoundsAssets runs only when the instance is created, so the tap sound is loaded once.
	 */
	public static AudioManager getInstance(){
		if(instance == null){
			instance = new AudioManager();
			loadSoundsAssets();
		}
		return instance;
	}
	private static Music bg_Music;
	private static Sound tap_Sound;
	
	public static AudioManager instance;
	/**
	 * Loads the tap sound.
	 */
	public static void loadSoundsAssets(){
	
			tap_Sound = Gdx.audio.newSound(Gdx.files.internal("common/Click_sound.mp3"));
	}
	
	/**
	 * Plays the sound only when sound is enabled; tapSound, by contrast, skips this check.
	 */
	public void playSound(Sound soundfile){
		
		if(CloudSynchronizer.getInstance().isSoundEnabled()){
			soundfile.play();
		}
			
	}
	
	/**
	 * Plays the music supplied with integer value.
	 * @param soundCode : Integer value representing the music to be played
	 */
	public void play(int soundCode){
		if(soundCode == SoundName.BACKGROUND_THEME){
			// Starts looping playback only if music exists, is not already playing and sound is
			// enabled; otherwise it just logs bg_Music.
			if(bg_Music != null && !bg_Music.isPlaying() && CloudSynchronizer.getInstance().isSoundEnabled()){
				System.out.println("Playing bg_music");
				
				bg_Music.setLooping(true);
				bg_Music.play();
			}else
				System.out.println("bg_music : "+bg_Music);
		}else{
			if(!CloudSynchronizer.getInstance().isSoundEnabled()){
				
			}
		}
	}
	
	/**
	 * Stops the background music if it is playing.
	 */
	public void stopMusic() {
		if(bg_Music != null){
			bg_Music.setLooping(true);
			if(bg_Music.isPlaying())
				bg_Music.stop();
		}
	}
	
	public void playMusic(){
	}
	
	public void tapSound(){
		if(tap_Sound!=null)
			tap_Sound.play();
	}

}
