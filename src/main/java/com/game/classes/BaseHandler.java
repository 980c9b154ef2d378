/*
 * Keeps one card game's turn state in static fields and moves cards between a player's hand, phase
 * area, another player's phase and the discard pile. Each placement handler sets cardPlaceFlow,
 * moves the card, starts sortUI with a completion callback, then runs callbackWhenStartPlaceCard.
 * When the animation finishes, that callback checks whether the hand is empty, handles skip cards
 * or ends the turn. The callbacks are built in init(), so init() must run before any static
 * handler. Instance hook methods such as endTurn do nothing in this class.
 */
package com.game.classes;

import com.game.Config;
import com.game.classes.playinggroups.GroupDiscardPile;
import com.game.classes.playinggroups.GroupDrawPile;
import com.game.classes.playinggroups.GroupPhaseSet;

import java.util.ArrayList;
import java.util.List;

public class BaseHandler {
	/**
	 * Indexed by player index, so a Player's index must equal its position in this array.
	 */
	public static Player[] players;

	public static Integer currentTurn;
	/**
	 * Written only by isOnAreaOfOtherPlayer and read by the other-player placement methods.
	 */
	public static Integer otherPlayerTarget;
	public static Integer cardPlaceFlow;
	/**
	 * Reset here, but not read or set elsewhere in this class.
	 */
	public static Boolean isMainPlayerDiscardCard;
	/**
	 * Set once the current player draws. It gates whether the main player may draw, or may end the
	 * turn or complete a phase.
	 */
	public static Boolean isDrawCardOnTurn;
	/**
	 * Every blocked index is appended without checking for duplicates, and nothing here removes
	 * entries.
	 */
	public static List<Integer> skippedPlayers;
	public static Runnable callbackWhenStartPlaceCard;
	public static Runnable callbackWhenCardPlacedToSelfPhase;
	public static Runnable callbackWhenCardPlacedToCardSet;
	public static Runnable callbackWhenCardPlacedToOtherPlayerPhase;
	public static Runnable callbackWhenCardPlacedToDiscardPile;
	public static Runnable callbackSkippedTurn;
	public static Runnable callbackWhenPlayerDrawCard;
	public static Runnable callbackWhenPlayerCompletePhase;
	public static Integer gameType = Config.GAME_TYPE_OFFLINE;
	public static Boolean isDrawPileHaveEnoughCards;
	public static Boolean isPlayerSkippedTurn;
	public static GroupDrawPile groupDrawPile;
	public static GroupDiscardPile groupDiscardPile;

	/**
	 * initialize everything
	 */
	public void init() {
		isDrawPileHaveEnoughCards = true;
		players = new Player[PlayingData.numOfPlayer];
		isMainPlayerDiscardCard = isDrawCardOnTurn = false;
		isPlayerSkippedTurn = false;
		skippedPlayers = new ArrayList<Integer>();
		// Each callback calls instance hooks, so which init() ran decides what they do.
		callbackWhenStartPlaceCard = new Runnable() {
			
			@Override
			public void run() {
				startPlaceCard();
			}
		};
		// When a placement empties the hand of a player whose phase is complete, that case is
		// handled first. Otherwise the confirm panel state is refreshed.
		callbackWhenCardPlacedToSelfPhase = new Runnable() {
			
			@Override
			public void run() {
				if (isPlayerPlaceAllCard()) {
					handleWhenPlayerPlaceAllCard();
				} else {
					cardAnimationDone();
					checkPhaseComplete();
				}
			}
		};
		
		callbackWhenCardPlacedToOtherPlayerPhase = new Runnable() {
			
			@Override
			public void run() {
				if (isPlayerPlaceAllCard()) {
					handleWhenPlayerPlaceAllCard();
				} else {
					cardAnimationDone();
					cardPlacedToOtherPlayerPhase();
				}
			}
		};
		
		callbackWhenCardPlacedToCardSet = new Runnable() {
			
			@Override
			public void run() {
				cardAnimationDone();
				checkPhaseComplete();
			}
		};
		
		// A skip card blocks one opponent. Any other card that leaves cards in hand ends the turn.
		callbackWhenCardPlacedToDiscardPile = new Runnable() {
			
			@Override
			public void run() {
				if (isPlayerPlaceAllCard()) {
					handleWhenPlayerPlaceAllCard();
				} else if (groupDiscardPile.discardPile.getLastCardValue() == Config.SKIP_VALUE) { // skip card
					cardAnimationDone();
					
					// if number of player > 2, show help panel to let player select target
					// if number of player <= 2, choose that opponent to skip turn
					if (currentTurn == PlayingData.mainPlayerIndex) {
						if (PlayingData.numOfPlayer > 2) {
							showGroupSelectTargetToBlockTurn();
						} else {
							// With two players, index 1 is blocked directly.
							blockTurnOfPlayer(1);
						}
					} else {
						// The search starts from the main player's hand size. Because the test is
						// <=, ties go to the later player in array order. Example: player 1
						// discards a skip card and players 0, 2 and 3 hold 5, 3 and 3 cards. The
						// target moves to 2 and then to 3.
						int minSize = players[PlayingData.mainPlayerIndex].groupCardSet.cardSet.getSize();
						int targetPlayerIndex = PlayingData.mainPlayerIndex;
						// Automatic choose a opponent which has minimal cards
						for (Player player : players) {
							if (player.index != currentTurn && player.groupCardSet.cardSet.getSize() <= minSize) {
								minSize = player.groupCardSet.cardSet.getSize();
								targetPlayerIndex = player.index;
							}
						}
						
						blockTurnOfPlayer(targetPlayerIndex);
					}
				} else {
					cardAnimationDone();
					endTurn();
				}
			}
		};
		
		// Runs after the skip display. It clears the flag and ends the turn of the player who
		// played the skip card.
		callbackSkippedTurn = new Runnable() {
			
			@Override
			public void run() {
				isPlayerSkippedTurn = false;
				cardAnimationDone();
				endTurn();
			}
		};
		callbackWhenPlayerCompletePhase = new Runnable() {
			
			@Override
			public void run() {
				showPhaseCompleteEffect(new Runnable() {
					
					@Override
					public void run() {
						cardAnimationDone();
					}
				});
			}
		};
		
		callbackWhenPlayerDrawCard = new Runnable() {
			
			@Override
			public void run() {
				cardAnimationDone();
				handleWhenPlayerDrawCard();
			}
		};
	}

