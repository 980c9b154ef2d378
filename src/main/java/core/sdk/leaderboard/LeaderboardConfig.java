/*
 * Holds the leaderboard module's settings as mutable statics: service endpoint, storage keys,
 * layout vectors, fonts, skin, tag captions and two colours. Each initializer runs once, when the
 * class first loads, so the layout vectors are fixed from Config's screen size and from each other
 * at that moment.
 */
package core.sdk.leaderboard;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.game.Assets;
import com.game.Config;

public class LeaderboardConfig {
    public static float FONT_SCALE = 0.45f;
    public static float FONT_SCALE_TAG = 0.3f;
    public static String GAME_ID = "game_dalrenex_phase10";
    public static String GAME_LEADERBOARD_COINS_WEEK = "game_leaderboard_score_week_";
    /**
     * Derived from GAME_ID, e.g. "game_dalrenex_phase10_coins"; changing GAME_ID before class
     * load changes all three keys.
     */
    public static String GAME_LEADERBOARD_COINS = GAME_ID + "_coins";
    public static String GAME_LEADERBOARD_DIAMONDS = GAME_ID + "_diamond";
    public static String GAME_LEADERBOARD_OFFLINE = GAME_ID + "_offline";

    public static String SERVICE_URL = "http://api.leaderboard.example/api/v1/gamesdk";
    public static Vector2 LOGO_SIZE = new Vector2(200,200);
    public static Vector2 LOGO_POSITION = new Vector2(Config.WIDTH/2f, Config.HEIGHT - 275 );
    /**
     * Example: a Config.WIDTH of 720 gives a table 620 wide, and TABLE_ROW_SIZE below copies that
     * 620 as a float; reassigning TABLE_SIZE later does not resize the rows.
     */
    public static Vector2 TABLE_SIZE = new Vector2(Config.WIDTH- 100,1000);
    public static Vector2 TABLE_POSITION = new Vector2(Config.WIDTH/2f, Config.CENTER.y);
    public static Vector2 TABLE_ROW_SIZE = new Vector2(TABLE_SIZE.x,80);

    /**
     * Copies the references Assets holds when this class loads, so later reassignment of Assets
     * fields does not reach these; both fonts point at the same object.
     */
    public static Skin skin = Assets.skin;
    public static BitmapFont FONT_TEXT = Assets.font;
    public static BitmapFont FONT_NUMBER = Assets.font;

    public static String TAG_TEXT_COINS = "Coins";
    public static String TAG_TEXT_DIAMONDS = "Diamonds";
    public static String TAG_TEXT_CHILD_WEEK = "Week";
    public static String TAG_TEXT_CHILD_ALLTIME = "All Time";

    /**
     * libGDX reads the int as RGBA8888, so the trailing cc byte gives an alpha of 204/255, about
     * 0.8.
     */
    public static final Color COLOR_BLUE_LIGHT = new Color(0x59abffcc);
    public static final Color COLOR_BLUE_DARK = new Color(0x0f4c7ccc);
}
