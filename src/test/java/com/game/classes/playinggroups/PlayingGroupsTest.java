/*
 * Drives the groups on a two-player board opened from Home by GameTestSupport, tapping their
 * buttons and stepping frames so their actions play out. The shared static game is set by
 * startBoard, or directly by a test, and then used by the run and tap calls that follow. The tests
 * cover the settings dialog, a skip card's mark on the other player, the rating prompt after a
 * second win, a bot's emoji over its avatar and the player's emoji picker. The settings dialog is
 * checked for its pause, speed, score rules and quit.
 */
package com.game.classes.playinggroups;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.game.Config;
import com.game.GameTestSupport;
import com.game.Phase10;
import com.game.classes.BaseHandler;
import com.game.classes.Card;
import com.game.classes.PlayingData;
import com.game.data.GameData;
import com.game.screens.HomeScreen;
import com.game.screens.PlayingScreen;

import core.classes.Util;
import core.sdk.emoji.ActorEmoji;
import core.sdk.emoji.AssetsEmoji;
import core.sdk.emoji.GroupEmojiContainer;
import org.junit.Test;

import static com.game.GameTestSupport.run;
import static com.game.GameTestSupport.tap;
import static com.game.classes.BaseHandler.players;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The groups on a running two-player board. */
public class PlayingGroupsTest {
    /**
     * Holds the running test's game, so startBoard only needs to return the screen.
     */
    static Phase10 game;

    static PlayingScreen startBoard() {
        game = GameTestSupport.startAtHome();
        return GameTestSupport.startBoard(game);
    }

    @Test
    public void theGearPausesAndItsDialogSwitchesSpeedShowsScoreRulesAndQuits() {
        PlayingScreen screen = startBoard();
        GroupSettings settings = screen.groupSettings;
        tap(screen.groupTop.btnSetting);
        run(game, 1);
        // The gear both pauses play and shows the settings group. The one-second runs let each
        // tap's actions finish before the checks.
        assertTrue(PlayingData.isPause && settings.isVisible());

        tap(settings.btnSpeed);
        run(game, 1);
        assertTrue(GameData.getInstance().settingsData.isFastMode);
        // The speed button's second child is its label, which shows the locale's fast-mode text.
        assertEquals(Util.locale.get("fastModeTrue"), ((Label) settings.btnSpeed.getChild(1)).getText().toString());
        tap(settings.btnSpeed);
        run(game, 1);
        assertFalse(GameData.getInstance().settingsData.isFastMode);

        // Score rules keep the pause until their OK.
        tap(settings.btnScoreRule);
        run(game, 1);
        // The score rules group is searched for on the overlay stage's root, not on the main
        // stage.
        GroupScoreRule rules = GameTestSupport.find(screen.overlayStage.getRoot(), GroupScoreRule.class);
        assertTrue(rules.isVisible() && !settings.isVisible() && PlayingData.isPause);
        tap(rules.btnOk);
        run(game, 1);
        assertFalse(PlayingData.isPause || rules.isVisible());

        tap(screen.groupTop.btnSetting);
        run(game, 1);
        tap(settings.btnContinue);
        run(game, 1);
        assertFalse(PlayingData.isPause || settings.isVisible());

        double wallet = GameData.getInstance().userData.wallet;
        tap(screen.groupTop.btnSetting);
        run(game, 1);
        tap(settings.btnQuit);
        run(game, 1);
        // Quit in settings only opens the back-to-menu confirmation, with the pause still on. The
        // confirmation's own quit is what leaves for Home.
        assertTrue(screen.groupBackToMenu.isVisible() && PlayingData.isPause);
        tap(screen.groupBackToMenu.btnQuit);
        run(game, 1);
        assertTrue(game.getScreen() instanceof HomeScreen);
        assertFalse(PlayingData.isPause);
        // A zero tolerance means leaving mid-game must not change the wallet at all.
        assertEquals(wallet, GameData.getInstance().userData.wallet, 0);
    }

