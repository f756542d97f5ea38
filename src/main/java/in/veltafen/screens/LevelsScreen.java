/*
 * Shows a paged grid of level buttons, twelve per page, with a row of dots marking the page on
 * view. The constructor builds things in a fixed order. The board comes first, because button
 * padding and spacing are derived from its size. Next, calculateLevelGroups builds the pages, each
 * laid one stage width to the right of the last. Then come the dots, and finally an instant shift
 * to the page holding the last played level. Horizontal pans on the stage slide every page by one
 * width through loadGroupOnMainView, which updates indexOfFrontLevelGroup and the dots. A tap on
 * an unlocked button opens that level unless the same touch already started a swipe.
 */
package in.veltafen.screens;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.moribitotech.mtx.IScreen;
import com.moribitotech.mtx.InputIntent;
import com.moribitotech.mtx.effects.EffectCreator;
import com.moribitotech.mtx.models.base.EmptyAbstractActorLight;
import com.moribitotech.mtx.models.base.SmartModel;
import com.moribitotech.mtx.models.base.Text;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.constants.PersistanceStoreConstants;
import in.veltafen.effects.EffectsClass;
import in.veltafen.game.SpiceGame;
import in.veltafen.store.PersistenceData;
import in.veltafen.ui.SpiceGraphicsUtils;

import java.util.Random;

public class LevelsScreen extends BasicScreen implements IScreen {

    public Camera camera;
    Group groupLevel1;
    Group groupLevel2;
    EmptyAbstractActorLight levelBgBoard;
    float touchDragInterval;
    boolean swipedLeft;
    boolean swipedRight;
    boolean touchActionCompleted;
    InputIntent inputIntent;
    /**
     * Row times Column gives twelve buttons per page, the same 12 that the level-number and page
     * arithmetic below hard-codes.
     */
    final int Row = 4;
    final int Column = 3;
    int ViewIndex = 1;
    Group levelButtons;
    public SmartModel[][] smart;
    /**
     * Static, so all instances share it and each constructor overwrites it with the game's current
     * total.
     */
    static public int totalLevels = 0;

    public LevelsScreen(SpiceGame game, String screenName) {
        super(game, screenName);
        totalLevels = game.getTotalLevels();
        // Both arrays must exist before setUpScreenElements fills groupArray and before the dots
        // are made from it.
        groupArray = new Array<Group>();
        dotsArray = new Array<SmartModel>();
        SetupFontandStyle();
        setUpScreenElements();
        // Dots are made after the pages so there is one per entry in groupArray; highlighting then
        // marks index 0 until moveLevelScreenInitilally advances it.
        createDotsForLevelGroups();
        highlightCurrentLevelGroupDot();
        if (game.isBackButtonEnabled()) {
            addBackButton();
        }
        addBannerAd();
        moveLevelScreenInitilally();
    }

    private void moveLevelScreenInitilally() {
        int lastPlayedLevel = PersistenceData.getInstance().getInteger(PersistanceStoreConstants.LAST_PLAYED_LEVEL, 1);
        // Page index of the last played level: level 30 gives (30-1)/12 = 2, so the pages shift
        // left twice; levels 1 to 12 give 0 and nothing moves.
        final int gNO = (lastPlayedLevel - 1) / 12;
        for (int j = 0; j < gNO; j++) {
            this.indexOfFrontLevelGroup++;
            // Same shift as a left swipe but with setPosition, so it happens at once: the first
            // page goes one stage width left and each later page takes the old position of the one
            // before it.
            float x = this.groupArray.get(0).getX() - this.getStage().getWidth();
            float y = this.groupArray.get(0).getY();
            for (Group group : this.groupArray) {
                float nextX = group.getX();
                float nextY = group.getY();
                group.setPosition(x, y);
                x = nextX;
                y = nextY;
            }
            this.highlightCurrentLevelGroupDot();
        }
    }

    void addBackButton() {
        Action HomeAction = new Action() {
            public boolean act(float delta) {
                ScreenManager.loadHomeScreen();
                // Returning true ends the action, so the home screen loads once.
                return true;
            }
        };
        // Placed at the top-left corner: y is the stage height minus the button texture's height.
        SmartModel backButton = SpiceGraphicsUtils.getSmartImageWithPostion(CommonAssets.backButtonTexture, 0, this.getStage().getHeight() - CommonAssets.backButtonTexture.getRegionHeight(), HomeAction);
        this.getStage().addActor(backButton);

    }

