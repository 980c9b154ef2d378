/*
 * Plays the card game against bots headlessly, from Home's Play button through dealing, laying
 * phases, hits, discards, going out and settling wallets. startAtHome prepares a returning player
 * whose bots think without delay, set through a system property. startBoard and continueBoard
 * reach the table, arrange orders the draw pile so the deal is known, and deal presses the table's
 * Play button and waits for play to begin. Moves go through drop, which calls a card's drag start
 * and stop at a stage point, and tapTop, which taps the topmost actor at a pile. The static game
 * field and BaseHandler's static players and piles are shared by all the helpers, so each test
 * rebuilds them from a first run.
 */
package com.game.screens;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.game.Config;
import com.game.GameTestSupport;
import com.game.Phase10;
import com.game.classes.BaseHandler;
import com.game.classes.Card;
import com.game.classes.CardPile;
import com.game.classes.Player;
import com.game.classes.PlayingData;
import com.game.classes.playinggroups.GroupPhaseCompleteAnimation;
import com.game.classes.playinggroups.GroupPlayingPhase;
import com.game.data.BoardAutoSavedData;
import com.game.data.BotData;
import com.game.data.GameData;
import com.game.data.UserData;
import com.game.iap.services.IAPManager;

import core.sdk.screens.BaseGdxScreen;
import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import static com.game.GameTestSupport.tap;
import static com.game.classes.BaseHandler.groupDiscardPile;
import static com.game.classes.BaseHandler.groupDrawPile;
import static com.game.classes.BaseHandler.players;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/** The game against bots, from Home's Play button on. */
public class OfflineGameTest {
    /**
     * Set by startAtHome and used by run, until, tapTop and the other helpers.
     */
    static Phase10 game;

    @After
    public void clearRemoteConfig() {
        // Runs after every test so the property set in startAtHome does not carry into later
        // tests.
        System.clearProperty("remoteconfig.value_reward");
    }

    @Test
    public void choosingThreePlayersStartsANewBoardShowsThePhasesAndDeals() {
        PlayingScreen playing = startBoard(3);
        BoardAutoSavedData board = GameData.getInstance().boardAutoSavedData;
        // The user sits first, followed by the bots in PlayingData's order.
        assertEquals(3, board.playerIds.length);
        assertEquals(Arrays.asList(GameData.getInstance().userData.ID, PlayingData.bots.get(0).ID, PlayingData.bots.get(1).ID),
                Arrays.asList(board.playerIds));
        GroupPlayingPhase table = table(playing);
        // The table lists phase 10 under its full name, taken from the tenth entry of phaseMap.
        assertNotNull(GameTestSupport.label(table, "10." + table.getFullPhasesName(PlayingData.phaseMap[9])));
        // Play stays hidden until its countdown ends, which deal waits for.
        assertFalse(GameTestSupport.field(table, "btnContinue").isVisible());
        // The skips and wilds lie deepest in the pile: only the beginner's help deals them.
        groupDrawPile.drawPile.cards.sort((a, b) -> b.value - a.value);
        deal(playing, table);

        // The piles plus ten cards in each of the three hands account for the whole deck of 108.
        int cards = groupDrawPile.drawPile.getSize() + groupDiscardPile.discardPile.getSize();
        for (Player player : players) {
            assertEquals(10, player.groupCardSet.cardSet.getSize());
            cards += 10;
        }
        assertEquals(108, cards);
        assertEquals("10", players[2].groupCardSet.labelCardRemain.getText().toString());
        // Even with the pile sorted, the user holds a 13 and a 14.
        assertTrue(hand(13) != null && hand(14) != null);
        Card first = groupDiscardPile.discardPile.getLastCard();
        // The first discard is a numbered card below 13, and its face is on the stage.
        assertTrue(first.value < 13 && first.imgFront.hasParent());
        assertEquals(0, (int) BaseHandler.currentTurn);
        assertTrue(players[0].groupImgTurnEffect.isVisible() && playing.handler.groupBtnSortCards.isVisible());

        // The shuffle button: a video deals a fresh hand of ten holding a wild, once.
        int pile = groupDrawPile.drawPile.getSize();
        // The pile size is noted before the shuffle to show that it returns as many cards as it
        // draws.
        List<Card> old = new ArrayList<>(players[0].groupCardSet.cardSet.cards);
        press(playing.handler.groupBtnRedistribute);
        // The video reward deals the new hand; three seconds let it land and let play resume.
        tap(playing.groupConfirmViewRewardAds.btnViewVideo);
        run(3);
        assertFalse(PlayingData.isPause);
        // The shuffle button is removed after its one use.
        assertFalse(playing.handler.groupBtnRedistribute.hasParent());
        assertEquals(10, players[0].groupCardSet.cardSet.getSize());
        // List equality over the card objects shows that the hand was replaced.
        assertFalse(players[0].groupCardSet.cardSet.cards.equals(old));
        assertTrue(hand(14) != null);
        assertEquals(pile, groupDrawPile.drawPile.getSize());
    }