	/**
	 * Any combination not matched by the first four tests maps to CARDSET_TO_DISCARD. That
	 * includes a move from the hand back to the hand.
	 */
	public static Integer determindCardPlaceFlow(Integer parentType, Integer targetType, boolean isOtherPlayerPhase) {
		if (parentType == Config.PILE_TYPE_CARDSET && targetType == Config.PILE_TYPE_PHASE && !isOtherPlayerPhase) {
			return Config.CARDSET_TO_PHASE;
		} else if (parentType == Config.PILE_TYPE_CARDSET && targetType == Config.PILE_TYPE_PHASE && isOtherPlayerPhase) {
			return Config.CARDSET_TO_OTHER_PLAYER_PHASE;
		} else if (parentType == Config.PILE_TYPE_PHASE && targetType == Config.PILE_TYPE_CARDSET) {
			return Config.PHASE_TO_CARDSET;
		} else if (parentType == Config.PILE_TYPE_PHASE && targetType == Config.PILE_TYPE_DISCARD) {
			return Config.PHASE_TO_DISCARD;
		} else {
			return Config.CARDSET_TO_DISCARD;
		}
	}

	public static void handlePlaceCardToSelfPhase(Card card) {
		cardPlaceFlow = determindCardPlaceFlow(card.getParentType(), Config.PILE_TYPE_PHASE, false);
		// The card is detached from its current parent before it is added to the phase, so it
		// belongs to only one pile.
		card.selfRemove();
		players[currentTurn].phaseManager.addCard(card);
		players[currentTurn].groupCardSet.sortUI(callbackWhenCardPlacedToSelfPhase);
		callbackWhenStartPlaceCard.run();
	}

	/**
	 * Acts only for the main player while their phase is incomplete. An empty phase area hides the
	 * confirm panel. Otherwise it re-enables dragging and passes the number of complete sets to
	 * the panel.
	 */
	public void checkPhaseComplete() {
		if (currentTurn == PlayingData.mainPlayerIndex && !players[currentTurn].isCompletePhase()) {
			int countAllCards = players[currentTurn].phaseManager.getAllCardOfPhase().size();
			if (countAllCards == 0) {
				players[currentTurn].groupConfirmPhase.setVisible(false);
			} else {
				players[currentTurn].phaseManager.enableDragOfAllCards();
				players[currentTurn].groupConfirmPhase.setVisible(true);
				
				int countCompleteSet = 0;
				for (GroupPhaseSet groupPhaseSet : players[currentTurn].phaseManager.groupPhaseSets) {
					if (groupPhaseSet.isCompleteSet()) {
						countCompleteSet++;
					}
				}
					
				players[currentTurn].groupConfirmPhase.updatePhaseState(countCompleteSet);
			}
		}
	}
	
