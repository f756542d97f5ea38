/*
 * Loads the game screen's board artwork into static fields, which the rest of the game reads
 * through static getters. loadImages builds two texture atlases and one standalone background
 * texture, looks up each block region by name, then schedules loadFont to run two seconds later on
 * the libGDX timer. loadFont switches shared font textures from other asset classes to linear
 * filtering and skips any font that is still null. Until loadImages has run, every getter returns
 * null.
 */
package in.veltafen.popbrick.Assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Timer;

import in.veltafen.Assets.AssetsInterface;
import in.veltafen.Assets.CommonAssets;
import in.veltafen.Assets.LeadearMapAssests;

/*
 * Use this class for loading assets specific to this screen
 *
 */
public class GameScreenAssets implements AssetsInterface {

    /**
     * Both atlases are static, so a second call to loadImages replaces them, and every getter then
     * returns regions from the newest atlases.
     */
    private static TextureAtlas  objectAtlas,tutorialsAtlas;
    private static TextureRegion bgTexture,tutorials;
    /**
     * One region per block look. findRegion yields null for a name that is absent from the atlas,
     * so a missing entry shows up as a null getter result rather than an exception here.
     */
    private static TextureRegion white_Peace, red_Peace, blue_Peace, yellow_Peace,
            green_Peace, pink_Peace, sky_Peace,backGround_Peace,stone_Peace,jalley_Peace,orange_Peace,megenta_Peace,line;


    /**
     * Empty because all state is static and is filled by loadImages, not at construction.
     */
    public GameScreenAssets() {
    }

    /*
     * Use this method to load images specific to this screen
     */
    @Override
    public void loadImages() {
        objectAtlas = new TextureAtlas(Gdx.files.internal("data/atlas/object.atlas"));
        // The background is a whole image file wrapped in a region that covers the full texture,
        // not an atlas lookup.
        bgTexture = new TextureRegion(new Texture(Gdx.files.internal("data/background.png")));
        tutorialsAtlas = new TextureAtlas(Gdx.files.internal("tutorials/tutorial.atlas"));
        tutorials = tutorialsAtlas.findRegion("tutorial");

        blue_Peace = objectAtlas.findRegion("blue");
        green_Peace = objectAtlas.findRegion("green");
        orange_Peace = objectAtlas.findRegion("orange");
        pink_Peace = objectAtlas.findRegion("pink");
        red_Peace = objectAtlas.findRegion("red");
        // The magenta field takes the region named silver, so getMegenta_Peace returns that image.
        megenta_Peace = objectAtlas.findRegion("silver");
        yellow_Peace = objectAtlas.findRegion("yellow");
        white_Peace = objectAtlas.findRegion("white");
        // The sky field holds the region named green2, which is distinct from the green region
        // used for green_Peace.
        sky_Peace = objectAtlas.findRegion("green2");
        stone_Peace = objectAtlas.findRegion("pattern_rock");
        jalley_Peace = objectAtlas.findRegion("jelly_single");
        // grid_block backs getBackGround_Peace, which is separate from the bgTexture returned by
        // getBackGroundTexture.
        backGround_Peace = objectAtlas.findRegion("grid_block");
        line = objectAtlas.findRegion("end_line");

        /** Load font after some second */
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                // Runs once, two seconds after loadImages, on the libGDX timer. Fonts created
                // after that point are not filtered by this call.
                loadFont();
            }
        }, 2);
    }

    /*
     * Use this method to load animations specific to this screen
     */
    @Override
    public void loadAnimations() {
    }

    /*
     * Use this method to apply filters to the font
     */
    @Override
    public void loadFont() {
			/* To set filter to TextureFilter.Linear */
        if (CommonAssets.popUp24 != null) {

            // Linear filtering for both minification and magnification smooths glyphs when the
            // font is drawn at a scale other than its native size.
            CommonAssets.popUp24.font.getRegion()
                    .getTexture()
                    .setFilter(
                            Texture.TextureFilter.Linear,
                            Texture.TextureFilter.Linear);
        }

        if (CommonAssets.popUp48 != null) {
            CommonAssets.popUp48.font.getRegion()
                    .getTexture()
                    .setFilter(
                            Texture.TextureFilter.Linear,
                            Texture.TextureFilter.Linear);
        }
        if (CommonAssets.popUp72 != null) {
            CommonAssets.popUp72.font.getRegion()
                    .getTexture()
                    .setFilter(
                            Texture.TextureFilter.Linear,
                            Texture.TextureFilter.Linear);
        }

        if (CommonAssets.popUp40 != null) {
            CommonAssets.popUp40.font.getRegion()
                    .getTexture()
                    .setFilter(
                            Texture.TextureFilter.Linear,
                            Texture.TextureFilter.Linear);
        }

        // The leaderboard font belongs to a different asset class but gets the same filtering.
        // Each null check means a font that is not loaded yet is simply skipped.
        if (LeadearMapAssests.leaderBoardFont != null) {
            LeadearMapAssests.leaderBoardFont.font.getRegion()
                    .getTexture()
                    .setFilter(
                            Texture.TextureFilter.Linear,
                            Texture.TextureFilter.Linear);
        }
    }

    @Override
    public void loadSound() {

    }

    public static TextureRegion getWhite_Peace() {
        return white_Peace;
    }

    public static TextureRegion getRed_Peace() {
        return red_Peace;
    }

    public static TextureRegion getYellow_Peace() {
        return yellow_Peace;
    }

    public static TextureRegion getBlue_Peace() {
        return blue_Peace;
    }

    public static TextureRegion getGreen_Peace() {
        return green_Peace;
    }

    public static TextureRegion getSky_Peace() {
        return sky_Peace;
    }

    public static TextureRegion getStone_Peace() {
        return stone_Peace;
    }

    public static TextureRegion getJalley_Peace() {
        return jalley_Peace;
    }

    public static TextureRegion getBackGroundTexture() {
        return bgTexture;
    }
    public static TextureRegion getTutorialTexture() {
        return tutorials;
    }

    public static TextureRegion getPink_Peace() {
        return pink_Peace;
    }
    /**
     * Returns the end_line region.
     */
    public static TextureRegion getTop_Line() {
        return line;
    }
    public static TextureRegion getOrange_Peace() {
        return orange_Peace;
    }
    public static TextureRegion getMegenta_Peace() {
        return megenta_Peace;
    }
    public static TextureRegion getBackGround_Peace() {
        return backGround_Peace;
    }
}
