package core.classes;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Plays its own copy of a particle effect at the actor's position, scaled by the actor's scale.
 * The effect starts when the actor is made.
 */
public class ActorParticleEffect extends Actor {
    final ParticleEffect effect;
    float appliedScale = 1;
    float delayStop = -1;
    float time;

    /**
     * continuous: emit until stopped; otherwise emit for the effect's own duration once.
     */
    public ActorParticleEffect(ParticleEffect effect, boolean continuous) {
        this.effect = new ParticleEffect(effect);
        for (ParticleEmitter emitter : this.effect.getEmitters()) {
            emitter.setContinuous(continuous);
        }
        this.effect.start();
    }

    /**
     * Emission stops after this many seconds; live particles then die out.
     */
    public void setDelayStop(float seconds) {
        delayStop = seconds;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (getScaleX() != appliedScale) {
            effect.scaleEffect(getScaleX() / appliedScale);
            appliedScale = getScaleX();
        }
        if (delayStop >= 0 && time < delayStop && time + delta >= delayStop) {
            effect.allowCompletion();
        }
        time += delta;
        effect.setPosition(getX(), getY());
        effect.update(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        effect.draw(batch);
    }
}
