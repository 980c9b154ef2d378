/*
 * Runs the whole game headlessly to check Home and what opens from it: the user panel, the daily
 * gift and its streak, the online reward countdown and cap, sound and language settings, more
 * games, and the name and avatar editor. startHome and startClaimedHome prepare data on one start
 * and then call restartHome, so Home is built as it would be on a later launch. The local tap
 * waits a second of frames after each touch. last returns the most recently added direct child of
 * a type and is used here to reach dialogs opened on the stage root. Saved reward data is edited
 * directly and written with saveToFile before a restart, so the next start reads the changed dates
 * and counters.
 */
package com.game.screens;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;
import com.game.GameTestSupport;
import com.game.Phase10;
import com.game.classes.commongroups.GroupUserAvatar;
import com.game.classes.homegroups.GroupGetOnlineReward;
import com.game.classes.homegroups.dailygift.GroupDailyGift;
import com.game.data.DailyRewardData;
import com.game.data.GameData;
import com.game.data.OnlineRewardData;
import com.game.iap.classes.dialog.GroupNoAdsPurchase;
import com.game.iap.services.IAPManager;

import core.classes.Util;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.sql.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Home and what opens from it, started as the program starts. */
public class HomeScreenTest {
    /**
     * Milliseconds in a day, used to move a saved claim date back by whole days.
     */
    static final long DAY = 24 * 60 * 60 * 1000L;

    /** A start after the tutorial, the first of the day. */
    static Phase10 startHome() {
        GameTestSupport.firstRun();
        GameTestSupport.startGame();
        // The tutorial is completed on the first run, so the restart lands straight on Home with
        // the day's first gift showing.
        GameData.getInstance().settingsData.completeTutorial();
        return restartHome();
    }

    /** A later start of the same day: today's gift claimed and the no-ads offer once closed. */
    static Phase10 startClaimedHome() {
        startHome();
        // With the gift claimed and the offer switched off, the restart shows neither dialog,
        // which leaves Home free for taps.
        GameData.getInstance().dailyRewardData.claimReward();
        IAPManager.getData().iAPStorageData.turnOffNotifyNoAdsPack();
        return restartHome();
    }

    static Phase10 restartHome() {
        GameTestSupport.restart();
        Phase10 game = GameTestSupport.startGame();
        // One second of frames lets start-up dialogs settle before Home is inspected.
        GameTestSupport.run(game, 1f);
        assertTrue(game.getScreen() instanceof HomeScreen);
        return game;
    }

    static void tap(Phase10 game, Actor actor) {
        GameTestSupport.tap(actor);
        GameTestSupport.run(game, 1f);
    }

    static <T> T last(Group group, Class<T> type) {
        // Each match overwrites the previous one, so the result is the last matching direct child,
        // or null if there is none. Grandchildren are not searched.
        T found = null;
        for (Actor actor : group.getChildren()) {
            if (type.isInstance(actor)) found = type.cast(actor);
        }
        return found;
    }

