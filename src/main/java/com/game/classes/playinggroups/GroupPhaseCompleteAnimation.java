/*
 * Plays the phase-complete badge animation. Bots get a short form, and the main player gets a
 * longer one with sound, fireworks and an afterglow badge. All three badges are built hidden and
 * centred on the group's origin, and play picks which sequence runs. Each sequence calls the
 * onComplete callback once its badge has faded, then keeps the group on stage for 10 more seconds
 * before removing it.
 */
package com.game.classes.playinggroups;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;
import com.game.Events;

import core.classes.ActorParticleEffect;
import core.classes.GUI;

public class GroupPhaseCompleteAnimation extends Group {

    Image imgPhaseComplete2;
    Image imgPhaseComplete;
    Image imgPhaseCompleteForBot;

    Runnable onComplete;

    /**
     * onComplete may be null, because onComplete() checks for that before running it.
     */
    public GroupPhaseCompleteAnimation(Runnable onComplete) {
        this.onComplete = onComplete;
        this.init();
    }

    public void init() {
        this.initElements();
    }

    public void initElements() {
        // Touches pass through, so the overlay does not block the actors beneath it.
        this.setTouchable(Touchable.disabled);
        // The afterglow badge is added first so that it draws behind the main badge.
        this.imgPhaseComplete2 = GUI.createImage(Assets.completePhase.findRegion("completeBadge2"));
        imgPhaseComplete2.setPosition(0, 0, Align.center);
        imgPhaseComplete2.setVisible(false);
        this.addActor(imgPhaseComplete2);

        this.imgPhaseComplete = GUI.createImage(Assets.completePhase.findRegion("completeBadge"));
        imgPhaseComplete.setPosition(0, 0, Align.center);
        imgPhaseComplete.setVisible(false);
        this.addActor(imgPhaseComplete);

        this.imgPhaseCompleteForBot = GUI.createImage(Assets.completePhase.findRegion("completeBadgeBot"));
        imgPhaseCompleteForBot.setPosition(0, 0, Align.center);
        imgPhaseCompleteForBot.setVisible(false);
        this.addActor(imgPhaseCompleteForBot);
    }

    public void onComplete() {
        if (onComplete != null)
            onComplete.run();
    }

    /**
     * Timeline: the sound starts, and the badge is set to alpha 0 with its height at 0.7 scale. It
     * then grows to full size and fades in over 0.3 s, holds for 1 s, and shrinks and fades out
     * over 0.3 s. onComplete therefore fires about 1.6 s after the call.
     */
    public void playForBot() {
        Events.playSound(Assets.botCompletePhaseSound, 0, .4f);
        imgPhaseCompleteForBot.setVisible(true);
        imgPhaseCompleteForBot.addAction(
                Actions.sequence(
                        Actions.alpha(0),
                        Actions.scaleTo(1, .7f),
                        Actions.parallel(
                                Actions.scaleTo(1, 1, .3f, Interpolation.swingOut),
                                Actions.alpha(1, .3f, Interpolation.swingOut)
                        ),
                        Actions.delay(1),
                        Actions.parallel(
                                Actions.scaleTo(1, .7f, .3f, Interpolation.swingIn),
                                Actions.alpha(0, .3f, Interpolation.swingIn)
                        ),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                onComplete();
                            }
                        }),
                        Actions.delay(10),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                remove();
                            }
                        })
                )
        );
    }

    /**
     * Timeline: the badge starts at double size and half opacity and waits 0.1 s. It then shrinks
     * to normal and fades in over 0.15 s, while a run in the same parallel fires at once to play
     * the sound and start the fireworks. After another 0.2 s the afterglow starts, and the 1.5 s
     * delay beside it holds the main badge. The badge then zooms out and fades over 0.2 s, so
     * onComplete fires about 2.15 s in.
     */
    public void playForMainPlayer() {

        imgPhaseComplete.setVisible(true);
        imgPhaseComplete.addAction(
                Actions.sequence(
                        Actions.scaleTo(2, 2),
                        Actions.alpha(.5f),
                        Actions.delay(.1f),
                        Actions.parallel(
                                Actions.scaleTo(1, 1, .15f, Interpolation.slowFast),
                                Actions.alpha(1, .15f, Interpolation.slowFast),
                                Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        Events.playSound(Assets.mainPlayerCompletePhaseSound, 0, .7f);
                                        ActorParticleEffect effect = new ActorParticleEffect(Assets.victoryFireworkEffect, false);
                                        effect.setPosition(0, 0);
                                        addActor(effect);

                                        // The effect is a child of this group at its origin and
                                        // stops 6.9 s after it starts. The group's removal comes
                                        // about 12.15 s after play, which is later than that stop.
                                        effect.setDelayStop(6.9f);
                                    }
                                })
                        ),
                        Actions.delay(.2f),
                        Actions.parallel(
                                Actions.delay(1.5f),
                                Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The afterglow grows to 1.3 scale and fades out over 1 s,
                                        // running on its own alongside the main badge's sequence.
                                        imgPhaseComplete2.setVisible(true);
                                        imgPhaseComplete2.addAction(
                                                Actions.parallel(
                                                        Actions.scaleTo(1.3f, 1.3f, 1, Interpolation.smooth),
                                                        Actions.alpha(0, 1, Interpolation.smooth)
                                                )
                                        );
                                    }
                                })
                        ),
                        Actions.parallel(
                                Actions.scaleTo(2, 2, .2f, Interpolation.fastSlow),
                                Actions.alpha(0, .2f, Interpolation.fastSlow)
                        ),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                onComplete();
                            }
                        }),
                        Actions.delay(10),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                remove();
                            }
                        })
                )
        );
    }

    /**
     * true selects the main player's sequence and false selects the bot's.
     */
    public void play(boolean forMainPlayer) {
        if (forMainPlayer) {
            playForMainPlayer();
        } else {
            playForBot();
        }
    }
}