    @Test
    public void aSkipMarksTheOtherPlayerWhoseTurnThenPasses() {
        PlayingScreen screen = startBoard();
        // A first game deals the player a skip.
        tap(screen.stage.hit(Config.DRAW_PILE_POS.x, Config.DRAW_PILE_POS.y, true));
        run(game, 1);
        Card skip = null;
        for (Card card : players[0].groupCardSet.cardSet.cards) {
            // Value 13 is the skip card. If the hand holds more than one, the last one found is
            // used.
            if (card.value == 13) skip = card;
        }
        // The card's own drag handling, dropped on the discard pile.
        InputEvent drop = new InputEvent();
        drop.setStageX(Config.DISCARD_PILE_POS.x);
        drop.setStageY(Config.DISCARD_PILE_POS.y);
        // Starting and then stopping the drag with the same event makes the card handle the
        // discard pile's position as its drop point.
        skip.startDragCard(drop, 0, 0, 0);
        skip.stopDragCard(drop, 0, 0, 0);

        boolean marked = false;
        // The mark is shown only briefly, so it is sampled on each of 20 frames. One frame with it
        // visible at full alpha is enough, and by the end it must be hidden again.
        for (int i = 0; i < 20; i++) {
            GameTestSupport.frame(game);
            GroupSkippedTurn mark = players[1].groupSkippedTurn;
            marked |= mark != null && mark.isVisible() && mark.getColor().a == 1;
        }
        assertTrue(marked);
        assertFalse(players[1].groupSkippedTurn.isVisible());
        assertEquals(13, (int) BaseHandler.groupDiscardPile.discardPile.getLastCardValue());
        // The bot drew nothing; the turn is the player's again and the table runs on.
        assertEquals(0, (int) BaseHandler.currentTurn);
        assertEquals(10, players[1].groupCardSet.cardSet.getSize());
        // Once the turn is back with the player, the skip bookkeeping is cleared and drawing is
        // allowed.
        assertTrue(BaseHandler.skippedPlayers.isEmpty() && !BaseHandler.isPlayerSkippedTurn);
        assertTrue(BaseHandler.isMainPlayerCanDrawCard());
    }

    @Test
    public void afterTheSecondWinTheRatingPromptLeadsToTheNextGame() {
        game = GameTestSupport.startAtHome();
        // One win is recorded before the board, so this board's win is the second, which is what
        // brings up the rating prompt.
        GameData.getInstance().userData.winTheGame();
        PlayingScreen screen = GameTestSupport.startBoard(game);
        // This ends the hand for the current turn's player, and the won count of 2 shows that
        // player is the user.
        screen.handler.handleWhenPlayerPlaceAllCard();
        run(game, 3);
        assertEquals(2, (int) GameData.getInstance().userData.gameWon);
        // The prompt appears on the same screen. Tapping "later" then starts the next game on a
        // new PlayingScreen.
        assertSame(screen, game.getScreen());
        GroupSuggestRating rating = GameTestSupport.find(screen.stage.getRoot(), GroupSuggestRating.class);
        tap(rating.btnLater);
        run(game, 1);
        assertTrue(game.getScreen() instanceof PlayingScreen);
        assertNotSame(screen, game.getScreen());
    }

    @Test
    public void aBotsEmojiPopsOnItsAvatarAndGoes() {
        PlayingScreen screen = startBoard();
        // The player goes out on the last phase, so the table stays for the summary.
        players[0].phaseManager.currentPhase = PlayingData.phaseCounter;
        screen.handler.handleWhenPlayerPlaceAllCard();
        run(game, 0.5f);
        Vector2 avatar = Util.getActorPositionOnStage(players[1].groupAvatar);
        ActorEmoji emoji = null;
        for (Actor group : screen.frontLayer.getChildren()) {
            // The emoji's group sits 50 units left of and below the avatar's stage position, so it
            // is found by those exact coordinates.
            if (group.getX() == avatar.x - 50 && group.getY() == avatar.y - 50) {
                emoji = GameTestSupport.find((Group) group, ActorEmoji.class);
            }
        }
        assertTrue(emoji != null && emoji.isVisible());
        run(game, 3);
        // After three seconds the emoji has removed itself from its parent.
        assertFalse(emoji.hasParent());
    }

    @Test
    public void thePlayersEmojiButtonOpensThePickerAndTheChosenEmojiPops() {
        PlayingScreen screen = startBoard();
        Actor button = null;
        for (Actor actor : screen.frontLayer.getChildren()) {
            // The emoji button is the Image whose region is the same object as the atlas's
            // "button" region, compared by reference.
            if (actor instanceof Image && ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion()
                    == AssetsEmoji.emojiContainerAtlas.findRegion("button")) button = actor;
        }
        tap(button);
        run(game, 0.5f);
        GroupEmojiContainer picker = GameTestSupport.find(screen.frontLayer, GroupEmojiContainer.class);
        assertTrue(picker.isVisible());
        // The row stays on the screen, up to its last emoji.
        Actor last = picker.getChild(ActorEmoji.emojis.length - 1);
        // The last emoji's right edge is turned into stage coordinates and compared with
        // Config.WIDTH.
        assertTrue(last.localToStageCoordinates(new Vector2(last.getWidth(), 0)).x <= Config.WIDTH);
        tap(last);
        run(game, 0.5f);
        // Choosing an emoji hides the picker, and the chosen emoji then appears in frontLayer.
        assertFalse(picker.isVisible());
        ActorEmoji emoji = GameTestSupport.find(screen.frontLayer, ActorEmoji.class);
        assertTrue(emoji != null && emoji.isVisible());
    }
}