    @Test
    public void homeBuildsAndTheDailyGiftIsClaimedOnceADay() {
        Phase10 game = startHome();
        HomeScreen home = (HomeScreen) game.getScreen();
        // A fresh user is named You and has 5K coins and no diamonds.
        assertEquals("You", home.groupUser.labelUserName.getText().toString());
        assertEquals("5K", home.groupUser.labelCoin.getText().toString());
        assertEquals("0", home.groupUser.labelDiamond.getText().toString());
        GroupUserAvatar avatar = home.groupUser.groupUserAvatar;
        // The avatar and its frame share a centre, within one unit.
        assertEquals(avatar.imgFrame.getX(Align.center), avatar.imgAvatar.getX(Align.center), 1);
        // The first online reward is ready at once: its gift shakes.
        assertTrue(home.btnOnlineReward.getChild(0).hasActions());
        for (Actor button : new Actor[]{home.btnOffline, home.btnShop, home.btnAchievement, home.btnLeaderBoard,
                home.btnMoreGame, home.btnSetting, home.btnLuckySpin, home.btnOnlineReward, home.btnDailyGift}) {
            // Every Home button checked here is attached to Home's own stage.
            assertSame(home.stage, button.getStage());
        }
        GroupDailyGift gift = home.groupDailyGift;
        assertTrue(gift.isVisible());
        // The first showing of the day has no close button, so the gift has to be claimed.
        assertFalse(gift.btnClose.isVisible());

        // An ad is at hand, so Claim offers the plain claim beside the doubled one.
        tap(game, gift.btnClaim);
        // btnFree takes the plain claim: the wallet goes from 5000 to 5500, not doubled, and day
        // one is flagged as claimed.
        tap(game, gift.btnFree);
        GameTestSupport.run(game, 3f);
        assertEquals(5500, GameData.getInstance().userData.wallet, 0);
        assertTrue(GameData.getInstance().dailyRewardData.claimedReward[0]);
        // The coin label follows the wallet, so 5500 shows as 5.5K.
        assertEquals("5.5K", home.groupUser.labelCoin.getText().toString());
        assertFalse(gift.isVisible());

        // The same day the gift waits closed, the no-ads offer shows instead, and the claimed day is ticked.
        game = restartHome();
        home = (HomeScreen) game.getScreen();
        assertFalse(home.groupDailyGift.isVisible());
        // The offer is the last GroupNoAdsPurchase on the root, and closing it uncovers the gift
        // button.
        tap(game, last(home.stage.getRoot(), GroupNoAdsPurchase.class).btnClose);
        tap(game, home.btnDailyGift);
        assertTrue(home.groupDailyGift.isVisible());
        // Reopened on the same day, the gift has no Claim button and can only be closed.
        assertFalse(home.groupDailyGift.btnClaim.isVisible());
        assertTrue(home.groupDailyGift.btnClose.isVisible());
        // Child counts are compared rather than a specific actor, so any extra child on the
        // claimed first day satisfies it.
        assertTrue(home.groupDailyGift.listDays.get(0).getChildren().size > home.groupDailyGift.listDays.get(1).getChildren().size);
    }

    @Test
    public void theNextDayMovesTheStreakOnAndAVideoDoublesTheGift() {
        startHome();
        DailyRewardData daily = GameData.getInstance().dailyRewardData;
        // The streak is set to 2 and today is claimed. The claim date is then moved back one day
        // and saved, so the next start sees yesterday's claim and advances the streak to 3.
        daily.loginStreak = 2;
        daily.claimReward();
        // java.sql.Date.toString gives the yyyy-mm-dd form, which drops the time of day.
        daily.lastDateGetReward = new Date(System.currentTimeMillis() - DAY).toString();
        daily.saveToFile();

        Phase10 game = restartHome();
        GroupDailyGift gift = ((HomeScreen) game.getScreen()).groupDailyGift;
        assertTrue(gift.isVisible());
        assertEquals(3, (int) GameData.getInstance().dailyRewardData.loginStreak);
        tap(game, gift.btnClaim);
        tap(game, gift.btnViewVideo);
        // Day 3 pays diamonds: 5, doubled.
        assertEquals(10, (int) GameData.getInstance().userData.diamonds);
        // The wallet stays at 5000: the day-three gift adds no coins.
        assertEquals(5000, GameData.getInstance().userData.wallet, 0);
        // Index 2 is the third day.
        assertTrue(GameData.getInstance().dailyRewardData.claimedReward[2]);

        // A day missed starts the streak over.
        daily = GameData.getInstance().dailyRewardData;
        // Three days back leaves more than one day without a claim.
        daily.lastDateGetReward = new Date(System.currentTimeMillis() - 3 * DAY).toString();
        daily.saveToFile();
        game = restartHome();
        assertTrue(((HomeScreen) game.getScreen()).groupDailyGift.isVisible());
        assertEquals(1, (int) GameData.getInstance().dailyRewardData.loginStreak);
        // The restarted streak also clears day one's claimed flag.
        assertFalse(GameData.getInstance().dailyRewardData.claimedReward[0]);
    }

