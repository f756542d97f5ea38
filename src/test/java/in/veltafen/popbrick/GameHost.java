package in.veltafen.popbrick;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.SnapshotArray;
import com.moribitotech.mtx.AbstractActorLight;
import com.moribitotech.mtx.AbstractScreen;
import com.moribitotech.mtx.models.base.Text;

import in.veltafen.game.SpiceGame;
import in.veltafen.host.GlStandIn;
import in.veltafen.logger.SpiceLoggerAgent;
import in.veltafen.popbrick.screens.GameScreen;
import in.veltafen.popbrick.ui.Block;
import in.veltafen.popbrick.util.SoundUtils;
import in.veltafen.popbrick.ui.GameGridView;
import in.veltafen.screens.ScreenManager;

import java.lang.reflect.Field;

import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;

/**
 * Does the device's part for the game under Robolectric: starts MainActivity, runs the GL thread's
 * frames on the stand-in GL, sends touches and the back key to the game view, and describes the
 * current screen.
 */
public class GameHost {
	/**
	 * The portrait surface size given to the game. Taps and describe flip y with HEIGHT, so it
	 * must match the surface.
	 */
	public static final int WIDTH = 720, HEIGHT = 1280;
	/**
	 * About 60 frames a second. Every wait steps the clock by this amount.
	 */
	private static final long FRAME_MS = 16;

	public final MainActivity activity;
	private final AndroidGraphics graphics;
	private final GL10 gl10 = GlStandIn.create(GL10.class);

