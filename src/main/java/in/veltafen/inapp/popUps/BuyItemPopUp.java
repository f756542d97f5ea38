/*
 * Pop-up that offers one store item for purchase. It places a board, the item's name, description,
 * total price, bundle size and the player's coin count, plus the item and coin icons, a buy button
 * and a close button, all at fixed offsets. The price shown is cost times buy count, the same
 * bundle launchBuyFlow buys. Tapping buy runs SpiceGameStore.launchBuyFlow for the item and then
 * asks InAppPopUpManager to close this pop-up.
 */
package in.veltafen.inapp.popUps;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.Assets.InAppAssets;
import in.veltafen.game.SpiceGame;
import in.veltafen.inapp.AppItem;
import in.veltafen.inapp.SpiceGameStore;
import in.veltafen.popUps.PopUp;
import in.veltafen.popUps.PopUpButtonListenersFactory;
import in.veltafen.ui.SpiceButton;

public class BuyItemPopUp extends PopUp {
	/**
	 * Offsets given to the add*ToPopUpGroup helpers; the board itself is placed with the same
	 * helpers at (0, 0).
	 */
	private static final int APP_ITEM_ICON_X = 170;
	private static final int APP_ITEM_ICON_Y = 300;
	
	
	private static final int APP_ITEM_LABEL_X =0;
	private static final int APP_ITEM_LABEL_Y = 700;
	
	private static final int DESCRIPTION_LABEL_X =50;
	private static final int DESCRIPTION_LABEL_Y = 600;

	
	private static final int COST_LABEL_X =30;
	private static final int COST_LABEL_Y = 450;
	
	private static final int BUY_COUNT_LABEL_X =60;
	private static final int BUY_COUNT_LABEL_Y = 300;

	private static final int COIN_ICON_X = 160;
	private static final int COIN_ICON_Y = 450;
	
	private static final int AVAILABLE_COINS_LABEL_X =0;
	private static final int AVAILABLE_COINS_LABEL_Y = 70;
	
	private static final int CLOSE_BUTTON_X = 500;
	private static final int CLOSE_BUTTON_Y = 780;
	
	private static final int BUY_BUTTON_X = 200;
	private static final int BUY_BUTTON_Y = 150;
	private SpiceButton buyButton;
	private SpiceButton closeButton;
	private AppItem appItem;
	
	int buyCount;
	
	SpiceGame game;
	
	/**
	 * coinBalance is a value passed in by the caller, shown once and not refreshed.
	 */
	public BuyItemPopUp(Stage stage, float popUpGroupPosX, float popUpGroupPosY, AppItem appItem, int coinBalance, EntryAnimationType entryAnimationType, 
			ExitAnimationType exitAnimationType, SpiceGame game) {
		
		super(stage, popUpGroupPosX, popUpGroupPosY, true, entryAnimationType, exitAnimationType);
		
		this.game = game;
		this.appItem = appItem;
		buyCount = appItem.getBuyCount();
		String appItemName = appItem.getName();
		TextureRegion appItemTexure = appItem.getImageTexture();
		int appItemCost = appItem.getCost();
		String appItemDescription = appItem.getDescription();
		
		// The board goes in first, and its width sets the wrap width for every label.
		addIconToPopUpGroup(InAppAssets.popUpBoardTexture, 0, 0);
		// Example: cost 20 with buy count 5 shows "100".
		String buyLabelText = Integer.toString(buyCount*appItemCost);
	
		float textWidth = InAppAssets.popUpBoardTexture.getRegionWidth();
		
		addLabelToPopUpGroup(appItemName, APP_ITEM_LABEL_X, APP_ITEM_LABEL_Y,
				textWidth, CommonAssets.popUp48);
		// The description wraps at 85% of the board width, while the other labels use the full
		// width.
		addLabelToPopUpGroup(appItemDescription, DESCRIPTION_LABEL_X, DESCRIPTION_LABEL_Y,
				textWidth*0.85f, CommonAssets.popUp40);
		addLabelToPopUpGroup(buyLabelText, COST_LABEL_X, COST_LABEL_Y,
				textWidth, CommonAssets.popUp48);
		// Example: buy count 5 shows "x 5".
		String buyCountString = "x " + Integer.toString(buyCount);
		addLabelToPopUpGroup(buyCountString, BUY_COUNT_LABEL_X, BUY_COUNT_LABEL_Y,
				textWidth, CommonAssets.popUp48);
		// Example: a balance of 40 shows "You have 40 coins".
		addLabelToPopUpGroup("You have " + Integer.toString(coinBalance)+ " coins", AVAILABLE_COINS_LABEL_X, AVAILABLE_COINS_LABEL_Y,
				textWidth, CommonAssets.popUp48);
		
		addIconToPopUpGroup(appItemTexure, APP_ITEM_ICON_X, APP_ITEM_ICON_Y);
		addIconToPopUpGroup(InAppAssets.coinsTexture, COIN_ICON_X, COIN_ICON_Y);
		buyButton = addButtonToPopUpGroup(InAppAssets.buyButtonTexture,BUY_BUTTON_X, BUY_BUTTON_Y);
		closeButton= addButtonToPopUpGroup(InAppAssets.closeButtonTexture, CLOSE_BUTTON_X, CLOSE_BUTTON_Y);
		addButtonListeners();
		
		
	}
	
	private void addButtonListeners(){
		addBuyButtonListener();
		// The close button reuses the listener that PopUpButtonListenersFactory builds for this
		// pop-up.
		closeButton.addListener(PopUpButtonListenersFactory.createPlayOnButtonListener(this));
		
	}
	
	private void addBuyButtonListener(){
		buyButton.addListener(new ActorGestureListener() {
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// launchBuyFlow itself shows either the insufficient-coins or the success pop-up.
				// The close call follows whatever the outcome, and the returned flag is not used.
				SpiceGameStore.getInstance().launchBuyFlow(appItem.getItemId());
				InAppPopUpManager.closeBuyPopUp();
			}
		});

	}

}
