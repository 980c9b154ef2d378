/*
 * Marks a card pile as the discard pile and makes each card undraggable as it is added.
 */
package com.game.classes;

import com.game.Config;

public class DiscardPile extends CardPile {

	public DiscardPile() {
		this.pileType = Config.PILE_TYPE_DISCARD;
	}
	
	@Override
	public void addCard(Card card) {
		card.disableDrag();
		super.addCard(card);
	}
}
