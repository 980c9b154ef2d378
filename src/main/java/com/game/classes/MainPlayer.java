/*
 * Lays out the local player's seat: its info box, avatar, card hand, phase area and a
 * confirm-phase panel, all placed relative to its own position. It also turns dragging of its hand
 * and phase cards on when the card set is reset and off when the turn ends. initUI reads
 * playerInfoPos, so initContentPosition must run before it.
 */
package com.game.classes;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;
import com.game.Config;
import com.game.classes.playinggroups.GroupConfirmPhase;

import core.classes.GUI;

public class MainPlayer extends Player {
	public MainPlayer(String uid, String uname, String avatar, String frame, Double wallet, Vector2 position, Integer index, Integer score) {
		super(uid, uname, avatar, frame, wallet, position, index, score);
	}

	@Override
	public void initContentPosition() {
		// Puts the info box left of screen centre by half its size, plus the right margin and a
		// 40-unit gap, at y 0.
		playerInfoPos = new Vector2(Config.CENTER.x - (sizeOfGroupUserInfo / 2f) - Config.PLAYING_BOTTOM_ELEMENT_MARGIN_RIGHT - 40, 0);
		cardSetPos = new Vector2(position.x - 30, position.y);
		// The phase area sits two card heights above the seat.
		phasePos = new Vector2(position.x, position.y + Config.CARD_SIZE.y * 2);
	}
	
	@Override
	public void initUI() {
		cardScale = Config.CARD_SCALE_NORMAL;
		initPlayerBox("mainPlayerBox");
		initGroupUserInfo(110, 130,"mainPlayerNameBox");
		groupUserInfo.setPosition(playerInfoPos.x, playerInfoPos.y, Align.center);
		initGroupUserInfoExtends();
		initGroupPhase(cardScale);
		initGroupCardSet(cardScale,true);
		initGroupScore();
		// initExtends runs after initGroupCardSet so that its in-hand scale replaces the scale
		// that call set.
		initExtends();
	};
	
	protected void initExtends(){
		groupCardSet.cardScale = Config.CARD_IN_HAND_SCALE;
	}

	@Override
	public void initPlayerBox(String regionName) {
		// regionName is ignored, and the "mainPlayerBox" region is always used.
		Image imgBox = GUI.createImage(Assets.play.findRegion("mainPlayerBox"));
		imgBox.setScale(1, 1.1f);
		// Centres the box on x 0 and half a box height above the seat, lowered by 15 units and
		// stretched 1.1 times vertically.
		imgBox.setPosition(0, position.y + Config.PLAYER_BOX_HEIGHT / 2f - 15, Align.center);
		addActor(imgBox);
	}
	
	// follow sizeOfGroupUserInfo
	protected void initGroupUserInfoExtends(){
		groupAvatar.setOrigin(Align.center);
		groupAvatar.scaleBySize(sizeOfGroupUserInfo * 1.3f);
		
		imgPlayerNameBox.setSize(imgPlayerNameBox.getWidth()/1.2f, imgPlayerNameBox.getHeight());
		// The name box and label sit below the avatar by half its scaled size (1.3 times
		// sizeOfGroupUserInfo) plus 30, at the avatar's x.
		imgPlayerNameBox.setPosition(groupAvatar.getX(), - sizeOfGroupUserInfo * 1.3f / 2 -30, Align.center);
		labelPlayerName.setPosition(groupAvatar.getX(), - sizeOfGroupUserInfo * 1.3f / 2 -30, Align.center);
	}
	
	@Override
	public void initGroupPhase(float cardScale) {
		super.initGroupPhase(cardScale);

		// The confirm panel shares the phase manager's setCounter. It is placed in this group's
		// coordinates, 120 units below the phase area, and starts hidden.
		groupConfirmPhase = new GroupConfirmPhase(phaseManager.setCounter);
		groupConfirmPhase.setPosition(phasePos.x - position.x, phasePos.y - position.y - 120, Align.center);
		addActor(groupConfirmPhase);
		groupConfirmPhase.setVisible(false);
	}

	@Override
	public void resetUIAndDraggableOfCardSet() {
		super.resetUIAndDraggableOfCardSet();
		// After the base reset, dragging is turned on again for hand and phase cards; endTurn
		// below turns both off.
		groupCardSet.cardSet.enableDragOfAllCards();
		phaseManager.enableDragOfAllCards();
	}

	@Override
	public void endTurn() {
		super.endTurn();
		groupCardSet.cardSet.disableDragOfAllCards();
		phaseManager.disableDragOfAllCards();
	}
	
	
	@Override
	protected void drawAvatarBackground(){
	}
}
