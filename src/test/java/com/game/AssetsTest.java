/*
 * Boots the headless game once, loads every asset holder and checks that each atlas region the
 * code names exists with a nonzero size, that each sound opened is a non-empty file, and that the
 * skin supplies a font. The second test checks the language files. English must hold the listed
 * keys, and every other language must have exactly the English key set. Each format text must
 * carry exactly one %s and no other percent sign, and every character must have a glyph in the
 * game font.
 */
package com.game;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.game.iap.services.IAPConfig;
import com.game.iap.services.IAPManager;
import com.game.iap.services.assets.IAPAssets;

import core.sdk.achievements.ui.AssetsAchievements;
import core.sdk.emoji.ActorEmoji;
import core.sdk.emoji.AssetsEmoji;
import core.sdk.leaderboard.ui.LeaderboardResource;
import core.sdk.leaderboard.ui.LeaderboardResourceName;
import core.sdk.luckyspinner.AssetsLuckySpinner;
import org.junit.Test;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Every file and region the code opens, and the texts of each language. */
public class AssetsTest {

    /**
     * Fails with the region's name when it is absent or packed with zero width or height, so a
     * misspelt name and an empty image are both caught.
     */
    static void regions(TextureAtlas atlas, Iterable<String> names) {
        for (String name : names) {
            TextureAtlas.AtlasRegion region = atlas.findRegion(name);
            assertNotNull(name, region);
            assertTrue(name, region.getRegionWidth() > 0 && region.getRegionHeight() > 0);
        }
    }

    /**
     * Splits on each single space, so names in the string must be separated by exactly one space.
     */
    static void regions(TextureAtlas atlas, String names) {
        regions(atlas, Arrays.asList(names.split(" ")));
    }

    /**
     * The empty suffix gives i18n/lang.properties and "_es" gives i18n/lang_es.properties; reading
     * through a UTF-8 reader keeps accented letters intact.
     */
    static Properties texts(String suffix) throws IOException {
        Properties texts = new Properties();
        texts.load(Gdx.files.internal("i18n/lang" + suffix + ".properties").reader("UTF-8"));
        return texts;
    }

    @Test
    public void assetsAndHoldersLoadWithEveryRegionTheCodeAsksFor() {
        GameTestSupport.boot();
        // Every sound and music the code opens must be a file with content.
        final Audio audio = Gdx.audio;
        // Wraps the live Audio so that any call taking a single FileHandle first asserts the file
        // has content, then is passed on to the real Audio unchanged.
        Gdx.audio = (Audio) Proxy.newProxyInstance(Audio.class.getClassLoader(), new Class<?>[]{Audio.class}, (p, m, a) -> {
            if (a != null && a.length == 1 && a[0] instanceof FileHandle) {
                assertTrue(a[0].toString(), ((FileHandle) a[0]).length() > 0);
            }
            return m.invoke(audio, a);
        });
        try {
            // Reset so the assertion after load shows that this call set it.
            Assets.loaded = false;
            Assets.load();
            assertTrue(Assets.loaded);
            IAPManager.init();
            regions(AssetsLuckySpinner.spinnerAtlas, "circle btnSpin sign");
            assertNotNull(AssetsLuckySpinner.spinRotationSound);
        } finally {
            Gdx.audio = audio;
        }
        LeaderboardResource leaderboard = new LeaderboardResource();
        for (LeaderboardResourceName name : LeaderboardResourceName.values()) {
            if (name != LeaderboardResourceName.background) {
                regions(leaderboard.textureAtlas, name.name());
            }
        }
        regions(leaderboard.textureAtlas, "rectanglewinlose");
        regions(AssetsAchievements.textureAtlas, "row1 processbar processcomplete");
        regions(AssetsEmoji.emojiContainerAtlas, "box button");
        regions(AssetsEmoji.emojiAtlas, Arrays.asList(ActorEmoji.emojis));
        regions(IAPAssets.atlas, "btnClose btnPurchase dialogTitle light_border light_btn_border light_effect noAds noAdsBtn");

        // Values 1 to 12 have a plain region plus one per colour 0 to 3, e.g. "7" and "7-0" to
        // "7-3"; 13 and 14 have only the plain region. That gives 4 + 14 + 48 = 66 card names and
        // backs "1" to "6".
        List<String> cards = new ArrayList<>(Arrays.asList("wild", "skip", "border1", "border2"));
        List<String> backs = new ArrayList<>();
        for (int value = 1; value <= 14; value++) {
            cards.add(String.valueOf(value));
            // The value test sits in the loop condition, so for 13 and 14 the colour loop runs
            // zero times.
            for (int color = 0; color < 4 && value <= 12; color++) {
                cards.add(value + "-" + color);
            }
            if (value <= 6) {
                backs.add(String.valueOf(value));
            }
        }
        regions(Assets.card, cards);
        regions(Assets.backCard, backs);
        regions(Assets.avatar, Config.LIST_AVATAR);
        regions(Assets.frame, Config.LIST_FRAME);
        regions(Assets.common, "arrowDown barUser btnAds btnBlue btnClose btnEdit btnGreenlarge btnSetting check claimbutton coin"
                + " victory defeat dialogtitle defeatdialogtitle diamond flicker_yellow gifteffect lighteffect handTutorial"
                + " rectanglewinlose sunshine sunshine1 titleSelect");
        regions(Assets.dailyGift, "box currentdaybox title currentdaytitle coin diamond tick");
        regions(Assets.selectMode, "2 3 4 whiteellipse blueellipse coinBackground selectedCoinBackground coin1 coin2 coin3");
        regions(Assets.shop, "boxactive boxbackground boxinuse piece pricetag tagactive taginactive taginuse taguse");
        regions(Assets.play, "playerBox playerNameBox mainPlayerBox mainPlayerNameBox mainPlayerLongSetBox mainPlayerSetBox"
                + " longSetHighlight setHighlight turnEffectBack turnEffectFront cardSetBox cardSetRemainBox cardHighlight1"
                + " cardHighlight2 btnCancel btnConfirm currentphasebox phaseRow shuffle sort skipButton");
        regions(Assets.completePhase, "completeBadge completeBadge2 completeBadgeBot");
        regions(Assets.home, "achieve calendar gift moregame rank setting shop wheel ropespin cloud btnplay coin diamond"
                + " rectanglewallet light_btn_border remove_ads ads_rope");
        regions(Assets.setting, "tag onwitch offswitch oncircle offcircle btnorange shorttag whiteellipse blueellipse");
        regions(Assets.summary, "yellowlight redlight trophy defeat lighteffect btnHome shop menu replay");

        // A TextField built from the skin alone must get a font in its style, so fields made
        // without an explicit style can draw text.
        assertNotNull(Assets.skin.getFont("default-font"));
        assertNotNull(new TextField("", Assets.skin).getStyle().font);
    }

