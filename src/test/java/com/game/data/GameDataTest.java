package com.game.data;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.game.GameTestSupport;
import com.game.Phase10;
import com.game.classes.BaseHandler;
import com.game.classes.Player;
import com.game.classes.PlayingData;
import com.game.classes.homegroups.GroupButtonOffline;
import com.game.classes.homegroups.dailygift.GroupDailyGift;
import com.game.classes.playinggroups.GroupSummaryGame;
import com.game.screens.PlayingScreen;

import core.classes.Util;
import org.junit.Test;

import java.time.LocalDate;
import java.util.Arrays;

import static com.game.GameTestSupport.find;
import static com.game.GameTestSupport.label;
import static com.game.GameTestSupport.root;
import static com.game.GameTestSupport.run;
import static com.game.GameTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The saved sections through GameData.load() at the program's start and the code that changes them. */
public class GameDataTest {

    /**
     * The first run's wallet starts a game; a won then a lost final game change the wallet, the
     * statistics and the seated bot, and a restart reads all of it back.
     */
    @Test
    public void gamesFromFirstRunDefaultsAreKeptAcrossARestart() {
        Phase10 game = GameTestSupport.startAtHome();
        tap(find(root(game), GroupButtonOffline.class));
        run(game, 0.5f);
        tap(label(root(game), "Start").getParent());
        run(game, 0.5f);
        assertTrue("the first run's wallet covers the cheapest bet", game.getScreen() instanceof PlayingScreen);
        UserData user = GameData.getInstance().userData;
        double wallet = user.wallet;

        GroupSummaryGame summary = finishFinalGame(game, 0);
        assertEquals(Arrays.asList(1, 1, 1), Arrays.asList(user.gamePlayed, user.gameWon, user.winningStreak));
        assertTrue(user.wallet > wallet);
        tap(summary.groupButtons.getChild(4)); // replay
        run(game, 0.5f);

        wallet = user.wallet;
        summary = finishFinalGame(game, 1);
        Player me = BaseHandler.players[0], bot = BaseHandler.players[1];
        assertEquals(Arrays.asList(2, 1, 0), Arrays.asList(user.gamePlayed, user.gameWon, user.winningStreak));
        assertEquals(wallet + me.walletChange, user.wallet, 0);
        assertTrue(me.walletChange < 0);
        // The summary shows the loss with its sign.
        assertEquals(String.valueOf(me.walletChange.intValue()), ((Label) summary.groupUserWallet.getChild(0)).getText().toString());
        String botName = GameData.getInstance().arrBotData.getById(bot.id).name;

        GameTestSupport.restart();
        GameTestSupport.startGame();
        user = GameData.getInstance().userData;
        assertEquals(Arrays.asList(2, 1, 0), Arrays.asList(user.gamePlayed, user.gameWon, user.winningStreak));
        assertEquals(wallet + me.walletChange, user.wallet, 0);
        BotData saved = GameData.getInstance().arrBotData.getById(bot.id);
        assertEquals(bot.wallet, saved.wallet);
        assertEquals(botName, saved.name);
        assertEquals(500, (int) GameData.getInstance().arrBotData.size());
    }

    /**
     * A start on a later day gives new online reward and shop sections and moves the login
     * streak: on after a claim the day before, not again on the same day, back to day 1
     * after a missed day. Day 3's diamonds stay after a restart.
     */
    @Test
    public void aNewDayResetsTheDailySectionsAndMovesTheLoginStreak() {
        GameTestSupport.startAtHome();
        GameData data = GameData.getInstance();
        data.onlineRewardData.getReward();
        data.onlineRewardData.currentDate = daysAgo(1);
        data.onlineRewardData.saveToFile();
        data.shopData.getFreeDiamond();
        data.shopData.currentDate = daysAgo(1);
        data.shopData.saveToFile();
        data.dailyRewardData.loginStreak = 2;
        data.dailyRewardData.lastDateGetReward = daysAgo(1);
        data.dailyRewardData.saveToFile();

        Phase10 game = restartAndLoad();
        data = GameData.getInstance();
        assertEquals(0, (int) data.onlineRewardData.getRewardCounter);
        assertEquals(daysAgo(0), data.onlineRewardData.currentDate);
        assertEquals(0, (int) data.shopData.freeDiamondCounter);
        assertEquals(daysAgo(0), data.shopData.currentDate);
        GroupDailyGift gift = find(root(game), GroupDailyGift.class);
        assertTrue(gift.isVisible());
        assertEquals("Login streak: 3", ((Label) gift.labelLoginStreak.getChild(0)).getText().toString());

        game = restartAndLoad();
        assertEquals(3, (int) GameData.getInstance().dailyRewardData.loginStreak);
        gift = find(root(game), GroupDailyGift.class);
        tap(gift.btnClaim);
        run(game, 0.5f);
        tap(gift.btnFree);
        run(game, 1f);

        restartAndLoad();
        data = GameData.getInstance();
        assertEquals(5, (int) data.userData.diamonds);
        assertTrue(data.dailyRewardData.isClaimRewardToday);

        data.dailyRewardData.lastDateGetReward = daysAgo(2);
        data.dailyRewardData.saveToFile();
        restartAndLoad();
        assertEquals(1, (int) GameData.getInstance().dailyRewardData.loginStreak);
        assertFalse(GameData.getInstance().dailyRewardData.isClaimRewardToday);
    }

    /**
     * Plays past the phase screen and the deal, then ends the game as the winner completes the
     * last phase; returns the summary shown after it.
     */
    static GroupSummaryGame finishFinalGame(Phase10 game, int winner) {
        PlayingScreen screen = (PlayingScreen) game.getScreen();
        run(game, 7f);
        tap(label(screen.frontLayer, Util.getTextLocale("btnPlay")).getParent());
        for (int i = 0; i < 300 && screen.handler.state != 3; i++) GameTestSupport.frame(game);
        screen.handler.playerWin = winner;
        for (Player player : BaseHandler.players) player.isWin = player.index == winner;
        BaseHandler.players[winner].phaseManager.currentPhase = PlayingData.phaseCounter;
        screen.handler.changeState(4);
        run(game, 3f);
        return find(screen.stage.getRoot(), GroupSummaryGame.class);
    }

    static Phase10 restartAndLoad() {
        GameTestSupport.restart();
        Phase10 game = GameTestSupport.startGame();
        run(game, 0.5f);
        return game;
    }

    static String daysAgo(int days) {
        return LocalDate.now().minusDays(days).toString();
    }
}
