/*
 * A quit-confirmation dialog for the playing screen that shows a warning, the amount quitting
 * costs, and Quit and Continue buttons. Quit takes `money` out of the user's wallet and then asks
 * the screen to fire its quit event. Continue hides the dialog, and the hide callback clears the
 * pause flag so play resumes. The label text and the charged `money` are separate values: the
 * label is built from the bet, while `money` starts at 0 and only changes when assigned from
 * outside.
 */
package com.game.classes.playinggroups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;
import com.game.Config;
import com.game.Events;
import com.game.classes.PlayingData;
import com.game.classes.commongroups.GroupDialog;
import com.game.data.GameData;
import com.game.screens.PlayingScreen;

import core.classes.GUI;
import core.classes.Util;

public class GroupBackToMenu extends GroupDialog {
    public PlayingScreen screen;
    public Group btnQuit, btnContinue;
    public Label labelMoney;

    public double money;

    public GroupBackToMenu(PlayingScreen playingScreen) {
        super();
        this.screen = playingScreen;

        this.money = 0;

        initContent();
        initListeners();
    }

    public void initContent() {
        labelTitle.setText(Util.getTextLocale("back"));

        Label label = GUI.createLabel(Assets.font, Util.locale.get("quitAlert"), Color.PINK, 0.5f);
        label.setPosition(0, 75, Align.center);
        container.addActor(label);

        // The text is formed once, at construction, from twice the current bet. For example, a bet
        // of 500 shows "-" plus the short form of 1000. It changes only through updateLabelMoney.
        labelMoney = GUI.createLabel(Assets.font, String.format("-%s", Util.convertMoneyToShortString(PlayingData.betMoney * 2)), Color.ORANGE, 0.8f);
        labelMoney.setPosition(0, -50, Align.center);
        container.addActor(labelMoney);

        // The buttons sit 10 units above the dialog's lower edge, measured from the container
        // centre where the labels are also placed.
        float y = -dialog.getHeight()/2 + 10;

        btnQuit = GUI.createButton(Assets.setting.findRegion("btnorange"), Util.locale.get("quit"), Config.BTN_SIZE.x, Config.BTN_SIZE.y, Assets.font, 0.45f);
        btnQuit.setPosition(-140, y, Align.center);
        container.addActor(btnQuit);

        btnContinue = GUI.createButton(Assets.common.findRegion("btnGreenlarge"), Util.locale.get("continuePlay"), Config.BTN_SIZE.x, Config.BTN_SIZE.y, Assets.font, 0.45f);
        btnContinue.setPosition(140, y, Align.center);
        container.addActor(btnContinue);
    }

    public void initListeners() {
        // Hiding the dialog by any route, including Continue, resumes play by clearing the pause
        // flag.
        callbackOnHided = new Runnable() {
            @Override
            public void run() {
                PlayingData.isPause = false;
            }
        };

        Events.touch(btnQuit, new RunnableAction(){
            public void run(){
                // This charges the `money` field, not the value shown in labelMoney, and it does
                // so before the quit event fires.
                GameData.getInstance().userData.changeWallet(-GroupBackToMenu.this.money);
                GroupBackToMenu.this.screen.fireQuitGameEvent();
            }
        });
        Events.touch(btnContinue, new RunnableAction(){
            public void run(){
                GroupBackToMenu.this.hide();
            }
        });
    }

    /**
     * This writes the raw number with String.valueOf, without the minus sign or short formatting
     * used at construction. It does not change `money`.
     */
    public void updateLabelMoney(double money) {
        labelMoney.setText(String.valueOf(money));
    }
}
