/*
 * Loads a sprite sheet, cuts it into an equal grid of frames and plays them as a libGDX Animation.
 * Callers advance it with updateTexture(stateTime, looping) and then read the chosen frame through
 * getTextureRegion, or fetch any frame directly by index. dispose releases the sheet texture,
 * which every frame region refers to.
 */
package in.veltafen.maputils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class GameAnimatedSprite
{

    TextureRegion singleFrame;
    Texture frameSheet;
    TextureRegion[] allFrames;

    Animation<TextureRegion> frameAnimation;

    public GameAnimatedSprite(String imgPath, int FRAME_ROWS, int FRAME_COLS, float animationDuration)
    {
        frameSheet = new Texture(Gdx.files.internal(imgPath));

        // Integer division sets each frame's size; e.g. a 512x256 sheet with 4 columns and 2 rows
        // gives 128x128 frames, and leftover pixels are dropped.
        TextureRegion[][] tmp = TextureRegion.split(frameSheet, frameSheet.getWidth() / FRAME_COLS, frameSheet.getHeight() / FRAME_ROWS);

        allFrames = new TextureRegion[FRAME_COLS * FRAME_ROWS];

        int index = 0;

        for (int i = 0; i < FRAME_ROWS; i++)
        {

            for (int j = 0; j < FRAME_COLS; j++)
            {
                allFrames[index++] = tmp[i][j];

            }
        }

        frameAnimation = new Animation<TextureRegion>(animationDuration, allFrames);

    }

    public TextureRegion getTextureRegion()
    {
        // Null until updateTexture has run once.
        return singleFrame;
    }

    public Texture getTexture()
    {
        return frameSheet;
    }

    public void updateTexture(float stateTime, boolean looping)
    {
        singleFrame = frameAnimation.getKeyFrame(stateTime, looping);
    }

    public TextureRegion getLargeNetTexture()
    {
        return allFrames[allFrames.length - 1];
    }

    public void dispose()
    {
        frameSheet.dispose();
    }

    public TextureRegion getFrame(int index)
    {
        return allFrames[index];
    }
}
