/*
 * Central store of game-wide constants: integer codes for game, card and player states, pile
 * types, card moves, card colors, scores and game types, plus animation timings, UI sizes, colors,
 * card counts, currency names and option lists. Most members are final, but WIDTH, HEIGHT and the
 * four layout vectors are mutable statics that updateSizeBaseOnScreen rebuilds from the device
 * aspect ratio, so anything that reads them must run after that call. Width stays at 720 world
 * units and only height adapts to the screen.
 */
package com.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Config {
    //constant
    public static final int STATE_INIT = 0;
    public static final int STATE_DISTRIBUTE = 1;
    public static final int STATE_PREPARE_PLAYING = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_COMPLETE = 4;
    public static final int STATE_TIME_UP = 5;
    public static final int STATE_SUMMARY = 6;
    public static final int STATE_SHOW_PHASE = -1;

    /**
     * Kinds of card move, each named by its source and destination pile.
     */
    public static final int CARDSET_TO_PHASE = 0;
    public static final int CARDSET_TO_OTHER_PLAYER_PHASE = 1;
    public static final int CARDSET_TO_DISCARD = 2;
    public static final int PHASE_TO_CARDSET = 3;
    public static final int PHASE_TO_DISCARD = 4;

    /**
     * Pile codes; PILE_TYPE_NONE is -1, outside the 0 to 3 range of real piles.
     */
    public static final int PILE_TYPE_PHASE = 0;
    public static final int PILE_TYPE_DISCARD = 1;
    public static final int PILE_TYPE_DRAW = 2;
    public static final int PILE_TYPE_NONE = -1;
    public static final int PILE_TYPE_CARDSET = 3;

    public static final int CARD_STATE_INIT = 0;
    public static final int CARD_STATE_DISTRIBUTE = 1;
    public static final int CARD_STATE_DISTRIBUTE_COMPLETE = 2;
    public static final int CARD_STATE_PLAYING = 3;
    public static final int CARD_STATE_READY_TO_HIT = 4;
    public static final int CARD_STATE_DRAGGING = 4;
    public static final int CARD_STATE_HAS_BEEN_HIT = 5;

    public static final int PLAYER_STATE_INIT = 0;
    public static final int PLAYER_STATE_DISTRIBUTE = 1;
    public static final int PLAYER_STATE_DISTRIBUTE_COMPLETE = 2;
    public static final int PLAYER_STATE_PLAYING = 3;

    /**
     * Card color codes, with CARD_COLOR_NONE set to -1 so it never collides with the four real
     * colors 0 to 3.
     */
    public static final int CARD_COLOR_NONE = -1;
    public static final int CARD_COLOR_RED = 0;
    public static final int CARD_COLOR_GREEN = 1;
    public static final int CARD_COLOR_PURPLE = 2;
    public static final int CARD_COLOR_YELLOW = 3;

    /**
     * Score per card category, rising in four tiers from 5 to 25.
     */
    public static final int SCORE_SMALL_CARD = 5;
    public static final int SCORE_LARGE_CARD = 10;
    public static final int SCORE_SKIP_CARD = 15;
    public static final int SCORE_WILD_CARD = 25;

    public static final int GAME_TYPE_OFFLINE = 0;
    public static final int GAME_TYPE_ONLINE = 1;
    public static final int GAME_TYPE_TUTORIAL = 2;

    public static final int CARD_SET_COUNTER = 10;
    public static final int SHOW_INTERSTITIALADS_COUNTDOWN = 90000;
    public static final int X2_DAILY_GIFT = 2;
    public static final String STORE_URL = "https://play.google.com/store/apps/details?id=com.example.cardgame";

    //animation
    public static final float ANIMATION_DROP_CARD_DURATION = 0.2f;
    public static final float ANIMATION_SKIPBO_DURATION = 0.49f;
    public static final float ANIMATION_SORT_CARD_DURATION = 0.25f;
    //config
    public static float WIDTH = 720;
    /**
     * Starts at 1280 and is replaced by updateSizeBaseOnScreen with 720 times the screen's
     * height-to-width ratio.
     */
    public static float HEIGHT = 1280;

    /**
     * These vectors are built from the default 720 by 1280 size when the class loads and hold
     * stale values until updateSizeBaseOnScreen replaces them with new Vector2 objects; code that
     * kept a reference to an old vector will not see the update.
     */
    public static Vector2 CENTER = new Vector2(Config.WIDTH / 2,Config.HEIGHT / 2);
    public static Vector2 PLAYING_CENTER = new Vector2(Config.WIDTH / 2,Config.HEIGHT / 2);
    /**
     * Vertical offset added to the screen center when placing the discard and draw piles.
     */
    public static Float PLAYING_MARGIN_CENTER = 80f;
    public static Vector2 DISCARD_PILE_POS = new Vector2(Config.WIDTH / 2,Config.HEIGHT / 2);
    public static Vector2 DRAW_PILE_POS = new Vector2(Config.WIDTH / 2,Config.HEIGHT / 2);

    public static final Vector2 BTN_ICON_SIZE = new Vector2(90,85);
    public static final Vector2 BTN_FEATURE_SIZE = new Vector2(115,120);
    public static final Vector2 BTN_SIZE = new Vector2(205,85);
    public static final Vector2 BOX_SIZE = new Vector2(260,130);
    public static final Vector2 PLAYER_AVATAR_SIZE = new Vector2(100,100);
    /**
     * Inclusive avatar id range, matching the fourteen entries of LIST_AVATAR.
     */
    public static final Integer PLAYER_AVATAR_ID_MIN = 1;
    public static final Integer PLAYER_AVATAR_ID_MAX = 14;
    public static float PLAYER_BOX_WIDTH = 221;
    public static float PLAYER_BOX_HEIGHT = 416;
    public static float PLAYING_BOTTOM_ELEMENT_MARGIN_RIGHT = 60;

    public static final Integer PLAYINGPHASE_COUNTDOWN_TIME = 1;

    //color
    public static final Color COLOR_BLUE = new Color(0x5db6e6ff);
    public static final Color COLOR_BLUE_LIGHT = new Color(0x59abffcc);
    public static final Color COLOR_BLUE_DARK = new Color(0x0f4c7ccc);

    public static final Color COLOR_RED = new Color(0x8e0d0dff);
    public static final Color COLOR_YELLOW = new Color(0xffeb00ff);
    public static final Color COLOR_WHITE = new Color(0xffffffff);
    public static final Color COLOR_GREY = new Color(0xeedeb5ff);
    //phase color
    public static final Color COLOR_GREEN = new Color(0x25dd12ff);
    public static final Color COLOR_PURPLE = new Color(0x703fbfff);

    //size
    public static final Vector2 CARD_SIZE = new Vector2(110,160);
    public static final float PHASE_SCALE_SMALL = 0.5f;
    public static final float CARD_SCALE_NORMAL = 1f;
    public static final float CARD_SCALE_MEDIUM = 0.5f;
    public static final float CARD_IN_HAND_SCALE = 1.15f;
    public static final float CARD_PHASE_SCALE = 0.8f;
    //config
    public static final int TOTAL_NUMBER = 12;
    public static final int TOTAL_SKIP = 4;
    public static final int TOTAL_WILD = 8;

    public static final int WILD_VALUE = 14;
    public static final int SKIP_VALUE = 13;

    //currency
    public static final String CURRENCY_COIN = "COIN";
    public static final String CURRENCY_DIAMOND = "DIAMOND";
    public static final String CURRENCY_TICKET = "TICKET";

    /**
     * Final fixes only the reference; each list is a mutable ArrayList copy of its Arrays.asList
     * source, so entries can still be added or removed at runtime.
     */
    public static final List<Integer> ARR_STOCK_PILE_SIZE = new ArrayList<Integer>(Arrays.asList(5,10,15,20));
    public static final List<Double> ARR_BET_MONEY = new ArrayList<Double>(Arrays.asList(50d,100d,500d,5000d,25000d,100000d,500000d,1000000d,5000000d,10000000d));
    public static final List<String> LIST_AVATAR = new ArrayList<String>(Arrays.asList("1","2","3","4","5","6","7","8","9","10","11","12","13","14"));
    public static final List<String> LIST_FRAME = new ArrayList<String>(Arrays.asList("1","2","3","4","5","6","7","8","9"));

    static public void updateSizeBaseOnScreen(){
        // The float cast keeps the fraction: on a 1080 by 2340 screen the ratio is about 2.167,
        // where integer division would give 2.
        float ratio = Gdx.graphics.getHeight() /(float) Gdx.graphics.getWidth() ;
        // Must come before the lines below, which all read the new HEIGHT; with the ratio above,
        // HEIGHT becomes 1560.
        HEIGHT = Config.WIDTH * ratio;
        CENTER = new Vector2(Config.WIDTH / 2,Config.HEIGHT / 2);
        // Currently the same point as CENTER, since HEIGHT times 0.5 equals HEIGHT over 2.
        PLAYING_CENTER = new Vector2(CENTER.x , Config.HEIGHT * 0.5f);
        // The two piles sit left and right of the center, each offset by half a card width plus 20
        // and shifted by PLAYING_MARGIN_CENTER on y; with HEIGHT 1560 the discard pile is at (285,
        // 860) and the draw pile at (435, 860).
        DISCARD_PILE_POS = new Vector2(Config.WIDTH / 2 - Config.CARD_SIZE.x/2- 20,Config.HEIGHT / 2 + PLAYING_MARGIN_CENTER);
        DRAW_PILE_POS = new Vector2(Config.WIDTH / 2 + 20 + Config.CARD_SIZE.x/2,Config.HEIGHT / 2 + PLAYING_MARGIN_CENTER);
    }
}
