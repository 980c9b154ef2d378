/*
 * Shows a modal overlay listing every entry of PlayingData.phaseMap as a numbered row, the main
 * player's current phase in a box below, and each player's avatar beside the row of the phase that
 * player is on. Construction runs the init steps in a fixed order. Data comes first so the
 * countdown label has a value, then the dialog whose height the row positions derive from, then
 * the rows and avatars that read those positions. The per-frame act ticks a countdown that reveals
 * the play button, and tapping it runs the onClose callback and fades the overlay out. The static
 * prePhasesOfPlayer carries each player's phase from one showing to the next so avatars can slide
 * between rows.
 */
package com.game.classes.playinggroups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;
import com.game.Config;
import com.game.Events;
import com.game.Phase10;
import com.game.classes.BaseHandler;
import com.game.classes.PhaseSet;
import com.game.classes.Player;
import com.game.classes.PlayingData;
import com.game.data.GameData;

import core.classes.ActorBackgroundOpacity;
import core.classes.GUI;
import core.classes.Util;

import java.util.ArrayList;
import java.util.Arrays;

public class GroupPlayingPhase extends Group {
    Image btnClose,imgTitle,dialog;
    Group groupContainer,btnContinue;
    Label lblTimeCountDown;
    /**
     * Seconds left shown in the label; starts at Config.PLAYINGPHASE_COUNTDOWN_TIME and each tick
     * in act lowers it by one until it reaches 1.
     */
    Integer countdown;
    /**
     * Time in seconds gathered since the last countdown tick; set back to 0 after each tick.
     */
    float countDownTimeDelta;
    ArrayList<Label> listPhaseLabel;
    ArrayList<Vector2> listPhasePosition;
    boolean isNewGame = false;
    /**
     * Static, so it outlives each overlay: holds every player's phase as of the last time avatars
     * were placed, and gives the start row for the slide animation on the next showing.
     */
    static Integer[] prePhasesOfPlayer;
    Runnable onClose,onClickReset;

    public GroupPlayingPhase(){
        this(false);
    }

    /**
     * Passing true clears the stored previous phases, so avatars appear directly on their rows
     * with no slide.
     */
    public GroupPlayingPhase(boolean isNewGame){
        this.isNewGame=isNewGame;
        init();
    }

    public void init(){
        initData();
        initElements();
        initPhasesPosition();
        initPhases();
        initPlayersPosition();
    }

    public void initData(){
        countdown = Config.PLAYINGPHASE_COUNTDOWN_TIME;
        countDownTimeDelta = 0;
        // Both callbacks start as no-ops so close can run onClose even if
        // initOnCompletePlayingPhase was never called.
        onClose = new Runnable() {
            @Override
            public void run() {

            }
        };
        onClickReset = new Runnable() {
            @Override
            public void run() {

            }
        };

        if (isNewGame==true){
            prePhasesOfPlayer=null;
        }
    }

    /**
     * Sets the callback that close runs before the fade-out; if it is not set before the play
     * button is tapped, the no-op from initData runs instead.
     */
    public void initOnCompletePlayingPhase(Runnable onClose){
        this.onClose=onClose;
    }

    public void initOnClickReset(Runnable runnable){
        onClickReset= runnable;
    }

