/*
 * Greets the signed-in user with "Welcome" and their name from the games SDK, shown on the popup
 * board. The popup then closes itself through autoClose after a 1.5 delay. When it closes, its
 * action opens the game-start popup for the given level, but only when level is above zero.
 */
package in.veltafen.facebook;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.game.SpiceGame;
import in.veltafen.games.GameUser;
import in.veltafen.popUps.PopUp;
import in.veltafen.ui.SpiceButton;

public class WelcomeFBUserPopUp extends PopUp {

    SpiceButton closeButton;

    private static final int CLOSE_BUTTON_X = 480;
    private static final int CLOSE_BUTTON_Y = 440;
    private static final int WELCOME_LABEL_X = 0;
    private static final int WELCOME_LABEL_Y = 300;
    private static final int NAME_LABEL_X = 0;
    private static final int NAME_LABEL_Y = 150;

    public WelcomeFBUserPopUp(Stage stage, float popGroupPosX, float popUpGroupPosY,
            EntryAnimationType entryAnimationType,
            ExitAnimationType exitAnimationType, final SpiceGame game,
            final int level) {
        super(stage, popGroupPosX, popUpGroupPosY, true, entryAnimationType,
                exitAnimationType);

        addIconToPopUpGroup(CommonAssets.popUpBoardTexture, 0, 0);

        // Both labels use the board's width at fixed heights, with the name below the greeting.
        String welcomeText = "Welcome";
        GameUser user = game.getSdkObject().getGamesSDK().getCurrentGameUser();
        String nameText = user.getUserName();
        user.getUserFBId();
        
        float textWidth = CommonAssets.popUpBoardTexture.getRegionWidth();
        addLabelToPopUpGroup(welcomeText, WELCOME_LABEL_X, WELCOME_LABEL_Y, textWidth,
                CommonAssets.popUp48);
        addLabelToPopUpGroup(nameText, NAME_LABEL_X, NAME_LABEL_Y, textWidth,
                CommonAssets.popUp48);

        // act returns true, so the action finishes after one call and the start popup opens once.
        Action closeAction = new Action() {

            @Override
            public boolean act(float delta) {
                // With a level of zero or below, the popup just closes and nothing follows.
                if(level > 0) {
                    PopUpManager.getInstance().showGameStartPopUp(game, level);
                }
                return true;
            }
        };
        autoClose(closeAction, 1.5f);
    }
}
