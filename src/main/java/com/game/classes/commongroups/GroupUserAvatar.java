/*
 * Stacks an avatar image under a frame image 1.32 times its size, each looked up by name in its
 * atlas, with setters to swap either one. The no-argument form uses the items equipped in
 * GameData.
 */
package com.game.classes.commongroups;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;
import com.game.data.GameData;

import core.classes.GUI;

public class GroupUserAvatar extends Group {
    /**
     * The current nominal size; GroupUser reads it to place the name label below the avatar.
     */
    public Float SIZE = 80f;
    public Image imgAvatar;
    public Image imgFrame;

    public GroupUserAvatar(String avatarName, String frameName) {
        imgAvatar = GUI.createImage(Assets.avatar.findRegion(avatarName), SIZE, SIZE);
        addActor(imgAvatar);

        imgFrame = GUI.createImage(Assets.frame.findRegion(frameName), SIZE * 1.32f, SIZE * 1.32f);
        imgFrame.setPosition(0, -3, Align.center);
        addActor(imgFrame);
    }
    public GroupUserAvatar() {
        this(String.valueOf(GameData.getInstance().userItemsData.avatarEquipped), GameData.getInstance().userItemsData.frameEquipped);
    }

    /**
     * Sets the scale to the ratio of the new size to the stored one, then stores the new size; for
     * example, 40 with SIZE 80 gives a scale of 0.5.
     */
    public void scaleBySize(Float size) {
        setScale(size / SIZE);
        SIZE = size;
    }

    public void changeFrame(String frameName) {
        imgFrame.setDrawable(new TextureRegionDrawable(Assets.frame.findRegion(frameName)));
    }

    public void changeAvatar(String avatarName) {
        imgAvatar.setDrawable(new TextureRegionDrawable(Assets.avatar.findRegion(avatarName)));
    }
}
