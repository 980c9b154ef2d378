/*
 * Checks three things on cards built in place: PhaseRule's classification and its search for the
 * bots, PhaseSet's rules for taking more cards, and CardsSort's colour sort. cards gives each card
 * a value and a rotating suit, with -1 for values above 12. values reads the values back so lists
 * can be compared. loadCardFaces starts the game once for the class, before any test builds a
 * card.
 */
package com.game.classes;

import com.game.GameTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules a phase is laid, hit and sought by the bots with, wilds included. */
public class PhaseRuleTest {

    @BeforeClass
    public static void loadCardFaces() {
        GameTestSupport.firstRun();
        GameTestSupport.startGame();
    }

    /** Cards of the given values, in suits 0, 1, 2, 3, 0, ... (wilds and skips have none). */
    static List<Card> cards(int... values) {
        List<Card> cards = new ArrayList<>();
        // The suit is the list's size at the time the card is added, mod 4. cards(5, 14, 5)
        // therefore gives 5 in suit 0, 14 with -1 and 5 in suit 2.
        for (int value : values) cards.add(new Card(value, value > 12 ? -1 : cards.size() % 4));
        return cards;
    }

    static List<Integer> values(List<Card> cards) {
        List<Integer> values = new ArrayList<>();
        for (Card card : cards) values.add(card.value);
        return values;
    }

    @Test
    public void wildsStandInForAnyCardOfASetARunOrAColour() {
        // Value 14 acts as the wild here. In 4, 14, 6, 7 the wild fills the 5, but 4, 14, 7 leaves
        // two gaps for one wild and so is NONE.
        assertEquals(PhaseRule.SET, PhaseRule.checkRule(cards(5, 14, 5)));
        assertEquals(PhaseRule.SET, PhaseRule.checkRule(cards(14, 14)));
        assertEquals(PhaseRule.RUN, PhaseRule.checkRule(cards(4, 14, 6, 7)));
        assertEquals(PhaseRule.RUN, PhaseRule.checkRule(cards(14, 5, 6)));
        assertEquals(PhaseRule.NONE, PhaseRule.checkRule(cards(4, 14, 7)));
        List<Card> oneColour = cards(2, 14, 11, 7);
        // Colours are set by hand, with the wild at -1, because cards() gives each card a
        // different suit.
        for (Card card : oneColour) card.color = card.isWild ? -1 : 2;
        assertEquals(PhaseRule.ONE_COLOR, PhaseRule.checkRule(oneColour));
        assertEquals(PhaseRule.NONE, PhaseRule.checkRule(cards(5)));
    }

    @Test
    public void botsFindTheFullestSetOrRunAndPadItWithWilds() {
        // findRule keeps the largest matching group and pads it to the set size with a wild. Three
        // nines win over two fives, and a run comes back in order as 3, wild, 5, 6.
        assertEquals(List.of(9, 9, 9, 14), values(PhaseRule.findRule(cards(5, 5, 9, 9, 9, 14), new PhaseSet(PhaseRule.SET, 4))));
        assertEquals(List.of(3, 14, 5, 6), values(PhaseRule.findRule(cards(9, 6, 14, 5, 3), new PhaseSet(PhaseRule.RUN, 4))));
        // The 13 is left out, so a set of size 3 comes back with only the two 2s.
        assertEquals(List.of(2, 2), values(PhaseRule.findRule(cards(13, 2, 2), new PhaseSet(PhaseRule.SET, 3))));
    }

    @Test
    public void aCompleteSetTakesOnlyCardsThatKeepItsRuleAtTheChosenEnd() {
        PhaseSet run = new PhaseSet(PhaseRule.RUN, 4);
        for (Card card : cards(2, 3, 4)) run.addCard(card);
        // While the run is still incomplete, the player's own 9 is accepted even though it does
        // not extend 2, 3, 4. Another player's 5 is refused.
        assertTrue(run.canAddCardToSet(cards(9).get(0), true));
        assertFalse(run.canAddCardOfOtherPlayerToSet(cards(5).get(0), true));
        run.addCard(cards(5).get(0));
        assertTrue(run.isComplete);
        // Once complete, another player's 1 fits only at the end chosen by false, below the 2. The
        // player's own wild still fits and a 9 no longer does.
        assertTrue(run.canAddCardOfOtherPlayerToSet(cards(1).get(0), false));
        assertFalse(run.canAddCardOfOtherPlayerToSet(cards(1).get(0), true));
        assertTrue(run.canAddCardToSet(cards(14).get(0), true));
        assertFalse(run.canAddCardToSet(cards(9).get(0), true));
    }

    @Test
    public void aOneColourSetCompletesAndGrowsThoughItsCardsAlsoRunOrMatch() {
        PhaseSet colour = new PhaseSet(PhaseRule.ONE_COLOR, 3);
        for (Card card : cards(5, 6, 7)) {
            card.color = 1;
            colour.addCard(card);
        }
        assertTrue(colour.isComplete);
        Card eight = cards(8).get(0);
        eight.color = 1;
        // An 8 of colour 1 is accepted from anyone. A fresh cards(8) keeps the colour its
        // constructor gave it, not 1, and is refused.
        assertTrue(colour.canAddCardOfOtherPlayerToSet(eight, true));
        assertTrue(colour.canAddCardToSet(eight, true));
        assertFalse(colour.canAddCardOfOtherPlayerToSet(cards(8).get(0), true));
    }

    @Test
    public void sortingByColourKeepsTheValuesRisingWithinEachColour() {
        // Suits 0, 1, 2, 3, 0, 1; the wild goes last.
        List<Card> hand = cards(2, 9, 3, 7, 6, 1, 14);
        CardsSort.sortCards(hand, CardsSort.SORT_COLOR);
        // Trace: 2 and 6 are in suit 0, 1 and 9 in suit 1, 3 in suit 2 and 7 in suit 3. Each suit
        // is ordered by value, and the wild comes after them all.
        assertEquals(List.of(2, 6, 1, 9, 3, 7, 14), values(hand));
    }
}
