/*
 * A scene2d Group that draws one seat at the card table and holds that player's game data. The
 * constructor stores the data, works out the seat's offset from the main player, then computes
 * anchor points before `initUI` builds the children: player box, avatar and name block with a
 * hidden turn ring, phase manager, card set and a hidden score label. `update` only moves a
 * dealing player to playing once every card in the hand reports playing. The phase methods move
 * cards between the hand (`groupCardSet`) and `phaseManager`. The remaining methods pick cards for
 * automated plays and animate results and scores.
 */
package com.game.classes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;
import com.game.Config;
import com.game.Events;
import com.game.classes.commongroups.GroupUserAvatar;
import com.game.classes.playinggroups.GroupCardSet;
import com.game.classes.playinggroups.GroupConfirmPhase;
import com.game.classes.playinggroups.GroupPhaseSet;
import com.game.classes.playinggroups.GroupSkippedTurn;
import com.game.classes.playinggroups.PhaseManager;

import core.classes.GUI;
import core.classes.Util;

import java.util.ArrayList;
import java.util.List;

public class Player extends Group {
    public String id;
    public String name;
    public String avatar;
    public String frame;

    /**
     * Compared against Config player states; `update` reacts only to the dealing state.
     */
    public Integer state;
    public Double wallet;
    public Double oldWallet;
    public Double walletChange;
    public Integer index;
    public Vector2 position;
    public Boolean isWin;
    public Integer score;
    public Integer oldScore;



    public Image imgPlayerBox;
    public Image imgPlayerNameBox;
    public Label labelPlayerName;
    public Label labelScore;
    public Image imgTurnEffect;

    public GroupUserAvatar groupAvatar;
    public GroupCardSet groupCardSet;
    public PhaseManager phaseManager;
    public GroupConfirmPhase groupConfirmPhase;
    public GroupSkippedTurn groupSkippedTurn;

    /**
     * Seat offset counted from the main player, wrapped into 0 to numOfPlayer-1 when `index` is
     * within the player count.
     */
    public Integer positionIndex;
    /**
     * Starts at -1 in the full constructor and grows by one on each `endTurn`.
     */
    public Integer numOfTurnSkipped;

    public Float cardScale;


    public Group groupUserInfo;
    public Group groupImgTurnEffect;

    public Image imgResult;//result


    /**
     * Kept so subclasses and later layout can reuse the size passed to `initGroupUserInfo`.
     */
    public float sizeOfGroupUserInfo;
    /**
     * `cardSetPos` and `phasePos` are absolute points; children built from them are placed at the
     * point minus `position`, which makes them local to this group.
     */
    public Vector2 cardSetPos;
    public Vector2 playerInfoPos;
    public Vector2 phasePos;



    /**
     * Builds no UI and leaves every field null, so callers must fill in the state themselves.
     */
    public Player() {
    }

    public Player(String id, String name, String avatar, String frame, Double wallet, Vector2 position, Integer index, Integer score) {
        // `update` does nothing in this state; `startDistribute` moves the player on.
        this.state = Config.PLAYER_STATE_INIT;
        this.id = id;
        this.name = name;
        this.avatar = avatar;
        this.frame = frame;
        this.wallet = wallet;
        // Old values equal the starting values, so a score or wallet animation run before any
        // change moves from a number to itself.
        this.oldWallet = wallet;
        this.walletChange = 0.0;
        this.index = index;
        this.position = position;
        this.isWin = false;
        // Example: mainPlayerIndex 2, numOfPlayer 4 and index 0 give -2, which the next line wraps
        // to 4 + (-2) = 2; index 3 gives 1 with no wrap.
        this.positionIndex = index - PlayingData.mainPlayerIndex;
        this.positionIndex = this.positionIndex < 0 ? (PlayingData.numOfPlayer + this.positionIndex) : this.positionIndex;
        this.numOfTurnSkipped = -1;
        // Set before `initUI` because `initGroupCardSet` reads it.
        this.cardScale = Config.CARD_SCALE_MEDIUM;
        this.score = score;
        this.oldScore = score;


        this.setPosition(position.x, position.y, Align.center);

        // Must run before `initUI`, since every init step reads `playerInfoPos`, `cardSetPos` or
        // `phasePos`.
        this.initContentPosition();
        this.initUI();
    }