    void addBannerAd() {
    }

    public void keyBackPressed() {
        super.keyBackPressed();
        ScreenManager.loadHomeScreen();
    }

    public void InitializeScreen() {
        // setUpScreenElements calls this before calculateLevelGroups, so inputIntent exists before
        // the swipe listener added there can receive a touch.
        inputIntent = new InputIntent();
        swipedLeft = false;
        swipedRight = false;
        touchActionCompleted = true;
        ViewIndex = 1;

    }

    float getInterLevelSPaceX() {
        // Column cancels out, so this is 28% of the board width; with getPaddingX the middle
        // column lands at the stage centre and the others one step either side.
        return (levelBgBoard.getWidth() * .28f) * Column / (Column);
    }

    float getInterLevelSPaceY() {
        // Works out to 0.225 of the board height, the drop from one row to the next.
        return levelBgBoard.getHeight() * 0.18f * (Row + 1) / (Row);
    }

    float getPaddingX() {
        // Left column's x: stage centre minus one column step.
        return (this.getStage().getWidth() * .5f - (levelBgBoard.getWidth() * .28f));
    }

    float getPaddingY() {
        // First row's y is 85% of the way up the board; later rows go downward from here.
        return levelBgBoard.getY() + levelBgBoard.getHeight() * .85f;
    }

    public void createLevelButtonsForGroup(final Group levelButtons, final int groupNumber) {
        final int PAddingX = (int) getPaddingX();
        int x = PAddingX;
        int y = (int) getPaddingY();
        int totalsLevelMade = 0;
        final int unlockedLevels = ((SpiceGame) game).getMaxLevelReached();
        // the group name holds its level count before the ';'
        int currentGroupLevelCount = Integer.parseInt(levelButtons.getName().split(";")[0]);
        // Rows and columns from the count: 12 gives 4 rows of 3; 7 gives 3 rows of 3, cut short by
        // the early return below; 2 gives one row of 2; 0 gives no buttons.
        int temp = currentGroupLevelCount / 3;
        int mod = currentGroupLevelCount % 3;
        int iCount;
        int jCount;
        if (temp == 0) {
            iCount = 1;
            jCount = mod;
        } else {
            iCount = temp;
            jCount = 3;
            if (mod != 0) {
                iCount += 1;
            }
        }
        for (int i = 0; i < iCount; i++) {
            for (int j = 0; j < jCount; j++) {
                // Global level number, e.g. page 1, fourth button: 1*12 + 3 + 1 = 16.
                final int levelNumber = (groupNumber * 12) + totalsLevelMade + 1;
                Group levelButton;
                // Levels above the highest reached get the locked art and, below, no tap listener.
                if (levelNumber > unlockedLevels) {
                    levelButton = getLockedGroup();
                } else {
                    levelButton = getUnlockedGroup(levelNumber);
                }
                if (levelNumber <= unlockedLevels) {
                    final Group group = levelButton;
                    levelButton.addListener(new ActorGestureListener() {
                        public void touchUp(InputEvent event, float x, float y,
                                            int pointer, int button) {
                            // A touch that turned into a swipe has set swipedLevelScreen, so its
                            // release does not open a level.
                            if (!LevelsScreen.this.swipedLevelScreen) {
                                super.touchUp(event, x, y, pointer, button);
                                group.clearActions();
                                EffectsClass.create_Shake_BTN(group, 1.2f, 1.2f, 5f, 0f, 0.05f,
                                        new Action() {
                                            public boolean act(float delta) {
                                                // Wraps into 1..totalLevels; a level number already
                                                // in that range maps to itself.
                                                ScreenManager.loadGameScreen(((levelNumber - 1) % totalLevels) + 1);
                                                return true;
                                            }
                                        });
                            }
                        }
                    });
                }
                // Only the button whose number equals the highest reached level gets the repeating
                // shake, first after 1 second and then every 2 seconds.
                if (levelNumber == unlockedLevels) {
                    final Group group = levelButton;
                    shakeTask = Timer.schedule(new Timer.Task() {
                        @Override
                        public void run() {
                            EffectCreator.create_SC_SHK_BTN(group, 1.1f, 1.1f, 8.0f, 0.f, 0.11f, null, false);
                        }
                    }, 1.f, 2f);
                }
                // The button's image is centred on the group origin, so this puts the button's
                // centre on the grid point.
                levelButton.setPosition(x, y);
                levelButtons.addActor(levelButton);
                // Pop-in delay grows with the level number, e.g. level 13 waits 0.20 + 13*0.025 =
                // 0.525 s, so buttons appear one after another.
                EffectCreator.create_SC_BTN(levelButton, 1.3f, 1.3f, 0.20f + levelNumber * 0.025f, null, false);
                x += getInterLevelSPaceX();
                // After the page's last level the page is added to the stage and the method
                // returns, ending a partial last row early.
                if ((totalsLevelMade + 1) == currentGroupLevelCount) {
                    this.getStage().addActor(levelButtons);
                    return;
                }
                totalsLevelMade++;
            }
            // Next row: move down one row step and go back to the left column.
            y -= (int) getInterLevelSPaceY();
            x = PAddingX;
        }
        // Reached when the rows fill exactly or the count is zero; the page is added to the stage
        // either way.
        this.getStage().addActor(levelButtons);
    }

