/*
 * Runs a scripted tutorial round of the card game as a state machine. The constructor seeds
 * tutorial data and enters init, which builds the piles, players, a fixed 21-card deck and the
 * emoji group, then deals seven cards to each player. update() is polled every frame: it moves
 * from dealing to preparing once every player reports the playing state, then switches between a
 * passive main-player turn and bot turns gated by a thinking timer. Bot turns draw from the
 * discard pile, complete or extend phases, or discard, and endTurn rotates currentTurn. Screen
 * tutorial events fire at each step, and placing all cards leads to the summary two seconds later.
 */
package com.game.classes.tutorialgroups;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;
import com.game.Config;
import com.game.Events;
import com.game.classes.BaseHandler;
import com.game.classes.Card;
import com.game.classes.MainPlayer;
import com.game.classes.Player;
import com.game.classes.PlayingData;
import com.game.classes.playinggroups.GroupDiscardPile;
import com.game.classes.playinggroups.GroupDrawPile;
import com.game.classes.playinggroups.GroupEmoji;
import com.game.classes.playinggroups.GroupPhaseCompleteAnimation;
import com.game.classes.playinggroups.GroupPhaseSet;
import com.game.data.BotData;
import com.game.data.GameData;
import com.game.data.UserData;
import com.game.screens.TutorialScreen;

import core.classes.Util;

import java.util.Collections;
import java.util.List;

public class TutorialHandler extends BaseHandler{

    public TutorialScreen screen;

    /**
     * state holds the Config.STATE_* value last passed to changeState; targetNextTurn keeps the
     * last result of findNextTurn; mainPlayerPriorityRate is copied from user data in init.
     */
    public Integer state, playerWin, mainPlayerPriorityRate, targetNextTurn, currentPlayerToDistribute;
    /**
     * Millisecond timestamp that bot thinking delays are measured from; it is restarted when a
     * turn begins and after each bot step.
     */
    public Long botThinkingStartAt;
    /**
     * Static, so the flag is shared by every instance. It blocks repeated per-turn handling until
     * endTurn or resetThinkingTimeOfBots clears it.
     */
    public static Boolean isWaitingOnTurn;
    public boolean playerPlacedAllCardsFromCardSet, canUndo;

    public TutorialHandler(TutorialScreen screen) {
        this.screen = screen;
        // Tutorial data must be set before changeState runs init, because init reads PlayingData's
        // player count, bots, positions and scores.
        PlayingData.initTutorialPhase();
        changeState(Config.STATE_INIT);

        // This is assigned after changeState(STATE_INIT) has already run init and started the deal.
        callbackWhenPlayerCompletePhase = new Runnable() {
            @Override
            public void run() {
                // Completing a phase plays the effect first, and the screen event fires only from
                // the animation's callback.
                showPhaseCompleteEffect(new Runnable() {
                    @Override
                    public void run() {
                        screen.fireCompletePhaseEvent();
                    }
                });
            }
        };
    }

    public void changeState(int state) {
        // State is stored before the handler runs, so nested calls leave the innermost value:
        // changeState(STATE_INIT) ends with state equal to STATE_DISTRIBUTE, because init calls
        // changeState itself. Values not listed are stored and nothing else happens.
        this.state = state;
        switch (state) {
            case Config.STATE_INIT:
                init();
                break;
            case Config.STATE_DISTRIBUTE:
                startDistribute();
                break;
            case Config.STATE_PREPARE_PLAYING:
                preparePlaying();
                break;
            case Config.STATE_PLAYING:
                startPlaying();
                break;
            case Config.STATE_COMPLETE:
                completeGame();
                break;
            case Config.STATE_SUMMARY:
                summaryGame();
                break;
            case Config.STATE_SHOW_PHASE:
                showPlayingPhase();
                break;
        }
    }

    public void update() {
        // Only dealing and playing are polled each frame; the other states advance through
        // animation callbacks or delayed actions.
        switch (state) {
            case Config.STATE_DISTRIBUTE:
                updateDistribute();
                break;
            case Config.STATE_PLAYING:
                updatePlaying();
                break;
        }

        // Players are updated every frame in every state, so their own animations and state
        // changes keep running.
        for(Player player : players) {
            player.update();
        }

    }

