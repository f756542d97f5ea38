// Stands in for the MTX libGDX helper library (com.moribitotech.mtx), written from its callers.
package com.moribitotech.mtx.settings;

import com.badlogic.gdx.Gdx;

/**
 * Screen size and the ratios that scale the callers' layout numbers, which are given for a 720 by
 * 1280 design.
 */
public class AppSettings {
	public static final float TARGET_W = 720f;
	public static final float TARGET_H = 1280f;

	public static float SCREEN_W;
	public static float SCREEN_H;

	private static float worldPositionXRatio = 1f;
	private static float worldPositionYRatio = 1f;
	private static float worldSizeRatio = 1f;

	public static void setUp() {
		SCREEN_W = Gdx.graphics.getWidth();
		SCREEN_H = Gdx.graphics.getHeight();
		worldPositionXRatio = SCREEN_W / TARGET_W;
		worldPositionYRatio = SCREEN_H / TARGET_H;
		worldSizeRatio = Math.min(worldPositionXRatio, worldPositionYRatio);
	}

	public static float getWorldPositionXRatio() {
		return worldPositionXRatio;
	}

	public static float getWorldPositionYRatio() {
		return worldPositionYRatio;
	}

	public static float getWorldSizeRatio() {
		return worldSizeRatio;
	}
}