    public void initContentPosition() {
        // Local point: half a box height above this group's origin.
        this.playerInfoPos = new Vector2(0, Config.PLAYER_BOX_HEIGHT/2);
        // Absolute point 80 left of the seat and PLAYER_BOX_HEIGHT/2 - 15 above it.
        this.cardSetPos = new Vector2(this.position.x - 80, this.position.y + Config.PLAYER_BOX_HEIGHT/2 - 15);
        // Equal to `position`, so phase and score children end up with a local offset of zero.
        this.phasePos = new Vector2(this.position.x, this.position.y);
    }

    public void initUI() {
        this.initPlayerBox("playerBox");
        this.initGroupUserInfo(90, 105, "playerNameBox");
        this.initGroupPhase(Config.PHASE_SCALE_SMALL);
        this.initGroupCardSet(this.cardScale, false);
        this.initGroupScore();
    }

    public void initPlayerBox(String regionName) {
        this.imgPlayerBox = GUI.createImage(Assets.play.findRegion(regionName));
        this.addActor(this.imgPlayerBox);

        // Centred on the group's x origin and raised 0.6 of the box height minus 5 above the
        // image's own y.
        this.imgPlayerBox.setPosition(0, this.imgPlayerBox.getY() + Config.PLAYER_BOX_HEIGHT * 0.6f - 5, Align.center);
    }

    public void initGroupUserInfo(float sizeGroupUserInfo, float sizeAvatar, String playerNameBoxRegionName) {
        this.sizeOfGroupUserInfo = sizeGroupUserInfo;
        // create group user info
        this.groupUserInfo = new Group();
        this.groupUserInfo.setPosition(this.playerInfoPos.x, this.playerInfoPos.y, Align.center);
        this.addActor(this.groupUserInfo);
        // Empty hook called after `groupUserInfo` joins the tree but before any of its children,
        // so actors a subclass adds here draw beneath the turn ring, name and avatar.
        this.drawAvatarBackground();

        // create group chan keo
        this.groupImgTurnEffect = new Group();
        this.groupImgTurnEffect.setPosition(0, 0, Align.center);
        // Stays hidden until `showImgTurnEffect`.
        this.groupImgTurnEffect.setVisible(false);
        this.groupUserInfo.addActor(this.groupImgTurnEffect);

        //create chan keo

        Image turnEffectBack1 = GUI.createImage(Assets.play.findRegion("turnEffectBack"), sizeAvatar, sizeAvatar);
        turnEffectBack1.setPosition(0, 0, Align.center);

        // Runs a 2 s pulse (alpha and scale in parallel, two 1 s steps each), then spins one turn
        // every 4 s forever. turnEffectBack2 below spins the opposite way, and imgTurnEffect spins
        // once every 2 s.
        turnEffectBack1.addAction(Actions.sequence(
                Actions.parallel(
                        Actions.sequence(
                                Actions.alpha(0.7f, 1f, Interpolation.fastSlow),
                                Actions.alpha(1f, 1f, Interpolation.slowFast)),
                        Actions.sequence(
                                Actions.scaleTo(1.1f, 1.1f, 1f, Interpolation.fastSlow),
                                Actions.scaleTo(0.9f, 0.9f, 1f, Interpolation.slowFast))
                ),
                Actions.forever(Actions.rotateBy(-1 * 360f, 4f))
        ));
        this.groupImgTurnEffect.addActor(turnEffectBack1);

        // create chan keo xoay ngược
        Image turnEffectBack2 = GUI.createImage(Assets.play.findRegion("turnEffectBack"), sizeAvatar, sizeAvatar);
        turnEffectBack2.setPosition(0, 0, Align.center);

        // Same two-second pulse as `turnEffectBack1`, sized by `sizeAvatar`.
        turnEffectBack2.addAction(Actions.sequence(
                Actions.parallel(
                        Actions.sequence(
                                Actions.alpha(0.7f, 1f, Interpolation.fastSlow),
                                Actions.alpha(1f, 1f, Interpolation.slowFast)),
                        Actions.sequence(
                                Actions.scaleTo(1.1f, 1.1f, 1f, Interpolation.fastSlow),
                                Actions.scaleTo(0.9f, 0.9f, 1f, Interpolation.slowFast))
                ),
                Actions.forever(Actions.rotateBy(360f, 4f))
        ));
        this.groupImgTurnEffect.addActor(turnEffectBack2);

        // create chan keo 1
        this.imgTurnEffect = GUI.createImage(Assets.play.findRegion("turnEffectFront"), sizeAvatar, sizeAvatar);
        this.imgTurnEffect.setPosition(0, 0, Align.center);

        // chuyển động quay
        this.imgTurnEffect.addAction(Actions.sequence(
                Actions.parallel(
                        Actions.sequence(
                                Actions.alpha(0.7f, 1f, Interpolation.fastSlow),
                                Actions.alpha(1f, 1f, Interpolation.slowFast)),
                        Actions.sequence(
                                Actions.scaleTo(1.1f, 1.1f, 1f, Interpolation.fastSlow),
                                Actions.scaleTo(1f, 1f, 1f, Interpolation.slowFast))
                ),
                Actions.forever(Actions.rotateBy(360, 2f))
        ));
        this.groupImgTurnEffect.addActor(this.imgTurnEffect);


        //create player name player
        this.imgPlayerNameBox = GUI.createImage(Assets.play.findRegion(playerNameBoxRegionName));
        // Widens the name box by 20% and keeps its height.
        this.imgPlayerNameBox.setSize(this.imgPlayerNameBox.getWidth()*1.2f, this.imgPlayerNameBox.getHeight());
        // For a size of 90 this centres the box at y = -65, below the info block; the name label
        // below uses the same centre so the text sits on the box.
        this.imgPlayerNameBox.setPosition(0, -sizeGroupUserInfo/2 -20, Align.center);
        this.groupUserInfo.addActor(this.imgPlayerNameBox);

        //create nam player
        this.labelPlayerName = GUI.createLabel(Assets.font, Util.getShortStringByLength(this.name, 7), 0.2f);
        this.labelPlayerName.setPosition(0, -sizeGroupUserInfo/2 - 20, Align.center);
        this.groupUserInfo.addActor(this.labelPlayerName);

        //create imgAvatar
        this.groupAvatar = new GroupUserAvatar(this.avatar, this.frame);
        // Fits the avatar to 90% of the block, for example 81 for a size of 90.
        this.groupAvatar.scaleBySize(sizeGroupUserInfo * 0.9f);
        this.groupAvatar.setPosition(0, 0, Align.center);
        this.groupUserInfo.addActor(this.groupAvatar);
    }

