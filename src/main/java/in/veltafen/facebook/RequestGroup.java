/*
 * Builds one scene2d row for an app request: a background patch, the friend's picture with a frame
 * over it, the friend's first name, the wrapped message and a check box. Target-resolution numbers
 * are turned into device positions with SpiceUIUtils. The picture comes later through
 * ProfilePicLoader, and the check box flips its texture and the status flag on each touch, which
 * getStatus exposes to the owner.
 */
package in.veltafen.facebook;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Align;
import com.moribitotech.mtx.models.base.EmptyAbstractActorLight;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.Assets.SocialAssets;
import in.veltafen.game.SpiceGame;
import in.veltafen.games.FBAppRequest;
import in.veltafen.ui.SpiceUIUtils;

class RequestGroup extends Group {

    private EmptyAbstractActorLight backGround;
    private EmptyAbstractActorLight picIcon;
    private EmptyAbstractActorLight picFrame;
    private Label nameLabel;
    private Label messageLabel;
    
    private EmptyAbstractActorLight checkBox;
    /**
     * Whether the check box is ticked; starts false and changes only in the touch listener.
     */
    private boolean status;

    /**
     * setRequest swaps only this reference; the labels and picture keep showing the request given
     * to the constructor.
     */
    FBAppRequest request;

    public FBAppRequest getRequest() {
        return request;
    }

    public void setRequest(FBAppRequest request) {
        this.request = request;
    }

    RequestGroup(FBAppRequest request, SpiceGame game) {

        this.request = request;
        status = false;

        // The row takes its size from the background patch texture.
        setSize(SocialAssets.patchTexure.getRegionWidth(),
                SocialAssets.patchTexure.getRegionHeight());

        backGround = new EmptyAbstractActorLight(
                SocialAssets.patchTexure.getRegionWidth(),
                SocialAssets.patchTexure.getRegionHeight(), true);

        backGround.setTextureRegion(SocialAssets.patchTexure, true);

        // Added first so every later actor draws on top of it.
        addActor(backGround);
        backGround.setPosition(0, 0);

        String fbId = request.friendId;
        float picIconX = 33;
        float picIconY = 43;
        
        picIcon = new EmptyAbstractActorLight(80, 80, true);
        picIcon.setPosition(
                SpiceUIUtils.convertFromTargetToActualDevice(picIconX),
                SpiceUIUtils.convertFromTargetToActualDevice(picIconY));

        // The icon has no region until the download listener sets one, so the row may show an
        // empty slot at first.
        ProfilePicLoader.setProfilePicOnIcon(game, fbId, picIcon);
        
        addActor(picIcon);

        float picFrameX = 27;
        float picFrameY = 37;
        // The frame sits 6 target units left of and below the icon (27 vs 33, 37 vs 43) and is
        // added after it so it draws over the picture.
        picFrame = new EmptyAbstractActorLight(95, 95, true);
        picFrame.setTextureRegion(SocialAssets.picFrameTexture, true);
        picFrame.setPosition(
                SpiceUIUtils.convertFromTargetToActualDevice(picFrameX),
                SpiceUIUtils.convertFromTargetToActualDevice(picFrameY));
        addActor(picFrame);
        
        String userName = request.friendName;
        // Only the text before the first space is shown; a name with no space is shown whole.
        String[] name = userName.split(" ");
        
        float nameLabelWidth = 100;
        float nameLabelX = 30;
        float nameLabelY = 10;
        nameLabel = new Label(name[0],
                CommonAssets.popUp24);
        nameLabel.setAlignment(Align.center);
        nameLabel.setWidth(SpiceUIUtils
                .convertFromTargetToActualDevice(nameLabelWidth));
        nameLabel.setPosition(
                SpiceUIUtils.convertFromTargetToActualDevice(nameLabelX),
                SpiceUIUtils.convertFromTargetToActualDevice(nameLabelY));
        
        float messageWidth = 260;
        float messageLabelX = 140;
        float messageLabelY = 70;
        messageLabel = new Label(request.msg, CommonAssets.popUp24);
        messageLabel.setAlignment(Align.left);
        // With wrapping on, the message breaks into lines at the 260-unit width instead of running
        // past the check box.
        messageLabel.setWrap(true);
        messageLabel.setWidth(SpiceUIUtils
                .convertFromTargetToActualDevice(messageWidth));
        messageLabel.setPosition(
                SpiceUIUtils.convertFromTargetToActualDevice(messageLabelX),
                SpiceUIUtils.convertFromTargetToActualDevice(messageLabelY));
        messageLabel.setColor(Color.BLUE);
        
        float checkBoxX = 440;
        float checkBoxY = 40;
        
        checkBox = new EmptyAbstractActorLight(
                SocialAssets.uncheckedBoxTexture.getRegionWidth(),
                SocialAssets.uncheckedBoxTexture.getRegionHeight(),
                true);
        checkBox.setPosition(
                SpiceUIUtils.convertFromTargetToActualDevice(checkBoxX),
                SpiceUIUtils.convertFromTargetToActualDevice(checkBoxY));
        checkBox.setTextureRegion(SocialAssets.uncheckedBoxTexture, true);
        
        // Each touch-up flips both the texture and status together, so the picture always matches
        // getStatus.
        checkBox.addListener(new ActorGestureListener() {
            
            @Override
            public void touchUp(InputEvent event, float x, float y,
                    int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                if (!status) {
                    checkBox.setTextureRegion(SocialAssets.checkedBoxTexture, true);
                    status = true;
                } else {
                    checkBox.setTextureRegion(SocialAssets.uncheckedBoxTexture, true);
                    status = false;
                }
            }
        });

        // The labels and check box are added last, above the background.
        addActor(messageLabel);
        addActor(nameLabel);
        addActor(checkBox);

    }

    public boolean getStatus() {
        return status;
    }
}
