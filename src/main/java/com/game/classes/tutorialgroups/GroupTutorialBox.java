/*
 * A scene2d overlay that walks the player through a tutorial one step at a time, using a dialog
 * box with wrapped localized text, a bobbing arrow and two hand pointers. Each nextStep call
 * advances the step counter, moves the box to that step's preset position and loads the text for
 * that step. For some steps it also animates a hand from a card in the main player's hand toward
 * the discard pile or a phase area. The constructor builds the position table before creating the
 * actors, because init reads its first entry. The group starts hidden and fully transparent, and
 * show and hide fade it in and out.
 */
package com.game.classes.tutorialgroups;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;
import com.game.Config;
import com.game.classes.BaseHandler;
import com.game.classes.PlayingData;
import com.game.classes.playinggroups.PhaseManager;

import core.classes.GUI;
import core.classes.Util;

import java.util.ArrayList;
import java.util.List;

public class GroupTutorialBox extends Group{
	/**
	 * Indexed by step minus one, so entry 0 is used both for the initial layout and for step 1.
	 */
	public List<Vector2> positions;
	public Group groupBox;
	public final Vector2 SIZE = new Vector2(350,300);
	public Image hand1,hand2,imgArrow,imgArrow2,imgBox;
	public Label labelTutorial;
	/**
	 * Zero means no step has been shown yet; the first nextStep call makes it 1.
	 */
	public Integer step;
	public GroupTutorialBox() {
		initListPosition();
		init();
	}
	/**
	 * Holds 14 entries, so steps 1 to 14 resolve; a fifteenth nextStep call makes ArrayList.get
	 * throw IndexOutOfBoundsException.
	 */
	public void initListPosition() {
		positions = new ArrayList<Vector2>();
		positions.add(new Vector2(Config.CENTER.x,Config.CENTER.y));
		positions.add(new Vector2(Config.CENTER.x,Config.CENTER.y - 150));
		positions.add(new Vector2(Config.CENTER.x,Config.CENTER.y + 150));
		positions.add(new Vector2(Config.CENTER.x,Config.CENTER.y + 150));
		positions.add(new Vector2(Config.CENTER.x,Config.CENTER.y + 350));
		positions.add(new Vector2(Config.CENTER.x,Config.CENTER.y + 350));
		positions.add(new Vector2(Config.CENTER.x,Config.CENTER.y + 350));
		positions.add(new Vector2(Config.CENTER.x,Config.CENTER.y + 350));
		positions.add(new Vector2(Config.CENTER.x,Config.CENTER.y + 350));
		positions.add(new Vector2(Config.CENTER.x,Config.CENTER.y + 350));
		positions.add(new Vector2(Config.CENTER.x,Config.CENTER.y + 350));
		// Only step 12 moves the box sideways, a quarter of the screen width right of center.
		positions.add(new Vector2(Config.CENTER.x + Config.WIDTH/4f, Config.CENTER.y));
		positions.add(new Vector2(Config.CENTER.x,Config.CENTER.y + 350));
		positions.add(new Vector2(Config.CENTER.x,Config.CENTER.y + 350));
	}
	
	public void init() {
		step = 0;
		groupBox = new Group();
		groupBox.setPosition(positions.get(0).x, positions.get(0).y, Align.center);
		addActor(groupBox);
		
		imgBox = GUI.createImage(Assets.dialogSetting,SIZE.x,SIZE.y);
		groupBox.addActor(imgBox);
		
		// The text starts empty and is filled in by nextStep.
		labelTutorial = GUI.createLabel(Assets.font, "",Config.COLOR_BLUE_DARK,.35f);
		labelTutorial.setPosition(-SIZE.x*0.45f, 0, Align.center);
		// Wrapping needs a fixed width, here 90% of the 350-wide box, which is 315.
		labelTutorial.setWidth(SIZE.x*0.9f);
		labelTutorial.setWrap(true);
		groupBox.addActor(labelTutorial);
		
		imgArrow = GUI.createImage(Assets.common.findRegion("arrowDown"));
		imgArrow.setVisible(false);
		addActor(imgArrow);
		
		hand1 = GUI.createImage(Assets.common.findRegion("handTutorial"));
		hand1.setTouchable(Touchable.disabled);
		hand1.setVisible(false);
		addActor(hand1);
		
		hand2 = GUI.createImage(Assets.common.findRegion("handTutorial"));
		hand2.setTouchable(Touchable.disabled);
		hand2.setVisible(false);
		addActor(hand2);
		
		setVisible(false);
		// Starting at alpha 0 lets the first show fade in from transparent.
		addAction(Actions.alpha(0));
	}
	
