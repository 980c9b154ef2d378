/*
 * Shows a "more games" dialog that currently displays only a localized under-development message
 * under its title. openStore opens the app store's details page for the given package id through
 * the platform's URI handler. If opening fails, it only prints a console message.
 */
package com.game.classes.homegroups;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;
import com.game.classes.commongroups.GroupDialog;
import com.game.screens.HomeScreen;

import core.classes.GUI;
import core.classes.Util;

public class GroupMoreGame extends GroupDialog {

	public HomeScreen screen;

	public GroupMoreGame(HomeScreen screen) {
		this.screen = screen;
		initContent();
	}

	public void initContent() {
		labelTitle.setText(Util.getTextLocale("moreGame"));

		Label label = GUI.createLabel(Assets.font, Util.locale.get("back"), Color.PINK, 0.4f);
		label.setPosition(0, 0, Align.center);
		container.addActor(label);
		// Replaces the label's initial "back" text, so the under-development message is what the
		// dialog shows.
		label.setText(Util.getTextLocale("functionUnderDevelopment"));
	}

	public void openStore(String packageName) {
		try {
			// The package name becomes the id query parameter of the store details address, and
			// Gdx.net hands the address to the platform.
			Gdx.net.openURI(String.format("https://play.google.com/store/apps/details?id=%s", packageName));
		} catch (Exception ex) {
			// The failure is only printed; the caller gets no signal that the store did not open.
			System.out.println("Can not open store");
		}
	}
}