    @Test
    public void notEnoughMoneyOffersFreeCoinsOrAVideo() {
        HomeScreen home = startAtHome();
        UserData user = GameData.getInstance().userData;
        // With 100 coins, Start opens the not-enough-money dialog.
        user.updateWallet(100.0);
        press(home.btnOffline);
        SelectNumOfPlayerScreen select = (SelectNumOfPlayerScreen) game.getScreen();
        press(select.btnStart);
        tap(select.groupNotEnoughMoney.btnFree);
        run(1);
        // Free adds 500, so 100 becomes 600, and the dialog closes.
        assertEquals(600, user.wallet, 0);
        assertFalse(select.groupNotEnoughMoney.isVisible());
        // Two more seconds pass before Start is pressed again.
        run(2);

        user.updateWallet(100.0);
        press(select.btnStart);
        tap(select.groupNotEnoughMoney.btnViewVideo);
        run(1);
        // The video adds 1500, so 100 becomes 1600, which is enough for Start to open the table.
        assertEquals(1600, user.wallet, 0);
        run(2);
        press(select.btnStart);
        assertTrue(game.getScreen() instanceof PlayingScreen);
    }

    @Test
    public void aTurnOfLayingAndDiscardingThenTheBotsTurnThenAHitOnItsPhase() {
        PlayingScreen playing = startBoard(2);
        // The user is dealt 13, 14, 3, 4, 5, 5, 8, 8, 8, 12, the bot the next ten, the bot then
        // draws the 9, and a 5 is turned as the first discard.
        arrange(5, 13, 14, 3, 4, 5, 5, 8, 8, 8, 12, /* bot */ 3, 3, 3, 6, 6, 6, 10, 11, 1, 2, /* its draw */ 9);
        deal(playing, table(playing));

        // Nothing is laid before drawing: the card goes back and both piles call for a draw.
        drop(hand(8), set(0, 0));
        // The dropped card is not in the phase.
        assertEquals(0, players[0].phaseManager.getAllCardOfPhase().size());
        // The discard pile's highlight has children, which marks it as a place to draw from.
        assertTrue(groupDiscardPile.groupHighlight.hasChildren());

        press(playing.handler.groupBtnSortCards);
        // Sorting puts the pairs and the triple first, then the singles in ascending order, with
        // the skip 13 and the wild 14 last.
        assertEquals(Arrays.asList(5, 5, 8, 8, 8, 3, 4, 12, 13, 14), values(players[0].groupCardSet.cardSet));
        // Taking the turned 5 gives eleven cards and empties the discard pile.
        tapTop(Config.DISCARD_PILE_POS);
        assertEquals(11, players[0].groupCardSet.cardSet.getSize());
        assertEquals(0, groupDiscardPile.discardPile.getSize());

        // An invalid set leaves Confirm off; Cancel takes the cards back.
        drop(hand(5), set(0, 0));
        // 5, 5, 8 is not a set of three.
        drop(hand(5), set(0, 0));
        drop(hand(8), set(0, 0));
        assertTrue(players[0].groupConfirmPhase.isVisible());
        assertFalse(players[0].groupConfirmPhase.confirmable);
        // Cancel returns all three cards, back to eleven.
        press(players[0].groupConfirmPhase.btnCancel);
        assertEquals(11, players[0].groupCardSet.cardSet.getSize());

        drop(hand(5), set(0, 0));
        drop(hand(5), set(0, 0));
        drop(hand(5), set(0, 0));
        // One valid set is not enough, because the phase needs both sets.
        assertFalse(players[0].groupConfirmPhase.confirmable);
        drop(hand(8), set(0, 1));
        drop(hand(8), set(0, 1));
        // The wild 14 completes 8, 8 as a set.
        drop(hand(14), set(0, 1));
        assertTrue(players[0].phaseManager.groupPhaseSets.get(1).imgBorder.isVisible());
        assertTrue(players[0].groupConfirmPhase.confirmable);
        tap(players[0].groupConfirmPhase.btnConfirm);
        assertTrue(players[0].isCompletePhase());
        // The phase-complete animation appears in the front layer.
        assertTrue(badgeShown(playing));
        run(3);

        // The last 8 is hit onto the user's own set of 8s, which now holds four cards.
        drop(hand(8), set(0, 1));
        assertEquals(4, players[0].phaseManager.groupPhaseSets.get(1).phaseSet.getSize());
        // Discarding the 12 ends the turn, so the turn passes to the bot and the user's cards can
        // no longer be dragged.
        drop(hand(12), Config.DISCARD_PILE_POS);
        assertEquals(12, (int) groupDiscardPile.discardPile.getLastCardValue());
        assertEquals(1, (int) BaseHandler.currentTurn);
        assertFalse(hand(3).draggable);

        // The bot draws the 9, lays its two sets of three, then discards.
        until(() -> BaseHandler.currentTurn == 0);
        // The bot holds 10 + 1 drawn − 6 laid − 1 discarded = 4 cards; the discard pile holds the
        // 12 and the bot's discard.
        assertTrue(players[1].isCompletePhase());
        assertEquals(4, players[1].groupCardSet.cardSet.getSize());
        assertEquals(2, groupDiscardPile.discardPile.getSize());

        tapTop(Config.DRAW_PILE_POS);
        // The user's 11 − 6 laid − 1 hit − 1 discarded = 3, plus the card just drawn, makes 4.
        assertEquals(4, players[0].groupCardSet.cardSet.getSize());
        // A 3 hit on the bot's set of 3s brings that set to four cards.
        drop(hand(3), set(1, 0));
        assertEquals(4, players[1].phaseManager.groupPhaseSets.get(0).phaseSet.getSize());
    }

