/*
 * Slides a coupon prompt panel down from above the stage over a full-screen dimming image. It
 * offers two buttons, and each one retracts this panel and opens a follow-up popup: a
 * WhatsAppAskPopup or a UseTheCouponPopup. There is also a close button. The constructor puts the
 * dimming image on the stage at once, but the panel itself joins the stage only when showPop is
 * called. Every exit path removes both this group and the dimming image, which is kept in BlackBG
 * so that every action can reach it.
 */
package in.veltafen.coupons.system.popup;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.moribitotech.mtx.models.base.SmartModel;
import com.moribitotech.mtx.models.base.Text;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.Assets.CouponAssets;
import in.veltafen.game.SpiceGame;
import in.veltafen.ui.SpiceGraphicsUtils;

public class AskCouponPopup extends Group {
	
	private static AskCouponPopup _instance;
	
	/**
	 * Creates the shared instance with the share_bg texture on the first call; later calls return
	 * that instance and ignore the stage and game passed in.
	 */
	private static AskCouponPopup getInstance(Stage stage, SpiceGame game)
	{
		if (_instance == null){
			_instance = new AskCouponPopup(CouponAssets.share_bg, stage, game);
		}
		return _instance;
	}
	
	Stage stage;
	SpiceGame game;
	/**
	 * Self reference for use inside the anonymous actions below, where this would mean the action
	 * itself.
	 */
	AskCouponPopup instMain;
	SmartModel popupBg;
	SmartModel closeBtn;
	SmartModel BlackBG;
	
	SmartModel SendCouponBg;
	SmartModel AskButton;
	SmartModel UseCouponButton;
	
	public  Text txt1;
	public  Text txt2;
	public  Text txt3;
	
	public AskCouponPopup(TextureRegion popUpBg, Stage _stage, SpiceGame _game)
	{
		stage = _stage;
		game = _game;
		instMain = this;
		
		// This image is stage-sized, touchable and added before the panel, so it draws beneath the
		// panel and catches touches meant for the actors under it.
		BlackBG=  SpiceGraphicsUtils.getSmartImage(CommonAssets.popUpBlackBgTexture);
		BlackBG.setPosition(0,0);
		BlackBG.setVisible(true);
		BlackBG.setSize(stage.getWidth(), stage.getHeight());
		BlackBG.setTouchable(Touchable.enabled);
		stage.addActor(BlackBG);
		
		popupBg = SpiceGraphicsUtils.getSmartImage(popUpBg);
		this.addActor(popupBg);
		SetupPopup();		
		// Centres the panel horizontally and parks it above the top edge; a 720x1280 stage with a
		// 600-wide panel gives x = 60 and y = 1408.
		this.setPosition((stage.getWidth() - popupBg.getWidth()) /2 , stage.getHeight() *1.1f);
	}
	
