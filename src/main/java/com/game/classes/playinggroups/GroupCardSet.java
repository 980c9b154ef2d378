/*
 * Holds one player's hand as a CardSet and lays its cards out on screen. The main player's cards
 * become draggable and the list is re-sorted on each add. sortUI then fans them in up to two arcs.
 * Other players' cards are stacked on one point, with a remaining-count box and label attached to
 * the grandparent of the first card. sortUI gives cards that are still arriving staggered delays.
 * After the last delay it assigned plus the sort duration, it refreshes the count label and then
 * runs the caller's callback.
 */
package com.game.classes.playinggroups;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;
import com.game.Config;
import com.game.classes.Card;
import com.game.classes.CardSet;
import com.game.classes.CardsSort;

import core.classes.GUI;

import java.util.List;

public class GroupCardSet extends Group {

    // properties
    public Vector2 position;

    public Float cardScale;

    public Vector2 size;

    public Boolean isMainPlayer;

    // actors
    public CardSet cardSet;
    public Image imgBackground, imgBorder, imgCardSetBox, imgCardSetRemainBox;
    public Label labelCardRemain;

    public GroupCardSet(Vector2 position, float scale, boolean isMainPlayer) {
        this.position = position;
        this.cardScale = scale;
        this.isMainPlayer = isMainPlayer;

        // This is the hit area for isOnArea: 90% of the screen width by 1.3 card heights, centred
        // on position.
        size = new Vector2(Config.WIDTH * 0.9f, Config.CARD_SIZE.y * 1.3f);
        cardSet = new CardSet();

        // Only opponents get the count box and label. For the main player these stay null, which
        // updateLabelCardRemain checks for.
        if (!isMainPlayer) {
            imgCardSetBox = GUI.createImage(Assets.play.findRegion("cardSetBox"));

            imgCardSetRemainBox = GUI.createImage(Assets.play.findRegion("cardSetRemainBox"));
            imgCardSetRemainBox.setPosition(position.x, position.y - 40, Align.center);

            labelCardRemain = GUI.createLabel(Assets.font, String.valueOf(cardSet.getSize()), Config.COLOR_WHITE, 0.2f);
            labelCardRemain.setPosition(position.x, position.y - 40, Align.center);
        }
    }

    /**
     * Climbs from the first card to its parent's parent and adds the box and label there, so they
     * draw in the same container as the cards' layer. It does nothing if the hand is empty or
     * either parent is missing. libGDX addActor moves an actor that already has a parent, so
     * repeated calls do not duplicate the box or label.
     */
    public void addCardRemainBoxToScreen() {
        if (this.cardSet.getSize() > 0) {
            Card c = this.cardSet.getCard(0);
            if (c != null) {
                Group g = c.getParent();
                if (g != null) {
                    g = g.getParent();
                    if (g != null) {
                        g.addActor(imgCardSetRemainBox);
                        g.addActor(labelCardRemain);
                    }
                }
            }
        }
    }

