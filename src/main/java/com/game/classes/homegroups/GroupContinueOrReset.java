/*
 * Builds a dialog asking whether to resume the current game or start a new one. initContent fills
 * the inherited title, container and dialog with a hint label and two buttons. initListeners then
 * wires them to the home screen: new game goes to player-count selection and continue goes to the
 * playing screen. initListeners needs the buttons to exist, so the constructor calls initContent
 * first.
 */
package com.game.classes.homegroups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;
import com.game.Config;
import com.game.Events;
import com.game.classes.commongroups.GroupDialog;
import com.game.screens.HomeScreen;

import core.classes.GUI;
import core.classes.Util;

public class GroupContinueOrReset extends GroupDialog {

	public HomeScreen screen;

	public Group btnContinue, btnReset;

	public GroupContinueOrReset(HomeScreen screen) {
		this.screen = screen;
		initContent();
		initListeners();
	}

	public void initContent() {
		labelTitle.setText(Util.getTextLocale("gameTitle"));

		Label hint = GUI.createLabel(Assets.font, Util.getTextLocale("continueOrResetGame"), Color.PINK, 0.5f);
		hint.setPosition(0, 0, Align.center);
		container.addActor(hint);

		// Both buttons share this baseline, 10 units above the dialog's bottom edge, since the
		// container's origin is the dialog centre.
		float y = -dialog.getHeight()/2f + 10;	// 10 là margin

		// Orange button
		btnReset = GUI.createButton(Assets.setting.findRegion("btnorange"), Util.getTextLocale("newgame"), Config.BTN_SIZE.x, Config.BTN_SIZE.y, Assets.font, 0.4f);
		// The buttons sit at x -140 and 140, mirrored about the centre, with the orange new-game
		// button on the left.
		btnReset.setPosition(-140, y, Align.center);
		container.addActor(btnReset);

		// Green button
		btnContinue = GUI.createButton(Assets.common.findRegion("btnGreenlarge"), Util.getTextLocale("continue"), Config.BTN_SIZE.x, Config.BTN_SIZE.y, Assets.font, 0.4f);
		btnContinue.setPosition(140, y, Align.center);
		container.addActor(btnContinue);
	}

	public void initListeners() {
		Events.touch(btnReset, new RunnableAction() {
			@Override
			public void run() {
				// Leaves the saved game aside and starts the new-game flow at choosing the number
				// of players.
				screen.fireGoSelectNumOfPlayerScreenEvent();
			}
		});

		Events.touch(btnContinue, new RunnableAction() {
			@Override
			public void run() {
				screen.fireGoPlayingScreenEvent();
			}
		});
	}
}
