/*
 * A scene2d group that draws one playing card as a back image, a front image picked from value and
 * color, and a hidden pulsing border, and turns first-pointer clicks and drags into BaseHandler
 * calls. The card sits in at most one CardPile through parent, which CardPile.addCard and
 * removeCard keep in step, and that pile's type decides whether a click can draw it and how a
 * refused drag returns. The state field moves from CARD_STATE_INIT through distribute, dragging
 * and playing, mostly written by animation end callbacks, so click and drag checks see whatever
 * the last finished action left. position, scale and rotate hold the resting layout that sorting
 * writes and returnToOldState moves back to.
 */
package com.game.classes;

import static com.game.Assets.backCard;
import static com.game.Assets.card;
import static com.game.Assets.cardFlipSound;
import static com.game.Assets.cardOpenPackage2Sound;
import static com.game.Assets.cardPlace2Sound;
import static com.game.Config.ANIMATION_SORT_CARD_DURATION;
import static com.game.Config.CARD_SIZE;
import static com.game.Config.CARD_STATE_DISTRIBUTE;
import static com.game.Config.CARD_STATE_DRAGGING;
import static com.game.Config.CARD_STATE_INIT;
import static com.game.Config.CARD_STATE_PLAYING;
import static com.game.Config.DRAW_PILE_POS;
import static com.game.Config.PILE_TYPE_CARDSET;
import static com.game.Config.PILE_TYPE_DISCARD;
import static com.game.Config.PILE_TYPE_PHASE;
import static com.game.Config.SKIP_VALUE;
import static com.game.Config.WILD_VALUE;
import static com.game.Events.playSound;
import static com.game.classes.BaseHandler.canPlaceCardToSetOfOtherPlayer;
import static com.game.classes.BaseHandler.currentTurn;
import static com.game.classes.BaseHandler.groupDiscardPile;
import static com.game.classes.BaseHandler.handleDrawCardForPlayer;
import static com.game.classes.BaseHandler.handlePlaceCardToCardSet;
import static com.game.classes.BaseHandler.handlePlaceCardToDiscardPile;
import static com.game.classes.BaseHandler.handlePlaceCardToOtherPlayerPhase;
import static com.game.classes.BaseHandler.handlePlaceCardToSelfPhase;
import static com.game.classes.BaseHandler.highlightDiscardAndDrawPiles;
import static com.game.classes.BaseHandler.isDrawCardOnTurn;
import static com.game.classes.BaseHandler.isMainPlayerCanDrawCard;
import static com.game.classes.BaseHandler.isMainPlayerCanEndTurnOrCompletePhase;
import static com.game.classes.BaseHandler.isOnAreaOfOtherPlayer;
import static com.game.classes.BaseHandler.players;
import static com.game.classes.PlayingData.mainPlayerIndex;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static core.classes.GUI.createImage;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.game.data.GameData;
import com.game.screens.PlayingScreen;

import core.classes.GUI;

public class Card extends Group {
    public String ID;
    /**
     * Face value; it is compared with WILD_VALUE and SKIP_VALUE to set isWild and isSkip, and
     * joined with color to name the front texture region.
     */
    public Integer value;
    public Integer color;
    public Boolean isWild;
    public Boolean isSkip;
    /**
     * Pile holding this card, written only through setParent, which CardPile.addCard and
     * removeCard call; getParentType, returnToOldState and the front click listener read its
     * pileType, so they need the card to be in a pile.
     */
    public CardPile parent;
    public Image imgFront;
    public Image imgBack;
    public Image imgBorder;
    /**
     * scale, rotate and position are the resting layout: distribute, the sort methods and
     * animationDiscardPile write them, and animationToOldState and animationSortUI animate to
     * them.
     */
    public Float scale;
    public Float rotate;
    public Vector2 position;
    /**
     * Read by every drag callback; CardPile's enable and disable helpers toggle it for whole piles
     * or matching values.
     */
    public Boolean draggable;
    public Boolean clickable;
    /**
     * Lifecycle marker: INIT at the draw pile, DISTRIBUTE after distribute, DRAGGING while
     * dragged, PLAYING after a layout or return animation ends; animationToDrawPile and
     * animationFromDiscardToDrawPile set it back to INIT.
     */
    public Integer state = CARD_STATE_INIT;
    /**
     * Set by startDragCard and cleared by stopDragCard, so drag and dragStop act only after a drag
     * that passed the draggable check has begun.
     */
    public Boolean startDrag;
    public PlayingScreen screen;

