/*
 * Builds the shop tab for card backs: a scrolling grid of six items, three per row, and a
 * rewarded-ad button that grants diamonds. Each item shows a buy, use or in-use button chosen from
 * the player's saved items. A buy tap checks the balance, stores the index in itemBuyingIndex and
 * opens a confirm popup. Confirming runs buyItemSuccess, which charges the currency, records the
 * card, shows a claim popup and calls refreshBtnEquip. refreshBtnEquip swaps the button at child 1
 * of each owned item's group, so every item group must keep its display group at child 0 and one
 * button at child 1.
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
import com.game.data.GameData;

import core.classes.GUI;
import core.classes.Util;
import core.sdk.platform.PlatformProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BackCardTab extends Group {

    public GroupShop shop;
    public GroupButtonViewAds groupButtonViewAds;
    public Group container, groupButtons, groupScrollPane;
    public Table tableScroll, tableContainer;
    public ScrollPane scrollPane;
    /**
     * Each grid cell is 220 by 300. Three cells across give 660, the scroll pane width, and the
     * six cards' two rows give 600, its height.
     */
    public Vector2 ITEM_SIZE = new Vector2(220, 300);
    public Vector2 SCROLL_PANE_SIZE = new Vector2(660, 600);
    public Vector2 TAB_CONTENT_SIZE;
    /**
     * The currency list holds these exact String objects, and choosingItemToBuy and buyItemSuccess
     * compare them with ==. A currency must therefore be one of these two fields rather than an
     * equal string from elsewhere; any other value matches neither branch and nothing happens.
     */
    public String COIN = "COIN", DIAMOND = "DIAMOND";
    /**
     * The three lists are parallel by index: card region name, price and currency.
     */
    public List<String> LIST_BACK_CARD;
    public List<Double> LIST_BACK_CARD_PRICE;
    public List<String> LIST_BACK_CARD_PRICE_CURRENCY;
    /**
     * Set when a purchase is offered, and read later by buyItemSuccess and showGroupClaimNewItem
     * once the confirm popup calls back.
     */
    public Integer itemBuyingIndex;
    /**
     * One group per card in list order, so index i here matches index i in the card lists.
     */
    public List<Group> groupItems;
    /**
     * Child positions inside each item group and its display group, fixed by the order in which
     * createGroupItem adds actors; refreshBtnEquip and setInUseBackGroundItem depend on them.
     */
    Integer GROUP_ITEM_BTN_INDEX = 1,
            GROUP_ITEM_GROUPDISPLAY_INDEX = 0,
            GROUP_ITEM_GROUPDISPLAY_BOX_BACKGROUND_INUSE_INDEX = 1,
            GROUP_ITEM_GROUPDISPLAY_BOX_FRAME_INDEX = 0;


    public BackCardTab(GroupShop shop, Vector2 tabContentSize) {
        this.LIST_BACK_CARD = new ArrayList<>(Arrays.asList("1", "2", "3", "4", "5", "6"));
        this.LIST_BACK_CARD_PRICE = new ArrayList<>(Arrays.asList(-1d, 2000d, 49d, 3000000d, 149d, 9000000d));
        this.LIST_BACK_CARD_PRICE_CURRENCY = new ArrayList<>(Arrays.asList(COIN, COIN, DIAMOND, COIN, DIAMOND, COIN));
        this.TAB_CONTENT_SIZE = tabContentSize;
        this.shop = shop;
        // init must run after the lists and shop are set, since building the grid and the buttons
        // reads them.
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
        // Centred horizontally in the tab and placed 30 units below the point half a dialog height
        // under Config.CENTER.
        groupButtons.setPosition(TAB_CONTENT_SIZE.x / 2f, Config.CENTER.y - shop.DIALOG_HEIGHT / 2f - 30, Align.center);
        addActor(groupButtons);

        // button view ads
        groupButtonViewAds = new GroupButtonViewAds(DIAMOND, GameData.getInstance().remoteConfigData.FREE_DIAMOND_PER_DAY);
        GUI.updateGroupAdsRewardStatus(groupButtonViewAds);
        groupButtons.addActor(groupButtonViewAds);
        updateWhenCheckAds();
        Events.touch(groupButtonViewAds, new RunnableAction() {
            @Override
            public void run() {
                try {
                    // showRewardedAds takes a success callback and a failure callback; a thrown
                    // exception means the ad could not be shown at all and gets its own message.
                    PlatformProxy.getInstance().adsController.showRewardedAds(new Runnable() {
                        @Override
                        public void run() {
                            PlatformProxy.getInstance().analyticsController.trackCustomEvent("viewed_shop_diamond");
                            // Grants the configured amount truncated to int and records the
                            // free-diamond claim with shopData. It then asks the shop to refresh
                            // the ads button and animate the reward.
                            GameData.getInstance().userData.changeDiamonds((int) GameData.getInstance().remoteConfigData.FREE_DIAMOND_PER_DAY);
                            GameData.getInstance().shopData.getFreeDiamond();
                            shop.fireUpdateButtonViewAdsEvent();
                            shop.fireShowGroupClaimRewardEvent(GameData.getInstance().remoteConfigData.FREE_DIAMOND_PER_DAY);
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
        for (int i = 0; i < LIST_BACK_CARD.size(); i++) {
            Group group = createGroupItem(i);
            tableScroll.add(group);
            // (i + 1) % 3 == 0 ends a row after every third item, giving rows of indices 0-2 and
            // 3-5.
            if ((i + 1) % 3 == 0) {
                tableScroll.row();
            }
        }

        // create scroll pane
        scrollPane = new ScrollPane(tableScroll);
        // Only the vertical scroll bar is forced and only vertical overscroll is allowed, so the
        // grid moves up and down.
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
        Group groupDisplay = new Group();
        // The display group is centred at x 110, y 205 within the 220 by 300 cell; the button sits
        // lower at y 70.
        groupDisplay.setPosition(ITEM_SIZE.x / 2f, ITEM_SIZE.y - 95, Align.center);
        group.addActor(groupDisplay);

        // group box
        Image boxFrame = GUI.createImage(Assets.shop.findRegion("boxactive"), 200, 190);
        // Frame is child 0 and the hidden in-use background is child 1 of the display group. The
        // card image is added after them, so it draws on top.
        groupDisplay.addActor(boxFrame);
        Image boxActive = GUI.createImage(Assets.shop.findRegion("boxinuse"), 190, 190);
        groupDisplay.addActor(boxActive);
        boxActive.setVisible(false);

        // back card
        Image item = GUI.createImage(Assets.backCard.findRegion(LIST_BACK_CARD.get(index)), 100, 140);
        item.setRotation(-15);
        item.setPosition(0, 5, Align.center);
        groupDisplay.addActor(item);

        // Exactly one button is added per item, whether in use, owned or for sale, each at the
        // same spot, which keeps the button at child 1.
        if (GameData.getInstance().userItemsData.backCardEquipped.equals(LIST_BACK_CARD.get(index))) {
            // item in use, init button in use
            initBtnEquipped(index);
            boxActive.setVisible(true);
        } else if (GameData.getInstance().userItemsData.backCards.contains(LIST_BACK_CARD.get(index))) {
            // user unlocked, init button equip
            initBtnEquip(index);
        } else {
            // buy button
            String type = LIST_BACK_CARD_PRICE_CURRENCY.get(index);
            GroupButtonBuyItem buyItem = new GroupButtonBuyItem(type, LIST_BACK_CARD_PRICE.get(index));
            buyItem.setPosition(ITEM_SIZE.x / 2f, ITEM_SIZE.y - 230, Align.center);
            group.addActor(buyItem);
            Events.touch(buyItem, new RunnableAction() {
                @Override
                public void run() {
                    // index is captured per item, so each buy button offers its own card.
                    choosingItemToBuy(index);
                }
            });
        }

        group.setSize(ITEM_SIZE.x, ITEM_SIZE.y);
        return group;
    }


    public void choosingItemToBuy(Integer index) {
        // Affordability is checked only here; the balance is not checked again when the popup
        // confirms.
        if (LIST_BACK_CARD_PRICE_CURRENCY.get(index) == COIN) {
            if (GameData.getInstance().userData.wallet >= (LIST_BACK_CARD_PRICE.get(index))) {
                itemBuyingIndex = index;

                // show confirm buy dialog
                GroupConfirmBuyItem popup = new GroupConfirmBuyItem(new Runnable() {
                    @Override
                    public void run() {
                        buyItemSuccess();
                    }
                });
                shop.frontLayer.addActor(popup);
            } else {
                shop.alert(Util.getTextLocale("shopNotEnoughCoin"));
            }
        } else if (LIST_BACK_CARD_PRICE_CURRENCY.get(index) == DIAMOND) {
            if (GameData.getInstance().userData.diamonds >= (LIST_BACK_CARD_PRICE.get(index))) {
                itemBuyingIndex = index;

                // show confirm buy dialog
                GroupConfirmBuyItem popup = new GroupConfirmBuyItem(new Runnable() {
                    @Override
                    public void run() {
                        buyItemSuccess();
                    }
                });
                shop.frontLayer.addActor(popup);
            } else {
                shop.alert(Util.getTextLocale("shopNotEnoughDiamond"));
            }
        }
    }

    public void buyItemSuccess() {
        if (LIST_BACK_CARD_PRICE_CURRENCY.get(itemBuyingIndex) == COIN) {
            // Charges the stored price, for example 2000 coins for index 1, then tells the shop to
            // update its balance display.
            GameData.getInstance().userData.changeWallet(-LIST_BACK_CARD_PRICE.get(itemBuyingIndex));
            shop.fireUpdateUserWalletEvent();
        } else if (LIST_BACK_CARD_PRICE_CURRENCY.get(itemBuyingIndex) == DIAMOND) {
            // Diamond prices are whole numbers held as doubles, so 49d becomes -49 here.
            GameData.getInstance().userData.changeDiamonds(-(int) LIST_BACK_CARD_PRICE.get(itemBuyingIndex).doubleValue());
            shop.fireUpdateUserDiamondEvent();
        }
        // The card is recorded as owned before refreshBtnEquip, so the refresh replaces its buy
        // button with a use button.
        GameData.getInstance().userItemsData.addNewBackCard(LIST_BACK_CARD.get(itemBuyingIndex));
        PlatformProxy.getInstance().analyticsController.trackCustomEvent("bought_back_card_" + LIST_BACK_CARD.get(itemBuyingIndex));

        // show new item
        showGroupClaimNewItem();

        // init button equip
        refreshBtnEquip();
    }

    public void initBtnEquip(Integer index) {
        Group btnUse = GUI.createButton(Assets.shop.findRegion("taguse"),
                Util.getTextLocale("shopUse"), GroupButtonBuyItem.BTN_SIZE.x, GroupButtonBuyItem.BTN_SIZE.y, Assets.font, 0.35f);
        btnUse.setPosition(ITEM_SIZE.x / 2f, ITEM_SIZE.y - 230, Align.center);
        groupItems.get(index).addActor(btnUse);
        btnUse.getChild(1).setColor(Config.COLOR_BLUE_DARK);

        // event on equip
        Events.touch(btnUse, new RunnableAction() {
            @Override
            public void run() {
                // Equipping changes backCardEquipped. refreshBtnEquip then moves the in-use button
                // and highlight to this card and gives the previously equipped card a use button
                // again.
                GameData.getInstance().userItemsData.equipBackCard(LIST_BACK_CARD.get(index));
                refreshBtnEquip();
            }
        });
    }

    public void initBtnEquipped(Integer index) {
        Group btnInUse = GUI.createButton(Assets.shop.findRegion("taginuse"),
                Util.getTextLocale("shopInUse"), GroupButtonBuyItem.BTN_SIZE.x, GroupButtonBuyItem.BTN_SIZE.y, Assets.font, 0.35f);
        btnInUse.setPosition(ITEM_SIZE.x / 2f, ITEM_SIZE.y - 230, Align.center);
        btnInUse.getChild(1).setColor(Config.COLOR_BLUE_DARK);
        groupItems.get(index).addActor(btnInUse);
    }

    public void refreshBtnEquip() {
        // Every item first loses its in-use background, and only the equipped card gets it back.
        // Owned items have child 1 removed and a fresh button appended, which lands at child 1
        // again because the group holds only its display group and one button. Unowned items keep
        // their buy button.
        for (int i = 0; i < groupItems.size(); i++) {
            setInUseBackGroundItem(false, i);
            if (GameData.getInstance().userItemsData.backCardEquipped.equals(LIST_BACK_CARD.get(i))) {
                Actor button = groupItems.get(i).getChild(GROUP_ITEM_BTN_INDEX);
                setInUseBackGroundItem(true, i);
                button.remove();
                // init button in use
                initBtnEquipped(i);
            } else if (GameData.getInstance().userItemsData.backCards.contains(LIST_BACK_CARD.get(i))) {
                groupItems.get(i).getChild(GROUP_ITEM_BTN_INDEX).remove();
                initBtnEquip(i);
            }

        }
    }

    /**
     * Toggles child 1 of the display group, the boxinuse image that createGroupItem creates
     * hidden.
     */
    void setInUseBackGroundItem(Boolean value, Integer index) {
        ((Group) (groupItems.get(index).getChild(GROUP_ITEM_GROUPDISPLAY_INDEX))).getChild(GROUP_ITEM_GROUPDISPLAY_BOX_BACKGROUND_INUSE_INDEX).setVisible(value);
    }

    public void showGroupClaimNewItem() {
        // Reads itemBuyingIndex, so this must run after a purchase has set it. The popup shows a
        // larger 150 by 210 copy of the card, tilted like the grid image.
        Image item = GUI.createImage(Assets.backCard.findRegion(LIST_BACK_CARD.get(itemBuyingIndex)), 150, 210);
        item.setRotation(-15);
        GroupClaimNewItem groupPopUp = new GroupClaimNewItem(item);
        shop.frontLayer.addActor(groupPopUp);
    }


    public void updateButtonViewAds() {
        updateWhenCheckAds();
    }
}
