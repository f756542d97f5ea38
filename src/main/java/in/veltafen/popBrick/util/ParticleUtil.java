/*
 * Creates particle effects as ParticleEffectActor instances and adds them to a scene2d Group at a
 * given point. Block-clear bursts load a fresh effect each time with the block type's image. Win
 * bursts and color blasts each build one scaled template on first use and hand out copies after
 * that. Every effect has its sizes and speeds multiplied by AppSettings' world size ratio, and
 * winEffects schedules a run of win bursts at random spots on a timer.
 */
package in.veltafen.popbrick.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.moribitotech.mtx.settings.AppSettings;

import in.veltafen.popbrick.content.Constants;
import in.veltafen.popbrick.screens.GameScreen;
import in.veltafen.popbrick.ui.ParticleEffectActor;

import java.util.Random;

public class ParticleUtil {

	/**
	 * The template for blockBlast, loaded from "winParticle/com" and scaled on the first call; it
	 * is null until then.
	 */
	private static ParticleEffect effect; 
	private static ParticleEffect winEffect;
	public static void loadParticles(){
		
		
	}
	
	/**
	 * Shared by every scheduled win burst to pick its position.
	 */
	private static Random random = new Random();
	public void lineClearParticleEffect(GameScreen gameScreens,int [] rowsArray,int lineClear){
		for (int oddEvenBlock = 0; oddEvenBlock < lineClear; oddEvenBlock++) {

			for (int j = 0; j < 10; j++) {
				

			}
		}
	}
	
	public static void blockClearParticleEffect(Group group,float x,float y,int type){
		ParticleEffect effect = new ParticleEffect();
		// Each block burst loads the effect file anew, so bursts share no state; its emitters draw
		// the block type's image from the newParticle folder.
		effect.loadEmitters(Gdx.files.internal("newParticle/partical.p"));
		for (ParticleEmitter emitter : effect.getEmitters())
			emitter.setImagePaths(Array.with(getBlockImageName(type)));
		effect.loadEmitterImages(Gdx.files.internal("newParticle"));
		// The scale is 1.5 times the world size ratio, so with a ratio of 2 an emitter whose
		// x-scale high max is 10 ends at 30. setHigh with one value sets both the high min and the
		// high max, so any spread between them is lost, while velocity changes only its max
		// values.
		float pScale=1.5f*AppSettings.getWorldSizeRatio();
		for (int i = 0; i < effect.getEmitters().size; i++) {
			float scaling = effect.getEmitters().get(i).getXScale().getHighMax();
			effect.getEmitters().get(i).getXScale().setHigh(scaling * pScale);
			
			scaling = effect.getEmitters().get(i).getVelocity().getLowMax();
			effect.getEmitters().get(i).getVelocity().setLowMax(scaling * pScale);

			scaling = effect.getEmitters().get(i).getVelocity().getHighMax();
			effect.getEmitters().get(i).getVelocity().setHighMax(scaling * pScale);
			
			scaling = effect.getEmitters().get(i).getEmission().getHighMax();
			effect.getEmitters().get(i).getEmission().setHigh(scaling * pScale);
		
		}
		ParticleEffectActor pfa = new ParticleEffectActor(effect, x, y,5);
		group.addActor(pfa);
	}
	
	
	private static void winParticleEffect(Group group,float x,float y){
		ParticleEffect effectToAdd = null;
		// The win bursts keep their own template in winEffect, apart from blockBlast's.
		ParticleEffect effect = winEffect;
		// The first call builds and scales the template and shows it itself; later calls show
		// copies, so the scaling is applied only once.
		if(effect == null){
			
			effect = new ParticleEffect();
			effect.load(Gdx.files.internal("winParticle/partical_blast_3_neon"), Gdx.files.internal("winParticle"));
			// Win bursts use 1.2 times the world size ratio and, unlike block-clear bursts, also
			// scale the spawn width.
			float pScale=1.2f*AppSettings.getWorldSizeRatio();
			for (int i = 0; i < effect.getEmitters().size; i++) {
				float scaling = effect.getEmitters().get(i).getXScale().getHighMax();
				effect.getEmitters().get(i).getXScale().setHigh(scaling * pScale);
				
				scaling = effect.getEmitters().get(i).getVelocity().getLowMax();
				effect.getEmitters().get(i).getVelocity().setLowMax(scaling * pScale);
	
				scaling = effect.getEmitters().get(i).getVelocity().getHighMax();
				effect.getEmitters().get(i).getVelocity().setHighMax(scaling * pScale);
				
				scaling = effect.getEmitters().get(i).getEmission().getHighMax();
				effect.getEmitters().get(i).getEmission().setHigh(scaling * pScale);
				
				scaling = effect.getEmitters().get(i).getSpawnWidth().getHighMax();
				effect.getEmitters().get(i).getSpawnWidth().setHighMax(scaling * pScale);
				
				scaling = effect.getEmitters().get(i).getSpawnWidth().getLowMax();
				effect.getEmitters().get(i).getSpawnWidth().setLowMax(scaling * pScale);
				
			}
			winEffect = effect;
			effectToAdd = effect;
		}else {
			// The copy constructor gives each burst its own emitters, so bursts running at the
			// same time keep separate particle state.
			effectToAdd = new ParticleEffect(effect);
		}
	
		ParticleEffectActor pfa = new ParticleEffectActor(effectToAdd, x, y,2);
		group.addActor(pfa);
	}
	
