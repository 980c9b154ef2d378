/*
 * Builds a horizontally scrolling row of avatar tiles, one for each name in Config.LIST_AVATAR,
 * inside a 550x130 wrapper. A single check-mark image marks the equipped avatar and moves between
 * tiles. Tapping a tile equips that avatar in the user items data, tells the screen to fire its
 * avatar-update event and moves the check to that tile.
 */
package com.game.classes.userinfogroups;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;
import com.game.Config;
import com.game.Events;
import com.game.data.GameData;
import com.game.screens.UserInfoScreen;

import core.classes.GUI;

import java.util.ArrayList;

public class GroupScrollEditUserAvatarSelect extends Group {
    public ScrollPane scrollPaneBoard;
    public Table tableBoards;
    /**
     * Tiles are kept in the same order as Config.LIST_AVATAR, so chooseAvatar can use a list index
     * as a tile index.
     */
    public ArrayList<Group> arrBoardItems;
    public Image checkAvatarSelected;
    int selectedAvatarID = 1;

    UserInfoScreen screen;


    public GroupScrollEditUserAvatarSelect(final UserInfoScreen screen) {
        this.screen = screen;
        init();
    }

    public void init() {
        initScrollPanelBoard();
    }

    public void initScrollPanelBoard() {
        tableBoards = new Table();
        checkAvatarSelected = GUI.createImage(Assets.common.findRegion("check"), 45, 55);
        checkAvatarSelected.setPosition(110, 30, Align.center);
        arrBoardItems = new ArrayList<>();
        //add items to scroll pane
        for (int i = 0; i < Config.LIST_AVATAR.size(); i++) {
            Group tmpItem = createBoardItem(i);
            arrBoardItems.add(tmpItem);
            // Cells are added without row(), so every tile lands in one row.
            tableBoards.add(tmpItem);
        }
        scrollPaneBoard = new ScrollPane(tableBoards);
        // Horizontal scrolling stays enabled even when all the tiles fit the width.
        scrollPaneBoard.setForceScroll(true, false);
        scrollPaneBoard.setFlickScroll(true);
        scrollPaneBoard.setOverscroll(true, false);
        //add scroll pane to group
        Table tableWrapScrollPane = new Table();
        tableWrapScrollPane.add(scrollPaneBoard);
        tableWrapScrollPane.setSize(550f, 130f);
        // The wrapper's centre sits at this group's origin.
        tableWrapScrollPane.setPosition(0, 0, Align.center);
        addActor(tableWrapScrollPane);
    }

    public Group createBoardItem(final int index) {
        float w = 110f;
        float h = 110f;
        Group group = new Group();
        Image bg = GUI.createImage(Assets.avatar.findRegion(Config.LIST_AVATAR.get(index)), w, h);
        // Each tile is 130x130, and the 110x110 image is centred at (65, 65), which leaves a
        // 10-pixel margin on every side.
        bg.setPosition((w + 20) / 2, (h + 20) / 2, Align.center);
        bg.setOrigin(Align.center);
        group.addActor(bg);
        Events.touch(bg, new RunnableAction() {
            @Override
            public void run() {
                chooseAvatar(index);
            }
        });
        group.setSize(w + 20, h + 20);
        // An actor has only one parent, so if several tiles match, the check ends up on the last
        // one. If none matches, no tile shows the check until one is tapped.
        if (Config.LIST_AVATAR.get(index).equals(GameData.getInstance().userItemsData.avatarEquipped))
            group.addActor(checkAvatarSelected);
        return group;
    }

    public void chooseAvatar(int index) {
        GameData.getInstance().userItemsData.equipAvatar(Config.LIST_AVATAR.get(index));
        screen.fireUpdateUserAvatarEvent();
        checkAvatarSelected.remove();
        arrBoardItems.get(index).addActor(checkAvatarSelected);

    }
}
