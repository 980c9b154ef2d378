package com.game.data;

import core.sdk.leaderboard.LeaderboardConfig;
import core.sdk.leaderboard.LeaderboardService;

import java.util.UUID;

/**
 * The player's profile, money and game statistics. Every change is saved right away.
 */
public class UserData {
    /**
     * A new random id when the section is first created; the stored one is kept afterwards.
     */
    public String ID = UUID.randomUUID().toString();
    public String name = "You";
    public String socketId = "";
    /**
     * Coins. The starting amount covers the cheapest bet times the start multiplier.
     */
    public Double wallet = 5000.0;
    public Integer diamonds = 0;

    public Integer gamePlayed = 0;
    public Integer gameWon = 0;
    public Integer winningStreak = 0;
    public Integer level = 1;
    public Integer levelScore = 0;
    /**
     * Percent, 0 to 100.
     */
    public Integer priorityRate = 50;

    /**
     * A negative amount takes money away.
     */
    public void changeWallet(double amount){
        wallet += amount;
        saveToFile();
    }

    public void changeDiamonds(int amount){
        diamonds += amount;
        saveToFile();
    }

    public void updateWallet(Double wallet){
        this.wallet = wallet;
        saveToFile();
    }

    public void updateName(String name){
        this.name = name;
        saveToFile();
    }

    public void updateSocketId(String socketId){
        this.socketId = socketId;
        saveToFile();
    }

    public void winTheGame(){
        gamePlayed++;
        gameWon++;
        winningStreak++;
        saveToFile();
    }

    public void loseTheGame(){
        gamePlayed++;
        winningStreak = 0;
        saveToFile();
    }

    /**
     * Sends the coins and the diamonds to their leaderboards.
     */
    public void updateUserLeaderboard(){
        LeaderboardService.submitScore(LeaderboardConfig.GAME_LEADERBOARD_COINS, wallet);
        LeaderboardService.submitScore(LeaderboardConfig.GAME_LEADERBOARD_DIAMONDS, diamonds);
    }

    public void saveToFile(){
        GameData.saveData(this, UserData.class);
    }
}