    protected void drawAvatarBackground() {

    }

    public void initGroupPhase(float scale) {
        // PhaseManager gets the absolute point, while its local placement below works out to (0,
        // 0).
        this.phaseManager = new PhaseManager(this.index, scale, this.phasePos);
        this.phaseManager.setPosition(phasePos.x - position.x, phasePos.y - position.y, Align.center);
        this.addActor(this.phaseManager);
    }

    public void initGroupCardSet(float scale, boolean isMainPlayer) {

        // The hand is drawn at 80% of the requested card scale.
        this.groupCardSet = new GroupCardSet(this.cardSetPos, scale * 0.8f, isMainPlayer);
        this.groupCardSet.setPosition(cardSetPos.x - position.x, cardSetPos.y - position.y, Align.center);
        this.addActor(this.groupCardSet);
    }

    public void initGroupScore() {
        Group groupScore = new Group();
        // The phase offset is zero, so the score sits at (CENTER.x - 40, -50) relative to this
        // group.
        groupScore.setPosition(phasePos.x - position.x + Config.CENTER.x - 40, phasePos.y - position.y - 50, Align.center);
        this.addActor(groupScore);

        labelScore = GUI.createLabel(Assets.font, String.valueOf(score), Config.COLOR_YELLOW, 0.28f);
        // Nothing in this class makes this label visible; `showLabelResult` may replace the field
        // with a new label.
        labelScore.setVisible(false);
        labelScore.setPosition(0, 1,Align.center);
        groupScore.addActor(labelScore);
    }

