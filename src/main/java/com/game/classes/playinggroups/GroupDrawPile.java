/*
 * Draws the draw pile's slot: a background box sized to a scaled card, a pulsing border created
 * hidden, and an optional highlight. highlight adds two pulsing images and a hand that bobs after
 * a one-second delay, but only when groupHighlight is empty, so repeated calls do not stack.
 * unhighlight removes them all. The DrawPile model is created here, and this class has no method
 * that shows the border.
 */
package com.game.classes.playinggroups;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;
import com.game.Config;
import com.game.classes.DrawPile;

import core.classes.GUI;

public class GroupDrawPile extends Group {
    // properties
    public Vector2 position;

    public Float cardScale;

    // actors
    public DrawPile drawPile;

    public Image imgBackground, imgBorder;
    public Group groupHighlight;

    public GroupDrawPile(Vector2 position, float scale) {
        this.position = position;
        this.cardScale = scale;

        // actors
        drawPile = new DrawPile();

        // Box is 7% wider and 5% taller than a scaled card.
        imgBackground = GUI.createImage(Assets.play.findRegion("cardSetBox"),
                Config.CARD_SIZE.x * scale * 1.07f, Config.CARD_SIZE.y * scale * 1.05f
        );
        addActor(imgBackground);

        // The border is sized from the unscaled card size and is hidden right after it is added.
        imgBorder = GUI.createImage(Assets.card.findRegion("border2"),
                Config.CARD_SIZE.x * 1.33f, Config.CARD_SIZE.y * 1.23f
        );
        imgBorder.addAction(Actions.forever(
                Actions.sequence(Actions.alpha(0.8f, 1f), Actions.alpha(1f, 1f))));
        addActor(imgBorder);
        imgBorder.setVisible(false);

        groupHighlight = new Group();
        addActor(groupHighlight);
    }

    public void highlight() {
        // The guard keeps a second call from adding another set of images and actions on top of
        // the first.
        if (!groupHighlight.hasChildren()) {
            Image imgHighlight1 = GUI.createImage(Assets.play.findRegion("cardHighlight1"),
                    Config.CARD_SIZE.x * cardScale * 1.25f, Config.CARD_SIZE.y * cardScale * 1.15f);
            groupHighlight.addActor(imgHighlight1);

            Image imgHighlight2 = GUI.createImage(Assets.play.findRegion("cardHighlight2"),
                    Config.CARD_SIZE.x * cardScale * 1.25f, Config.CARD_SIZE.y * cardScale * 1.15f);
            groupHighlight.addActor(imgHighlight2);

            Image imgHand = GUI.createImage(Assets.common.findRegion("handTutorial"));
            imgHand.setPosition(0, -120, Align.center);
            imgHand.setScale(0.5f);
            imgHand.setVisible(false);
            groupHighlight.addActor(imgHand);

            // The hand waits one second, becomes visible, then bobs 10 units up and back every
            // half second.
            imgHand.addAction(
                    Actions.sequence(
                            Actions.delay(1f),
                            Actions.visible(true),
                            Actions.forever(
                                Actions.sequence(Actions.moveBy(0, 10, 0.25f), Actions.moveBy(0, -10, 0.25f))
                            )
                    )

            );

            // Alpha jumps to 0.5, then fades between 0.3 and 0.8 each second while the scale
            // pulses to 1.05. The second image fades 0.2 to 0.7 and scales to 1.1 over full
            // seconds.
            imgHighlight1.addAction(Actions.alpha(0.5f));
            imgHighlight1.addAction(Actions.parallel(
                    Actions.forever(Actions.sequence(Actions.alpha(0.3f, 1f), Actions.alpha(0.8f, 1f))),
                    Actions.forever(Actions.sequence(Actions.scaleTo(1.05f, 1.05f, 0.5f), Actions.scaleTo(1, 1, 0.5f)))
            ));

            imgHighlight2.addAction(Actions.alpha(0.5f));
            imgHighlight2.addAction(Actions.parallel(
                    Actions.forever(Actions.sequence(Actions.alpha(0.2f, 1f), Actions.alpha(0.7f, 1f))),
                    Actions.forever(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 1), Actions.scaleTo(1, 1, 1)))
            ));
        }
    }

    public void unhighlight() {
        // Clearing drops the images along with their forever actions, so the next highlight
        // rebuilds them.
        groupHighlight.clear();
    }

}
