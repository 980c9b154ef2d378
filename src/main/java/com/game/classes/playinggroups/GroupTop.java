/*
 * Builds the top overlay of the playing screen: a coin icon with the current bet amount at the
 * top-left, and a settings button on the right edge that asks the PlayingScreen to open the
 * settings panel. The constructor stores the screen and then calls init, which creates the
 * container before the two helpers because both add their actors to it.
 */
package com.game.classes.playinggroups;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;
import com.game.Config;
import com.game.Events;
import com.game.classes.PlayingData;
import com.game.screens.PlayingScreen;

import core.classes.GUI;
import core.classes.Util;

public class GroupTop extends Group{
    public PlayingScreen screen;

    public Group container;
    public Group groupGameInfo;
    public Image btnSetting;

    public Image imgBgGameInfo;
    public Image imgCoin;
    public Label labelCoin;
    public Label labelNoMode;
    public Label labelTime;
    public Group groupTimeCountdown;
    public Image imgClock;

    public GroupTop(PlayingScreen screen){
        this.screen = screen;
        init();
    }

    public void init(){
        container = new Group();
        container.setPosition(0, 0);
        this.addActor(container);

        initGroupGameInfo();
        initSetting();
    }

    public void initGroupGameInfo(){

        groupGameInfo = new Group();
        // Left-aligned 20 in from the left edge and half an icon height plus 20 below the top. Its
        // children are placed at y = 0, so the coin and the amount share one row.
        groupGameInfo.setPosition(20, Config.HEIGHT - Config.BTN_ICON_SIZE.y/2f - 20, Align.left);
        groupGameInfo.setVisible(true);

        // Coin
        imgCoin = GUI.createImage(Assets.common.findRegion("coin"), 35, 35);
        imgCoin.setPosition(35, 0, Align.center);
        groupGameInfo.addActor(imgCoin);

        // The bet is read once when the bar is built. With left alignment, the text grows
        // rightward from x = 65, clear of the 35-wide coin whose right edge is at 52.5.
        labelCoin = GUI.createLabel(Assets.font, Util.convertMoneyToShortString(PlayingData.betMoney), Config.COLOR_YELLOW, 0.5f);
        labelCoin.setPosition(65, 0, Align.left);
        labelCoin.setAlignment(Align.left);
        groupGameInfo.addActor(labelCoin);
        container.addActor(groupGameInfo);
    }

    public void initSetting(){
        btnSetting = GUI.createImage(Assets.common.findRegion("btnSetting"), 0.7f);
        // Right-aligned 10 in from the right edge and 80 above the vertical center of the screen.
        btnSetting.setPosition(Config.WIDTH - 10, Config.CENTER.y + 80, Align.right);
        container.addActor(btnSetting);
        Events.touch(btnSetting, new RunnableAction() {
            @Override
            public void run() {
                screen.fireOpenGroupSettingsEvent();
            }
        });
    }

}
