/*
 * Holds the game's textures, atlases, particle effects, font, skin, music and sound effects as
 * public static fields, so any screen can read them directly once load has run. load reads each
 * file from the packaged internal assets through libGDX and then builds four effect pools from
 * prototype effects it has already assigned. It sets the loaded flag last, so later calls return
 * at once. Until load finishes, the fields it fills are null.
 */
package com.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import core.classes.Util;

public class Assets {
    /**
     * Guard for load. It becomes true only after every asset in load has been created, so an
     * exception partway through leaves it false, and a later call starts over from the first file.
     */
    public static boolean loaded = false;
    public static Texture logo;
    public static TextureAtlas dailyGift;
    /**
     * bgLoading is read from images/loading.jpg. bg1 to bg11 are separate Texture objects, one for
     * each file under images/backgrounds with the matching number.
     */
    public static Texture bgLoading;
    public static Texture bg1;
    public static Texture bg2;
    public static Texture bg3;
    public static Texture bg4;
    public static Texture bg5;
    public static Texture bg6;
    public static Texture bg7;
    public static Texture bg8;
    public static Texture bg9;
    public static Texture bg10;
    public static Texture bg11;

    /**
     * Dialog frames are loaded as standalone textures from their own image files, not as atlas
     * regions.
     */
    public static Texture dialog;
    public static Texture dialogShort;
    public static Texture dialogLong;
    public static Texture dialogSetting;
    public static Texture tutorialLayer;
    /**
     * Bitmap font from fonts/fontOutline.fnt; load switches its page texture to linear filtering.
     */
    public static BitmapFont font;
    /**
     * Scene2D skin built from fonts/uiskin.json.
     */
    public static Skin skin;

    /**
     * Sprite atlases. Each one loads the page textures listed in its .atlas file, and its regions
     * point into those pages.
     */
    public static TextureAtlas avatar;
    public static TextureAtlas card;
    public static TextureAtlas frame;
    public static TextureAtlas common;
    public static TextureAtlas selectMode;
    public static TextureAtlas backCard;
    public static TextureAtlas moreGame;
    public static TextureAtlas shop;
    public static TextureAtlas play;
    public static TextureAtlas completePhase;
    public static TextureAtlas home;
    public static TextureAtlas homeLogo;
    public static TextureAtlas setting;
    public static TextureAtlas summary;
    public static TextureAtlas online;

    /**
     * Prototype particle effects, each loaded through Util.getParticleFromInternal with its .p
     * file and the particles folder name.
     */
    public static ParticleEffect boom1Effect;
    public static ParticleEffect flickerBoomEffect;
    public static ParticleEffect flickerCircleEffect;
    public static ParticleEffect boomCircleEffect;
    public static ParticleEffect victoryEffect;
    public static ParticleEffect defeatEffect;
    public static ParticleEffect flickerEffect;
    public static ParticleEffect effectClaimReward;

    /**
     * Firework effects; fireworkCircleEffect also backs a pool below.
     */
    public static ParticleEffect fireworkCircleEffect;
    public static ParticleEffect victoryFireworkEffect;

    /**
     * Ambient effects loaded in the same way as the others.
     */
    public static ParticleEffect sunshineEffect;
    public static ParticleEffect winxEffect;

    /**
     * Pools that hand out copies of four of the prototype effects, so several instances of one
     * burst can play at the same time. Each pool is created with an initial capacity of 1 and
     * keeps at most 10 freed effects for reuse.
     */
    public static ParticleEffectPool poolBoom1Effect;
    public static ParticleEffectPool poolFlickerBoomEffect;
    public static ParticleEffectPool poolBoomCircleEffect;
    public static ParticleEffectPool poolFireworkCircleEffect;

    /**
     * Long tracks are Music, which libGDX streams from the file instead of decoding it fully into
     * memory as it does for the Sound fields below.
     */
    public static Music backgroundSound;
    public static Music winSound;
    public static Music loseSound;
    public static Music lose2Sound;
    /**
     * Short clips are Sound, which libGDX decodes entirely into memory so they can be replayed
     * quickly and overlap.
     */
    public static Sound clickSound;

    public static Sound bellSound;
    public static Sound cardFlipSound;
    public static Sound cardOpenPackage1Sound;
    public static Sound cardOpenPackage2Sound;
    public static Sound cardPlace1Sound;
    public static Sound cardPlace2Sound;
    public static Sound cardPlace3Sound;
    public static Sound cardPlace4Sound;
    public static Sound cardsChangeSound;
    public static Sound colorChangeSound;
    public static Sound directChangeSound;
    public static Sound draw2Sound;
    public static Sound draw4Sound;
    public static Sound FX57Sound;
    public static Sound laughSound;
    public static Sound showPickColorsSound;
    public static Sound skipShootSound;
    public static Sound spinRotationSound;
    public static Sound unoSound;
    public static Sound coinChangingSound;
    public static Sound coinStopChangeSound;
    public static Sound openRewardSound;
    public static Sound botCompletePhaseSound;
    public static Sound mainPlayerCompletePhaseSound;

