/*
 * A grid tile drawn as a colored image, with an optional stone-counter or jalley overlay on top.
 * After a drag, touchUpOperation snaps the tile to the grid and then asks its parent GameGridView
 * to swap it or undo the move. blast decides from the block type whether the tile really clears,
 * then spawns particles at its center. Textures for all blocks come from one static region table,
 * filled when the class loads.
 */
package in.veltafen.popbrick.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.popbrick.Assets.GameScreenAssets;
import in.veltafen.popbrick.content.Constants;
import in.veltafen.popbrick.content.Constants.BlockColorType;
import in.veltafen.popbrick.content.Constants.BlockType;
import in.veltafen.popbrick.content.Constants.Status;
import in.veltafen.popbrick.util.ColorUtil;
import in.veltafen.popbrick.util.ParticleUtil;

public class Block extends Group {
	private BlockColorType colorType;
	private Image image;
	/**
	 * Indexed by the numbers ColorUtil gives each color type (0 to 9); the other slots keep the
	 * white texture.
	 */
	private static TextureRegion[] regions;
	private int matchCount;
	private int tempId;
	private Status status;
	private BlockType blockType;
	private int stoneCounter;

	private Label counterLabel;

	private Image typeImage;
	static {
		loadRegions();
	}

	/**
	 * type indexes regions directly, so it must be 0 to 19; numbers ColorUtil does not know become
	 * WHITE for colorType but keep their own region.
	 */
	public Block(int type) {
		image = new Image(regions[type]);
		addActor(image);
		setColorType(ColorUtil.getColorType(type));
		setStatus(Status.NONE);
		setBlockType(BlockType.NORMAL);
	}

	/**
	 * Sets no color, status or block type, so those getters return null for tiles built this way.
	 */
	public Block(TextureRegion region) {
		image = new Image(region);
		addActor(image);
	}

	public Block(BlockColorType colorType) {
		image = new Image(regions[ColorUtil.getColorType(colorType)]);
		addActor(image);
		setColorType(colorType);
		setStatus(Status.NONE);
		setBlockType(BlockType.NORMAL);
	}

	public void setColorType(BlockColorType color) {
		this.colorType = color;
		image.setDrawable(new TextureRegionDrawable(regions[ColorUtil
				.getColorType(color)]));
	}

	/**
	 * Every slot starts as the white texture, so an index with no entry of its own still draws
	 * something; the named colors then overwrite their own slots.
	 */
	public static void loadRegions() {
		regions = new TextureRegion[20];
		for (int i = 0; i < regions.length; i++)
			regions[i] = GameScreenAssets.getWhite_Peace();
		regions[ColorUtil.getColorType(BlockColorType.BLACK)] = GameScreenAssets
				.getWhite_Peace();
		regions[ColorUtil.getColorType(BlockColorType.BLUE)] = GameScreenAssets
				.getBlue_Peace();
		regions[ColorUtil.getColorType(BlockColorType.GREEN)] = GameScreenAssets
				.getGreen_Peace();
		regions[ColorUtil.getColorType(BlockColorType.MAGENTA)] = GameScreenAssets
				.getMegenta_Peace();
		regions[ColorUtil.getColorType(BlockColorType.ORANGE)] = GameScreenAssets
				.getOrange_Peace();
		regions[ColorUtil.getColorType(BlockColorType.PINK)] = GameScreenAssets
				.getPink_Peace();
		regions[ColorUtil.getColorType(BlockColorType.RED)] = GameScreenAssets
				.getRed_Peace();
		regions[ColorUtil.getColorType(BlockColorType.WHITE)] = GameScreenAssets
				.getWhite_Peace();
		regions[ColorUtil.getColorType(BlockColorType.YELLOW)] = GameScreenAssets
				.getYellow_Peace();
		regions[ColorUtil.getColorType(BlockColorType.JALLEY)] = GameScreenAssets
				.getJalley_Peace();
	}

	@Override
	public void setBounds(float x, float y, float width, float height) {
		super.setBounds(x, y, width, height);
		// Keeps the base image the same size as the tile; the overlay image is not resized here.
		image.setSize(width, height);
	}

	public BlockColorType getColorType() {
		return colorType;
	}

	public void touchUpOperation(float oldX, float oldY) {

		// Snapping runs first so the grid view works with a grid-aligned position.
		checkPosition(oldX, oldY);

		swipeBlock(oldX, oldY);
	}

	private void checkPosition(float oldX, float oldY) {

		// Rounds each coordinate to the nearest multiple of the block size. With size 100, y 260
		// has remainder 60 ≥ 50 and becomes 300, while y 230 becomes 200.
		float value = Constants.getBlockSize() * 0.5f;
		if (getY() % Constants.getBlockSize() >= value) {
			setY(getY() - (getY() % Constants.getBlockSize())
					+ Constants.getBlockSize());
		} else if (getY() % Constants.getBlockSize() <= value) {
			setY(getY() - (getY() % Constants.getBlockSize()));
		}

		if (getX() % Constants.getBlockSize() >= value) {
			setX(getX() - (getX() % Constants.getBlockSize())
					+ Constants.getBlockSize());
		} else if (getX() % Constants.getBlockSize() <= value) {
			setX(getX() - (getX() % Constants.getBlockSize()));
		}
		// A snapped tile that would stick out of its parent goes back to where the drag started.
		if (getRight() > getParent().getWidth() || getX() < 0
				|| getTop() > getParent().getHeight() || getY() < 0)
			setPosition(oldX, oldY);
	}

