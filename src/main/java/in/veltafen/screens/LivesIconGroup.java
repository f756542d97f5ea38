/*
 * Stacks the life icon with two labels on top, one for the lives count and one for timer text; the
 * owner pushes new strings in through updateLives and updateTimer.
 */
package in.veltafen.screens;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.moribitotech.mtx.models.base.SmartModel;

import in.veltafen.Assets.SocialAssets;
import in.veltafen.ui.SpiceGraphicsUtils;
import in.veltafen.ui.SpiceUIUtils;

class LivesIconGroup extends Group {


    SmartModel backGround;
    Label textLives;
    Label textTimer;

    public LivesIconGroup(TextureRegion region, Label.LabelStyle style) {
        backGround = SpiceGraphicsUtils.getSmartImage(SocialAssets.lifeIconTexture);
        textLives = new Label("", style);
        textTimer = new Label("", style);
        // The background is added first so both labels draw over it.
        addActor(backGround);
        addActor(textLives);
        // Offsets are given for the target layout and scaled to this device by
        // convertFromTargetToActualDevice.
        textLives.setPosition(SpiceUIUtils.convertFromTargetToActualDevice(25.0f), SpiceUIUtils.convertFromTargetToActualDevice(45f));
        addActor(textTimer);
        textTimer.setPosition(SpiceUIUtils.convertFromTargetToActualDevice(88.0f), SpiceUIUtils.convertFromTargetToActualDevice(41f));
    }

    public void updateLives(String string) {
        textLives.setText(string);
    }

    public void updateTimer(String time) {
        textTimer.setText(time);
    }
}
