/*
 * Holds the autosaved state of a board: the player count, the player ids, each player's phase and
 * score, and whether the board is new. Each save method and completeGame writes the whole object
 * through GameData.saveData.
 */
package com.game.data;

import com.game.classes.PlayingData;

import java.util.List;

public class BoardAutoSavedData {
    public Integer numOfPlayer;
    public Boolean isNewBoard = true;
    public String[] playerIds;
    public Integer[] currentPhaseOfPlayers;
    public Integer[] currentScoreOfPlayers;

    public BoardAutoSavedData(){
        numOfPlayer = PlayingData.numOfPlayer;
        playerIds = new String[numOfPlayer];
        currentScoreOfPlayers = new Integer[numOfPlayer];

    }

    public void saveBoard(Integer[] currentPhaseOfPlayers, Integer[] currentScoreOfPlayers){
        isNewBoard = false;
        // These are the caller's arrays, not copies, so later changes to them show up here and in
        // the next save.
        this.currentScoreOfPlayers = currentScoreOfPlayers;
        this.currentPhaseOfPlayers = currentPhaseOfPlayers;
        saveToFile();
    }

    public void saveNewBoard(Integer numOfPlayer, List<BotData> botData){
        this.numOfPlayer = numOfPlayer;
        playerIds = new String[numOfPlayer];
        currentPhaseOfPlayers = new Integer[numOfPlayer];
        currentScoreOfPlayers =  new Integer[numOfPlayer];
        // Slot 0 holds the user, and slots 1 to numOfPlayer-1 take the first numOfPlayer-1 bots,
        // so botData needs at least that many entries. With 4 players, bots 0 to 2 fill slots 1 to
        // 3.
        playerIds[0] = GameData.getInstance().userData.ID;
        isNewBoard = true;
        for(int i=1;i<numOfPlayer;i++){
            playerIds[i] = botData.get(i-1).ID;
        }

        for(int i=0; i<numOfPlayer; i++){
            currentPhaseOfPlayers[i] = 1;
            currentScoreOfPlayers[i] = 0;
        }
        saveToFile();
    }


    public void saveScore(Integer[] currentScoreOfPlayers){
        isNewBoard = false;
        this.currentScoreOfPlayers = currentScoreOfPlayers;
        saveToFile();
    }

    public void savePhase(Integer[] currentPhaseOfPlayers){
        isNewBoard = false;
        this.currentPhaseOfPlayers = currentPhaseOfPlayers;
        saveToFile();
    }

    public  void completeGame(){
        isNewBoard = true;
        // Resets in place to phase 1 and score 0 for each of the numOfPlayer slots, so both arrays
        // must exist and be at least that long.
        for(int i=0; i<numOfPlayer; i++){
            currentPhaseOfPlayers[i] = 1;
            currentScoreOfPlayers[i] = 0;
        }
        saveToFile();
    }

    public void setNumOfPlayer(int numOfPlayer){
        // Only the count changes here; the arrays keep their length and nothing is saved.
        this.numOfPlayer = numOfPlayer;
    }
    public void saveToFile(){
        GameData.saveData(this,BoardAutoSavedData.class);
    }
}
