/*
 * Spawns short-lived particle effects at a point inside a scene2d group. Each method takes an
 * emitter from a pool in Assets and wraps it in an ActorParticleEffect. It then positions the
 * effect, schedules its own removal after a fixed delay, and adds it to the group. The removal
 * runs from the effect's own action, so callers keep no reference to it.
 */
package com.game.classes;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.game.Assets;

import core.classes.ActorParticleEffect;

public class Effects {

	public static void showBoom1Effect(Group group,final float x, final float y) {
		final ActorParticleEffect effect = new ActorParticleEffect(Assets.poolBoom1Effect.obtain(),false);
		effect.setScale(1.5f);
		effect.setPosition(x, y);
		// This effect sets no stop delay and is removed after a flat 3 seconds, drawn at 1.5 times
		// scale.
		effect.addAction(Actions.sequence(Actions.delay(3f), Actions.run(new Runnable() {
			@Override
			public void run() {
				effect.remove();
			}
		})));
		group.addActor(effect);
	}

	public static void showFlickerBoomEffect(Group group, final float x, final float y) {
		final ActorParticleEffect effect = new ActorParticleEffect(Assets.poolFlickerBoomEffect.obtain(),false);
		effect.setPosition(x, y);
		// In this method and the two below, the removal delay is set just above the stop delay:
		// 0.3 against 0.4, 1 against 1.1, and 0.9 against 1.
		effect.setDelayStop(0.3f);
		effect.addAction(Actions.sequence(Actions.delay(0.4f), Actions.run(new Runnable() {
			@Override
			public void run() {
				effect.remove();
			}
		})));
		group.addActor(effect);
	}
	
	public static void showBoomCircleEffect(Group group, final float x, final float y) {
		final ActorParticleEffect effect = new ActorParticleEffect(Assets.poolBoomCircleEffect.obtain(),false);
		effect.setPosition(x, y);
		effect.setDelayStop(1f);
		effect.addAction(Actions.sequence(Actions.delay(1.1f), Actions.run(new Runnable() {
			@Override
			public void run() {
				effect.remove();
			}
		})));
		group.addActor(effect);	
	}
	
	public static void showFireworkCircleEffect(Group group, final float x, final float y) {
		final ActorParticleEffect effect = new ActorParticleEffect(Assets.poolFireworkCircleEffect.obtain(),false);
		effect.setPosition(x, y);
		effect.setDelayStop(0.9f);
		effect.addAction(Actions.sequence(Actions.delay(1f), Actions.run(new Runnable() {
			@Override
			public void run() {
				effect.remove();
			}
		})));
		group.addActor(effect);	
	}
	
}
