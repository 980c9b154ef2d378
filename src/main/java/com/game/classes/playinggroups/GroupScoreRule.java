/*
 * Builds a dialog on top of GroupDialog that states the score penalty rule and closes on an OK
 * button. It uses the inherited title label, container, dialog image and SIZE. Its inherited
 * hidden callback clears the PlayingData.isPause flag.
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

import core.classes.GUI;
import core.classes.Util;

public class GroupScoreRule extends GroupDialog {
    Group btnOk;
    public GroupScoreRule(){
        initContent();
        initListeners();
    }

    public void initContent(){
        labelTitle.setText(Util.getTextLocale("scoreRule"));

        // Fixed text, not localized; blank lines between entries space out the four rules.
        String rule = "1-9: -5\n\n10-12: -10\n\nSkip: -15\n\nWild: -25";
        Label labelRule = GUI.createLabel(Assets.font,rule,Color.PINK,0.5f);
        labelRule.setWrap(true);
        // Width is 60% of the dialog and the left edge sits 30% left of centre, so the text block
        // is centred horizontally.
        labelRule.setWidth(SIZE.x*0.6f);
        labelRule.setPosition(-SIZE.x*0.3f,0,Align.left);
        labelRule.setAlignment(Align.left);
        container.addActor(labelRule);

        String textOk = "OK";
        // The button centre sits 10 above the dialog's bottom edge.
        float btnOkY = -dialog.getHeight()/2+10;
        btnOk = GUI.createButton(Assets.common.findRegion("btnGreenlarge"), textOk,Config.BTN_SIZE.x,Config.BTN_SIZE.y,Assets.font,0.45f);
        btnOk.setPosition(0,btnOkY,Align.center);
        container.addActor(btnOk);
    }

    public void initListeners(){
        // Set as the inherited callback for when the dialog has hidden, so closing it through the
        // OK button lets play resume.
        callbackOnHided=new Runnable() {
            @Override
            public void run() {
                PlayingData.isPause=false;
            }
        };

        Events.touch(btnOk, new RunnableAction() {
            @Override
            public void run() {
                hide();
            }
        });
    }
}
