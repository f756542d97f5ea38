/*
 * Level-select screen on top of the map screen. The level buttons come from handleButton, the
 * ButtonHandler passed to TiledMapHelper: each layer name is read as a level number, and an actor
 * for that level goes on the scrolling stage. A bar, back button and heading go on the fixed
 * stage. Levels below the highest reached get one texture and particle effect, the highest reached
 * gets another, and levels above it get a locked texture, a grey number and no tap listener. A
 * short tap on the first two kinds loads that level's game screen. Textures load on first use and
 * are shared, effects are collected, and dispose frees both.
 */
package in.veltafen.maputils.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Array;
import in.veltafen.popbrick.ui.ParticleEffectActor;
import com.moribitotech.mtx.models.base.EmptyAbstractActorLight;
import com.moribitotech.mtx.models.base.SmartModel;
import com.moribitotech.mtx.models.base.Text;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.Assets.TiledLevelAssets;
import in.veltafen.game.SpiceGame;
import in.veltafen.maputils.ButtonHandler;
import in.veltafen.screens.ScreenManager;
import in.veltafen.store.PersistenceData;

import java.util.Random;

public class TiledLevelScreen extends MapBasedScreen implements ButtonHandler {

	public static TiledLevelScreen testLevelScreen;


	/**
	 * Highest level reached: lower numbers count as unlocked, this one as current, higher ones as
	 * locked.
	 */
	int currentLevel;

	
	
		
	int buttonSize = 96;
	private TextureRegion unlockedRegion;
	private TextureRegion lockedRegion;
	/**
	 * One region per button state, each loaded on first use and shared by every button; dispose
	 * frees their textures.
	 */
	private TextureRegion curRegion;
	// Every effect the level buttons play, released with the screen.
	private Array<ParticleEffect> effects = new Array<ParticleEffect>();

	/**
	 * Position and time of the latest press on any level button; all listeners share these, so a
	 * release is compared with the most recent press.
	 */
	float touchX, touchY;
	long touchTime;

	public TiledLevelScreen(SpiceGame game, String screenName, Stage stage, boolean moveUserIcon) {
		super(game, screenName, stage);

		// Set before initialize, because the button states and the camera target built during
		// setup compare against it.
		currentLevel = game.getMaxLevelReached();

		setBackButtonActive(true);
		// With moveUserIcon the icon goes from level 0 to level 1, since getCurrentLevelNo returns
		// 1, with no callback.
		if (moveUserIcon)
			initialize(MapBasedScreen.CameraReference.refereToWidth, 100, this, "map", "map.tmx", false, getCurrentLevelNo() - 1, getCurrentLevelNo(), null);
		else
			initialize(MapBasedScreen.CameraReference.refereToWidth, 100, this, "map", "map.tmx", false);
		
		setUpUI2();
		
		

	}
	
	/**
	 * A missing saved value (the -1 default) is treated as one unlocked level.
	 */
	int getCurrentUnlockedLevels(){
		int unlocked = PersistenceData.getInstance().getInteger("LevelsUnlocked", -1);
		if(unlocked == -1) {
			PersistenceData.getInstance().getInteger("LevelsUnlocked",1);
			unlocked = 1;
		}
		return unlocked;
	}

	/**
	 * Builds a bar, back button and heading on the scrolling stage, so they would move with the
	 * map; setUpUI2 builds the same set on the fixed stage.
	 */
	private void setUpUI() {
		TextureRegion barRegion = new TextureRegion(TiledLevelAssets.wizardCatgory_ui_bar);


		EmptyAbstractActorLight UIbar = new EmptyAbstractActorLight(barRegion.getRegionWidth(), barRegion.getRegionHeight(), true);
		UIbar.setSize(getStage().getWidth(), getStage().getHeight() * 0.1f);
		UIbar.setPosition(0, getStage().getHeight() - UIbar.getHeight());

		
				
		getStage().addActor(UIbar);
		
		TextureRegion backRegion = new TextureRegion(TiledLevelAssets.wizardCatgory_ui_bar);


		SmartModel backButton = new SmartModel(backRegion.getRegionWidth(), backRegion.getRegionHeight(),  new Random(), true);

		// Positions are fractions of a 720x1280 layout: on a 1080x1920 stage the button lands at
		// (15, 1755).
		backButton.setPosition(getStage().getWidth() * 10f / 720f, getStage().getHeight() * 1170f / 1280f);

		getStage().addActor(backButton);

		backButton.addListener(new ActorGestureListener() {
			@Override
			public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
				ScreenManager.loadHomeScreen();

				super.touchDown(event, x, y, pointer, button);
			}

		});
		

        Text categoriesText = new Text(CommonAssets.popUp48.font, getStage().getWidth(), UIbar.getHeight(), true);
        categoriesText.setText("LEVELS");
        
        categoriesText.setPosition(getStage().getWidth()/2 - categoriesText.getWidth() /2, getStage().getHeight() * 1230f / 1280f);
        
