/*
 * Keeps one lazily created instance that holds pending Facebook app requests in memory, keyed by
 * request name, "_" and friend id, so one friend holds at most one request of each name.
 * initialize loads a JSON array from the persistence store, add and remove change only the map,
 * and saveRequests overwrites the stored array with the whole map. Changes are therefore lost
 * unless saveRequests runs after them.
 */
package in.veltafen.facebook;

import com.badlogic.gdx.Gdx;

import in.veltafen.constants.PersistanceStoreConstants;
import in.veltafen.games.FBAppRequest;
import in.veltafen.store.PersistenceData;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FBAppRequestManager {
	
	private static FBAppRequestManager requestManagerInstance;
	HashMap<String , FBAppRequest> storedRequests;
    
	private FBAppRequestManager(){
		storedRequests = new HashMap<String, FBAppRequest>();
	}
	
	/**
	 * The instance is created on the first call, and every later call returns that same instance.
	 */
	public static FBAppRequestManager getInstance(){
		if(requestManagerInstance == null){
			requestManagerInstance = new FBAppRequestManager();
		}
		return requestManagerInstance;
	}
	
	/*
	 * Loads the requests saved in the persistence store,
	 * keyed by requestName + "_" + friendId
	 */
	public void initialize() throws JSONException{

	    // The default "[]" gives an empty loop when nothing has been saved yet.
	    String storedJson = PersistenceData.getInstance().getString(PersistanceStoreConstants.FB_STORED_REQUESTS,"[]");
	    
	    Gdx.app.log("NotificationTest", "fetching Notifications from local store : "  + storedJson );
	    
	    JSONArray requests = new JSONArray(storedJson);


	    for (int i = 0; i < requests.length(); i++) {
	        JSONObject fbappRequest = requests.getJSONObject(i);
	        
	      // getString throws if a field is missing, which ends the load; entries put before that
	      // point stay in the map.
	      String requestName = fbappRequest.getString("requestName");
	      String msg = fbappRequest.getString("msg");
	      String friendName = fbappRequest.getString("friendName");
	      String friendId = fbappRequest.getString("friendId");
	      String requestId = fbappRequest.getString("requestId");
	      FBAppRequest fbReq = new FBAppRequest(requestName,msg,friendName,friendId,requestId);
	      String key = requestName + "_" + friendId;
	      // A later entry with the same name and friend id replaces the earlier one.
	      storedRequests.put(key, fbReq);
	    }
	    
	}
	
	/**
	 * The live map is returned, so callers that change it change the manager's state.
	 */
	public HashMap<String, FBAppRequest> getStoredRequests() {
		return storedRequests;
	}
	
	public void addToStoredRequests(FBAppRequest request){
		String key = request.requestName + "_" + request.friendId;
		storedRequests.put(key, request);
	}
	
	public void saveRequests() throws JSONException{
		JSONArray requests = new JSONArray();
		System.out.println("Saving the requests...");
		for(String key: storedRequests.keySet())
		{
			FBAppRequest request = storedRequests.get(key);
			
			// Null values are skipped, so they are not written to the saved array.
			if(request != null){
				JSONObject obj = new JSONObject();
				obj.put("requestName", request.requestName);
				obj.put("msg", request.msg);
				obj.put("friendName", request.friendName);
				obj.put("requestId", request.requestId);
				obj.put("friendId", request.friendId);
				
				requests.put(obj);
				
				System.out.println("Key  "+key);
		    }
			else{
				System.out.println("Key not present in requests " + key);
			}
			
		}	
		
		System.out.println("Saving to persistence store" + requests.toString());
		PersistenceData.getInstance().setString(PersistanceStoreConstants.FB_STORED_REQUESTS, requests.toString());
	}
	
	public void removeRequest(FBAppRequest request){
		// The key is rebuilt from name and friend id only, so any request with the same pair is
		// removed even if its requestId differs.
		String key = request.requestName + "_" + request.friendId;
		System.out.println("Removing request from stored requests :" + key);
		storedRequests.remove(key);
	}

}
