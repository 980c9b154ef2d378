package com.game.data;

import com.game.Config;

/**
 * Player settings: sound, bot speed, tutorial state and the last playing choices. Every change is
 * saved right away.
 */
public class SettingsData {
    public Boolean isBackgroundSoundOn = true;
    public Boolean isEffectSoundOn = true;
    public Boolean isFastMode = false;
    /**
     * While false, the start goes through the language picker and the tutorial.
     */
    public Boolean isCompleteTutorial = false;

    public Double betMoney = Config.ARR_BET_MONEY.get(0);
    public Integer numOfPlayer = 2;
    public Integer gameType = Config.GAME_TYPE_OFFLINE;
    /**
     * Copied from remote config on each load.
     */
    public Integer gameLimitedTime = 0;

    public void turnOnBackgroundSound(){
        isBackgroundSoundOn = true;
        saveToFile();
    }

    public void turnOffBackgroundSound(){
        isBackgroundSoundOn = false;
        saveToFile();
    }

    public void turnOnEffectSound(){
        isEffectSoundOn = true;
        saveToFile();
    }

    public void turnOffEffectSound(){
        isEffectSoundOn = false;
        saveToFile();
    }

    public void turnOnFastMode(){
        isFastMode = true;
        saveToFile();
    }

    public void turnOffFastMode(){
        isFastMode = false;
        saveToFile();
    }

    public void completeTutorial(){
        isCompleteTutorial = true;
        saveToFile();
    }

    public void updatePlayingData(Double betMoney, Integer numOfPlayer, int gameType){
        this.betMoney = betMoney;
        this.numOfPlayer = numOfPlayer;
        this.gameType = gameType;
        saveToFile();
    }

    public void saveToFile(){
        GameData.saveData(this, SettingsData.class);
    }
}
