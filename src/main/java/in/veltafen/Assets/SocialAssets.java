/*
 * Loads the regions for the social features' buttons, frames, checkboxes and popups from one atlas
 * into static fields. getSocialAtlas creates the atlas lazily and caches it, so each findRegion
 * call in loadImages reuses the same atlas. AssetsLoader adds this group only when the game
 * reports that social features are enabled. Font, sound and animation loading are empty.
 */
package in.veltafen.Assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class SocialAssets implements AssetsInterface{


    /**
     * Single lazily created instance; the regions are static and shared.
     */
    static private SocialAssets instance;

    /* Atlas file name */
    private static final String FILE_SOCIAL_ATLAS = "common/social.atlas";
    //Social Atlas
    public static TextureAtlas socialAtlas;

    /**
     * Regions for the social screens; loadImages assigns them by atlas region name, and a name the
     * atlas lacks leaves the field null.
     */
    public static TextureRegion connectFBButtonTexture, logoutFBButtonTexture, picFrameTexture, lifeIconTexture,
            								scoreBaseTexture, secondaryPopUpBoard,askButtonTexture,acceptBoardTexture,
            								checkedBoxTexture,uncheckedBoxTexture,messageButtonTexture,patchTexure,
            								acceptButtonTexture,leaderBoardIconBg,noLifePopUpTexture,lifeMapTexture;



    /**
     * Only creates new instance at the first call
     * and after that always return same instance.
     * @return the instance of SocialAssets
     */
    static public SocialAssets getInstance() {

        if (instance == null) {

            instance = new SocialAssets();
        }

        return instance;
    }

    /**
     * The first call loads common/social.atlas; later calls return the cached atlas.
     */
    public static TextureAtlas getSocialAtlas() {

        if (socialAtlas == null) {

            socialAtlas = new TextureAtlas(Gdx.files.internal(FILE_SOCIAL_ATLAS));
        }

        return socialAtlas;
    }

    public void loadImages() {

        // Lookup uses the exact region name, so connect_fb must match an entry in the atlas file.
        connectFBButtonTexture = getSocialAtlas().findRegion("connect_fb");
        picFrameTexture = getSocialAtlas().findRegion("frame_fb_image");
        lifeIconTexture = getSocialAtlas().findRegion("life_icon");
        logoutFBButtonTexture = getSocialAtlas().findRegion("logout_fb");
        scoreBaseTexture = getSocialAtlas().findRegion("score_base");
        secondaryPopUpBoard= getSocialAtlas().findRegion("secondary_popup");
        askButtonTexture=getSocialAtlas().findRegion("ask");
        acceptBoardTexture=getSocialAtlas().findRegion("accept_board");
        checkedBoxTexture=getSocialAtlas().findRegion("checked_box");
        uncheckedBoxTexture=getSocialAtlas().findRegion("unchecked_box");
        messageButtonTexture= getSocialAtlas().findRegion("message");
        patchTexure= getSocialAtlas().findRegion("patch");
        acceptButtonTexture=getSocialAtlas().findRegion("accept");
        leaderBoardIconBg= getSocialAtlas().findRegion("profile_bg");
         noLifePopUpTexture= getSocialAtlas().findRegion("nomorelife_popup");
    }

    /**
     * Font, sound and animation steps do nothing for this group.
     */
    @Override

    public void loadFont() {

    }

    @Override
    public void loadSound() {

    }

    @Override
    public void loadAnimations() {


    }

}
