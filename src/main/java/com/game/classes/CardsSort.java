/*
 * Reorders a list of cards in place by one of four modes, chosen in sortCards. The set, run and
 * color modes first take out every wild and skip card and sort the rest by value with
 * sortCardsASC. They then regroup those cards and add the wild and skip cards back at the end, so
 * special cards trail the list. Each mode clears the caller's list and refills it, so callers keep
 * the same list reference.
 */
package com.game.classes;

import com.game.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CardsSort {

	/**
	 * Mode codes for sortCards; any other value, SORT_ASC included, falls through to plain value
	 * order.
	 */
	public static final Integer SORT_ASC = 1, SORT_SET = 2, SORT_RUN = 3, SORT_COLOR = 4;

	public static void sortCards(List<Card> cards, int mode) {
		if (mode == SORT_SET) {
			sortCardsSET(cards);
		} else if (mode == SORT_RUN) {
			sortCardsRUN(cards);
		} else if (mode == SORT_COLOR) {
			sortCardsColor(cards);
		} else {
			sortCardsASC(cards);
		}
	}

	// Sắp xếp bài theo thứ tự từ nhỏ đến lớn
	public static void sortCardsASC(List<Card> cards) {
		// Orders by value, then by color when values are equal; for example, value 5 with color 2
		// sorts after value 5 with color 1.
		Collections.sort(cards, new Comparator<Card>() {
			public int compare(Card s1, Card s2) {
				if (s1.value > s2.value) {
					return 1;
				}
				if (s1.value < s2.value) {
					return -1;
				}

				if (s1.color > s2.color) {
					return 1;
				}
				return -1;
			}
		});
	}

	// Sắp xếp bài theo dạng nhìm (những quân giống nhau để cạnh nhau)
	public static void sortCardsSET(List<Card> cards) {
		List<Card> rls = new ArrayList<Card>();
		List<Card> listLeft = new ArrayList<Card>();
		List<Card> listJoker = new ArrayList<Card>();
		for (Card c : cards) {
			if (c.value == Config.WILD_VALUE || c.value == Config.SKIP_VALUE) {
				// quân 14 hay 13 thì ko sắp xếp
				listJoker.add(c);
			}
		}
		cards.removeAll(listJoker);
		listLeft.addAll(cards);

		sortCardsASC(listLeft);
		int i = 0;
		// Walks the value-sorted list. When two neighbours share a value, every card of that value
		// from i onward moves into rls, and i stays put so the new neighbour at i is checked next.
		// Example: values 3,3,5,7,7 give rls 3,3,7,7 and a leftover 5, so the result is 3,3,7,7,5
		// followed by the wild and skip cards.
		while (listLeft.size() > 0 && i < listLeft.size() - 1) {
			int value = listLeft.get(i).value;
			if (value == listLeft.get(i + 1).value) {
				int j = i;
				while (j < listLeft.size()) {
					if (listLeft.get(j).value == value) {
						rls.add(listLeft.get(j));
						listLeft.remove(j);
					} else {
						j++;
					}
				}
			} else {
				i++;
			}
		}
		cards.clear();
		cards.addAll(rls);
		cards.addAll(listLeft);
		cards.addAll(listJoker);
	}

	public static void sortCardsRUN(List<Card> cards) {
		List<Card> rls = new ArrayList<Card>();
		List<Card> listLeft = new ArrayList<Card>();
		List<Card> listJoker = new ArrayList<Card>();
		for (Card c : cards) {
			if (c.value == Config.WILD_VALUE || c.value == Config.SKIP_VALUE) {
				// quân 14 hay 13 thì ko sắp xếp
				listJoker.add(c);
			}
		}
		cards.removeAll(listJoker);
		listLeft.addAll(cards);

		sortCardsASC(listLeft);
		int i = 0;
		// For each start i, counts forward for consecutive values and stops once three are found;
		// only chains of three or more are moved out.
		while (listLeft.size() > 0 && i < listLeft.size()) {
			int count = 1;
			int value = listLeft.get(i).value;
			for (int j = i + 1; j < listLeft.size(); j++) {
				if (listLeft.get(j).value == value + 1) {
					count++;
					value = listLeft.get(j).value;
				}
				if (count > 2) {
					break;
				}
			}
			// Moves one card per value upward from i and steps past duplicates, which stay in
			// listLeft. Example: 4,5,5,6,9 moves 4,5,6 and leaves 5,9, giving 4,5,6,5,9 before the
			// special cards.
			if (count > 2) {
				int nextValue = listLeft.get(i).value - 1;
				int j = i;
				while (j < listLeft.size()) {
					if (listLeft.get(j).value == nextValue + 1) {
						rls.add(listLeft.get(j));
						nextValue = listLeft.get(j).value;
						listLeft.remove(j);
					} else {
						j++;
					}
				}
			} else {
				i++;
			}
		}
		cards.clear();
		cards.addAll(rls);
		cards.addAll(listLeft);
		cards.addAll(listJoker);
	}

	public static void sortCardsColor(List<Card> cards) {
		List<Card> rls = new ArrayList<Card>();
		List<Card> listJoker = new ArrayList<Card>();
		for (Card c : cards) {
			if (c.value == Config.WILD_VALUE || c.value == Config.SKIP_VALUE) {
				// quân 14 hay 13 thì ko sắp xếp
				listJoker.add(c);
			}
		}
		cards.removeAll(listJoker);
		rls.addAll(cards);

		sortCardsASC(rls);
		// Collections.sort is stable, so sorting by value first keeps value order inside each
		// color block.
		Collections.sort(rls, new Comparator<Card>() {
			public int compare(Card s1, Card s2) {
				if (s1.color > s2.color) {
					return 1;
				}
				if (s1.color < s2.color) {
					return -1;
				}

				return 0;
			}
		});

		cards.clear();
		cards.addAll(rls);
		cards.addAll(listJoker);
	}

}
