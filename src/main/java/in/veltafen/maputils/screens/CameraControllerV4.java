/*
 * Converts gesture callbacks into camera changes: touchDown records the zoom at the start of each
 * touch, pan shifts the camera position and zoom scales against that recorded value.
 */
package in.veltafen.maputils.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;

/**
 * Moves the map camera with a pan (the map follows the finger, in world units) and zooms it with a
 * pinch; the map screen keeps the camera inside the map.
 */
public class CameraControllerV4 implements GestureDetector.GestureListener {
	private static final float MIN_ZOOM = 0.5f;
	private static final float MAX_ZOOM = 1f;
	private final OrthographicCamera camera;
	/**
	 * Zoom at the start of the current gesture; zoom() divides from this rather than from
	 * camera.zoom, which would compound on every call of one pinch.
	 */
	private float initialZoom = 1f;

	public CameraControllerV4(OrthographicCamera camera) {
		this.camera = camera;
	}

	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		initialZoom = camera.zoom;
		return false;
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		return false;
	}

	@Override
	public boolean longPress(float x, float y) {
		return false;
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		// Screen pixels become world units: with a 720-wide viewport on a 1440-pixel screen at
		// zoom 0.5, deltaX 100 moves x by -25; y is not negated because screen y grows downward.
		camera.position.add(-deltaX * camera.viewportWidth / Gdx.graphics.getWidth() * camera.zoom,
				deltaY * camera.viewportHeight / Gdx.graphics.getHeight() * camera.zoom, 0);
		return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean zoom(float initialDistance, float distance) {
		// Spreading the fingers shrinks zoom: 1 × 200 / 400 gives 0.5, and the result is clamped
		// to 0.5..1.
		camera.zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, initialZoom * initialDistance / distance));
		return true;
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
		return false;
	}

	@Override
	public void pinchStop() {
	}
}