    @Test
    public void discardingWhenThePileRunsOutRefillsItFromTheDiscards() {
        PlayingScreen playing = startBoard(2);
        deal(playing, table(playing));
        int pile = groupDrawPile.drawPile.getSize();
        tapTop(Config.DRAW_PILE_POS);
        assertEquals(pile - 1, groupDrawPile.drawPile.getSize());
        assertEquals(11, players[0].groupCardSet.cardSet.getSize());

        // Moves every draw-pile card but one onto the discards.
        while (groupDrawPile.drawPile.getSize() > 1) {
            groupDiscardPile.discardPile.addCard(groupDrawPile.drawPile.removeLastCard());
        }
        int discards = groupDiscardPile.discardPile.getSize();
        Card card = players[0].groupCardSet.cardSet.getCard(0);
        // Discarding here refills the draw pile from the earlier discards and leaves only this
        // card on the discard pile.
        drop(card, Config.DISCARD_PILE_POS);
        assertEquals(1, (int) BaseHandler.currentTurn);
        assertEquals(Collections.singletonList(card), groupDiscardPile.discardPile.cards);
        // The single card left in the pile plus every earlier discard.
        assertEquals(1 + discards, groupDrawPile.drawPile.getSize());
        // The flag is false right after the refill and becomes true later, which until waits for.
        assertFalse(BaseHandler.isDrawPileHaveEnoughCards);
        until(() -> BaseHandler.isDrawPileHaveEnoughCards);
    }

