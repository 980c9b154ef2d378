/*
 * Dialog that offers a choice between playing on and watching a rewarded ad for magic cards, which
 * are pictured as a skip card and a wild card. Both choices close through the overridden hide,
 * which animates the dialog out and then runs callbackOnHided. That callback defaults to the
 * play-without-cards event and is replaced by the get-cards event only in the ad's first callback.
 * The constructor builds the content before the listeners because initListeners attaches to the
 * buttons that initContent creates.
 */
package com.game.classes.playinggroups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;
import com.game.Config;
import com.game.Events;
import com.game.classes.commongroups.GroupDialog;
import com.game.screens.PlayingScreen;

import core.classes.GUI;
import core.classes.Util;
import core.sdk.platform.PlatformProxy;

public class GroupGetMoreMagicCards extends GroupDialog {

    public Label labelMoney;
    public Group btnPlay;
    public Group btnGetMagicCards;
    public PlayingScreen screen;

    public GroupGetMoreMagicCards(PlayingScreen screen) {
        this.screen = screen;
        this.initContent();
        this.initListeners();
    }

    public void initContent() {
        labelTitle.setText(Util.getTextLocale("gameTitle"));

        Label labelIntro = GUI.createLabel(Assets.font, Util.getTextLocale("getItemsDescription"), Color.WHITE, .45f);
        labelIntro.setPosition(0, 75, Align.center);
        container.addActor(labelIntro);

        btnPlay = GUI.createButton(Assets.common.findRegion("btnGreenlarge"), Util.getTextLocale("btnPlay"), Config.BTN_SIZE.x, Config.BTN_SIZE.y, Assets.font, .45f);
        // The y value is minus half of SIZE.y, minus half a button height, minus 10, which places
        // the buttons below the panel. With SIZE.y at 400 and a button height of 80 it comes to
        // -250. Both buttons share this y and sit 140 units either side of the centre.
        btnPlay.setPosition(-140, -SIZE.y / 2f - Config.BTN_SIZE.y / 2 - 10, Align.center);
        container.addActor(btnPlay);

        btnGetMagicCards = GUI.createButton(Assets.common.findRegion("btnAds"), Util.getTextLocale("getItems"), Config.BTN_SIZE.x, Config.BTN_SIZE.y, Assets.font, .45f);
        btnGetMagicCards.setPosition(140, -SIZE.y / 2f - Config.BTN_SIZE.y / 2 - 10, Align.center);
        container.addActor(btnGetMagicCards);

        Image imgSkipCard = GUI.createImage(Assets.card.findRegion("skip"), Config.CARD_SIZE.x, Config.CARD_SIZE.y);
        // The skip and wild card images sit 100 units either side of the centre, a quarter of
        // SIZE.y below it, with the plus sign between them.
        imgSkipCard.setPosition(-100, -SIZE.y / 4, Align.center);
        container.addActor(imgSkipCard);

        Label plus = GUI.createLabel(Assets.font, "+", Config.COLOR_WHITE);
        plus.setPosition(0, -SIZE.y / 4, Align.center);
        container.addActor(plus);

        Image imgWildCard = GUI.createImage(Assets.card.findRegion("wild"), Config.CARD_SIZE.x, Config.CARD_SIZE.y);
        imgWildCard.setPosition(100, -SIZE.y / 4, Align.center);
        container.addActor(imgWildCard);
    }

    public void initListeners() {

        // Default outcome: any close that does not follow a granted ad, including the play button,
        // fires the play-without-cards event.
        this.callbackOnHided = new Runnable() {
            @Override
            public void run() {
                screen.firePlayWithoutMagicCardsEvent();
            }
        };

        Events.touch(btnPlay, new RunnableAction() {
            @Override
            public void run() {
                hide();
            }
        });

        Events.touch(btnGetMagicCards, new RunnableAction() {
            @Override
            public void run() {
                try {
                    // The first runnable records an analytics event, swaps the close callback so
                    // that the get-cards event fires instead, and then closes the dialog. The
                    // second runnable only shows the ad failure message and leaves the dialog
                    // open.
                    PlatformProxy.getInstance().adsController.showRewardedAds(
                        new Runnable() {
                            @Override
                            public void run() {
                                PlatformProxy.getInstance().analyticsController.trackCustomEvent("get_magic_cards");
                                callbackOnHided = new Runnable() {
                                    @Override
                                    public void run() {
                                        screen.fireGetMagicCardsEvent();
                                    }
                                };
                                hide();
                            }
                        },
                        new Runnable() {
                            @Override
                            public void run() {
                                screen.alert(Util.locale.get("adFailMessage"));
                            }
                        }
                    );
                } catch (Exception e) {
                    // This message is shown when starting the ad throws; the dialog stays open.
                    screen.alert(Util.locale.get("adCanNotLoadMessage"));
                }
            }
        });
    }

    @Override
    public void hide() {
        // The background and the panel fade over 0.3 s while the panel slides to 300 units above
        // the screen centre. Only after the slide does the callback run and the dialog remove
        // itself, so the callback runs while the dialog is still attached.
        backgroundOpacity.addAction(Actions.alpha(0, .3f, Interpolation.sine));
        container.addAction(Actions.alpha(0, .3f, Interpolation.sine));
        container.addAction(Actions.sequence(Actions.moveToAligned(Config.CENTER.x, Config.CENTER.y + 300, Align.center, .3f, Interpolation.fastSlow), new RunnableAction() {
            @Override
            public void run() {
                callbackOnHided.run();
                remove();
            }
        }));
    }
}