	private void SetupPopup() {
		
		txt1   = SpiceGraphicsUtils.getText(CommonAssets.popUp40.font, popupBg.getWidth() * 0.1f , popupBg.getHeight() * 0.85f, popupBg.getWidth() * 0.85f, popupBg.getHeight() * 0.3f  );
		txt1.setText("Ask For Coupons\n& Unlock");
		this.addActor(txt1);
		
		txt3   = SpiceGraphicsUtils.getText(CommonAssets.popUp40.font, popupBg.getWidth() * 0.25f , popupBg.getHeight() * 0.52f, popupBg.getWidth() * 0.50f, popupBg.getHeight() * 0.15f  );
		txt3.setText("Skip Level");
		this.addActor(txt3);
		
		
		// Second step of the Ask button's sequence. HidePopupAction reports itself done at once,
		// so this step runs on the next act pass, and its clearActions call cancels the slide-out
		// that was just queued.
		Action showWhatsAppPopupAction = new Action() {
			
			@Override
			public boolean act(float delta) {
				
				WhatsAppAskPopup popup = new WhatsAppAskPopup(CouponAssets.share_bg, getStage(), game);
			    popup.showPop();
			    
			    AskButton.clearActions();
				instMain.clearActions();
				System.out.println("AskCouponPopup::hidePopup");
				instMain.remove();
				BlackBG.setVisible(false);
				BlackBG.remove();
				// Returning false leaves this action unfinished; the clearActions calls above are
				// what stop it from running again.
				return false;
			}
		};
		
		Action ShowUseCouponPopup = new Action() {
			
			@Override
			public boolean act(float delta) {
				
				UseTheCouponPopup popup = new UseTheCouponPopup(CouponAssets.share_bg2, stage, game);
			    popup.showPop();
			    
			    UseCouponButton.clearActions();
				instMain.clearActions();
				System.out.println("AskCouponPopup::ShowUseCouponPopup");
				instMain.remove();
				BlackBG.setVisible(false);
				BlackBG.remove();
				return false;
			}
		};
		
		// Shared by both button sequences. It queues a 0.5 s swingIn slide to 1.3 times the stage
		// height, then returns true so the sequence moves on without waiting for the slide.
		Action HidePopupAction = new Action() {
			@Override
			public boolean act(float delta) {
				instMain.addAction(
						Actions.sequence(
								Actions.moveTo(instMain.getX(), stage.getHeight() *1.3f, 0.5f, Interpolation.swingIn)
								)
							);
				return true;
			}
		};
		
		AskButton = SpiceGraphicsUtils.getShakeButton(CouponAssets.ask_button, Actions.sequence(HidePopupAction, showWhatsAppPopupAction));
		AskButton.setPosition((popupBg.getWidth() *0.5f ) - (AskButton.getWidth()  /2), popupBg.getHeight() * 0.1f );
		this.addActor(AskButton);
		
		UseCouponButton = SpiceGraphicsUtils.getShakeButton(CouponAssets.use_coupon_button, Actions.sequence(HidePopupAction, ShowUseCouponPopup));
		// Use Coupon sits above Ask (38% versus 10% of the panel height), and both buttons are
		// centred horizontally.
		UseCouponButton.setPosition((popupBg.getWidth() *0.5f ) - (UseCouponButton.getWidth()  /2), popupBg.getHeight() * 0.38f );
		this.addActor(UseCouponButton);
		
		// hidePopup removes the panel only after its slide, but the dimming image goes
		// immediately.
		Action closePopupAction = new Action() {
			
			@Override
			public boolean act(float delta) {
				hidePopup();
				closeBtn.clearActions();
				BlackBG.setVisible(false);
				BlackBG.remove();
				return false;
			}
		};
		
		closeBtn = SpiceGraphicsUtils.getShakeButton(CommonAssets.closeButtonTexture, closePopupAction);
		closeBtn.setPosition(popupBg.getWidth() - closeBtn.getWidth() , popupBg.getHeight() - closeBtn.getHeight());
		this.addActor(closeBtn);
		
	}
	
	/**
	 * Adding the group after the dimming image draws it on top; it then slides to 10% of the stage
	 * height, e.g. from 1408 to 128 on a 1280-high stage.
	 */
	public void showPop()
	{
		stage.addActor(this);
		this.addAction(			
					Actions.sequence(
								Actions.moveTo(this.getX(), stage.getHeight() * 0.10f, 0.5f, Interpolation.swingOut)
							)			
				);
		
	}
	
	public void hidePopupNew()
	{
		Action hideAction = new Action() {

			@Override
			public boolean act(float delta) {
				instMain.clearActions();
				System.out.println("SpicePopupMain::hidePopup");
				instMain.remove();
				BlackBG.setVisible(false);
				BlackBG.remove();
				return false;
			}
		};
		
		this.addAction(Actions.sequence(
				Actions.moveTo(this.getX(), stage.getHeight() *1.3f, 0.5f, Interpolation.swingIn) , hideAction
				)
			);
	}
	
	/**
	 * Slides to 1.3 times the stage height, further than the 1.1 starting point so the swingIn
	 * curve ends fully off-screen, then removes this group and the dimming layer.
	 */
	public void hidePopup()
	{
		Action hideAction = new Action() {

			@Override
			public boolean act(float delta) {
				instMain.clearActions();
				System.out.println("SpicePopupMain::hidePopup");
				instMain.remove();
				BlackBG.setVisible(false);
				BlackBG.remove();
				return false;
			}
		};
		
		this.addAction(Actions.sequence(
				Actions.moveTo(this.getX(), stage.getHeight() *1.3f, 0.5f, Interpolation.swingIn) , hideAction
				)
			);
	}
	
	/**
	 * Waits the given seconds, then starts hidePopup, which also removes the dimming layer.
	 */
	public void hidePopupAfterSomeTime(float seconds)
	{
		// Returns true to end the delay sequence; the slide and removal continue in the sequence
		// that hidePopup adds.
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