    @Test
    public void goingOutEndsTheHandSavesTheBoardAndHomeOffersToContinueIt() {
        PlayingScreen playing = startBoard(2);
        // With the turned 5 the user holds five 5s, four 8s, 13 and 14: eleven cards. Laying six,
        // hitting four and discarding the 13 empties the hand.
        arrange(5, 13, 14, 5, 5, 5, 5, 8, 8, 8, 8, /* bot */ 1, 2, 3, 10, 11, 12, 13, 14, 6, 7);
        deal(playing, table(playing));
        tapTop(Config.DISCARD_PILE_POS);
        layAndGoOut(new int[]{5, 5, 5}, new int[]{8, 8, 8}, new int[]{5, 5}, new int[]{8, 14}, 13);

        // State 4 follows a player going out, which the bot tests below also wait for.
        assertEquals(4, (int) playing.handler.state);
        assertTrue(players[0].isWin);
        // The bot pays 5 for 1-9, 10 for 10-12, 15 for the skip and 25 for the wild.
        int penalty = -(5 * 5 + 3 * 10 + 15 + 25);
        // 5 × 5 + 3 × 10 + 15 + 25 = 95, so the bot's score is −95.
        BoardAutoSavedData board = GameData.getInstance().boardAutoSavedData;
        assertFalse(board.isNewBoard);
        // The user moves on to phase 2 while the bot stays on phase 1.
        assertArrayEquals(new Integer[]{2, 1}, board.currentPhaseOfPlayers);
        assertArrayEquals(new Integer[]{0, penalty}, board.currentScoreOfPlayers);

        // After 2.5 seconds a new PlayingScreen holds the next hand, and one game is counted as
        // won.
        run(2.5f);
        PlayingScreen next = (PlayingScreen) game.getScreen();
        assertNotSame(playing, next);
        assertEquals(1, (int) GameData.getInstance().userData.gameWon);
        assertEquals(2, (int) players[0].phaseManager.currentPhase);

        // Closing the phase table goes Home, where Play offers the saved board.
        press(GameTestSupport.field(table(next), "btnClose"));
        HomeScreen home = (HomeScreen) game.getScreen();
        press(home.btnOffline);
        press(home.groupContinueOrReset.btnContinue);
        // Continue restores phase 2 and the bot's −95.
        assertEquals(2, (int) players[0].phaseManager.currentPhase);
        assertEquals(penalty, (int) players[1].score);

        press(GameTestSupport.field(table((PlayingScreen) game.getScreen()), "btnClose"));
        home = (HomeScreen) game.getScreen();
        press(home.btnOffline);
        // Reset opens player selection and leaves the saved board's isNewBoard flag false.
        press(home.groupContinueOrReset.btnReset);
        assertTrue(game.getScreen() instanceof SelectNumOfPlayerScreen);
        assertFalse(board.isNewBoard);
    }

    @Test
    public void finishingTheLastPhaseSettlesTheWalletsAndTheVideoDoublesTheWin() {
        // The user is on phase 10 and the bot on phase 4, so the user going out ends the game.
        PlayingScreen playing = continueBoard(10, 4);
        BoardAutoSavedData board = GameData.getInstance().boardAutoSavedData;
        // The user holds 13, 14, five 7s and three 4s, plus the turned 4. Laying five and three,
        // hitting two and discarding the 13 uses all eleven cards.
        arrange(4, 13, 14, 7, 7, 7, 7, 4, 4, 4, 7);
        deal(playing, table(playing));
        double wallet = GameData.getInstance().userData.wallet;
        double botWallet = players[1].wallet;
        tapTop(Config.DISCARD_PILE_POS);
        layAndGoOut(new int[]{7, 7, 7, 7, 14}, new int[]{4, 4, 4}, new int[]{7}, new int[]{4}, 13);

        // calculateScoreOnCompleteGame gives the amount taken from the user's wallet and added to
        // the bot's saved wallet. The summary reports its negation, and the video applies the same
        // change once more, hence 2 × loss.
        int loss = players[1].calculateScoreOnCompleteGame();
        assertEquals(wallet - loss, GameData.getInstance().userData.wallet, 0);
        assertEquals(botWallet + loss, GameData.getInstance().arrBotData.getById(players[1].id).wallet, 0);
        // Once the game is over, the saved board is marked new and both players are back on phase
        // 1.
        assertTrue(board.isNewBoard);
        assertArrayEquals(new Integer[]{1, 1}, board.currentPhaseOfPlayers);

        run(4);
        assertTrue(playing.groupSummaryGame.isMainPlayerWin);
        assertEquals(-loss, playing.groupSummaryGame.walletChange, 0);
        // The Home button is taken before the video button is pressed and is pressed afterwards.
        Actor btnHome = playing.groupSummaryGame.groupButtons.getChild(1);
        press(playing.groupSummaryGame.groupButtons.getChild(0));
        assertEquals(wallet - 2 * loss, GameData.getInstance().userData.wallet, 0);
        run(2.5f);
        press(btnHome);
        assertTrue(game.getScreen() instanceof HomeScreen);
    }

