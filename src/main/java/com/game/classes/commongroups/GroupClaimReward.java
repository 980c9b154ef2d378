/*
 * A reward pop-up: a transparent full-screen layer plus a centred container holding a rotating
 * sunshine, a particle effect and the money amount. The constructor starts every animation and
 * plays the reward sound. The container waits 1.5 s, flies to the given position in 0.5 s, shrinks
 * to nothing in 0.1 s, runs onDone and then removes this whole group, about 2.1 s in all.
 * initListener is called separately; it adds a claim button that removes the group early when
 * touched.
 */
package com.game.classes.commongroups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;
import com.game.Config;
import com.game.Events;

import core.classes.ActorBackgroundOpacity;
import core.classes.ActorParticleEffect;
import core.classes.GUI;
import core.classes.Util;

public class GroupClaimReward extends Group{
    public Group container;
    public ActorParticleEffect effect;
    public Image sunshine;
    public ActorBackgroundOpacity backgroundOpacity;
    public Group labelMoney, btnClaim;

    public GroupClaimReward(double money, Vector2 position, RunnableAction onDone) {
        backgroundOpacity = new ActorBackgroundOpacity(Config.WIDTH, Config.HEIGHT, new Color(0, 0, 0, 0));
        backgroundOpacity.setPosition(Config.CENTER.x, Config.CENTER.y, Align.center);
        addActor(backgroundOpacity);

        container = new Group();
        container.setPosition(Config.CENTER.x, Config.CENTER.y, Align.center);
        addActor(container);

        sunshine = GUI.createImage(Assets.common.findRegion("sunshine"), 300, 300);
        sunshine.setColor(255, 255, 255, 1);
        container.addActor(sunshine);
        sunshine.setVisible(false);
        // The sunshine is hidden for 0.36 s, then spins 5 degrees every 0.1 s (50 degrees per
        // second) until the group is removed.
        sunshine.addAction(Actions.sequence(Actions.delay(0.36f), Actions.visible(true), Actions.forever(Actions.rotateBy(5, 0.1f))));

        effect = new ActorParticleEffect(Assets.effectClaimReward, false);
        effect.setPosition(0, 0);

        container.addActor(effect);

        labelMoney = GUI.createGroupLabel(Assets.font, String.format("%s", Util.convertMoneyToString(money)), Config.COLOR_YELLOW, 1f);
        labelMoney.setVisible(false);
        // Scale and fade run in parallel, so the amount grows from zero size and fades in over the
        // same 0.3 s.
        labelMoney.addAction(Actions.parallel(
                Actions.sequence(Actions.scaleTo(0, 0), Actions.scaleTo(1, 1, 0.3f)),
                Actions.sequence(Actions.alpha(0), Actions.visible(true), Actions.alpha(1, 0.3f))
        ));
        container.addActor(labelMoney);

        // onDone runs before remove, so the caller's action still runs while this group is
        // attached.
        container.addAction(Actions.sequence(Actions.delay(1.5f), Actions.moveToAligned(position.x, position.y, Align.center, 0.5f), Actions.scaleTo(0, 0, 0.1f), onDone, Actions.run(new Runnable() {
            @Override
            public void run() {
                remove();
            }
        })));
        //Play Sound
        Events.playSound(Assets.openRewardSound);
    }

    /**
     * Creates a claim button that removes this group when touched
     */
    public void initListener() {
        final Group claimButton = GUI.createButton(Assets.common.findRegion("btnGreenlarge"), "Nh\u1eadn", Config.BTN_SIZE.x, Config.BTN_SIZE.y, Assets.font, 0.6f);
        claimButton.setPosition(0, -Config.HEIGHT / 3f, Align.center);
        claimButton.setVisible(false);
        // The button shows only after 0.3 s; a touch then removes the group, which cuts the
        // container's animation and onDone short.
        claimButton.addAction(Actions.sequence(Actions.delay(0.3f), Actions.visible(true)));
        container.addActor(claimButton);

        Events.touch(claimButton, new RunnableAction() {
            @Override
            public void run() {
                remove();
            }
        });
    }
}
