/*
 * Lays out one player's phase goal as GroupPhaseSet children, one per set in the definition of
 * that player's current phase: a row for the main player and a column for the others. The hit
 * tests isOnArea and canAddCardToPhase each record the matching set in activePhase, and addCard
 * then puts the card into that set, so a successful test must come before addCard. calculateCPR
 * fits candidate cards to each set as temporary cards and scores how close the phase is to done.
 * isComplete switches drops from a set's own area to the side of the completed sets.
 */
package com.game.classes.playinggroups;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;
import com.game.Config;
import com.game.classes.Card;
import com.game.classes.PhaseRule;
import com.game.classes.PhaseSet;
import com.game.classes.PlayingData;

import core.classes.GUI;

import java.util.ArrayList;
import java.util.List;

public class PhaseManager extends Group{

    /**
     * Sizes are fractions of the screen width: one wide box for a single-set phase, or narrower
     * boxes when the phase has several sets.
     */
    public static final Vector2 PHASE_SINGLE_SIZE = new Vector2(Config.WIDTH * 0.70f, Config.WIDTH * 0.21f);
    public static final Vector2 PHASE_MULTIPLE_SIZE = new Vector2(Config.WIDTH * 0.43f, Config.WIDTH * 0.21f);

    public Group groupPhaseComplete;
    public Image imgPhaseBox;
    public Image imgPhaseComplete;
    public Image imgScoreBox;

    public Vector2 position;
    public Float contentScale;
    public Integer currentPhase;
    public Integer[][] phaseData;
    public Integer setCounter;
    public List<GroupPhaseSet> groupPhaseSets;

    public Integer completePhaseRate;
    public Boolean isComplete;
    public Boolean enableDrop;
    public Integer activePhase;
    public Label labelName;

    /**
     * @param position a center point of group sets
     */
    public PhaseManager(int playerIndex, float parentScale, Vector2 position){
        contentScale = parentScale;
        this.position = position;
        currentPhase = PlayingData.currentPhaseOfPlayers[playerIndex];
        // Phases are numbered from 1, so the map is indexed by phase minus one; each row of
        // phaseData describes one set.
        phaseData = PlayingData.phaseMap[currentPhase - 1];
        setCounter = PlayingData.phaseMap[currentPhase - 1].length;
        groupPhaseSets = new ArrayList<GroupPhaseSet>();
        completePhaseRate = 0;
        isComplete = false;
        enableDrop = true;
        activePhase = 0;

        float initPhaseIndex;

        // The centering offset is 0 for one set and 0.5 otherwise, so two sets sit half a box to
        // each side of the given center.
        if(phaseData.length == 1) {
            initPhaseIndex = 0;
        } else {
            initPhaseIndex = 0.5f;
        }

        for(int i = 0; i < phaseData.length; i++){
            Vector2 size;
            // The single-set size is copied so that the width change for opponents below cannot
            // alter the shared constant; the multiple-set constant is used as is and never
            // modified here.
            size = (phaseData.length == 1) ? new Vector2(PHASE_SINGLE_SIZE) : PHASE_MULTIPLE_SIZE;

            // Example with two sets at scale 1: set 0 is offset by -0.5 × 0.43 × WIDTH × 1.05, and
            // set 1 by the same amount positive; the factor 1.05 leaves a gap between boxes.
            Vector2 groupSetPositionOffset = new Vector2(size.x * parentScale * (i - initPhaseIndex) * 1.05f, 0);
            Vector2 groupSetPosition = new Vector2(position.x + groupSetPositionOffset.x, position.y + groupSetPositionOffset.y);

            // Opponents' sets are stacked vertically with 1.5 box heights between them plus 10,
            // and a single set is narrowed to 80% width.
            if(playerIndex != PlayingData.mainPlayerIndex){
                groupSetPositionOffset = new Vector2(0, size.y * parentScale * (i - initPhaseIndex) * 1.5f + 10);
                groupSetPosition = new Vector2(position.x + groupSetPositionOffset.x, position.y + groupSetPositionOffset.y);

                if(phaseData.length == 1){
                    size.x = PHASE_SINGLE_SIZE.x * 0.8f;
                }
            }
            // The set receives the center plus the offset as its position, while the actor itself
            // is placed at the bare offset within this group.
            GroupPhaseSet groupPhaseSet = new GroupPhaseSet(phaseData[i], parentScale, groupSetPosition, phaseData.length == 1 , size, i);
            groupPhaseSet.setPosition(groupSetPositionOffset.x, groupSetPositionOffset.y, Align.center);
            this.addActor(groupPhaseSet);
            groupPhaseSets.add(groupPhaseSet);
        }

        labelName = GUI.createLabel(Assets.font, "", 0.3f);
        labelName.setPosition(Config.CENTER.x-40, -50, Align.center);
        labelName.setVisible(false);
        this.addActor(labelName);

    }