    @Test
    public void aBotFinishingTheLastPhaseCostsThePlayerAndTheVideoGivesHalfBack() {
        // The user is on phase 1 and the bot is on phase 10, its last phase.
        PlayingScreen playing = continueBoard(1, 10);
        // Each bot step waits 200 ms.
        GameData.getInstance().remoteConfigData.BOT_THINKING_MODE_FAST = 200L;
        // The bot holds six 9s and four 2s and draws the 5: 11 − 8 laid − 2 hits − 1 discarded
        // leaves none.
        arrange(12, 13, 14, 1, 1, 3, 3, 6, 6, 10, 11, /* bot */ 9, 9, 9, 9, 9, 9, 2, 2, 2, 2, /* its draw */ 5);
        deal(playing, table(playing));
        double wallet = GameData.getInstance().userData.wallet;
        tapTop(Config.DISCARD_PILE_POS);
        drop(hand(12), Config.DISCARD_PILE_POS);

        // The bot lays five 9s and three 2s, hits a 9 and a 2, and throws the 5.
        until(() -> playing.handler.state == 4);
        assertEquals(1, (int) playing.handler.playerWin);
        // The user's remaining 1, 1, 3, 3, 6, 6 cost 5 each, the 10 and 11 cost 10 each, plus 15
        // and 25, which makes 90.
        double loss = 6 * 5 + 2 * 10 + 15 + 25;
        assertEquals(wallet - loss, GameData.getInstance().userData.wallet, 0);
        run(2.5f);
        assertFalse(playing.groupSummaryGame.isMainPlayerWin);
        press(playing.groupSummaryGame.groupButtons.getChild(0));
        // The video returns half of the loss, 45.
        assertEquals(wallet - loss / 2, GameData.getInstance().userData.wallet, 0);
    }

    @Test
    public void settingsOpenWhileTheBotGoesOutSettleTheHandOnce() {
        PlayingScreen playing = continueBoard(1, 10);
        // The bot thinks longer than a card takes to land.
        GameData.getInstance().remoteConfigData.BOT_THINKING_MODE_FAST = 500L;
        arrange(12, 13, 14, 1, 1, 3, 3, 6, 6, 10, 11, /* bot */ 9, 9, 9, 9, 9, 9, 2, 2, 2, 2, /* its draw */ 5);
        deal(playing, table(playing));
        UserData user = GameData.getInstance().userData;
        double wallet = user.wallet;
        int played = user.gamePlayed;
        tapTop(Config.DISCARD_PILE_POS);
        drop(hand(12), Config.DISCARD_PILE_POS);

        // The bot's first hit lands; the table stays paused for 1.5 s while the clock runs on.
        until(() -> players[1].groupCardSet.cardSet.getSize() == 2);
        run(0.5f);
        tap(playing.groupTop.btnSetting);
        // Real time passes rather than frames, so the bot's clock runs on while settings are open.
        long resume = System.currentTimeMillis() + 1500;
        until(() -> System.currentTimeMillis() > resume);
        tap(playing.groupSettings.btnClose);
        // After settings close, state 6 is waited for: one game counted and a single charge of 90.
        until(() -> playing.handler.state == 6);
        assertEquals(played + 1, (int) user.gamePlayed);
        assertEquals(wallet - (6 * 5 + 2 * 10 + 15 + 25), user.wallet, 0);
    }