    /**
     * Builds only the border and the face-down back, with no listeners; value and the front image
     * stay unset until initFromValue supplies them.
     */
    public Card() {
        this.scale = 1.0f;
        this.rotate = 0.0f;
        // Every new card starts at the draw pile position.
        this.position = new Vector2(DRAW_PILE_POS.x, DRAW_PILE_POS.y);
        this.draggable = false;
        this.clickable = true;
        this.startDrag = false;
        setPosition(position.x, position.y, Align.center);
        initBorder();
        initCardBack();
    }

    /**
     * initUI must run before the listener setup, because both listener methods attach to imgFront
     * and imgBack, which initUI creates.
     */
    public Card(int cardValue, int cardColor) {
        this.state = CARD_STATE_INIT;
        this.value = cardValue;
        this.color = cardColor;
        this.isWild = (cardValue == WILD_VALUE);
        this.isSkip = (cardValue == SKIP_VALUE);

        this.scale = 1.0f;
        this.rotate = 0.0f;
        this.position = new Vector2(DRAW_PILE_POS.x, DRAW_PILE_POS.y);

        this.draggable = false;
        this.clickable = true;
        this.startDrag = false;

        setPosition(position.x, position.y, Align.center);
        initUI();
        initDragListeners();
        initClickListener();
    }

    /**
     * Completes a card made with the no-arg constructor: it creates the front image and attaches
     * the drag listener, but adds no click listener and does not put the front on screen; show
     * does that later.
     */
    public void initFromValue(Integer cardValue) {
        this.value = cardValue;
        this.isWild = (this.value == WILD_VALUE);
        this.isSkip = (this.value == SKIP_VALUE);
        this.initCardFront();
        this.initDragListeners();
    }

    /**
     * The border is added first so it draws behind the back; the front is created but not added,
     * so the card starts face-down.
     */
    public void initUI() {
        initBorder();
        initCardBack();
        initCardFront();
    }

    public void initCardBack() {
        // The back texture follows the user's equipped back design read from GameData.
        imgBack = createImage(backCard.findRegion(GameData.getInstance().userItemsData.backCardEquipped), CARD_SIZE.x, CARD_SIZE.y);
        addActor(imgBack);
    }

    public void initCardFront() {
        // The region name is value then color, e.g. value 7 and color 2 give "7-2"; wild and skip
        // cards use one shared face whatever their color.
        String cardName = String.format("%s-%s", value, color);

        if (isWild) {
            cardName = "wild";
        } else if (isSkip) {
            cardName = "skip";
        }

        imgFront = createImage(card.findRegion(cardName), CARD_SIZE.x, CARD_SIZE.y);
    }