    public void initElements(){
        ActorBackgroundOpacity background = new ActorBackgroundOpacity(Config.WIDTH,Config.HEIGHT,new Color(0f,0f,0f,0.6f));
        background.setPosition(Config.CENTER.x,Config.CENTER.y,Align.center);
        addActor(background);

        groupContainer = new Group();
        groupContainer.setPosition(Config.CENTER.x,Config.CENTER.y,Align.center);
        addActor(groupContainer);

        dialog = GUI.createImage(Assets.dialogLong);
        groupContainer.addActor(dialog);

        imgTitle = GUI.createImage(Assets.common.findRegion("dialogtitle"));
        imgTitle.setPosition(0,dialog.getHeight()/2-90,Align.center);
        groupContainer.addActor(imgTitle);

        String title = Util.getTextLocale("playingPhaseTitle");
        Label lblTitle = GUI.createLabel(Assets.font,title,Config.COLOR_WHITE,0.45f);
        lblTitle.setAlignment(Align.top);
        lblTitle.setPosition(10,dialog.getHeight()/2-70,Align.top);
        groupContainer.addActor(lblTitle);

        btnClose = GUI.createImage(Assets.common.findRegion("btnClose"));
        btnClose.setPosition(dialog.getWidth()/2,dialog.getHeight()/2, Align.topRight);
        // The close button, which sends the game to the home screen, appears only when the daily
        // reward has been claimed today.
        btnClose.setVisible(GameData.getInstance().dailyRewardData.isClaimRewardToday);
        groupContainer.addActor(btnClose);

        Events.touch(btnClose, new RunnableAction(){
            @Override
            public void run() {
                Phase10.getInstance().goHomeScreen();
            }
        });

        lblTimeCountDown = GUI.createLabel(Assets.font,"",Color.PINK,0.45f);
        lblTimeCountDown.setAlignment(Align.bottom);
        lblTimeCountDown.setPosition(0,-dialog.getHeight()/2+42,Align.bottom);
        lblTimeCountDown.setVisible(true);
        // Fills the text now so the first frame shows the starting count before act has ticked.
        updateCountDownLabel();
        groupContainer.addActor(lblTimeCountDown);

        //current phase
        Group groupCurrentPhaseBox = new Group();
        groupCurrentPhaseBox.setPosition(0,-dialog.getHeight()/2-100,Align.center);
        groupContainer.addActor(groupCurrentPhaseBox);

        Image imgCurentBox =GUI.createImage(Assets.play.findRegion("currentphasebox"));
        imgCurentBox.setPosition(0,0,Align.center);
        groupCurrentPhaseBox.addActor(imgCurentBox);

        // Player phases are 1-based while phaseMap is 0-based, so a player on phase 3 shows
        // phaseMap[2].
        Integer[][] currentPhase = PlayingData.phaseMap[PlayingData.currentPhaseOfPlayers[PlayingData.mainPlayerIndex]-1];
        String textFullPhase = getFullPhasesName(currentPhase);
        Label lblCurrentPhase = GUI.createLabel(Assets.font, textFullPhase.toUpperCase(), Config.COLOR_BLUE_DARK,0.5f);

        groupCurrentPhaseBox.addActor(lblCurrentPhase);


        btnContinue = GUI.createButton(Assets.common.findRegion("btnGreenlarge"), Util.getTextLocale("btnPlay"),Config.BTN_SIZE.x,Config.BTN_SIZE.y,Assets.font,0.4f);
        btnContinue.setPosition(0,-dialog.getHeight()/2,Align.bottom);
        // Shown by onCompleteCountDown, once the countdown has run out.
        btnContinue.setVisible(false);
        groupContainer.addActor(btnContinue);

        Events.touch(btnContinue, new RunnableAction(){
            @Override
            public void run() {
                close();
            }
        });
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Each 1.2 seconds of gathered time counts as one tick. With a start of 3 the label reads
        // 3, then 2 after 1.2 s and 1 after 2.4 s; at 3.6 s the label hides and the play button
        // shows, and every later tick calls onCompleteCountDown again.
        countDownTimeDelta += delta;
        if (countDownTimeDelta>=1.2){
            if (countdown>1){
                countdown = countdown - 1;
                updateCountDownLabel();
            }
            else{
                onCompleteCountDown();
            }
            // Set back to 0 rather than lowered by 1.2, so any time past the tick is dropped.
            countDownTimeDelta=0;
        }
    }

    public void initPhases(){
        listPhaseLabel = new ArrayList<>();
        // Rows are placed with listPhasePosition, which initPhasesPosition must have filled; it
        // holds ten entries, so a phaseMap longer than ten would throw IndexOutOfBoundsException
        // at get(i).
        int phasesLeng = PlayingData.phaseMap.length;
        for (int i=0;i<phasesLeng;i++){
            Integer[][] phase = PlayingData.phaseMap[i];
            // Row text is the 1-based number, a dot, then the joined set names, which themselves
            // begin with a space.
            String indexPhaseName = String.format("%d.%s",i+1,getFullPhasesName(phase));
            Image row = GUI.createImage(Assets.play.findRegion("phaseRow"));
            row.setPosition(0,listPhasePosition.get(i).y,Align.center);

            Label label = GUI.createLabel(Assets.font,indexPhaseName,Config.COLOR_BLUE_DARK,0.35f);
            label.setAlignment(Align.left);
            label.setPosition(listPhasePosition.get(i).x,listPhasePosition.get(i).y,Align.left);

            groupContainer.addActor(row);
            groupContainer.addActor(label);
        }
    }

