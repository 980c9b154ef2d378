/*
 * An ordered list of cards with a pile type, where the last element is the top card. addCard and
 * removeCard keep each card's parent pointer in step with the list, and the bulk helpers change
 * drag, face or border on every card, the top card, or cards with a given value. Card reads
 * pileType to decide how a click or a refused drag is handled.
 */
package com.game.classes;

import com.game.Config;

import java.util.ArrayList;
import java.util.List;

public class CardPile {
    public List<Card> cards = new ArrayList<>();
    /**
     * Stays PILE_TYPE_NONE unless a subclass such as CardSet sets its own type.
     */
    public Integer pileType = Config.PILE_TYPE_NONE;

    /**
     * Returns the live list, so callers that change it bypass the parent bookkeeping.
     */
    public List<Card> getCards() {
        return cards;
    }

    public Card getCard(int index) {
        return cards.get(index);
    }

    public int getCardValue(int index) {
        return cards.get(index).value;
    }

    public int getSize() {
        return cards.size();
    }

    public void addCard(Card card) {
        card.setParent(this);
        cards.add(card);
    }

    /**
     * Removes the first matching entry and clears parent even when the card was not in this list.
     */
    public void removeCard(Card card) {
        cards.remove(card);
        card.setParent(null);
    }

    public void removeCards(List<Card> cardsToRemove) {
        for (Card card : cardsToRemove) {
            removeCard(card);
        }
    }

    /**
     * On an empty pile get(-1) throws IndexOutOfBoundsException; getLastCard behaves the same.
     */
    public Card removeLastCard() {
        Card card = cards.get(getSize() - 1);
        removeCard(card);
        return card;
    }

    public Card getLastCard() {
        return cards.get(getSize() - 1);
    }

    public Integer getLastCardValue() {
        return getLastCard().value;
    }

    /**
     * Runs the runnable once per card; the card itself is not passed to it.
     */
    public void loopInPile(Runnable runnable) {
        for (Card card : cards) {
            runnable.run();
        }
    }

    public void disableDragOfAllCards() {
        for (Card card : cards) {
            card.disableDrag();
        }
    }

    public void enableDragOfAllCards() {
        for (Card card : cards) {
            card.enableDrag();
        }
    }

    /**
     * Turns only the top card face-up and makes it draggable; an empty pile is skipped.
     */
    public void enableDragOfTopCard() {
        if (getSize() > 0) {
            Card card = getLastCard();
            card.show();
            card.enableDrag();
        }
    }

    public void highlight(int value) {
        for (Card card : cards) {
            if (card.value == value) {
                card.showBorder();
            }
        }
    }

    public void enableDrag(int value) {
        for (Card card : cards) {
            if (card.value == value) {
                card.enableDrag();
            }
        }
    }

    public void removeHighlight(int value) {
        for (Card card : cards) {
            if (card.value == value) {
                card.hideBorder();
            }
        }
    }

    /**
     * Hands the current cards to the caller and starts a fresh empty list; the cards keep their
     * parent pointer to this pile.
     */
    public List<Card> freeing() {
        List<Card> currentCards = new ArrayList<>(cards);
        cards = new ArrayList<>();
        return currentCards;
    }

    /**
     * Scans from the bottom and returns the first card with the value, or null if none matches.
     */
    public Card findCardByValue(Integer value) {
        for (Card card : cards) {
            if (card.value == value) {
                return card;
            }
        }
        return null;
    }
}
