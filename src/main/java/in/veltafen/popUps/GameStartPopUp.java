/*
 * Shows the pre-level pop-up with level, score and objective lines, three star slots and a play
 * button, and lets callers rewrite the lines and light stars afterwards. Pressing play closes this
 * pop-up with a start action that runs after the exit slide. It also closes at once any companion
 * pop-up given to the constructor and clears the secondary pop-up held by PopUpManager. The
 * companion lives in this class's own field, not in PopUp's private one, so the play handler
 * closes it explicitly.
 */
package in.veltafen.popUps;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.audio.AudioManager;
import in.veltafen.facebook.PopUpManager;
import in.veltafen.screens.ScreenManager;
import in.veltafen.ui.SpiceButton;

public class GameStartPopUp extends PopUp
{
    SpiceButton playButton;
    PopUp primaryPopUp;
    PopUp secondaryPopUp;
    int level;
    int score;
    private static final int PLAY_BUTTON_Y = 80;
    private static final int PLAY_BUTTON_X = 175;

    private static final int LEVEL_LABEL_Y = 380;
    private static final int LEVEL_LABEL_X = 15;
    private static final int SCORE_LABEL_Y = 285;
    private static final int SCORE_LABEL_X = 15;
    private static final int OBJECTIVE_LABEL_Y = 250;
    private static final int OBJECTIVE_LABEL_X = 15;

    private static final int star_1_Y = 450;
    private static final int star_1_X = 75;
    private static final int star_2_Y = 450;
    private static final int star_2_X = 220;
    private static final int star_3_Y = 450;
    private static final int star_3_X = 375;

    SpiceButton star1;
    SpiceButton star2;
    SpiceButton star3;


    Label text1;
    Label text2;
    Label text3;





    public GameStartPopUp(Stage stage, float popGroupPosX, float popUpGroupPosY, int level, int score, EntryAnimationType entryAnimationType, ExitAnimationType exitAnimationType, String objective, PopUp secondaryPopUp)
    {
        // The black backdrop is drawn only when no companion pop-up is passed.
        super(stage, popGroupPosX, popUpGroupPosY, (secondaryPopUp == null), entryAnimationType, exitAnimationType);
        this.level = level;
        this.score = score;
        addIconToPopUpGroup(CommonAssets.popUpBoardTexture, 0, 0);

        String levelText = "Level " + level;
        String scoreText = "Score " + score;

        // Text is 30 units narrower than the board and starts at x 15, leaving 15 on each side.
        float textWidth = CommonAssets.popUpBoardTexture.getRegionWidth() - 30;
        text1=addLabelToPopUpGroup(levelText, LEVEL_LABEL_X, LEVEL_LABEL_Y, textWidth, CommonAssets.popUp48);

        text2=addLabelToPopUpGroup(scoreText, SCORE_LABEL_X, SCORE_LABEL_Y, textWidth, CommonAssets.popUp48);


        // A negative score, such as -1, blanks the score line while keeping its label in place.
        if(score<0)
        {

            text2.setText("");
        }
        text3=addLabelToPopUpGroup(objective, OBJECTIVE_LABEL_X, OBJECTIVE_LABEL_Y, textWidth, CommonAssets.popUp48);

        this.secondaryPopUp = secondaryPopUp;

        playButton = addButtonToPopUpGroup(CommonAssets.playOnButtonTexture, PLAY_BUTTON_X, PLAY_BUTTON_Y);

        // All three stars start black; setStar swaps in the yellow texture.
        star1=addButtonToPopUpGroup(CommonAssets.blackStar,star_1_X,star_1_Y);
        star2=addButtonToPopUpGroup(CommonAssets.blackStar,star_2_X,star_2_Y);
        star3=addButtonToPopUpGroup(CommonAssets.blackStar,star_3_X,star_3_Y);

        addPlayButtonListener();
    }

    private void addPlayButtonListener()
    {
        ActorGestureListener actionListener = new ActorGestureListener()
        {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button)
            {
                super.touchUp(event, x, y, pointer, button);
                // Runs when the sequence built by close reaches it, 0.4 seconds after the press,
                // between the exit slide and removal from the stage.
                Action startAction = new Action()
                {
                    @Override
                    public boolean act(float delta)
                    {
                        if(ScreenManager.getCurrentGameScreen() != null)
                            ScreenManager.getCurrentGameScreen().onStart();
                        AudioManager.getInstance().tapSound();
                        return true;
                    }
                };
                close(startAction);
                if(secondaryPopUp != null)
                    secondaryPopUp.close(null);

                // Cleared even when this pop-up had no companion.
                PopUpManager.getInstance().setSecondaryPopUp(null);
            }
        };
        playButton.addListener(actionListener);
    }

    /**
     * A null argument leaves the current text unchanged; the same holds for the other two setters.
     */
    public void setStartText1(String Text)
    {
        if(Text!=null)
            text1.setText(Text);
    }

    public void setStartText2(String Text)
    {
        if(Text!=null)
            text2.setText(Text);
    }

    public void setStartText3(String Text)
    {
        if(Text!=null)
            text3.setText(Text);
    }

    /**
     * Lights the first stars in order: 2 turns star1 and star2 yellow, 0 or less lights none, and
     * anything above 3 acts as 3. Stars already yellow are never turned back to black.
     */
    public void setStar(int stars)
    {
        if(stars>=1)
        {
            star1.setTextureRegion(CommonAssets.YellowStar,true);
        }

        if(stars>=2)
        {
            star2.setTextureRegion(CommonAssets.YellowStar,true);
        }
        if(stars>=3)
        {
            star3.setTextureRegion(CommonAssets.YellowStar,true);
        }

    }



}
