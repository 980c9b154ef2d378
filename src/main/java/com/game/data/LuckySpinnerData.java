package com.game.data;

/**
 * Local lucky spinner state. A lastSpinTime of 0 means the wheel was never spun.
 */
public class LuckySpinnerData {
    public Long lastSpinTime = 0L;
    public Long spinCounter = 0L;

    public void updateSpin(long spinCounter, long lastSpinTime){
        this.spinCounter = spinCounter;
        this.lastSpinTime = lastSpinTime;
        saveToFile();
    }

    public void saveToFile(){
        GameData.saveData(this, LuckySpinnerData.class);
    }
}