	/**
	 * Queues ten one-shot actions on the group, one every 0.25 seconds, so the bursts start at 0,
	 * 0.25 and so on up to 2.25 seconds. They run only while the group receives act calls.
	 */
	public static void winEffects(final GameScreen gameScreen,final Group group){

		float timeduration = 0.25f;
		for (int i = 0; i < 10; i++) {
			
			Action action = Actions.sequence(
					Actions.delay(i * timeduration),
					new Action() {
						@Override
						public boolean act(float delta) {
							
							// The position is picked when the action fires, not when it is queued:
							// x lies in [0, SCREEN_W - 2*xOffset), and y likewise. With SCREEN_W
							// 480 and an xOffset of 48, x runs from 0 to 383. nextInt needs a
							// positive bound, so the offsets must leave screen space, or it throws
							// IllegalArgumentException.
							float x = random.nextInt((int) (AppSettings.SCREEN_W
									- (Constants.getxOffSet() * 2)));
							float y = random.nextInt((int) (AppSettings.SCREEN_H
									- (Constants.getyOffSet() * 2)));
							
							ParticleUtil.winParticleEffect(group,x,y);
							
							// Returning true ends this action after one burst, which lets the
							// sequence finish.
							return true;
						}
					});
			
			group.addAction(action);
		}
	
	}

	/**
	 * Maps a block type to its particle image. Types 0, 1, 2, 10 and any unlisted type use the red
	 * image; for example, type 3 gives block_green.png and type 8 gives special_block.png.
	 */
	private static String getBlockImageName(int type){
		String filename;
		switch (type) {
		case 0:
			filename = "block_red.png";
			break;
		case 1:
			filename = "block_red.png";
			break;
		case 2:
			filename = "block_red.png";
			break;
		case 3:
			filename = "block_green.png";
			break;
		case 4:
			filename = "block_yellow.png";
			break;
		case 5:
			filename = "block_pink.png";
			break;
		case 6:
			filename = "block_lightblue.png";
			break;
		case 7:
			filename = "block_orange.png";
			break;
		case 8:
			filename = "special_block.png";
			break;
		case 9:
			filename = "block_blue.png";
			break;
		case 10:
			filename = "block_red.png";
			break;	
		default:
			filename = "block_red.png";
			break;
		}
		return filename;
	}

	public static void blockBlast(Group group, float x, float y,Constants.BlockColorType colorType){
		
		ParticleEffect effectToAdd = null;
		// Uses the same lazy-template scheme as winParticleEffect: the first call scales the
		// template and shows it itself, and later calls show copies.
		if(effect == null){
			effect = new ParticleEffect();
			effect.load(Gdx.files.internal("winParticle/com"), Gdx.files.internal("winParticle"));
			float pScale=1.2f*AppSettings.getWorldSizeRatio();
			for (int i = 0; i < effect.getEmitters().size; i++) {
				float scaling = effect.getEmitters().get(i).getXScale().getHighMax();
				effect.getEmitters().get(i).getXScale().setHigh(scaling * pScale);
				
				scaling = effect.getEmitters().get(i).getVelocity().getLowMax();
				effect.getEmitters().get(i).getVelocity().setLowMax(scaling * pScale);

				scaling = effect.getEmitters().get(i).getVelocity().getHighMax();
				effect.getEmitters().get(i).getVelocity().setHighMax(scaling * pScale);
				
				scaling = effect.getEmitters().get(i).getEmission().getHighMax();
				effect.getEmitters().get(i).getEmission().setHigh(scaling * pScale);
				
				scaling = effect.getEmitters().get(i).getSpawnWidth().getHighMax();
				effect.getEmitters().get(i).getSpawnWidth().setHighMax(scaling * pScale);
				
				scaling = effect.getEmitters().get(i).getSpawnWidth().getLowMax();
				effect.getEmitters().get(i).getSpawnWidth().setLowMax(scaling * pScale);
				
			}
			effectToAdd = effect;
		}else {
			effectToAdd = new ParticleEffect(effect);
		}
	
		// Each call retints its own effect from colorType, so every blast shows the color it was
		// asked for.
		for (ParticleEmitter emitter : effectToAdd.getEmitters()) {
			setcolor(emitter.getTint(),colorType);
		}
		ParticleEffectActor pfa = new ParticleEffectActor(effectToAdd, x, y,2);
		group.addActor(pfa);
	}
	
	/**
	 * Overwrites only the RGB of the first gradient stop with the color from ColorUtil; any
	 * further stops defined in the effect file keep their colors.
	 */
	private static void setcolor(ParticleEmitter.GradientColorValue gradientColorValue,Constants.BlockColorType colorType){
		Color color = ColorUtil.getcolor(colorType);
		gradientColorValue.getColors()[0] = color.r;
		gradientColorValue.getColors()[1] = color.g;
		gradientColorValue.getColors()[2] = color.b;
	}
}
