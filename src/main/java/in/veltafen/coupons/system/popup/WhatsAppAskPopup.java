/*
 * Shows a popup that lets the player ask friends for a coupon through WhatsApp, laid over a
 * full-stage dark backdrop that the constructor puts straight on the stage. The share button's
 * sequence logs an event and asks the SDK's share helper to send the request. It then slides the
 * popup out, shows an explanatory message in a JustTextPopupSmallText, and removes this popup and
 * the backdrop. The close button only hides it. txt1, popupBg, stage, instMain and hidePopup are
 * inherited from SpicePopupMain or above.
 */
package in.veltafen.coupons.system.popup;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static in.veltafen.ui.SpiceGraphicsUtils.getShakeButton;
import static in.veltafen.ui.SpiceGraphicsUtils.getText;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.moribitotech.mtx.models.base.SmartModel;
import com.moribitotech.mtx.models.base.Text;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.Assets.CouponAssets;
import in.veltafen.game.SpiceGame;
import in.veltafen.logger.SpiceLoggerAgent;
import in.veltafen.ui.SpiceGraphicsUtils;

public class WhatsAppAskPopup extends SpicePopupMain {

    SpiceGame game;
    Text txt2;
    SmartModel closeBtn;
    SmartModel whatsAppButton;

    /**
     * Added to the stage rather than to this popup, so it stays fixed and covers everything
     * beneath while the popup moves.
     */
    SmartModel BlackBG;

    public WhatsAppAskPopup(TextureRegion popUpBg, Stage stage, SpiceGame game) {
        super(popUpBg, stage);
        this.game = game;

        BlackBG = SpiceGraphicsUtils.getSmartImage(CommonAssets.popUpBlackBgTexture);
        BlackBG.setPosition(0, 0);
        BlackBG.setVisible(true);
        BlackBG.setSize(stage.getWidth(), stage.getHeight());
        BlackBG.setTouchable(Touchable.enabled);
        stage.addActor(BlackBG);

        setupElements();
    }


    /**
     * Restyles the inherited heading and adds body text and two buttons; the constructor runs it
     * once, after the backdrop is on the stage.
     */
    void setupElements() {
        // Keeps x and moves the heading to 90% of the background height.
        txt1.setPosition(txt1.getX(), popupBg.getHeight() * 0.9f);
        txt1.setBitMapFont(CouponAssets.popUp72Black.font, true);
        txt1.getBitMapFont().setColor(Color.BLACK);
        txt1.setText("ASK");

        txt2 = getText(CommonAssets.popUp48.font, popupBg.getWidth() * 0.1f, popupBg.getHeight() * 0.65f, popupBg.getWidth() * 0.8f, popupBg.getHeight() * 0.5f);
        txt2.setText("Ask Coupons from your friend.");
        addActor(txt2);

        // Builds the message on getStage() while this popup is still attached, since removal comes
        // only afterwards; returning false leaves the action unfinished, so the button's and
        // popup's actions are cleared.
        Action shopNewPopupAction = new Action() {
            @Override
            public boolean act(float v) {
                JustTextPopupSmallText justText = new JustTextPopupSmallText(CouponAssets.share_bg, getStage());
                justText.txt1.setText("When your Friend will download the game and Play 5 Levels. Coupons will generate to help you redeem.");
                justText.txt1.setBitMapFont(CouponAssets.popUp48.font,true);
                justText.txt1.getBitMapFont().setColor(Color.BLACK);
                justText.showPop();
                justText.hidePopupAfterSomeTime(3f);
                whatsAppButton.clearActions();
                instMain.clearActions();
                System.out.println("WhatsAppAskPopup::hidePopup");
                instMain.remove();
                BlackBG.setVisible(false);
                BlackBG.remove();
                return false;
            }
        };

        // Only queues the slide-out and returns true at once; the half-second delay after it in the
        // sequence lets the slide finish before shopNewPopupAction removes this popup.
        Action HidePopupAction = new Action() {
            @Override
            public boolean act(float v) {
                instMain.addAction(
                        sequence(
                                moveTo(instMain.getX(), stage.getHeight() * 1.3f, 0.5f, Interpolation.swingIn)));
                return true;
            }
        };

        // Returns true at once, so the slide-out follows without waiting for the share to finish.
        Action SendAction = new Action() {
            @Override
            public boolean act(float v) {
                SpiceLoggerAgent.logCustomEvent("What_app_Asking","Asking Coupon through WhatsAppInitiated");
                game.getSdkObject().getShareBackHelper().AskCouponThroughWhatsapp();
                return true;
            }
        };

        // The backdrop goes at once while hidePopup slides the popup away.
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

        // Order matters. The share request goes first, then the slide-out and its wait, then the
        // message and tear-down.
        whatsAppButton = getShakeButton(CouponAssets.whatsapp_share_coupon, Actions.sequence(SendAction, HidePopupAction, Actions.delay(0.5f), shopNewPopupAction));
        // Centred horizontally, with its middle at 30% of the background height.
        whatsAppButton.setPosition(popupBg.getWidth() * 0.5f - whatsAppButton.getWidth() / 2, popupBg.getHeight() * 0.3f - whatsAppButton.getHeight() / 2);
        addActor(whatsAppButton);

        closeBtn = getShakeButton(CommonAssets.closeButtonTexture, closePopupAction);
        // Sits in the top-right corner of the background.
        closeBtn.setPosition(popupBg.getWidth() - closeBtn.getWidth(), popupBg.getHeight() - closeBtn.getHeight());
        addActor(closeBtn);
    }
}
