/*
 * Drives boards on the real PlayingScreen through the static state in BaseHandler and PlayingData.
 * newBoard sets up and opens a board, and deal taps the phase table's continue button and steps
 * frames until the handler reaches state 3. endHand reads the user's penalty and then ends the
 * hand for a chosen seat. The tests chain these helpers to check several things: the board's
 * summed score and the wallets it settles, the bots seated again after a restart, the board saved
 * by skipping the tutorial, a draw pile refilled from discards, and the bet on the top bar.
 */
package com.game.classes;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.game.GameTestSupport;
import com.game.Phase10;
import com.game.classes.commongroups.GroupLanguageSelector;
import com.game.classes.playinggroups.GroupPlayingPhase;
import com.game.data.BoardAutoSavedData;
import com.game.data.GameData;
import com.game.screens.HomeScreen;
import com.game.screens.LanguageSelectorScreen;
import com.game.screens.PlayingScreen;
import com.game.screens.TutorialScreen;

import core.classes.Util;
import org.junit.Test;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * A board on the real playing screen: its score and coins, its saved bots, the tutorial's play,
 * the refilled draw pile and the bet.
 */
public class BoardTest {

    /** A board with the given number of players, started as the start button of the player count screen does. */
    static PlayingScreen newBoard(Phase10 game, int players) {
        GameData.getInstance().settingsData.completeTutorial();
        // The player count is set before resetDataForNewGame so the reset works with it. The cast
        // on return holds only because goPlaying has already switched the screen.
        PlayingData.setNumOfPlayer(players);
        PlayingData.resetDataForNewGame();
        game.goPlaying();
        return (PlayingScreen) game.getScreen();
    }

    /** Taps the phase table's play button and waits for the deal, up to the user's first turn. */
    static void deal(Phase10 game) throws Exception {
        PlayingScreen screen = (PlayingScreen) game.getScreen();
        // The 1.5 seconds let the phase table appear before its button is searched for among
        // frontLayer's children.
        GameTestSupport.run(game, 1.5f);
        for (Actor actor : screen.frontLayer.getChildren()) {
            if (actor instanceof GroupPlayingPhase) {
                // The phase group's btnContinue is reached by name through GameTestSupport.field.
                GameTestSupport.tap(GameTestSupport.field(actor, "btnContinue"));
            }
        }
        // Frames are stepped one at a time, at most 200 of them, until the handler reaches state
        // 3. If state 3 never comes, the assertion below fails the test instead of it looping
        // forever.
        for (int i = 0; i < 200 && screen.handler.state != 3; i++) {
            GameTestSupport.frame(game);
        }
        assertEquals(3, (int) screen.handler.state);
    }

    /** The given seat empties its hand; returns the user's penalty for the hand. */
    static int endHand(Phase10 game, int winner) {
        // The penalty is read before the hand ends, while the user still holds cards. The score
        // test relies on two such penalties summing to less than zero.
        int penalty = BaseHandler.players[0].calculateScoreOnCompleteGame();
        // Making the winner the current turn lets handleWhenPlayerPlaceAllCard treat that seat as
        // the one that emptied its hand.
        BaseHandler.currentTurn = winner;
        ((PlayingScreen) game.getScreen()).handler.handleWhenPlayerPlaceAllCard();
        return penalty;
    }

    @Test
    public void boardScoreIsTheSumOfTheHandsAndTheCoinsFollowIt() throws Exception {
        GameTestSupport.firstRun();
        Phase10 game = GameTestSupport.startGame();
        newBoard(game, 2);
        double wallet = GameData.getInstance().userData.wallet;
        deal(game);
        int sum = endHand(game, 1);
        // Three seconds let the end of the hand play out before the next deal.
        GameTestSupport.run(game, 3);
        deal(game);
        sum += endHand(game, 1);
        assertTrue(sum < 0);
        // After two hands, PlayingData and the auto-saved board hold the same score: the sum of
        // both penalties.
        assertEquals(sum, (int) PlayingData.currentScoreOfPlayers[0]);
        assertEquals(sum, (int) GameData.getInstance().boardAutoSavedData.currentScoreOfPlayers[0]);

        // The third hand ends the board: the bot wins on the last phase.
        PlayingData.currentPhaseOfPlayers[1] = PlayingData.phaseCounter;
        GameTestSupport.run(game, 3);
        deal(game);
        sum += endHand(game, 1);
        // The user's wallet moves by the whole board score, and the bot's walletChange is its
        // opposite. For example, hands of -25, -40 and -30 take 95 off the wallet and credit the
        // bot with 95.
        assertEquals(wallet + sum, GameData.getInstance().userData.wallet, 0.001);
        assertEquals(-sum, BaseHandler.players[1].walletChange, 0.001);
    }