	/**
	 * Sets otherPlayerTarget as a side effect on the first match, so call it before
	 * canPlaceCardToSetOfOtherPlayer or handlePlaceCardToOtherPlayerPhase.
	 */
	public static boolean isOnAreaOfOtherPlayer(float x, float y) {
		for (Player player : players) {
			if (player.index != currentTurn && player.phaseManager.isOnArea(x, y)) {
				otherPlayerTarget = player.index;
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * A card may go onto another player's set only if both that player and the current player have
	 * completed their phases.
	 */
	public static boolean canPlaceCardToSetOfOtherPlayer(Card card) {
		return players[otherPlayerTarget].phaseManager.getActivePhaseSet().canAddCardOfOtherPlayerToSet(card) && 
				players[otherPlayerTarget].phaseManager.isComplete && 
				players[currentTurn].phaseManager.isComplete;
	}
	
	public static void handlePlaceCardToOtherPlayerPhase(Card card) {
		cardPlaceFlow = determindCardPlaceFlow(card.getParentType(), Config.PILE_TYPE_PHASE, true);
		card.selfRemove();
		// The card goes into the target's phase, but the current player's hand is resorted because
		// that is where the card came from.
		players[otherPlayerTarget].phaseManager.addCard(card);
		players[currentTurn].groupCardSet.sortUI(callbackWhenCardPlacedToOtherPlayerPhase);
		callbackWhenStartPlaceCard.run();
	}
	
	public static void handlePlaceCardToDiscardPile(Card card) {
		cardPlaceFlow = determindCardPlaceFlow(card.getParentType(), Config.PILE_TYPE_DISCARD, false);
		card.selfRemove();
		groupDiscardPile.discardPile.addCard(card);
		System.out.println("num of card set after place card to discard pile: " + players[currentTurn].groupCardSet.cardSet.getSize());
		// Passes no sort callback, because the discard animation below carries the completion
		// callback instead.
		players[currentTurn].groupCardSet.sortUI(null);
		callbackWhenStartPlaceCard.run();
		
		card.animationDiscardPile(Config.DISCARD_PILE_POS.x, Config.DISCARD_PILE_POS.y, 1.0f, callbackWhenCardPlacedToDiscardPile);
	}
	
	public static void handlePlaceCardToCardSet(Card card) {
		cardPlaceFlow = determindCardPlaceFlow(card.getParentType(), Config.PILE_TYPE_CARDSET, false);
		card.selfRemove();
		players[currentTurn].groupCardSet.addCard(card);
		players[currentTurn].groupCardSet.sortUI(callbackWhenCardPlacedToCardSet);
		callbackWhenStartPlaceCard.run();
	}
	
	public static void handleDrawCardForPlayer(Card card) {
		// Set before the card moves, so a second draw is refused while the animation runs.
		isDrawCardOnTurn = true;
		unhighlightDiscardAndDrawPiles();
		card.selfRemove();
		players[currentTurn].groupCardSet.addCard(card);
		players[currentTurn].groupCardSet.sortUI(callbackWhenPlayerDrawCard);
		callbackWhenStartPlaceCard.run();
	}
	
	public static boolean isMainPlayerCanDrawCard() {
		return !isDrawCardOnTurn && currentTurn == PlayingData.mainPlayerIndex;
	}
	
	public static boolean isMainPlayerCanEndTurnOrCompletePhase() {
		return isDrawCardOnTurn && currentTurn == PlayingData.mainPlayerIndex;
	}
	
	public static void highlightDiscardAndDrawPiles() {
		groupDiscardPile.highlight();
		groupDrawPile.highlight();
	}
	
	public static void unhighlightDiscardAndDrawPiles() {
		groupDiscardPile.unhighlight();
		groupDrawPile.unhighlight();
	}
	
	/**
	 * The skipped player's display runs callbackSkippedTurn when it finishes, which ends the
	 * current turn.
	 */
	public static void blockTurnOfPlayer(Integer playerIndex) {
		skippedPlayers.add(playerIndex);
		players[playerIndex].showSkippedTurn(callbackSkippedTurn);
	}
	
	public boolean isPlayerPlaceAllCard() {
		// True only when the current hand is empty and the current phase is complete.
		return players[currentTurn].groupCardSet.cardSet.getSize() == 0 && players[currentTurn].phaseManager.isComplete;
	}
	
	public static void handleWhenPlayerCompletePhase() {
		callbackWhenPlayerCompletePhase.run();
	}
	
	/**
	 * Empty hooks; callers get no effect from this class alone. showPhaseCompleteEffect never runs
	 * the Runnable it receives.
	 */
	public void showPhaseCompleteEffect(Runnable run) {}
	
	public void startPlaceCard() {}
	
	public void cardPlacedToOtherPlayerPhase() {}
	
	public void showGroupSelectTargetToBlockTurn() {}
	
	public void handleWhenPlayerPlaceAllCard() {}
	
	public void cardAnimationDone() {}
	
	public void endTurn() {}
	
	public void handleWhenPlayerDrawCard() {}
}
