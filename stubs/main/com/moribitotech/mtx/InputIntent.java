// Stands in for the MTX libGDX helper library (com.moribitotech.mtx), written from its callers.
package com.moribitotech.mtx;

/**
 * Tells from where a touch began and where it is now which way the finger is moving: the longer
 * axis of the move decides, once it passes the threshold.
 */
public class InputIntent {
	public enum DirectionIntent {
		TOUCH_IDLE, TOUCH_D_LEFT, TOUCH_D_RIGHT, TOUCH_D_UP, TOUCH_D_DOWN
	}

	private static final float THRESHOLD = 10f;
	private float initialX, initialY, currentX, currentY;

	public void setTouchInitials(float x, float y) {
		initialX = currentX = x;
		initialY = currentY = y;
	}

	public void setTouchCurrents(float x, float y) {
		currentX = x;
		currentY = y;
	}

	public DirectionIntent getDirectionIntent() {
		float dx = currentX - initialX;
		float dy = currentY - initialY;
		if (Math.abs(dx) >= Math.abs(dy) && Math.abs(dx) > THRESHOLD) {
			return dx < 0 ? DirectionIntent.TOUCH_D_LEFT : DirectionIntent.TOUCH_D_RIGHT;
		}
		if (Math.abs(dy) > THRESHOLD) {
			return dy < 0 ? DirectionIntent.TOUCH_D_DOWN : DirectionIntent.TOUCH_D_UP;
		}
		return DirectionIntent.TOUCH_IDLE;
	}
}