    /**
     * Creates the assets in a fixed order. The early return on the flag stops a second call from
     * building new textures and audio handles and assigning them over the existing ones, which
     * would leave the earlier objects unreferenced without being disposed.
     */
    public static void load() {
        if (loaded)
            return;
        // Gdx.files.internal resolves paths against the packaged assets. A missing or unreadable
        // file throws here, before loaded is set.
        bgLoading = new Texture(Gdx.files.internal("images/loading.jpg"));
        bg1 = new Texture(Gdx.files.internal("images/backgrounds/bg1.jpg"));
        bg2 = new Texture(Gdx.files.internal("images/backgrounds/bg2.jpg"));
        bg3 = new Texture(Gdx.files.internal("images/backgrounds/bg3.jpg"));
        bg4 = new Texture(Gdx.files.internal("images/backgrounds/bg4.jpg"));
        bg5 = new Texture(Gdx.files.internal("images/backgrounds/bg5.jpg"));
        bg6 = new Texture(Gdx.files.internal("images/backgrounds/bg6.jpg"));
        bg7 = new Texture(Gdx.files.internal("images/backgrounds/bg7.jpg"));
        bg8 = new Texture(Gdx.files.internal("images/backgrounds/bg8.jpg"));
        bg9 = new Texture(Gdx.files.internal("images/backgrounds/bg9.jpg"));
        bg10 = new Texture(Gdx.files.internal("images/backgrounds/bg10.jpg"));
        bg11 = new Texture(Gdx.files.internal("images/backgrounds/bg11.jpg"));

        // Dialog frame textures; their fields keep different names from their files, so
        // dialogShort comes from dialogsmall.png and dialogLong from longdialognew.png.
        dialog = new Texture(Gdx.files.internal("images/dialog.png"));
        dialogShort = new Texture(Gdx.files.internal("images/dialogsmall.png"));
        dialogLong = new Texture(Gdx.files.internal("images/longdialognew.png"));
        dialogSetting = new Texture(Gdx.files.internal("images/dialogsetting.png"));

        logo = new Texture(Gdx.files.internal("images/logo.png"));

        // The TextureAtlas(String) constructor resolves the path as an internal file and loads
        // every page image that the .atlas file names.
        avatar = new TextureAtlas("images/avatar.atlas");
        card = new TextureAtlas("images/card.atlas");
        common = new TextureAtlas("images/common.atlas");
        dailyGift = new TextureAtlas("images/dailygift.atlas");
        selectMode = new TextureAtlas("images/selectmodenew.atlas");
        moreGame = new TextureAtlas("images/moregame.atlas");
        shop = new TextureAtlas("images/shop.atlas");
        frame = new TextureAtlas("images/frame.atlas");
        backCard = new TextureAtlas("images/backcardnew.atlas");
        play = new TextureAtlas("images/play.atlas");
        completePhase = new TextureAtlas("images/completephase.atlas");
        home = new TextureAtlas("images/home.atlas");
        setting = new TextureAtlas("images/setting.atlas");
        summary = new TextureAtlas("images/summary.atlas");

        // Every effect is read with the same folder argument, "particles", next to the .p path.
        boom1Effect = Util.getParticleFromInternal("particles/boom1.p", "particles");

        flickerBoomEffect = Util.getParticleFromInternal("particles/flickerBoom.p", "particles");

        flickerCircleEffect = Util.getParticleFromInternal("particles/flickerCircle.p", "particles");

        boomCircleEffect = Util.getParticleFromInternal("particles/boomCircle.p", "particles");

        flickerEffect = Util.getParticleFromInternal("particles/flicker.p", "particles");

        victoryEffect = Util.getParticleFromInternal("particles/victory.p", "particles");

        defeatEffect = Util.getParticleFromInternal("particles/defeat.p", "particles");

        effectClaimReward = Util.getParticleFromInternal("particles/effectClaimReward.p", "particles");

        fireworkCircleEffect = Util.getParticleFromInternal("particles/fireworkCircle.p", "particles");

        victoryFireworkEffect = Util.getParticleFromInternal("particles/victoryFirework.p", "particles");

        sunshineEffect = Util.getParticleFromInternal("particles/sunshine.p", "particles");

        winxEffect = Util.getParticleFromInternal("particles/winx.p", "particles");

        // Pools are built only after their prototype fields are assigned, because each pool copies
        // from the effect passed in; moving these lines above the effect loads would hand the
        // pools null.
        poolBoom1Effect = new ParticleEffectPool(boom1Effect, 1, 10);

        poolFlickerBoomEffect = new ParticleEffectPool(flickerBoomEffect, 1, 10);

        poolBoomCircleEffect = new ParticleEffectPool(boomCircleEffect, 1, 10);

        poolFireworkCircleEffect = new ParticleEffectPool(fireworkCircleEffect, 1, 10);

        // Font pages are textures, so the filter is set on the region's texture, not on the font
        // object.
        font = new BitmapFont(Gdx.files.internal("fonts/fontOutline.fnt"));
        // Linear filtering for both minification and magnification smooths the glyph edges when
        // text is drawn scaled.
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // Skin loads its JSON from the internal file together with the resources that file refers
        // to.
        skin = new Skin(Gdx.files.internal("fonts/uiskin.json"));

        // Music tracks are created here but not started; playback is left to the callers.
        backgroundSound = Gdx.audio.newMusic(Gdx.files.internal("sounds/background.mp3"));

        winSound = Gdx.audio.newMusic(Gdx.files.internal("sounds/win.mp3"));

        loseSound = Gdx.audio.newMusic(Gdx.files.internal("sounds/lose.mp3"));
        lose2Sound = Gdx.audio.newMusic(Gdx.files.internal("sounds/lose2.mp3"));

        // Each newSound call decodes the whole .ogg file up front, so these calls take longer than
        // the Music ones but make later playback immediate.
        clickSound = Gdx.audio.newSound(Gdx.files.internal("sounds/click.ogg"));
        bellSound = Gdx.audio.newSound(Gdx.files.internal("sounds/bell.ogg"));
        cardFlipSound = Gdx.audio.newSound(Gdx.files.internal("sounds/cardflipnew.ogg"));
        cardOpenPackage1Sound = Gdx.audio.newSound(Gdx.files.internal("sounds/cardopenpackage1new.ogg"));
        cardOpenPackage2Sound = Gdx.audio.newSound(Gdx.files.internal("sounds/cardopenpackage2new.ogg"));
        cardPlace1Sound = Gdx.audio.newSound(Gdx.files.internal("sounds/cardplace1new.ogg"));
        cardPlace2Sound = Gdx.audio.newSound(Gdx.files.internal("sounds/cardplace2new.ogg"));
        cardPlace3Sound = Gdx.audio.newSound(Gdx.files.internal("sounds/cardplace3new.ogg"));
        cardPlace4Sound = Gdx.audio.newSound(Gdx.files.internal("sounds/cardplace4new.ogg"));
        cardsChangeSound = Gdx.audio.newSound(Gdx.files.internal("sounds/cardschangenew.ogg"));
        colorChangeSound = Gdx.audio.newSound(Gdx.files.internal("sounds/colorchangenew.ogg"));
        directChangeSound = Gdx.audio.newSound(Gdx.files.internal("sounds/directchangenew.ogg"));
        draw2Sound = Gdx.audio.newSound(Gdx.files.internal("sounds/draw2.ogg"));
        draw4Sound = Gdx.audio.newSound(Gdx.files.internal("sounds/draw4.ogg"));
        FX57Sound = Gdx.audio.newSound(Gdx.files.internal("sounds/fx57new.ogg"));
        laughSound = Gdx.audio.newSound(Gdx.files.internal("sounds/laugh.ogg"));
        showPickColorsSound = Gdx.audio.newSound(Gdx.files.internal("sounds/showpickcolorsnew.ogg"));
        skipShootSound = Gdx.audio.newSound(Gdx.files.internal("sounds/skipshootnew.ogg"));
        spinRotationSound = Gdx.audio.newSound(Gdx.files.internal("sounds/spinrotationnew.ogg"));
        unoSound = Gdx.audio.newSound(Gdx.files.internal("sounds/uno.ogg"));
        coinChangingSound = Gdx.audio.newSound(Gdx.files.internal("sounds/coinchangingnew.ogg"));
        coinStopChangeSound = Gdx.audio.newSound(Gdx.files.internal("sounds/coinstopchangenew.ogg"));
        openRewardSound = Gdx.audio.newSound(Gdx.files.internal("sounds/openrewardnew.ogg"));
        botCompletePhaseSound = Gdx.audio.newSound(Gdx.files.internal("sounds/botcompletephasenew.ogg"));
        mainPlayerCompletePhaseSound = Gdx.audio.newSound(Gdx.files.internal("sounds/mainplayercompletephasenew.ogg"));

        // Set last, so the flag is true only when every earlier step in load completed without
        // throwing.
        loaded = true;
    }
}