    @Override
    public void init() {
        super.init();

        // Per-round flags are reset before any UI is built, so the first turn starts with no
        // pending wait, draw or undo.
        targetNextTurn = -1;
        currentPlayerToDistribute = 0;
        mainPlayerPriorityRate = GameData.getInstance().userData.priorityRate;
        isWaitingOnTurn = false;
        isMainPlayerDiscardCard = false;
        playerPlacedAllCardsFromCardSet = false;
        canUndo = false;

        // The piles must exist before initCards fills groupDrawPile.
        initGroupDrawPile();
        initGroupDiscardPile();

        initPlayers();
        initCards();
        initEmoji();

        // Dealing starts straight away, inside the constructor's call chain.
        changeState(Config.STATE_DISTRIBUTE);
    }

    GroupEmoji groupEmoji;
    public void initEmoji() {
        System.out.println("numofPlayer: " + PlayingData.numOfPlayer);
        groupEmoji = new GroupEmoji(this, screen.frontLayer);
    }

    /**
     * Slot 0 is always the main player. Bot i from PlayingData.bots fills slot i + 1 with position
     * playersPos[i + 1], so bots needs at least numOfPlayer - 1 entries.
     */
    public void initPlayers() {
        int mainPlayerIndex = 0;
        PlayingData.setMainPlayerIndex(0);
        Vector2[] playersPos = PlayingData.getPlayersPosition();
        List<BotData> bots = PlayingData.bots;
        UserData userData = GameData.getInstance().userData;

        //khởi tạo main player
        players[mainPlayerIndex] = new MainPlayer(
                userData.ID
                , Util.getShortStringByLength(userData.name, 6)
                , GameData.getInstance().userItemsData.avatarEquipped
                , GameData.getInstance().userItemsData.frameEquipped
                , userData.wallet
                , playersPos[mainPlayerIndex]
                , mainPlayerIndex
                , PlayingData.currentScoreOfPlayers[mainPlayerIndex]
        );
        // Only the main player's name is shortened through getShortStringByLength(name, 6); bot
        // names are used as they are.
        screen.backLayer.addActor(players[mainPlayerIndex]);

        //khởi tạo các bots
        for(int i = 0; i < PlayingData.numOfPlayer - 1; ++i) {
            players[i+1] = new Player(
                    bots.get(i).ID
                    , bots.get(i).name
                    , bots.get(i).avatar
                    , bots.get(i).frame
                    , bots.get(i).wallet
                    , playersPos[i+1]
                    , i + 1
                    , PlayingData.currentScoreOfPlayers[i+1]
            );
            screen.backLayer.addActor(players[i+1]);
        }
    }

    /**
     * The deck is fixed rather than random in value: exactly the 21 listed values are created, and
     * only suits vary.
     */
    public void initCards() {
        Integer[] values = new Integer[] {
                1, 4,
                7,
                8,
                10,
                11,
                14,
                2,
                3,
                4,
                9,
                11,
                11,
                12,
                5,
                5,
                9,
                1,
                10,
                10,
                11,
        };

        // value 14 always gets suit index 0, the others a random suit index 1..4
        Integer[] suits = new Integer[] { -1, 0, 1, 2, 3 };

        for(int i = 0; i < 21; ++i) {
            // A value equal to Config.WILD_VALUE takes suits[0], which is -1. Any other value
            // takes the suit at the index returned by getRandomNumberInRange(1, 4).
            int suitIndex = values[i] == Config.WILD_VALUE ? 0 : Util.getRandomNumberInRange(1, 4);
            Card card = new Card(values[i], suits[suitIndex]);
            groupDrawPile.drawPile.addCard(card);
        }

        // The list is reversed after filling, so the end that removeLastCard takes from holds the
        // values that were listed first in the array.
        Collections.reverse(groupDrawPile.drawPile.cards);

        // Each card is added to middleLayer so it draws above the pile groups on backLayer.
        for(Card item : groupDrawPile.drawPile.getCards()) {
            screen.middleLayer.addActor(item);
        }

    }

    public void initGroupDrawPile() {

        // Both pile groups are centred on their configured positions on backLayer.
        groupDrawPile = new GroupDrawPile(Config.DRAW_PILE_POS, 1f);
        groupDrawPile.setPosition(Config.DRAW_PILE_POS.x, Config.DRAW_PILE_POS.y, Align.center);
        screen.backLayer.addActor(groupDrawPile);

    }

    public void initGroupDiscardPile() {
        groupDiscardPile = new GroupDiscardPile(Config.DISCARD_PILE_POS, 1f);
        groupDiscardPile.setPosition(Config.DISCARD_PILE_POS.x, Config.DISCARD_PILE_POS.y, Align.center);
        screen.backLayer.addActor(groupDiscardPile);

    }

