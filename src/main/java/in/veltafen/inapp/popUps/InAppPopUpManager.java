/*
 * Static entry points that build the in-app purchase popups on the current game screen's stage,
 * each positioned from the size of a popup board texture. The buy, insufficient-coins and
 * get-coins popups are kept in static fields so that later close or hide calls can remove them.
 * InsufficientCoinsPopUp, for example, closes itself through closeInsufficientCoinsPopUp and then
 * opens the get-coins popup. A close call reaches only the most recent instance, because each show
 * call overwrites its field.
 */
package in.veltafen.inapp.popUps;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.Assets.InAppAssets;
import in.veltafen.game.SpiceGame;
import in.veltafen.inapp.AppItem;
import in.veltafen.inapp.SpiceGameStore;
import in.veltafen.inapp.VirtualStore;
import in.veltafen.popUps.MessagePopUp;
import in.veltafen.popUps.PopUp.EntryAnimationType;
import in.veltafen.popUps.PopUp.ExitAnimationType;
import in.veltafen.screens.ScreenManager;
import in.veltafen.ui.SpiceUIUtils;

public class InAppPopUpManager {

	private static BuyItemPopUp buyItemPopUp;
	static InsufficientCoinsPopUp inSufficientCoinsPopUp;
	static GetCoinsPopUp getCoinsPopUp;
	static MessagePopUp purchaseFailedPopUp;
	static MessagePopUp purchaseCancelledPopUp;
	
	/**
	 * Looks the item up by name in VirtualStore; when no item has that name, nothing is shown and
	 * buyItemPopUp keeps its previous value. The coin balance is read once here, so the popup
	 * shows the balance at the moment it opens.
	 */
	public static void showBuyAppItemPopUp(String name,SpiceGame game) {
		// The buy and get-coins popups are positioned from the in-app board texture, the message
		// popups from the common one.
		float popUpPosX = SpiceUIUtils.calculatePosXForPopUpBoard(InAppAssets.popUpBoardTexture);
		float popUpPosY = SpiceUIUtils.calculatePosYForPopUpBoard(InAppAssets.popUpBoardTexture);
		AppItem appItem = VirtualStore.getInstance().getItemForName(name);
		if(appItem != null){
			buyItemPopUp = new BuyItemPopUp(ScreenManager.getCurrentGameScreen().getStage(), 
					popUpPosX, popUpPosY, appItem, SpiceGameStore.getInstance().getCoinBalance(),
					EntryAnimationType.SWING_FROM_TOP, ExitAnimationType.NONE,game);
			
		}
		
	}

	public static void showInSufficientCoinsPopUp(SpiceGame game,String appItem) {
		float popUpPosX = SpiceUIUtils.calculatePosXForPopUpBoard(CommonAssets.popUpBoardTexture);
		float popUpPosY = SpiceUIUtils.calculatePosYForPopUpBoard(CommonAssets.popUpBoardTexture);
		inSufficientCoinsPopUp = new InsufficientCoinsPopUp(ScreenManager.getCurrentGameScreen().getStage(), 
				popUpPosX, popUpPosY, 
				EntryAnimationType.SWING_FROM_TOP, ExitAnimationType.SWING_TOWARDS_TOP,game,appItem);
	}
	
	public static void showMessagePopUp( String message) {
		float popUpPosX = SpiceUIUtils.calculatePosXForPopUpBoard(CommonAssets.popUpBoardTexture);
		float popUpPosY = SpiceUIUtils.calculatePosYForPopUpBoard(CommonAssets.popUpBoardTexture);
		// No reference is kept, so this popup cannot be closed from this class.
		new MessagePopUp(ScreenManager.getCurrentGameScreen().getStage(),popUpPosX, popUpPosY,
				EntryAnimationType.SWING_FROM_TOP, ExitAnimationType.SWING_TOWARDS_TOP,message,true);
	}

	/**
	 * Removes the popup stored by the last successful showBuyAppItemPopUp; unlike
	 * hideGetCoinsPopUp, it does not check for null first.
	 */
	public static void closeBuyPopUp() {
		buyItemPopUp.remove();
	}

	public static void showGetCoinsPopUp(SpiceGame game,String appItem) {
		float popUpPosX = SpiceUIUtils.calculatePosXForPopUpBoard(InAppAssets.popUpBoardTexture);
		float popUpPosY = SpiceUIUtils.calculatePosYForPopUpBoard(InAppAssets.popUpBoardTexture);
		getCoinsPopUp = new GetCoinsPopUp(ScreenManager.getCurrentGameScreen().getStage(), 
				popUpPosX, popUpPosY,
				EntryAnimationType.SWING_FROM_TOP, ExitAnimationType.SWING_TOWARDS_TOP, SpiceGameStore.getInstance().getCoinBalance(),game,appItem);		
	}

	public static void closeInsufficientCoinsPopUp() {
		inSufficientCoinsPopUp.remove();
	}

	public static void showPurchaseFailedPopUp() {
		String message = "Purchase Failed\n Try again later";
		float popUpPosX = SpiceUIUtils.calculatePosXForPopUpBoard(CommonAssets.popUpBoardTexture);
		float popUpPosY = SpiceUIUtils.calculatePosYForPopUpBoard(CommonAssets.popUpBoardTexture);
		purchaseFailedPopUp = new MessagePopUp(ScreenManager.getCurrentGameScreen().getStage(),popUpPosX, popUpPosY,
				EntryAnimationType.SWING_FROM_TOP, ExitAnimationType.SWING_TOWARDS_TOP,message,true);
	}

	public static void hideGetCoinsPopUp() {
		// The field is null before the first showGetCoinsPopUp call, so hiding is skipped then.
		if(getCoinsPopUp != null)
			getCoinsPopUp.remove();
	}
	
	public static void showCancelledPurchasePopUp() {
		String message = "Purchase Cancelled";
		float popUpPosX = SpiceUIUtils.calculatePosXForPopUpBoard(CommonAssets.popUpBoardTexture);
		float popUpPosY = SpiceUIUtils.calculatePosYForPopUpBoard(CommonAssets.popUpBoardTexture);
		purchaseCancelledPopUp = new MessagePopUp(ScreenManager.getCurrentGameScreen().getStage(),popUpPosX, popUpPosY,
				EntryAnimationType.SWING_FROM_TOP, ExitAnimationType.SWING_TOWARDS_TOP,message,true);		
	}
}
