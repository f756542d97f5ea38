/*
 * Shows a popup that offers to give one of the player's coupons to a friend through WhatsApp, over
 * a full-stage dark backdrop that the constructor puts straight on the stage. The body text
 * reports the coupon count, read once during setup. The share button's sequence logs an event,
 * takes a coupon out of CouponManger and starts the WhatsApp send through the SDK's share helper.
 * It then slides the popup out, waits half a second, shows a thanks message, and removes the popup
 * and backdrop. The close button only hides it.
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
import in.veltafen.coupons.system.CouponManger;
import in.veltafen.game.SpiceGame;
import in.veltafen.logger.SpiceLoggerAgent;
import in.veltafen.ui.SpiceGraphicsUtils;

public class WhatsAppSendPopup extends SpicePopupMain {

    SpiceGame game;
    Text txt2;
    SmartModel closeBtn;
    SmartModel whatsAppButton;

    /**
     * Added to the stage rather than to this popup, so it stays fixed and covers everything
     * beneath while the popup slides.
     */
    SmartModel BlackBG;

    public WhatsAppSendPopup(TextureRegion popUpBg, Stage stage, SpiceGame game) {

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


    void setupElements() {
        // Keeps x and moves the inherited heading to 90% of the background height.
        txt1.setPosition(txt1.getX(), popupBg.getHeight() * 0.9f);
        txt1.setText("Share");
        txt1.setBitMapFont(CouponAssets.popUp72Black.font, true);
        txt1.getBitMapFont().setColor(Color.BLACK);

        txt2 = getText(CommonAssets.popUp48.font, popupBg.getWidth() * 0.05f, popupBg.getHeight() * 0.6f, popupBg.getWidth() * 0.9f, popupBg.getHeight() * 0.5f);
        // The count is read only here, so 3 gives "You have 3 Coupons", and the text is not
        // refreshed after a send.
        txt2.setText("You have "+CouponManger.getInstance().getCouponCount()+" Coupons");
        addActor(txt2);

        // Shows the thanks message for three seconds on the stage this popup is still on, then
        // removes the popup and backdrop; actions are cleared, so the false return leaves nothing
        // pending.
        Action shopNewPopupAction = new Action() {
            @Override
            public boolean act(float v) {
                JustTextPopupSmallText justText = new JustTextPopupSmallText(CouponAssets.share_bg, getStage());
                justText.txt1.setText("You just helped your friend...Thanks!");
                justText.txt1.setBitMapFont(CouponAssets.popUp48.font,true);
                justText.txt1.getBitMapFont().setColor(Color.BLACK);
                justText.showPop();
                justText.hidePopupAfterSomeTime(3f);
                whatsAppButton.clearActions();
                instMain.clearActions();
                System.out.println("WhatsAppSharePopup::hidePopup");
                instMain.remove();
                BlackBG.setVisible(false);
                BlackBG.remove();
                return false;
            }
        };

        // Queues the slide to 130% of stage height and finishes at once; the delay that follows in
        // the sequence gives the 0.5 s slide time to end.
        Action HidePopupAction = new Action() {
            @Override
            public boolean act(float v) {
                instMain.addAction(
                        sequence(
                                moveTo(instMain.getX(), stage.getHeight() * 1.3f, 0.5f, Interpolation.swingIn)));
                return true;
            }
        };

        // The coupon is taken from CouponManger before the share starts, whatever the share helper
        // then does.
        Action SendAction = new Action() {
            @Override
            public boolean act(float v) {
                SpiceLoggerAgent.logCustomEvent("What_app_Asking","Sending Coupon Through WhatsApp Initiated");
                CouponManger.getInstance().getCouponandDelete();
                game.getSdkObject().getShareBackHelper().sendCouponThroghWhatsapp();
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

        // The sequence runs send, slide-out, a half-second wait for the slide, then message and
        // tear-down.
        whatsAppButton = getShakeButton(CouponAssets.whatsapp_share_coupon, Actions.sequence(SendAction, HidePopupAction, Actions.delay(0.5f), shopNewPopupAction));
        // Centred horizontally, with its middle at 30% of the background height.
        whatsAppButton.setPosition(popupBg.getWidth() * 0.5f - whatsAppButton.getWidth() / 2, popupBg.getHeight() * 0.3f - whatsAppButton.getHeight() / 2);
        addActor(whatsAppButton);

        closeBtn = getShakeButton(CommonAssets.closeButtonTexture, closePopupAction);
        closeBtn.setPosition(popupBg.getWidth() - closeBtn.getWidth(), popupBg.getHeight() - closeBtn.getHeight());
        addActor(closeBtn);
    }
}
