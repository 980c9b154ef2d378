/*
 * Static helpers for scene2d click handling, sound playback and on-screen messages. The touch
 * variants attach a ClickListener that reacts only to pointer 0 and differ in whether they play
 * the click sound and whether the callback waits behind the Tweens.touchEffect animation. The
 * playSound overloads funnel into two methods that check the effect-sound setting in GameData and
 * defer playback through a one-off Timer. alert builds a temporary label on the given stage that
 * animates and then removes itself.
 */
package com.game;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.game.data.GameData;

import core.classes.GUI;
import core.classes.Tweens;

public class Events {

    /**
     * Plays the click sound, then runs the touch tween followed by callback as one action
     * sequence, so the callback fires only after the effect finishes. Only pointer 0, the first
     * touch, reacts; extra fingers are ignored.
     */
    public static void touch(final Actor act, final RunnableAction callback){

        act.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                if (event.getPointer() == 0){
                    playSound(Assets.clickSound);
                    act.addAction( Actions.sequence(Tweens.touchEffect(), callback ) );
                }
            }
        });
    }

    /**
     * Same as touch but without the click sound.
     */
    public static void touchWithoutSound(final Actor act, final RunnableAction callback){
        act.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                if (event.getPointer() == 0){
                    act.addAction( Actions.sequence(Tweens.touchEffect(), callback ) );
                }
            }
        });
    }

    /**
     * Plays the click sound and runs callback at once, outside any action sequence, so there is no
     * press effect or delay.
     */
    public static void touchWithoutAnimation(final Actor actor, final RunnableAction callback){
        actor.addListener(new ClickListener(){
            public void clicked(InputEvent event, float x, float y){
                if(event.getPointer()==0){
                    playSound(Assets.clickSound);
                    callback.run();
                }

            }
        });
    }

    /**
     * Runs callback directly with neither sound nor effect, still only for pointer 0.
     */
    public static void touchOnly(final Actor actor, final RunnableAction callback){
        actor.addListener(new ClickListener(){
            public void clicked(InputEvent event, float x, float y){
                if(event.getPointer()==0){
                    callback.run();
                }

            }
        });
    }

    /**
     * Background music calls do not check isEffectSoundOn, unlike playSound.
     */
    public static void stopBackgroundSound(){
        Assets.backgroundSound.stop();
    }

    public static void playBackgroundSound(){
        Assets.backgroundSound.play();
    }

    /**
     * Plays only when effect sounds are on, and the check happens at call time, not when the delay
     * expires. Each call makes its own Timer, and the task stops and clears that timer after
     * playing so it does not linger. The delay is in seconds.
     */
    public static void playSound(final Music music, final float _delay){
        if(GameData.getInstance().settingsData.isEffectSoundOn){
            final Timer timer = new Timer();
            Timer.Task task = new Timer.Task() {
                @Override
                public void run() {
                    music.play();
                    timer.stop();
                    timer.clear();
                }


            };
            timer.scheduleTask(task, _delay);

        }
    }

    public static void playSound(final Music music){
        // Zero delay still goes through the timer, so the sound starts later rather than inside
        // this call.
        playSound(music, 0);
    }


    public static void playSound(final Sound sound, final float _delay, final float volume){
        if(GameData.getInstance().settingsData.isEffectSoundOn){
            final Timer timer = new Timer();
            Timer.Task task = new Timer.Task() {
                @Override
                public void run() {
                    if(sound == Assets.cardsChangeSound){
                        sound.play(volume);
                    }else{
                        sound.play(volume);
                    }
                    timer.stop();
                    timer.clear();
                }


            };
            timer.scheduleTask(task, _delay);

        }
    }

    public static void playSound(final Sound sound, final float _delay){
        // Default volume is 0.4 on libGDX's 0 to 1 scale.
        playSound(sound, _delay, 0.4f);
    }

    public static void playSound(final Sound sound){
        playSound(sound,0);
    }

    /**
     * Shows a centered white message that fades in over 0.2 s while rising 20 units over 0.5 s,
     * waits 1.5 s, fades out over 0.2 s and then removes itself, about 2.2 s in total.
     */
    public static void alert(final Stage stage, String str){
        final Label text = GUI.createLabel(Assets.font, str , Color.WHITE, 0.5f);
        text.setPosition(Config.CENTER.x, Config.CENTER.y, Align.center);
        // Hidden until the sequence sets alpha to 0 and makes it visible, so it never shows at
        // full opacity for a frame before fading in.
        text.setVisible(false);
        stage.addActor( text );
        text.addAction( Actions.parallel(
                Actions.sequence( Actions.alpha(0), Actions.visible(true) , Actions.alpha(1, 0.2f) ),
                Actions.sequence( Actions.moveToAligned(Config.CENTER.x, Config.CENTER.y+ 20, Align.center, 0.5f, Interpolation.sine ),
                        Actions.delay(1.5f), Actions.alpha(0, 0.2f ), new RunnableAction(){ public void run(){ text.remove(); }})
        ) );
    }
}
