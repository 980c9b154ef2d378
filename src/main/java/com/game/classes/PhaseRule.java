/*
 * Classifies a group of cards against phase rules and picks cards from a hand to fill a phase set.
 * checkRule reports the first rule, in a fixed order, that a group of at least two cards
 * satisfies, with a wild card matching any position. findRule strips out wild and skip cards and
 * passes the rest to the finder for the set's rule. That finder picks the best block of real cards
 * and tops it up with wild cards to reach the set's size.
 */
package com.game.classes;

import com.game.Config;

import java.util.ArrayList;
import java.util.List;

public class PhaseRule {

	/**
	 * Rule codes stored in PhaseSet.rule; NONE means no rule matched.
	 */
	public static final Integer NONE = -1, SET = 1, RUN = 2, ONE_COLOR = 3, ODD = 4, EVEN = 5;

	public static Integer checkRule(List<Card> cards) {
		Integer rule = NONE;
		if (cards.size() >= 2) {
			// The order gives precedence: two equal cards of one color are reported as SET, not
			// ONE_COLOR.
			if (checkRuleSet(cards)) {
				rule = SET;
			} else if (checkRuleRun(cards)) {
				rule = RUN;
			} else if (checkRuleOneColor(cards)) {
				rule = ONE_COLOR;
			} else if (checkRuleOdd(cards)) {
				rule = ODD;
			} else if (checkRuleEven(cards)) {
				rule = EVEN;
			}
		}
		return rule;
	}

	/**
	 * Whether the cards keep the given rule, whichever rule checkRule would report first for them.
	 * Fewer than two cards keep none.
	 */
	public static boolean checkRule(List<Card> cards, Integer rule) {
		if (cards.size() < 2)
			return false;
		if (rule == SET)
			return checkRuleSet(cards);
		if (rule == RUN)
			return checkRuleRun(cards);
		if (rule == ONE_COLOR)
			return checkRuleOneColor(cards);
		if (rule == ODD)
			return checkRuleOdd(cards);
		if (rule == EVEN)
			return checkRuleEven(cards);
		return false;
	}

	public static boolean checkRuleSet(List<Card> cards) {
		// The target value is the first non-wild value met; leading wild cards are skipped and any
		// wild card matches. Example: WILD,7,7,WILD passes, while 7,WILD,8 fails at 8.
		int value = cards.get(0).value;
		for (int i = 0; i < cards.size(); i++) {
			if (value == Config.WILD_VALUE)
				value = cards.get(i).value;
			if (cards.get(i).value != value && cards.get(i).value != Config.WILD_VALUE) {
				return false;
			}
		}
		return true;
	}

	public static boolean checkRuleRun(List<Card> cards) {
		// value is pre-incremented so that it holds the value expected at position i, and a wild
		// card stands in for that value. A leading wild card re-anchors value to one below the
		// next card. Example: 3,WILD,5 passes because the wild takes 4, while 3,4,6 fails at 6.
		int value = cards.get(0).value;
		for (int i = 1; i < cards.size(); i++) {
			if (value == Config.WILD_VALUE)
				value = cards.get(i).value - 1;
			if (cards.get(i).value != ++value && cards.get(i).value != Config.WILD_VALUE) {
				return false;
			}
		}
		return true;
	}

	public static boolean checkRuleOneColor(List<Card> cards) {
		// Color comes from the first card. While value still holds the wild value, each later card
		// replaces both color and value, so leading wild cards are skipped. A wild card passes
		// whatever its color.
		int color = cards.get(0).color;
		int value = cards.get(0).value;
		for (int i = 1; i < cards.size(); i++) {
			if (value == Config.WILD_VALUE) {
				color = cards.get(i).color;
				value = cards.get(i).value;
			}
			if (cards.get(i).color != color && cards.get(i).value != Config.WILD_VALUE) {
				return false;
			}
		}
		return true;
	}

	public static boolean checkRuleEven(List<Card> cards) {
		return false;
	}

	public static boolean checkRuleOdd(List<Card> cards) {
		return false;
	}

	public static List<Card> findRule(List<Card> cards, PhaseSet phaseSet) {
		// Works on a copy and selects special cards by their isWild and isSkip flags. A rule other
		// than SET, RUN or ONE_COLOR yields an empty list.
		List<Card> rls = new ArrayList<Card>(cards);
		List<Card> listJoker = new ArrayList<Card>();
		List<Card> listSkip = new ArrayList<Card>();
		for (Card c : rls) {
			if (c.isWild) {
				listJoker.add(c);
			} else if (c.isSkip) {
				listSkip.add(c);
			}
		}
		rls.removeAll(listJoker);
		rls.removeAll(listSkip);
		List<Card> result = new ArrayList<Card>();
		if (phaseSet.rule == SET) {
			result = findRuleSet(rls, listJoker, phaseSet.size);
		} else if (phaseSet.rule == RUN) {
			result = findRuleRun(rls, listJoker, phaseSet.size);
		} else if (phaseSet.rule == ONE_COLOR) {
			result = findRuleOneColor(rls, listJoker, phaseSet.size);
		}
		return result;
	}

