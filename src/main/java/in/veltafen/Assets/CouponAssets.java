/*
 * Loads the coupon feature's images and label styles into static fields that other screens read.
 * Unlike the atlas-based groups, each image is a separate texture file, wrapped in a region that
 * covers the whole texture. AssetsLoader adds this group only when the coupon system is active,
 * and in that loop fonts load before images.
 */
package in.veltafen.Assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.moribitotech.mtx.settings.AppSettings;

public class CouponAssets implements AssetsInterface{


    /**
     * Created on the first getInstance call; the loaded state lives in the static fields, not in
     * the instance.
     */
    private static CouponAssets instance;

    /**
     * Each region below is assigned by loadImages and stays null until then.
     */
    public static TextureRegion whatsapp_share_coupon;
    public static TextureRegion home_coupon_region;
    public static TextureRegion fill_pin;
    public static TextureRegion coupon_button;
    public static TextureRegion share_button;
    public static TextureRegion home_coupon_redeem_button;
    public static TextureRegion send_coupon_button;
    public static TextureRegion use_coupon_button;
    public static TextureRegion go_coupon_button;
    public static TextureRegion ask_button;
    public static TextureRegion share_bg, share_bg2;

    /**
     * These styles are separate from the CommonAssets fields even though they use the same font
     * files, so each one holds its own BitmapFont.
     */
    public static Label.LabelStyle popUp72Black;
    public static Label.LabelStyle popUp48;
    public static Label.LabelStyle popUp40;
    public static Label.LabelStyle popUp24;


    /**
     * Only creates new instance at the first call
     * and after that always return same instance.
     * @return the instance of CouponAssets
     */
    static public CouponAssets getInstance() {

        if (instance == null) {
            instance = new CouponAssets();
        }

        return instance;
    }


    /**
     * Every call creates new Texture objects and replaces the fields; textures from an earlier
     * call are not reused.
     */
    @Override
    public void loadImages() {
        // Creating a Texture from a path reads an internal file, so a missing file makes this
        // throw rather than leaving the field null.
        whatsapp_share_coupon=new TextureRegion(new Texture("couponsAssets/watsapp_share_button.png"));
        home_coupon_region=new TextureRegion(new Texture("couponsAssets/home_coupon.png"));
        fill_pin=new TextureRegion(new Texture("couponsAssets/fill_pin.png"));
        share_button=new TextureRegion(new Texture("couponsAssets/Share_button.png"));
        coupon_button=new TextureRegion(new Texture("couponsAssets/coupon_button.png"));
        share_bg=new TextureRegion(new Texture("couponsAssets/share_bg.png"));
        share_bg2=new TextureRegion(new Texture("couponsAssets/share_bg1.png"));
        home_coupon_redeem_button=new TextureRegion(new Texture("couponsAssets/home_coupon_redeem_button.png"));
        ask_button=new TextureRegion(new Texture("couponsAssets/ask_button.png"));
        go_coupon_button=new TextureRegion(new Texture("couponsAssets/go_coupon_button.png"));
        use_coupon_button=new TextureRegion(new Texture("couponsAssets/use_coupon_button.png"));
        send_coupon_button=new TextureRegion(new Texture("couponsAssets/send_coupon_button.png"));
    }

    /**
     * Builds styles from the same font files as CommonAssets.loadFont, each scaled by the world
     * size ratio.
     */
    @Override
    public void loadFont() {
        popUp48=new Label.LabelStyle();
        popUp48.font=new BitmapFont(Gdx.files.internal("common/BELGOTH48.fnt"),false);
        popUp48.font.getData().setScale(AppSettings.getWorldSizeRatio());

        popUp72Black =new Label.LabelStyle();
        popUp72Black.font=new BitmapFont(Gdx.files.internal("common/BELGOTH72.fnt"),false);
        popUp72Black.font.getData().setScale(AppSettings.getWorldSizeRatio());

        popUp24=new Label.LabelStyle();
        popUp24.font=new BitmapFont(Gdx.files.internal("common/font24.fnt"),false);
        popUp24.font.getData().setScale(AppSettings.getWorldSizeRatio());

        popUp40=new Label.LabelStyle();
        popUp40.font=new BitmapFont(Gdx.files.internal("common/font38.fnt"),false);
        popUp40.font.getData().setScale(AppSettings.getWorldSizeRatio());

    }

    /**
     * Sound and animation steps do nothing for this group.
     */
    @Override
    public void loadSound() {

    }

    @Override
    public void loadAnimations() {

    }
}
