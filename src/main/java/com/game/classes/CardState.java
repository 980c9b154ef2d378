/*
 * A snapshot of one card's value, flags, state and layout, filled from a Card by the constructor
 * and written back by Card.restoreFromState.
 */
package com.game.classes;

import com.badlogic.gdx.math.Vector2;

/**
 * Trạng thái của card dùng để restore
 */
public class CardState {

    public Integer value;
    public Integer color;
    /**
     * Holds the card's isWild flag; isSkip is not stored and is recomputed from value on restore.
     */
    public Boolean isSkipBo;

    public Boolean draggable;
    public Boolean clickable;

    public Integer state;

    public Float rotate;
    public Float scale;

    public String ID;
    public Vector2 position;

    public CardPile parent;

    public CardState(Card card) {
        this.value = card.value;
        this.color = card.color;
        this.isSkipBo = card.isWild;

        this.draggable = card.draggable;
        this.clickable = card.clickable;
        this.state = card.state;

        this.rotate = card.rotate;
        this.scale = card.scale;
        this.ID = card.ID;

        // position is copied into a new vector so later moves of the card don't change the
        // snapshot, while parent is kept as a reference to the same pile.
        this.position = new Vector2(card.position.x, card.position.y);

        this.parent = card.parent;
    }
}