    //--logic distribute
    public void startDistribute() {
        //distribute initial cards
        for(int i = 0; i < PlayingData.numOfPlayer; ++i) {
            // Each player gets seven cards taken one after another from the end of the draw pile.
            // With three players that is 21 removals, so the round needs more than 21 cards before
            // preparePlaying takes one more.
            for(int j = 0; j < 7; ++j) {
                Card card = groupDrawPile.drawPile.removeLastCard();
                players[i].groupCardSet.addCard(card);

                // The move to the hand is only started here; players finish their own dealing, and
                // updateDistribute waits for that.
                card.distribute(players[i].cardSetPos.x, players[i].cardSetPos.y);

            }


        }

        for(Player player : players) {
            player.startDistribute();
        }

    }

    public void updateDistribute() {
        //nếu tất cả player của người chơi đã xong lượt chia bài
        for(Player player : players) {
            //nếu phát hiện 1 player chưa xong đợt chia thì chưa update
            if(player.state != Config.PLAYER_STATE_PLAYING) return;
        }

        changeState(Config.STATE_PREPARE_PLAYING);
    }

    /**
     * Turns the next draw-pile card face up on the discard pile; play begins only when the flip
     * animation calls back.
     */
    public void preparePlaying() {
        //move the last card of the draw pile to the discard pile
        Card card = groupDrawPile.drawPile.removeLastCard();

        groupDiscardPile.discardPile.addCard(card);

        // The card is placed on the discard spot directly rather than moved there.
        card.setPosition(Config.DISCARD_PILE_POS.x, Config.DISCARD_PILE_POS.y, Align.center);

        card.animationShowWithFlip(new Runnable() {
            @Override
            public void run() {
                changeState(Config.STATE_PLAYING);
            }
        });
    }
    //--end logic distribute


    //--logic playing
    public void startPlaying() {
        // The main player in slot 0 always takes the first turn.
        currentTurn = 0;
        botThinkingStartAt = System.currentTimeMillis();
        players[currentTurn].showImgTurnEffect();
        players[currentTurn].resetUIAndDraggableOfCards();
        // Drag is turned off right after the hand UI is reset, so the main player's cards start
        // out undraggable.
        players[currentTurn].groupCardSet.cardSet.disableDragOfAllCards();

        screen.fireStartTutorialEvent();
    }

    public void updatePlaying() {
        if(currentTurn == PlayingData.mainPlayerIndex) {
            //xử lý main player play
            updateMainPlayerPlaying();
        }
        else {
            //xử lý bots play
            updateBotsPlaying();
        }
    }

    public void updateMainPlayerPlaying() {
        // The flag is set once per turn, so afterwards this returns at once on every frame; the
        // main player's moves come from input handlers, not from here.
        if(isWaitingOnTurn) return;

        isWaitingOnTurn = true;

        if(skippedPlayers.contains(currentTurn)) {
            handleWhenPlayerSkippedTurn();
        }
    }

    public void updateBotsPlaying() {
        // The random 0–500 ms is added only to the slow-mode value, and it is drawn again on every
        // frame. With a slow base of 1000 ms, each frame compares against a deadline between 1000
        // and 1500 ms.
        long thinkingTime = GameData.getInstance().settingsData.isFastMode ?
                GameData.getInstance().remoteConfigData.BOT_THINKING_MODE_FAST :
                GameData.getInstance().remoteConfigData.BOT_THINKING_MODE_SLOW + (long) (Math.random() * 500);

        if(System.currentTimeMillis() >= botThinkingStartAt + thinkingTime) {
            // The wait flag is checked only after the delay has passed, so each bot step runs once
            // per thinking period.
            if(isWaitingOnTurn) return;

            isWaitingOnTurn = true;

            if(skippedPlayers.contains(currentTurn)) {
                handleWhenPlayerSkippedTurn();
            }
            else {
                handleBotsPlaying();
            }



        }
    }

    /**
     * Touch on the front layer is turned back on, and the player is removed from skippedPlayers,
     * so a skip lasts only one turn.
     */
    public void handleWhenPlayerSkippedTurn() {
        //cho phép người chơi touch được
        screen.frontLayer.setTouchable(Touchable.enabled);

        //xóa người chơi skip lượt
        skippedPlayers.remove(currentTurn);

        // callbackSkippedTurn comes from BaseHandler and runs after the skip indicator hides.
        players[currentTurn].hideSkippedTurn(callbackSkippedTurn);
    }