	/**
	 * Every step first hides the arrow and both hands, so only the pointer chosen below stays
	 * visible.
	 */
	public void nextStep() {
		imgArrow.setVisible(false);
		hand1.setVisible(false);
		hand2.setVisible(false);
		++ step;
		Vector2 pos = positions.get(step - 1);
		groupBox.setPosition(pos.x, pos.y, Align.center);
		// The key is built from the new step number, for example "tutorialStep3" on the third
		// call.
		labelTutorial.setText(Util.getTextLocale("tutorialStep" + step));
		
		// The arrow sits 30 units below the box's bottom edge: with a height of 300 that is pos.y
		// - 150 - 30 = pos.y - 180.
		if(step == 2 || step == 3 || step == 4) {
			showArrow1(new Vector2(pos.x, pos.y - SIZE.y/2 - 30));
		} else if(step == 5) {
			
		} else if(step == 6) {
			// Starts a quarter card width left of the third card in the main player's hand and
			// drags toward the discard pile.
			Vector2 cardPos = Util.getActorPositionOnStage(BaseHandler.players[PlayingData.mainPlayerIndex].groupCardSet.cardSet.getCard(2));
			Vector2 tempPos = new Vector2(cardPos.x - Config.CARD_SIZE.x/4, cardPos.y);
			showHand1Move(tempPos, Config.DISCARD_PILE_POS);
		} else if(step == 7) {
			showHand1Click(new Vector2(Config.DISCARD_PILE_POS));
		} else if(step == 8) {
			Vector2 cardPos = Util.getActorPositionOnStage(BaseHandler.players[PlayingData.mainPlayerIndex].groupCardSet.cardSet.getCard(2));
			Vector2 tempPos = new Vector2(cardPos.x - Config.CARD_SIZE.x/4, cardPos.y);
			showHand1Move(tempPos,BaseHandler.players[PlayingData.mainPlayerIndex].phaseManager.position);
		} else if(step == 9) {
			showHand1Click(Util.getActorPositionOnStage(BaseHandler.players[PlayingData.mainPlayerIndex].groupConfirmPhase.btnConfirm));
		} else if(step == 10 || step == 11) {
			Vector2 cardPos = Util.getActorPositionOnStage(BaseHandler.players[PlayingData.mainPlayerIndex].groupCardSet.cardSet.getCard(2));
			// The drop point is a quarter of one phase slot to the right of the main player's
			// phase manager position.
			Vector2 dropPos = new Vector2(BaseHandler.players[PlayingData.mainPlayerIndex].phaseManager.position.x + PhaseManager.PHASE_SINGLE_SIZE.x/4f,BaseHandler.players[PlayingData.mainPlayerIndex].phaseManager.position.y);
			Vector2 tempPos = new Vector2(cardPos.x - Config.CARD_SIZE.x/4, cardPos.y);
			showHand1Move(tempPos,dropPos);
		} else if(step == 12) {
			Vector2 cardPos = Util.getActorPositionOnStage(BaseHandler.players[PlayingData.mainPlayerIndex].groupCardSet.cardSet.getCard(0));
			// Targets the last player's phase area, offset left by a quarter slot scaled by that
			// manager's contentScale.
			Vector2 dropPos = new Vector2(BaseHandler.players[PlayingData.numOfPlayer - 1].phaseManager.position.x - PhaseManager.PHASE_SINGLE_SIZE.x*BaseHandler.players[PlayingData.numOfPlayer - 1].phaseManager.contentScale/4f,BaseHandler.players[PlayingData.numOfPlayer - 1].phaseManager.position.y);
			Vector2 tempPos = new Vector2(cardPos.x - Config.CARD_SIZE.x/4, cardPos.y);
			showHand1Move(tempPos,dropPos);
		} else if(step == 13) {
			Vector2 cardPos = Util.getActorPositionOnStage(BaseHandler.players[PlayingData.mainPlayerIndex].groupCardSet.cardSet.getCard(0));
			// Unlike the other drags, the start point has no quarter-card offset.
			Vector2 tempPos = new Vector2(cardPos.x, cardPos.y);
			showHand1Move(tempPos, Config.DISCARD_PILE_POS);
		}
		// The fade-in runs only when the overlay is hidden, so later steps do not queue another
		// fade.
		if(!isVisible())
			show();
	}
	
