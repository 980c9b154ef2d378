/*
 * Builds the shop tab for backgrounds: a scrolling grid of eleven items, three per row, that
 * unlock by watching rewarded ads, plus an ad button and a progress button. Each completed ad
 * calls shopData.viewVideoUnlockBackground and userItemsData.updateProgress, then plays a ticket
 * reward animation that starts at the progress button. When that animation finishes,
 * checkBackgroundUnlocked adds every locked background whose target the progress has reached, and
 * refreshBtnEquip rebuilds each item's child 2. Every item group therefore keeps its frame at
 * child 0, its picture at child 1 and one button or progress label at child 2.
 */
package com.game.classes.shopgroups;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;
import com.game.Config;
import com.game.Events;
import com.game.classes.commongroups.GroupClaimReward;
import com.game.data.BackgroundData;
import com.game.data.GameData;

import core.classes.GUI;
import core.classes.Util;
import core.sdk.platform.PlatformProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BackgroundTab extends Group {

    public GroupShop shop;
    public GroupButtonViewAds groupButtonViewAds;
    public Group container, groupButtons, groupScrollPane;
    public Table tableScroll, tableContainer;
    /**
     * Set by checkBackgroundUnlocked just before showGroupClaimNewItem reads it.
     */
    public Integer itemClaimedIndex;
    public ScrollPane scrollPane;
    /**
     * Cells 220 wide, three across, fill the 660 width. The eleven items make four rows of 370,
     * 1480 in all, which is taller than the 600 pane, so the grid scrolls.
     */
    public Vector2 ITEM_SIZE = new Vector2(220, 370);
    public Vector2 SCROLL_PANE_SIZE = new Vector2(660, 600);
    public Vector2 TAB_CONTENT_SIZE;
    public List<String> LIST_BACKGROUND = new ArrayList<>(Arrays.asList("bg1", "bg2", "bg3", "bg4", "bg5", "bg6", "bg7", "bg8", "bg9", "bg10", "bg11"));
    /**
     * Parallel to LIST_BACKGROUND: entry i is the progress at which background i unlocks in
     * checkBackgroundUnlocked.
     */
    public List<Integer> LIST_BACKGROUND_TARGET = new ArrayList<>(Arrays.asList(-1, -1, -1, 1, 3, 7, 11, 15, 23, 31, 43));
    public List<Group> groupItems;
    public GroupButtonAdsProgress groupButtonAdsProgress;
    /**
     * Passed to the progress button as its maximum.
     */
    public Integer maximumAds = 15;


    public BackgroundTab(GroupShop shop, Vector2 tabContentSize) {
        this.TAB_CONTENT_SIZE = tabContentSize;
        this.shop = shop;
        init();
    }

    public void init() {
        initGroupScrollPane();
        initGroupButtons();
    }

    public void updateWhenCheckAds() {
        GUI.updateGroupAdsRewardStatus(groupButtonViewAds);
    }

    public void initGroupButtons() {
        // btnContainer
        groupButtons = new Group();
        groupButtons.setPosition(TAB_CONTENT_SIZE.x / 2f, Config.CENTER.y - shop.DIALOG_HEIGHT / 2f - 30, Align.center);
        GUI.updateGroupAdsRewardStatus(groupButtons);
        addActor(groupButtons);

        // button view ads
        groupButtonViewAds = new GroupButtonViewAds("TICKET", 1.0);
        // The ad button sits 120 left of the container centre and the progress button 120 right.
        groupButtonViewAds.setPosition(-120, 0, Align.center);
        groupButtons.addActor(groupButtonViewAds);

        // button ads progress
        groupButtonAdsProgress = new GroupButtonAdsProgress(maximumAds);
        groupButtonAdsProgress.setPosition(120, 0, Align.center);
        groupButtons.addActor(groupButtonAdsProgress);

        updateWhenCheckAds();
        Events.touch(groupButtonViewAds, new RunnableAction() {
            @Override
            public void run() {
                try {
                    PlatformProxy.getInstance().adsController.showRewardedAds(new Runnable() {
                        @Override
                        public void run() {
                            // Order matters: the ad view is recorded and the ad button refreshed,
                            // then updateProgress starts the reward animation that leads to the
                            // unlock check.
                            GameData.getInstance().shopData.viewVideoUnlockBackground();
                            updateButtonViewAds();
                            updateProgress();
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            shop.alert(Util.locale.get("adFailMessage"));
                        }
                    });
                } catch (Exception e) {
                    shop.alert(Util.locale.get("adCanNotLoadMessage"));
                }
            }
        });
        updateButtonViewAds();

    }

    public void initGroupScrollPane() {
        groupScrollPane = new Group();
        groupScrollPane.setPosition(TAB_CONTENT_SIZE.x / 2f, TAB_CONTENT_SIZE.y / 2f + 120f, Align.center);
        addActor(groupScrollPane);

        // table scroll
        tableScroll = new Table();
        groupItems = new ArrayList<>();
        for (int i = 0; i < LIST_BACKGROUND.size(); i++) {
            Group group = createGroupItem(i);
            tableScroll.add(group);
            if ((i + 1) % 3 == 0) {
                tableScroll.row();
            }
        }

        // create scroll pane
        scrollPane = new ScrollPane(tableScroll);
        scrollPane.setForceScroll(false, true);
        scrollPane.setFlickScroll(true);
        scrollPane.setOverscroll(false, true);
        scrollPane.setFillParent(true);

        // create table scroll pane
        tableContainer = new Table();
        tableContainer.add(scrollPane);
        tableContainer.setSize(SCROLL_PANE_SIZE.x, SCROLL_PANE_SIZE.y);
        tableContainer.setPosition(0, 0, Align.center);
        groupScrollPane.addActor(tableContainer);
    }

    public Group createGroupItem(Integer index) {
        Group group = new Group();
        groupItems.add(group);

        // item
        Image box = GUI.createImage(Assets.shop.findRegion("boxbackground"), 155, 255);
        // Frame and picture share the centre x 110, y 240 within the 220 by 370 cell; the bottom
        // control sits at y 70.
        box.setPosition(ITEM_SIZE.x / 2f, ITEM_SIZE.y - 130, Align.center);
        group.addActor(box);
        // background
        Image item = GUI.createImage(BackgroundData.backgrounds.get(LIST_BACKGROUND.get(index)), 150, 260);
        item.setPosition(ITEM_SIZE.x / 2f, ITEM_SIZE.y - 130, Align.center);
        item.setOrigin(Align.center);
        // The 0.9 scale is applied about the picture's centre because the origin is set first.
        item.setScale(0.9f);
        group.addActor(item);

        // Exactly one control is added at child 2: an in-use button, a use button, or a progress
        // label for locked items.
        if (GameData.getInstance().userItemsData.backgroundEquipped.equals(LIST_BACKGROUND.get(index))) {
            // item in use, init button in use
            initBtnEquipped(index);
        } else if (GameData.getInstance().userItemsData.backgrounds.contains(LIST_BACKGROUND.get(index))) {
            // user unlocked, init button equip
            initBtnEquip(index);
        } else {
            // ads progress
            GroupAdsProgress groupAdsProgress = new GroupAdsProgress(String.format("%s/%s", GameData.getInstance().userItemsData.backgroundProgress, LIST_BACKGROUND_TARGET.get(index)));
            groupAdsProgress.setPosition(ITEM_SIZE.x / 2f, ITEM_SIZE.y - 300, Align.center);
            group.addActor(groupAdsProgress);
        }

        group.setSize(ITEM_SIZE.x, ITEM_SIZE.y);
        return group;
    }

    public void initBtnEquip(Integer index) {
        Group btnUse = GUI.createButton(Assets.shop.findRegion("taguse"),
                Util.getTextLocale("shopUse"), GroupButtonBuyItem.BTN_SIZE.x, GroupButtonBuyItem.BTN_SIZE.y, Assets.font, .3f);
        btnUse.setPosition(ITEM_SIZE.x / 2f, ITEM_SIZE.y - 300, Align.center);
        btnUse.getChild(1).setColor(Config.COLOR_BLUE_DARK);
        groupItems.get(index).addActor(btnUse);

        // event on equip
        Events.touch(btnUse, new RunnableAction() {
            @Override
            public void run() {
                // After equipping, refreshBtnEquip moves the in-use button, and
                // fireChangeBackgroundEvent tells the shop about the new background.
                GameData.getInstance().userItemsData.equipBackground(LIST_BACKGROUND.get(index));
                refreshBtnEquip();
                shop.fireChangeBackgroundEvent();
            }
        });
    }

    public void initBtnEquipped(Integer index) {
        Group btnInUse = GUI.createButton(Assets.shop.findRegion("taginuse"),
                Util.getTextLocale("shopInUse"), GroupButtonBuyItem.BTN_SIZE.x, GroupButtonBuyItem.BTN_SIZE.y, Assets.font, .3f);
        btnInUse.setPosition(ITEM_SIZE.x / 2f, ITEM_SIZE.y - 300, Align.center);
        btnInUse.getChild(1).setColor(Config.COLOR_BLUE_DARK);
        groupItems.get(index).addActor(btnInUse);
    }

    public void refreshBtnEquip() {
        for (int i = 0; i < groupItems.size(); i++) {
            // Owned items swap the control at child 2 for a new button, which lands at child 2
            // again because the group holds only frame, picture and that control. Locked items
            // must have a GroupAdsProgress there, and it is updated in place.
            if (GameData.getInstance().userItemsData.backgroundEquipped.equals(LIST_BACKGROUND.get(i))) {
                Actor button = groupItems.get(i).getChild(2);
                button.remove();
                // init button in use
                initBtnEquipped(i);
            } else if (GameData.getInstance().userItemsData.backgrounds.contains(LIST_BACKGROUND.get(i))) {
                groupItems.get(i).getChild(2).remove();
                initBtnEquip(i);
            } else {
                GroupAdsProgress ads = (GroupAdsProgress) groupItems.get(i).getChild(2);
                ads.updateProgress(String.format("%s/%s", GameData.getInstance().userItemsData.backgroundProgress, LIST_BACKGROUND_TARGET.get(i)));
            }
        }
    }

    public void updateProgress() {
        // Progress is updated before the analytics event, so the event name carries the new value.
        GameData.getInstance().userItemsData.updateProgress();
        PlatformProxy.getInstance().analyticsController.trackCustomEvent("viewed_background_" + GameData.getInstance().userItemsData.backgroundProgress);
        fireShowGroupClaimRewardEvent();
    }

    public void showGroupClaimNewItem() {
        Image item = GUI.createImage(BackgroundData.backgrounds.get(LIST_BACKGROUND.get(itemClaimedIndex)), 150, 260);
        GroupClaimNewItem groupPopUp = new GroupClaimNewItem(item);
        shop.frontLayer.addActor(groupPopUp);
    }

    public void fireShowGroupClaimRewardEvent() {
        // The ticket reward flies from the progress button's background image. Its callback runs
        // after the animation, so the progress button and unlocks change only then.
        Vector2 startingPos = Util.getActorPositionOnStage(groupButtonAdsProgress.imgBg);
        GroupClaimReward groupClaimReward = new GroupClaimReward(GameData.getInstance().remoteConfigData.TICKET_PER_ADS, startingPos, new RunnableAction() {
            @Override
            public void run() {
                groupButtonAdsProgress.updateProgress();
                checkBackgroundUnlocked();
            }
        });
        shop.frontLayer.addActor(groupClaimReward);
    }

    public void checkBackgroundUnlocked() {
        // add new unlocked background
        for (int i = 0; i < LIST_BACKGROUND.size(); i++) {
            // Every locked item whose target is at most the progress unlocks in one pass. For
            // example, progress 7 with only bg1-bg3 owned unlocks bg4, bg5 and bg6 and opens three
            // popups, while bg7 still needs 11.
            if (!GameData.getInstance().userItemsData.backgrounds.contains(LIST_BACKGROUND.get(i)) &&
                    GameData.getInstance().userItemsData.backgroundProgress >= LIST_BACKGROUND_TARGET.get(i)) {
                itemClaimedIndex = i;
                GameData.getInstance().userItemsData.addNewBackground(LIST_BACKGROUND.get(i));
                shop.fireChangeBackgroundEvent();

                showGroupClaimNewItem();
            }
        }
        // init button equip
        refreshBtnEquip();
    }

    public void updateButtonViewAds() {
        updateWhenCheckAds();
    }
}