    @Test
    public void everyLanguageHasTheEnglishKeysInGlyphsTheFontHas() throws Exception {
        GameTestSupport.boot();
        Assets.load();
        Properties english = texts("");
        List<String> keys = new ArrayList<>();
        // Collects keys that must exist in English: fourteen numbered tutorial steps, then the
        // value of every public I18N_ field of IAPConfig, read statically.
        for (int step = 1; step <= 14; step++) {
            keys.add("tutorialStep" + step);
        }
        for (Field field : IAPConfig.class.getFields()) {
            if (field.getName().startsWith("I18N_")) {
                keys.add((String) field.get(null));
            }
        }
        List<String> formats = Arrays.asList("achievementsKeyCompleteGame", "achievementsKeyUserReachMoney", "achievementsKeyUserWinGame",
                "achievementsKeyUserWinStreakGame", "achievementsKeyUserLoginStreak", "playingPhaseCountDown", "phaseSetOf", "phaseRunOf", "phaseOneColor");
        keys.addAll(formats);
        // Only containment is checked here; English may hold further keys.
        assertTrue(english.keySet().containsAll(keys));

        // The empty suffix compares English with itself, which still runs the format and glyph
        // checks on it.
        for (String suffix : new String[]{"", "_es", "_de", "_pt", "_vi"}) {
            Properties texts = texts(suffix);
            for (Object key : english.keySet()) {
                assertTrue(suffix + " lacks " + key, texts.containsKey(key));
            }
            // With the containment check above, equal sizes mean the key sets are identical, so no
            // language may hold a key English lacks.
            assertEquals(suffix, english.size(), texts.size());
            for (String key : formats) {
                String text = texts.getProperty(key);
                // Counts %s by the characters lost when removing them: "Reach %s coins" loses 2
                // and passes, while a text with two placeholders loses 4 and fails.
                assertEquals(suffix + " " + key, 2, text.length() - text.replace("%s", "").length());
                // Once every %s is gone no percent sign may remain, so a literal percent or
                // another specifier such as %d fails.
                assertEquals(suffix + " " + key, -1, text.replace("%s", "").indexOf('%'));
            }
            for (Object text : texts.values()) {
                // Line breaks are dropped first; every other character, spaces included, must have
                // a glyph in the font.
                for (char c : text.toString().replace("\n", "").toCharArray()) {
                    assertTrue(suffix + " has no glyph for " + c, Assets.font.getData().hasGlyph(c));
                }
            }
        }
    }
}
