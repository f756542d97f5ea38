/*
 * Shows a single message on a panel that slides down over a full-screen dimming image and slides
 * back up when hidePopup or hidePopupAfterSomeTime is called. The constructor places the dimming
 * image on the stage. Both hide paths remove it together with the panel once the slide-out ends.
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

public class JustTextPopup extends Group {
	
	Stage stage;
	JustTextPopup instMain;
	SmartModel popupBg;
	SmartModel BlackBG;
	
	public  Text txt1;
	
	public JustTextPopup(TextureRegion popUpBg, Stage _stage)
	{
		stage = _stage;
		instMain = this;
		
		// Added to the stage before the panel, so it sits underneath it; being touchable and
		// stage-sized, it catches touches meant for actors below.
		BlackBG = SpiceGraphicsUtils.getSmartImage(CommonAssets.popUpBlackBgTexture);
		BlackBG.setPosition(0, 0);
		BlackBG.setVisible(true);
		BlackBG.setSize(stage.getWidth(), stage.getHeight());
		BlackBG.setTouchable(Touchable.enabled);
		stage.addActor(BlackBG);
		
		popupBg = SpiceGraphicsUtils.getSmartImage(popUpBg);
		this.addActor(popupBg);
		SetupPopup();		
		this.setPosition((stage.getWidth() - popupBg.getWidth()) /2 , stage.getHeight() *1.1f);
	}
	
	private void SetupPopup() {
		// Starts empty; being public, its text can be set after construction.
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
				BlackBG.setVisible(false);
				BlackBG.remove();
				// The clearActions call above already dropped the sequence holding this action, so
				// returning false does not make it run again.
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
				// Returns true to finish the delay sequence; the slide and removal run in the
				// sequence that hidePopup adds.
				hidePopup();
				System.out.println("SpicePopupMain::hidePopupAfterSomeTime");
				
				return true;
			}
		};
		
		this.addAction(Actions.sequence(Actions.delay(seconds) , hideAction));
	}


}