	public static List<Card> findRuleSet(List<Card> cards, List<Card> listJoker, Integer size) {
		CardsSort.sortCardsSET(cards);
		List<Card> rls = new ArrayList<Card>();
		int i = 0;
		int indexStart = 0, countMax = 0;
		// After the set sort, equal values sit together. Each block's length is counted, capped at
		// size, and the first longest block wins. Example with size 3 and values 2,2,2,2,5,5: the
		// block at 0 counts 3, the lone 2 at index 3 counts 1, and 5,5 counts 2, so indexStart is
		// 0 and countMax is 3.
		while (i < cards.size()) {
			int value = cards.get(i).value;
			int count = 0;
			for (int j = i; j < Math.min(cards.size(), size + i); j++) {
				if (cards.get(j).value == value) {
					count++;
				} else {
					break;
				}
			}
			if (count > countMax) {
				indexStart = i;
				countMax = count;
			}
			i += count;
		}

		for (i = indexStart; i < indexStart + countMax; i++) {
			if (rls.size() == size)
				break;
			rls.add(cards.get(i));
		}
		// Any shortfall is filled with as many wild cards as are available, so the result can
		// still be shorter than size.
		int joker = size - rls.size();
		if (joker > 0) {
			for (i = 0; i < Math.min(joker, listJoker.size()); i++) {
				rls.add(listJoker.get(i));
			}
		}
		return rls;
	}

	public static List<Card> findRuleRun(List<Card> cards, List<Card> listJoker, Integer size) {
		CardsSort.sortCardsASC(cards);
		List<Card> list = new ArrayList<Card>();
		List<Card> listMax = new ArrayList<Card>();
		int jokerMin = size;


		// Keeps one card per distinct value in ascending order. The list must hold at least one
		// card, since its first card is read unconditionally.
		list.add(cards.get(0));
		for (int i = 0; i < cards.size() - 1; i++) {
			if(cards.get(i + 1).value > cards.get(i).value){
				list.add(cards.get(i + 1));
			}
		}

		int startIndex = 0;
		// For each start, works out how many wild cards it would take to cover size consecutive
		// values, and keeps the start needing fewest. Example with size 4 and values 2,3,5,9: from
		// 2, the value 5 closes the span 2..5, needing 4-2-1=1 wild card; from 3, the value 9
		// overshoots, so j steps back to 5, needing 2.
		for (int i = 0; i < list.size(); i++) {
			int value = list.get(i).value;
			int jokerCount = size;
			int joker = 0;
			for (int j = i; j < list.size(); j++) {
				if (list.get(j).value - list.get(i).value + 1 == size) {
					joker = jokerCount - (j - i) - 1;
					break;
				} else if (list.get(j).value - list.get(i).value + 1 < size) {
					if (j == list.size() - 1) {
						joker = size - (j - i) - 1;
						break;
					}
				} else {
					j--;
					joker = size - (j - i) - 1;
					break;
				}
			}

			if (joker < jokerMin) {
				jokerMin = joker;
				startIndex = i;
			}
		}

		// Keeps the cards from the chosen start up to start value plus size minus 1; in the
		// example, 2..5 keeps 2,3,5.
		int endValue = list.get(startIndex).value + size - 1;
		for (int i = startIndex; i < list.size(); i++) {
			if (endValue >= list.get(i).value){
				listMax.add(list.get(i));
			}
			else{
				break;
			}
		}

		int j = size - listMax.size();
		if (j > 0) {
			endValue = listMax.get(listMax.size() - 1).value;
			int startValue = listMax.get(0).value;
			int min = Math.min(j, listJoker.size());
			int index = 0;
			// lấp chỗ trống trong dãy bằng joker
			for (int k = 0; k < min; k++) {
				while (index < listMax.size() - 1) {
					index++;
					if (listMax.get(index).value > ++startValue) {
						listMax.add(index, listJoker.get(0));
						listJoker.remove(0);
						j--;
						break;
					}
				}
			}
		}
		// joker còn lại thêm vào cuối hoặc đầu dãy
		if (j > 0) {
			for (int i = 0; i < Math.min(j, listJoker.size()); i++) {
				if (endValue < Config.TOTAL_NUMBER) {
					listMax.add(listJoker.get(i));
					endValue++;
				} else {
					listMax.add(0, listJoker.get(i));
				}
			}
		}
		return listMax;
	}

	public static List<Card> findRuleOneColor(List<Card> cards, List<Card> listJoker, Integer size) {
		// Uses the same block search as findRuleSet, but over colors grouped by sortCardsColor.
		CardsSort.sortCardsColor(cards);
		List<Card> rls = new ArrayList<Card>();
		int i = 0;
		int indexStart = 0, countMax = 0;
		while (i < cards.size()) {
			int color = cards.get(i).color;
			int count = 0;
			for (int j = i; j < Math.min(cards.size(), size + i); j++) {
				if (cards.get(j).color == color) {
					count++;
				} else {
					break;
				}
			}
			if (count > countMax) {
				indexStart = i;
				countMax = count;
			}
			i += count;
		}

		for (i = indexStart; i < indexStart + countMax; i++) {
			if (rls.size() == size)
				break;
			rls.add(cards.get(i));
		}
		int joker = size - rls.size();
		if (joker > 0) {
			for (i = 0; i < Math.min(joker, listJoker.size()); i++) {
				rls.add(listJoker.get(i));
			}
		}
		return rls;
	}

}
