/*
 * Lets the player choose among three bet amounts taken from the configured bet list, based on what
 * the wallet can cover. initData picks the three amounts and the starting selection, and init
 * builds one touchable coin group per amount. toggleSelectCoin then swaps the background of the
 * chosen coin. A touch re-checks the live wallet against the bet times the remote start
 * multiplier. If the wallet is short, the screen alerts with the minimum; otherwise the bet is
 * stored through PlayingData.
 */
package com.game.classes.playingselectmodegroups;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;
import com.game.Config;
import com.game.Events;
import com.game.classes.PlayingData;
import com.game.data.GameData;
import com.game.screens.SelectNumOfPlayerScreen;

import core.classes.GUI;
import core.classes.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class GroupSelectBetMoney extends Group {
    /**
     * Coin images are matched to amounts by position, so at most three amounts can be displayed.
     */
    public List<String> listCoinRegion;
    public List<Double> listBetMoney;
    public List<Double> currentListBetMoney;
    public Double userWallet;

    public List<Group> listGroupSelectCoin;
    public Integer selectedIndex;

    public SelectNumOfPlayerScreen screen;

    public GroupSelectBetMoney(SelectNumOfPlayerScreen screen){
        this.listCoinRegion = new ArrayList<>(Arrays.asList("coin1","coin2", "coin3"));
        this.listBetMoney = Config.ARR_BET_MONEY;
        this.screen = screen;
        initData();
        init();
    }

    public void initData(){
        // The wallet is read here only to choose the offered amounts; touch handlers read it
        // again.
        this.userWallet = GameData.getInstance().userData.wallet;
        this.currentListBetMoney = new ArrayList<>();
        // pick the highest affordable bet together with the two below it
        for(int i = this.listBetMoney.size() - 1; i >= 2; i--){
            // Worked example: with bets [100, 500, 1000, 5000], start multiplier 10 and wallet
            // 20000, 5000 needs 50000 and fails. 1000 needs 10000 and passes, so 1000, 500 and 100
            // are collected. The loop stops at index 2 so that i - 2 stays in range.
            if(this.userWallet >= (this.listBetMoney.get(i) * GameData.getInstance().remoteConfigData.MULTIPLIER_BET_MONEY_TO_START)){
                this.currentListBetMoney.add(listBetMoney.get(i));
                this.currentListBetMoney.add(listBetMoney.get(i - 1));
                this.currentListBetMoney.add(listBetMoney.get(i - 2));
                break;
            }
        }

        // If no bet from index 2 upward is affordable, the first three configured bets are offered
        // anyway. The configured list must hold at least three entries in either branch.
        if(this.currentListBetMoney.size() == 0){
            this.currentListBetMoney.add(this.listBetMoney.get(2));
            this.currentListBetMoney.add(this.listBetMoney.get(1));
            this.currentListBetMoney.add(this.listBetMoney.get(0));
        }

        // Reversing puts listBetMoney[i - 2] first and listBetMoney[i] last, e.g. [100, 500,
        // 1000], which is also the left-to-right order on screen.
        Collections.reverse(this.currentListBetMoney);

        Double previousBetMoney = GameData.getInstance().settingsData.betMoney;
        // The saved bet keeps its highlight only if it equals one of the three offered values.
        // Otherwise the leftmost amount is selected and stored without a wallet check.
        if(currentListBetMoney.contains(previousBetMoney)) this.selectedIndex = currentListBetMoney.indexOf(previousBetMoney);
        else {
            this.selectedIndex = 0;
            PlayingData.setBetMoney(currentListBetMoney.get(0));
        }

        this.listGroupSelectCoin = new ArrayList<>();
    }

    public void init(){
        this.setPosition(0, Config.HEIGHT / 6f, Align.center);

        Image title = GUI.createImage(Assets.common.findRegion("titleSelect"));
        title.setPosition(0,135, Align.center);
        this.addActor(title);

        Label label = GUI.createLabel(Assets.font, Util.getTextLocale("selectCoin"), 0.5f);
        label.setPosition(0,135, Align.center);
        this.addActor(label);

        for(int i = 0; i < this.currentListBetMoney.size(); i++){
            String region = this.listCoinRegion.get(i);
            final Group group = new Group();
            // Indices 0, 1 and 2 give x offsets of -220, 0 and 220, centring the middle coin.
            group.setPosition((i - 1) * 220, -10, Align.center);
            // The ellipse must remain child 0 of the group, because toggleSelectCoin casts child 0
            // to Image to swap its drawable.
            Image ellipse = GUI.createImage(Assets.selectMode.findRegion("coinBackground"), 205, 210);
            group.addActor(ellipse);

            Image image = GUI.createImage(Assets.selectMode.findRegion(region));
            image.setPosition(0,-ellipse.getHeight() / 4 - 45, Align.bottom);
            group.addActor(image);

            Label labelBetMoney = GUI.createLabel(Assets.font, Util.convertMoneyToShortString(this.currentListBetMoney.get(i)), Config.COLOR_YELLOW, 0.5f);
            labelBetMoney.setPosition(-3,-ellipse.getHeight() / 4 + 5, Align.top);
            labelBetMoney.setAlignment(Align.top);
            group.addActor(labelBetMoney);
            this.addActor(group);
            final int index = i;
            Events.touchWithoutAnimation(group, new RunnableAction() {
                @Override
                public void run() {
                    // This check uses the current wallet rather than the snapshot, so an amount
                    // that was offered can still be refused.
                    if(GameData.getInstance().userData.wallet < (currentListBetMoney.get(index) * GameData.getInstance().remoteConfigData.MULTIPLIER_BET_MONEY_TO_START)){
                        String minMoney = Util.convertMoneyToShortString(currentListBetMoney.get(index) * GameData.getInstance().remoteConfigData.MULTIPLIER_BET_MONEY_TO_START);
                        String message = String.format("%s: %s",  Util.locale.get("minMoneyToStart"), minMoney);
                        screen.alert(message);
                    } else {
                        PlayingData.setBetMoney(currentListBetMoney.get(index));
                        toggleSelectCoin(index);
                    }
                }
            });
            this.listGroupSelectCoin.add(group);
        }
        // The initial highlight is applied only after every group exists, since toggleSelectCoin
        // walks listGroupSelectCoin.
        toggleSelectCoin(this.selectedIndex);
    }

    /**
     * Highlights the group at index and resets all others; an index outside the list leaves every
     * coin unhighlighted.
     */
    public void toggleSelectCoin(int index){
        for(int i = 0; i < this.listGroupSelectCoin.size(); i++){
            Image imageBackground = (Image)this.listGroupSelectCoin.get(i).getChild(0);
            if(i == index){
                imageBackground.setDrawable(new TextureRegionDrawable(Assets.selectMode.findRegion("selectedCoinBackground")));
            } else {
                imageBackground.setDrawable(new TextureRegionDrawable(Assets.selectMode.findRegion("coinBackground")));
            }
        }
    }
}
