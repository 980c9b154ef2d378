package com.game.classes;

import com.game.Config;

public class DiscardPile extends CardPile {

	public DiscardPile() {
		// Type 1 marks a discard pile; PhaseSet uses 0.
		this.pileType = Config.PILE_TYPE_DISCARD;
	}
	
	@Override
	public void addCard(Card card) {
		// Discarded cards can no longer be dragged.
		card.disableDrag();
		super.addCard(card);
	}
}