    public void initBorder() {
        // The border is 23% wider and 15% taller than the card; while visible it pulses from 95%
        // back to full scale, one second each way, forever.
        float BORDER_W = CARD_SIZE.x * 1.0f * 1.23f;
        float BORDER_H = CARD_SIZE.y * 1.0f * 1.15f;
        imgBorder = createImage(card.findRegion("border1"), BORDER_W, BORDER_H);
        imgBorder.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 1.0f), Actions.scaleTo(1f, 1f, 1.0f))));
        // Hidden until showBorder; the pulse action keeps running while it is hidden.
        imgBorder.setVisible(false);
        addActor(imgBorder);
    }

    /**
     * Changes the value in place and swaps only the front texture; color is kept, so the new face
     * uses the card's existing color.
     */
    public void updateValue(int cardValue) {
        value = cardValue;
        isWild = cardValue == WILD_VALUE;
        isSkip = cardValue == SKIP_VALUE;

        // The same region names as initCardFront: "value-color", or the shared wild and skip faces.
        imgFront.setDrawable(new TextureRegionDrawable(card.findRegion(isWild ? "wild" : isSkip ? "skip" : String.format("%s-%s", value, color))));
    }

    /**
     * Writes a CardState snapshot back into the fields and swaps the front texture, but does not
     * move the actor or change any pile list; a later layout or returnToOldState moves it.
     */
    public void restoreFromState(CardState cardState) {
        value = cardState.value;
        color = cardState.color;
        // The snapshot's isSkipBo holds the wild flag; isSkip is not stored and is recomputed from
        // value.
        isWild = cardState.isSkipBo;
        isSkip = value == SKIP_VALUE;
        draggable = cardState.draggable;
        clickable = cardState.clickable;
        state = cardState.state;
        rotate = cardState.rotate;
        scale = cardState.scale;
        ID = cardState.ID;
        // position becomes the snapshot's own vector, so later layout writes to position also
        // change that snapshot.
        position = cardState.position;
        parent = cardState.parent;

        imgFront.setDrawable(new TextureRegionDrawable(card.findRegion(isWild ? "wild" : isSkip ? "skip" : String.format("%s-%s", value, color))));
    }

    /**
     * Only the pointer changes; the pile lists are changed by CardPile.addCard and removeCard,
     * which call this.
     */
    public void setParent(CardPile newParent) {
        parent = newParent;
    }

    /**
     * Takes the card out of its pile's list, or does nothing if it has none; the actor itself
     * stays on the stage.
     */
    public void selfRemove() {
        if (parent != null) {
            parent.removeCard(this);
        }
    }

    /**
     * Throws NullPointerException on a card that is in no pile.
     */
    public Integer getParentType() {
        return parent.pileType;
    }

    /**
     * Swaps which face image is a child; the border is untouched. A face is a child only while
     * shown, which sortUI, sortPhaseSetUI and animationShowWithFlip test with hasParent.
     */
    public void show() {
        removeActor(imgBack);
        addActor(imgFront);
    }

    public void hide() {
        removeActor(imgFront);
        addActor(imgBack);
    }

    public void enableClick() {
        clickable = true;
    }

    public void disableClick() {
        clickable = false;
    }

    /**
     * Both faces get a listener, but only the face that is currently a child can receive input, so
     * which rule applies depends on whether the card is shown.
     */
    public void initClickListener() {
        // Inside these listeners card means this Card, not the statically imported card atlas.
        final Card card = this;
        imgFront.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Only the first pointer counts, so a second finger cannot draw.
                if (event.getPointer() == 0) {
                    // A face-up card can be drawn only from the discard pile, and never a skip.
                    if (clickable && isMainPlayerCanDrawCard() && parent.pileType == PILE_TYPE_DISCARD && value != SKIP_VALUE) {
                        handleDrawCardForPlayer(card);
                    }
                }
            }
        });

        imgBack.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (event.getPointer() == 0) {
                    // A face-down card can be drawn only while it is still at the draw pile, in
                    // its initial state.
                    if (clickable && isMainPlayerCanDrawCard() && state == CARD_STATE_INIT) {
                        handleDrawCardForPlayer(card);
                    }
                }
            }
        });
    }

    public void enableDrag() {
        draggable = true;
    }

    public void disableDrag() {
        draggable = false;
    }

    /**
     * Only the front image gets a drag listener, so a face-down card cannot be dragged even when
     * draggable is true.
     */
    public void initDragListeners() {
        imgFront.addListener(new DragListener() {
            @Override
            public void dragStart(InputEvent event, float x, float y, int pointer) {
                if (draggable && pointer == 0) {
                    startDragCard(event, x, y, pointer);
                }
            }

            @Override
            public void drag(InputEvent event, float x, float y, int pointer) {
                if (draggable && startDrag && pointer == 0) {
                    draggingCard(event, x, y, pointer);
                }
            }

            @Override
            public void dragStop(InputEvent event, float x, float y, int pointer) {
                if (draggable && startDrag && pointer == 0) {
                    stopDragCard(event, x, y, pointer);
                }
            }
        });
    }

    /**
     * Snaps the actor to full scale and no rotation, shows the border and raises it above other
     * actors while dragged; the scale and rotate fields are left alone so a refused drop can
     * restore them.
     */
    public void startDragCard(InputEvent event, float x, float y, int pointer) {
        state = CARD_STATE_DRAGGING;
        startDrag = true;
        setScale(1.0f);
        showBorder();
        setRotation(0f);
        toFront();
    }

    public void draggingCard(InputEvent event, float x, float y, int pointer) {
        // x and y are local to imgFront, so moving by the offset from its center keeps the center
        // under the pointer; a 100-wide card touched at x=70 moves 20 to the right.
        this.moveBy(x - imgFront.getWidth() / 2, y - imgFront.getHeight() / 2);
        float stageX = event.getStageX();
        float stageY = event.getStageY();
        // Tests the main player's phase area first and only then the other players' areas; the
        // results are not used here, and stopDragCard tests them again on drop.
        if (!players[mainPlayerIndex].phaseManager.isOnArea(stageX, stageY)) {
            isOnAreaOfOtherPlayer(stageX, stageY);
        }
    }

    /**
     * Resolves the drop from the pointer's stage position, testing in a fixed order: own phase,
     * another player's area, discard pile, own card set. The first matching area decides, and
     * every refused or unmatched drop ends in returnToOldState.
     */
    public void stopDragCard(InputEvent event, float x, float y, int pointer) {
        startDrag = false;
        // Stops any layout animation still running so the outcome below starts from where the card
        // was dropped.
        clearActions();
        hideBorder();

        float stageX = event.getStageX();
        float stageY = event.getStageY();

        if (players[mainPlayerIndex].phaseManager.isOnArea(stageX, stageY)) {
            // A card that fits the active phase set but is dropped before isDrawCardOnTurn is true
            // goes back, and both piles are highlighted; a card that does not fit simply goes
            // back.
            if (players[mainPlayerIndex].phaseManager.getActivePhaseSet().canAddCardToSet(this) && value != SKIP_VALUE) {
                if (isDrawCardOnTurn) {
                    handlePlaceCardToSelfPhase(this);
                } else {
                    returnToOldState();
                    highlightDiscardAndDrawPiles();
                }
            } else {
                returnToOldState();
            }
        } else if (isOnAreaOfOtherPlayer(stageX, stageY)) {
            // Same rule as for the own phase, but checked against the other player's set through
            // BaseHandler.
            if (canPlaceCardToSetOfOtherPlayer(this) && value != SKIP_VALUE) {
                if (isDrawCardOnTurn) {
                    handlePlaceCardToOtherPlayerPhase(this);
                } else {
                    returnToOldState();
                    highlightDiscardAndDrawPiles();
                }
            } else {
                returnToOldState();
            }
        } else if (groupDiscardPile.isOnArea(stageX, stageY)) {
            // Dropping on the discard pile is accepted only when the main player may end the turn
            // or complete the phase; otherwise the piles are highlighted and the card goes back.
            if (isMainPlayerCanEndTurnOrCompletePhase()) {
                handlePlaceCardToDiscardPile(this);
            } else {
                highlightDiscardAndDrawPiles();
                returnToOldState();
            }
        } else if (players[mainPlayerIndex].groupCardSet.isOnArea(stageX, stageY) && getParentType() == PILE_TYPE_PHASE) {
            handlePlaceCardToCardSet(this);
        } else {
            returnToOldState();
        }
    }

    public void showBorder() {
        imgBorder.setVisible(true);
    }

    public void hideBorder() {
        imgBorder.setVisible(false);
    }

    public void returnToOldState() {
        // Cards in a card set or a phase go back by re-laying out the whole pile of the player
        // whose turn it is. Others animate alone to their stored position, scale and rotation.
        if (parent.pileType == PILE_TYPE_CARDSET) {
            players[currentTurn].groupCardSet.sortUI(null);
        } else if (parent.pileType == PILE_TYPE_PHASE) {
            players[currentTurn].phaseManager.sortUI();
        } else {
            animationToOldState();
        }
    }

    /**
     * Places the card at once, without animation, and marks it DISTRIBUTE so mainPlayerSortUI
     * flips it face-up and animationSortUI skips its start delay.
     */
    public void distribute(float x, float y) {
        state = CARD_STATE_DISTRIBUTE;
        position.x = x;
        position.y = y;
        setScale(scale, scale);
        setPosition(x, y, Align.center);
        toFront();
    }

    /**
     * Other players' cards are pushed behind existing actors instead of on top.
     */
    public void distribute(float x, float y, boolean isCardOtherPlayer) {
        distribute(x, y);
        if (isCardOtherPlayer) {
            toBack();
        }
    }

    /**
     * Face-down layout: after the delay, scale and rotation change at once and the move takes 0.25
     * s. The sound plays only if the card came straight from the draw pile. Every path ends in
     * the playing state.
     */
    public void sortUI(float x, float y, float newRotate, float delay) {
        rotate = newRotate;
        position.x = x;
        position.y = y;
        // Forces the card face-down whatever was shown before.
        if (imgFront.hasParent()) {
            removeActor(imgFront);
        }
        if (!imgBack.hasParent()) {
            addActor(imgBack);
        }
        toFront();
        SequenceAction sequenceAction = sequence();
        sequenceAction.addAction(Actions.delay(delay));
        sequenceAction.addAction(Actions.scaleTo(scale, scale));
        sequenceAction.addAction(Actions.rotateTo(newRotate));
        sequenceAction.addAction(Actions.moveToAligned(x, y, Align.center, ANIMATION_SORT_CARD_DURATION, Interpolation.fastSlow));
        sequenceAction.addAction(new RunnableAction() {
            @Override
            public void run() {
                if (state == CARD_STATE_INIT) {
                    playSound(cardOpenPackage2Sound);
                }
                state = CARD_STATE_PLAYING;
            }
        });
        addAction(sequenceAction);
    }

    /**
     * Face-up counterpart of sortUI for phase cards: no delay, keeps the stored rotate, and queues
     * no callback, so state is left unchanged.
     */
    public void sortPhaseSetUI(float x, float y) {
        position.x = x;
        position.y = y;
        if (imgBack.hasParent()) {
            removeActor(imgBack);
        }
        if (!imgFront.hasParent()) {
            addActor(imgFront);
        }
        toFront();
        SequenceAction sequenceAction = sequence();
        sequenceAction.addAction(Actions.scaleTo(scale, scale));
        sequenceAction.addAction(Actions.rotateTo(rotate));
        sequenceAction.addAction(Actions.moveToAligned(x, y, Align.center, ANIMATION_SORT_CARD_DURATION, Interpolation.fastSlow));
        addAction(sequenceAction);
    }

    /**
     * Stores the target, then either flips a just-distributed card face-up before moving it or
     * shows it at once; both paths end in animationSortUI moving it to position.
     */
    public void mainPlayerSortUI(float x, float y, float newRotate, float delay) {
        rotate = newRotate;
        position.x = x;
        position.y = y;
        if (state == CARD_STATE_DISTRIBUTE) {
            animationShowWithFlip(new Runnable() {
                @Override
                public void run() {
                    animationSortUI(delay);
                }
            });
        } else {
            show();
            animationSortUI(delay);
        }
    }

    /**
     * Animates to the stored scale, rotation and position in ANIMATION_SORT_CARD_DURATION. A
     * DISTRIBUTE card starts at once because the flip already took time, and its delay is used
     * instead before the bounce after the move.
     */
    public void animationSortUI(float delay) {
        SequenceAction sequenceAction = sequence();
        sequenceAction.addAction(Actions.delay(state == CARD_STATE_DISTRIBUTE ? 0 : delay));
        sequenceAction.addAction(Actions.scaleTo(scale, scale));
        sequenceAction.addAction(Actions.rotateTo(rotate));
        sequenceAction.addAction(Actions.moveToAligned(position.x, position.y, Align.center, ANIMATION_SORT_CARD_DURATION, Interpolation.fastSlow));
        sequenceAction.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                // Chosen by state when the move ends: an INIT card plays the place sound and the
                // border burst; a DISTRIBUTE card bounces 30 px up and back in 0.2 s, then bursts;
                // any other card becomes PLAYING at once. The first two reach PLAYING when the
                // burst ends.
                if (state == CARD_STATE_INIT) {
                    playSound(cardOpenPackage2Sound);
                    effectPlaced();
                } else if (state == CARD_STATE_DISTRIBUTE) {
                    addAction(sequence(Actions.delay(delay), Actions.moveToAligned(position.x, position.y + 30, Align.center, 0.1f, Interpolation.fastSlow), Actions.moveToAligned(position.x, position.y, Align.center, 0.1f, Interpolation.fastSlow),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    effectPlaced();
                                }
                            })));
                } else {
                    state = CARD_STATE_PLAYING;
                }
            }
        }));
        addAction(sequenceAction);
    }

    /**
     * Adds a second border behind the faces that grows to 125% while fading out over 0.5 s, then
     * removes itself and sets the card to PLAYING.
     */
    public void effectPlaced() {
        float BORDER_W = CARD_SIZE.x * 1.0f * 1.23f;
        float BORDER_H = CARD_SIZE.y * 1.0f * 1.15f;
        final Image imgBorderEffect = GUI.createImage(card.findRegion("border2"), BORDER_W, BORDER_H);
        imgBorderEffect.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1.25f, 1.25f, 0.5f, Interpolation.fastSlow), Actions.alpha(0f, 0.5f, Interpolation.fastSlow)), Actions.run(new Runnable() {
            @Override
            public void run() {
                state = CARD_STATE_PLAYING;
                imgBorderEffect.remove();
            }
        })));
        addActor(imgBorderEffect);
        imgBorderEffect.toBack();
    }

    /**
     * Imitates a flip: the back shrinks to zero width in 0.15 s, the faces are swapped, and the
     * front widens back over 0.15 s before the callback runs. Only when the back is a child does
     * anything happen; otherwise neither flip nor callback runs.
     */
    public void animationShowWithFlip(final Runnable runnable) {
        if (imgBack.hasParent()) {
            imgBack.addAction(sequence(Actions.scaleTo(0, 1, 0.15f), new RunnableAction() {
                @Override
                public void run() {
                    removeActor(imgBack);
                    // The back's scale is reset so a later hide shows it at full width, and the
                    // front starts squashed so it can widen.
                    imgBack.addAction(Actions.scaleTo(1, 1));
                    imgFront.addAction(Actions.scaleTo(0, 1));
                    addActor(imgFront);
                    imgFront.addAction(sequence(Actions.scaleTo(1, 1, 0.15f), Actions.run(runnable)));
                }
            }));
        }
    }

    /**
     * Lays the card face-up on the discard pile and overwrites the stored rotate and scale first,
     * so a later return keeps this layout. It overshoots 5 px left and up in 0.2 s while scaling,
     * settles in 0.05 s, plays the place sound, then runs the caller's runnable.
     */
    public void animationDiscardPile(float x, float y, float newScale, final Runnable runnable) {
        position.x = x;
        position.y = y;
        rotate = 0f;
        scale = newScale;
        show();
        toFront();

        SequenceAction sequenceAction = sequence();
        sequenceAction.addAction(Actions.rotateTo(rotate));
        sequenceAction.addAction(Actions.parallel(sequence(Actions.moveToAligned(x - 5, y + 5, Align.center, 0.2f), Actions.moveToAligned(x, y, Align.center, 0.05f)), Actions.scaleTo(newScale, newScale, 0.2f)));
        sequenceAction.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                playSound(cardPlace2Sound);
            }
        }));
        sequenceAction.addAction(Actions.run(runnable));

        addAction(sequenceAction);
    }

    /**
     * After the delay it plays the flip sound, zeroes rotation and over 0.5 s slides to the draw
     * pile while returning to full scale; a zero-duration move then snaps it exactly there. It
     * ends face-down in INIT, which the back click listener needs for drawing. The stored position
     * and scale are not changed.
     */
    public void animationToDrawPile(float delay) {
        addAction(sequence(Actions.delay(delay), Actions.run(new Runnable() {
            @Override
            public void run() {
                playSound(cardFlipSound);
            }
        }), Actions.rotateTo(0), Actions.parallel(sequence(Actions.moveToAligned(DRAW_PILE_POS.x, DRAW_PILE_POS.y, Align.center, 0.5f), Actions.moveToAligned(DRAW_PILE_POS.x, DRAW_PILE_POS.y, Align.center)), Actions.scaleTo(1f, 1f, 0.5f)), Actions.run(new Runnable() {
            @Override
            public void run() {
                state = CARD_STATE_INIT;
                hide();
            }
        })));
    }

    /**
     * Snaps scale and rotation back and moves to the stored position in 0.1 s, ending in PLAYING,
     * which replaces the DRAGGING state.
     */
    public void animationToOldState() {
        addAction(sequence(Actions.scaleTo(scale, scale), Actions.rotateTo(rotate), Actions.moveToAligned(position.x, position.y, Align.center, 0.1f), new RunnableAction() {
            @Override
            public void run() {
                state = CARD_STATE_PLAYING;
            }
        }));
    }

    /**
     * Hides the card and raises it after the delay, then slides it over 1 s. State goes back to 0,
     * so the player can draw it from the pile again.
     */
    public void animationFromDiscardToDrawPile(float delay) {
        addAction(sequence(Actions.delay(delay), Actions.run(new Runnable() {
            @Override
            public void run() {
                state = CARD_STATE_INIT;
                hide();
                toFront();
            }
        }), Actions.moveToAligned(DRAW_PILE_POS.x, DRAW_PILE_POS.y, Align.center, 1, Interpolation.fastSlow)));
    }
}
