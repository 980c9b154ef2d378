/*
 * Shows a full-screen popup for a newly gained item. A dark overlay covers the screen, a
 * congratulation label appears, a rotating sunshine and a particle effect sit behind the item, and
 * the item scales and fades in. A claim button appears after 0.3 s. Touching it removes the button
 * and label, zooms the content out, and then removes the whole popup, overlay included.
 */
package com.game.classes.shopgroups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;
import com.game.Config;
import com.game.Events;

import core.classes.ActorBackgroundOpacity;
import core.classes.ActorParticleEffect;
import core.classes.GUI;
import core.classes.Util;

public class GroupClaimNewItem extends Group {

    public Image sunshine;
    public Label labelCongratulation;

    public Group container;

    public ActorParticleEffect effect;

    public Group btnClaim;

    public ActorBackgroundOpacity backgroundOpacity;

    public GroupClaimNewItem(Image newItem) {

        // An 80%-opaque black layer covers the whole screen behind the content.
        backgroundOpacity = new ActorBackgroundOpacity(Config.WIDTH, Config.HEIGHT, new Color(0, 0, 0, 0.8f));
        backgroundOpacity.setPosition(Config.CENTER.x, Config.CENTER.y, Align.center);
        addActor(backgroundOpacity);

        container = new Group();
        container.setPosition(Config.CENTER.x, Config.CENTER.y, Align.center);
        addActor(container);

        labelCongratulation = GUI.createLabel(Assets.font, Util.getTextLocale("shopCongratsClaimNewItem"), 0.6f);
        // The label sits a quarter of the screen height above centre, and the claim button sits
        // the same distance below.
        labelCongratulation.setPosition(0, Config.HEIGHT / 4f, Align.center);
        container.addActor(labelCongratulation);

        sunshine = GUI.createImage(Assets.common.findRegion("sunshine1"), 600, 600);
        sunshine.setColor(255, 255, 255, 1);
        container.addActor(sunshine);
        sunshine.setVisible(false);
        // The sunshine appears after 0.36 s and then turns 5° every 0.1 s, which is 50° per
        // second, until the popup is removed.
        sunshine.addAction(Actions.sequence(
                Actions.delay(0.36f),
                Actions.visible(true),
                Actions.forever(Actions.rotateBy(5, 0.1f))
        ));

        // The children are added in the order sunshine, effect, item, so the item draws on top of
        // both.
        effect = new ActorParticleEffect(Assets.effectClaimReward, false);
        effect.setPosition(0, 0);
        container.addActor(effect);

        newItem.setVisible(false);
        // The scale and the alpha are both set to 0 before the item is made visible, so it never
        // flashes at full size. It then grows and fades in over 0.3 s.
        newItem.addAction(
                Actions.parallel(
                        Actions.sequence(Actions.scaleTo(0, 0), Actions.scaleTo(1, 1, 0.3f)),
                        Actions.sequence(Actions.alpha(0), Actions.visible(true), Actions.alpha(1, 0.3f))));
        container.addActor(newItem);

        initButtonClaim();

        Events.playSound(Assets.openRewardSound);
    }

    public void initButtonClaim() {
        btnClaim = GUI.createButton(
                Assets.common.findRegion("btnGreenlarge"),
                Util.getTextLocale("shopClaim"),
                Config.BTN_SIZE.x,
                Config.BTN_SIZE.y,
                Assets.font,
                0.45f
        );

        btnClaim.setPosition(0, -Config.HEIGHT / 4f, Align.center);
        container.addActor(btnClaim);
        btnClaim.setVisible(false);
        // The button becomes visible 0.3 s in, as the item's entrance ends.
        btnClaim.addAction(Actions.sequence(Actions.delay(0.3f), Actions.visible(true)));
        Events.touch(btnClaim, new RunnableAction() {
            @Override
            public void run() {
                // The button leaves the stage at once, so it cannot take another touch while the
                // exit animation runs.
                btnClaim.remove();
                labelCongratulation.remove();
                // The container grows to 1.5× over 0.3 s and shrinks to nothing over 0.15 s. Only
                // then does the runnable remove this popup.
                container.addAction(Actions.sequence(Actions.scaleTo(1.5f, 1.5f, 0.3f), Actions.scaleTo(0, 0, 0.15f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        remove();
                    }
                })));
            }
        });
    }
}
