package core.sdk.luckyspinner;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;

import core.classes.GUI;
import core.classes.Util;

/**
 * The amount of wheel segment index, placed 45 * index degrees clockwise from the top and turned
 * with it. The wheel turns counter-clockwise, so segment i reaches the pointer at a rotation of
 * 45 * i, which is where calculateRotation picks index i.
 */
public class GroupMoneyTag extends Group {
    public static float radius = 210;

    public GroupMoneyTag(Integer money, int index) {
        float angle = 45 * index;
        Label lblMoney = GUI.createLabel(Assets.font, Util.convertMoneyToShortString(money), 0.5f);
        lblMoney.setAlignment(Align.center);
        lblMoney.setPosition(0, 0, Align.center);
        addActor(lblMoney);
        setPosition(radius * (float) Math.sin(Math.toRadians(angle)), radius * (float) Math.cos(Math.toRadians(angle)));
        setRotation(-angle);
    }
}