        getStage().addActor(categoriesText);

		
		
	}


	

	/**
	 * Ignores categoryNumber and returns the game's total level count as text.
	 */
	private String getMaXLockedLevelString(int categoryNumber) {
		int levels = ((SpiceGame)game).getTotalLevels();
		return Integer.toString(levels);
	}

	
	@Override
	public Actor handleButton(String layerName, float absX, float absY) {

		// Layer names must be decimal integers; anything else throws NumberFormatException here.
		int level = Integer.parseInt(layerName);

		Actor levelButton = getLevelButton(level);

		if (levelButton == null) {
			return null;
		}

		// Centred on absX and raised by 2% of the map height above absY; a map 2000 high lifts it
		// 40 units.
		levelButton.setPosition(absX - levelButton.getWidth() / 2, absY + tiledMapHelper.getMapHeight() * 0.02f);
		
		getStage().addActor(levelButton);
		// Z index 0 puts the button behind the actors already on the scrolling stage.
		levelButton.setZIndex(0);
		
		// The current level's button corner becomes the camera target that setCamera applies.
		if (level == currentLevel) {
			cameraX = levelButton.getX();
			cameraY = levelButton.getY();
		}

		return levelButton;

	}

	private TextureRegion getUnlockedLevelTextureRegion() {
		if (unlockedRegion == null)
			unlockedRegion = new TextureRegion(new Texture("map/Fire_Blue.png"));
			return unlockedRegion;
	}

	private TextureRegion getLockedLevelTextureRegion() {
		if (lockedRegion == null)
			lockedRegion = new TextureRegion(new Texture("map/light_base_locked.png"));
		return lockedRegion;
	}
	
	private TextureRegion getCurrentLevelRegion() {
		if (curRegion == null)
			curRegion = new TextureRegion(new Texture("map/Fire_Yellow.png"));
		return curRegion;
	}


	private Actor getLevelButton(final int levelNum) {


		Group actorGroup = new Group();
		
		
		ParticleEffect effect = null;
		final TextureRegion tr;
				
		
		// The comparison with currentLevel picks the texture; only the first two cases create an
		// effect, and having one later decides the tap listener, label height and label colour.
		if (levelNum < currentLevel) {
			effect = createUnlockedEffect();
			tr = getUnlockedLevelTextureRegion();
		}
		
		else if (levelNum == currentLevel) {
			effect = createCurrentEffect();
			tr = getCurrentLevelRegion();
		}
		
		else {
			tr = getLockedLevelTextureRegion();		
		}
		
		
		float w = 0;
		float h = 0;
		
		if (tr != null) {
			// Sized from the map, not the texture: 10% of map width by 5% of map height, e.g. 100
			// by 50 on a 1000x1000 map.
			EmptyAbstractActorLight levelBackground = new EmptyAbstractActorLight(tiledMapHelper.getMapWidth() * 0.1f, tiledMapHelper.getMapHeight() * 0.05f, true);

			levelBackground.setTextureRegion(tr,  true);
			
			// Only unlocked and current levels get this listener, so locked buttons ignore taps.
			if (effect != null)
				actorGroup.addListener(new ActorGestureListener() {

				@Override
				public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
					touchX = x;
					touchY = y;
					touchTime = System.currentTimeMillis();
					super.touchDown(event, x, y, pointer, button);
				}
				
				
				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					// Squared move, in the group's local units, from press to release; above 50,
					// about 7 units of travel, no level loads.
					double diff = Math.pow(touchX - x, 2) + Math.pow(touchY - y, 2);
					
					long timeDiff = System.currentTimeMillis() - touchTime;
					
					// a drag is not a tap
					if (diff > 50)
						return;

					ScreenManager.loadGameScreen(levelNum);
					super.touchUp(event, x, y, pointer, button);
					
				}
			
			});
			
			
			h  = levelBackground.getHeight();
			w = levelBackground.getWidth();

			// Sized to the background first, so the effect below can be placed relative to it.
			actorGroup.setSize(w, h);
			actorGroup.addActor(levelBackground);

		}

		
		
		// A copy of the shared CommonAssets style, so the colour set here stays with this label.
		Label.LabelStyle style = new Label.LabelStyle(CommonAssets.popUp48);
		style.fontColor = Color.WHITE;

		Label level = new Label("" + levelNum, style);
		
		float levelYPosition;

		
		if (effect != null) {
			
			ParticleEffectActor pfa = new ParticleEffectActor(effect, 0, 0, 5);
			Group group = new Group();
			// The effect sits at half the group width less 0.8% of the map width, a quarter of the
			// way up.
			group.setPosition(actorGroup.getWidth() * 0.5f - tiledMapHelper.getMapWidth() * 0.008f, actorGroup.getHeight() * 0.25f);
			group.addActor(pfa);
			actorGroup.addActor(group);
			
			// With an effect the number sits at 55% of the group height; without one, at 20%.
			levelYPosition = actorGroup.getHeight() * 0.55f;
		}
		else {
			levelYPosition = actorGroup.getHeight() * 0.2f;

			// Label reads its style's font colour when drawing, so changing it after construction
			// still greys this number.
			style.fontColor = Color.GRAY;
		}
		
		

		
		// Grows the group only where the label is wider or taller than the background.
		actorGroup.setSize(Math.max(w, level.getWidth()), Math.max(h, level.getHeight()));
		
		level.setPosition((actorGroup.getWidth() - level.getWidth()) / 2, levelYPosition);
		actorGroup.addActor(level);
				
		return actorGroup; 

	}

	/**
	 * Both create methods load an effect from the particle folder and add it to effects so dispose
	 * can free it.
	 */
	private ParticleEffect createCurrentEffect() {
		ParticleEffect effect = new ParticleEffect();
		effect.load(Gdx.files.internal("particle/Blue_Fire_Slow_low hight"), Gdx.files.internal("particle"));
		effects.add(effect);
		return effect;
	}



	private ParticleEffect createUnlockedEffect() {
		ParticleEffect effect = new ParticleEffect();
		effect.load(Gdx.files.internal("particle/Yellow_Fire_Slow_low hight"), Gdx.files.internal("particle"));
		effects.add(effect);
		return effect;
	}





	private BitmapFont getFontInstance() {
		return null;
	}


	public void challengeSelected(int challengeNumberIndex) {
	}

	@Override
	public void keyBackPressed() {
		ScreenManager.loadHomeScreen();
	}

	/**
	 * After the superclass, frees the texture of each region that was created and every loaded
	 * effect.
	 */
	@Override
	public void dispose() {
		super.dispose();
		for (TextureRegion region : new TextureRegion[] { unlockedRegion, lockedRegion, curRegion })
			if (region != null)
				region.getTexture().dispose();
		for (ParticleEffect effect : effects)
			effect.dispose();
	}

	@Override
	Actor createPlayerIcon() {
		return null;
	}


	@Override
	int getCurrentLevelNo() {
		return 1;
	}


	/**
	 * Written by handleButton for the current level and read by setCamera; both stay 0 if no
	 * button matches currentLevel.
	 */
	private float cameraX;
	private float cameraY;
    
	
	/**
	 * Runs at the end of initialize; render then clamps this position to the map.
	 */
	@Override
	protected void setCamera() {
		tiledMapHelper.getCamera().position.x = cameraX;
		tiledMapHelper.getCamera().position.y = cameraY;
	}
	
	
	
	
	private void setUpUI2() {

		
		EmptyAbstractActorLight UIbar = new EmptyAbstractActorLight(TiledLevelAssets.wizardCatgory_ui_bar.getRegionWidth(), TiledLevelAssets.wizardCatgory_ui_bar.getRegionHeight(), true);
		UIbar.setTextureRegion(TiledLevelAssets.wizardCatgory_ui_bar, true);
		UIbar.setOrigin(UIbar.getWidth()/2, UIbar.getHeight()/2);
		// Spans the full stage width and the top 10% of its height.
		UIbar.setSize(getStage().getWidth(), getStage().getHeight() * 0.1f);
		UIbar.setPosition(0, getStage().getHeight() - UIbar.getHeight());

		stableStage.addActor(UIbar);
		
		Random rnd = new Random();

		SmartModel backButton = new SmartModel(TiledLevelAssets.wizardBackButton.getRegionWidth(), TiledLevelAssets.wizardBackButton.getRegionHeight(), rnd, true);
		backButton.setTextureRegion(TiledLevelAssets.wizardBackButton, true);
		backButton.setOrigin(backButton.getWidth()/2, backButton.getHeight()/2);
		// Same 720x1280 layout fractions as in setUpUI.
		backButton.setPosition(getStage().getWidth() * 10f / 720f, getStage().getHeight() * 1170f / 1280f);
		
		Action nextAction = new Action() {
			
			@Override
			public boolean act(float delta) {
				ScreenManager.loadHomeScreen();
				backButton.clearActions();
				return false;
			}
		};
		

		// Leaves for the home screen on press, not release, once the base listener has handled the
		// event.
		backButton.addListener(new ActorGestureListener() {
			@Override
			public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);

				ScreenManager.loadHomeScreen();
			}

		});

		stableStage.addActor(backButton);
		
        // The heading box is as wide as the stage and as tall as the bar, placed at 1230/1280 of
        // the height.
        Text categoriesText = new Text(CommonAssets.popUp48.font, getStage().getWidth(), UIbar.getHeight(), true);
        categoriesText.setText("LEVELS");
        
        categoriesText.setPosition(getStage().getWidth()/2 - categoriesText.getWidth() /2, getStage().getHeight() * 1230f / 1280f);
        
        stableStage.addActor(categoriesText);

		

	}

}
