/*
 * Holds one set of a phase as a card pile, with a rule code and a target size. addCard resets the
 * card's rotation, recomputes the value span and rechecks completeness. removeCard only rechecks
 * completeness, and addCardOnSide only recomputes the span. Once the set is complete, the two
 * canAdd methods test a card by adding it to either end of a copy and rerunning the rule check.
 */
package com.game.classes;

import com.badlogic.gdx.math.Vector2;
import com.game.Config;

import core.classes.Util;

import java.util.ArrayList;
import java.util.List;

public class PhaseSet extends CardPile {
	public Integer rule, minValue, maxValue, size, setColor;
	public Boolean isComplete, enableDrop;
	public List<Card> tmpCards;
	public Vector2 position;
	public String name;
	
	public PhaseSet(Integer rule, Integer size) {
		this.pileType = Config.PILE_TYPE_PHASE;
		this.rule = rule;
		// minValue and maxValue of -1 mean an empty span, which updateData also writes for an
		// empty pile.
		minValue = -1;
		maxValue = -1;
		this.size = size;
		isComplete = false;
		enableDrop = true;
		tmpCards = new ArrayList<Card>();
		setColor = -1;
	}

	/**
	 * Before the set is complete any card is accepted; after that, the card must keep the rule at
	 * the chosen end.
	 */
	public boolean canAddCardToSet(Card card, boolean atEnd) {
		if (isComplete) {
			List<Card> tmpCards = new ArrayList<Card>(cards);
			if (atEnd)
				tmpCards.add(card);
			else
				tmpCards.add(0, card);
			if (!PhaseRule.checkRule(tmpCards, rule))
				return false;
		}
		return true;
	}
	
	public boolean canAddCardOfOtherPlayerToSet(Card card, boolean atEnd) {
		// Unlike canAddCardToSet, an incomplete set rejects every card here.
		if (isComplete) {
			List<Card> tmpCards = new ArrayList<Card>(cards);
			if (atEnd)
				tmpCards.add(card);
			else
				tmpCards.add(0, card);
			if (PhaseRule.checkRule(tmpCards, rule))
				return true;
		}
		return false;
	}
	
	public void updateData() {
		// value and joker
		if (cards.size() > 0) {
			int i = 0;
			// Skips leading cards whose value is above Config.TOTAL_NUMBER, stopping at the last
			// card. For a run, the span comes from that card's position: with four cards whose
			// first two exceed the limit and whose third is 5, i is 2, so minValue is 3 and
			// maxValue is 5+4-2-1=6.
			while (i < cards.size() - 1 && cards.get(i).value > Config.TOTAL_NUMBER) {
				i++;
			}
			if (rule == PhaseRule.SET) {
				minValue = cards.get(i).value;
				maxValue = cards.get(i).value;
			} else if (rule == PhaseRule.RUN) {
				minValue = cards.get(i).value - i;
				maxValue = cards.get(i).value + cards.size() - i - 1;
			} else {
				// Other rules take the span from the first and last cards in their stored order.
				minValue = cards.get(0).value;
				maxValue = cards.get(cards.size() - 1).value;
			}
		} else {
			minValue = -1;
			maxValue = -1;
		}
	}

	public void checkCompleteSet() {
		// Complete only when the rule holds and the count equals size exactly.
		isComplete = (PhaseRule.checkRule(cards, rule) && cards.size() == size);
	}

	public void addCard(Card card) {
		super.addCard(card);
		card.setRotation(0);
		updateData();
		checkCompleteSet();
	}

	public void addCardOnSide(Card card, boolean atEnd) {
		// Sets the parent and inserts the card directly, without super.addCard or a completeness
		// recheck.
		card.setParent(this);
		if (atEnd)
			cards.add(card);
		else
			cards.add(0, card);
		card.setRotation(0);
		updateData();
	}

	public static String getName(int rule, int count) {
		// Returns a localized label for the rule and count, or an empty string for any other rule.
		if (rule == PhaseRule.SET)
			return Util.getTextLocale("phaseSetOf", count);
		else if (rule == PhaseRule.RUN)
			return Util.getTextLocale("phaseRunOf", count);
		else if (rule == PhaseRule.ONE_COLOR)
			return Util.getTextLocale("phaseOneColor", count);
		return "";
	}

	public void removeCard(Card card) {
		System.out.print("test");
		super.removeCard(card);
		checkCompleteSet();
	}
	
	public void addTmpCards(List<Card> tmp){
		tmpCards.addAll(tmp);
	}
	
	public void freeingTmpCards(){
		tmpCards.clear();
	}
}