    @Test
    public void eachBoardSeatsOneBotPerOpponentFromThoseWhoCoverItsBet() {
        startBoard(2);
        // A two-player board seats one bot and records its ID.
        assertEquals(1, PlayingData.bots.size());
        assertEquals(Collections.singletonList(PlayingData.bots.get(0).ID), PlayingData.botsID);

        // No saved bot covers the next board's bet, so one is made for it.
        for (BotData bot : GameData.getInstance().arrBotData.arrBotData) bot.wallet = 0.0;
        PlayingData.resetDataForNewGame();
        assertEquals(1, PlayingData.bots.size());
        // The bot made for the board has an ID starting with fake.
        assertTrue(PlayingData.bots.get(0).ID.startsWith("fake"));
    }

    /** Home → Play → Continue, on a saved two-player board at the given phases. */
    static PlayingScreen continueBoard(Integer... phases) {
        HomeScreen home = startAtHome();
        BoardAutoSavedData board = GameData.getInstance().boardAutoSavedData;
        // Saves a two-player board with the first saved bot at the given phases, so Continue
        // resumes it.
        board.saveNewBoard(2, Collections.singletonList(GameData.getInstance().arrBotData.get(0)));
        board.savePhase(phases);
        press(home.btnOffline);
        press(home.groupContinueOrReset.btnContinue);
        return (PlayingScreen) game.getScreen();
    }

    /** Lays two sets, confirms, hits the rest on them and discards the last card. */
    static void layAndGoOut(int[] set0, int[] set1, int[] hits0, int[] hits1, int last) {
        for (int v : set0) drop(hand(v), set(0, 0));
        for (int v : set1) drop(hand(v), set(0, 1));
        // Confirm, then three seconds for the phase animation before the hits.
        tap(players[0].groupConfirmPhase.btnConfirm);
        run(3);
        for (int v : hits0) drop(hand(v), set(0, 0));
        for (int v : hits1) drop(hand(v), set(0, 1));
        // Half a second lets the hits land before the last discard.
        run(0.5f);
        drop(hand(last), Config.DISCARD_PILE_POS);
    }

    /**
     * A player who has done the tutorial, claimed today's gift and dismissed the no-ads offer is
     * Home; bots think at once.
     */
    static HomeScreen startAtHome() {
        GameTestSupport.firstRun();
        // Set before the game starts; clearRemoteConfig removes it after each test.
        System.setProperty("remoteconfig.value_reward", "{BOT_THINKING_MODE_FAST:0,BOT_THINKING_MODE_SLOW:0}");
        GameTestSupport.startGame();
        GameData.getInstance().settingsData.completeTutorial();
        // Fast mode is switched on on the first run, so every test plays with it.
        GameData.getInstance().settingsData.turnOnFastMode();
        GameData.getInstance().dailyRewardData.claimReward();
        IAPManager.getData().iAPStorageData.turnOffNotifyNoAdsPack();
        // The restart builds Home with the gift already claimed and the offer switched off.
        GameTestSupport.restart();
        game = GameTestSupport.startGame();
        run(0.5f);
        return (HomeScreen) game.getScreen();
    }

    /** Home → Play → the player count → Start. */
    static PlayingScreen startBoard(int numOfPlayer) {
        press(startAtHome().btnOffline);
        SelectNumOfPlayerScreen select = (SelectNumOfPlayerScreen) game.getScreen();
        // Choices run from two players upward, so child numOfPlayer − 2 is the wanted one; three
        // players is child 1.
        Group choice = (Group) select.groupSelectNumOfPlayer.getChild(numOfPlayer - 2);
        tap(choice);
        // Child 2 of a choice is shown once it is selected.
        assertTrue(choice.getChild(2).isVisible());
        assertEquals(numOfPlayer, (int) PlayingData.numOfPlayer);
        press(select.btnStart);
        return (PlayingScreen) game.getScreen();
    }

    static GroupPlayingPhase table(PlayingScreen playing) {
        return GameTestSupport.find(playing.frontLayer, GroupPlayingPhase.class);
    }

