/*
 * A photo-frame actor that shows either the current player's profile picture or a small stack of
 * friends' pictures for a map level. The single-argument constructor builds the player's icon from
 * the Facebook id that the game SDK reports. The list constructor stacks up to two friends 20
 * pixels apart and, when there are two, adds a tap listener. A tap calls setExpendedPosition to
 * slide the stacked friends right and blocks touches. Four seconds later, setCollapsedView slides
 * them back and touches are enabled again.
 */
package in.veltafen.leaderboard.map;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.moribitotech.mtx.models.base.EmptyAbstractActorLight;

import in.veltafen.Assets.LeadearMapAssests;
import in.veltafen.facebook.ProfilePicLoader;
import in.veltafen.game.SpiceGame;
import in.veltafen.games.LeaderBoardRow;

import java.util.List;
import java.util.Random;

public class ChallengeUserIcon extends Group{

	private EmptyAbstractActorLight userThumb;
	private TextureRegion defaultPicture = LeadearMapAssests.photoFrame;
	private TextureRegion friendPicture = LeadearMapAssests.photoFrameFriends;
	private SpiceGame game;
	private int challengeNumber;
	
	/**
	 * True while the friends are spread out; it stops a second tap from expanding them again.
	 */
	protected boolean expandValue;
	
	
	private byte[] profilePicBytes;
	
	public Group[] friends;
	private byte[][] friendProfileBytges;
	
	int row = 2,col =2;
	Random random = new Random();
	
	
	/**
	 * FBid stays null when the SDK or its games SDK is missing, and is then passed to the loader
	 * as null.
	 */
	public ChallengeUserIcon(Game game) {
	
		this.game = (SpiceGame) game;
		setSize(defaultPicture.getRegionWidth(), defaultPicture.getRegionHeight());
		
		
		String FBid = null;
		if(this.game.getSdkObject() != null && this.game.getSdkObject().getGamesSDK() != null )
		{
			FBid = this.game.getSdkObject().getGamesSDK().getCurrentGameUser().getUserFBId();
		}
		
		userThumb = new EmptyAbstractActorLight(defaultPicture.getRegionWidth() * .8f, defaultPicture.getRegionHeight() * .6f, false);
		Image _bg = new Image(defaultPicture);
		// Load the profile pic for the given fbId onto the thumb
		setImage(userThumb, FBid, -1 );
		
		TextureRegion region = ProfilePicLoader.getProfilePic();
		
		// When ProfilePicLoader returns no picture, the default image is put on the thumb instead.
		if(region == null)
		{
			userThumb.setTextureRegion(LeadearMapAssests.defaultImage, true);
		}
		
		addActor(_bg);
		// Places the thumb inside the frame's picture window, 12 pixels right and 32 up.
		userThumb.setPosition(12, 32);
		addActor(userThumb);
	}
	
	public ChallengeUserIcon(List<LeaderBoardRow> friendsOnLevel,Game game) {
		
		this.game = (SpiceGame) game;
		// With no friends, the icon gets no size and no children, and friends stays null.
		if(friendsOnLevel == null || friendsOnLevel.size()  == 0){
			
			return;
		}
		setSize(defaultPicture.getRegionWidth(), defaultPicture.getRegionHeight());
		// Four slots are allocated, but the loop below fills at most the first two.
		friends = new Group[4];
		friendProfileBytges = new byte[4][];
		
		int tochVal = 0;
		
		int movepos = 0;
		for (int i = 0; i < 2  && i < friendsOnLevel.size(); i++) {
			
			friends[i] = new Group();
			EmptyAbstractActorLight friendImage = new EmptyAbstractActorLight(defaultPicture.getRegionWidth() * .8f, defaultPicture.getRegionHeight() * .6f, false);
			// Load the profile pic for the given fbId onto the thumb
			setImage(friendImage, friendsOnLevel.get(i).fbUserId, i);
			Image _bg = new Image(friendPicture);
			friends[i].addActor(_bg);
			tochVal++;
			
			friendImage.setPosition(12, 32);
			friends[i].addActor(friendImage);
			
			// Friend groups ignore touches, so taps reach this group's gesture listener instead.
			friends[i].setTouchable(Touchable.disabled);
			friends[i].setPosition(movepos, 0);
			movepos += 20;
			addActor(friends[i]);
		}
		
		// tochVal counts the friends added, so the listener exists only when two are stacked.
		if(tochVal > 1){
			
			addListener(new ActorGestureListener() {

				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					super.touchUp(event, x, y, pointer, button);
					// expandValue is already true while the delay runs, so taps during an
					// expansion are ignored.
					if( friends != null && !expandValue){
						Gdx.app.log("challengeTest", "touchUp with value satisfied called");
						setExpendedPosition();
						expandValue = true;
						ChallengeUserIcon.this.setTouchable(Touchable.disabled);
						// The 4-second delay outlasts the 0.3-second slide, so collapsing never
						// starts while the expand move is still running.
						ChallengeUserIcon.this.addAction(Actions.delay(4, new Action() {
							
							@Override
							public boolean act(float delta) {
								setCollapsedView();
								ChallengeUserIcon.this.setTouchable(Touchable.enabled);
								expandValue = false;
								return true;
							}
						}));
					}
				}
				
			});
		}
	}

	public void setCollapsedView(){
		
		// Moves are relative to the current x, so each expand must be matched by exactly one
		// collapse; friend 0 never moves.
		for (int i = 1; i < 4; i++) {
			
			if(friends[i] != null){
				friends[i].addAction(Actions.moveTo(friends[i].getX() - 120, 0, 0.3f));
			}
		}
	}
	
	public void setExpendedPosition(){
		
		for (int i = 1; i < 4; i++) {
			
			if(friends[i] != null){
				friends[i].addAction(Actions.moveTo(friends[i].getX() + 120, 0,0.3f));
			}
		}
	}
	
	
	private void setImage(EmptyAbstractActorLight thumb, String fbId, int index) {
		ProfilePicLoader.setProfilePicOnIcon(game, fbId, thumb);
	}

	/**
	 * Stores which challenge this icon belongs to; getChallengeNumberIndex reads it back.
	 */
	public void setChallengeNumberIndex(int challengeNumberIndex){
		this.challengeNumber = challengeNumberIndex;
	}
	public int getChallengeNumberIndex() {
		return challengeNumber;
	}
}