    /**
     * Set when a pan starts a swipe and cleared on the next touchDown; the tap handlers read it.
     */
    boolean swipedLevelScreen = false;
    // The highest unlocked level's shake: cancelled when the screen hides, scheduled again when it
    // shows.
    Timer.Task shakeTask;

    @Override
    public void show() {
        super.show();
        // Reschedules the shake with the same delay and interval after hide has cancelled it.
        if (shakeTask != null && !shakeTask.isScheduled())
            Timer.schedule(shakeTask, 1.f, 2f);
    }

    @Override
    public void hide() {
        super.hide();
        if (shakeTask != null)
            shakeTask.cancel();
    }

    void addSwipLister() {
        // Listens on the whole stage, so a drag that starts on a level button still pages.
        this.getStage().addListener(new ActorGestureListener() {
            public void touchDown(InputEvent event, float x, float y,
                                  int pointer, int button) {
                swipedLevelScreen = false;
                super.touchDown(event, x, y, pointer, button);
                // Start point for inputIntent's direction test in pan.
                inputIntent.setTouchInitials(x, y);
            }

            public void pan(InputEvent event, float x, float y,
                            float deltaX, float deltaY) {
                super.pan(event, x, y, deltaX, deltaY);
                inputIntent.setTouchCurrents(x, y);
                // While isSwiping is set, further pan events start no new slide; it is cleared
                // when the slide ends or is refused at an edge.
                if (!isSwiping) {
                    swipedLevelScreen = true;
                    isSwiping = true;
                    if (inputIntent.getDirectionIntent() ==
                            InputIntent.DirectionIntent.TOUCH_D_RIGHT) {
                        loadGroupOnMainView(InputIntent.DirectionIntent.TOUCH_D_RIGHT);
                    } else if (inputIntent.getDirectionIntent() ==
                            InputIntent.DirectionIntent.TOUCH_D_LEFT) {
                        loadGroupOnMainView(InputIntent.DirectionIntent.TOUCH_D_LEFT);
                    } else {
                        // Direction not clear yet: clear the flag so a later pan event of the same
                        // drag can try again.
                        if (isSwiping) {
                            isSwiping = false;
                        }
                    }
                }
            }

            @Override
            public void touchUp(InputEvent event, float x, float y,
                                int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
            }
        });
    }

    boolean isSwiping = false;
    int indexOfFrontLevelGroup = 0;