    @Test
    public void continueSeatsTheSavedBots() throws Exception {
        GameTestSupport.firstRun();
        Phase10 game = GameTestSupport.startGame();
        newBoard(game, 3);
        // The seat ids are taken now so they can be compared with the seats rebuilt after the
        // restart.
        String[] ids = {GameData.getInstance().userData.ID, PlayingData.bots.get(0).ID, PlayingData.bots.get(1).ID};
        deal(game);
        // The user wins this hand, but the board goes on, so it is saved as a board that is not
        // new.
        endHand(game, 0);
        GameTestSupport.run(game, 3);

        GameTestSupport.restart();
        game = GameTestSupport.startGame();
        assertFalse(GameData.getInstance().boardAutoSavedData.isNewBoard);
        ((HomeScreen) game.getScreen()).fireGoPlayingScreenEvent();
        assertTrue(game.getScreen() instanceof PlayingScreen);
        for (int i = 0; i < 3; i++) {
            assertEquals(ids[i], BaseHandler.players[i].id);
        }
    }

    @Test
    public void tutorialPlayStartsASavedBoard() {
        GameTestSupport.firstRun();
        Phase10 game = GameTestSupport.startGame();
        GroupLanguageSelector selector = ((LanguageSelectorScreen) game.getScreen()).groupLanguageSelector;
        GameTestSupport.run(game, 0.5f);
        GameTestSupport.tap(selector.btnDone);
        GameTestSupport.run(game, 0.5f);
        // Skipping the tutorial goes straight to a PlayingScreen rather than to Home.
        GameTestSupport.tap(((TutorialScreen) game.getScreen()).btnSkip);
        GameTestSupport.run(game, 0.5f);
        assertTrue(game.getScreen() instanceof PlayingScreen);

        BoardAutoSavedData board = GameData.getInstance().boardAutoSavedData;
        assertEquals(2, (int) board.numOfPlayer);
        assertEquals(GameData.getInstance().userData.ID, board.playerIds[0]);
        assertEquals(PlayingData.bots.get(0).ID, board.playerIds[1]);
        // assertSame checks that the saved board and PlayingData share one score array, so scores
        // written during play are the ones that get saved.
        assertSame(board.currentScoreOfPlayers, PlayingData.currentScoreOfPlayers);
    }

    @Test
    public void refilledDrawPileCanBeDrawnFrom() throws Exception {
        GameTestSupport.firstRun();
        Phase10 game = GameTestSupport.startGame();
        PlayingScreen screen = newBoard(game, 2);
        deal(game);
        // Every card but one has been played and discarded.
        CardPile draw = BaseHandler.groupDrawPile.drawPile;
        // Cards are moved to the discard pile until one is left, each given state 3. The check
        // after the refill expects every draw-pile card back at state 0.
        while (draw.getSize() > 1) {
            Card card = draw.removeLastCard();
            card.state = 3;
            BaseHandler.groupDiscardPile.discardPile.addCard(card);
        }
        screen.handler.moveCardFromDiscardPileToDrawPile();
        // The refill is started directly. Twelve seconds let its card moves finish before the
        // states are read.
        GameTestSupport.run(game, 12);
        for (Card card : draw.getCards()) {
            assertEquals(0, (int) card.state);
        }
        int hand = BaseHandler.players[0].groupCardSet.cardSet.getSize();
        // Tapping the top card of the refilled pile must draw it into the user's hand, growing the
        // hand by one.
        GameTestSupport.tap(draw.getLastCard());
        assertEquals(hand + 1, BaseHandler.players[0].groupCardSet.cardSet.getSize());
    }

    @Test
    public void betShowsOnTheTopBar() {
        GameTestSupport.firstRun();
        Phase10 game = GameTestSupport.startGame();
        PlayingScreen screen = newBoard(game, 2);
        // The game-info group must sit on the screen's main stage.
        assertSame(screen.stage, screen.groupTop.groupGameInfo.getStage());
        // The coin label shows the bet in Util's short money format.
        assertEquals(Util.convertMoneyToShortString(PlayingData.betMoney), screen.groupTop.labelCoin.getText().toString());
    }
}
