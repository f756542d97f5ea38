/*
 * Base for the game's pop-ups: a scene2d group holding an optional full-screen black backdrop and
 * an inner group that carries the board, labels and buttons that subclasses add through the helper
 * methods. The constructor adds the pop-up to the given stage and starts the inner group's entry
 * slide at once, so subclass content added afterwards rides along. close or autoClose slides the
 * inner group out, then queues on the outer group an optional caller action followed by removal
 * from the stage. close also hands input back to the game screen's stored processor and closes a
 * chained secondary pop-up.
 */
package in.veltafen.popUps;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.moribitotech.mtx.models.base.EmptyAbstractActorLight;
import com.moribitotech.mtx.models.base.SmartModel;
import com.moribitotech.mtx.settings.AppSettings;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.screens.ScreenManager;
import in.veltafen.ui.SpiceButton;
import in.veltafen.ui.SpiceUIUtils;

public class PopUp extends Group
{
    protected Group popUpGroup;
    protected EntryAnimationType entryAnimation;
    protected ExitAnimationType exitAnimation;
    /**
     * Set true by show and false by close; autoClose leaves it as is.
     */
    boolean displayed;

    /**
     * Resting position of the inner group, the target of entry slides and the base for several
     * start and exit points.
     */
    float popUpGroupPosX;
    float popUpGroupPosY;

    /**
     * Closed with a null action whenever this pop-up is closed, so chains of pop-ups close
     * together.
     */
    private PopUp secondaryPopUp;

    public void setSecondaryPopUp(PopUp secondaryPopUp)
    {
        this.secondaryPopUp = secondaryPopUp;
    }

    public PopUp()
    {

    }

    public PopUp(Stage stage, float popUpGroupPosX, float popUpGroupPosY, boolean blackBackGroundNeeded, EntryAnimationType entryAnimation, ExitAnimationType exitAnimation)
    {
        this.popUpGroupPosX = popUpGroupPosX;
        this.popUpGroupPosY = popUpGroupPosY;
        this.entryAnimation = entryAnimation;
        this.exitAnimation = exitAnimation;
        secondaryPopUp = null;

        TextureRegion popUpBgTexture = null;
        if(blackBackGroundNeeded)
            popUpBgTexture = CommonAssets.popUpBlackBgTexture;
        // The backdrop is added before the inner group, so scene2d draws it underneath.
        if(popUpBgTexture != null)
        {
            EmptyAbstractActorLight ab = new EmptyAbstractActorLight(popUpBgTexture.getRegionWidth(), popUpBgTexture.getRegionHeight(), true);
            ab.setTextureRegion(popUpBgTexture, true);
            ab.setSize(AppSettings.SCREEN_W, AppSettings.SCREEN_H);
            ab.setPosition(0, 0);
            addActor(ab);
        }
        setPosition(0, 0);
        popUpGroup = new Group();
        addActor(popUpGroup);
        // Runs before any subclass constructor body, so the stage holds the pop-up while it is
        // still empty.
        show(stage);
    }

    public EmptyAbstractActorLight addIconToPopUpGroup(TextureRegion texture, float x, float y)
    {
        // Icons and buttons have their coordinates converted through SpiceUIUtils; labels go to
        // createLabel with the raw values.
        float posX = SpiceUIUtils.convertFromTargetToActualDevice(x);
        float posY = SpiceUIUtils.convertFromTargetToActualDevice(y);
        EmptyAbstractActorLight icon = new EmptyAbstractActorLight(texture.getRegionWidth(), texture.getRegionHeight(), true);
        icon.setTextureRegion(texture, true);
        icon.setPosition(posX, posY);
        popUpGroup.addActor(icon);
        return icon;
    }

    public SpiceButton addButtonToPopUpGroup(TextureRegion texture, float posX, float posY)
    {
        float convertedPosX = SpiceUIUtils.convertFromTargetToActualDevice(posX);
        float convertedPosY = SpiceUIUtils.convertFromTargetToActualDevice(posY);
        SpiceButton button =  new SpiceButton(texture, convertedPosX, convertedPosY);
        popUpGroup.addActor(button);
        return button;
    }

    public SmartModel addSmartModelToPopUpGroup(TextureRegion texture, float posX, float posY)
    {
        return null;
    }

    public Label addLabelToPopUpGroup(String text, float posX, float posY, float width, Label.LabelStyle style)
    {
        Label label = SpiceUIUtils.createLabel(text, posX, posY, width, style);
        popUpGroup.addActor(label);
        return label;
    }

    public void close(Action endAction)
    {
        displayed = false;
        animatePopUpOnExit(endAction);

        // When ScreenManager holds a game screen input processor, that processor becomes the
        // active one and the stored reference is cleared, so a later close skips this step.
        if(ScreenManager.getGameScreenInputProcessor() != null)
        {
        	Gdx.input.setInputProcessor(ScreenManager.getGameScreenInputProcessor());
            ScreenManager.setGameScreenInputProcessor(null);
        }

        if(secondaryPopUp != null)
            secondaryPopUp.close(null);
    }

    public void show(Stage stage)
    {
        stage.addActor(this);
        animatePopUpOnEntry();
        setDisplayed(true);
    }