    void loadGroupOnMainView(InputIntent.DirectionIntent direction) {
        if (direction.ordinal() == InputIntent.DirectionIntent.TOUCH_D_LEFT.ordinal()) {
            // The last page at x = 0 means it is already on view and there is no next page; the
            // flag is cleared here because no move action will clear it.
            if (groupArray.get(groupArray.size - 1).getX() == 0) {
                isSwiping = false;
                return;
            }
            indexOfFrontLevelGroup++;
            // The first page goes one width left and each later page moves to its predecessor's
            // current spot.
            float x = groupArray.get(0).getX() - this.getStage().getWidth();
            float y = groupArray.get(0).getY();
            for (Group group : groupArray) {
                addMoveActionToGroup(group, x, y);
                // The moveTo added above has not acted yet, so getX still gives this page's
                // position before the slide.
                x = group.getX();
                y = group.getY();
            }
        } else if (direction.ordinal() == InputIntent.DirectionIntent.TOUCH_D_RIGHT.ordinal()) {
            // First page on view: there is nothing earlier to show.
            if (groupArray.get(0).getX() == 0) {
                isSwiping = false;
                return;
            }
            indexOfFrontLevelGroup--;
            // Mirror of the left case, walking from the last page so each page takes its
            // successor's position and the last goes one width right.
            float x = groupArray.get(groupArray.size - 1).getX() + this.getStage().getWidth();
            float y = groupArray.get(0).getY();
            for (int i = groupArray.size - 1; i >= 0; i--) {
                addMoveActionToGroup(groupArray.get(i), x, y);
                x = groupArray.get(i).getX();
                y = groupArray.get(i).getY();
            }
        }
        highlightCurrentLevelGroupDot();
    }

    public void addMoveActionToGroup(Group group, float x, float y) {
        // Drops any unfinished slide, including the trailing action below from an earlier slide,
        // so only the new move drives the group.
        group.clearActions();
        group.addAction(Actions.sequence(Actions.moveTo(x, y, .5f), new Action() {
            public boolean act(float delta) {
                // Clears the flag once the 0.5 s move ends, letting a new pan start the next
                // slide; returning false keeps the sequence on the group until the next
                // clearActions.
                isSwiping = false;
                return false;
            }
        }));
    }

    void addLevelBgPopUp() {
        levelBgBoard = getAbstractImage(CommonAssets.img_new_level_bg);
        // Board sits 8.9% up the stage, stretched to full stage width with its texture height
        // kept; padding, spacing and dot layout all read its size.
        levelBgBoard.setPosition(0, this.getStage().getHeight() * .089f);
        levelBgBoard.setSize(this.getStage().getWidth(), levelBgBoard.getHeight());
        this.getStage().addActor(levelBgBoard);
    }

    @Override
    public void setUpScreenElements() {
        this.setBackButtonActive(true);
        this.setBackgroundTexture(CommonAssets.backGroundTexture);
        addLevelBgPopUp();
        InitializeScreen();
        // Needs levelBgBoard and inputIntent from the two calls above.
        calculateLevelGroups();
        addLevelsTextOnScreen();

    }

    Array<Group> groupArray;

    void calculateLevelGroups() {
        // Page count is totalLevels / 12 rounded up, e.g. 30 levels gives 2.5, then 3 pages.
        float LevelGroups = ((float)totalLevels) / 12.0f;
        int dX = 0;
        int y = 0;
        int c = 0;
        if (LevelGroups > (int) LevelGroups) {
            LevelGroups = ((int) LevelGroups) + 1;
        }
        int numberOfGroups = (int) LevelGroups;
        while (numberOfGroups > 0) {
            Group groups = new Group();
            groups.setPosition(dX, y);
            groups.setSize(this.getStage().getWidth(), this.getStage().getHeight());
            groups.setOrigin(50, 50);
            // Levels not placed on earlier pages; for 30 levels the pages are named 12;, 12; and
            // 6;.
            int levelsLeft = totalLevels - c * Row * Column;
            if (levelsLeft >= 12) {
                groups.setName("12;");
            } else {
                groups.setName(levelsLeft + ";");
            }
            groupArray.add(groups);
            createLevelButtonsForGroup(groups, c);
            c++;
            numberOfGroups--;
            // Each page starts one stage width right of the previous, so the page at x = 0 is the
            // one on view.
            dX += this.getStage().getWidth();
        }
        addSwipLister();
    }

    Group getLockedGroup() {
        Group lockedGroup = new Group();
        SmartModel levelImage = SpiceGraphicsUtils.getSmartImage(CommonAssets.img_new_level_locked_image);
        // Image centred on the group's origin, so the group's position is the button's centre.
        levelImage.setPosition(-levelImage.getWidth() / 2, -levelImage.getHeight() / 2);
        lockedGroup.addActor(levelImage);
        return lockedGroup;
    }

    void SetupFontandStyle() {

    }