    /**
     * Only the dealing state does work here; other states are left as they are.
     */
    public void update(){
        // state 1: cards are being distributed
        if(this.state == Config.PLAYER_STATE_DISTRIBUTE) {
            this.updateDistribute();
        }
    };

    /**
     * Moves to the playing state only once every card in the set is playing. The first card in
     * any other state ends the check for this frame. An empty set moves on at once.
     */
    public void updateDistribute() {
        for(Card card : this.groupCardSet.cardSet.cards) {
            if(card.state == Config.CARD_STATE_PLAYING) {
                continue;
            }

            return;
        }

        this.state = Config.PLAYER_STATE_PLAYING;
    }

    public void startDistribute() {
        // The dealing state makes update poll the cards until all of them are playing.
        this.state = Config.PLAYER_STATE_DISTRIBUTE;

        //play sound
        this.addAction(Actions.sequence(
                Actions.delay(0.5f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        //play sound
                        Events.playSound(Assets.cardFlipSound);

                        groupCardSet.sortUI(null);
                    }
                }),
                Actions.delay(0.3f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        //play sound
                        Events.playSound(Assets.cardOpenPackage2Sound);
                    }
                })
        ));


    }

    public void resetUIAndDraggableOfCardSet() {
        this.groupCardSet.sortUI(null);
    }

    public void resetUIAndDraggableOfCards() {
        // Same effect as `resetUIAndDraggableOfCardSet`.
        this.resetUIAndDraggableOfCardSet();
    }

    /**
     * Mirrors `showImgTurnEffect`: shrink back to scale 1 over 0.2 s, then hide, so the ring grows
     * from 1 to 1.3 each time it is shown again.
     */
    public void hideImgTurnEffect() {
        this.groupImgTurnEffect.addAction(
                Actions.sequence(
                        Actions.scaleTo(1f, 1f, 0.2f),
                        Actions.visible(false)
                )
        );
    }

    public void showImgTurnEffect() {
        this.groupImgTurnEffect.addAction(
                Actions.sequence(
                        Actions.visible(true),
                        Actions.scaleTo(1.3f, 1.3f, 0.2f)
                )
        );
    }

    /**
     * Puts a 140×27 victory or defeat image on the avatar centre, raises it 65 over 0.3 s and
     * holds it for 1 s. With `showWalletChange` false the image stays visible. With it true the
     * image is hidden and a wallet-change label takes its place: orange on a win, white otherwise,
     * rising 80 and hiding after another 1.3 s.
     */
    public void showLabelResult(boolean showWalletChange) {
        this.imgResult = GUI.createImage(
                Assets.common.findRegion(this.isWin ? "victory" : "defeat"),
                140,
                27
        );
        this.imgResult.setPosition(
                this.groupAvatar.getX(Align.center),
                this.groupAvatar.getY(Align.center),
                Align.center
        );
        this.groupUserInfo.addActor(this.imgResult);

        this.imgResult.addAction(Actions.sequence(
                Actions.moveBy(0, 65, 0.3f, Interpolation.fastSlow),
                Actions.delay(1),
                Actions.visible(!showWalletChange),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        if(showWalletChange) {
                            // Reassigns the `labelScore` field, so a later `effectScoreChange`
                            // animates this label rather than the one from `initGroupScore`.
                            labelScore = GUI.createLabel(Assets.font,
                                    Util.convertMoneyToShortString(walletChange),
                                    isWin ? Color.ORANGE : Config.COLOR_WHITE,
                                    0.7f
                            );
                            labelScore.setPosition(
                                    groupAvatar.getX(Align.center),
                                    groupAvatar.getY(Align.center),
                                    Align.center
                            );
                            groupUserInfo.addActor(labelScore);

                            labelScore.addAction(Actions.sequence(
                                    Actions.moveBy(0, 80, 0.3f, Interpolation.fastSlow),
                                    Actions.delay(1),
                                    Actions.visible(false)
                            ));
                        }
                    }
                })
        ));
    }

    public void endTurn() {
        this.numOfTurnSkipped += 1;
    }

    public void completePhase() {
        this.phaseManager.isComplete = true;
        // The tentative phase cards are read before `changeTmpCardsToOriginCards`, so this list
        // still names the cards that must leave the hand.
        List<Card> cards = this.phaseManager.getAllTmpCardOfPhase();
        this.groupCardSet.removeCards(cards);
        this.phaseManager.changeTmpCardsToOriginCards();
        this.phaseManager.showCardsOfCompletePhase();
    }

    public boolean isCompletePhase() {
        return this.phaseManager.isComplete;
    }

    public boolean canCompletePhase() {
        // Recomputes `completePhaseRate` from the whole hand as a side effect; only an exact 100
        // counts as completable.
        this.phaseManager.calculateCPR(this.groupCardSet.cardSet.cards);

        return (this.phaseManager.completePhaseRate == 100);
    }

    public Card getCardToPlaceToDiscardPile() {
        int idx = 0;
        // With the phase done, any card in the hand may be picked at random.
        if(this.isCompletePhase()) {
            idx = Util.getRandomNumberInRange(0, this.groupCardSet.cardSet.getSize() - 1);
            return this.groupCardSet.cardSet.getCard(idx);
        }

        // Copies the hand so that removing the cards tentatively placed in the phase leaves the
        // real hand unchanged; the pick is then random among the rest.
        List<Card> cards = new ArrayList<>(this.groupCardSet.cardSet.cards);
        List<Card> tmpCardsInPhase = this.phaseManager.getAllTmpCardOfPhase();
        cards.removeAll(tmpCardsInPhase);

        idx = Util.getRandomNumberInRange(0, cards.size() - 1);
        return cards.get(idx);
    }

    public Card getCardToPlaceToSelfPhase() {
        // Returns the first card in hand order that the phase accepts, or null if none fits.
        for(Card card : this.groupCardSet.cardSet.cards) {
            if(this.phaseManager.canAddCardToPhase(card)) {
                return card;
            }
        }

        return null;
    }

    public void relocateCardsToCardSet() {
        // Each phase set gives its cards back to the hand, and the hand is re-sorted after every
        // set.
        for(GroupPhaseSet pset : this.phaseManager.groupPhaseSets) {
            List<Card> cardsOfPset = pset.freeing();
            this.groupCardSet.addCards(cardsOfPset);
            this.groupCardSet.sortUI(null);
        }
    }

    /**
     * Marks the phase complete and locks its cards without moving any cards, unlike
     * `completePhase`.
     */
    public void setPhaseComplete() {
        this.phaseManager.isComplete = true;
        this.phaseManager.completePhaseRate = 100;
        this.phaseManager.disableDragOfAllCards();
    }

    public void showSkippedTurn(Runnable action) {
        // Created on first use and reused afterwards.
        if(this.groupSkippedTurn == null) {
            this.groupSkippedTurn = new GroupSkippedTurn(this);
            this.addActor(this.groupSkippedTurn);
        }

        this.groupSkippedTurn.show(action);
    }

    public void hideSkippedTurn(Runnable action) {
        // Needs `showSkippedTurn` to have run at least once, because `groupSkippedTurn` is created
        // there.
        this.groupSkippedTurn.hide(action);
    }

    /**
     * Each card left in hand subtracts one penalty. Skip and wild are tested first, so they never
     * fall into the value ≥ 10 branch. Example: a skip, a 12 and a 3 give -(SCORE_SKIP_CARD +
     * SCORE_LARGE_CARD + SCORE_SMALL_CARD).
     */
    public int calculateScoreOnCompleteGame() {
        int score = 0;
        for(Card card : this.groupCardSet.cardSet.cards){
            if(card.value == Config.SKIP_VALUE) {
                score -= Config.SCORE_SKIP_CARD;
                continue;
            }

            if(card.value == Config.WILD_VALUE) {
                score -= Config.SCORE_WILD_CARD;
                continue;
            }

            if(card.value >= 10) {
                score -= Config.SCORE_LARGE_CARD;
                continue;
            }

            score -= Config.SCORE_SMALL_CARD;
        }

        return score;
    }

    public void effectScoreChange() {
        // Counts the current `labelScore` from `oldScore` to `score` over 1 s.
        Util.increaseNumberAnimation(this.labelScore, this.oldScore, this.score, 1f);
    }

}