    private void animatePopUpOnEntry()
    {
        // Each swing starts away from the resting spot and moves there in 0.4 seconds with
        // swingOut; for example, SWING_FROM_TOP with a resting y of 200 starts at y SCREEN_H and
        // ends at y 200. NONE or any other value just places the group at rest.
        if(entryAnimation == EntryAnimationType.SWING_FROM_TOP)
        {
            popUpGroup.setPosition(popUpGroupPosX, AppSettings.SCREEN_H);
            popUpGroup.addAction(Actions.moveTo(popUpGroup.getX(), popUpGroupPosY, 0.4f, Interpolation.swingOut));
        }
        else if(entryAnimation == EntryAnimationType.SWING_FROM_BOTTOM)
        {
            popUpGroup.setPosition(popUpGroupPosX, 0);
            popUpGroup.addAction(Actions.moveTo(popUpGroup.getX(), popUpGroupPosY, 0.4f, Interpolation.swingOut));
        }
        else if(entryAnimation == EntryAnimationType.SWING_FROM_LEFT)
        {
            // Starts at the negated resting x, so a resting x of 100 begins at -100.
            popUpGroup.setPosition(-popUpGroupPosX, popUpGroupPosY);
            popUpGroup.addAction(Actions.moveTo(popUpGroupPosX, popUpGroup.getY(), 0.4f, Interpolation.swingOut));
        }
        else if(entryAnimation == EntryAnimationType.SWING_FROM_RIGHT)
        {
            popUpGroup.setPosition(AppSettings.SCREEN_W + popUpGroupPosX, popUpGroupPosY);
            popUpGroup.addAction(Actions.moveTo(popUpGroupPosX, popUpGroup.getY(), 0.4f, Interpolation.swingOut));
        }
        else
            popUpGroup.setPosition(popUpGroupPosX, popUpGroupPosY);
    }

    private void animatePopUpOnExit(Action endAction)
    {
        // Inside the anonymous Action, remove() resolves to this pop-up's Actor.remove, detaching
        // it from its parent.
        Action removeAction = new Action()
        {
            @Override
            public boolean act(float delta) {
                remove();
                return true;
            }
        };
        // NONE leaves the inner group where it is; the pop-up is still removed after the same
        // delay.
        if(exitAnimation == ExitAnimationType.SWING_TOWARDS_TOP)
            popUpGroup.addAction(Actions.moveTo(popUpGroup.getX(), AppSettings.SCREEN_H, 0.4f, Interpolation.swingIn));
        else if(exitAnimation == ExitAnimationType.SWING_TOWARDS_BOTTOM)
            popUpGroup.addAction(Actions.moveTo(popUpGroup.getX(), -popUpGroupPosY, 0.4f, Interpolation.swingIn));
        else if(exitAnimation == ExitAnimationType.SWING_TOWARDS_LEFT)
            popUpGroup.addAction(Actions.moveTo(-popUpGroupPosX, popUpGroup.getY(), 0.4f, Interpolation.swingIn));
        else if(exitAnimation == ExitAnimationType.SWING_TOWARDS_RIGHT)
            popUpGroup.addAction(Actions.moveTo(AppSettings.SCREEN_W, popUpGroup.getY(), 0.4f, Interpolation.swingIn));
        // Queued on the outer group and timed to the 0.4-second slide, so the caller's action runs
        // once the slide ends and removal follows it.
        if(endAction != null)
            addAction(Actions.sequence(Actions.delay(0.4f), endAction, removeAction));
        else
            addAction(Actions.sequence(Actions.delay(0.4f), removeAction));
    }

    public boolean isDisplayed() {
        return displayed;
    }

    public void setDisplayed(boolean displayed) {
        this.displayed = displayed;
    }

    public void setEntryAnimation(EntryAnimationType entryAnimation) {
        this.entryAnimation = entryAnimation;
    }

    /**
     * Same exit as close, held back by delay seconds: with a delay of 2, the slide starts at 2 and
     * the action and removal run at 2.4. Unlike close, it leaves displayed, the input processor
     * and the secondary pop-up untouched.
     */
    public void autoClose(Action closeAction, float delay)
    {
        Action removeAction = new Action()
        {
            @Override
            public boolean act(float delta) {
                remove();
                return true;
            }
        };
        float animTime = 0.4f;
        if(exitAnimation == ExitAnimationType.SWING_TOWARDS_TOP)
            popUpGroup.addAction(
                    Actions.sequence(Actions.delay(delay), Actions.moveTo(popUpGroup.getX(), AppSettings.SCREEN_H, animTime, Interpolation.swingIn)));
        else if(exitAnimation == ExitAnimationType.SWING_TOWARDS_BOTTOM)
            popUpGroup.addAction(
                    Actions.sequence(Actions.delay(delay), Actions.moveTo(popUpGroup.getX(), -popUpGroupPosY, animTime, Interpolation.swingIn)));
        else if(exitAnimation == ExitAnimationType.SWING_TOWARDS_LEFT)
            popUpGroup.addAction(
                    Actions.sequence(Actions.delay(delay), Actions.moveTo(-popUpGroupPosX, popUpGroup.getY(), animTime, Interpolation.swingIn)));
        else if(exitAnimation == ExitAnimationType.SWING_TOWARDS_RIGHT)
            popUpGroup.addAction(
                    Actions.sequence(Actions.delay(delay), Actions.moveTo(AppSettings.SCREEN_W, popUpGroup.getY(), animTime, Interpolation.swingIn)));
        if(closeAction != null)
            addAction(
                    Actions.sequence(Actions.delay(delay + animTime), closeAction, removeAction));
        else
            addAction(
                    Actions.sequence(Actions.delay(delay + animTime), removeAction));
    }



    /**
     * Where the inner group begins before sliding to its resting position.
     */
    public enum  EntryAnimationType
    {
        NONE,
        SWING_FROM_TOP,
        SWING_FROM_BOTTOM,
        SWING_FROM_LEFT,
        SWING_FROM_RIGHT
    }

    /**
     * Where the inner group slides to on closing; NONE keeps it in place until removal.
     */
    public enum  ExitAnimationType
    {
        NONE,
        SWING_TOWARDS_TOP,
        SWING_TOWARDS_BOTTOM,
        SWING_TOWARDS_LEFT,
        SWING_TOWARDS_RIGHT
    }
}