    @Test
    public void onlineRewardIsClaimedThenCountsDownUntilTheDailyCap() throws InterruptedException {
        Phase10 game = startClaimedHome();
        HomeScreen home = (HomeScreen) game.getScreen();
        tap(game, home.btnOnlineReward);
        GroupGetOnlineReward reward = last(home.stage.getRoot(), GroupGetOnlineReward.class);
        tap(game, reward.btnFree);
        GameTestSupport.run(game, 2f);
        // The first online reward adds 100, from 5000 to 5100, and the counter becomes 1.
        assertEquals(5100, GameData.getInstance().userData.wallet, 0);
        assertEquals(1, (int) GameData.getInstance().onlineRewardData.getRewardCounter);

        tap(game, home.btnOnlineReward);
        reward = last(home.stage.getRoot(), GroupGetOnlineReward.class);
        // Right after a claim the label reads 09 or 10, a colon and two digits, with an optional
        // leading plus. The label text is passed as the failure message.
        assertTrue(reward.labelTimeRemaining.getText().toString(), reward.labelTimeRemaining.getText().toString().matches("\\+?(09|10):\\d\\d"));
        // While the countdown runs, the dialog has no free button.
        assertNull(reward.btnFree);
        // When the countdown ends, the dialog turns to the claim: base x (counter + 1), doubled by the video.
        GameData.getInstance().onlineRewardData.lastTimeToGetReward = 0L;
        // Up to 40 frames 50 ms apart, about two seconds of real time, stopping as soon as btnFree
        // appears.
        for (int i = 0; i < 40 && reward.btnFree == null; i++) {
            Thread.sleep(50);
            GameTestSupport.frame(game);
        }
        tap(game, reward.btnViewVideo);
        GameTestSupport.run(game, 2f);
        // With the counter at 1 the claim is 100 × 2 = 200, doubled to 400 by the video, so 5100
        // becomes 5500.
        assertEquals(5500, GameData.getInstance().userData.wallet, 0);

        OnlineRewardData online = GameData.getInstance().onlineRewardData;
        // The counter is put at the cap and the last claim is dated one second beyond the
        // countdown, so the next start has one claim ready at the cap.
        online.getRewardCounter = GameData.getInstance().remoteConfigData.ONLINE_REWARD_MAX_COUNTER;
        online.lastTimeToGetReward = System.currentTimeMillis() - GameData.getInstance().remoteConfigData.ONLINE_REWARD_COUNTDOWN - 1000;
        online.saveToFile();
        game = restartHome();
        home = (HomeScreen) game.getScreen();
        tap(game, home.btnOnlineReward);
        tap(game, last(home.stage.getRoot(), GroupGetOnlineReward.class).btnFree);
        GameTestSupport.run(game, 2f);
        // At the cap the free claim pays 100 × 5, and the button is left with a red channel below
        // 1.
        assertEquals(5500 + 100 * 5, GameData.getInstance().userData.wallet, 0);
        assertTrue(home.btnOnlineReward.getColor().r < 1);
        // A further tap adds no dialog: the number of actors on the stage does not change.
        int dialogs = home.stage.getActors().size;
        GameTestSupport.tap(home.btnOnlineReward);
        GameTestSupport.run(game, 1f);
        assertEquals(dialogs, home.stage.getActors().size);
    }

    /** Headless music never plays: the music is swapped for one that keeps its playing state. */
    static boolean[] recordMusic(boolean on) {
        // A one-element array lets the proxy's lambda change the state while the caller keeps
        // reading it.
        boolean[] playing = {on};
        Assets.backgroundSound = (Music) Proxy.newProxyInstance(Music.class.getClassLoader(), new Class<?>[]{Music.class}, (p, m, a) -> {
            // play records true and stop records false; no other method changes the state.
            if (m.getName().equals("play") || m.getName().equals("stop")) playing[0] = m.getName().equals("play");
            // isPlaying reports the recorded state; every other method returns null.
            return m.getName().equals("isPlaying") ? playing[0] : null;
        });
        return playing;
    }

