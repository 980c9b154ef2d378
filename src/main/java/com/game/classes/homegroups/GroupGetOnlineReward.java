/*
 * Builds the online-reward dialog, which shows either a claimable coin reward or a countdown to
 * the next one. Which view appears is decided by comparing the time since the last claim with the
 * remote-config countdown. The countdown view runs a one-second Timer that swaps in the claim view
 * once the remaining time falls below zero. Claiming credits the wallet, fires the screen's reward
 * event and sets callbackOnHided before hide, so the claim-reward popup appears only after the
 * dialog closes. The video button pays the reward times the remote multiplier, but only if the
 * rewarded ad completes.
 */
package com.game.classes.homegroups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.game.Assets;
import com.game.Config;
import com.game.Events;
import com.game.classes.commongroups.GroupDialog;
import com.game.data.GameData;
import com.game.screens.HomeScreen;

import core.classes.GUI;
import core.classes.Util;
import core.sdk.platform.PlatformProxy;

public class GroupGetOnlineReward extends GroupDialog {

	public HomeScreen screen;

	public Group groupContent, btnFree, btnViewVideo;
	public Label labelTimeRemaining, labelMessage, labelMoney;
	public double money;
	public Timer timer;

	public GroupGetOnlineReward(HomeScreen screen) {
		this.screen = screen;
		// The reward grows with each claim: with a base of 100 and getRewardCounter 2, money is
		// 100 × 3 = 300. It is fixed at construction, so both views use the same amount.
		money = GameData.getInstance().remoteConfigData.ONLINE_REWARD_BASE_MONEY * (GameData.getInstance().onlineRewardData.getRewardCounter + 1);
		initContent();
	}

	public void initContent() {
		labelTitle.setText(Util.getTextLocale("onlineReward"));

		long now = System.currentTimeMillis();
		long lastPlay = GameData.getInstance().onlineRewardData.lastTimeToGetReward;

		// With a countdown of 600000 ms and a last claim 700000 ms ago, 700000 >= 600000 and the
		// claim view is shown.
		if (now - lastPlay >= GameData.getInstance().remoteConfigData.ONLINE_REWARD_COUNTDOWN) {
			initAvailable();
		} else {
			// showCount down and disable button
			initRemaining();
		}
	}

	public void initAvailable() {
		// Removing the previous content lets the Timer replace the countdown view in place without
		// leaving both views stacked in the container.
		if (groupContent != null) groupContent.remove();
		groupContent = new Group();
		container.addActor(groupContent);

		Group groupImage = new Group();
		Image circleMode = new Image(Assets.common.findRegion("lighteffect"));
		circleMode.setPosition(0, 0, Align.center);
		groupImage.addActor(circleMode);

		Image giftMode = new Image(Assets.common.findRegion("gifteffect"));
		giftMode.setPosition(0, 0, Align.center);
		groupImage.addActor(giftMode);

		Image coin = new Image(Assets.dailyGift.findRegion("coin"));
		coin.setPosition(0, 0, Align.center);
		coin.setOrigin(Align.center);
		coin.setScale(2f);
		groupImage.addActor(coin);

		groupImage.setPosition(0, 30, Align.center);
		groupContent.addActor(groupImage);

		labelMoney = GUI.createLabel(Assets.font, String.format("+%s", Util.convertMoneyToString(money)), Color.ORANGE, 0.8f);
		labelMoney.setPosition(0, -70, Align.center);
		groupContent.addActor(labelMoney);

		float y = -dialog.getHeight() / 2f + 10;    // 10 là margin
		btnFree = GUI.createButton(Assets.common.findRegion("claimbutton"), Util.locale.get("shopClaim"), Config.BTN_SIZE.x, Config.BTN_SIZE.y, Assets.font, 0.45f);
		btnFree.setPosition(-140, y, Align.bottom);
		groupContent.addActor(btnFree);

		btnViewVideo = GUI.createButton(Assets.common.findRegion("btnAds"), String.format("%s x%s", Util.locale.get("viewVideo"), GameData.getInstance().remoteConfigData.ONLINE_REWARD_MULTIPLIER), Config.BTN_SIZE.x, Config.BTN_SIZE.y, Assets.font, 0.3f);
		btnViewVideo.setPosition(130, y + 10, Align.bottom);
		btnViewVideo.setScaleY(1.05f);
		groupContent.addActor(btnViewVideo);

		// When no rewarded ad is available, the video button is restyled by GUI and the free
		// button moves to x 0. Otherwise the free button sits at x -130, opposite the video button
		// at 130.
		if (GUI.checkRewardAvailable() == false) {
			// Update reward ads status
			GUI.updateGroupAdsRewardStatus(btnViewVideo);

			// ads reward over -> set center only free button
			btnFree.setPosition(0, y, Align.bottom);
		}else{
			btnFree.setPosition(-130, y, Align.bottom);
		}

		Events.touch(btnFree, new RunnableAction() {
			@Override
			public void run() {
				GameData.getInstance().userData.changeWallet(money);

				screen.fireGetOnlineRewardEvent();
				PlatformProxy.getInstance().analyticsController.trackCustomEvent("get_online_reward");
				// The callback is set before hide, so the claim-reward popup follows the dialog's
				// close rather than overlapping it.
				callbackOnHided = new Runnable() {
					@Override
					public void run() {
						screen.showGroupClaimRewardEvent(money);
					}
				};
				hide();
			}
		});

		Events.touch(btnViewVideo, new RunnableAction() {
			@Override
			public void run() {
				try {
					PlatformProxy.getInstance().adsController.showRewardedAds(new Runnable() {
						@Override
						public void run() {
							// The wallet is credited only in the ad's success callback: with money
							// 300 and a multiplier of 2, 600 is added and the same 600 is shown in
							// the popup.
							GameData.getInstance().userData.changeWallet(money * GameData.getInstance().remoteConfigData.ONLINE_REWARD_MULTIPLIER);
							screen.fireGetOnlineRewardEvent();
							PlatformProxy.getInstance().analyticsController.trackCustomEvent("get_online_reward");

							callbackOnHided = new Runnable() {
								@Override
								public void run() {
									screen.showGroupClaimRewardEvent(money * GameData.getInstance().remoteConfigData.ONLINE_REWARD_MULTIPLIER);
								}
							};
							hide();
						}
					}, new Runnable() {
						@Override
						public void run() {
							// If the ad fails after it starts, only an alert appears; nothing is
							// credited and the dialog stays open.
							screen.alert(Util.locale.get("adFailMessage"));
						}
					});
				} catch (Exception e) {
					// An exception thrown while requesting the ad is caught here so the touch
					// handler does not propagate it.
					screen.alert(Util.locale.get("adCanNotLoadMessage"));
				}
			}
		});
	}

