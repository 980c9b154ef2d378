/*
 * Shuffles the pile in place and hands out the first card that is neither wild nor skip, falling
 * back to removeLastCard when only those remain.
 */
package com.game.classes;

import com.game.Config;

import java.util.Collections;

public class DrawPile extends CardPile {

	public void shuffle() {
		Collections.shuffle(this.cards);
	}
	
	public Card removeLastCardNumber(){
		for(Card c: cards){
			if(c.value != Config.SKIP_VALUE && c.value != Config.WILD_VALUE){
				cards.remove(c);
				return c;
			}
		}
		return removeLastCard();
	}
}
