/*
 * Builds a coupon-entry popup as a scene2d group: a text field for the code and three buttons,
 * over a full-stage dark backdrop that the constructor puts straight on the stage. The constructor
 * parks the group above the top edge, and showPop slides it down. Each button's action sequence
 * slides the group back out and removes it and the backdrop. The go button then passes the typed
 * text to CouponManger, whose callback shows the outcome in a short-lived JustTextPopupSmallText;
 * the ask button opens WhatsAppAskPopup instead. Only the constructor adds the backdrop, so
 * showing the same instance again after a close brings it back without one.
 */
package in.veltafen.coupons.system.popup;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static in.veltafen.ui.SpiceGraphicsUtils.getShakeButton;
import static in.veltafen.ui.SpiceGraphicsUtils.getSmartImage;
import static in.veltafen.ui.SpiceGraphicsUtils.getText;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle;
import com.moribitotech.mtx.models.base.SmartModel;
import com.moribitotech.mtx.models.base.Text;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.Assets.CouponAssets;
import in.veltafen.cloudsync.CloudSynchronizer;
import in.veltafen.coupons.system.CouponManger;
import in.veltafen.coupons.system.CouponRemdemtionCallback;
import in.veltafen.game.SpiceGame;
import in.veltafen.ui.SpiceGraphicsUtils;

public class UseTheCouponPopup extends Group {

    Stage stage;
    SpiceGame game;
    public Text txt1;
    public Text txt2;
    public Text txt3;
    SmartModel okButton;
    SmartModel closeBtn;
    SmartModel AskButton;
    SmartModel FillPin;
    SmartModel EnterCouponBg;
    SmartModel popupBg;

    TextField field;
    /**
     * Points at this popup so the anonymous Action bodies, where this is the Action, can move and
     * remove the group.
     */
    UseTheCouponPopup instMain;

    /**
     * Lives on the stage, not in this group, so it covers the whole stage and stays put while the
     * popup slides; every exit path hides and removes it.
     */
    SmartModel BlackBG;

    public UseTheCouponPopup(TextureRegion popUpBg, Stage stage, SpiceGame game) {

        this.stage = stage;
        this.game = game;
        instMain = this;

        BlackBG = SpiceGraphicsUtils.getSmartImage(CommonAssets.popUpBlackBgTexture);
        BlackBG.setPosition(0, 0);
        BlackBG.setVisible(true);
        BlackBG.setSize(stage.getWidth(), stage.getHeight());
        // With touches enabled the backdrop is hit before the actors under it, so they get no
        // input while it is up.
        BlackBG.setTouchable(Touchable.enabled);
        stage.addActor(BlackBG);

        popupBg = SpiceGraphicsUtils.getSmartImage(popUpBg);
        addActor(popupBg);

        SetupPopup();

        // Centres the popup horizontally and starts it above the visible area; with a 1280×720
        // stage and an 800-wide background, x is 240 and y is 792.
        setPosition((stage.getWidth() - popupBg.getWidth()) / 2f, stage.getHeight() * 1.1f);
    }

    /**
     * Adds the single-line input whose text the go button submits; the style takes only the font
     * from the Skin.
     */
    private void addTextGroup() {
        Group g = new Group();
        Skin s = new Skin();
        s.add("textfieldback", CommonAssets.backButtonTexture);
        s.add("cursor", CommonAssets.backButtonTexture);
        s.add("selection", CommonAssets.backButtonTexture);
        s.add("font", CommonAssets.popUp48.font);

        TextFieldStyle style = new TextFieldStyle();
        style.disabledFontColor = Color.BLACK;

        style.font = s.getFont("font");
        style.fontColor = Color.WHITE;
        field = new TextField("", style);
        field.setSize(popupBg.getWidth() * 0.8f, popupBg.getHeight() * 0.1f);

        // Offset 18.5% in and 80% wide, the field ends at 98.5% of the background width, with its
        // bottom at 75% of the height.
        field.setPosition(popupBg.getWidth() * 0.185f, popupBg.getHeight() * 0.75f);

        g.addActor(field);

        addActor(g);
    }

