package core.sdk.achievements.data;

import com.badlogic.gdx.utils.Json;

import core.DataStorage;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved progress of one achievement key, stored under its own entry (class name plus key).
 * Levels start at 1; receivedLevels holds the levels whose diamonds were already paid.
 */
public class AchievementsItemData {
    public String key;
    public List<Double> listTarget = new ArrayList<>();
    public int maxLevel = 1;
    public int currentUserLevel = 1;
    public Double currentUserValue = 0.0;
    public Double nextTarget = 0.0;
    public boolean completedAll = false;
    public List<Integer> receivedLevels = new ArrayList<>();

    private AchievementsItemData() {
    }

    public AchievementsItemData(String key) {
        this.key = key;
    }

    private String getStorageName() {
        return AchievementsItemData.class.getName() + "_" + key;
    }

    /**
     * Copies the stored record of this key into the fields; with nothing stored the defaults stay.
     */
    public void loadData() {
        AchievementsItemData data = DataStorage.convertStringToData(AchievementsItemData.class, DataStorage.loadFile(getStorageName()));
        if (data == null) {
            return;
        }
        listTarget = data.listTarget;
        maxLevel = data.maxLevel;
        currentUserLevel = data.currentUserLevel;
        currentUserValue = data.currentUserValue;
        nextTarget = data.nextTarget;
        completedAll = data.completedAll;
        receivedLevels = data.receivedLevels;
    }

    public void saveData() {
        Json json = new Json();
        // No class tags, so a fixed-size list from Arrays.asList reads back as a plain list.
        json.setTypeName(null);
        DataStorage.saveFile(getStorageName(), json.toJson(this));
    }

    public boolean checkLevelReceiveDiamonds(int level) {
        return receivedLevels.contains(level);
    }

    public void setLevelReceiveDiamonds(int level) {
        if (!checkLevelReceiveDiamonds(level)) {
            receivedLevels.add(level);
        }
    }
}
