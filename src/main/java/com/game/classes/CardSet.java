/*
 * A card pile of the card-set type whose sortCards call steps through four sort orders in turn and
 * has CardsSort reorder the list by the new one.
 */
package com.game.classes;

import com.game.Config;

public class CardSet extends CardPile {
    public Integer sortType;

    /**
     * The card-set type makes a dragged card return by re-laying out the whole set.
     */
    public CardSet() {
        this.pileType = Config.PILE_TYPE_CARDSET;
        this.sortType = CardsSort.SORT_ASC;
    }

    /**
     * Each call moves to the next order, ASC to SET to RUN to COLOR and back to ASC, then sorts;
     * the first call on a new set therefore sorts by SET.
     */
    public void sortCards() {
        if (sortType == CardsSort.SORT_ASC) {
            sortType = CardsSort.SORT_SET;
        } else if (sortType == CardsSort.SORT_SET) {
            sortType = CardsSort.SORT_RUN;
        } else if (sortType == CardsSort.SORT_RUN) {
            sortType = CardsSort.SORT_COLOR;
        } else if (sortType == CardsSort.SORT_COLOR) {
            sortType = CardsSort.SORT_ASC;
        }

        CardsSort.sortCards(this.cards, sortType);
    }

    /**
     * Scans from the bottom and returns the first card with the value, or null.
     */
    public Card getCardByValue(int cardValue) {
        for (Card card : this.cards) {
            if (card.value == cardValue) {
                return card;
            }
        }
        return null;
    }
}