    /**
     * The first set that matches wins. While the phase is incomplete, a hit inside a set's area
     * counts; once it is complete, only a hit on a set's side counts. activePhase changes only on
     * a match.
     */
    public boolean isOnArea(final float x, final float y){
        for(int i = 0; i < groupPhaseSets.size(); i++){
            if(isComplete){
                if(groupPhaseSets.get(i).isOnSide(x, y)){
                    activePhase = i;
                    return true;
                }
            } else {
                if(groupPhaseSets.get(i).isOnArea(x, y)){
                    activePhase = i;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the set chosen by the latest successful hit test, or set 0 if no test has matched
     * yet.
     */
    public GroupPhaseSet getActivePhaseSet(){
        return groupPhaseSets.get(activePhase);
    }

    public PhaseSet getPhaseSet(int index){
        return groupPhaseSets.get(index).phaseSet;
    }

    public List<Card> getAllCardOfPhase(){
        List<Card> allCard = new ArrayList<Card>();
        for(GroupPhaseSet groupPhaseSet : groupPhaseSets){
            allCard.addAll(groupPhaseSet.phaseSet.cards);
        }
        return allCard;
    }

    public List<Card> getAllTmpCardOfPhase(){
        List<Card> allCard = new ArrayList<Card>();
        for(GroupPhaseSet groupPhaseSet : groupPhaseSets){
            allCard.addAll(groupPhaseSet.phaseSet.tmpCards);
        }
        return allCard;
    }

    public void changeTmpCardsToOriginCards(){
        for(GroupPhaseSet groupPhaseSet : groupPhaseSets){
            groupPhaseSet.changeTmpCardsToOrigin();
        }
    }
    /*test whether a card can be added to a set of this phase group*/
    public boolean canAddCardToPhase(Card cardTest){
        // Skip cards are always refused, and every card is refused while dropping is disabled.
        if(cardTest.value == Config.SKIP_VALUE || !enableDrop){
            return false;
        }
        for(GroupPhaseSet groupPhaseSet : groupPhaseSets){
            int setColor = groupPhaseSet.phaseSet.setColor;
            int setRule = groupPhaseSet.phaseSet.rule;
            int maxValue = groupPhaseSet.phaseSet.maxValue;
            int minValue = groupPhaseSet.phaseSet.minValue;
            // A wild card skips every rule check, so it is accepted by the first set.
            if(cardTest.value != Config.WILD_VALUE){
                if(setRule == PhaseRule.SET){
                    if(cardTest.value != maxValue){
                        continue;
                    }
                } else if(setRule == PhaseRule.RUN){
                    // A run accepts only a card that extends either end: a run from 4 to 7 accepts
                    // 3 or 8. A set needs the value equal to its max, and a one-color set needs
                    // the color of its last card; any other rule is passed over.
                    if(!(cardTest.value == minValue - 1 || cardTest.value == maxValue + 1)){
                        continue;
                    }
                } else if(setRule == PhaseRule.ONE_COLOR){
                    if(cardTest.color != groupPhaseSet.phaseSet.getLastCard().color){
                        continue;
                    }
                } else {
                    continue;
                }
            }
            activePhase = groupPhaseSet.index;
            return true;
        }
        return false;
    }
    /*add a card to this phase group*/
    public void addCard(Card card){

        // Once the phase is complete, the card is straightened, locked against dragging and laid
        // on the side of the active set instead of inside it.
        if(isComplete){
            card.setRotation(0);
            card.disableDrag();
            getActivePhaseSet().addCardOnSide(card);
        } else {
            getActivePhaseSet().addCard(card);
        }

        sortUI();

    }

    public void showCardsOfCompletePhase(){
        for (GroupPhaseSet groupPhaseSet : groupPhaseSets){
            groupPhaseSet.sortUI();
        }
    }

    /**
     * Works on a copy, so the caller's list is untouched. Fitted cards are removed from the copy
     * before the next set is tried, so earlier sets get first pick and no card counts twice. The
     * rate starts at 100 and loses one point per missing card: two sets of size 3 fitting 3 and 1
     * cards give 100 - 0 - 2 = 98.
     */
    public void calculateCPR(List<Card> cards){
        List<Card> cardsLeft = new ArrayList<Card>(cards);
        completePhaseRate = 100;
        for(int i = 0; i < groupPhaseSets.size(); i++){
            List<Card> tmpCard = PhaseRule.findRule(cardsLeft, groupPhaseSets.get(i).phaseSet);
            // The set's old temporary cards are cleared before the new fit is added, so repeated
            // calls do not pile them up.
            groupPhaseSets.get(i).phaseSet.freeingTmpCards();
            groupPhaseSets.get(i).phaseSet.addTmpCards(tmpCard);
            cardsLeft.removeAll(tmpCard);
            completePhaseRate -= (getPhaseSet(i).size - tmpCard.size());
        }
    }

    public void freeingSets(){

    }

    public void disableDragOfAllCards(){
        for(GroupPhaseSet groupPhaseSet : groupPhaseSets){
            groupPhaseSet.phaseSet.disableDragOfAllCards();
        }
    }
    public void enableDragOfAllCards(){
        // Cards of a completed phase stay fixed, so dragging is turned back on only while the
        // phase is incomplete.
        if(!isComplete) {
            for (GroupPhaseSet groupPhaseSet : groupPhaseSets) {
                groupPhaseSet.phaseSet.enableDragOfAllCards();
            }
        }
    }

    public void sortUI(){
        for(GroupPhaseSet phaseSet : groupPhaseSets){
            phaseSet.sortUI();
        }
    }

    /**
     * Passing false makes canAddCardToPhase refuse every card until dropping is turned back on.
     */
    public void setEnableDrop(boolean enableDrop){
        this.enableDrop = enableDrop;
    }

}
