/*
 * Draws one set slot of a phase, made of a background box, a completion border and a name label,
 * and lays out the cards of the PhaseSet it wraps. Hit tests and card layout use the position
 * field and size scaled by contentScale, not the actor's own position. These checks therefore line
 * up only when position is in the same coordinates as the points tested and the cards placed. The
 * end a card joins depends on sideRight, which both isOnSide and addCardOnSide overwrite.
 */
package com.game.classes.playinggroups;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;
import com.game.Config;
import com.game.classes.Card;
import com.game.classes.PhaseSet;

import core.classes.GUI;

import java.util.List;

public class GroupPhaseSet extends Group {

    public PhaseSet phaseSet;
    public Float contentScale;
    public Vector2 position;
    public Boolean isSingleSet;
    public Vector2 size;
    public Integer index;
    public Boolean sideRight;

    public Image imgBackground;
    public Image imgBorder;
    public Label labelName;

    public GroupPhaseSet(Integer[] value, float contentScale, Vector2 position, boolean isSingleSet, Vector2 size, int index) {
        // value[0] is the set's rule and value[1] is its count, the same pair that getName turns
        // into the label.
        this.phaseSet = new PhaseSet(value[0], value[1]);
        this.contentScale = contentScale;
        this.position = position;
        this.isSingleSet = isSingleSet;
        this.size = size;
        this.index = index;
        this.sideRight = true;

        this.imgBackground = GUI.createImage(Assets.play.findRegion(isSingleSet ? "mainPlayerLongSetBox" : "mainPlayerSetBox"), size.x * contentScale, size.y * contentScale);
        imgBackground.setPosition(0, 0, Align.center);
        this.addActor(imgBackground);

        // The border is 3% wider and 6% taller than the box, and stays hidden until isCompleteSet
        // finds the set complete.
        this.addActor(this.imgBorder = GUI.createImage(Assets.play.findRegion(isSingleSet ? "longSetHighlight" : "setHighlight"), size.x * contentScale * 1.03f, size.y * contentScale * 1.06f));
        this.hideBorderComplete();

        this.labelName = GUI.createLabel(Assets.font, getName(value[0], value[1]).toUpperCase(), 0.4f * contentScale);
        // Places the label 15 units above the top edge of the scaled box.
        this.labelName.setPosition(0, size.y * contentScale / 2f + 15, Align.center);
        this.addActor(labelName);
    }

    public String getName(int rule, int count) {
        return PhaseSet.getName(rule, count);
    }

    public void setPhaseSet(PhaseSet phaseSet) {
        this.phaseSet = phaseSet;
    }

    /**
     * A point counts when it lies within half the scaled width and half the scaled height of
     * position on both axes, edges included.
     */
    public boolean isOnArea(float x, float y) {
        return Math.abs(position.x - x) <= size.x * contentScale / 2f && Math.abs(position.y - y) <= size.y * contentScale / 2f;
    }

    /**
     * Uses the same box test but also records which half was hit. The right half, including the
     * centre line, sets sideRight to true, and the left half sets it to false; a miss leaves
     * sideRight unchanged.
     */
    public boolean isOnSide(float x, float y) {
        if (Math.abs(position.x - x) <= size.x * contentScale / 2f && Math.abs(position.y - y) <= size.y * contentScale / 2f && x >= position.x) {
            sideRight = true;
            return true;
        } else if (Math.abs(position.x - x) <= size.x * contentScale / 2f && Math.abs(position.y - y) <= size.y * contentScale / 2f && x < position.x) {
            sideRight = false;
            return true;
        }
        return false;
    }

    /**
     * Centres the cards on position. Card i is offset by i - n/2 + 0.5 spacings, so 3 cards get
     * -1, 0 and 1, and 4 cards get -1.5, -0.5, 0.5 and 1.5.
     */
    public void sortUI() {
        float space = calculateSpaceBetweenCards();

        for (int i = 0; i < phaseSet.cards.size(); i++) {
            phaseSet.cards.get(i).scale = this.contentScale * Config.CARD_PHASE_SCALE;
            float count = i - phaseSet.cards.size() / 2f + 0.5f;
            float x = this.position.x + count * space;
            float y = this.position.y;

            phaseSet.cards.get(i).sortPhaseSetUI(x, y);
        }
    }

    /**
     * Cards overlap by half a card width while that fits in 70% of the box, and past that the
     * width is shared out. For example, with maxWidth 200 and card width 40, up to 10 cards get
     * spacing 20 and 12 cards get 200/12, about 16.7. An empty set passes the first test, so no
     * division by zero occurs.
     */
    public float calculateSpaceBetweenCards() {
        float maxWidth = size.x * contentScale * .7f;
        float cardWidth = Config.CARD_SIZE.x * contentScale * Config.CARD_PHASE_SCALE;
        if (phaseSet.cards.size() * cardWidth / 2f <= maxWidth)
            return cardWidth / 2f;
        return maxWidth / phaseSet.cards.size();
    }

    public void addCardOnSide(Card card) {
        card.scale = this.contentScale * Config.CARD_PHASE_SCALE;
        card.rotate = 0f;
        // Overrides any side chosen by isOnSide: a card valued at least the set's maxValue goes on
        // the right, and a lower one goes on the left.
        this.sideRight = this.phaseSet.maxValue <= card.value;
        phaseSet.addCardOnSide(card, this.sideRight);
    }

    public void addCard(Card card) {
        card.scale = this.contentScale * Config.CARD_PHASE_SCALE;
        card.rotate = 0f;
        phaseSet.addCard(card);
    }

    public void addCards(List<Card> cards) {
        for (Card card : cards) {
            card.scale = this.contentScale * Config.CARD_PHASE_SCALE;
            phaseSet.addCard(card);
        }
    }

    public void changeTmpCardsToOrigin() {
        // tmpCards is cleared only after addCards has copied it across, and each restored card is
        // rescaled to this slot.
        phaseSet.cards.clear();
        addCards(phaseSet.tmpCards);
        phaseSet.tmpCards.clear();
    }

    public List<Card> freeing() {
        // Clears the complete flag and the border before PhaseSet.freeing supplies the cards it
        // returns.
        this.hideBorderComplete();
        phaseSet.isComplete = false;
        return phaseSet.freeing();
    }

    public boolean canAddCardToSet(Card card) {
        return phaseSet.canAddCardToSet(card, sideRight);
    }

    public boolean canAddCardOfOtherPlayerToSet(Card card) {
        return phaseSet.canAddCardOfOtherPlayerToSet(card, sideRight);
    }

    public boolean isCompleteSet() {
        // Keeps the border in step with the flag, so each call also refreshes the highlight.
        if (phaseSet.isComplete) {
            this.showBorderComplete();
            return true;
        }
        this.hideBorderComplete();
        return false;
    }

    public void showBorderComplete() {
        this.imgBorder.setVisible(true);
    }

    public void hideBorderComplete() {
        this.imgBorder.setVisible(false);
    }

}