    /**
     * A bot turn runs as steps split by thinking delays. The first step always takes the top
     * discard card into the hand; later steps complete the phase, lay off cards, or discard. The
     * lay-off branches reset the timer to allow another step, while the discard branches leave
     * isWaitingOnTurn set; the shown endTurn is what clears it.
     */
    public void handleBotsPlaying() {
        if(!isDrawCardOnTurn) {
            isDrawCardOnTurn = true;

            //drag the last card of discard pile to Card Set
            Card card = groupDiscardPile.discardPile.removeLastCard();
            // The taken card is hidden before it joins the hand, then sortUI lays the hand out
            // again.
            card.hide();
            players[currentTurn].groupCardSet.addCard(card);
            players[currentTurn].groupCardSet.sortUI(new Runnable() {
                @Override
                public void run() {
                    resetThinkingTimeOfBots();
                }
            });
        }
        else {

            //nếu bot chưa hoàn thành phase
            if(!players[currentTurn].isCompletePhase()) {

                //kiểm tra xem bot có thể hoàn thành phase hay không
                if(players[currentTurn].canCompletePhase()) {
                    players[currentTurn].completePhase();
                    showPhaseCompleteEffect(new Runnable() {
                        @Override
                        public void run() {
                            resetThinkingTimeOfBots();
                        }
                    });
                }
                else {
                    //không hoàn thành được phase thì bỏ lá cuối vào discard pile
                    handlePlaceCardToDiscardPile(players[currentTurn].groupCardSet.cardSet.getLastCard());
                }
            }
            else {
                //check xem có thể hạ bài thừa vào phase riêng của bot không
                //nếu không thể hạ thì check xem có phase player nào để thêm bài vào không.

                Card match = players[currentTurn].getCardToPlaceToSelfPhase();
                // The bot's own phase is tried before other players' phases, so one card is placed
                // per thinking step.
                if(match != null) {
                    handlePlaceCardToSelfPhase(match);
                    resetThinkingTimeOfBots();
                }
                else {

                    match = findCardPlaceToOtherPlayerPhases();
                    if(match != null) {
                        handlePlaceCardToOtherPlayerPhase(match);
                        resetThinkingTimeOfBots();
                    }
                    else {
                        //nếu không có lá nào hạ được thì bỏ lá đầu tiên vào discard pile
                        handlePlaceCardToDiscardPile(players[currentTurn].groupCardSet.cardSet.getCard(0));
                    }
                }
            }

        }
    }

    @Override
    public void handleWhenPlayerDrawCard() {
        screen.firePlayerDrawCardEvent();
    }

    @Override
    public void showPhaseCompleteEffect(Runnable callback) {
        // The hand hint is hidden, and the animation is centred on the current player's phase area
        // inside a new Group on the front layer; isMainPlayer picks the variant to play.
        screen.fireHideHandTutorialEvent();

        Vector2 pos = players[currentTurn].phaseManager.position;
        boolean isMainPlayer = currentTurn == PlayingData.mainPlayerIndex;

        Group wrapEffectPhaseComplete = new Group();
        screen.frontLayer.addActor(wrapEffectPhaseComplete);

        GroupPhaseCompleteAnimation phaseComplete = new GroupPhaseCompleteAnimation(callback);
        wrapEffectPhaseComplete.addActor(phaseComplete);
        phaseComplete.setPosition(pos.x, pos.y, Align.center);
        phaseComplete.play(isMainPlayer);
    }

    public void resetThinkingTimeOfBots() {
        botThinkingStartAt = System.currentTimeMillis();
        isWaitingOnTurn = false;
    }

    /**
     * Players are scanned in index order, skipping the current player and anyone who has not
     * completed a phase; the first hand card that fits wins. As a side effect, otherPlayerTarget
     * is set for handlePlaceCardToOtherPlayerPhase. For example, if the current player is 1 and
     * player 0 has a completed phase that accepts a card, the target is 0.
     */
    public Card findCardPlaceToOtherPlayerPhases() {
        for(Player player : players) {
            //trong player hiện tại đang xem bao gồm cả main player và bot

            //nếu player này đã là bản thân hoặc player đang xem chưa hoàn thành phase thì phải bỏ qua
            if(player.index == currentTurn || !player.isCompletePhase()) continue;

            for (Card card : players[currentTurn].groupCardSet.cardSet.cards) {

                //nếu bot này có thể hạ được bài vào lớp player đang xem
                if (player.phaseManager.canAddCardToPhase(card)) {
                    otherPlayerTarget = player.index;
                    return card;
                }
            }
        }

        return null;
    }


    //-- end logic playing, bắt đầu logic khi playing và kết thúc