	private void swipeBlock(final float oldX, final float oldY) {
		// Tiles whose color type is BLACK are sent to invalidMove instead of being swapped.
		if (getParent() instanceof GameGridView
				&& !getColorType().equals(BlockColorType.BLACK))
			((GameGridView) getParent()).swipeBlock(this, oldX, oldY);
		else
			((GameGridView) getParent())
					.invalidMove(this, oldX, oldY);
	}

	public int getMatchCount() {
		return matchCount;
	}

	public void setMatchCount(int count) {
		this.matchCount = count;
	}

	/**
	 * Clears only matchCount and tempId; status, block type and counter stay as they are.
	 */
	public void reset() {
		matchCount = 0;
		tempId = 0;
	}

	public int getTempId() {
		return tempId;
	}

	public void setTempId(int id) {
		this.tempId = id;
	}

	public void blast() {
		System.out.println("BLoast ");
		// Status is set before particles spawn; the parent must be a GameGridView for
		// getParticleGroup to be reached.
		setBlastStatus();
		ParticleUtil.blockBlast(
				((GameGridView) getParent()).getParticleGroup(),
				getX() + getWidth() * 0.5f, getY() + getHeight() * 0.5f,
				getColorType());
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public void addAction2Image(Action action) {
		image.addAction(action);
	}

	public BlockType getBlockType() {
		return blockType;
	}

	private void setBlockType(BlockType blockType) {
		this.blockType = blockType;
	}

	/**
	 * Marks the tile as a stone that needs counter blasts to clear. Repeat calls reuse the label
	 * and overlay. Adding them again puts them above the base image, label on top. The overlay is
	 * sized once, from the image's size when it is made.
	 */
	public void setCounterStone(int counter) {
		setBlockType(BlockType.CONUTER_STONE);

		this.stoneCounter = counter;
		if (counterLabel == null) {
			counterLabel = new Label(String.valueOf(counter), CommonAssets.popUp40);
			counterLabel.setAlignment(Align.center);
		} else {
			counterLabel.setText(String.valueOf(counter));
			counterLabel.setStyle(CommonAssets.popUp40);
		}

		if (typeImage == null) {
			typeImage = new Image(GameScreenAssets.getStone_Peace());
			typeImage.setSize(image.getWidth(), image.getHeight());
		} else
			typeImage.setDrawable(new TextureRegionDrawable(GameScreenAssets
					.getStone_Peace()));
		addActor(typeImage);
		addActor(counterLabel);
	}

	/**
	 * Turns the tile into a jalley: its color becomes JALLEY and a jalley overlay is laid on top,
	 * sized from the image when first made.
	 */
	public void setJalley() {
		setBlockType(BlockType.JALLEY);
		setColorType(BlockColorType.JALLEY);

		if (typeImage == null) {
			typeImage = new Image(GameScreenAssets.getJalley_Peace());
			typeImage.setSize(image.getWidth(), image.getHeight());
		} else
			typeImage.setDrawable(new TextureRegionDrawable(GameScreenAssets
					.getJalley_Peace()));
		addActor(typeImage);
	}

	/**
	 * Decides whether a blast really clears the tile. NORMAL tiles always get BLAST; other types
	 * get SKIP_BLAST until their rule is met, and then turn back into NORMAL tiles.
	 */
	private void setBlastStatus() {
		switch (getBlockType()) {
		case NORMAL:
			setStatus(Status.BLAST);
			break;
		case CONUTER_STONE:
			// A counter of 2 gives SKIP_BLAST with label 1 on the first blast, then BLAST with
			// both overlays removed on the second.
			stoneCounter--;
			if (stoneCounter <= 0) {

				setStatus(Status.BLAST);
				setBlockType(BlockType.NORMAL);
				removeActor(counterLabel);
				removeActor(typeImage);
				break;
			} else {
				setStatus(Status.SKIP_BLAST);
				counterLabel.setText(String.valueOf(stoneCounter));
			}

			break;
		case JALLEY:
			// Clears only near the bottom: with height 100 the tile must have y ≤ 10.
			if (getY() <= getHeight() * 0.1f) {
				setStatus(Status.BLAST);
				setBlockType(BlockType.NORMAL);
				removeActor(typeImage);
			} else
				setStatus(Status.SKIP_BLAST);
			break;

		default:
			break;
		}
	}

	/**
	 * The base image is taken off, so a blocked tile shows only its overlays, if it has any.
	 */
	public void setBlocked() {
		setStatus(Status.BLOCKED);
		if (image != null) {
			removeActor(image);
		}
	}
}
