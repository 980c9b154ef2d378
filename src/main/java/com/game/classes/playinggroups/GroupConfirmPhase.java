/*
 * A Cancel/Confirm button pair for completing the main player's phase. updatePhaseState enables
 * Confirm only when the number of sets on the table equals setCounter. Enabling and disabling both
 * tint Confirm's children and flip the `confirmable` flag that the Confirm handler checks. Cancel
 * hides the pair and moves the main player's cards back to the hand. Confirm, when BaseHandler
 * allows it, marks the phase complete and removes this group; otherwise it highlights the discard
 * and draw piles.
 */
package com.game.classes.playinggroups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;
import com.game.Config;
import com.game.Events;
import com.game.classes.BaseHandler;
import com.game.classes.PlayingData;

import core.classes.GUI;

public class GroupConfirmPhase extends Group {
    public Group btnCancel, btnConfirm;
    public Label labelPhaseState;
    public Integer setCounter;
    public boolean confirmable;

    /**
     * setCounter is the exact number of table sets required before Confirm is allowed.
     */
    public GroupConfirmPhase(int setCounter) {
        super();
        this.setCounter = setCounter;
        this.confirmable = false;
        init();
        initListeners();
    }

    public void init() {
        btnCancel = GUI.createButton(Assets.play.findRegion("btnCancel"), "Cancel", Config.BTN_SIZE.x * 0.6f, Config.BTN_SIZE.y * 0.5f, Assets.font, 0.35f );
        btnCancel.setPosition(-150, 0, Align.center);
        addActor(btnCancel);

        btnConfirm = GUI.createButton(Assets.play.findRegion("btnConfirm"), "Confirm", Config.BTN_SIZE.x * 0.6f, Config.BTN_SIZE.y * 0.5f, Assets.font, 0.35f );
        btnConfirm.setPosition(150, 0, Align.center);
        addActor(btnConfirm);
    }

    public void initListeners() {
        Events.touchWithoutAnimation(btnCancel, new RunnableAction() {
            public void run() {
                // Cancel only hides the group, while a successful Confirm removes it. Cards return
                // to the hand before the phase sets are freed.
                GroupConfirmPhase.this.setVisible(false);
                // retrieve set to main player
                BaseHandler.players[PlayingData.mainPlayerIndex].relocateCardsToCardSet();
                // reset state of the main player
                BaseHandler.players[PlayingData.mainPlayerIndex].phaseManager.freeingSets();
            }
        });

        Events.touchWithoutAnimation(btnConfirm, new RunnableAction() {
            public void run() {
                System.out.println("confirm complete phase");
                // The grey tint does not block touches; this flag is what makes a disabled Confirm
                // do nothing.
                if (GroupConfirmPhase.this.confirmable) {
                    if (BaseHandler.isMainPlayerCanEndTurnOrCompletePhase() ) {
                        BaseHandler.players[PlayingData.mainPlayerIndex].setPhaseComplete();

                        BaseHandler.handleWhenPlayerCompletePhase();
                        GroupConfirmPhase.this.remove();
                    }
                    else {
                        // highlight discard pile and draw pile
                        BaseHandler.highlightDiscardAndDrawPiles();
                    }
                }
            }
        });

        // disable btn
        this.disableBtnConfirm();
    }

    public void updatePhaseState(int setCardsOnTable) {
        // With setCounter 2, a count of 1 disables Confirm, 2 enables it and 3 disables it again.
        if (setCardsOnTable == this.setCounter) { this.enableBtnConfirm(); }
        else { this.disableBtnConfirm();}
    }

    public void enableBtnConfirm() {
        this.confirmable = true;
        for (Actor a : btnConfirm.getChildren()) {
            // libGDX reads the int as RGBA8888, so this restores full white. 0x555555ff below
            // darkens the children to grey.
            a.setColor(new Color(0xffffffff));
        }
    }

    public void disableBtnConfirm() {
        this.confirmable = false;
        for (Actor a : btnConfirm.getChildren()) {
            a.setColor(new Color(0x555555ff));
        }
    }

    public void disableBtnCancel() {
        // Removes the touch handler, so Cancel stays drawn normally but no longer responds.
        this.btnCancel.clearListeners();
    }
}
