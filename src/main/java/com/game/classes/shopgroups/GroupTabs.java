/*
 * Shop tab bar with three titles and a content area that holds one of three item panels at a time.
 * All three panels are built up front and kept in fields; changeTab only swaps which one is a
 * child of groupTabContent, so each panel keeps its state across switches. Each title group holds
 * its active image as child 0 and its inactive image as child 1, an order changeTabTitleActive
 * depends on. Construction ends by selecting tab 0, and title placement reads shop.imgTitle, so
 * the shop dialog must already exist.
 */
package com.game.classes.shopgroups;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;
import com.game.Config;
import com.game.Events;

import core.classes.GUI;
import core.classes.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GroupTabs extends Group{
    public Group container;
    public GroupShop shop;

    public Group groupTabsTitle;
    public List<Group> tabsTitle = new ArrayList<>();
    /**
     * The title width plus 5 units sets the spacing between tab titles.
     */
    public Vector2 TAB_TITLE_SIZE = new Vector2(210,70);

    public Group groupTabContent;
    /**
     * Tabs span the full width and 80% of the height; content takes 90% of that, leaving 5%
     * margins on each side.
     */
    public Vector2 TAB_SIZE = new Vector2(Config.WIDTH,Config.HEIGHT * 0.8f);
    public Vector2 TAB_CONTENT_SIZE = new Vector2(TAB_SIZE.x * 0.9f,TAB_SIZE.y * 0.9f);

    /**
     * The order of these names fixes the indices 0, 1, 2 that changeTab maps to the frame, card
     * and background panels.
     */
    public List<String> tabsString = new ArrayList<>(Arrays.asList("Frame","Card","Background"));
    public FrameTab frameTab;
    public BackCardTab backCardTab;
    public BackgroundTab backgroundTab;

    /**
     * -1 means no tab is selected, so the first changeTab(0) is not skipped by the equality check.
     */
    public Integer currentTab = -1;

    public GroupTabs(GroupShop shop){
        this.shop = shop;

        init();
    }

    public void init(){
        container = new Group();
        container.setPosition(0,0);
        addActor(container);

        initTabs();
    }

    public void initTabs(){
        groupTabContent = new Group();
        // The x offset is 5% of TAB_SIZE.x, and the y offset is 5% of TAB_SIZE.y minus 90.
        groupTabContent.setPosition((TAB_SIZE.x - TAB_CONTENT_SIZE.x)/2, (TAB_SIZE.y - TAB_CONTENT_SIZE.y)/2 - 90,Align.center);
        container.addActor(groupTabContent);

        initTabsTitle();
        initFrameTab();//0
        initBackCardTab();//1
        initBackgroundTab();//2

        // Must follow the three panel inits, because it adds frameTab to the content area.
        changeTab(0);
    }

    public void initTabsTitle(){
        groupTabsTitle = new Group();
        groupTabsTitle.setPosition(Config.CENTER.x,0,Align.center);
        container.addActor(groupTabsTitle);

        for(int i = 0; i < tabsString.size(); i++){
            Group tabTitle = new Group();
            // (i - 1) centres the row on the middle title: with width 210 the x values are -215, 0
            // and 215. y is imgTitle's stage y less its height.
            tabTitle.setPosition((i - 1) * (TAB_TITLE_SIZE.x + 5),Util.getActorPositionOnStage(shop.imgTitle).y - shop.imgTitle.getHeight(),Align.center);
            groupTabsTitle.addActor(tabTitle);

            Image imgTabActive = GUI.createImage(Assets.shop.findRegion("tagactive"));
            // Added first, so the active image is child 0.
            tagSetting(imgTabActive,tabTitle);

            Image imgTabInactive = GUI.createImage(Assets.shop.findRegion("taginactive"));
            // Added second, so the inactive image is child 1.
            tagSetting(imgTabInactive,tabTitle);

            // During construction currentTab is still -1, so every inactive image starts visible;
            // changeTab(0) sets the final state.
            if(i == currentTab){
                imgTabInactive.setVisible(false);
            } else {
                imgTabInactive.setVisible(true);
            }

            Group lblTabTitle = GUI.createGroupLabel(Assets.font,tabsString.get(i), Config.COLOR_BLUE_DARK,0.4f);
            lblTabTitle.setPosition(0,0,Align.center);
            tabTitle.addActor(lblTabTitle);
            tabsTitle.add(tabTitle);

            // A final copy of the loop index is what each listener captures.
            final Integer index = i;
            Events.touchWithoutAnimation(tabTitle, new RunnableAction() {
                @Override
                public void run() {
                    changeTab(index);
                }
            });
        }
    }

    void tagSetting(Image imgTab, Group tab){
        imgTab.setOrigin(Align.center);
        imgTab.setScale(1.3f);
        imgTab.setPosition(0,0,Align.center);
        tab.addActor(imgTab);
    }

    public void changeTab(Integer tabIndex){
        // Compares Integer objects by reference; equal indices match here because autoboxed values
        // from -128 to 127 share cached instances.
        if(currentTab == tabIndex){
            return;
        } else {
            currentTab = tabIndex;
        }

        changeTabTitleActive(tabIndex);

        // clearChildren only detaches the current panel; it stays in its field and is re-added on
        // a later switch.
        groupTabContent.clearChildren();

        if(tabIndex == 0){
            groupTabContent.addActor(frameTab);
        } else if(tabIndex == 1) {
            groupTabContent.addActor(backCardTab);
        } else {
            groupTabContent.addActor(backgroundTab);
        }
    }

    public void changeTabTitleActive(Integer currentTab){
        for(int i = 0; i < tabsTitle.size(); i++){
            if(i == currentTab){
                tabsTitle.get(i).getChild(0).setVisible(true);
                tabsTitle.get(i).getChild(1).setVisible(false);
            } else {
                tabsTitle.get(i).getChild(1).setVisible(true);
                tabsTitle.get(i).getChild(0).setVisible(false);
            }
        }
    }

    public void initFrameTab(){
        frameTab = new FrameTab(shop,TAB_CONTENT_SIZE);
    }

    public void initBackCardTab(){
        backCardTab = new BackCardTab(shop,TAB_CONTENT_SIZE);
    }

    public void initBackgroundTab(){
        backgroundTab = new BackgroundTab(shop, TAB_CONTENT_SIZE);
    }

    /**
     * Every panel is updated, including the detached ones, so each is current when it is shown
     * again.
     */
    public void updateButtonViewAds(){
        frameTab.updateButtonViewAds();
        backCardTab.updateButtonViewAds();
        backgroundTab.updateButtonViewAds();
    }
}