    @Test
    public void settingsTurnMusicAndEffectsOffAndKeepThem() {
        Phase10 game = startClaimedHome();
        HomeScreen home = (HomeScreen) game.getScreen();
        boolean[] playing = recordMusic(true);
        tap(game, home.btnSetting);
        // btnSoundOn is the button shown while sound is on, and tapping it stops the music.
        tap(game, home.groupSettings.btnSoundOn);
        tap(game, home.groupSettings.btnEffectOn);
        assertFalse(playing[0]);
        assertFalse(GameData.getInstance().settingsData.isBackgroundSoundOn);
        assertFalse(GameData.getInstance().settingsData.isEffectSoundOn);
        // The Off button now sits in the settings container in place of On.
        assertSame(home.groupSettings.container, home.groupSettings.btnSoundOff.getParent());

        game = restartHome();
        home = (HomeScreen) game.getScreen();
        assertFalse(GameData.getInstance().settingsData.isBackgroundSoundOn);
        assertFalse(GameData.getInstance().settingsData.isEffectSoundOn);
        // After the restart the On buttons have no parent, so settings were built from the saved
        // off state.
        assertNull(home.groupSettings.btnSoundOn.getParent());
        assertNull(home.groupSettings.btnEffectOn.getParent());
        // The music is recorded as stopped, so the tap below can be seen to start it.
        playing = recordMusic(false);
        tap(game, home.btnSetting);
        tap(game, home.groupSettings.btnSoundOff);
        assertTrue(playing[0]);
        assertTrue(GameData.getInstance().settingsData.isBackgroundSoundOn);
    }

    @Test
    public void aLanguageChosenInSettingsRebuildsHomeInIt() {
        Phase10 game = startClaimedHome();
        HomeScreen home = (HomeScreen) game.getScreen();
        tap(game, home.btnSetting);
        tap(game, home.groupSettings.btnLanguageSelector);
        tap(game, home.groupSettings.groupLanguageSelector.groupSelector.getChild(1));
        tap(game, home.groupSettings.groupLanguageSelector.btnDone);
        // Done replaces Home with a new screen instead of relabelling the old one.
        assertNotSame(home, game.getScreen());
        assertEquals("es", GameData.getInstance().languageData.selectedLanguageCode);
        home = (HomeScreen) game.getScreen();
        // The shop button's last Label now reads in Spanish.
        assertEquals("Tienda", last(home.btnShop, Label.class).getText().toString());
    }

    @Test
    public void moreGamesSaysItIsUnderDevelopment() {
        Phase10 game = startClaimedHome();
        HomeScreen home = (HomeScreen) game.getScreen();
        tap(game, home.btnMoreGame);
        assertTrue(home.groupMoreGame.isVisible());
        // Compared with the localized string for the current language, not with fixed text.
        assertEquals(Util.getTextLocale("functionUnderDevelopment"), last(home.groupMoreGame.container, Label.class).getText().toString());
    }

    @Test
    public void aNewNameAndAvatarShowOnHomeAndStay() {
        Phase10 game = startClaimedHome();
        HomeScreen home = (HomeScreen) game.getScreen();
        tap(game, home.groupUser.groupUserAvatar);
        // Tapping the avatar opens UserInfoScreen.
        UserInfoScreen info = (UserInfoScreen) game.getScreen();
        tap(game, info.lblName);
        TextField field = last(info.groupEditUserNameField, TextField.class);
        tap(game, field);
        // Keys typed to the stage go to the focused field.
        for (char c : "Mia".toCharArray()) info.stage.keyTyped(c);
        // The last direct Group child of the edit field group is tapped to accept the typed name.
        tap(game, last(info.groupEditUserNameField, Group.class));
        assertEquals("Mia", info.lblName.getText().toString());
        // The first child of the third avatar board item is chosen; Home then shows atlas region
        // 3.
        tap(game, info.groupScrollEditUserAvatarSelect.arrBoardItems.get(2).getChild(0));
        tap(game, info.btnDone);

        home = (HomeScreen) game.getScreen();
        assertEquals("Mia", home.groupUser.labelUserName.getText().toString());
        // assertSame compares region references, so Home must draw the atlas's own region.
        assertSame(Assets.avatar.findRegion("3"), ((TextureRegionDrawable) home.groupUser.groupUserAvatar.imgAvatar.getDrawable()).getRegion());
        // After a restart the name and avatar are still shown.
        game = restartHome();
        home = (HomeScreen) game.getScreen();
        assertEquals("Mia", home.groupUser.labelUserName.getText().toString());
        assertSame(Assets.avatar.findRegion("3"), ((TextureRegionDrawable) home.groupUser.groupUserAvatar.imgAvatar.getDrawable()).getRegion());
    }
}
