package com.game.classes;

public class DiscardPile extends CardPile {

	public DiscardPile() {
		// Type 1 marks a discard pile; PhaseSet uses 0.
		this.pileType = 1;
	}
	
	@Override
	public void addCard(Card card) {
		// Discarded cards can no longer be dragged.
		card.disableDrag();
		super.addCard(card);
	}
}
