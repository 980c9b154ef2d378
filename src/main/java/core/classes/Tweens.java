package core.classes;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

/**
 * Small reusable actor animations.
 */
public class Tweens {

    /**
     * A short press pulse that ends at the scale it started from. A new action on every call.
     */
    public static Action touchEffect() {
        return Actions.sequence(
                Actions.scaleBy(-0.1f, -0.1f, 0.05f),
                Actions.scaleBy(0.1f, 0.1f, 0.05f));
    }

    /**
     * Hides the actor, waits delay seconds, then fades it in over duration seconds.
     */
    public static void fadeIn(Actor actor, float duration, float delay) {
        actor.getColor().a = 0;
        actor.addAction(Actions.sequence(Actions.delay(delay), Actions.fadeIn(duration)));
    }

    /**
     * Grows the actor from nothing to its full size over duration seconds.
     */
    public static void zoomIn(Actor actor, float duration) {
        actor.setScale(0);
        actor.addAction(Actions.scaleTo(1, 1, duration, Interpolation.swingOut));
    }

    /**
     * Rocks the actor about its centre, pausing between rounds, forever.
     */
    public static void shake(Actor actor) {
        actor.setOrigin(Align.center);
        actor.addAction(Actions.forever(Actions.sequence(shakeOnce(), Actions.delay(1f))));
    }

    /**
     * Jumps the actor up while it rocks, lands it, and pauses, forever.
     */
    public static void shakeAndJump(Actor actor) {
        actor.setOrigin(Align.center);
        actor.addAction(Actions.forever(Actions.sequence(
                Actions.parallel(
                        Actions.sequence(
                                Actions.moveBy(0, 20, 0.2f, Interpolation.sineOut),
                                Actions.moveBy(0, -20, 0.2f, Interpolation.sineIn)),
                        shakeOnce()),
                Actions.delay(1f))));
    }

    static Action shakeOnce() {
        return Actions.sequence(
                Actions.rotateBy(10, 0.1f),
                Actions.rotateBy(-20, 0.2f),
                Actions.rotateBy(10, 0.1f));
    }
}