	public GameHost() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		graphics = (AndroidGraphics) Gdx.graphics;
		Gdx.gl = Gdx.gl20 = GlStandIn.create(GL20.class);
		graphics.onSurfaceChanged(gl10, WIDTH, HEIGHT);
		frame();
	}

	public SpiceGame game() {
		return (SpiceGame) activity.getApplicationListener();
	}

	public Screen screen() {
		return game().getScreen();
	}

	/** Advances the clock by one frame and draws it. */
	public void frame() {
		// Advances Robolectric's clock, so posted work due within the frame runs before drawing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
		graphics.onDrawFrame(gl10);
	}

	public void waitSeconds(double seconds) {
		// Rounds up to whole frames: 0.5 seconds runs 32 frames, or 512 ms.
		for (long t = 0; t < seconds * 1000; t += FRAME_MS) {
			frame();
		}
	}

	/** Waits until the current screen is of the given class, at most the given seconds. */
	public boolean waitFor(Class<? extends Screen> screen, double seconds) {
		// Checks before each frame, so a screen that already matches returns without drawing a
		// frame. The final line checks once more after the last frame.
		for (long t = 0; t < seconds * 1000; t += FRAME_MS) {
			if (screen.isInstance(screen())) {
				return true;
			}
			frame();
		}
		return screen.isInstance(screen());
	}

	/** A tap at screen pixels (origin top-left), with a frame after the press and the release. */
	public void tap(float x, float y) {
		View view = graphics.getView();
		long now = SystemClock.uptimeMillis();
		// Press and release each get their own frame, so the game sees them as two separate
		// events.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		frame();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + FRAME_MS, MotionEvent.ACTION_UP, x, y, 0));
		frame();
	}

	/** A tap at the centre of an actor. */
	public void tap(Actor actor) {
		com.badlogic.gdx.math.Vector2 p = actor.localToStageCoordinates(
				new com.badlogic.gdx.math.Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		// Stage y grows upward and screen y downward, so y is flipped with HEIGHT. This assumes
		// stage units equal screen pixels.
		tap(p.x, HEIGHT - p.y);
	}

	/** A drag from one point to another in screen pixels, over a few frames. */
	public void swipe(float fromX, float fromY, float toX, float toY) {
		View view = graphics.getView();
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		frame();
		// Five evenly spaced moves, one per frame. For example, a drag from 100 to 600 moves in
		// steps of 100.
		for (int i = 1; i <= 5; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(now, now + i * FRAME_MS, MotionEvent.ACTION_MOVE,
					fromX + (toX - fromX) * i / 5, fromY + (toY - fromY) * i / 5, 0));
			frame();
		}
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 6 * FRAME_MS, MotionEvent.ACTION_UP, toX, toY, 0));
		frame();
	}

	/** The visible actors of a type on the current stage, in drawing order. */
	public <T extends Actor> java.util.List<T> find(Class<T> type) {
		java.util.List<T> found = new java.util.ArrayList<T>();
		find(((AbstractScreen) screen()).getStage().getRoot(), type, found);
		return found;
	}

	private static <T extends Actor> void find(Group group, Class<T> type, java.util.List<T> found) {
		for (Actor actor : group.getChildren()) {
			// An invisible actor is skipped together with all of its children.
			if (!actor.isVisible()) {
				continue;
			}
			if (type.isInstance(actor)) {
				found.add(type.cast(actor));
			}
			if (actor instanceof Group) {
				find((Group) actor, type, found);
			}
		}
	}

	/** The topmost visible image actor drawn with the named atlas region. */
	public AbstractActorLight button(String region) {
		AbstractActorLight last = null;
		for (AbstractActorLight actor : find(AbstractActorLight.class)) {
			// Later matches overwrite earlier ones, so the actor drawn on top wins. Returns null
			// when no actor matches.
			if (actor.getTextureRegion() instanceof AtlasRegion && ((AtlasRegion) actor.getTextureRegion()).name.equals(region)) {
				last = actor;
			}
		}
		return last;
	}

	/** The texts of the visible labels on the current stage. */
	public java.util.List<String> labels() {
		java.util.List<String> texts = new java.util.ArrayList<String>();
		for (Label label : find(Label.class)) {
			texts.add(label.getText().toString());
		}
		return texts;
	}

	/** Opens a level as the home and levels screens do, presses play and waits out the grid's entry. */
	public GameScreen playLevel(int level) {
		// Loads the level directly, then waits for its pop-up, presses play and waits out the
		// grid's entry.
		ScreenManager.loadGameScreen(level);
		waitSeconds(1);
		tap(button("playon"));
		waitSeconds(1.5);
		return (GameScreen) screen();
	}

	/** Taps the tutorial overlay away and waits out its fade. */
	public void dismissTutorial() {
		tap(WIDTH / 2, HEIGHT / 2);
		waitSeconds(0.5);
	}

	/** The events of a kind that reached the logger stand-in, in order. */
	public static java.util.List<java.util.Map<String, Object>> events(String name) {
		java.util.List<java.util.Map<String, Object>> found = new java.util.ArrayList<java.util.Map<String, Object>>();
		// Iterates a snapshot of the logger's list, so events added meanwhile do not disturb the
		// loop.
		for (java.util.Map<String, Object> e : new java.util.ArrayList<java.util.Map<String, Object>>(SpiceLoggerAgent.events)) {
			if (name.equals(e.get("event"))) {
				found.add(e);
			}
		}
		return found;
	}

	/** The grid of the current game screen, row 0 at the bottom. */
	public Block[][] blocks() {
		try {
			// Reads private fields by reflection. Renaming view or blocks turns this into an
			// AssertionError.
			Field view = GameScreen.class.getDeclaredField("view");
			view.setAccessible(true);
			Field blocks = GameGridView.class.getDeclaredField("blocks");
			blocks.setAccessible(true);
			return (Block[][]) blocks.get(view.get(screen()));
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Replaces the game's three sounds with ones that record their name when played. */
	public java.util.List<String> recordSounds() {
		final java.util.List<String> played = new java.util.ArrayList<String>();
		// These names must match SoundUtils' field names.
		for (final String name : new String[] { "tapSound", "alertSound", "looseSound" }) {
			try {
				Field sound = SoundUtils.class.getDeclaredField(name);
				sound.setAccessible(true);
				sound.set(SoundUtils.getInstance(), java.lang.reflect.Proxy.newProxyInstance(Sound.class.getClassLoader(),
						new Class<?>[] { Sound.class }, (proxy, method, args) -> {
							if (method.getName().equals("play")) {
								played.add(name);
							}
							// Methods returning long get 1, since null cannot be unboxed. Every
							// other call gets null.
							return method.getReturnType() == long.class ? 1L : null;
						}));
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		}
		return played;
	}

	/**
	 * Runs a step with System.exit turned into an exception: returns the status the game exits with,
	 * or null when it goes on running.
	 */
	public static Integer exitStatus(Runnable step) {
		// Allows every permission except exit, which throws instead of stopping the JVM.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new ExitCalled(status);
			}

			@Override
			public void checkPermission(java.security.Permission perm) {
			}
		});
		try {
			step.run();
			return null;
		} catch (RuntimeException e) {
			// The game may wrap the exit in another exception, so the cause chain is searched.
			for (Throwable cause = e; cause != null; cause = cause.getCause()) {
				if (cause instanceof ExitCalled) {
					return ((ExitCalled) cause).status;
				}
			}
			// Any other failure propagates unchanged.
			throw e;
		} finally {
			// Removes the manager even on failure, so later code can exit normally.
			System.setSecurityManager(null);
		}
	}

	/**
	 * A SecurityException, so it is unchecked and can be thrown from checkExit.
	 */
	private static class ExitCalled extends SecurityException {
		final int status;

		ExitCalled(int status) {
			super("exit " + status);
			this.status = status;
		}
	}

	public void back() {
		View view = graphics.getView();
		// A down followed by an up, like a real key press, then one frame to handle it.
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frame();
	}

	/** The current screen and its visible actors: class, bounds on screen, and text or colour. */
	public String describe() {
		StringBuilder out = new StringBuilder("screen " + screen().getClass().getSimpleName() + "\n");
		describe(((AbstractScreen) screen()).getStage().getRoot(), out, "  ");
		return out.toString();
	}

	private static void describe(Group group, StringBuilder out, String indent) {
		SnapshotArray<Actor> children = group.getChildren();
		for (Actor actor : children) {
			if (!actor.isVisible()) {
				continue;
			}
			com.badlogic.gdx.math.Vector2 p = actor.localToStageCoordinates(new com.badlogic.gdx.math.Vector2());
			// Newlines in the text are replaced later, so each actor takes one line.
			String text = actor instanceof Label ? " '" + ((Label) actor).getText() + "'"
					: actor instanceof Text ? " '" + ((Text) actor).getText() + "'"
					: actor instanceof Block ? " " + ((Block) actor).getColorType() + " " + ((Block) actor).getBlockType()
					: actor instanceof AbstractActorLight && ((AbstractActorLight) actor).getTextureRegion() instanceof AtlasRegion
							? " [" + ((AtlasRegion) ((AbstractActorLight) actor).getTextureRegion()).name + "]" : "";
			// Prints the top edge in top-left coordinates. For example, stage y 100 with height 80
			// prints 1100.
			out.append(String.format("%s%s %.0f,%.0f %.0fx%.0f%s%n", indent, actor.getClass().getSimpleName(), p.x,
					HEIGHT - p.y - actor.getHeight(), actor.getWidth(), actor.getHeight(), text.replace("\n", " ")));
			// A block's children are not listed; its colour and type describe it.
			if (actor instanceof Group && !(actor instanceof Block)) {
				describe((Group) actor, out, indent + "  ");
			}
		}
	}
}