    /**
     * The table's Play button, shown once its countdown has run out, then frames until the first
     * discard is turned and play starts.
     */
    static void deal(PlayingScreen playing, GroupPlayingPhase table) {
        Actor play = GameTestSupport.field(table, "btnContinue");
        // until fails the test if Play never becomes visible.
        until(play::isVisible);
        tap(play);
        // State 3 marks the start of play; a further half second lets the first discard land.
        until(() -> playing.handler.state == 3);
        run(0.5f);
    }

    /**
     * Orders the draw pile as Handler deals it (from the end): the given values first, and the
     * first discard (the first numbered card from the start) before all.
     */
    static void arrange(int firstDiscard, int... dealt) {
        List<Card> pile = groupDrawPile.drawPile.cards;
        List<Card> chosen = new ArrayList<>();
        // Each value takes the first card of that value not yet chosen, and the discard is found
        // after them, so it cannot take a dealt card.
        for (int v : dealt) chosen.add(find(pile, chosen, v));
        Card discard = find(pile, chosen, firstDiscard);
        pile.removeAll(chosen);
        pile.remove(discard);
        // The discard goes to index 0, and the chosen cards are appended in reverse so dealt[0]
        // sits last. For arrange(5, 13, 14) the pile starts with a 5 and ends with 14, 13.
        pile.add(0, discard);
        for (int i = chosen.size() - 1; i >= 0; i--) pile.add(chosen.get(i));
    }

    static Card find(List<Card> pile, List<Card> taken, int value) {
        for (Card card : pile) {
            if (card.value == value && !taken.contains(card)) return card;
        }
        // Fails the test when no free card of that value is left in the pile.
        throw new AssertionError("no card " + value);
    }

    static Card hand(int value) {
        // Callers such as hand(13) != null show that a missing value yields null.
        return players[0].groupCardSet.cardSet.findCardByValue(value);
    }

    static List<Integer> values(CardPile pile) {
        List<Integer> values = new ArrayList<>();
        for (Card card : pile.cards) values.add(card.value);
        return values;
    }

    static Vector2 set(int player, int set) {
        // The stage position of a phase set, used as a drop target.
        return players[player].phaseManager.groupPhaseSets.get(set).position;
    }

    /** What Card's drag listener does when the player lets a card go at a point of the stage. */
    static void drop(Card card, Vector2 at) {
        assertTrue("not draggable: " + card.value, card.draggable);
        InputEvent event = new InputEvent();
        event.setStageX(at.x);
        event.setStageY(at.y);
        // Calls the drag start and stop directly at the stage point, without touch input; a second
        // of frames then lets the card settle.
        card.startDragCard(event, 0, 0, 0);
        card.stopDragCard(event, 0, 0, 0);
        run(1);
    }

    /** Taps the card that lies on top at a pile. */
    static void tapTop(Vector2 pile) {
        // stage.hit with touchable set returns the topmost touchable actor at that point, the top
        // card of the pile.
        press(((BaseGdxScreen) game.getScreen()).stage.hit(pile.x, pile.y, true));
    }

    /** A tap, then half a second for its effect. */
    static void press(Actor actor) {
        tap(actor);
        run(0.5f);
    }

    static boolean badgeShown(PlayingScreen playing) {
        for (Actor actor : playing.frontLayer.getChildren()) {
            // The badge is a front-layer group whose first child is a GroupPhaseCompleteAnimation.
            if (actor instanceof Group && ((Group) actor).getChildren().size > 0
                    && ((Group) actor).getChild(0) instanceof GroupPhaseCompleteAnimation) return true;
        }
        return false;
    }

    static void run(float seconds) {
        GameTestSupport.run(game, seconds);
    }

    static void until(BooleanSupplier done) {
        // At most 4000 frames, each followed by a 1 ms park, so at least four seconds of real
        // time. The final assert fails the test if the condition never holds.
        for (int i = 0; i < 4000 && !done.getAsBoolean(); i++) {
            GameTestSupport.frame(game);
            LockSupport.parkNanos(1000000);
        }
        assertTrue(done.getAsBoolean());
    }
}
