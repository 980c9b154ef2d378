/*
 * Shows the home-screen play button as a single centred image and runs a caller-supplied action
 * when the group is touched. The action is supplied through initClickEvent; the touch handler
 * reads the onClick field only at touch time, so the action can be set or replaced after
 * construction.
 */
package com.game.classes.homegroups;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;
import com.game.Events;

import core.classes.GUI;

public class GroupButtonOffline extends Group {

	public Image image;

	public Runnable onClick;

	public GroupButtonOffline() {
		initElements();
		initEvents();
	}

	public void initClickEvent(Runnable onClick) {
		this.onClick = onClick;
	}

	public void  initElements(){
		image = GUI.createImage(Assets.home.findRegion("btnplay"));
		// Centring the image on the group's origin makes the group's position the button's
		// midpoint.
		image.setPosition(0, 0, Align.center);
		addActor(image);
	}

	public void initEvents() {
		Events.touch(this, new RunnableAction() {
			@Override
			public void run() {
				// onClick stays null until initClickEvent is called, so it must be set before the
				// first touch.
				onClick.run();
			}
		});
	}

}
