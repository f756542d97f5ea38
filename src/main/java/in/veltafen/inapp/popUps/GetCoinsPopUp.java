/*
 * Pop-up showing three coin packs. It places a board, the player's coin count, three pack icons in
 * a column on the left, a price button beside each and a close button, all at fixed offsets. The
 * close button uses the listener that PopUpButtonListenersFactory builds for this pop-up.
 */
package in.veltafen.inapp.popUps;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.moribitotech.mtx.models.base.EmptyAbstractActorLight;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.Assets.InAppAssets;
import in.veltafen.game.SpiceGame;
import in.veltafen.popUps.PopUp;
import in.veltafen.popUps.PopUpButtonListenersFactory;
import in.veltafen.ui.SpiceButton;

public class GetCoinsPopUp extends PopUp {
	/**
	 * Pack icons sit in one column at x 100 and step down 190 units per row: 580, 390, 200.
	 */
	private static final int HUNDRED_ICON_X = 100;
	private static final int HUNDRED_ICON_Y = 580;
	
	private static final int TWOFIFTY_ICON_X = 100;
	private static final int TWOFIFTY_ICON_Y = 390;
	
	private static final int THOUSAND_ICON_X = 100;
	private static final int THOUSAND_ICON_Y = 200;
	
	private static final int ONE_LABEL_X = 290;
	private static final int ONE_LABEL_Y = 660;
	
	private static final int ONE_COINS_LABEL_X = 90;
	private static final int ONE_COINS_LABEL_Y = 590;
	
	private static final int TWO_LABEL_X = 290;
	private static final int TWO_LABEL_Y = 470;
	
	private static final int TWO_COINS_LABEL_X = 90;
	private static final int TWO_COINS_LABEL_Y = 390;
	
	private static final int FIVE_LABEL_X = 290;
	private static final int FIVE_LABEL_Y = 280;
	
	private static final int FIVE_COINS_LABEL_X = 90;
	private static final int FIVE_COINS_LABEL_Y = 200;
	
	/**
	 * Each price button sits at x 300 and 40 units above its icon's row: 620, 430, 240 against
	 * 580, 390, 200.
	 */
	private static final int ONE_X = 300;
	private static final int ONE_Y = 620;
	
	private static final int TWO_X = 300;
	private static final int TWO_Y = 430;
	
	private static final int FIVE_X = 300;
	private static final int FIVE_Y = 240;
	
	/**
	 * Same offset as the balance line in BuyItemPopUp, so both pop-ups show the count in the same
	 * place.
	 */
	private static final int AVAILABLE_COINS_LABEL_X =0;
	private static final int AVAILABLE_COINS_LABEL_Y = 70;
	
	/**
	 * Placed slightly right of and above the close button in BuyItemPopUp (500, 780).
	 */
	private static final int CLOSE_BUTTON_X = 510;
	private static final int CLOSE_BUTTON_Y = 800;
	
	private int coinBalance;
	SpiceButton closeButton;
	EmptyAbstractActorLight hundredCoinsIcon;
	EmptyAbstractActorLight twoFiftyCoinsIcon;
	EmptyAbstractActorLight thousandCoinsIcon;
	SpiceButton oneDollarButton;
	SpiceButton twoDollarsButton;
	SpiceButton fiveDollarsButton;
	
	
	String message;
	SpiceGame game;
	String appItem;
	
	
	
	/**
	 * coinBalance is a snapshot taken by the caller; later changes to the balance do not update
	 * the label.
	 */
	public GetCoinsPopUp(Stage stage, float popUpGroupPosX, float popUpGroupPosY, EntryAnimationType entryAnimationType, ExitAnimationType exitAnimationType, 
			int coinBalance, SpiceGame game, String appItem) {
		super(stage, popUpGroupPosX, popUpGroupPosY, true, entryAnimationType, exitAnimationType);
		
		this.game = game;
		this.coinBalance = coinBalance;
		this.appItem = appItem;
		
		addIconToPopUpGroup(InAppAssets.popUpBoardTexture, 0, 0);
		float textWidth = InAppAssets.popUpBoardTexture.getRegionWidth();
		// Unlike BuyItemPopUp, this text has no " coins" suffix, e.g. "You have 40".
		addLabelToPopUpGroup("You have " + Integer.toString(coinBalance), AVAILABLE_COINS_LABEL_X, AVAILABLE_COINS_LABEL_Y,
				textWidth, CommonAssets.popUp48);
		
		closeButton = addButtonToPopUpGroup(InAppAssets.closeButtonTexture, CLOSE_BUTTON_X, CLOSE_BUTTON_Y);
		closeButton.addListener(PopUpButtonListenersFactory.createPlayOnButtonListener(this));
		
		// The returned icon actors are kept in fields, while BuyItemPopUp discards its icon
		// handles.
		hundredCoinsIcon = addIconToPopUpGroup(InAppAssets.hundredCoinsTexture, HUNDRED_ICON_X, HUNDRED_ICON_Y);
		twoFiftyCoinsIcon = addIconToPopUpGroup(InAppAssets.twoFiftyCoinsTexture, TWOFIFTY_ICON_X, TWOFIFTY_ICON_Y);
		thousandCoinsIcon = addIconToPopUpGroup(InAppAssets.thousandCoinsTexture, THOUSAND_ICON_X, THOUSAND_ICON_Y);
		
		// All three price buttons share dollarButtonTexture and differ only by position.
		oneDollarButton = addButtonToPopUpGroup(InAppAssets.dollarButtonTexture, ONE_X, ONE_Y);
		
		twoDollarsButton = addButtonToPopUpGroup(InAppAssets.dollarButtonTexture, TWO_X, TWO_Y);
		fiveDollarsButton = addButtonToPopUpGroup(InAppAssets.dollarButtonTexture, FIVE_X, FIVE_Y);	
		
		float dollarButtonWidth = InAppAssets.dollarButtonTexture.getRegionWidth();
		float twoFiftyCoinsWidth = InAppAssets.twoFiftyCoinsTexture.getRegionWidth();
		Label.LabelStyle brown = new Label.LabelStyle(CommonAssets.popUp48);
	    brown.fontColor = Color.ORANGE;
        addButtonListeners();
	}
	
	private void addButtonListeners(){
		oneDollarButton.addListener(new ActorGestureListener() {
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
			}
		});
		twoDollarsButton.addListener(new ActorGestureListener() {
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
			}
		});
		fiveDollarsButton.addListener(new ActorGestureListener() {
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
			}
		});
		
	}
	
	
	
	

}
