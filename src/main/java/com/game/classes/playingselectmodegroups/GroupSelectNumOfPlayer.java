/*
 * Lets the player pick 2, 3 or 4 players from a row of three touchable images, each with an
 * ellipse pair beneath it. init builds the groups and shows the blue ellipse under the option
 * matching PlayingData.numOfPlayer. Touching a group stores the new count in PlayingData, sends an
 * analytics event and calls toggleSelectNumOfPlayers to move the highlight.
 */
package com.game.classes.playingselectmodegroups;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;
import com.game.Events;
import com.game.classes.PlayingData;
import com.game.screens.SelectNumOfPlayerScreen;

import core.classes.GUI;
import core.sdk.platform.PlatformProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GroupSelectNumOfPlayer extends Group {

    List<Integer> numOfPlayers;

    List<Group> groupNumOfPlayers;

    Integer currentSelected = 0;

    /**
     * Loop count for init; numOfPlayers must hold at least this many entries.
     */
    Integer numOfPlayersSizeSelect = 3;

    SelectNumOfPlayerScreen screen;

    public GroupSelectNumOfPlayer(SelectNumOfPlayerScreen screen){
        this.numOfPlayers = new ArrayList<>(Arrays.asList(2,3,4));
        this.screen = screen;
        init();
    }

    public void init(){
        this.setPosition(0,0, Align.center);
        groupNumOfPlayers = new ArrayList<>();
        for (int i = 0; i < this.numOfPlayersSizeSelect; i++){
            Group group = new Group();
            this.addActor(group);
            // Indices 0, 1 and 2 give x offsets of -175, 0 and 175, centring the middle option.
            group.setPosition((i - 1) * 175, -10,  Align.center);
            boolean isSelected = this.numOfPlayers.get(i) == PlayingData.numOfPlayer;
            {

                // Add order matters: the number image is child 0, the white ellipse child 1 and
                // the blue ellipse child 2, which toggleSelectNumOfPlayers reads by index.
                group.addActor(GUI.createImage(Assets.selectMode.findRegion(this.numOfPlayers.get(i).toString())));

                final Image whiteEllipse = GUI.createImage(Assets.selectMode.findRegion("whiteellipse"));
                whiteEllipse.setPosition(-15,-70);
                group.addActor(whiteEllipse);

                final Image blueEllipse = GUI.createImage(Assets.selectMode.findRegion("blueellipse"));
                blueEllipse.setPosition(-10,-68);
                group.addActor(blueEllipse);

                if (isSelected) {
                    blueEllipse.setVisible(true);
                }
                else
                {
                    blueEllipse.setVisible(false);
                }
            }

            final int index = i;
            Events.touchWithoutAnimation(group, new RunnableAction() {
                @Override
                public void run() {
                    PlayingData.setNumOfPlayer(numOfPlayers.get(index));
                    // The event name appends the count, e.g. "select_numofplayer_3" for the middle
                    // option.
                    PlatformProxy.getInstance().analyticsController.trackCustomEvent("select_numofplayer_" + String.valueOf(numOfPlayers.get(index)));
                    toggleSelectNumOfPlayers(index);
                }
            });
            groupNumOfPlayers.add(group);
        }
    }

    /**
     * Makes only the group at index show its blue ellipse; an out-of-range index hides them all.
     */
    public void toggleSelectNumOfPlayers(int index){
        for(int i = 0; i < groupNumOfPlayers.size(); i++){
            // child 2 is the blue selection ellipse
            Image isSelectedImage = (Image)groupNumOfPlayers.get(i).getChild(2);
            if(i == index){
                isSelectedImage.setVisible(true);
            }else{
                isSelectedImage.setVisible(false);
            }
        }
    }
}
