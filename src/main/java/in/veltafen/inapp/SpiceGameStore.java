/*
 * Lazily created singleton that holds the player's coin balance and the count of each item,
 * mirrored to CloudSynchronizer under "CoinBalance" and under each item id as decimal strings.
 * initialize needs VirtualStore to be loaded first, because the item map is built from its ids. A
 * purchase runs launchBuyFlow, then buyItemFromVirtualStore, then addItemToStore, which raises the
 * count and deducts coins. Using an item lowers its count by one, and a failed use opens the buy
 * pop-up.
 */
package in.veltafen.inapp;

import in.veltafen.cloudsync.CloudSynchronizer;
import in.veltafen.game.SpiceGame;
import in.veltafen.inapp.popUps.InAppPopUpManager;

import java.util.HashMap;
import java.util.Set;

public class SpiceGameStore {
	private static SpiceGameStore spiceGameStoreInstance=null;
	
	private int coinBalance;
	SpiceGame game;
	HashMap<String, Integer> itemsMap = new HashMap<String, Integer>();
	
	public static SpiceGameStore getInstance(){
		if(spiceGameStoreInstance==null){
			spiceGameStoreInstance=new SpiceGameStore();
		}
		
		return spiceGameStoreInstance;
	}
	
	private SpiceGameStore(){
		
	}
	
	/**
	 * Items with no stored count stay out of the map, and getItemCount reports them as 0.
	 */
	public void initialize(SpiceGame game){
		initializeVirtualCurrency();
		this.game = game;
		initializeItemMap();
	}
	
	private void initializeItemMap(){
		Set<String> itemIdSet = VirtualStore.getInstance().getAppItemIdsSet();
		for(String item : itemIdSet){
			String countString = CloudSynchronizer.getInstance().fetch(item);
			if(countString != null){
				// A stored value that is not an integer makes parseInt throw NumberFormatException
				// out of initialize.
				int value = Integer.parseInt(countString);
				itemsMap.put(item, value);
			}
			
		}
	}
	
	private void initializeVirtualCurrency(){
		String coinBalanceString = CloudSynchronizer.getInstance().fetch("CoinBalance");
		
		if(coinBalanceString != null){
			coinBalance = Integer.parseInt(coinBalanceString);
		} else {
			coinBalance = 0;
		}
	}
	
	/**
	 * Returns false and changes nothing for a null or unknown id. The balance check happens in
	 * buyItemFromVirtualStore, not here. Example: 3 items at cost 20 with balance 100 leaves 40.
	 */
	public boolean addItemToStore(String itemId, int count){
		boolean added = false;
		if(itemId != null){
			AppItem appItem = VirtualStore.getInstance().getItemForName(itemId);
			if(appItem != null){
				Integer itemCount = itemsMap.get(itemId);
				if(itemCount == null)
					itemCount = 0;
				// The new total is pushed to the cloud before the local map is updated.
				CloudSynchronizer.getInstance().push(itemId, Integer.toString(itemCount + count));
				itemsMap.put(itemId, itemCount + count);
				setCoinBalance(coinBalance - appItem.getCost()*count);
				added = true;
			}
			
		}
		
		return added;
	}
	
	public boolean useItem(String name){
		Integer itemCount = itemsMap.get(name);
		// A missing or zero count returns false without touching storage.
		if(itemCount != null && itemCount > 0){
			itemCount = itemCount - 1;
			CloudSynchronizer.getInstance().push(name, Integer.toString(itemCount));
			itemsMap.put(name, itemCount);
			return true;
		}
		return false;
	}
	
	public int getCoinBalance() {
		return coinBalance;
	}
	
	private void setCoinBalance(int coinBalance) {
		CloudSynchronizer.getInstance().push("CoinBalance", Integer.toString(coinBalance));
		this.coinBalance = coinBalance;
	}
	
	
	public void addCoins(int coins){
		setCoinBalance(coinBalance + coins);
	}	
	public boolean useItemButtonClicked(String name){
		boolean itemUsed = useItem(name);
		if(!itemUsed)
			InAppPopUpManager.showBuyAppItemPopUp(name,game);
		return itemUsed;
	}
	
	public boolean buyItemFromVirtualStore(AppItem appItem, int count){
		boolean bought = false;
		
		int totalCost = appItem.getCost() * count;
		// An equal balance is enough: cost 50 with balance 50 buys and leaves 0.
		if(totalCost <= coinBalance){
			addItemToStore(appItem.getItemId(), count);
			bought = true;
		}
		
		return bought;

	}
	
	public int getItemCount(String itemId){
		Integer itemCount = itemsMap.get(itemId);
		if(itemCount != null)
			return itemCount;
		else
			return 0;
	}
	
	public boolean launchBuyFlow(String itemId){
		AppItem appItem = VirtualStore.getInstance().getItemForName(itemId);
		if(appItem == null)
			return false;
		// Buys the item's configured bundle size, the same quantity BuyItemPopUp shows.
		boolean itemBought = SpiceGameStore.getInstance().buyItemFromVirtualStore(appItem, appItem.getBuyCount());
		if(!itemBought)
			InAppPopUpManager.showInSufficientCoinsPopUp(game, appItem.getItemId());
		else{
			
			String message = "Item bought :) ";
			InAppPopUpManager.showMessagePopUp(message);
		}
		
		return itemBought;
	}
}
