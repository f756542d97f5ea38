/*
 * Builds one leaderboard entry as a scene2d group made of a background, a profile picture filled
 * in by ProfilePicLoader, a frame over that picture, and three centred labels for score, first
 * name and rank. Children are added in drawing order, so each later actor draws over the earlier
 * ones. Every offset and label size goes through SpiceUIUtils.convertFromTargetToActualDevice, so
 * the layout is written in target-screen units.
 */
package in.veltafen.facebook;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.moribitotech.mtx.models.base.EmptyAbstractActorLight;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.Assets.SocialAssets;
import in.veltafen.game.SpiceGame;
import in.veltafen.ui.SpiceUIUtils;

public class LeaderBoardUserIcon extends Group
{
	
	/**
	 * Sized from the leaderboard background region itself, and created at field initialisation so
	 * it exists before the constructor body runs.
	 */
	private  EmptyAbstractActorLight iconBg = new EmptyAbstractActorLight(SocialAssets.leaderBoardIconBg.getRegionWidth(),SocialAssets.leaderBoardIconBg.getRegionHeight(),true);
	private  EmptyAbstractActorLight picIcon,picFrame;
	private  Label scoreLabel,nameLabel,rankLabel;
	
	LeaderBoardUserIcon(String fbId,String userName,int score,int rank,SpiceGame game)
	{
		
		iconBg.setTextureRegion(SocialAssets.leaderBoardIconBg, true);
		iconBg.setPosition(0,0);
		addActor(iconBg);
		
		picIcon = new EmptyAbstractActorLight(95,95,true);
		picIcon.setPosition(SpiceUIUtils.convertFromTargetToActualDevice(50),SpiceUIUtils.convertFromTargetToActualDevice(102));
		ProfilePicLoader.setProfilePicOnIcon(game,fbId, picIcon);
		// Added before the frame so the frame draws on top of the picture.
		addActor(picIcon);
		
		picFrame = new EmptyAbstractActorLight(SocialAssets.picFrameTexture.getRegionWidth(),SocialAssets.picFrameTexture.getRegionHeight(),true);
		picFrame.setTextureRegion(SocialAssets.picFrameTexture, true);
		// The frame sits 5 target units left of and 7 below the picture (45 against 50, 95 against
		// 102), so it overlaps the picture's edges.
		picFrame.setPosition(SpiceUIUtils.convertFromTargetToActualDevice(45),SpiceUIUtils.convertFromTargetToActualDevice(95));
		addActor(picFrame);
		
		// alignment 1 centres the label text
		Label.LabelStyle style=new Label.LabelStyle(CommonAssets.popUp40);
		// style is built from the shared popUp40 style, so style.font is that shared font object
		// and this white colour reaches other labels using it.
		style.font.setColor(Color.WHITE);
		scoreLabel=new Label(Integer.toString(score),style);
		scoreLabel.setSize(SpiceUIUtils.convertFromTargetToActualDevice(190), SpiceUIUtils.convertFromTargetToActualDevice(30));
		scoreLabel.setAlignment(Align.center);
		scoreLabel.setPosition(SpiceUIUtils.convertFromTargetToActualDevice(0), SpiceUIUtils.convertFromTargetToActualDevice(15));
		scoreLabel.setColor(Color.WHITE);
		
		// Only the first space-separated word is shown, so "Jane Smith" becomes "Jane"; an empty
		// name splits to one empty string and shows nothing.
		String name[] = userName.split(" ");
		nameLabel=new Label(name[0],CommonAssets.popUp40);
		nameLabel.setSize(SpiceUIUtils.convertFromTargetToActualDevice(190), SpiceUIUtils.convertFromTargetToActualDevice(28));
		nameLabel.setAlignment(Align.center);
		nameLabel.setColor(Color.BLACK);
		nameLabel.setPosition(SpiceUIUtils.convertFromTargetToActualDevice(0), SpiceUIUtils.convertFromTargetToActualDevice(60));
		
		// A rank of -1 gives an empty label, but the label is still added so the entry keeps the
		// same layout.
		if(rank == -1)
		{
			rankLabel=new Label("",CommonAssets.popUp40);
		}
		else
		{
			rankLabel=new Label(Integer.toString(rank),CommonAssets.popUp40);
		}
		rankLabel.setSize(SpiceUIUtils.convertFromTargetToActualDevice(190), SpiceUIUtils.convertFromTargetToActualDevice(30));
		rankLabel.setAlignment(Align.center);
		rankLabel.setPosition(SpiceUIUtils.convertFromTargetToActualDevice(0), SpiceUIUtils.convertFromTargetToActualDevice(222));
		rankLabel.setColor(Color.BLUE);
		addActor(scoreLabel);
		addActor(rankLabel);
		addActor(nameLabel);
		
		
		// The group's bounds follow the background region, converted to device units.
		setSize(SpiceUIUtils.convertFromTargetToActualDevice(SocialAssets.leaderBoardIconBg.getRegionWidth()),
				SpiceUIUtils.convertFromTargetToActualDevice(SocialAssets.leaderBoardIconBg.getRegionHeight()));
		
	}

}
