package com.game.data;

/**
 * The chosen language code (en, es, de, pt or vi). Setting it does not reload the texts;
 * Util.loadLanguage() does that.
 */
public class LanguageData {
    public String selectedLanguageCode = "en";

    public void setSelectedLanguageCode(String selectedLanguageCode){
        this.selectedLanguageCode = selectedLanguageCode;
        saveToFile();
    }

    public void saveToFile(){
        GameData.saveData(this, LanguageData.class);
    }
}