    private void SetupPopup() {

        FillPin = getSmartImage(CouponAssets.fill_pin);
        // Centred horizontally with its top edge at 85% of the background height, since y is the
        // bottom edge.
        FillPin.setPosition(popupBg.getWidth() * 0.5f - FillPin.getWidth() / 2, popupBg.getHeight() * 0.85f - FillPin.getHeight());
        addActor(FillPin);

        // Added after the pin, so the field draws on top of it.
        addTextGroup();

        txt1 = getText(CommonAssets.popUp40.font, popupBg.getWidth() * 0.25f, popupBg.getHeight() * 0.9f, popupBg.getWidth() * 0.5f, popupBg.getHeight() * 0.1f);
        txt1.setText("Enter Coupon");
        addActor(txt1);

        txt2 = getText(CouponAssets.popUp40.font, popupBg.getWidth() * 0.15f, popupBg.getHeight() * 0.5f, popupBg.getWidth() * 0.7f, popupBg.getHeight() * 0.3f);
        txt2.setText("NO Coupon Available!\nAsk your friends to help.");
        txt2.getBitMapFont().setColor(Color.BLACK);
        addActor(txt2);

        // Opens the ask popup, then drops this popup and its backdrop; returning false leaves the
        // action unfinished, so the actions on the button and on the popup are cleared.
        Action whatsAppAskPopupAction = new Action() {
            @Override
            public boolean act(float v) {
                WhatsAppAskPopup whatsAppAskPopup = new WhatsAppAskPopup(CouponAssets.share_bg, stage, game);
                whatsAppAskPopup.showPop();
                AskButton.clearActions();
                instMain.clearActions();
                System.out.println("UseTheCouponPopup::shopPopupAction");
                instMain.remove();
                BlackBG.setVisible(false);
                BlackBG.remove();
                return false;
            }
        };

        // Only queues the slide to 130% of stage height and returns true, so the next action in
        // the sequence starts without waiting for the slide to end.
        Action HidePopupAction = new Action() {
            @Override
            public boolean act(float v) {
                System.out.println("UseTheCouponPopup::HidePopupAction"+ " text=" + field.getText() + "close");

                instMain.addAction(
                        sequence(
                                moveTo(instMain.getX(), stage.getHeight() * 1.3f, 0.5f, Interpolation.swingIn)));
                return true;
            }
        };

        // Submits the typed text and tears the popup down straight away; the outcome appears later
        // in its own popup, not here.
        Action ShowUseCouponPopup = new Action() {
            @Override
            public boolean act(float v) {
                CouponManger.getInstance().RedemCoupon(field.getText(), new CouponRemdemtionCallback() {
                    @Override
                    public void result(int status) {
                        String txtt = "Coupon invalid";
                        // Statuses 1, 2, 4 and 5 pick their own message, 3 is success, and any
                        // other value keeps the default text.
                        switch (status) {
                            case 1:
                                txtt = "Use another coupon.\nThis has already expired.";
                                break;
                            case 2:
                                txtt = "You have entered an invalid Coupon Id.";
                                break;
                            case 3:
                                txtt = "Help Arrived...\nNext level Unlocked!";
                                // On success the reached level goes one past the game's current
                                // maximum, so a maximum of 7 becomes 8.
                                CloudSynchronizer.getInstance().setLevelReached(game.getMaxLevelReached()+1);
                                break;
                            case 4:
                                txtt = "Use the coupon to help your friends.";
                                break;
                            case 5:
                                txtt = "Coupon already used.";
                                break;
                        }
                        // The stored stage field, since the callback may fire after instMain.remove().
                        JustTextPopupSmallText justtext = new JustTextPopupSmallText(CouponAssets.share_bg, stage);
                        justtext.txt1.setText(txtt);
                        justtext.txt1.setBitMapFont(CouponAssets.popUp48.font, true);
                        justtext.txt1.getBitMapFont().setColor(Color.BLACK);
                        justtext.showPop();
                        justtext.hidePopupAfterSomeTime(3f);

                    }
                });

                // The backdrop goes here, straight after the request, without waiting for the
                // callback.
                BlackBG.setVisible(false);
                BlackBG.remove();
                okButton.clearActions();
                instMain.clearActions();
                System.out.println("UseTheCouponPopup::ShowUseCouponPopup");
                instMain.remove();
                return false;
            }
        };

        // The sequence slides the popup out, then hands over to the ask popup.
        AskButton = getShakeButton(CouponAssets.ask_button, Actions.sequence(HidePopupAction, whatsAppAskPopupAction));
        AskButton.setPosition(popupBg.getWidth() * 0.5f - AskButton.getWidth() / 2, popupBg.getHeight() * 0.1f);
        addActor(AskButton);

        // Placed at 63% of the background height, above the ask button at 10%.
        okButton = getShakeButton(CouponAssets.go_coupon_button, Actions.sequence(HidePopupAction, ShowUseCouponPopup));
        okButton.setPosition(popupBg.getWidth() * 0.5f - okButton.getWidth() / 2, popupBg.getHeight() * 0.63f);
        addActor(okButton);

        // Starts the slide-out and removes the backdrop at once; hidePopup's later removal of the
        // backdrop finds it already detached and does nothing.
        Action closePopupAction = new Action() {
            @Override
            public boolean act(float v) {
                hidePopup();
                closeBtn.clearActions();
                BlackBG.setVisible(false);
                BlackBG.remove();
                return false;
            }
        };

        closeBtn = getShakeButton(CommonAssets.closeButtonTexture, closePopupAction);
        // Sits in the top-right corner of the background.
        closeBtn.setPosition(popupBg.getWidth() - closeBtn.getWidth(), popupBg.getHeight() - closeBtn.getHeight());
        addActor(closeBtn);
    }

    /**
     * Adds the group to the stage above the backdrop, which the constructor added earlier, and
     * slides it in half a second to 10% of stage height: 792 to 72 on a 720-high stage.
     */
    public void showPop() {
        stage.addActor(UseTheCouponPopup.this);
        addAction(sequence(moveTo(getX(), stage.getHeight() * 0.1f, 0.5f, Interpolation.swingOut)));
    }

    /**
     * Slides to 130% of stage height, fully off-screen, and only then detaches, with the backdrop.
     * Clearing actions first stops any pending delay from firing again.
     */
    public void hidePopup() {
        Action r = new Action() {
            @Override
            public boolean act(float v) {
                instMain.clearActions();
                System.out.println("UseTheCouponPopup::hidePopup");
                instMain.remove();
                BlackBG.setVisible(false);
                BlackBG.remove();
                return false;
            }
        };
        addAction(sequence(moveTo(getX(), stage.getHeight() * 1.3f, 0.5f, Interpolation.swingIn), r));
    }

    /**
     * Waits t seconds, then starts hidePopup; r returns true, so this sequence ends there while
     * hidePopup's own sequence runs on.
     */
    public void hidePopupAfterSomeTime(float t) {
        Action r = new Action() {
            @Override
            public boolean act(float v) {
                hidePopup();
                System.out.println("UseTheCouponPopup::hidePopupAfterSomeTime");
                return true;
            }
        };
        addAction(sequence(delay(t), r));
    }
}
