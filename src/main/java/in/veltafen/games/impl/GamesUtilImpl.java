/*
 * Connects a game to Parse and Facebook: it signs in or creates a Parse user for a device id,
 * stores achievements and key/value properties on per-user Parse objects, picks an A/B test tag,
 * and sends, fetches and deletes Facebook app requests. appLaunched drives start-up: initialize
 * settles the current user, then the installation is linked and saved, and an A/B tag may be
 * fetched before the caller's callback runs. Writes go through saveParseObject, which notifies the
 * wrapper objects held by ParseGamesUser. The callBackCalled flag is shared by every A/B tag
 * fetch.
 */
package in.veltafen.games.impl;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphObject;
import com.facebook.widget.WebDialog;
import com.parse.FindCallback;
import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.parse.SignUpCallback;

import in.veltafen.games.ABTestTagListener;
import in.veltafen.games.FBAppRequest;
import in.veltafen.games.FBFeedShareCallback;
import in.veltafen.games.FBRequestCallback;
import in.veltafen.games.FBRequestlistener;
import in.veltafen.games.GameUtilsInitCallback;
import in.veltafen.games.GamesUtil;
import in.veltafen.logger.SpiceLoggerAgent;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GamesUtilImpl implements GamesUtil {
	private static final String APP_REQUEST_PARAM_DATA = "data";
	private static final String APP_REQUEST_PARAM_MSG = "message";
	/**
	 * Key inside the JSON string sent as the request's data parameter; getFBApprequest reads the
	 * request type back from the same key.
	 */
	private static final String APP_REUQEST_TYPE = "REQUEST_TYPE";

	protected static final String PARSEUSER_KEY_ACHIEVEMENTS = "ACHIEVEMENTS";
	protected static final String PARSEUSER_KEY_HIGHSCORE = "HIGHSCORE";
	protected static final String PARSEUSER_KEY_PROPERTIES = "PROPERTIES";
	
	/**
	 * Guards getAbTestTag's listener: it is set false when a fetch starts and true when the
	 * listener fires, so the listener runs once even though the cache-then-network query can
	 * answer twice.
	 */
	private static boolean callBackCalled = false;

	
	/**
	 * Logs in with the id as both username and password. On success the callback is handed to
	 * refreshUserFromRemote, which reloads the game user's data; on failure an automatic user
	 * named after the id is made current and the callback runs at once.
	 */
	private static void loginLocalUser(final String uniqueUserId, final GameUtilsInitCallback loginCbk){
		ParseUser.logInInBackground(uniqueUserId, uniqueUserId, new LogInCallback() {
			
			@Override
			public void done(ParseUser parseUser, ParseException parseEx) {
				if(parseEx == null && parseUser != null){
					ParseGamesUser.getCurrentGameUser().refreshUserFromRemote(loginCbk);
				} else {
					ParseUser.enableAutomaticUser();
					ParseUser.getCurrentUser().setUsername(uniqueUserId);
					loginCbk.done();
				}

			}
		});
	}
	
	/**
	 * After a logout the user is only logged in again; otherwise a sign-up is tried with the id as
	 * username and password. A sign-up error whose message contains "already taken" means the
	 * account exists, so it falls back to login; any other error leaves an automatic local user
	 * named after the id.
	 */
	private static void setUpNewUser(ParseUser newUser, final String uniqueUserId, boolean afterLogout, final GameUtilsInitCallback loginCbk)  {
		if(afterLogout){
			loginLocalUser(uniqueUserId, loginCbk);
		} else {
			newUser.setUsername(uniqueUserId);
			newUser.setPassword(uniqueUserId);
			newUser.signUpInBackground(new SignUpCallback() {
				@Override
				public void done(ParseException e) {
					if(e == null){
						loginCbk.done();
					}else if(e.getMessage().indexOf("already taken") != -1){
						//user_record already exists call login routine
						loginLocalUser(uniqueUserId, loginCbk); 
					} else {
						ParseUser.enableAutomaticUser();
						ParseUser.getCurrentUser().setUsername(uniqueUserId);
						loginCbk.done();
					}
				}
			});			
		}
	}
	
	/**
	 * Does nothing for a null object. Otherwise a blocking save runs through GamesUtilApp's locked
	 * background runner; if it throws, the save is queued with saveEventually and the listener is
	 * told only if that later save succeeds, so a failed deferred save notifies no one.
	 */
	protected static void saveParseObject(final ParseObject obj,final ParseObjectSaveListener saveListsner){
		
		if(obj != null){
			GamesUtilApp.runInBgWithLock(new Runnable() {
				
				@Override
				public void run() {
					try{
						obj.save();
						handleSaveCallback(obj, saveListsner);
					}catch(Exception e){
						obj.saveEventually(new SaveCallback() {
							
							@Override
							public void done(ParseException e) {
								if (e == null) {
									handleSaveCallback(obj, saveListsner);		
								}
								
							}
						});
					}
				}
			});
		}
	}
	/**
	 * A given listener is the only one notified. With no listener, saving a ParseUser also signals
	 * the current user's high-score, achievement and properties wrappers, each skipped when not
	 * yet created; other objects with no listener notify nothing.
	 */
	static void handleSaveCallback(ParseObject obj, ParseObjectSaveListener saveListsner){
		if(saveListsner != null){
			saveListsner.done();
		} else {
			if(obj instanceof ParseUser){
				HighScoreParseObject hsObj = ParseGamesUser.getCurrentGameUser().getHighScoreParseObject();
				AchievementParseObject achObj = ParseGamesUser.getCurrentGameUser().getAchievementParseObject();
				PropertiesParseObject propObj = ParseGamesUser.getCurrentGameUser().getPropertiesParseObject();
				if(hsObj != null)
					hsObj.done();
				if(achObj != null)
					achObj.done();
				if(propObj != null)
					propObj.done();
			}
		}					
	}
	
	/**
	 * Chooses how to get a current user: a cached user is reloaded from local state; with no
	 * cached user and a network, setUpNewUser signs up or logs in; offline, an automatic user
	 * named after the id is created and loaded locally.
	 */
	public static void initialize(final GameUtilsInitCallback loginCbk, String uniqueUserId, boolean afterLogout) {
		
		ParseUser parseUser = ParseUser.getCurrentUser();
		Log.d("SocialSDK: ", "Current User: " + parseUser);
		
		if(parseUser != null){
			//user exists locally refresh locally
			ParseGamesUser.refreshUserFromLocal(loginCbk);			
		} else {
			//user doesn't exist locally
			
			if(GamesUtilApp.getApp().isNetworkAvailable()){
				//see if it exists remotely
				ParseUser newUser = new ParseUser();
				setUpNewUser(newUser, uniqueUserId, afterLogout, new GameUtilsInitCallback() {						
					@Override
					public void done() {
						loginCbk.done();										
						
					}
				});
				
			} else {
				//create a local user
				ParseUser.enableAutomaticUser();
				ParseUser.getCurrentUser().setUsername(uniqueUserId);
				ParseGamesUser.refreshUserFromLocal(loginCbk);
			}
		}
	
	}

	@Override
	public void earnAchievement(String name) {
		AchievementParseObject achObj = ParseGamesUser.getCurrentGameUser().getAchievementParseObject();
		if(achObj == null) {
			achObj = new AchievementParseObject(new ParseObject("Achievements"));
			ParseGamesUser.getCurrentGameUser().setAchievementParseObject(achObj);
		}
		achObj.earnAchievement(name);
		saveParseObject(achObj.getParseObject(), achObj);
	}

	@Override
	public Hashtable<String, Integer> getAchievements() {
		
		Hashtable<String, Integer> ach = new Hashtable<String, Integer>();

		AchievementParseObject achObj = ParseGamesUser.getCurrentGameUser().getAchievementParseObject();
		if(achObj != null) {
			Vector<String> keys = achObj.keyVector();
			for( int i=0; i< keys.size(); i++) {
				ach.put(keys.get(i), achObj.getAchievement(keys.get(i)));
			}
			return ach;
		} else {
			return ach;
		}
	}

	/**
	 * Shows the Facebook feed dialog with the caption sent as both name and caption. A cancel
	 * reports cancelled, any other dialog error reports failure with its message, and no error
	 * reports success; an exception while building or showing the dialog also reports failure.
	 */
	protected static void publishOnFBFeed(Activity activity, String link, String caption, String description, String picture,final FBFeedShareCallback requestCbk){
		
		 try{
			 	Bundle params = new Bundle();
			 	params.putString("link", link);
			    params.putString("name", caption);
			    params.putString("caption", caption);
			    params.putString("description", description);
			    params.putString("picture",picture);
			new WebDialog.Builder(activity,
			        Session.getActiveSession(),
			        "feed",
			        params)
			        .setOnCompleteListener(new WebDialog.OnCompleteListener() {

			        
			            @Override
			            public void onComplete(Bundle values,
			                FacebookException error) {
			                if (error != null) {
			                    if (error instanceof FacebookOperationCanceledException) {
			                    	requestCbk.cancelled();
			                    } else {
			                        requestCbk.failure(error.getMessage());			                        
			                    }
			                } else {
			                	requestCbk.success();
				            }   
			            }

			        })
			        .build().show();
		 } catch (Exception ex){
			 requestCbk.failure(ex.getMessage());
		 }
	}

	/**
	 * Sends an app request through the requests dialog; the text goes as message and the request
	 * type is wrapped in JSON under data. A to parameter is added only for a non-empty friend id,
	 * otherwise no recipient is preset.
	 */
	protected static void sendFBRequest(Activity activity, final FBAppRequest fbApprequest,final FBRequestCallback requestCbk){

		try{
				Bundle params = new Bundle();
				params.putString(APP_REQUEST_PARAM_MSG, fbApprequest.msg);
				JSONObject jsonObj = new JSONObject();
				jsonObj.put(APP_REUQEST_TYPE, fbApprequest.requestName);
				
				params.putString(APP_REQUEST_PARAM_DATA, jsonObj.toString());
				
				if(fbApprequest.friendId != null && fbApprequest.friendId.length() != 0){
					params.putString("to", fbApprequest.friendId);
				}
				new WebDialog.RequestsDialogBuilder(activity,
		            Session.getActiveSession(),
		            params)
		            .setOnCompleteListener(new WebDialog.OnCompleteListener() {
	
		                @Override
		                public void onComplete(Bundle values,
		                    FacebookException error) {
		                    if (error != null) {
		                        if (error instanceof FacebookOperationCanceledException) {
		                        	requestCbk.cancelled();
		                            
		                        } else {
		                        	requestCbk.failure(error.getMessage());
		                        }
		                    } else {
		                        // A completed dialog that returns no request id counts as
		                        // cancelled, not as success.
		                        final String requestId = values.getString("request");
		                        if (requestId != null) {
		                        	int friendCounter = 0;
		                        	// The response lists recipients as to[0], to[1] and so on, and
		                        	// counting stops at the first missing index. For example, with
		                        	// to[0] and to[1] set and to[2] absent, two sends are logged
		                        	// and success(2) is reported.
		                        	while(true){
		                        		String curFriendId = values.getString("to["+friendCounter+"]");
		                        		
		                        		if(curFriendId != null){
		                        			friendCounter++;	
		                        			SpiceLoggerAgent.internalLogNotifSent(fbApprequest.requestName);
		                        		} else {
		                        			break;
		                        		}
		                        	}
		                        	
		                        	requestCbk.success((friendCounter));
		                        } else {
		                        	requestCbk.cancelled();
		                        }
		                    }   
		                }
	
		            })
		            .build().show();
			}catch(Exception ex){
				requestCbk.failure(ex.getMessage());
			}
	}
	
	/**
	 * Builds a request from one Graph request object only when it has a data field; a missing data
	 * field or any JSON parse error gives null. The data string is parsed again as JSON to get the
	 * type, and the sender's name and id come from the from object.
	 */
	private static FBAppRequest getFBApprequest(final JSONObject graphObject, final boolean notifCLicked){
		if(graphObject.has(APP_REQUEST_PARAM_DATA)){
			 try {
				 final JSONObject dataObject = new JSONObject(graphObject.getString(APP_REQUEST_PARAM_DATA));
				 final String reqType =  dataObject.getString(APP_REUQEST_TYPE);
				 final JSONObject fromObject = graphObject.getJSONObject("from");
				 final String sender =  fromObject.getString("name");
				 final String senderId = fromObject.getString("id");
				 String msg = graphObject.getString("message");
				 // Keeps only the part before the first underscore, so "111_222" becomes "111".
				 final String currRequestId  = graphObject.getString("id").split("_")[0];
				 FBAppRequest request =  new FBAppRequest(reqType, msg, sender,senderId, currRequestId);
				 // A click is logged only when the request came from opening a notification.
				 if(notifCLicked){
					 SpiceLoggerAgent.internalLogNotifClicked(reqType);
				 }
				 return request;
				 
			 } catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * With comma-separated ids, one Graph GET per id is batched and each answer is parsed as a
	 * single request object; with null, one GET of /me/apprequests returns a data array of pending
	 * requests. The result lists are shared by all callbacks of the batch.
	 */
	private static void fetchFBRequestData(String requestIdParam, final FBRequestlistener listener){
		final String[] array;
		
		final boolean notifClicked ;
		if(requestIdParam != null){
			array =  requestIdParam.split(",");
			notifClicked = true;
		} else {
			array = new String[1];
			array[0] = "/me/apprequests";
			notifClicked = false;
		}
		final ArrayList<FBAppRequest> appRequests =  new ArrayList<FBAppRequest>();			
		final ArrayList<String> failedReq =  new ArrayList<String>();
		
		
		ArrayList<Request> reqFetcher =  new ArrayList<Request>();
		for(int i =0; i < array.length; i++){
			final String currRequestId = array[i]; 
			Request request = new Request(
					Session.getActiveSession(), 
				    array[i], 
				    null, 
				    HttpMethod.GET, 
				    new Request.Callback() {
				         public void onCompleted(Response response) {
					    	   GraphObject graphObject = response.getGraphObject();
					    	   JSONArray respArr ;
					           if (graphObject != null) {
					        	   // Inbox path: each array entry is parsed, entries that yield
					        	   // null or throw are dropped, and the listener gets the list
					        	   // even if empty; the return skips the reporting below so the
					        	   // listener is not called twice.
					        	   if(!notifClicked){
					        		   respArr = (JSONArray) graphObject.getProperty("data");
					        		   
							           if(respArr != null && respArr.length() != 0 ) {
							        	   for( int i=0; i< respArr.length(); i++) {
							        		   try {
												JSONObject currGraphObject = respArr.getJSONObject(i);
												FBAppRequest fbAppReq = getFBApprequest(currGraphObject, notifClicked);
												if(fbAppReq != null){
													appRequests.add(fbAppReq);
												}
											} catch (Exception e) {
												e.printStackTrace();
											}
							        	   }
							        	   
							           } 
							           listener.onRequestreceived(appRequests);
					        		   return;
							           
					        	   } else { 
					        		   JSONObject graphJSon = graphObject.getInnerJSONObject();
					        		   FBAppRequest fbAppReq = getFBApprequest(graphJSon, notifClicked);
					        		   if(fbAppReq != null){
					        			   appRequests.add(fbAppReq);
					        		   } else {
					        			   // An id whose object has no usable data is counted as
					        			   // failed, so the completion count below can still reach
					        			   // the number of ids.
					        			   failedReq.add(currRequestId);
					        		   }
							           
					           } 
					           
					       } else {
					    	   // A missing graph object marks the id as failed; on the inbox path
					    	   // the listener then gets an empty list.
					    	   failedReq.add(currRequestId);
					       }
					           // with several request ids, report only once all of them have been answered
					           if(notifClicked){
						           // Example: ids "a,b,c" with two parsed and one failed give 2 +
						           // 1 == 3, so the listener fires once with the two requests.
						           if((appRequests.size() + failedReq.size()) == array.length  ){
						        	   listener.onRequestreceived(appRequests);
						           }
					           } else {
					        	   listener.onRequestreceived(appRequests);
					           }
				     }
			});
			reqFetcher.add(request);
		}
		Request.executeBatchAsync(reqFetcher);
	}
	
	/**
	 * Reads the ids stored by FacebookRequestListenerActivity; a null or empty value means no
	 * notification ids are present, and the inbox is fetched instead. The fetch is posted to the
	 * activity's UI thread and reports through the listener; the returned flag only says whether
	 * ids were present.
	 */
	public static boolean checkForFBNotification(Activity ctx, final FBRequestlistener listener){
		
		String requestIdStr = FacebookRequestListenerActivity.getFbRequestIds();
		final String requestIdParam;
		boolean launchedFromFbNotifClick ;
		if(requestIdStr != null && requestIdStr.length() != 0){
			launchedFromFbNotifClick = true; 
			requestIdParam   = requestIdStr;
		} else {
			launchedFromFbNotifClick = false;
			requestIdParam   = null;
		}
		ctx.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				fetchFBRequestData(requestIdParam, listener);
				
			}
		});
		
		return launchedFromFbNotifClick;
	}
	
	/**
	 * Creates and attaches a Properties object on first use, sets the value, and saves it with the
	 * wrapper as listener; setPropertyString follows the same steps.
	 */
	@Override
	public void setPropertyInt (String name, int val) {
		
		PropertiesParseObject props = ParseGamesUser.getCurrentGameUser().getPropertiesParseObject();
		if(props == null) {
			props = new PropertiesParseObject(new ParseObject("Properties"));
			ParseGamesUser.getCurrentGameUser().setPropertiesParseObject(props);
		}
		props.setPropertyInt(name, val);
		saveParseObject(props.getParseObject(), props);
	}
	
	@Override
	public int getPropertyInt (String name) {
		PropertiesParseObject props = ParseGamesUser.getCurrentGameUser().getPropertiesParseObject();
		if(props == null) {
			return 0;
		} else {
			return props.getPropertyInt(name);
		}
	}

	@Override
	public void setPropertyString(String name, String val) {
		
		PropertiesParseObject props = ParseGamesUser.getCurrentGameUser().getPropertiesParseObject();
		if(props == null) {
			props = new PropertiesParseObject(new ParseObject("Properties"));
			ParseGamesUser.getCurrentGameUser().setPropertiesParseObject(props);
		}
		props.setProperty(name, val);
		saveParseObject(props.getParseObject(), props);
	}


	@Override
	public String getPropertyString(String name) {
		PropertiesParseObject props = ParseGamesUser.getCurrentGameUser().getPropertiesParseObject();
		if(props == null) {
			return null;
		} else {
			return props.getProperty(name);
		}
		
	}

	@Override
	public void deleteRequest(String inRequestId) {
		Request request = new Request(
				Session.getActiveSession(), 
				inRequestId, 
			    null, 
			    HttpMethod.DELETE, 
			    new Request.Callback() {
			         public void onCompleted(Response response) {
			         }
		});
		Request.executeBatchAsync(request);
	}
	
	@Override
	public void appLaunched(final Object mainActivity, final GameUtilsInitCallback loginCbk, final boolean abTest) {

		initialize(new GameUtilsInitCallback() {
			
			@Override
			public void done() {
				ParseInstallation installation = ParseInstallation.getCurrentInstallation();
				installation.put("user", ParseUser.getCurrentUser());
				saveParseObject(ParseUser.getCurrentUser(), null);
				saveParseObject(ParseInstallation.getCurrentInstallation(), null);

				if(abTest && GamesUtilApp.getApp().isNetworkAvailable()){
					getAbTestTag(new ABTestTagListener() {
						
						@Override
						public void done() {
							loginCbk.done();
						}
					});
					
				} else {
					loginCbk.done();
				}
			}
		},GamesUtilApp.getApp().getAndroidId(),false);
			
	}

	/**
	 * Asks Parse for the ABTestObject with the highest VERSION above the one stored locally, so an
	 * already applied version is not picked again; offline the listener is called at once.
	 */
	protected static void getAbTestTag(final ABTestTagListener listener){
		callBackCalled = false;
		
		if(GamesUtilApp.getApp().isNetworkAvailable()){
			
			
			int currentABVersion = GamesUtilApp.getApp().getIntProperty("CURRENT_AB_VERSION", 0);
			ParseQuery<ParseObject> query = ParseQuery.getQuery("ABTestObject");
			query.whereGreaterThan("VERSION", currentABVersion);
			query.orderByDescending("VERSION");
			query.setLimit(1);
			query.setCachePolicy(ParseQuery.CachePolicy.CACHE_THEN_NETWORK);
			query.findInBackground(new FindCallback<ParseObject>() {
				
				@Override
				public void done(List<ParseObject> abObjects, ParseException e) {
					
					// a cache miss is followed by the network result, so wait for that
					if(e != null && e.getMessage().indexOf("results not cached") != -1){
						return;
					} else {
						// Only an error-free answer with exactly one object changes the tag; an
						// error or an empty result still releases the listener with the old tag.
						if(e == null && abObjects.size() == 1){
							ParseObject abTagObject = abObjects.get(0);
							setCurrentAbTagAndProps(abTagObject);
						}
						
						if(!callBackCalled){
							callBackCalled = true;
							listener.done();
						}
					}
				}
			});
		} else {
			listener.done();
		}

		
	}
	
	
	/**
	 * DIST maps each tag to a weight; running sums are stored so tag i owns the range from the
	 * previous sum up to dists[i]. Example: weights a=30, b=70 give sums 30 and 100; a draw of 45
	 * is not below 30 but is below 100, so b is chosen. The version is stored and the tag's
	 * properties string is read from the field named after the tag.
	 */
	private static void setCurrentAbTagAndProps(ParseObject abTagObject) {
		try {
			Vector<String> tags =  new Vector<String>();
			Vector<Integer> dists = new Vector<Integer>();
			JSONObject distObject = abTagObject.getJSONObject("DIST");
			Iterator iter = distObject.keys();
			int cumulative = 0;
			while(iter.hasNext()) {
				String tag = (String)iter.next();
				int dist = distObject.getInt(tag);
				cumulative += dist;
				tags.add(tag);
				dists.add(cumulative);
			}

			// pick a tag at random, weighted by its share of the distribution
			Random rand = new Random(System.currentTimeMillis());
			// nextInt needs a positive bound, so weights summing to zero throw here and the catch
			// leaves the stored tag and version unchanged.
			int distVal = rand.nextInt(cumulative);
			
			for( int i=0; i<dists.size(); i++) {
				if( distVal < dists.get(i)) {
					int currentABVersion = abTagObject.getInt("VERSION");
					GamesUtilApp.getApp().setIntProperty("CURRENT_AB_VERSION", currentABVersion);					
					String abTag = tags.get(i);
					String abProps = abTagObject.getString(abTag);
					GamesUtilApp.getApp().setAbTag(abTag);
					GamesUtilApp.getApp().setAbProps(abProps);
					return;
				}
			}
		} catch ( Exception e) {
			
		}
	}

	@Override
	public String getAbTagProps() {
		Log.d("SocialSDK: ","AB_TAG: " +GamesUtilApp.getApp().getAbTag()+":"+GamesUtilApp.getApp().getIntProperty("CURRENT_AB_VERSION", 0));
		return GamesUtilApp.getApp().getAbProps();
	}

	
}
