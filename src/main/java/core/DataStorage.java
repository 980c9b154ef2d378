package core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;

/**
 * Keeps each data class as JSON text in the game's preferences, under the class's full name.
 * No class tags are written: element types come from the fields' declared types, so anonymous
 * subclasses (such as ArrBotData's bots) are stored and read back as their declared class.
 */
public class DataStorage {
    static final String PREFERENCES_NAME = "phase10";

    /**
     * A new default instance (no-arg constructor) when nothing, or nothing readable, is stored; it
     * is stored at once, so defaults made once (such as UserData.ID) are kept from then on.
     */
    public static <T> T loadData(Class<T> clazz) {
        T data = convertStringToData(clazz, loadFile(clazz.getName()));
        if (data != null) return data;
        try {
            data = clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        saveData(data, clazz);
        return data;
    }

    public static <T> boolean saveData(T data, Class<T> clazz) {
        String text;
        try {
            text = json().toJson(data, clazz);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        }
        return saveFile(clazz.getName(), text);
    }

    /**
     * Stores raw text under name, where loadData of the class with that full name reads it.
     */
    public static boolean saveFile(String name, String content) {
        try {
            Preferences preferences = preferences();
            preferences.putString(name, content);
            preferences.flush();
            return true;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The raw text stored under name, or null.
     */
    public static String loadFile(String name) {
        return preferences().getString(name, null);
    }

    /**
     * A new instance filled from the JSON text; fields the text lacks keep their defaults and
     * unknown keys are ignored. Null when the text is missing or cannot be read.
     */
    public static <T> T convertStringToData(Class<T> clazz, String text) {
        if (text == null) return null;
        try {
            return json().fromJson(clazz, text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    static Preferences preferences() {
        return Gdx.app.getPreferences(PREFERENCES_NAME);
    }

    static Json json() {
        Json json = new Json(JsonWriter.OutputType.json);
        json.setTypeName(null);
        json.setUsePrototypes(false);
        json.setIgnoreUnknownFields(true);
        return json;
    }
}
