/*
 * Animates the home-screen logo as a row of four bouncing cards with two floating title images.
 * Each card endlessly pops in, sways, shrinks to zero width and takes a random number face. The
 * faces are chosen by getRandomCardDrawable while the card is invisible, so the swap is never
 * seen. The two title images bob in opposite directions on the same 2.4-second rhythm.
 */
package com.game.classes.homegroups;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;
import com.game.Config;

import core.classes.GUI;
import core.classes.Util;

import java.util.ArrayList;
import java.util.List;

public class GroupLogoAnimation extends Group {
	
	public GroupLogoAnimation() {
		init();
	}
	
	
	void init() {
		initCards();
		initText();
	}
	
	TextureRegionDrawable getRandomCardDrawable() {
		// The region name is a number card's value, drawn from 1 to TOTAL_NUMBER by
		// Util.getRandomNumberInRange.
		int id = Util.getRandomNumberInRange(1, Config.TOTAL_NUMBER);
		return new TextureRegionDrawable(Assets.card.findRegion(String.valueOf(id)));
	}
	
	void initCards() {
		
		List<Image> cards = new ArrayList<>();
		
		// The cards are placed at x -200, -100, 0 and 100, bottom-aligned on the group's baseline.
		for (int i = 0; i < 4; i++) {
			Image card;
			
			// last card is always the wild card
			if(i == 3){
				// The wild card is only the initial face. After the first cycle the run action
				// gives this card a random face as well.
				card = GUI.createImage(Assets.card.findRegion(String.valueOf(Config.WILD_VALUE)));
			}else {
				int id = Util.getRandomNumberInRange(1, Config.TOTAL_NUMBER);
				card = GUI.createImage(Assets.card.findRegion(String.valueOf(id)));
			}
			
			// The first action immediately sets the scale to (0, 0.7), so this 0.8 scale is never
			// shown.
			card.setScale(0.8f);
			// A bottom origin makes the scaling and swaying pivot on the card's bottom edge, like
			// a card standing on a table.
			card.setOrigin(Align.bottom);
			card.setPosition(-200 + i * 100, 0, Align.bottom);
			
			// One cycle takes 8.2 seconds: a 0.5-second pop to 0.7 scale, three sways of 1.2 + 1.2
			// seconds from -12 to 12 degrees and back, then a 0.5-second shrink to zero width. All
			// four cards start together, so they move in step.
			card.addAction(
					Actions.forever(
							Actions.sequence(
									Actions.scaleTo(0, 0.7f),
									Actions.rotateTo(-12f),
									Actions.scaleTo(0.7f, 0.7f, 0.5f, Interpolation.swingOut),
									Actions.repeat(3,
										Actions.sequence(
											Actions.rotateTo(12f, 1.2f, Interpolation.swing),
											Actions.rotateTo(-12f, 1.2f, Interpolation.swing)
										)
									),
									Actions.scaleTo(0f, 0.7f, 0.5f, Interpolation.swingIn),
									Actions.run(
											new Runnable() {
										@Override
										public void run() {
											// The face changes while the card's x scale is 0, so
											// the next pop-in reveals the new value.
											card.setDrawable(getRandomCardDrawable());
										}
									}
								)
							)
					)
			);
			
			addActor(card);
			cards.add(card);
		}
	}
	
	void initText() {
		Image color = GUI.createImage(Assets.homeLogo.findRegion("color"));
		color.setPosition(-170, -20, Align.center);
		addActor(color);
		// The color image starts by moving down while the cards image starts by moving up, so the
		// two bob in opposite phase by 20 units.
		color.addAction(Actions.forever(
				Actions.sequence(
						Actions.moveBy(0, -20, 1.2f, Interpolation.swing),
						Actions.moveBy(0, 20, 1.2f, Interpolation.swing)
				)
		));
		
		Image cards = GUI.createImage(Assets.homeLogo.findRegion("cards"));
		cards.setPosition(70, -40, Align.center);
		addActor(cards);
		cards.addAction(Actions.forever(
				Actions.sequence(
						Actions.moveBy(0, 20, 1.2f, Interpolation.swing),
						Actions.moveBy(0, -20, 1.2f, Interpolation.swing)
				)
		));
	}
	
}
