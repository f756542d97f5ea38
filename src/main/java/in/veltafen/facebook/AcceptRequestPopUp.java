/*
 * Shows every stored Facebook app request in a vertical scroll pane and, when the accept button is
 * released, processes each request whose group status is true. Processing removes the request from
 * FBAppRequestManager, collects the friend ids of ask-life requests into a comma-separated list,
 * and adds one life for each receive-life request. The collected ids get one receive-life
 * notification, the remaining requests are saved, and the pop-up closes itself through
 * PopUpManager. requestsList holds the same RequestGroup instances as the table rows and in the
 * same order, which is how the listener finds them.
 */
package in.veltafen.facebook;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.Assets.SocialAssets;
import in.veltafen.game.SpiceGame;
import in.veltafen.games.FBAppRequest;
import in.veltafen.popUps.PopUp;
import in.veltafen.ui.SpiceButton;
import in.veltafen.ui.SpiceUIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

public class AcceptRequestPopUp extends PopUp {

	SpiceButton acceptButton;
	ScrollPane requestsScrollPane;
	List<RequestGroup> requestsList;
	private SpiceGame game;
    
	private static final int ACCEPT_BUTTON_X = 
			194;
	private static final int ACCEPT_BUTTON_Y = 
			60;
	
    
	
	public AcceptRequestPopUp(Stage stage, float popGroupPosX, 
			float popUpGroupPosY,
			EntryAnimationType entryAnimationType, 
			ExitAnimationType exitAnimationType,
			SpiceGame game) {
		super(stage, popGroupPosX, popUpGroupPosY, true, 
			entryAnimationType, exitAnimationType);
		
		this.game = game;
		addIconToPopUpGroup(SocialAssets.acceptBoardTexture, 0.0f, 0.0f);
		requestsList = new ArrayList<RequestGroup>();
		// The empty label is only a placeholder widget; the table replaces it below, and only when
		// stored requests exist.
		requestsScrollPane = new ScrollPane(new Label("", CommonAssets.popUp48));
		// Horizontal scrolling is off and vertical scrolling stays on, so a long list of rows
		// scrolls up and down.
		requestsScrollPane.setScrollingDisabled(true, false);
		Table table = new Table();
		
		float scrollPaneWidth = SpiceUIUtils.
				convertFromTargetToActualDevice
				(SocialAssets.patchTexure.getRegionWidth());
		float scrollPaneHeight = SpiceUIUtils.
				convertFromTargetToActualDevice(780);
		
		requestsScrollPane.setBounds
		(SpiceUIUtils.convertFromTargetToActualDevice(65), 
		 SpiceUIUtils.convertFromTargetToActualDevice(200), 
		 scrollPaneWidth,
		 scrollPaneHeight);
		// The first flag puts the horizontal bar at the top and the second puts the vertical bar
		// on the right edge.
		requestsScrollPane.setScrollBarPositions(false, true);
		HashMap<String, FBAppRequest> requests = FBAppRequestManager.getInstance()
													.getStoredRequests();
	    // When the manager returns null, neither the scroll pane nor the accept button is added,
	    // acceptButton stays null and no listener is attached.
	    if(requests != null){
	    	/*
	    	 * Every stored request is added to the scroll pane
	    	 */
	    	for(String key : requests.keySet()){
	    		FBAppRequest request = requests.get(key);
	    		if(request != null){
	    			RequestGroup requestGroup = new RequestGroup(request,game);
	    			// Each cell is the patch width wide and 10 target units taller than the patch,
	    			// which leaves a small gap between rows.
	    			table.add(requestGroup)
	    						.size(SpiceUIUtils.
	    								convertFromTargetToActualDevice
	    						(SocialAssets.patchTexure.getRegionWidth()),
	    						SpiceUIUtils.convertFromTargetToActualDevice
	    						(SocialAssets.patchTexure.getRegionHeight() + 10));
	    			table.row();
	    			table.row();
	    			requestsList.add(requestGroup);
	    		}
	    	}
	    	
	    	requestsScrollPane.setWidget(table);
	    	table.row();
	    	popUpGroup.addActor(requestsScrollPane);
	    	acceptButton = addButtonToPopUpGroup
	    			(SocialAssets.acceptButtonTexture, ACCEPT_BUTTON_X, ACCEPT_BUTTON_Y);
	    	
	    	
	    	addAcceptButtonListener();
	    	
	    }
	    
	}
	
	private void addAcceptButtonListener(){
		
		acceptButton.addListener(new ActorGestureListener(){
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				
				System.out.println("Number of requests in the list :" + requestsList.size());
				
				StringBuffer sendRequestUserFbIds = 
						new StringBuffer();
				
				
				// Every entry except the last goes through takeAction, which adds a trailing
				// comma; the last is handled below without one, so accepted ask-life ids 11, 22
				// and 33 give "11,22,33".
				for(int i = 0; i<requestsList.size() - 1;i++){  
							
					takeAction(sendRequestUserFbIds, i);
				}
				
				// The guard keeps get(size - 1) from running on an empty list.
				if(requestsList.size() > 0){
					RequestGroup requestGroup = requestsList.get(requestsList.size() - 1);
					FBAppRequest request = requestGroup.getRequest();
 					String requestName = request.requestName;
 					if(requestGroup.getStatus()){
 						FBAppRequestManager.getInstance()
						.removeRequest(request);
						if(requestName.equals(FBConstants.ASK_LIFE)){
							sendRequestUserFbIds.append(requestGroup.getRequest().friendId);
						}else if(requestName.equals(FBConstants.RECEIVE_LIFE)){
							game.livesUtils.addLifeByOne();
						}
 					}
				}
				
				
				// A notification is sent only if at least one accepted ask-life request added an
				// id.
				if(!(sendRequestUserFbIds.toString().equals(""))){
					//Send notification here
					
					String message = "Gave you a new life!";
					
					FbHandler.sendFbNotification(game, sendRequestUserFbIds.toString(),
							null, message,FBConstants.RECEIVE_LIFE);
					
						
				}
				
				// Saving runs after all removals, so only requests that were not accepted are
				// written back; a JSON failure is printed and the pop-up still closes.
				try {
					FBAppRequestManager.getInstance()
									   .saveRequests();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				
				remove();
				PopUpManager.getInstance()
					.closeAcceptRequestPopUp();
			}

			// Handles the row at index i in requestsList, following the same rules as the last-row
			// block but appending the friend id with a comma.
			private void takeAction(StringBuffer sendRequestUserFbIds, int i) {
				RequestGroup requestGroup = requestsList.get(i);
				FBAppRequest request = requestGroup.getRequest();
				String requestName = request.requestName;
				if(requestGroup.getStatus()){
					FBAppRequestManager.getInstance()
					.removeRequest(request);
					if(requestName.equals(FBConstants.ASK_LIFE)){
						sendRequestUserFbIds.append(requestGroup.getRequest().friendId + ",");
					}else if(requestName.equals(FBConstants.RECEIVE_LIFE)){
						game.livesUtils.addLifeByOne();
					}
				}
			}
			
		});
		
	}

}
