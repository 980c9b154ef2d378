/*
 * A button group built from a blue background, a caller-supplied icon and a text label, all
 * centred on the group's origin. The background is scaled to 1.25 box widths. The icon sits 35
 * units in from the left edge, and the text is right-aligned 35 units in from the right edge.
 */
package com.game.classes.commongroups;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;
import com.game.Config;

import core.classes.GUI;
import core.classes.Util;

public class GroupButtonImageText extends Group {

    public Image imgBackground;
    public Image imgIcon;
    public Label lblText;

    public float sizeX = Config.BOX_SIZE.x * 1.25f;
    public float sizeY = Config.BOX_SIZE.y;

    public String text;
    public GroupButtonImageText (Image _imgIcon, String _text) {
        imgIcon = _imgIcon;
        text = _text;
        initElements();
    }

    public void initElements() {

        imgBackground = GUI.createImage(Assets.common.findRegion("btnBlue"));
        Util.setActualSizeByWidth(imgBackground, sizeX);
        imgBackground.setPosition(0, 0, Align.center);
        addActor(imgBackground);

        // This scales the icon to 45 units tall; setImgIcon lets the caller choose the height
        // instead.
        Util.setActualSizeByHeight(imgIcon, 45);
        imgIcon.setOrigin(Align.center);
        imgIcon.setPosition(-sizeX / 2 + 35 , 0, Align.left);
        addActor(imgIcon);

        lblText = GUI.createLabel(Assets.font, text, 0.45f);
        lblText.setSize(sizeX, sizeY);
        lblText.setAlignment(Align.right);
        lblText.setPosition(sizeX / 2 - 35, 0, Align.right);

        addActor(lblText);
        setOrigin(Align.center);
    }

    public void setImgIcon(Image _imgIcon, float height) {
        // The old icon is detached first, and the new one is then sized, placed at the same left
        // offset and added.
        imgIcon.remove();
        imgIcon = _imgIcon;
        Util.setActualSizeByHeight(imgIcon, height);
        imgIcon.setPosition(-sizeX / 2 + 35 , 0, Align.left);
        addActor(imgIcon);

    }

    public void setText(String _text) {
        text = _text;
        lblText.setText(_text);
    }
}
