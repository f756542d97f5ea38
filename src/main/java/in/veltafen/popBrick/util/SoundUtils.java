/*
 * Keeps one lazily created instance that loads three sound effects and plays them on request.
 * isSoundOn is a public flag left to callers, since the play methods play whenever they are
 * called.
 */
package in.veltafen.popbrick.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

public class SoundUtils {
	private static SoundUtils instance;  
	private Sound looseSound;
	private Sound alertSound;
	private Sound tapSound;
	
	public static boolean isSoundOn;

	private SoundUtils() {  
		looseSound = Gdx.audio.newSound(Gdx.files.internal("sounds/game over.mp3"));
		alertSound = Gdx.audio.newSound(Gdx.files.internal("sounds/alert.mp3"));
		tapSound = Gdx.audio.newSound(Gdx.files.internal("sounds/tap.mp3"));
	
	}

	/**
	 * The first call loads all three files, so it needs the libGDX audio and file modules to be
	 * ready.
	 */
	public static SoundUtils getInstance(){
		if (instance == null){
			instance = new SoundUtils();
		}
		return instance;
	}

	public void playBackGroundMusic(){
	}

	public void stopBackGroundMusic() {
	}

	public void tapSound(){
	
			tapSound.play();
	
	}
	
	public void looseSound(){
	
			looseSound.play();
		
	}

	public void alertSound(){
	
			alertSound.play();

	}

}
