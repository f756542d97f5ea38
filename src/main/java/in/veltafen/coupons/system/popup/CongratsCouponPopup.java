/*
 * Slides down a congratulation panel, with no dimming image behind it, that tells the player about
 * earned coupons and offers a Send Coupon button and a close button. Pressing Send runs two
 * actions in order. The first fills the share text from CouponManger when hasCoupons is true and
 * starts the slide-out. The second sets the share text again, opens a WhatsAppSendPopup and
 * removes this panel. Because there is no dimming image, hiding only involves removing this group.
 */
package in.veltafen.coupons.system.popup;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.moribitotech.mtx.models.base.SmartModel;
import com.moribitotech.mtx.models.base.Text;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.Assets.CouponAssets;
import in.veltafen.coupons.system.CouponManger;
import in.veltafen.game.SpiceGame;
import in.veltafen.ui.SpiceGraphicsUtils;

public class CongratsCouponPopup extends Group {
	
	Stage stage;
	SpiceGame game;
	/**
	 * Self reference used inside the anonymous actions, where this would mean the action.
	 */
	CongratsCouponPopup instMain;
	SmartModel popupBg;
	SmartModel closeBtn;
	
	SmartModel SendCouponBg;
	SmartModel SendCouponBtn;
	
	public  Text txt1;
	public  Text txt2;
	public  Text txt3;
	
	public CongratsCouponPopup(TextureRegion popUpBg, Stage _stage, SpiceGame _game)
	{
		stage= _stage;
		game = _game;
		instMain = this;
		
		popupBg = SpiceGraphicsUtils.getSmartImage(popUpBg);
		this.addActor(popupBg);
		SetupPopup();		
		this.setPosition((stage.getWidth() - popupBg.getWidth()) /2 , stage.getHeight() *1.1f);
	}
	
	private void SetupPopup() {
		
		txt1   = SpiceGraphicsUtils.getText(CouponAssets.popUp72Black.font, popupBg.getWidth() * 0.05f , popupBg.getHeight() * 0.85f, popupBg.getWidth() * 0.90f, popupBg.getHeight() * 0.2f  );
		txt1.setText("Congratulations!");
		txt1.getBitMapFont().setColor(Color.BLACK);
		this.addActor(txt1);
		
		txt2   = SpiceGraphicsUtils.getText(CommonAssets.popUp48.font, popupBg.getWidth() * 0.10f , popupBg.getHeight() * 0.60f, popupBg.getWidth() * 0.80f, popupBg.getHeight() * 0.18f  );
		txt2.setText("You've just earned 5 coupons.\nHelp out your friends.");
		this.addActor(txt2);
		
		
		// Asks CouponManger for a coupon id and replaces whatever share string HidePopupAction set
		// with this "Use it to unlock levels" wording.
		Action shopNewPopupAction = new Action() {
			
			@Override
			public boolean act(float delta) {
				
				String couponId = CouponManger.getInstance().getCoupon();
				String str = couponId + "  Use it to unlock levels." ;
				game.getSdkObject().getShareBackHelper().SetSendCouponString(str);
				
				WhatsAppSendPopup popup = new WhatsAppSendPopup(CouponAssets.share_bg, getStage(), game);
			    popup.showPop();
			    
			    SendCouponBtn.clearActions();
				instMain.clearActions();
				System.out.println("AskCouponPopup::hidePopup");
				instMain.remove();

				// Returning false keeps the action pending until the clearActions calls above drop
				// it.
				return false;
			}
		};
		
		// The hasCoupons check means getCoupon is not asked here when no coupons remain. The
		// action returns true right after queuing the 0.5 s slide to 1.3 times the stage height,
		// so the next step starts without waiting.
		Action HidePopupAction = new Action() {
			@Override
			public boolean act(float delta) {
				
				// Prepare the share text only when a coupon is available
				if (CouponManger.getInstance().hasCoupons())
				{
					String couponId = CouponManger.getInstance().getCoupon();
					String str = "SpiceCoupon coupon from your friend is " + couponId ;			
					game.getSdkObject().getShareBackHelper().SetSendCouponString(str);
				}
								
				instMain.addAction(
						Actions.sequence(
								Actions.moveTo(instMain.getX(), stage.getHeight() *1.3f, 0.5f, Interpolation.swingIn)
								)
							);
				return true;
			}
		};
		
		Action FreeCoupon49RsAction = new Action() {
			
			@Override
			public boolean act(float delta) {
				
				return true;
				
			}
		};	
		
		SendCouponBtn = SpiceGraphicsUtils.getShakeButton(CouponAssets.send_coupon_button, Actions.sequence(HidePopupAction, shopNewPopupAction));
		// Centred horizontally, at 20% of the panel height.
		SendCouponBtn.setPosition((popupBg.getWidth() *0.5f ) - (SendCouponBtn.getWidth()  /2), popupBg.getHeight() * 0.2f );
		this.addActor(SendCouponBtn);
		
		// Returns true so this action ends at once; hidePopup then runs its own slide-out sequence
		// on the group.
		Action closePopupAction = new Action() {
			
			@Override
			public boolean act(float delta) {
				hidePopup();
				closeBtn.clearActions();
				
				return true;
			}
		};
		
		closeBtn = SpiceGraphicsUtils.getShakeButton(CommonAssets.closeButtonTexture, closePopupAction);
		closeBtn.setPosition(popupBg.getWidth() - closeBtn.getWidth() , popupBg.getHeight() - closeBtn.getHeight());
		this.addActor(closeBtn);
		
	}
	
	public void showPop()
	{
		stage.addActor(this);
		this.addAction(			
					Actions.sequence(
								Actions.moveTo(this.getX(), stage.getHeight() * 0.10f, 0.5f, Interpolation.swingOut)
							)			
				);
		
	}
	
	/**
	 * Slides to 1.3 times the stage height with swingIn over 0.5 s, then removes the group; on a
	 * 1280-high stage the target y is 1664.
	 */
	public void hidePopup()
	{
		Action hideAction = new Action() {

			@Override
			public boolean act(float delta) {
				instMain.clearActions();
				System.out.println("SpicePopupMain::hidePopup");
				instMain.remove();
				return false;
			}
		};
		
		this.addAction(Actions.sequence(
				Actions.moveTo(this.getX(), stage.getHeight() *1.3f, 0.5f, Interpolation.swingIn) , hideAction
				)
			);
	}
	
	public void hidePopupAfterSomeTime(float seconds)
	{
		// Returns true to finish the delay sequence once hidePopup has queued the slide-out.
		Action hideAction = new Action() {
			
			@Override
			public boolean act(float delta) {
				
				hidePopup();
				System.out.println("SpicePopupMain::hidePopupAfterSomeTime");
				
				return true;
			}
		};
		
		this.addAction(Actions.sequence(Actions.delay(seconds) , hideAction));
	}


}