	public void initRemaining() {
		if (groupContent != null) groupContent.remove();
		groupContent = new Group();
		container.addActor(groupContent);


		labelMessage = GUI.createLabel(Assets.font, Util.locale.get("nextRewardOn"), Color.PINK, 0.5f);
		labelMessage.setPosition(0, 75, Align.center);
		labelMessage.setAlignment(Align.center);
		groupContent.addActor(labelMessage);

		long now = System.currentTimeMillis();
		long lastPlay = GameData.getInstance().onlineRewardData.lastTimeToGetReward;
		// Remaining time is the countdown minus the elapsed time: 600000 - 150000 = 450000 ms
		// left.
		long cd = GameData.getInstance().remoteConfigData.ONLINE_REWARD_COUNTDOWN - (now - lastPlay);
		// The Timer's first tick fires at once and replaces this text with the formatted time
		// without the plus sign.
		labelTimeRemaining = GUI.createLabel(Assets.font, String.format("+%s", Util.convertMillisToMinuteAndSecond(cd)), Color.ORANGE, 0.8f);
		labelTimeRemaining.setPosition(0, -50, Align.center);
		groupContent.addActor(labelTimeRemaining);

		startTimeCountdown();
	}

	public void startTimeCountdown() {
		// Each call creates the dialog's Timer, which fires immediately and then every second. The
		// cd < 0 branch and hide stop it.
		timer = new Timer();
		timer.scheduleTask(new Timer.Task() {
			@Override
			public void run() {
				long now = System.currentTimeMillis();
				long lastPlay = GameData.getInstance().onlineRewardData.lastTimeToGetReward;
				long cd = GameData.getInstance().remoteConfigData.ONLINE_REWARD_COUNTDOWN - (now - lastPlay);
				// Check when cd < 0
				if (cd < 0) {
					initAvailable();
					timer.stop();
				}
				updateTimeRemaining(cd);
			}
		}, 0, 1);
	}

	@Override
	public void hide() {
		// Stopping the timer first keeps ticks from rebuilding content or updating labels after
		// the dialog is hidden.
		if (timer != null) timer.stop();
		super.hide();
	}

	public void updateTimeRemaining(long ms) {
		labelTimeRemaining.setText(Util.convertMillisToMinuteAndSecond(ms));
	}
}
