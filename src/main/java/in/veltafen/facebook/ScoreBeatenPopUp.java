/*
 * Shows a popup telling the player they have beaten another user. It lays out the board, a
 * congratulation text with that user's name, the current user's picture on the left and the beaten
 * user's on the right, both loaded through ProfilePicLoader, and close and share buttons. The
 * share button removes the popup and sends a Facebook notification to the beaten user. The
 * constants are target-resolution coordinates, and the icon positions are converted here with
 * SpiceUIUtils.
 */
package in.veltafen.facebook;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.moribitotech.mtx.models.base.EmptyAbstractActorLight;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.game.SpiceGame;
import in.veltafen.games.GameUser;
import in.veltafen.popUps.PopUp;
import in.veltafen.popUps.PopUpButtonListenersFactory;
import in.veltafen.popUps.PopUpStrings;
import in.veltafen.ui.SpiceButton;
import in.veltafen.ui.SpiceUIUtils;

public class ScoreBeatenPopUp extends PopUp {

    SpiceButton closeButton;

    private static final int LEVEL_LABEL_X = 0;
    private static final int SCORE_LABEL_X = 0;
    private static final int LEVEL_LABEL_Y = 300;
    private static final int SCORE_LABEL_Y = 240;
    private static final int CLOSE_BUTTON_X = 480;
    private static final int CLOSE_BUTTON_Y = 440;

    private static final int SHARE_BUTTON_X = 175;
    private static final int SHARE_BUTTON_Y = 40;

    /**
     * Both icons share y 125; x 112 and 332 put the current user left and the beaten user right.
     */
    private static final int CURRENT_USER_ICON_X = 112;
    private static final int CURRENT_USER_ICON_Y = 125;

    private static final int BEATEN_USER_ICON_X = 332;
    private static final int BEATEN_USER_ICON_Y = 125;

    SpiceButton sharebutton;

    public ScoreBeatenPopUp(Stage stage, float popGroupPosX, float popUpGroupPosY,
            EntryAnimationType entryAnimationType,
            ExitAnimationType exitAnimationType, final SpiceGame game,
            int level, int score, String fbId, String beatenUserName) {
        super(stage, popGroupPosX, popUpGroupPosY, true, entryAnimationType,
                exitAnimationType);

        addIconToPopUpGroup(CommonAssets.popUpBoardTexture, 0, 0);
        
        // The line breaks split the text into three lines, the last holding the beaten user's
        // name.
        String levelText = "Congrats! \nYou have beaten \n" + beatenUserName;
        

        // The label spans the board's full width.
        float textWidth = CommonAssets.popUpBoardTexture.getRegionWidth();
        addLabelToPopUpGroup(levelText, LEVEL_LABEL_X, LEVEL_LABEL_Y,
                textWidth, CommonAssets.popUp48);

        // The current user's id comes from the games SDK, while the beaten user's id arrives as
        // fbId.
        GameUser user = game.getSdkObject().getGamesSDK().getCurrentGameUser();
        String currentFbId = user.getUserFBId();

        EmptyAbstractActorLight currentUserPicIcon = new EmptyAbstractActorLight(
                100, 100, true);
        float currentUserX = SpiceUIUtils.convertFromTargetToActualDevice(CURRENT_USER_ICON_X);
        float currentUserY = SpiceUIUtils.convertFromTargetToActualDevice(CURRENT_USER_ICON_Y);
        currentUserPicIcon.setPosition(currentUserX, currentUserY);

        // Each icon gets its own listener that looks up its own id in the texture map, so the two
        // pictures do not mix.
        ProfilePicLoader.setProfilePicOnIcon(game, currentFbId, currentUserPicIcon);
        popUpGroup.addActor(currentUserPicIcon);
        
        EmptyAbstractActorLight picIcon = new EmptyAbstractActorLight(100, 100,
                true);
        float beatenUserX = SpiceUIUtils.convertFromTargetToActualDevice(BEATEN_USER_ICON_X);
        float beatenUserY = SpiceUIUtils.convertFromTargetToActualDevice(BEATEN_USER_ICON_Y);
        picIcon.setPosition(beatenUserX, beatenUserY);

        ProfilePicLoader.setProfilePicOnIcon(game, fbId, picIcon);
        
        popUpGroup.addActor(picIcon);

        
        closeButton = addButtonToPopUpGroup(
                CommonAssets.closeButtonTexture, CLOSE_BUTTON_X, CLOSE_BUTTON_Y);
        // Closing uses the factory's play-on listener, the same kind of action used elsewhere for
        // closing popups.
        closeButton.addListener(PopUpButtonListenersFactory
                .createPlayOnButtonListener(this));

        sharebutton = addButtonToPopUpGroup(CommonAssets.shareButtonTexture,
                SHARE_BUTTON_X, SHARE_BUTTON_Y);
        addShareButtonListener(game, fbId, beatenUserName);

    }

    /**
     * Removes the popup before sending, so it is gone even while the notification call runs; the
     * id and name are those of the beaten user.
     */
    private void addShareButtonListener(final SpiceGame game, final String fbId, final String userName) {

        sharebutton.addListener(new ActorGestureListener() {

            @Override
            public void touchUp(InputEvent event, float x, float y,
                    int pointer, int button) {

                super.touchUp(event, x, y, pointer, button);
                remove();
                FbHandler.sendFbNotification(game, fbId, userName, PopUpStrings.scoreBeatenString, "user_beaten");
            }
        });

    }
}
