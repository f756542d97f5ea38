package in.veltafen.Assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Splash screen images, loaded separately through loadSplashAssets before the main groups.
 */
public class SplashAssets implements AssetsInterface{


	   static private SplashAssets instance;
	   
	    /*Atlas file name*/
	   private static final String FILE_SPLASH_IMAGE_ATLAS = "splash/splashScreen.atlas";
	   
	   //Texture atlas
	   public static TextureAtlas splashAtlas;

	   //Assets obj
	   public static TextureRegion splashBackGroundTexture,loadingTexture,logoTexture;


	    /**
	     * Only creates new instance at the first call
	     * and after that always return same instance
	     * @return the instance of object
	     */
	    static public SplashAssets getInstance(){

	        if (instance == null) {
	            instance = new SplashAssets();
	        }

	        return instance;
	    }
	    

		/**
		 * The splash atlas is opened on first call and cached.
		 */
		public static TextureAtlas getSplashAtlas() {

			if (splashAtlas == null) {
				
				splashAtlas = new TextureAtlas(Gdx.files.internal(FILE_SPLASH_IMAGE_ATLAS));
			}
			
			return splashAtlas;
		}

		
	// Loading Image for splash
	    public void loadImages(){

	    	 // The background is a separate Texture; the other two regions come from the atlas.
	    	 splashBackGroundTexture=new  TextureRegion(new Texture("splash/splash.png"));
	    	 
	         loadingTexture = getSplashAtlas().findRegion("green_line");
	    	 
	    	 logoTexture = getSplashAtlas().findRegion("logo");

	    }

	    public void loadFont(){

	    }

	    public void loadSound() {


	    }

		@Override
		public void loadAnimations() {


		}

}
