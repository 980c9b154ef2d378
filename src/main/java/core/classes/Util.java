package core.classes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.I18NBundle;
import com.game.data.GameData;
import com.game.data.LanguageData;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;
import java.util.MissingResourceException;

/**
 * Static helpers: texts of the chosen language, number and time formats, random values and
 * actor sizes.
 */
public class Util {
    /**
     * The texts of the selected language, from i18n/lang*.properties. Loaded by init and
     * loadLanguage.
     */
    public static I18NBundle locale;

    static final String[] NAMES = {"Anna", "Ben", "Carlos", "Daria", "Emma", "Felix", "Hana", "Ivan",
            "Julia", "Kenji", "Lucas", "Maria", "Nadia", "Omar", "Paulo", "Rosa", "Sofia", "Tom",
            "Linh", "Minh", "Lena", "Hugo", "Ines", "Marco"};
    static final String[] MONEY_UNITS = {"", "K", "M", "B", "T"};

    public static void init() {
        loadLanguage();
    }

    /**
     * Loads the bundle of LanguageData.selectedLanguageCode, English when no code is stored.
     */
    public static void loadLanguage() {
        LanguageData languageData = GameData.getInstance().languageData;
        String code = languageData == null || languageData.selectedLanguageCode == null ? "en" : languageData.selectedLanguageCode;
        // English is the base file, asked for as the root locale so that no device default
        // language is put in its place.
        locale = I18NBundle.createBundle(Gdx.files.internal("i18n/lang"), code.equals("en") ? Locale.ROOT : new Locale(code));
    }

    /**
     * The raw text, which may be a format pattern. A missing key gives the key itself.
     */
    public static String getTextLocale(String key) {
        try {
            return locale.get(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }

    public static String getTextLocale(String key, Object... args) {
        return String.format(getTextLocale(key), args);
    }

    /**
     * Both ends are included; min == max gives min.
     */
    public static int getRandomNumberInRange(int min, int max) {
        return MathUtils.random(min, max);
    }

    public static float getRandomFloatNumberInRange(float min, float max) {
        return MathUtils.random(min, max);
    }

    public static String getRandomName() {
        return NAMES[MathUtils.random(NAMES.length - 1)];
    }

    /**
     * Short form such as 950, 1.5K, 12K or 2.25M; a negative value keeps its sign.
     */
    public static String convertMoneyToShortString(double value) {
        BigDecimal amount = BigDecimal.valueOf(Math.abs(value));
        int unit = 0;
        while (unit < MONEY_UNITS.length - 1 && amount.compareTo(BigDecimal.valueOf(1000)) >= 0) {
            amount = amount.movePointLeft(3);
            unit++;
        }
        amount = amount.setScale(unit == 0 ? 0 : 2, RoundingMode.DOWN).stripTrailingZeros();
        String text = amount.toPlainString() + MONEY_UNITS[unit];
        return value < 0 && amount.signum() != 0 ? "-" + text : text;
    }

    /**
     * The whole amount with thousands separators, such as 1,250,000.
     */
    public static String convertMoneyToString(double value) {
        return String.format(Locale.US, "%,d", (long) value);
    }

    /**
     * The first maxLength characters; null gives an empty text.
     */
    public static String getShortStringByLength(String text, int maxLength) {
        if (text == null) return "";
        return text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    /**
     * mm:ss; a negative time shows as 00:00.
     */
    public static String convertSecondsToMinuteAndSecond(long seconds) {
        seconds = Math.max(0, seconds);
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String convertMillisToMinuteAndSecond(long millis) {
        return convertSecondsToMinuteAndSecond(millis / 1000);
    }

    /**
     * SettingsData gives settingsData, the name of its GameData field.
     */
    public static String convertClassNameToFieldName(String className) {
        return Character.toLowerCase(className.charAt(0)) + className.substring(1);
    }

    public static ParticleEffect getParticleFromInternal(String effectFile, String imagesDir) {
        ParticleEffect effect = new ParticleEffect();
        effect.load(Gdx.files.internal(effectFile), Gdx.files.internal(imagesDir));
        return effect;
    }

    /**
     * The stage position of the actor's own origin (0, 0); a new vector each call.
     */
    public static Vector2 getActorPositionOnStage(Actor actor) {
        return actor.localToStageCoordinates(new Vector2(0, 0));
    }

    /**
     * Sets the width and keeps the drawable's aspect ratio.
     */
    public static void setActualSizeByWidth(Image image, float width) {
        float ratio = image.getDrawable().getMinHeight() / image.getDrawable().getMinWidth();
        image.setSize(width, width * ratio);
    }

    /**
     * Sets the height and keeps the drawable's aspect ratio.
     */
    public static void setActualSizeByHeight(Image image, float height) {
        float ratio = image.getDrawable().getMinWidth() / image.getDrawable().getMinHeight();
        image.setSize(height * ratio, height);
    }

    /**
     * Counts the label's text from one number to another over duration seconds.
     */
    public static void increaseNumberAnimation(final Label label, final int from, final int to, float duration) {
        label.addAction(new TemporalAction(duration) {
            @Override
            protected void update(float percent) {
                label.setText(String.valueOf(Math.round(from + (to - from) * percent)));
            }
        });
    }
}
