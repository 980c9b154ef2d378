/*
 * Shows the online-play button, whose state is decided once at construction from the remote config
 * value "btn_online". When it is disabled, a touch shows an alert that the function is under
 * development; when it is enabled, a touch only records an analytics event. responseConnect stores
 * the current socket id in the user data and then asks the screen to show the waiting-room group.
 * initAnimation loops a show-and-hide cycle over three icon images that must already be assigned
 * before it is called.
 */
package com.game.classes.homegroups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.game.Events;
import com.game.data.GameData;
import com.game.screens.HomeScreen;

import core.classes.Util;
import core.sdk.platform.PlatformProxy;
import core.sdk.socketIO.SocketIOService;

public class GroupButtonWithFriend extends Group {

	public Image image;

	public Image icon1;
	public Image icon2;
	public Image icon3;

	public HomeScreen screen;
	public boolean enabled = false;

	public static float ButtonWidth = 330;
	public static float ButtonHeight = 150;

	public GroupButtonWithFriend(HomeScreen screen) {
		this.screen = screen;
		initElements();
		// Runs after initElements so the tint loop sees whatever children initElements added.
		initCheckEnabled();
		initEvents();
	}

	public void initElements() {
	}

	public void initEvents() {
		Events.touch(this, new RunnableAction() {
			@Override
			public void run() {
				if (!enabled) {
					screen.alert(Util.locale.get("functionUnderDevelopment"));
				} else {
					PlatformProxy.getInstance().analyticsController.trackCustomEvent("btn_online");
				}
			}
		});
	}

	/**
	 * The socket id is stored before the screen event fires, so the waiting-room group can read
	 * the updated user data.
	 */
	public void responseConnect() {
		String socketId = SocketIOService.socketIOData.socketId;
		GameData.getInstance().userData.updateSocketId(socketId);
		screen.fireShowGroupJoinWaitingRoomEvent();
	}

	/**
	 * Each loop takes 3 seconds (0.5 + 1 + 1 + 0.5). icon1's wiggle of three 0.2-second swings
	 * lasts 0.6 seconds, inside the 1-second delay after it. Icons 2 and 3 then appear one at a
	 * time.
	 */
	public void initAnimation() {
		addAction(Actions.forever(Actions.sequence(
				Actions.run(new Runnable() {
					@Override
					public void run() {
						icon2.setVisible(false);
						icon3.setVisible(false);
					}
				}),
				Actions.delay(0.5f),

				Actions.run(new Runnable() {
					@Override
					public void run() {
						icon1.addAction(Actions.repeat(3, Actions.sequence(
								Actions.rotateBy(5, 0.1f),
								Actions.rotateBy(-5, 0.1f))
						));
					}
				}),
				Actions.delay(1f),

				Actions.run(new Runnable() {
					@Override
					public void run() {
						icon2.setVisible(true);
						icon3.setVisible(false);
					}
				}),
				Actions.delay(1f),

				Actions.run(new Runnable() {
					@Override
					public void run() {
						icon2.setVisible(true);
						icon3.setVisible(true);
					}
				}),
				Actions.delay(0.5f)
		)));
	}

	public void initCheckEnabled() {
		// Any config value other than 1, including the default 0 when the key is absent, leaves
		// the button disabled.
		this.enabled = PlatformProxy.getInstance().analyticsController.getConfigIntValue("btn_online",0) == 1;

		if (enabled)
			for (Actor a: this.getChildren()) {
                // An opaque white tint draws children in their own colours; the grey tint at 0x77
                // per channel dims them to show the disabled state.
                a.setColor(new Color(0xFFFFFFFF));
            }
		else
			for (Actor a: this.getChildren()) {
                a.setColor(new Color(0x777777FF));
            }

	}
}