	public void showArrow1(Vector2 pos) {
		// Clearing first keeps repeated calls from stacking bob loops; each cycle rises 15 units
		// and returns in 1.4 seconds.
		imgArrow.clearActions();
		imgArrow.setPosition(pos.x, pos.y, Align.center);
		imgArrow.setVisible(true);
		imgArrow.addAction(Actions.forever(Actions.sequence(Actions.moveBy(0, 15, 0.7f), Actions.moveBy(0, -15, 0.7f))));
	}

	public void showHand1Click(Vector2 pos) {
		hand1.setPosition(pos.x, pos.y, Align.topLeft);
		// A top-left origin keeps the fingertip corner fixed at pos while the hand pulses.
		hand1.setOrigin(Align.topLeft);
		hand1.clearActions();
		hand1.setVisible(true);
		// The hand fades in over 0.2 seconds, then loops forever, shrinking to 0.9 and growing
		// back to 1, one second each.
		hand1.addAction(Actions.sequence(Actions.alpha(0), Actions.visible(true), Actions.alpha(1, 0.2f),Actions.forever(Actions.sequence(Actions.scaleTo(0.9f, 0.9f, 1),Actions.scaleTo(1f, 1f, 1)))));
	}
	
	public void showHand2Click(Vector2 pos) {
		hand2.setPosition(pos.x, pos.y, Align.topLeft);
		hand2.setOrigin(Align.topLeft);
		hand2.clearActions();
		hand2.setVisible(true);
		hand2.addAction(Actions.sequence(Actions.alpha(0), Actions.visible(true), Actions.alpha(1, 0.2f),Actions.forever(Actions.sequence(Actions.scaleTo(0.9f, 0.9f, 1),Actions.scaleTo(1f, 1f, 1)))));
	}
	public void showHand1Move(Vector2 posStart, Vector2 posEnd) {
		hand1.setPosition(posStart.x, posStart.y, Align.topLeft);
		hand1.setOrigin(Align.topLeft);
		hand1.clearActions();
		// Each loop glides to posEnd over 2 seconds with fastSlow easing, then jumps back to
		// posStart with no duration; visibility is switched on by the action after alpha is reset.
		hand1.addAction(Actions.sequence(Actions.alpha(0), Actions.visible(true), Actions.alpha(1, 0.2f),Actions.forever(Actions.sequence( Actions.moveToAligned(posEnd.x, posEnd.y, Align.topLeft, 2,Interpolation.fastSlow),  Actions.moveToAligned(posStart.x, posStart.y, Align.topLeft)))));
	}
	
	/**
	 * Visibility must be turned on before the fade, because invisible actors are not drawn.
	 */
	public void show() {
		setVisible(true);
		addAction(Actions.alpha(1, 0.2f));
	}
	
	public void hide() {
		// Visibility is cleared at once, so the group stops drawing while alpha still runs down to
		// 0, ready for the next show.
		addAction(Actions.alpha(0, 0.2f));
		setVisible(false);
	}
	
	
}
