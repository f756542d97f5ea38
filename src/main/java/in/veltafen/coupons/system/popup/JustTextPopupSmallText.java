/*
 * Shows a single message on a panel that slides down from above the stage over a full-screen
 * dimming image. The text uses the popUp48 font in a box inset 10% from each side. The constructor
 * puts the dimming image on the stage, and showPop adds and slides in the panel. hidePopup or
 * hidePopupAfterSomeTime slide the panel out and remove both the panel and the image.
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
import in.veltafen.ui.SpiceGraphicsUtils;

public class JustTextPopupSmallText extends Group {
	
	Stage stage;
	JustTextPopupSmallText instMain;
	SmartModel popupBg;
	SmartModel BlackBG;
	
	public  Text txt1;
	
	public JustTextPopupSmallText(TextureRegion popUpBg, Stage _stage)
	{
		stage = _stage;
		instMain = this;
		
		// Added to the stage before the panel, so it lies underneath it and, being touchable and
		// stage-sized, takes touches meant for actors below.
		BlackBG = SpiceGraphicsUtils.getSmartImage(CommonAssets.popUpBlackBgTexture);
		BlackBG.setPosition(0, 0);
		BlackBG.setVisible(true);
		BlackBG.setSize(stage.getWidth(), stage.getHeight());
		BlackBG.setTouchable(Touchable.enabled);
		stage.addActor(BlackBG);
		
		popupBg = SpiceGraphicsUtils.getSmartImage(popUpBg);
		this.addActor(popupBg);
		SetupPopup();		
		// Parks the panel centred above the top edge at 1.1 times the stage height; showPop later
		// moves it down to 10%.
		this.setPosition((stage.getWidth() - popupBg.getWidth()) /2 , stage.getHeight() *1.1f);
	}
	
	private void SetupPopup() {
		// The box spans 80% of the panel width from a 10% inset and starts at 70% of its height;
		// the text starts empty for the caller to fill.
		txt1   = SpiceGraphicsUtils.getText(CommonAssets.popUp48.font, popupBg.getWidth() * 0.10f , popupBg.getHeight() * 0.70f, popupBg.getWidth() * 0.80f, popupBg.getHeight() * 0.5f  );
		txt1.setText("");
		this.addActor(txt1);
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
	 * Removes the group and the dimming layer once the slide-out ends.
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
	 * The timed hide removes the dimming layer at the start of the slide-out rather than at its
	 * end.
	 */
	public void hidePopupAfterSomeTime(float seconds)
	{
		Action hideAction = new Action() {
			
			@Override
			public boolean act(float delta) {
				hidePopup();
				System.out.println("SpicePopupMain::hidePopupAfterSomeTime");
				BlackBG.setVisible(false);
				BlackBG.remove();
				// Returning true ends the delay sequence, while the slide-out keeps running in the
				// sequence that hidePopup added.
				return true;
			}
		};
		
		this.addAction(Actions.sequence(Actions.delay(seconds) , hideAction));
	}


}
