/*
 * Top bar of the shop holding only the user panel (GroupUser); its update methods forward to that
 * panel so GroupShop can refresh the wallet, the diamonds or the whole panel.
 */
package com.game.classes.shopgroups;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.game.Config;
import com.game.classes.commongroups.GroupUser;

public class GroupTop extends Group {
    public GroupShop shop;

    public Group container;
    public Group btnBack;
    public GroupUser groupUser;

    public GroupTop(GroupShop shop){
        this.shop  = shop;

        init();
    }

    public void init(){
        container = new Group();
        container.setPosition(0,0);
        addActor(container);

        initContent();
    }

    public void initContent(){
        groupUser = new GroupUser();
        // Centre at x = SIZE.x + 10 and y = HEIGHT - SIZE.y/2, so the panel's top edge meets the
        // screen top.
        groupUser.setPosition(GroupUser.SIZE.x + 10,Config.HEIGHT - GroupUser.SIZE.y/2,Align.center);
        container.addActor(groupUser);
    }

    public void updateGroupUser(){
        groupUser.updateInfo();
    }

    public void updateUserWallet(){
        groupUser.updateUserWallet();
    }

    public void updateUserDiamond(){
        groupUser.updateUserDiamond();
    }
}