    /**
     * Joins the names of a phase's sets, each set passed to PhaseSet.getName by its first two
     * numbers. The first name is preceded by a space because phaseName starts empty: sets named A
     * and B give " A + B", and an empty phase gives an empty string.
     */
    public String getFullPhasesName(Integer[][] phase){
        int indexPhaseLeng = phase.length;
        String phaseName = "";
        for(int j=0;j<indexPhaseLeng;j++){
            String phaseSetName = PhaseSet.getName(phase[j][0],phase[j][1]);
            if (j==0){
                phaseName = String.format("%s %s",phaseName,phaseSetName);
            }
            else{
                phaseName = String.format("%s + %s",phaseName,phaseSetName);
            }
        }
        return phaseName;
    }

    public void initPhasesPosition(){
        // Rows start 200 units below the dialog's top edge, measured from the container centre,
        // and step down 65 each: row 1 at fromY, row 4 at fromY-195. The x of -35 is the left edge
        // for the row labels.
        float fromY = dialog.getHeight()/2-200;
        listPhasePosition = new ArrayList<>();
        for(int i=0;i<10;i++){
            listPhasePosition.add(new Vector2(-35,fromY-(65*i)));
        }
    }

    /**
     * Places one avatar group per entry of BaseHandler.players; currentPhaseOfPlayers must have at
     * least as many entries, each a 1-based phase from 1 to 10.
     */
    public void initPlayersPosition(){

        Integer[] currentPhaseOfPlayers = PlayingData.currentPhaseOfPlayers;
        Player[] players = BaseHandler.players;

        // Columns start 65 in from the dialog's left edge and are 55 apart, so the player at index
        // 2 sits at -width/2+175.
        float fromX = -dialog.getWidth()/2+65;
        for(int i=0;i<players.length;i++){
            Player player = players[i];
            Integer phaseIndex = currentPhaseOfPlayers[i];
            Vector2 phasePosition = listPhasePosition.get(phaseIndex-1);
            float x = fromX+(i*55);
            float y = phasePosition.y;
            Group groupPlayer = new Group();
            groupContainer.addActor(groupPlayer);
            // With no stored phases, or when the player count changed since they were stored, the
            // avatar is put straight on its row. Otherwise it starts on its previous row and,
            // after a 1 s pause, slides to the current one over 0.5 s.
            if (prePhasesOfPlayer==null || prePhasesOfPlayer.length!=currentPhaseOfPlayers.length){
                groupPlayer.setPosition(x,y,Align.center);
            }
            else{
                Integer prePhaseIndex = prePhasesOfPlayer[i];
                Vector2 prePhasePosition = listPhasePosition.get(prePhaseIndex-1);
                groupPlayer.setPosition(x,prePhasePosition.y,Align.center);

                groupPlayer.addAction(Actions.sequence(
                        Actions.delay(1f),
                        Actions.moveTo(x,y,0.5f, Interpolation.exp5)));
            }

            Image frame = GUI.createImage(Assets.frame.findRegion(player.frame));
            frame.setSize(49.5f,49.5f);
            frame.setPosition(0,0,Align.center);
            groupPlayer.addActor(frame);

            Image avatar = GUI.createImage(Assets.avatar.findRegion(player.avatar));
            avatar.setSize(40.5f,40.5f);
            avatar.setPosition(0,0,Align.center);
            groupPlayer.addActor(avatar);
        }

        // Stores a copy, not the array itself, so later changes to
        // PlayingData.currentPhaseOfPlayers do not alter the start rows of the next showing.
        prePhasesOfPlayer = Arrays.copyOf(currentPhaseOfPlayers,currentPhaseOfPlayers.length);
    }

    public void updateCountDownLabel(){
        // The localized text is a format string whose placeholder takes the count.
        String textCountDown = String.format(Util.getTextLocale("playingPhaseCountDown"),countdown.toString());
        lblTimeCountDown.setText(textCountDown);
    }

    public void onCompleteCountDown(){
        lblTimeCountDown.setVisible(false);
        btnContinue.setVisible(true);
    }

    public void close(){
        // The callback runs at once, before the 0.15 s shrink-and-fade; the overlay removes itself
        // from its parent only after the animation ends.
        onClose.run();
        // A centred origin makes the 0.95 scale shrink toward the middle rather than the
        // lower-left corner.
        groupContainer.setOrigin(Align.center);
        groupContainer.addAction(Actions.sequence(
                Actions.parallel(
                        Actions.scaleTo(0.95f,0.95f,0.15f),
                        Actions.alpha(0,0.15f)
                ),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        remove();
                    }
                })
            )
        );
    }
}