    Group getUnlockedGroup(int levelNumber) {
        Group unLockedGroup = new Group();
        SmartModel levelImage = SpiceGraphicsUtils.getSmartImage(CommonAssets.img_new_level_unlocked_image);
        levelImage.setPosition(-levelImage.getWidth() / 2, -levelImage.getHeight() / 2);
        Text LevelNumberLabel = new Text(CommonAssets.popUp48.font, levelImage.getWidth() / 2, levelImage.getHeight() / 2, true);
        LevelNumberLabel.setColor(1, 1, 1, 1);
        LevelNumberLabel.setBounds(levelImage.getWidth() * .25f, levelImage.getHeight() * .25f, levelImage.getWidth() * .75f, levelImage.getHeight() / 2);
        LevelNumberLabel.setText(levelNumber + "");
        LevelNumberLabel.setPosition(-levelImage.getWidth() * .375f, levelImage.getHeight() * .180f);
        unLockedGroup.addActor(levelImage);
        unLockedGroup.addActor(LevelNumberLabel);
        return unLockedGroup;

    }

    EmptyAbstractActorLight levelsText;

    void addLevelsTextOnScreen() {
        levelsText = getAbstractImage(CommonAssets.img_obj_text_Levels);
        // Starts at 1.45 stage heights, above the top edge, and slides down to 0.895 of the height
        // in 0.2 s.
        levelsText.setPosition(this.getStage().getWidth() / 2 - levelsText.getWidth() / 2, this.getStage().getHeight() * 1.45f - levelsText.getHeight() / 2);
        this.getStage().addActor(levelsText);
        float destinationY = this.getStage().getHeight() * .895f - levelsText.getHeight() / 2;
        levelsText.addAction(Actions.moveTo(levelsText.getX(), destinationY, .2f));
    }

    @Override
    public void setUpMenu() {

    }

    @Override
    public void setUpInfoPanel() {

    }

    float calculateDotsStartingPosition(int count, float gapSize, float dotWidth) {
        // Row length is count dots plus count-1 gaps, centred on the board: board 480, dot 24, gap
        // 24 and 3 dots give 120, so the row starts at 240 - 60 = 180.
        float totalLenght = ((count * dotWidth) + (count - 1) * gapSize);
        return levelBgBoard.getWidth() / 2 - totalLenght / 2;
    }

    void createDotsForLevelGroups() {
        Random rnd = new Random();
        TextureRegion dotImage = new TextureRegion(CommonAssets.img_level_dot_next);
        float size = levelBgBoard.getWidth() * .05f;
        float inc = size;
        float startingX = calculateDotsStartingPosition(groupArray.size, inc, size);
        // The dot row's height is derived from the stage width, not its height.
        float positionY = this.getStage().getWidth() * .06f;
        float positionX = 0;
        for (int i = 0; i < groupArray.size; i++) {
            SmartModel dots = new SmartModel(size, size, rnd, true);
            dots.setSize(size, size);
            dots.setTextureRegion(dotImage, true);
            dots.setPosition(levelBgBoard.getX() + startingX + positionX, positionY);
            dotsArray.add(dots);
            this.getStage().addActor(dots);
            // Step is one dot plus one gap, matching the length used for the start.
            positionX = positionX + inc + size;
        }
    }

    Array<SmartModel> dotsArray;

    void highlightCurrentLevelGroupDot() {
        for (int i = 0; i < dotsArray.size; i++) {
            // The dot matching indexOfFrontLevelGroup gets the selected art; every other dot is
            // reset to the plain one.
            if (indexOfFrontLevelGroup == i) {
                dotsArray.get(i).setTextureRegion(CommonAssets.img_level_dot_selected, true);
            } else {
                dotsArray.get(i).setTextureRegion(CommonAssets.img_level_dot_next, true);
            }
        }
    }

    EmptyAbstractActorLight getAbstractImage(TextureRegion region) {
        EmptyAbstractActorLight gameButton = new EmptyAbstractActorLight(region.getRegionWidth(), region.getRegionHeight(), true);
        gameButton.setTextureRegion(region, true);
        // Origin at the centre so scale and shake effects act around the middle.
        gameButton.setOrigin(gameButton.getWidth() / 2, gameButton.getHeight() / 2);
        return gameButton;
    }
}
