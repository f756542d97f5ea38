/*
 * Runs the falling-block puzzle board as a scene2d Group. It holds a rows-by-columns grid of Block
 * actors with row 0 at the bottom, seeds the bottom three rows, and slides the board in from the
 * right. Each swipe follows one chain: swipeBlock swaps two blocks, checkForMatches pops the
 * dragged block's group, and fillBlastBlock pulls survivors down and re-enters checkForMatches
 * with a threshold of four until nothing pops. upliftRow then pushes every row up and recycles the
 * top row as a fresh bottom row. Its callback decides win, loss or re-enabled touch. Score, move
 * and jalley counters are kept in fields that these methods share.
 */
package in.veltafen.popbrick.ui;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.moribitotech.mtx.settings.AppSettings;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.popbrick.Assets.GameScreenAssets;
import in.veltafen.popbrick.content.Constants;
import in.veltafen.popbrick.screens.GameScreen;
import in.veltafen.popbrick.storage.Storage;
import in.veltafen.popbrick.util.ColorUtil;
import in.veltafen.popbrick.util.CustomClickListener;
import in.veltafen.popbrick.util.LevelDefination;
import in.veltafen.popbrick.util.ParticleUtil;
import in.veltafen.popbrick.util.SoundUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class GameGridView  extends Group{
    /**
     * Set once a colored block reaches the second row from the top, and never cleared, so every
     * later upliftRow callback reports a loss unless the level is complete.
     */
    private boolean gridFilled = false;
    private Random random;
    /**
     * Indexed [row][column], with row 0 at the bottom because blocks sit at y = row * blockSize;
     * entries are swapped and rotated in place rather than recreated.
     */
    private Block[][] blocks;
    /**
     * Bag of color ids shared by every non-random getBlockType call, so one shuffled round can
     * span several rows.
     */
    private  ArrayList<Integer> list ;
    private GameScreen gameScreen;
    private Group  gridGroup;
    private Label scoreLabel;
    private Label bestScoreLabel;
    /**
     * Counts only accepted swaps and is compared against the level's move limit in
     * checkForLevelLose.
     */
    private int moveCount;
    private Group particleGroup;
    private int score;
    /**
     * Jalleys collected from the bottom row; together with jalleyCounter it gives how many are on
     * the board, and it is compared with the level's jalley total to decide completion.
     */
    private int jalleyRemoveCounter;
    private int stoneRemoveCounter;
    /**
     * Jalleys still left to place, first from the level layout and then through random refills in
     * setJalley.
     */
    private int jalleyCounter;
    private int stoneCounter;


    public GameGridView(GameScreen gameScreen){
        this.gameScreen = gameScreen;
        random = new Random();
        list = new ArrayList<>();
        // Centers the grid inside the board area: x = xOffSet + (boardWidth -
        // columns*blockSize)/2, and likewise for y, with the size exactly columns by rows blocks.
        setBounds(Constants.getxOffSet()+(Constants.getBordWidth()-Constants.getColumn()*Constants.getBlockSize())*0.5f,Constants.getyOffSet()+(Constants.getBordHeight()-Constants.getRow()*Constants.getBlockSize())*0.5f,Constants.getColumn()*Constants.getBlockSize(),Constants.getRow()*Constants.getBlockSize());
        gridGroup = new Group();
        initializeGrid(gridGroup);
    }

    /**
     * Builds the actors in drawing order: the background first, then the top line, then the
     * blocks, so the blocks draw over both. Counters are read before setType runs because
     * level-placed jalleys decrement jalleyCounter.
     */
    private void initializeGrid(Group g) {
        drawFakeBackGround();
        drawTopReachedLine();
        if(gameScreen.getLevelDefination().isJalleyEnabled()) {
            jalleyCounter = gameScreen.getLevelDefination().getJalleyCount();

        }
        if (gameScreen.getLevelDefination().isStoneEnable()) {
            stoneCounter = gameScreen.getLevelDefination().getStoneCount();
        }

        blocks = new Block[Constants.getRow()][Constants.getColumn()];
        for(int rowCount = 0 ; rowCount < Constants.getRow() ; rowCount ++ ){
            for(int columnCount = 0 ; columnCount < Constants.getColumn() ;columnCount ++) {
                // Only the bottom three rows start with colored blocks; every other cell gets type
                // 0 and stays an empty placeholder until blocks shift into it.
                if (rowCount == 0 || rowCount == 1 || rowCount == 2) {
                    Block b  = new Block(getBlockType(false,gameScreen.getLevelDefination().isInitialBlockTypeRandom(),rowCount,columnCount));
                    addActor(b);
                    b.setBounds(columnCount * Constants.getBlockSize(),rowCount*Constants.getBlockSize(),Constants.getBlockSize(),Constants.getBlockSize());
                     blocks[rowCount][columnCount] = b;
                    // Level-defined overrides (blocked, jalley, stone) are applied after the block
                    // is placed, so they also apply to the empty upper cells.
                    setType(b,rowCount,columnCount);
                } else {
                    Block b = new Block(0);
                    addActor(b);
                    b.setBounds(columnCount*Constants.getBlockSize(),rowCount*Constants.getBlockSize(),Constants.getBlockSize(),Constants.getBlockSize());
                    blocks[rowCount][columnCount] = b;
                    setType(b,rowCount,columnCount);
                }
            }
        }
        // The score labels are created after the blocks because their placement reads the position
        // of a block in the top-right column.
        startAnimation(1f);
       initilizeScoreLabel();

    }

    /**
     * Both labels go on the screen's main group, outside this moving grid, so they stay still
     * while the board slides in or shakes.
     */
    private void initilizeScoreLabel(){
        scoreLabel = new Label("Score \n 0", CommonAssets.popUp48);
        scoreLabel.setBounds(AppSettings.SCREEN_W-(blocks[0][Constants.getColumn()-1].getX()/2),AppSettings.SCREEN_H*0.9f, AppSettings.SCREEN_W*0.5f,AppSettings.SCREEN_H*0.1f);
        scoreLabel.setAlignment(Align.center);
        scoreLabel.toFront();

        gameScreen.getMainGroup().addActor(scoreLabel);

        bestScoreLabel = new Label("0", CommonAssets.popUp48);
        bestScoreLabel.setBounds(AppSettings.SCREEN_W*0.9f,AppSettings.SCREEN_H*0.8f, AppSettings.SCREEN_W*0.5f,AppSettings.SCREEN_H*0.1f);
        bestScoreLabel.setAlignment(Align.center);
        bestScoreLabel.toFront();
        // The best-score label is turned 90 degrees and, for the three stored modes, shows the
        // saved best for that mode.
        bestScoreLabel.addAction(Actions.rotateBy(90));

        gameScreen.getMainGroup().addActor(bestScoreLabel);
        if(gameScreen.getLevel() == Constants.ARACDE_LEVEL){
            bestScoreLabel.setText("Best \n"+ Storage.getInstance().getInteger(Constants.ARCADE,0));
            // x1 is the grid's right edge in screen coordinates, and the label is centered in the
            // strip to its right. Example: with SCREEN_W 1280 and x1 980, remainingWidth is 150
            // and the x position is 980 + 150 - 76.8 = 1053.2.
            float x1 = Constants.getxOffSet()+(Constants.getBordWidth()-Constants.getColumn()*Constants.getBlockSize())*0.5f+Constants.getColumn()*Constants.getBlockSize();
            float remainingWidth = (AppSettings.SCREEN_W-x1)/2;
            float xOffset = x1+remainingWidth-(AppSettings.SCREEN_W*0.12f/2);
            bestScoreLabel.setBounds(xOffset,AppSettings.SCREEN_H*0.7f, AppSettings.SCREEN_W*0.12f,AppSettings.SCREEN_H*0.1f);
        }else if(gameScreen.getLevel() == Constants.HARD_LEVEL){
            bestScoreLabel.setText("Best \n"+ Storage.getInstance().getInteger(Constants.HARD,0));
            float x1 = Constants.getxOffSet()+(Constants.getBordWidth()-Constants.getColumn()*Constants.getBlockSize())*0.5f+Constants.getColumn()*Constants.getBlockSize();
            float remainingWidth = (AppSettings.SCREEN_W-x1)/2;
            float xOffset = x1+remainingWidth-(AppSettings.SCREEN_W*0.12f/2);
            bestScoreLabel.setBounds(xOffset,AppSettings.SCREEN_H*0.7f, AppSettings.SCREEN_W*0.12f,AppSettings.SCREEN_H*0.1f);
        }else if(gameScreen.getLevel() == Constants.INSANE_LEVEL){
            bestScoreLabel.setText("Best \n"+ Storage.getInstance().getInteger(Constants.INSANE,0));
            float x1 = Constants.getxOffSet()+(Constants.getBordWidth()-Constants.getColumn()*Constants.getBlockSize())*0.5f+Constants.getColumn()*Constants.getBlockSize();
            float remainingWidth = (AppSettings.SCREEN_W-x1)/2;
            float xOffset = x1+remainingWidth-(AppSettings.SCREEN_W*0.12f/2);
            bestScoreLabel.setBounds(xOffset,AppSettings.SCREEN_H*0.7f, AppSettings.SCREEN_W*0.12f,AppSettings.SCREEN_H*0.1f);
        }
        onUpdateScore(score);
    }
    /**
     * Called on every blasted block, so gameScreen always holds the live score; the label's bounds
     * are set again each time because the text width changes.
     */
    private void onUpdateScore(int score){
        gameScreen.setScore(score);
        scoreLabel.setText("Score \n"+score);
        scoreLabel.setAlignment(Align.center);
        float x1 = Constants.getxOffSet()+(Constants.getBordWidth()-Constants.getColumn()*Constants.getBlockSize())*0.5f+Constants.getColumn()*Constants.getBlockSize();
        float remainingWidth = (AppSettings.SCREEN_W-x1)/2;
        float xOffset = x1+remainingWidth-(AppSettings.SCREEN_W*0.15f/2);
        scoreLabel.setBounds(xOffset,AppSettings.SCREEN_H*0.85f, AppSettings.SCREEN_W*0.15f,AppSettings.SCREEN_H*0.1f);
    }

    private void drawTopReachedLine(){
        // Drawn along the lower edge of the top row, marking the height that ends the game.
        Image topLine = new Image(GameScreenAssets.getTop_Line());
        topLine.setBounds(0, (Constants.getRow()-1)*Constants.getBlockSize(),Constants.getColumn()*Constants.getBlockSize(),AppSettings.SCREEN_H*0.01f);
        topLine.toFront();
        addActor(topLine);
    }

    private void drawFakeBackGround(){
        Image fakeBackGround = new Image(GameScreenAssets.getBackGround_Peace());
        // Made taller than the screen by a tenth, so the background still covers the area while
        // blocks drop in from above it.
        fakeBackGround.setBounds(0,0,Constants.getColumn()*Constants.getBlockSize(),AppSettings.SCREEN_H+AppSettings.SCREEN_H*0.1f);
        addActor(fakeBackGround);
    }



    /**
     * Applies a level layout override when one exists for the cell. A stone with no count set gets
     * a random count of 3, 4 or 5.
     */
    private void setType(Block b, int rowCount, int columnCount) {
        LevelDefination.BlockInfo blockInfo = gameScreen.getLevelDefination().getBlockInfo(rowCount, columnCount);
        if(blockInfo != null){
            if(blockInfo.getType() == Constants.BLOCKED ){
                b.setBlocked();
            }else if(gameScreen.getLevelDefination().isJalleyEnabled() && blockInfo.getType() == Constants.JALLEY){
                setJalley(true,b);
            }else if(gameScreen.getLevelDefination().isStoneEnable() && blockInfo.getType() == Constants.STONE){
                b.setCounterStone(blockInfo.getCount()>0?blockInfo.getCount():random.nextInt(3)+3);
            }
        }

    }

    /**
     * Reads the resting position before setX moves the grid off to the right, so the action slides
     * the grid back in from the screen edge; swapping these two lines would leave it off-screen.
     */
    private void startAnimation(float duration) {
      addAction(Actions.moveTo(getX(),getY(),duration, Interpolation.pow5Out));
      setX(AppSettings.SCREEN_W);
    }


    /**
     * Chooses a color id from 1 to n, where n is the level's color count capped at 4. A pattern
     * color greater than 0 wins when fromPattern is set. Otherwise the shuffled bag hands out each
     * color once per round, or a uniform random pick is made. With n below 1 the bag stays empty
     * and remove fails, and nextInt also throws.
     */
    private int getBlockType(boolean fromPattern,boolean israndom,int rowCount,int columnCount) {
        int blkcolorCount = 4;
        if(gameScreen.getLevelDefination().getColorCount() <= 4){
            blkcolorCount = gameScreen.getLevelDefination().getColorCount();
        }
        if(fromPattern) {
            LevelDefination.BlockInfo blockInfo = gameScreen.getLevelDefination().getBlockInfo(rowCount, columnCount);
            if (blockInfo != null && blockInfo.getColor() > 0) {
                return blockInfo.getColor();
            }
        }
        if(!israndom) {
            // Hand out every color once in shuffled order before refilling
            if (list.size() == 0) {
                for (int k = 1; k <= blkcolorCount; k++) {
                    list.add(k);
                }
                Collections.shuffle(list);
            }
            return list.remove(list.size() - 1);
        }else{
            return random.nextInt(blkcolorCount)+1;
        }
    }

    /**
     * Touch stays disabled until the upliftRow callback runs. Row and column taken from the
     * block's current position are named new, and those from newX/newY are named old. A swap is
     * accepted only when a neighbor of the new cell matches the block's color, or a neighbor of
     * the old cell matches the color of the block in the new cell, and when neither block is a
     * jalley or counter stone.
     */
    public boolean swipeBlock(Block block, float newX, float newY) {
        CustomClickListener.touchDisable();
        boolean status = false;
        int newRow = (int) (block.getY()/ Constants.getBlockSize());
        int newColumn = (int) (block.getX()/ Constants.getBlockSize());
        int oldRow = (int) (newY/ Constants.getBlockSize());
        int oldColumn = (int) (newX/ Constants.getBlockSize());

        if(newRow < Constants.getRow() && newRow>=0 && newColumn < Constants.getColumn() && newColumn >=0 && oldRow < Constants.getRow() && oldRow>=0 && oldColumn < Constants.getColumn() && oldColumn >=0) {
            // This action ends by calling checkForMatches on the dragged block, so accepted and
            // refused swipes both run the full match, fill and uplift chain.
            Action action = Actions.moveTo(newX, newY, 0.05f, Interpolation.pow5Out);
            action = Actions.sequence(action, new Action() {
                @Override
                public boolean act(float delta) {
                    checkForMatches(block,1);
                    return true;
                }
            });
            if (checkNearestColorToSwipe(block.getColorType(), newRow, newColumn) || checkNearestColorToSwipe(blocks[newRow][newColumn].getColorType(), oldRow, oldColumn)) {
                if (!(block.getBlockType() == Constants.BlockType.JALLEY || blocks[newRow][newColumn].getBlockType() == Constants.BlockType.JALLEY || block.getBlockType() == Constants.BlockType.CONUTER_STONE || blocks[newRow][newColumn].getBlockType() == Constants.BlockType.CONUTER_STONE )) {
                    // The dragged block takes the new cell in the array and keeps its current
                    // position. The displaced block is animated to newX/newY and brought to front
                    // so it draws over its neighbors while moving.
                    blocks[oldRow][oldColumn] = blocks[newRow][newColumn];
                    blocks[newRow][newColumn] = block;
                    blocks[oldRow][oldColumn].toFront();
                    blocks[oldRow][oldColumn].addAction(action);
                    status = true;
                    moveCount++;
                }else{
                    // On a refused swipe the dragged block itself is sent back to newX/newY.
                    block.addAction(action);
                }
            } else {
                block.addAction(action);
            }
        }
        return  status;
    }

    /**
     * With a block and threshold 1, the dragged block's whole group pops, since any group counts
     * at least one. Cascades pass null and 4, so only groups of four or more pop. The chain
     * repeats until a pass blasts nothing and then ends in exactly one upliftRow.
     */
    private void checkForMatches(Block block,int blockMatchCount) {

       ArrayList<Integer> arrayList = matchColor(block,blockMatchCount);
       System.out.println("Match Color Count : "+ arrayList.size());
       boolean isBlast =  blastBlocks(arrayList);
        System.out.println("is Blast Status "+isBlast+" "+arrayList);
       if(isBlast){
           SoundUtils.getInstance().tapSound();
           fillBlastBlock(new Action() {
               @Override
               public boolean act(float delta) {
                   checkForMatches(null, 4);
                   return true;
               }
           });
       }else{
           upliftRow();
       }
    }

    /**
     * Only the first block's move carries the callback, so win, lose or touch-enable runs once,
     * after all blocks have been given their shift.
     */
    private void upliftRow() {
        Action callBackAction  = new Action() {
            @Override
            public boolean act(float delta) {
                if(checkForLevelCompletion()){
                    gameComplete(true);
                }else if (checkForLevelLose() || gridFilled) {
                    gameComplete(false);
                }else {

                    CustomClickListener.touchEnable();
                }
                return true;
            }
        };

        // A colored block in the second row from the top ends the game immediately, once however
        // many columns reach it, unless the level is complete: the callback then wins. Otherwise
        // gridFilled forces a loss in the callback.
        for(int k = 0 ; k < Constants.getColumn() ;k++){
            if (!blocks[Constants.getRow()-2][k].getColorType().equals(Constants.BlockColorType.BLACK)){
                    CustomClickListener.touchDisable();
                    gridFilled = true;
            }
        }
        if (gridFilled && !checkForLevelCompletion()) {
            gameScreen.gameEnd();
        }

        // Each colored column in the third row from the top triggers its own warning sound.
        for(int k = 0 ; k < Constants.getColumn() ;k++){
            if (!blocks[Constants.getRow()-3][k].getColorType().equals(Constants.BlockColorType.BLACK)){
                SoundUtils.getInstance().alertSound();
            }
        }

        // The top row is recycled as the new bottom row
        Block[] temp =  new Block[Constants.getColumn()];
        for(int k = 0 ;k < Constants.getColumn() ; k++) {
            temp[k] =  blocks[Constants.getRow()-1][k];
        }

        for(int k =Constants.getRow()-1;k>0 ;k--){
            for(int colCount = 0 ;colCount < Constants.getColumn() ;colCount++){
                blocks[k][colCount] = blocks[k-1][colCount];
            }
        }
        for(int k = 0 ;k < Constants.getColumn() ; k++) {
            blocks[0][k] =  temp[k];
            blocks[0][k].setY(-(Constants.getyOffSet()+Constants.getBlockSize()));
        }

        for(int k = 0 ;k < Constants.getRow(); k++){
            for(int colCount = 0 ;colCount < Constants.getColumn() ;colCount++){
                if(k==0){
                    blocks[k][colCount].setColorType(ColorUtil.getColorType(getBlockType(false,gameScreen.getLevelDefination().isNewBlockTypeRandom(),k,colCount)));
                }
                Action action = Actions.moveTo(colCount* Constants.getBlockSize(),k* Constants.getBlockSize(),0.1f, Interpolation.pow5Out);
                if(callBackAction != null){
                    action = Actions.sequence(action,Actions.delay(0.1f),callBackAction);
                    callBackAction = null;
                }
                blocks[k][colCount].addAction(action);
            }
        }
    }

    /**
     * Example: with a limit of 20, the 20th accepted swap loses; completion is checked first in
     * the callback, so a last-move win still counts.
     */
    private boolean checkForLevelLose() {
        return gameScreen.getLevelDefination().isIsmovesEnable() && gameScreen.getLevelDefination().getMoveCount() <= moveCount;
    }

    private void gameComplete(boolean b) {
        if(b){
                gameScreen.win();
        }else{
            gameScreen.lose();
        }
    }

    /**
     * Gives each unvisited block (match count 0) a new tempId and flood-fills from it, recording
     * ids whose group size reaches matchNumber. With b set, only b's own group is measured and the
     * method returns after it.
     */
    private ArrayList<Integer> matchColor(Block b,int matchNumber) {
        ArrayList<Integer> groupIds = new ArrayList<>();
        int tempId = 0;
        for(int row = 0 ; row < Constants.getRow() ; row++){
            for(int column = 0 ; column < Constants.getColumn() ; column++){
                Block block = blocks[row][column];
                if(block.getMatchCount()==0 && ( b==null || b.equals(block))){
                    tempId++;
                    int nearestColorMatch = nearestColorMatch(block.getColorType(), row, column, 1,tempId);
                    if(nearestColorMatch>=matchNumber) {
                        groupIds.add(tempId);
                    }
                    if(b != null){
                        return groupIds;
                    }
                }
            }
        }

        return groupIds;
    }

    /**
     * Scores one point for each block whose tempId is in the list and blasts it. Jalleys in the
     * bottom row blast and count as collected without matching. Every cell is reset after it is
     * checked, blasted or not.
     */
    private boolean  blastBlocks(ArrayList<Integer> blocksToBlast){
        boolean isBlasted = false;
        for(int row = 0 ; row < Constants.getRow() ; row++){
            for(int column = 0 ; column < Constants.getColumn() ; column++){
                if(blocksToBlast.contains(blocks[row][column].getTempId())){
                    score++;
                    onUpdateScore(score);
                    blocks[row][column].blast();
                    if(!isBlasted){
                        isBlasted = true;
                    }
                    if(blocks[row][column].getBlockType() == Constants.BlockType.CONUTER_STONE){
                        stoneRemoveCounter++;
                    }

                }else if(row==0 && gameScreen.getLevelDefination().isJalleyEnabled() && blocks[row][column].getBlockType() == Constants.BlockType.JALLEY){
                    blocks[row][column].blast();
                    jalleyRemoveCounter += 1;
                    if(!isBlasted){
                        isBlasted = true;
                    }
                }
                blocks[row][column].reset();
            }
        }
        return  isBlasted;
    }

    /**
     * Recursive flood fill through up, right, down and left neighbors of the same non-black color
     * with match count 0. The current cell's count is set before each recursion to mark it
     * visited. Example: three reds in columns 0 to 2 give counts 2, 3, 3 and return 3. The group
     * is tagged by tempId, and a null color returns the count unchanged.
     */
    private int nearestColorMatch(Constants.BlockColorType colcorType ,int row , int column,int matchCount,int tempId) {
        Constants.Side sides[]  = new Constants.Side[]{Constants.Side.NONE,Constants.Side.NONE,Constants.Side.NONE,Constants.Side.NONE};
        if(colcorType != null) {

            if (row < Constants.getRow() - 1 && row >= 0 && blocks[row + 1][column].getColorType().equals(colcorType) && blocks[row+1][column].getMatchCount()==0 && !(blocks[row+1][column].getColorType().equals(Constants.BlockColorType.BLACK))) {
                    sides[0] = Constants.Side.TOP;
                    matchCount++;
                    blocks[row][column].setMatchCount(matchCount);
                    matchCount = nearestColorMatch(colcorType, row + 1, column,matchCount, tempId);
            }
             if(column < Constants.getColumn()-1 && column>=0 && blocks[row][column+1].getColorType().equals(colcorType) && blocks[row][column+1].getMatchCount()==0 &&  !(blocks[row][column+1].getColorType().equals(Constants.BlockColorType.BLACK))){
                    sides[1] = Constants.Side.RIGHT;
                 matchCount++;
                 blocks[row][column].setMatchCount(matchCount);
                 matchCount = nearestColorMatch(colcorType, row , column+1,matchCount, tempId);
            }
             if(row < Constants.getRow() && row>0 && blocks[row-1][column].getColorType().equals(colcorType) && blocks[row-1][column].getMatchCount()==0 &&  !(blocks[row-1][column].getColorType().equals(Constants.BlockColorType.BLACK))){
                    sides[2] =Constants.Side.BOTTOM;
                 matchCount++;
                 blocks[row][column].setMatchCount(matchCount);
                 matchCount = nearestColorMatch(colcorType, row-1, column,matchCount, tempId);
            }
             if(column < Constants.getColumn() && column>0 && blocks[row][column-1].getColorType().equals(colcorType) && blocks[row][column-1].getMatchCount()==0 &&  !(blocks[row][column-1].getColorType().equals(Constants.BlockColorType.BLACK))){
                    sides[3] =Constants.Side.LEFT ;
                 matchCount++;
                 blocks[row][column].setMatchCount(matchCount);
                 matchCount = nearestColorMatch(colcorType, row, column-1,matchCount, tempId);
            }
            blocks[row][column].setMatchCount(matchCount);
            blocks[row][column].setTempId(tempId);
        }
        return matchCount;
    }

    /**
     * True when any in-bounds orthogonal neighbor of the cell has the given color; black neighbors
     * count too, unlike in the flood fill.
     */
    private boolean checkNearestColorToSwipe(Constants.BlockColorType colorType,int row,int column){
        return ((row < Constants.getRow() -1 && row >= 0 && blocks[row+1][column].getColorType().equals(colorType))||(row < Constants.getRow() && row > 0 && blocks[row-1][column].getColorType().equals(colorType)) ||(column < Constants.getColumn()-1 && column>=0 && blocks[row][column+1].getColorType().equals(colorType))||(column < Constants.getColumn() && column>0 && blocks[row][column-1].getColorType().equals(colorType)));
    }

    /**
     * Created lazily. Later calls bring it to front, so particles draw above the blocks that were
     * added after it.
     */
    public Group getParticleGroup(){
        if(particleGroup == null){
            particleGroup = new Group();
            addActor(particleGroup);
        }else{
            particleGroup.toFront();
        }
        return particleGroup;
    }

    /**
     * The first pass works column by column from the lowest BLAST block and lets swipeColumn
     * handle the rest of the column. The second pass turns each BLAST block into an empty black
     * block parked at SCREEN_H, so it drops in, and animates every moved block. The callback rides
     * on the first moved block, so the cascade continues only if something moves.
     */
    private void fillBlastBlock(Action callbackAction) {
        for(int column = 0 ;column < Constants.getColumn() ;column++){
            for(int row = 0 ;row < Constants.getRow() ;row++){
                if(isNeedToRemove(row,column)){
                    swipeColumn(row,column);
                    break;
                }
            }
        }

        for(int row = 0 ;row < Constants.getRow() ;row++){
            for(int column = 0 ;column < Constants.getColumn() ;column++){
               final Block block = blocks[row][column];
                if(isNeedToRemove(block)){
                    block.setY(AppSettings.SCREEN_H);
                    block.setStatus(Constants.Status.READY);
                    block.setColorType(Constants.BlockColorType.BLACK);
                    // A refilled empty block may be turned into a new jalley here.
                    if(gameScreen.getLevelDefination().isJalleyEnabled()) {
                        setJalley(false, block);
                    }
                }
                if(isMoved(block)) {
                    Action action = Actions.moveTo(column * Constants.getBlockSize(), row * Constants.getBlockSize(), 0.1f, Interpolation.pow5Out);
                    if(callbackAction != null){
                        action = Actions.sequence(action,Actions.delay(0.1f),callbackAction);
                        callbackAction = null;
                    }
                    block.addAction(action);
                    block.setStatus(Constants.Status.NONE);

                }
            }
        }
    }

    /**
     * Level-placed jalleys are always accepted. A refill becomes a jalley with a 1-in-4 chance,
     * only while some remain and fewer than the at-a-time limit are on the board. Example: total
     * 5, counter 3 and removed 1 means 1 is on board, so a limit of 2 allows another.
     */
    private void setJalley(boolean fromLevel,Block block) {
        if(!fromLevel){
            if(jalleyCounter >0 && random.nextBoolean() && random.nextBoolean() && gameScreen.getLevelDefination().getAtATimeJalleyCount()>(gameScreen.getLevelDefination().getJalleyCount()-jalleyCounter-jalleyRemoveCounter)){
                fromLevel = true;
            }else{
                fromLevel = false;
            }
        }
        if(fromLevel) {
            jalleyCounter--;
            block.setJalley();
        }
    }

    // Moves blasted blocks of the column upward by swapping them with the next intact block above
    private int swipeColumn(int row, int column) {
      while (row <Constants.getRow() ){
          Block block  = blocks[row][column];
          if(isNeedToRemove(block)){
              for(int nextRow = row+1;nextRow < Constants.getRow(); nextRow++){
                  if(isReadyToSwipe(nextRow , column)){
                      blocks[row][column] = blocks[nextRow][column];
                      blocks[nextRow][column] = block;
                      blocks[row][column].setStatus(Constants.Status.SHIFTED);
                      break;
                  }
                  if(nextRow >= Constants.getRow()){
                      return nextRow;
                  }
              }
          }
          row++;
      }
      return row;
    }

    private boolean isReadyToSwipe(int row, int column) {
       return isReadyToSwipe(blocks[row][column]);
    }

    private boolean isReadyToSwipe(Block block) {
        return block.getStatus() == Constants.Status.NONE || block.getStatus() == Constants.Status.SKIP_BLAST;
    }

    /**
     * A block is animated when it was shifted down, refilled, or marked SKIP_BLAST; fillBlastBlock
     * then sets it back to NONE.
     */
    private boolean isMoved(Block block) {
        return block.getStatus() == Constants.Status.SHIFTED || block.getStatus() == Constants.Status.READY || block.getStatus() == Constants.Status.SKIP_BLAST;
    }

    private boolean isNeedToRemove(int row, int column) {
        return isNeedToRemove(blocks[row][column]);
    }

    private boolean isNeedToRemove(Block block) {
        return block.getStatus() == Constants.Status.BLAST;
    }

    /**
     * Shakes the whole grid along a small closed square three times, 0.15 s in all. moveY takes
     * moveX's sign, so the four legs cancel and the grid returns to where it was.
     */
    public void invalidMove(final Block block, final float newX, final float newY) {
        float moveX;
        if(random.nextBoolean()){
            moveX = AppSettings.SCREEN_W*0.01f;
        }else{
            moveX = -AppSettings.SCREEN_W*0.01f;
        }
        float moveY;
        if(moveX > 0){
            moveY = AppSettings.SCREEN_H*0.01f;
        }else{
            moveY = -AppSettings.SCREEN_H*0.01f;
        }
        Action  action = Actions.sequence(Actions.moveBy(0,moveY,0.0125f),Actions.moveBy(moveX,0,0.0125f), Actions.moveBy(0,-moveY,0.0125f),Actions.moveBy(-moveX,0,0.0125f));
        action = Actions.repeat(3,action);
        addAction(action);
    }

    /**
     * Needs every jalley collected when jalleys are enabled, and a stone-clear board when stones
     * are enabled. A level with neither goal never completes, so it can end only by loss.
     */
    private boolean checkForLevelCompletion() {
        boolean status = true;
        if(status && gameScreen.getLevelDefination().isJalleyEnabled()){
            if(jalleyRemoveCounter >= gameScreen.getLevelDefination().getJalleyCount()) {
                status = true;
            }else{
                status = false;
            }
        }

        if(status && gameScreen.getLevelDefination().isStoneEnable()){
            status = checkStoneToCompleted();
        }

        if(status){
            gameScreen.getLevelDefination().isScoreToWinEnable();
        }

        if(status){
            if(!(gameScreen.getLevelDefination().isStoneEnable() || gameScreen.getLevelDefination().isJalleyEnabled())){
                status = false;
            }
        }else{
                status = false;
        }


        return status;
    }

    /**
     * Any block on the grid whose type isn't NORMAL, such as a remaining jalley or counter stone,
     * keeps the level incomplete.
     */
    private boolean checkStoneToCompleted() {
        System.out.println("stoneCounter "+stoneCounter+" stoneRemoveCounter "+stoneRemoveCounter);
        boolean status = true;
        for(int row = 0 ;row < Constants.getRow(); row++){
            for(int column = 0 ;column < Constants.getColumn() ; column++){
                final Block block = blocks[row][column];
                if(block.getBlockType() != Constants.BlockType.NORMAL){
                    status = false;
                    return status;
                }
            }
        }
        return status;
    }

    /**
     * Removes each block in row-major order with a 0.018 s stagger and spawns a burst in its color
     * at its center. Example: 80 blocks put the last removal at 0.1 + 80 * 0.018 = 1.54 s, and the
     * callback runs at 3.54 s.
     */
    public void gameEndAnimation(Action callBackAction) {
       float delay = 0.1f;

        for(int row = 0 ;row < Constants.getRow(); row++){
            for(int column = 0 ;column < Constants.getColumn() ; column++){
                final Block block = blocks[row][column];
                delay+=0.018f;
                addAction(Actions.sequence(Actions.delay(delay), new Action() {
                    @Override
                    public boolean act(float delta) {
                        removeActor(block);
                        ParticleUtil.blockBlast(getParticleGroup(),block.getX() +block.getWidth() * 0.5f, block.getY() + block.getHeight() * 0.5f,block.getColorType());
                        return true;
                    }
                }));
            }
        }
        if(callBackAction != null){
            addAction(Actions.sequence(Actions.delay(2f+delay),callBackAction));
        }
    }

    /**
     * Counts one point for each block blasted in this game.
     */
    public int getScore() {
        return score;
    }
}