    @Override
    public void endTurn() {
        if(currentTurn == PlayingData.mainPlayerIndex) {
            //ẩn nút xác nhận phase của main player
            players[currentTurn].groupConfirmPhase.setVisible(false);
        }


        // Emoji and player cleanup run while currentTurn still points at the player whose turn is
        // ending.
        groupEmoji.showPlayerEmojiOnEndTurn(currentTurn);

        players[currentTurn].endTurn();
        players[currentTurn].hideImgTurnEffect();

        //reset the thinking time for the next bot players
        currentTurn = findNextTurn();
        // Everything after this acts on the next player: it resets the wait and draw flags and
        // restarts the timer so a bot waits a full thinking period.
        players[currentTurn].showImgTurnEffect();
        isWaitingOnTurn = false;
        isDrawCardOnTurn = false;
        botThinkingStartAt = System.currentTimeMillis();
        // childrenOnly lets touches reach the front layer's children but not the layer itself.
        screen.frontLayer.setTouchable(Touchable.childrenOnly);

        screen.fireEndTurnEvent();

    }

    public int findNextTurn() {
        // Turns wrap around: with three players, a current turn of 2 gives 0.
        targetNextTurn = currentTurn+1;

        if(targetNextTurn > PlayingData.numOfPlayer - 1) targetNextTurn = 0;

        return targetNextTurn;
    }

    @Override
    public void startPlaceCard() {
        screen.fireHideHandTutorialEvent();
    }

    @Override
    public void handleWhenPlayerPlaceAllCard() {

        // The player whose turn it is becomes the winner; every other player's isWin is set to
        // false.
        playerWin = currentTurn;

        for (Player player : players) {
            player.isWin = player.index == playerWin;
        }

        //gọi lệnh complete game;
        changeState(Config.STATE_COMPLETE);
    }

    @Override
    public void checkPhaseComplete() {

        // This applies only while the current player is still building a phase; after that every
        // placement fires the place-card event.
        if(!players[currentTurn].isCompletePhase()) {
            int countAllCards = players[currentTurn].phaseManager.getAllCardOfPhase().size();

            // With no cards in the phase area, the confirm control is hidden.
            if(countAllCards == 0) {
                players[currentTurn].groupConfirmPhase.setVisible(false);
            }
            else {
                players[currentTurn].groupConfirmPhase.setVisible(true);
                int count = 0;
                for(GroupPhaseSet set : players[currentTurn].phaseManager.groupPhaseSets) {

                    if(set.isCompleteSet()) count++;

                }

                players[currentTurn].groupConfirmPhase.updatePhaseState(count);

                // Only exactly one complete set shows the confirm prompt with cancel disabled. For
                // example, two sets with one complete gives a count of 1 and the confirm event;
                // zero or two complete sets fire the place-card event.
                if (count == 1) {
                    players[currentTurn].groupConfirmPhase.disableBtnCancel();
                    screen.fireConfirmCompletePhaseEvent();
                } else {
                    screen.firePlaceCardToPhaseEvent();
                }
            }


        }
        else {
            screen.firePlaceCardToPhaseEvent();
        }
    }

    @Override
    public void cardPlacedToOtherPlayerPhase() {
        screen.firePlaceCardToPhaseEvent();
    }


    //-- bắt đầu logic complete game
    public void completeGame() {
        // Touch is turned back on so the result screen can be used, whatever the last turn left it
        // as.
        screen.frontLayer.setTouchable(Touchable.enabled);

        if(players[PlayingData.mainPlayerIndex].isWin) {
            Events.playSound(Assets.winSound);
        }
        else {
            Events.playSound(Assets.loseSound);
        }

        showLabelsResult();

        // The summary state is entered through a 2-second delayed action on the front layer, not
        // by update().
        screen.frontLayer.addAction(Actions.sequence(
                Actions.delay(2f),
                new RunnableAction() {
                    @Override
                    public void run() {
                        changeState(Config.STATE_SUMMARY);
                    }
                }
        ));

        groupEmoji.showPlayersEmojiOnFinish();
    }

    public void showLabelsResult() {
        for(Player player : players) {
            // Every player shows a result label, each called with false.
            player.showLabelResult(false);
        }
    }
    //-- end logic complete game

    public void summaryGame() {
        // The summary only tells the screen to show its tutorial-complete group.
        screen.fireShowGroupCompleteTutorialEvent();
    }

    @Override
    public void showGroupSelectTargetToBlockTurn() {

    }



    /**
     * Entering STATE_SHOW_PHASE in the tutorial only stores the state.
     */
    public void showPlayingPhase() {

    }

    public void disableDrawFromDrawPile() {
        // Only the top card of the draw pile loses click handling, so the pile must not be empty.
        groupDrawPile.drawPile.getLastCard().disableClick();
    }
}
