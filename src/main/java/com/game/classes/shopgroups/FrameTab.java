/*
 * Builds the shop's frame tab: a vertical scroll grid with one cell per entry in
 * Config.LIST_FRAME, and a rewarded-ad button below the shop dialog. Each cell shows its frame
 * image over a box and carries one action button chosen from the player's item data: an in-use
 * tag, a use button or a priced buy tag. A purchase passes through choosingItemToBuy, which checks
 * the balance and opens a confirm dialog, then through buyItemSuccess, which charges the player,
 * grants the frame, shows GroupClaimNewItem and rebuilds the buttons with refreshBtnEquip.
 * itemBuyingIndex carries the chosen cell from the check to the purchase.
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

public class FrameTab extends Group {

    public Group groupPreview;
    public Group groupScrollPane;
    public Group groupButtons;

    public Table tableScroll;
    public Table tableContainer;
    public ScrollPane scrollPane;

    public Group container;

    public GroupButtonViewAds groupButtonViewAds;

    public GroupShop shop;
    public Vector2 TAB_CONTENT_SIZE;

    /**
     * Cell size. The frame box is centred at y = 300 - 95 = 205 and the action button at y = 300 -
     * 230 = 70, both at x = 110.
     */
    public Vector2 ITEM_SIZE = new Vector2(220, 300);
    public List<Group> groupItems;

    /**
     * 660 = 3 cells of 220, matching the three-per-row grid built in initGroupScrollPane.
     */
    public Vector2 SCROLL_PANE_SIZE = new Vector2(660, 600);

    // child indexes inside each item group and its display group
    Integer GROUP_ITEM_BTN_INDEX = 1;
    /**
     * Child 0 of a cell is its display group and child 1 is its single action button. Inside the
     * display group, child 0 is the box, child 1 the in-use box and child 2 the frame.
     * refreshBtnEquip removes the old button before adding the new one, so the replacement lands
     * at index 1 again.
     */
    Integer GROUP_ITEM_GROUPDISPLAY_INDEX = 0;
    Integer GROUP_ITEM_GROUPDISPLAY_BOX_BACKGROUND_INUSE_INDEX = 1;
    Integer GROUP_ITEM_GROUPDISPLAY_BOX_FRAME_INDEX = 0;

    public List<String> LIST_FRAME = Config.LIST_FRAME;
    public String COIN = "COIN";
    public String DIAMOND = "DIAMOND";

    /**
     * Set only when a purchase passes the balance check, and null until then. buyItemSuccess and
     * showGroupClaimNewItem read whatever index was stored last.
     */
    public Integer itemBuyingIndex;

    /**
     * Read by the same index as LIST_FRAME, as is the currency list, so both must line up with it
     * entry for entry.
     */
    public List<Double> LIST_FRAME_PRICE = new ArrayList<Double>(Arrays.asList(-1D, 2000D, 5000D, 19000D, 49000D, 99000D, 499000D, 49D, 9000000D, 499D));
    /**
     * Holds the COIN and DIAMOND field references themselves, so the == checks in the buy methods
     * match them.
     */
    public List<String> LIST_FRAME_PRICE_CURRENCY = new ArrayList<String>(Arrays.asList(COIN, COIN, COIN, COIN, COIN, COIN, COIN, DIAMOND, COIN, DIAMOND));

    /**
     * shop and the size must be set before init, because initGroupButtons reads shop.DIALOG_HEIGHT
     * and TAB_CONTENT_SIZE.
     */
    public FrameTab(GroupShop shop, Vector2 tabContentSize) {
        this.TAB_CONTENT_SIZE = tabContentSize;
        this.shop = shop;
        init();
    }

    public void init() {
        initGroupPreview();
        initGroupScrollPane();
        initGroupButtons();
    }

    /**
     * updateButtonViewAds delegates here, so both refresh the ad button through the shared GUI
     * helper.
     */
    public void updateWhenCheckAds() {
        GUI.updateGroupAdsRewardStatus(groupButtonViewAds);
    }

    public void initGroupPreview() {

    }

    public void initGroupButtons() {

        groupButtons = new Group();
        // Centred horizontally in the tab, 30 units below the bottom edge of the shop dialog
        // measured from screen centre.
        groupButtons.setPosition(TAB_CONTENT_SIZE.x / 2, Config.CENTER.y - shop.DIALOG_HEIGHT / 2f - 30, Align.center);
        addActor(groupButtons);

        GUI.updateGroupAdsRewardStatus(groupButtons);

        groupButtonViewAds = new GroupButtonViewAds(DIAMOND, GameData.getInstance().remoteConfigData.FREE_DIAMOND_PER_DAY);
        groupButtons.addActor(groupButtonViewAds);
        updateWhenCheckAds();
        Events.touch(groupButtonViewAds, new RunnableAction() {
            @Override
            public void run() {

                try {
                    // On success it tracks the view, credits the remote-config diamonds (the cast
                    // truncates them to int), records the free claim in shopData, refreshes the ad
                    // button through the shop event, and then shows the claim popup. A failed ad
                    // alerts adFailMessage, while an exception thrown when starting the ad alerts
                    // adCanNotLoadMessage instead.
                    PlatformProxy.getInstance().adsController.showRewardedAds(new Runnable() {
                        @Override
                        public void run() {
                            PlatformProxy.getInstance().analyticsController.trackCustomEvent("viewed_shop_diamond");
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
        groupScrollPane.setPosition(TAB_CONTENT_SIZE.x / 2, TAB_CONTENT_SIZE.y / 2 + 120, Align.center);
        addActor(groupScrollPane);

        tableScroll = new Table();

        groupItems = new ArrayList<Group>();

        // A row break follows every third cell. For example, after i = 2 and i = 5 a new row
        // starts, so items 0–2 fill row one and 3–5 fill row two.
        for (int i = 0; i < LIST_FRAME.size(); i++) {
            Group group = createGroupItem(i);
            tableScroll.add(group);
            if ((i + 1) % 3 == 0 && i != 0) {
                tableScroll.row();
            }
        }

        scrollPane = new ScrollPane(tableScroll);
        // Scrolling is vertical only. It is forced even when the content fits, and overscroll
        // bounces on the y axis alone.
        scrollPane.setForceScroll(false, true);
        scrollPane.setFlickScroll(true);
        scrollPane.setOverscroll(false, true);
        scrollPane.setFillParent(true);

        tableContainer = new Table();
        tableContainer.add(scrollPane);

        // The visible window is 660×600, centred on groupScrollPane's origin.
        tableContainer.setSize(SCROLL_PANE_SIZE.x, SCROLL_PANE_SIZE.y);

        tableContainer.setPosition(0, 0, Align.center);
        groupScrollPane.addActor(tableContainer);
    }

    /**
     * index must equal groupItems.size() at call time, because the equip buttons fetch their cell
     * with groupItems.get(index). The ascending loop from an empty list keeps this true.
     */
    public Group createGroupItem(final Integer index) {

        Group group = new Group();
        // Registered before any button is built, so initBtnEquip and initBtnEquipped can find this
        // cell.
        groupItems.add(group);

        Group groupImage = new Group();
        groupImage.setPosition(ITEM_SIZE.x / 2, ITEM_SIZE.y - 95, Align.center);
        group.addActor(groupImage);

        // The order box, then in-use box, then frame fixes the child indexes that
        // setInUseBackGroundItem relies on.
        Image imgBox = GUI.createImage(Assets.shop.findRegion("boxactive"), 190, 190);
        groupImage.addActor(imgBox);

        Image imgBoxInUse = GUI.createImage(Assets.shop.findRegion("boxinuse"), 190, 190);
        groupImage.addActor(imgBoxInUse);
        imgBoxInUse.setVisible(false);

        Image imgFrame = GUI.createImage(Assets.frame.findRegion(LIST_FRAME.get(index)), 150, 150);
        imgFrame.setPosition(0, 5, Align.center);
        groupImage.addActor(imgFrame);

        // The equipped check comes first, so an equipped frame that is also owned gets the in-use
        // tag rather than a use button.
        if (GameData.getInstance().userItemsData.frameEquipped.equals(LIST_FRAME.get(index))) {
            initBtnEquipped(index);
            imgBoxInUse.setVisible(true);
        } else if (GameData.getInstance().userItemsData.frames.contains(LIST_FRAME.get(index))) {
            initBtnEquip(index);
        } else {
            // An unowned frame gets a price tag whose touch handler captures this cell's index.
            final GroupButtonBuyItem btnBuy = new GroupButtonBuyItem(LIST_FRAME_PRICE_CURRENCY.get(index), LIST_FRAME_PRICE.get(index));
            btnBuy.setPosition(ITEM_SIZE.x / 2, ITEM_SIZE.y - 230, Align.center);
            group.addActor(btnBuy);

            Events.touch(btnBuy, new RunnableAction() {
                @Override
                public void run() {
                    choosingItemToBuy(index);
                }
            });
        }

        // The size lets the Table lay out each cell as 220×300. The children's positions are local
        // to this group.
        group.setSize(ITEM_SIZE.x, ITEM_SIZE.y);

        return group;
    }

    /**
     * Nothing is charged here. For example, if index 1 costs 2000 COIN, a wallet of 1500 alerts
     * shopNotEnoughCoin, while a wallet of 2500 stores the index and opens the confirm dialog,
     * whose runnable calls buyItemSuccess. A currency matching neither constant does nothing.
     */
    public void choosingItemToBuy(Integer itemBuyingIndex) {

        if (LIST_FRAME_PRICE_CURRENCY.get(itemBuyingIndex) == COIN) {
            if (GameData.getInstance().userData.wallet >= LIST_FRAME_PRICE.get(itemBuyingIndex)) {
                this.itemBuyingIndex = itemBuyingIndex;

                GroupConfirmBuyItem groupConfirmBuyItem = new GroupConfirmBuyItem(new Runnable() {
                    @Override
                    public void run() {
                        buyItemSuccess();
                    }
                });

                shop.frontLayer.addActor(groupConfirmBuyItem);
            } else {
                shop.alert(Util.getTextLocale("shopNotEnoughCoin"));
            }
        } else if (LIST_FRAME_PRICE_CURRENCY.get(itemBuyingIndex) == DIAMOND) {
            if (GameData.getInstance().userData.diamonds >= LIST_FRAME_PRICE.get(itemBuyingIndex)) {
                this.itemBuyingIndex = itemBuyingIndex;

                GroupConfirmBuyItem groupConfirmBuyItem = new GroupConfirmBuyItem(new Runnable() {
                    @Override
                    public void run() {
                        buyItemSuccess();
                    }
                });

                shop.frontLayer.addActor(groupConfirmBuyItem);
            } else {
                shop.alert(Util.getTextLocale("shopNotEnoughDiamond"));
            }
        }
    }

    /**
     * The order is: charge the matching balance and refresh its display, add the frame, track it,
     * show the claim popup, then fire the equip change and rebuild the buttons from userItemsData.
     */
    public void buyItemSuccess() {
        if (LIST_FRAME_PRICE_CURRENCY.get(itemBuyingIndex) == COIN) {
            GameData.getInstance().userData.changeWallet(-LIST_FRAME_PRICE.get(itemBuyingIndex));
            shop.fireUpdateUserWalletEvent();
        } else if (LIST_FRAME_PRICE_CURRENCY.get(itemBuyingIndex) == DIAMOND) {
            // The Double is unboxed and truncated, so a price of 499.0 becomes a change of -499
            // diamonds.
            GameData.getInstance().userData.changeDiamonds(-(int)(double)LIST_FRAME_PRICE.get(itemBuyingIndex));
            shop.fireUpdateUserDiamondEvent();
        }

        GameData.getInstance().userItemsData.addNewFrame(LIST_FRAME.get(itemBuyingIndex));
        PlatformProxy.getInstance().analyticsController.trackCustomEvent("bought_frame_" + LIST_FRAME.get(itemBuyingIndex));

        showGroupClaimNewItem();
        shop.fireChangeFrameEquipped();
        refreshBtnEquip();
    }

    /**
     * Builds the "use" button. Child 1 of the created button is tinted dark blue. Touching it
     * equips this frame, notifies the shop and rebuilds every cell's button, so the previously
     * equipped frame drops back to a use button.
     */
    public void initBtnEquip(final Integer index) {
        Group group = GUI.createButton(Assets.shop.findRegion("taguse"), Util.getTextLocale("shopUse"), GroupButtonBuyItem.BTN_SIZE.x, GroupButtonBuyItem.BTN_SIZE.y, Assets.font, 0.35f);
        group.setPosition(ITEM_SIZE.x / 2, ITEM_SIZE.y - 230, Align.center);
        group.getChild(1).setColor(Config.COLOR_BLUE_DARK);
        groupItems.get(index).addActor(group);
        Events.touch(group, new RunnableAction() {
            @Override
            public void run() {
                GameData.getInstance().userItemsData.equipFrame(LIST_FRAME.get(index));
                shop.fireChangeFrameEquipped();
                refreshBtnEquip();
            }
        });
    }

    /**
     * The in-use tag has the same look and position as the use button but no touch handler.
     */
    public void initBtnEquipped(Integer index) {
        Group group = GUI.createButton(Assets.shop.findRegion("taginuse"), Util.getTextLocale("shopInUse"), GroupButtonBuyItem.BTN_SIZE.x, GroupButtonBuyItem.BTN_SIZE.y, Assets.font, 0.35f);
        group.setPosition(ITEM_SIZE.x / 2, ITEM_SIZE.y - 230, Align.center);
        group.getChild(1).setColor(Config.COLOR_BLUE_DARK);
        groupItems.get(index).addActor(group);
    }

    /**
     * Every cell first hides its in-use box. The equipped cell shows the box again and swaps in an
     * in-use tag. Other owned cells get a fresh use button. Unowned cells keep their price tag.
     */
    public void refreshBtnEquip() {
        for (int i = 0; i < groupItems.size(); i++) {
            setInUseBackGroundItem(false, i);
            if (GameData.getInstance().userItemsData.frameEquipped.equals(LIST_FRAME.get(i))) {
                Actor oldBtn = groupItems.get(i).getChild(GROUP_ITEM_BTN_INDEX);
                setInUseBackGroundItem(true, i);
                oldBtn.remove();
                initBtnEquipped(i);
            } else if (GameData.getInstance().userItemsData.frames.contains(LIST_FRAME.get(i))) {
                Actor oldBtn = groupItems.get(i).getChild(GROUP_ITEM_BTN_INDEX);
                oldBtn.remove();
                initBtnEquip(i);
            }
        }
    }

    void setInUseBackGroundItem(Boolean visible, Integer index) {
        Group groupBadge = (Group) groupItems.get(index).getChild(GROUP_ITEM_GROUPDISPLAY_INDEX);
        groupBadge.getChild(GROUP_ITEM_GROUPDISPLAY_BOX_BACKGROUND_INUSE_INDEX).setVisible(visible);
    }

    /**
     * Shows the frame at itemBuyingIndex, so it must run after choosingItemToBuy has stored that
     * index.
     */
    public void showGroupClaimNewItem() {
        Image img = GUI.createImage(Assets.frame.findRegion(LIST_FRAME.get(itemBuyingIndex)), 150, 150);
        GroupClaimNewItem groupClaimNewItem = new GroupClaimNewItem(img);
        shop.frontLayer.addActor(groupClaimNewItem);
    }

    public void updateButtonViewAds() {
        updateWhenCheckAds();
    }
}
