/*
 * Runs one round of a phase-based card game on a scene2d screen as a state machine: changeState
 * enters setup (piles, players, two numbered card sets plus wild and skip cards), dealing,
 * flipping the first discard, turn-by-turn play, and end-of-round scoring and saving. update is
 * polled every frame: while dealing it waits until every player reports the playing state, and
 * while playing it either flags the main player's turn as waiting or runs a bot step after a
 * thinking delay. A bot turn takes two handleBotsPlaying calls, a draw and then a phase, meld or
 * discard, and each step's callback clears isWaitingOnTurn to allow the next. The front layer's
 * touchable flag is switched to enabled while cards animate and back to childrenOnly for normal
 * play.
 */
package com.game.classes;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;
import com.game.Config;
import com.game.Events;
import com.game.classes.playinggroups.GroupDiscardPile;
import com.game.classes.playinggroups.GroupDrawPile;
import com.game.classes.playinggroups.GroupEmoji;
import com.game.classes.playinggroups.GroupPhaseCompleteAnimation;
import com.game.data.BotData;
import com.game.data.GameData;
import com.game.data.UserData;
import com.game.screens.PlayingScreen;

import core.classes.GUI;
import core.classes.Util;
import core.sdk.platform.PlatformProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Handler extends BaseHandler {
    /**
     * Static, so it is shared across handler instances; true once the current turn's step has
     * started, cleared by resetThinkingTimeOfBots and endTurn so the next step can begin.
     */
    public static Boolean isWaitingOnTurn;
    /**
     * Wall-clock milliseconds; a bot step fires once the current time reaches this plus the
     * thinking time.
     */
    public Long botThinkingStartAt;
    /**
     * Index into players of the round winner, set before the complete state is entered and read by
     * the scoring and saving methods.
     */
    public Integer playerWin;
    /**
     * Percentage threshold read once per round in init and compared against a random roll in
     * isMainPlayerPriority.
     */
    public Integer mainPlayerPriorityRate;
    /**
     * Last value passed to changeState; update only acts on the distribute and playing values.
     */
    public Integer state;
    /**
     * Set only for users with fewer than two games played, making the deal hand the main player a
     * skip card and a wild card first.
     */
    public boolean isAddWildAndSkipCardForPlayer;
    public Integer currentPlayerToDistribute;
    /**
     * Holds -1 until findNextTurn first computes a turn.
     */
    public Integer targetNextTurn;
    public boolean playerPlacedAllCardsFromCardSet;
    /**
     * Hidden at creation and detached from the stage once the main player draws or redistributes,
     * so redistribution is offered at most once per round.
     */
    public Group groupBtnRedistribute;
    public Group groupBtnSortCards;
    public Image btnRedistribute;
    public Image btnSortCards;

    public PlayingScreen screen;
    GroupEmoji groupEmoji;

    public Handler(PlayingScreen screen) {
        this.screen = screen;
        // Classic phase data is prepared before the init state runs so the players and phase
        // managers built there can use it.
        PlayingData.initClassicPhase();
        changeState(Config.STATE_INIT);
    }

    /**
     * state is assigned before the entry action runs, so a nested changeState inside that action
     * overwrites it and the innermost state wins.
     */
    public void changeState(int newState) {
        state = newState;

        switch (newState) {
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
            default:
                break;
        }
    }

    public void update() {
        switch (state) {
            case Config.STATE_DISTRIBUTE:
                updateDistribute();
                break;
            case Config.STATE_PLAYING:
                updatePlaying();
                break;
            default:
                break;
        }

        // Players are updated every frame whatever the handler state, so their own animations and
        // dealing progress keep running.
        for (Player player : players) {
            player.update();
        }
    }

    @Override
    public void init() {
        super.init();

        this.targetNextTurn = -1;
        currentPlayerToDistribute = 0;
        // Read from the user profile once per round; later changes to userData do not affect this
        // round.
        mainPlayerPriorityRate = GameData.getInstance().userData.priorityRate;
        isWaitingOnTurn = false;
        isMainPlayerDiscardCard = false;
        playerPlacedAllCardsFromCardSet = false;
        isAddWildAndSkipCardForPlayer = false;

        // The piles must exist before initCards, which fills groupDrawPile.drawPile.
        initGroupDrawPile();
        initGroupDiscardPile();

        // Players are added to backLayer, under the cards in middleLayer, so cards are drawn above
        // the player widgets however the hand orders them.
        initPlayers();
        initCards();
        initGroupBtnRedistribute();
        initGroupBtnSortCards();
        initEmoji();
        // This nested changeState runs before changeState(STATE_INIT) returns, so state ends at
        // STATE_SHOW_PHASE and no init-state update ever runs.
        changeState(Config.STATE_SHOW_PHASE);
    }

    public void initEmoji() {
        groupEmoji = new GroupEmoji(this, screen.frontLayer);
    }

    /**
     * The main player is always index 0 and bots fill indexes 1 to numOfPlayer-1 in the order of
     * PlayingData.bots, so at least numOfPlayer-1 bots and numOfPlayer positions are needed.
     */
    public void initPlayers() {
        PlayingData.setMainPlayerIndex(0);

        Vector2[] playersPosition = PlayingData.getPlayersPosition();

        List<BotData> bots = PlayingData.bots;

        //main player
        UserData mainPlayerData = GameData.getInstance().userData;
        // The user's name is cut to six characters with Util.getShortStringByLength; bot names are
        // used as stored.
        players[0] = new MainPlayer(
                mainPlayerData.ID,
                Util.getShortStringByLength(mainPlayerData.name, 6),
                GameData.getInstance().userItemsData.avatarEquipped,
                GameData.getInstance().userItemsData.frameEquipped,
                mainPlayerData.wallet,
                playersPosition[0],
                0,
                PlayingData.currentScoreOfPlayers[0]
        );
        screen.backLayer.addActor(players[0]);

        //bots
        for (int i = 0; i < PlayingData.numOfPlayer - 1; i++) {
            players[i + 1] = new Player(bots.get(i).ID,
                    bots.get(i).name,
                    bots.get(i).avatar,
                    bots.get(i).frame,
                    bots.get(i).wallet,
                    playersPosition[i + 1],
                    i + 1,
                    PlayingData.currentScoreOfPlayers[i + 1]
            );
            screen.backLayer.addActor(players[i + 1]);
        }


    }

    /**
     * Builds the deck as two passes over values 1 to TOTAL_NUMBER in four suits, then TOTAL_WILD
     * wilds and TOTAL_SKIP skips; for example a TOTAL_NUMBER of 12 gives 2 × 12 × 4 = 96 numbered
     * cards before the specials.
     */
    public void initCards() {

        Integer startFrom = 0;

        for (Integer cardSetNo = 1; cardSetNo <= 2; cardSetNo++) {
            // startFrom stays 0, so each pass creates values starting at 1 because the card value
            // is i + 1.
            for (Integer i = startFrom; i < Config.TOTAL_NUMBER; i++) {
                for (Integer suit = 0; suit < 4; suit++) {
                    Card card = new Card(i + 1, suit);
                    groupDrawPile.drawPile.addCard(card);
                }
            }
        }

        //adding trump card
        for (int i = 0; i < Config.TOTAL_WILD; ++i) {
            Card card = new Card(Config.WILD_VALUE, Config.CARD_COLOR_NONE);
            groupDrawPile.drawPile.addCard(card);
        }

        //adding skip cards
        for (int i = 0; i < Config.TOTAL_SKIP; ++i) {
            Card card = new Card(Config.SKIP_VALUE, Config.CARD_COLOR_NONE);
            groupDrawPile.drawPile.addCard(card);
        }

        // Shuffling happens after every card is in the pile, and each card is then added to the
        // middle layer so it draws above the piles and players in the back layer.
        groupDrawPile.drawPile.shuffle();

        for (Card card : groupDrawPile.drawPile.getCards()) {
            screen.middleLayer.addActor(card);
        }

    }

    public void initGroupDrawPile() {
        groupDrawPile = new GroupDrawPile(Config.DRAW_PILE_POS, 1);
        groupDrawPile.setPosition(
                Config.DRAW_PILE_POS.x,
                Config.DRAW_PILE_POS.y,
                Align.center
        );
        screen.backLayer.addActor(groupDrawPile);
    }

    public void initGroupDiscardPile() {
        groupDiscardPile = new GroupDiscardPile(Config.DISCARD_PILE_POS, 1);
        groupDiscardPile.setPosition(
                Config.DISCARD_PILE_POS.x,
                Config.DISCARD_PILE_POS.y,
                Align.center
        );
        screen.backLayer.addActor(groupDiscardPile);
    }


    public void initGroupBtnRedistribute() {

        groupBtnRedistribute = new Group();
        // Sits 90 units left of the sort button; both are anchored by their bottom-right corner 50
        // units below a quarter of the screen height.
        groupBtnRedistribute.setPosition(
                Config.WIDTH - Config.PLAYING_BOTTOM_ELEMENT_MARGIN_RIGHT - 90, Config.HEIGHT / 4.0F - 50, Align.bottomRight
        );
        groupBtnRedistribute.setVisible(false);
        screen.middleLayer.addActor(groupBtnRedistribute);

        btnRedistribute = GUI.createImage(Assets.play.findRegion("shuffle"));
        groupBtnRedistribute.addActor(btnRedistribute);

        // A tap only records the analytics event and asks the screen for a confirmation; the cards
        // are redealt later through acceptViewVideoToRedistribute.
        Events.touch(groupBtnRedistribute, new RunnableAction() {
            @Override
            public void run() {
                PlatformProxy.getInstance().analyticsController.trackCustomEvent("btn_shuffle");
                screen.fireShowGroupConfirmRedistributeEvent();
            }
        });
    }

    /**
     * The success callback of the rewarded ad redeals the hand, the failure callback shows one
     * alert, and an exception thrown while starting the ad shows a different alert.
     */
    public void acceptViewVideoToRedistribute() {
        try {
            PlatformProxy.getInstance().adsController.showRewardedAds(new Runnable() {
                @Override
                public void run() {
                    redistributeCardsForMainPlayer();
                }
            }, new Runnable() {
                @Override
                public void run() {
                    screen.alert(Util.locale.get("adFailMessage"));
                }
            });
        } catch (Exception e) {
            screen.alert(Util.locale.get("adCanNotLoadMessage"));
        }
    }

    public void initGroupBtnSortCards() {

        groupBtnSortCards = new Group();
        groupBtnSortCards.setPosition(
                Config.WIDTH - Config.PLAYING_BOTTOM_ELEMENT_MARGIN_RIGHT, Config.HEIGHT / 4.0F - 50, Align.bottomRight
        );
        groupBtnSortCards.setVisible(false);
        screen.middleLayer.addActor(groupBtnSortCards);

        btnSortCards = GUI.createImage(Assets.play.findRegion("sort"));
        groupBtnSortCards.addActor(btnSortCards);

        Events.touch(groupBtnSortCards, new RunnableAction() {
            @Override
            public void run() {
                // The sort button always acts on the main player's hand.
                players[PlayingData.mainPlayerIndex].groupCardSet.sortCards();
            }
        });
    }

    public void showPlayingPhase(){
        screen.fireShowGroupPlayingPhaseEvent();
    }

    /**
     * Deals ten cards to the main player first and then ten to each bot, always taking the last
     * card of the draw pile. For a new user, before the first and second card the first skip or
     * wild found is swapped into the last slot so it is the next card removed; if none is found,
     * the top card is dealt unchanged.
     */
    public void startDistribute() {
        if (GameData.getInstance().userData.gamePlayed < 2) {
            isAddWildAndSkipCardForPlayer = true;
        }

        for (int i = 0; i < 10; i++) {
            if (i == 0 && isAddWildAndSkipCardForPlayer) {//add first card of main player is card skip
                for (int j = 0; j < groupDrawPile.drawPile.getSize(); j++) {
                    //find skip card
                    if (groupDrawPile.drawPile.getCardValue(j) == Config.SKIP_VALUE) {
                        Collections.swap(//swap to player have this card
                                groupDrawPile.drawPile.getCards(),
                                groupDrawPile.drawPile.getSize() - 1,
                                j
                        );
                        break;
                    }
                }
            } else if (i == 1 && isAddWildAndSkipCardForPlayer) {//add second card of main player is trump
                for (int j = 0; j < groupDrawPile.drawPile.getSize(); j++) {
                    //find trump card
                    if (groupDrawPile.drawPile.getCardValue(j) == Config.WILD_VALUE) {
                        Collections.swap(//swap to player have this card
                                groupDrawPile.drawPile.getCards(),
                                groupDrawPile.drawPile.getSize() - 1,
                                j
                        );
                        break;
                    }
                }
            }

            Card card = groupDrawPile.drawPile.removeLastCard();
            players[PlayingData.mainPlayerIndex].groupCardSet.addCard(card);
            // Only the main player's cards use the three-argument distribute with true; bot cards
            // use the two-argument form.
            card.distribute(
                    players[PlayingData.mainPlayerIndex].cardSetPos.x,
                    players[PlayingData.mainPlayerIndex].cardSetPos.y,
                    true
            );
        }

        for (int j = 1; j < PlayingData.numOfPlayer; j++) {
            for (int i = 0; i < 10; i++) {
                Card card = groupDrawPile.drawPile.removeLastCard();
                players[j].groupCardSet.addCard(card);
                card.distribute(
                        players[j].cardSetPos.x,
                        players[j].cardSetPos.y
                );
            }
        }

        // Each player starts its own dealing sequence here; updateDistribute waits until every one
        // of them reaches the playing state.
        for (Player player : players) {
            player.startDistribute();
        }
    }

    public void updateDistribute() {
        for (Player player : players) {
            // The next state starts only when every player reports the playing state. A single unfinished
            // player keeps dealing going.
            if (player.state != Config.PLAYER_STATE_PLAYING) {
                return;
            }
        }
        changeState(Config.STATE_PREPARE_PLAYING);
    }


    /**
     * Removing the button first keeps this from running twice. The hand is returned in reverse
     * with a 0.1 s stagger: with ten cards the last one leaves at 0 s and the first at 0.9 s, and
     * the front layer stays enabled until the new hand is sorted.
     */
    public void redistributeCardsForMainPlayer() {
        groupBtnRedistribute.remove();
        screen.frontLayer.setTouchable(Touchable.enabled);

        List<Card> cards = players[PlayingData.mainPlayerIndex].groupCardSet.cardSet.freeing();
        for (int i = cards.size() - 1; i >= 0; --i) {
            Card card = cards.get(i);
            card.disableDrag();
            groupDrawPile.drawPile.addCard(card);
            card.animationToDrawPile((cards.size() - 1 - i) * 0.1F);
        }

        groupDrawPile.drawPile.shuffle();

        // The 1.75 s delay lets the return animations play before ten new cards are taken from the
        // reshuffled pile; they get no distribute call and are laid out only by sortUI, whose
        // callback restores childrenOnly.
        screen.frontLayer.addAction(Actions.sequence(
                Actions.delay(1.75F),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // At the deal index matching this roll, the first wild in the pile is
                        // swapped to the top, so the new hand gets a wild whenever the pile still
                        // holds one.
                        int random = Util.getRandomNumberInRange(0, 9);

                        for (int i = 0; i < 10; i++) {
                            if (random > -1 && random == i) {
                                //swap trump card
                                for (int j = 0; j < groupDrawPile.drawPile.getSize(); j++) {
                                    //find trump card
                                    if (groupDrawPile.drawPile.getCardValue(j) == Config.WILD_VALUE) {
                                        Collections.swap(//swap to player have this card
                                                groupDrawPile.drawPile.getCards(),
                                                groupDrawPile.drawPile.getSize() - 1,
                                                j
                                        );
                                        break;
                                    }
                                }
                            }
                            Card card = groupDrawPile.drawPile.removeLastCard();
                            players[PlayingData.mainPlayerIndex].groupCardSet.addCard(card);
                        }
                        players[PlayingData.mainPlayerIndex].groupCardSet.sortUI(new Runnable() {
                            @Override
                            public void run() {
                                screen.frontLayer.setTouchable(Touchable.childrenOnly);
                            }
                        });
                    }
                })
        ));


    }

    /**
     * The card from removeLastCardNumber is placed centred on the discard pile and flipped, and
     * play starts only in the flip callback, so no turn begins before the first discard is
     * visible.
     */
    public void preparePlaying() {
        Card card = groupDrawPile.drawPile.removeLastCardNumber();
        groupDiscardPile.discardPile.addCard(card);
        card.setPosition(
                Config.DISCARD_PILE_POS.x,
                Config.DISCARD_PILE_POS.y,
                Align.center
        );

        card.animationShowWithFlip(new Runnable() {
            @Override
            public void run() {
                changeState(Config.STATE_PLAYING);
            }
        });
    }

    public void startPlaying() {
        // Play always opens with index 0, which initPlayers assigns to the main player.
        currentTurn = 0;

        botThinkingStartAt = System.currentTimeMillis();
        players[currentTurn].showImgTurnEffect();
        players[currentTurn].resetUIAndDraggableOfCards();
        GUI.updateGroupAdsRewardStatus(groupBtnRedistribute);

        groupBtnSortCards.setVisible(true);
        // childrenOnly is first set here, after the deal and the opening flip have finished.
        screen.frontLayer.setTouchable(Touchable.childrenOnly);
    }


    public void updatePlaying() {
        // Nothing runs while the draw pile is being refilled from discards or while a skipped
        // player's marker is being hidden.
        if (isDrawPileHaveEnoughCards && !isPlayerSkippedTurn) {
            if (currentTurn == PlayingData.mainPlayerIndex) {
                updateMainPlayerPlaying();
            } else {
                updateBotsPlaying();
            }
        }
    }

    /**
     * Moves for the main player are not driven here; the flag only records that their turn is
     * waiting for input.
     */
    public void updateMainPlayerPlaying() {
        if (!isWaitingOnTurn) {
            isWaitingOnTurn = true;
        }
    }

    /**
     * The delay is recomputed on every frame, so in slow mode the random extra of up to 500 ms is
     * drawn again each frame; with a slow value of 1000 the threshold varies between 1000 and 1500
     * ms after botThinkingStartAt.
     */
    public void updateBotsPlaying() {
        long botThinkingTime;
        if (GameData.getInstance().settingsData.isFastMode) {
            botThinkingTime = GameData.getInstance().remoteConfigData.BOT_THINKING_MODE_FAST;
        } else {
            botThinkingTime = GameData.getInstance().remoteConfigData.BOT_THINKING_MODE_SLOW;
            botThinkingTime += (long) (Math.random() * 500);
        }

        if (System.currentTimeMillis() >= botThinkingStartAt + botThinkingTime) {
            // The flag makes each bot step run once; the step's completion callback clears it and
            // restarts the timer for the following step.
            if (!isWaitingOnTurn) {
                isWaitingOnTurn = true;
                handleBotsPlaying();
            }
        }
    }

    /**
     * Keeps the top discard and moves all the others into the draw pile in shuffled order. With
     * six discards, indexes 4 down to 0 move, index 5 stays, and the five cards start at 0.0 to
     * 0.4 s, with play resuming after 0.5 s.
     */
    public void moveCardFromDiscardPileToDrawPile() {
        screen.frontLayer.setTouchable(Touchable.enabled);


        List<Card> cardsMovePile = new ArrayList<>();

        for (int i = groupDiscardPile.discardPile.getSize() - 2; i >= 0; i--) {
            Card card = groupDiscardPile.discardPile.getCard(i);

            // Cards are removed from the highest index down, so the indexes still to be visited
            // are unaffected by each removal.
            groupDiscardPile.discardPile.removeCard(card);

            cardsMovePile.add(card);
        }

        Collections.shuffle(cardsMovePile);

        float delay = cardsMovePile.size() * 0.1F;

        for (int i = 0; i < cardsMovePile.size(); i++) {
            groupDrawPile.drawPile.addCard(cardsMovePile.get(i));

            cardsMovePile.get(i).animationFromDiscardToDrawPile(i * 0.1F);
        }

        screen.frontLayer.addAction(Actions.sequence(
                Actions.delay(delay),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        screen.frontLayer.setTouchable(Touchable.childrenOnly);
                        // Setting this back to true lets updatePlaying resume the current turn
                        // once the refill animation has finished.
                        isDrawPileHaveEnoughCards = true;
                    }
                })
        ));

    }

    @Override
    public void handleWhenPlayerDrawCard() {
        // Any draw by a player removes the redistribute button, so it can only be used before the
        // first draw of the round.
        if (groupBtnRedistribute.hasParent()){
            groupBtnRedistribute.remove();
        }
    }

    @Override
    public void startPlaceCard() {
        this.screen.frontLayer.setTouchable(Touchable.enabled);
    }

    @Override
    public void cardAnimationDone() {
        this.screen.frontLayer.setTouchable(Touchable.childrenOnly);
    }

    public void handleWhenPlayerSkippedTurn() {
        screen.frontLayer.setTouchable(Touchable.enabled);
        skippedPlayers.remove(currentTurn);
        players[currentTurn].hideSkippedTurn(callbackSkippedTurn);
    }

    /**
     * The first call per turn draws a card and the second places one. A bot that has not completed
     * its phase scores its hand plus the draw pile's top card and its hand plus the discard top,
     * taking the discard only when that rate is strictly higher, so ties go to the draw pile; for
     * example 40 against 55 takes the discard.
     */
    public void handleBotsPlaying() {
        Card card;

        if (!isDrawCardOnTurn) {
            isDrawCardOnTurn = true;

            if (!players[currentTurn].isCompletePhase()) {//chua ha

                /**
                 * pile or discard
                 */

                List<Card> lstCardWithDraw = new ArrayList<>(players[currentTurn].groupCardSet.cardSet.cards);
                lstCardWithDraw.add(groupDrawPile.drawPile.getLastCard());

                // calculateCPR stores its result in completePhaseRate, so the value is read right
                // after each call before the next call overwrites it.
                players[currentTurn].phaseManager.calculateCPR(lstCardWithDraw);

                int maxPriorityDraw = players[currentTurn].phaseManager.completePhaseRate;

                int maxPriorityDiscard = 0;

                // An empty discard pile or a skip on top leaves the discard rate at 0, so the draw
                // pile is chosen.
                if (groupDiscardPile.discardPile.getSize() != 0 && groupDiscardPile.discardPile.getLastCardValue() != Config.SKIP_VALUE) {
                    List<Card> lstCardWithDiscard = new ArrayList<>(players[currentTurn].groupCardSet.cardSet.cards);
                    lstCardWithDiscard.add(groupDiscardPile.discardPile.getLastCard());

                    players[currentTurn].phaseManager.calculateCPR(lstCardWithDiscard);

                    maxPriorityDiscard = players[currentTurn].phaseManager.completePhaseRate;
                }

                if (maxPriorityDraw >= maxPriorityDiscard) {
                    card = groupDrawPile.drawPile.removeLastCard();

                } else {
                    card = groupDiscardPile.discardPile.removeLastCard();
                    card.hide();
                }
            } else {//da ha
                // After its phase is complete, the bot takes the discard top only when it fits its
                // own phase, otherwise it draws.
                Card lastCardOfDiscard = groupDiscardPile.discardPile.getLastCard();

                if (players[currentTurn].phaseManager.canAddCardToPhase(lastCardOfDiscard)) {
                    card = groupDiscardPile.discardPile.removeLastCard();
                    card.hide();

                } else {
                    card = groupDrawPile.drawPile.removeLastCard();
                }
            }
            players[currentTurn].groupCardSet.addCard(card);
            // The thinking timer restarts only after the hand has been re-laid out, so the second
            // step waits a full thinking delay after the draw animation.
            players[currentTurn].groupCardSet.sortUI(new Runnable() {
                @Override
                public void run() {
                    resetThinkingTimeOfBots();
                }
            });


        } else {//draw done
            // Second step, in order of preference: complete the phase or otherwise discard; once
            // complete, add to its own phase, then to another player's phase, and discard only if
            // neither fits.
            if (!players[currentTurn].isCompletePhase()) {
                if (players[currentTurn].canCompletePhase()) {
                    players[currentTurn].completePhase();
                    // isDrawCardOnTurn stays true, so after the animation callback resets the
                    // timer the same bot gets another placing step in this turn.
                    showPhaseCompleteEffect(new Runnable() {
                        @Override
                        public void run() {
                            resetThinkingTimeOfBots();
                        }
                    });
                } else {
                    card = players[currentTurn].getCardToPlaceToDiscardPile();

                    handlePlaceCardToDiscardPile(card);

                }
            } else {
                card = players[currentTurn].getCardToPlaceToSelfPhase();
                if (card != null) {
                    handlePlaceCardToSelfPhase(card);
                } else {
                    card = findCardPlaceToOtherPlayerPhases();
                    if (card != null) {
                        handlePlaceCardToOtherPlayerPhase(card);
                    } else {
                        card = players[currentTurn].getCardToPlaceToDiscardPile();

                        handlePlaceCardToDiscardPile(card);
                    }
                }
            }
        }
    }

    /**
     * A new group is added to the front layer for each call, with the animation centred on the
     * current player's phase position; the callback runs through GroupPhaseCompleteAnimation.
     */
    @Override
    public void showPhaseCompleteEffect(Runnable callback) {
        Vector2 position = players[currentTurn].phaseManager.position;

        Group group = new Group();
        screen.frontLayer.addActor(group);

        boolean isMainPlayer = currentTurn == PlayingData.mainPlayerIndex;
        GroupPhaseCompleteAnimation groupPhaseCompleteAnimation = new GroupPhaseCompleteAnimation(callback);
        group.addActor(groupPhaseCompleteAnimation);
        groupPhaseCompleteAnimation.setPosition(position.x, position.y, Align.center);

        groupPhaseCompleteAnimation.play(isMainPlayer);
    }


    /**
     * Also runs when a card lands in its player's own phase with cards left in the hand, so a
     * bot's next step is timed from that landing.
     */
    @Override
    public void checkPhaseComplete() {
        super.checkPhaseComplete();
        resetThinkingTimeOfBots();
    }

    /**
     * Runs when a card lands in another player's phase with cards left in the hand, so a bot's
     * next step is timed from that landing.
     */
    @Override
    public void cardPlacedToOtherPlayerPhase() {
        resetThinkingTimeOfBots();
    }

    /**
     * Shared completion point for bot steps: restarting the clock and clearing the wait flag makes
     * updateBotsPlaying schedule the next step.
     */
    public void resetThinkingTimeOfBots() {
        this.botThinkingStartAt = System.currentTimeMillis();
        isWaitingOnTurn = false;
    }

    /**
     * Checks other players in array order and, for the first whose phase is complete, the current
     * hand in card order, returning the first card that fits; otherPlayerTarget is set as a side
     * effect and must be read after this call.
     */
    public Card findCardPlaceToOtherPlayerPhases() {
        for (Player player : players) {
            if (player.index != currentTurn) {
                if (player.isCompletePhase()) {
                    for (Card card : players[currentTurn].groupCardSet.cardSet.cards) {
                        if (player.phaseManager.canAddCardToPhase(card)) {
                            otherPlayerTarget = player.index;
                            return card;
                        }
                    }
                }
            }
        }
        return null;
    }


    @Override
    public void endTurn() {
        // When the main player's turn ends, the confirm button and dragging of phase cards are
        // turned off before the turn passes.
        if (currentTurn == PlayingData.mainPlayerIndex) {
            players[currentTurn].groupConfirmPhase.disableBtnConfirm();
            players[currentTurn].phaseManager.disableDragOfAllCards();
        }

        groupEmoji.showPlayerEmojiOnEndTurn(currentTurn);

        players[currentTurn].endTurn();
        players[currentTurn].hideImgTurnEffect();
        // Turn flags and the bot clock are reset for the new player before any skip or refill
        // handling starts.
        currentTurn = findNextTurn();
        players[currentTurn].showImgTurnEffect();
        isWaitingOnTurn = false;
        isDrawCardOnTurn = false;
        botThinkingStartAt = System.currentTimeMillis();

        // A skipped player goes straight to skip handling, with no draw pile check or main player
        // reset on this turn.
        if (skippedPlayers.contains(currentTurn)) {
            isPlayerSkippedTurn = true;
            handleWhenPlayerSkippedTurn();
        } else {
            // A draw pile with one card or none is refilled from the discards and play pauses
            // until that finishes.
            if (groupDrawPile.drawPile.getSize() <= 1) {
                isDrawPileHaveEnoughCards = false;
                moveCardFromDiscardPileToDrawPile();
            } else {
                screen.frontLayer.setTouchable(Touchable.childrenOnly);
            }

            if (currentTurn == PlayingData.mainPlayerIndex) {
                players[PlayingData.mainPlayerIndex].resetUIAndDraggableOfCards();
                // On the main player's turn this also restarts the bot clock through the override
                // above.
                checkPhaseComplete();
            }
        }
    }

    /**
     * Wraps to index 0 after the last player; with four players, turn 3 gives 4, which exceeds 3,
     * so the next turn is 0.
     */
    public int findNextTurn() {

        targetNextTurn = currentTurn + 1;
        if (targetNextTurn > PlayingData.numOfPlayer - 1) {
            targetNextTurn = 0;
        }
        return targetNextTurn;
    }

    @Override
    public void handleWhenPlayerPlaceAllCard() {
        playerWin = currentTurn;

        for (Player player : players) {
            // Every player's flag is rewritten, so only the current player is marked as the
            // winner.
            player.isWin = player.index == playerWin;
        }

        changeState(Config.STATE_COMPLETE);
    }

    /**
     * Sound, scoring, result labels and saving run at once, while emojis show immediately and the
     * next screen is chosen after a 2 s delay.
     */
    public void completeGame() {

        screen.frontLayer.setTouchable(Touchable.enabled);

        if (players[PlayingData.mainPlayerIndex].isWin) {
            Events.playSound(Assets.winSound);
        } else {
            Events.playSound(Assets.loseSound);
        }

        calculatePlayersScore();
        showLabelsResultAndScoreChange();

        savePlayersInformation();


        screen.frontLayer.addAction(Actions.sequence(
                Actions.delay(2.0F),
                new RunnableAction() {
                    @Override
                    public void run() {
                        // A new board goes to the summary state; otherwise the game count is saved
                        // here and the screen continues play.
                        if (GameData.getInstance().boardAutoSavedData.isNewBoard) {
                            changeState(Config.STATE_SUMMARY);
                        } else {
                            saveGamePlayed();
                            screen.fireContinuePlayEvent();
                        }
                    }
                }
        ));

        groupEmoji.showPlayersEmojiOnFinish();
    }

    public void showLabelsResultAndScoreChange() {
        for (Player player : players) {
            player.showLabelResult(false);
            player.effectScoreChange();
        }
    }

    /**
     * Losers add calculateScoreOnCompleteGame to their running score while the winner's score is
     * unchanged, and all scores are saved. Wallets move only when the winner is on the final
     * phase: each loser's wallet changes by their score and the winner gains the absolute total,
     * so scores of -30 and -50 give the winner +80.
     */
    public void calculatePlayersScore() {
        for (Player player : players) {
            if (!player.isWin) {
                player.oldScore = player.score;
                player.score += player.calculateScoreOnCompleteGame();
                PlayingData.currentScoreOfPlayers[player.index] = player.score;
            }
        }
        GameData.getInstance().boardAutoSavedData.saveScore(PlayingData.currentScoreOfPlayers);

        if (players[playerWin].phaseManager.currentPhase == PlayingData.phaseCounter) {
            int sumLoseScore = 0;
            for (Player player : players) {
                if (!player.isWin) {
                    player.wallet += player.score;
                    player.walletChange = (double) player.score;

                    sumLoseScore += player.score;
                }
            }
            players[playerWin].wallet += Math.abs(sumLoseScore);
            players[playerWin].walletChange = (double) Math.abs(sumLoseScore);
        }
    }

    public void savePlayersInformation() {
        // Reaching the final phase ends the board: wallets are saved for the bots and the user,
        // the user's result is recorded, and the board is marked complete.
        if (players[playerWin].phaseManager.currentPhase == PlayingData.phaseCounter) {
            for (Player player : players) {
                if (player.index != PlayingData.mainPlayerIndex) {
                    GameData.getInstance().arrBotData.updateBotWallet(player.id, player.wallet);
                } else {
                    GameData.getInstance().userData.updateWallet(player.wallet);
                    saveGamePlayed();
                }
            }

            GameData.getInstance().arrBotData.saveToFile();
            //complete game to next time continue play when back to menu
            GameData.getInstance().boardAutoSavedData.completeGame();
        } else {
            // Otherwise each player who completed their phase moves up one phase, capped at 10, so
            // a player already on 10 stays on 10, and the phase manager is updated to match.
            for (Player player : players) {
                if (player.isCompletePhase()) {
                    PlayingData.currentPhaseOfPlayers[player.index] =
                            (PlayingData.currentPhaseOfPlayers[player.index] + 1) > 10 ? 10 : PlayingData.currentPhaseOfPlayers[player.index] + 1;

                    player.phaseManager.currentPhase = PlayingData.currentPhaseOfPlayers[player.index];
                }
            }

            GameData.getInstance().boardAutoSavedData.savePhase(PlayingData.currentPhaseOfPlayers);
        }
    }

    public void saveGamePlayed() {
        // The count is read before winTheGame or loseTheGame, so the event uses the count before
        // this game; with 3 games played the event is game_win_at_3 or game_lose_at_3.
        int gamePlayed = GameData.getInstance().userData.gamePlayed;

         if (players[PlayingData.mainPlayerIndex].isWin) {
             GameData.getInstance().userData.winTheGame();
             PlayingData.saveGameStatisticInSession(true);
             PlatformProxy.getInstance().analyticsController.trackCustomEvent("game_win_at_" + gamePlayed);
         } else {
             GameData.getInstance().userData.loseTheGame();
             PlayingData.saveGameStatisticInSession(false);
             PlatformProxy.getInstance().analyticsController.trackCustomEvent("game_lose_at_" + gamePlayed);
         }
    }

    @Override
    public void showGroupSelectTargetToBlockTurn() {
        screen.fireShowGroupSelectTargetBlockTurnEvent();
    }

    public void summaryGame(){
        screen.fireShowGroupSummaryEvent();
    }
    /**
     * Picks a random player index, marks that player as winner with a completed phase, and enters
     * the complete state without any play.
     */
    public void fakeComplete() {
        int randomPlayer = Util.getRandomNumberInRange(0, PlayingData.numOfPlayer - 1);
        for (Player player : players) {
            if (player.index == randomPlayer) {
                player.isWin = true;
                player.phaseManager.isComplete = true;
                playerWin = player.index;
            }
        }

        changeState(Config.STATE_COMPLETE);
    }
    /**
     * Picks a random player index as playerWin but marks that player as not winning, gives a
     * walletChange of 500 and opens the summary directly.
     */
    public void fakeSummary() {
        int randomPlayer = Util.getRandomNumberInRange(0, PlayingData.numOfPlayer - 1);
        for (Player player : players) {
            if (player.index == randomPlayer) {
                player.isWin = false;
                player.phaseManager.isComplete = true;
                playerWin = player.index;
                player.walletChange = 500.0;
            }
        }
        changeState(Config.STATE_SUMMARY);
    }

    public boolean isMainPlayerPriority(){
        int randomNum = Util.getRandomNumberInRange(0, 100);
        // A roll at or below the rate returns true; with a rate of 30, rolls up to 30 favour the
        // main player.
        return randomNum <= mainPlayerPriorityRate.intValue();
    }
}