    public void sortUI(Runnable callback) {
        float delay = 0;
        int cardWaiting = 0;
        // Cards in the initial or dealt state count as still arriving; their number seeds the
        // stagger delays below.
        for (Card c : cardSet.getCards()) {
            if (c.state == Config.CARD_STATE_DISTRIBUTE || c.state == Config.CARD_STATE_INIT) {
                cardWaiting++;
            }
        }
        if (this.isMainPlayer) {
            float space = this.calculateSpaceBetweenCards();
            // The loop walks backwards so waiting cards get decreasing delays. With three waiting
            // cards at 0..2, i=2 gets 0.3, i=1 gets 0.2 and i=0 gets 0.1, so the first card lands
            // first; `delay` ends as the last value assigned.
            for (int i=cardSet.getSize() - 1; i>=0; i--) {
                float cardsEachLine = 5;
                // first line: cards 0..4
                float indexWidth = i * 1.25f - cardsEachLine + 1;
                int baseRow = i - 2;
                // baseRow runs from -2 to 2, so the outer cards (i=0 and i=4) sit 20 lower and i=1
                // to i=3 sit 10 lower. Rotation goes from +10 degrees at i=0 to -10 degrees at
                // i=4.
                float baseLineY = this.position.y - Math.abs(baseRow) * 2.0f * 5.0f - (i == 2 ? 10 : 0);
                // First-line z indexes start at 5, which puts them above second-line cards (z 0
                // and up).
                cardSet.getCard(i).setZIndex(i + 5);
                float rotation = -baseRow * 5.0f;

                // second line: cards from 5 on, drawn above and behind the first line
                if (i >= 5) {
                    int indexOnLine = i - 5;
                    baseRow = indexOnLine - 2;
                    // Same arc, raised by 0.6 of a card height. There is no third line: cards from
                    // index 10 on keep extending this line to the right.
                    baseLineY = this.position.y - Math.abs(baseRow) * 2.0f * 5.0f - (indexOnLine == 2 ? 10 : 0) + Config.CARD_SIZE.y / 2 * 1.2f;
                    indexWidth = indexOnLine * 1.25f - cardsEachLine + 1;
                    cardSet.getCard(i).setZIndex(indexOnLine);
                    rotation = -baseRow * 5.0f;
                }

                float x = this.position.x + indexWidth * space + 20;
                float y = baseLineY + 5;

                // cards still moving in are staggered
                if (cardSet.getCard(i).state == Config.CARD_STATE_INIT || cardSet.getCard(i).state == Config.CARD_STATE_DISTRIBUTE) {
                    delay = cardWaiting * 0.1f;
                    cardWaiting--;
                    cardSet.getCard(i).mainPlayerSortUI(x, y, rotation, delay);
                }
                else {
                    cardSet.getCard(i).mainPlayerSortUI(x, y, rotation, 0f);
                }
            }
        }
        else {
            // Every opponent card goes to the same point. `delay` grows only on INIT cards, so a
            // later non-INIT card reuses the latest delay.
            for (int i = 0; i < cardSet.getSize(); i++) {
                float x = this.position.x;
                float y = this.position.y;

                if (cardSet.getCard(i).state == Config.CARD_STATE_INIT) {
                    cardWaiting ++;
                    delay = cardWaiting * 0.1f;
                }
                cardSet.getCard(i).sortUI(x, y, 0f, delay);
            }
            this.addCardRemainBoxToScreen();
        }


        // A null callback is replaced by a no-op so the final run step always has a Runnable.
        if (callback == null) {
            callback = new Runnable() {
                @Override
                public void run() {
                }
            };
        }

        this.addAction(Actions.sequence(
                Actions.delay(delay + Config.ANIMATION_SORT_CARD_DURATION + 0.05f),
                Actions.run(new Runnable() { @Override
                                             public void run() { GroupCardSet.this.updateLabelCardRemain(); } }),
                Actions.run(callback)
        ));
    }

    /**
     * Spacing is half a card width while half the full row fits in 85% of the width, and an even
     * share of that 85% otherwise. With size.x 1000 and card width 100: 10 cards give 500 ≤ 850,
     * so the spacing is 50; 20 cards give 1000 > 850, so it is 850/20 = 42.5. An empty hand takes
     * the first branch, so there is no division by zero.
     */
    public float calculateSpaceBetweenCards() {
        float default_space = Config.CARD_SIZE.x * 1;

        float total_space = cardSet.getSize() * default_space;
        if (total_space / 2 <= size.x * 0.85f) {
            return default_space / 2;
        }
        else {
            return size.x * 0.85f / cardSet.getSize();
        }
    }

    public void addCard(Card card) {
        // Scale is set before the card joins the set. Sorting here only reorders the list;
        // positions change on the next sortUI.
        card.scale = this.cardScale;

        cardSet.addCard(card);
        if (this.isMainPlayer){
            card.enableDrag();
            CardsSort.sortCards(this.cardSet.cards, this.cardSet.sortType);
        }
        else {
            updateLabelCardRemain();
        }
    }

    public void removeCards(List<Card> cards) {
        cardSet.removeCards(cards);
        updateLabelCardRemain();
    }

    public void addCards(List<Card> cards) {
        for (Card c : cards)
            addCard(c);
    }

    /**
     * Axis-aligned rectangle test with inclusive edges.
     */
    public boolean isOnArea(float x, float y) {
        return Math.abs(this.position.x - x) <= size.x / 2 && Math.abs(this.position.y - y) <= size.y / 2;
    }

    public void updateLabelCardRemain() {
        if (labelCardRemain != null) {
            labelCardRemain.setText(String.valueOf(cardSet.getSize()));
        }
    }

    public void sortCards() {
        this.cardSet.sortCards();
        this.sortUI(null);
    }
}
