/*
 * Shows a single message on a panel that slides down from above the stage and back up on request,
 * with no dimming image behind it. showPop adds the group to the stage and slides it to 10% of the
 * stage height. hidePopup slides it to 1.3 times the height and then removes it, and
 * hidePopupAfterSomeTime does the same after a delay.
 */
package in.veltafen.coupons.system.popup;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.moribitotech.mtx.models.base.SmartModel;
import com.moribitotech.mtx.models.base.Text;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.ui.SpiceGraphicsUtils;

public class SpicePopupMain extends Group {
	
	Stage stage;
	SpicePopupMain instMain;
	SmartModel popupBg;
	
	public  Text txt1;
	
	public SpicePopupMain(TextureRegion popUpBg, Stage _stage)
	{
		stage = _stage;
		instMain = this;
		
		popupBg = SpiceGraphicsUtils.getSmartImage(popUpBg);
		this.addActor(popupBg);
		SetupPopup();		
		// Centred horizontally and parked above the top edge; an 800-wide stage and a 500-wide
		// panel give x = 150.
		this.setPosition((stage.getWidth() - popupBg.getWidth()) /2 , stage.getHeight() *1.1f);
	}
	
	private void SetupPopup() {
		txt1   = SpiceGraphicsUtils.getText(CommonAssets.popUp72.font, popupBg.getWidth() * 0.05f , popupBg.getHeight() * 0.70f, popupBg.getWidth() * 0.90f, popupBg.getHeight() * 0.5f  );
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
	
	public void hidePopup()
	{
		Action hideAction = new Action() {

			@Override
			public boolean act(float delta) {
				instMain.clearActions();
				System.out.println("SpicePopupMain::hidePopup");
				instMain.remove();
				// clearActions above already dropped the sequence holding this action, so the
				// false return does not make it run again.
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
		Action hideAction = new Action() {
			
			@Override
			public boolean act(float delta) {
				// The delayed step returns true to end its own sequence once hidePopup has queued
				// the slide-out.
				hidePopup();
				System.out.println("SpicePopupMain::hidePopupAfterSomeTime");
				
				return true;
			}
		};
		
		this.addAction(Actions.sequence(Actions.delay(seconds) , hideAction));
	}


}
