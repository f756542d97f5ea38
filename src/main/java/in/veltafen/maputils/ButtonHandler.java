/*
 * Turns a named map button at pixel x, y into a scene2d Actor.
 */
package in.veltafen.maputils;

import com.badlogic.gdx.scenes.scene2d.Actor;

public interface ButtonHandler
{

    Actor handleButton(String name, float x, float y);
}
