/*
 * Shows a language picker dialog with one GroupBtnSelectLanguage row per entry of two parallel
 * static lists, plus close and done buttons. init() builds the actors, then wires events, then
 * data, and leaves the group hidden. show() and hide() use the same fade and 300-unit slide as
 * GroupDialog. Either button runs onCloseClicked when one was supplied and otherwise calls hide(),
 * which also reloads the language and returns to the home screen. Rows call back through
 * onOneItemSelected to clear every row's check.
 */
package com.game.classes.commongroups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;
import com.game.Config;
import com.game.Events;
import com.game.Phase10;

import core.classes.ActorBackgroundOpacity;
import core.classes.GUI;
import core.classes.IGroupCommon;
import core.classes.Util;

import java.util.ArrayList;
import java.util.Arrays;

public class GroupLanguageSelector extends Group implements IGroupCommon, IGroupLanguageSelector {
    /**
     * Index i here must match index i in listLanguageCode, because initLanguageSelector reads both
     * lists with the same index.
     */
    public static ArrayList<String> listLanguageName = new ArrayList<>(Arrays.asList(new String[]{
        "English", "Español", "Deutsch", "Português", "Tiếng Việt"
    }));
    public static ArrayList<String> listLanguageCode = new ArrayList<>(Arrays.asList(new String[]{
        "en", "es", "de", "pt", "vi"
    }));
    public ActorBackgroundOpacity actorBackgroundOpacity;
    public Group container;
    Image dialog;
    Image imgTitle;
    Label lblTitle;
    Image btnClose;
    public Group btnDone;
    public Group groupSelector;

    /**
     * When non-null, replaces hide() as the action for both buttons, so the dialog does not hide
     * itself.
     */
    public Runnable onCloseClicked = null;

    public GroupLanguageSelector() {
        init();
    }

    public GroupLanguageSelector(Runnable onCloseClicked) {
        this.onCloseClicked = onCloseClicked;
        init();
    }

    public void show() {
        setVisible(true);
        actorBackgroundOpacity.addAction(Actions.alpha(1, 0.3f, Interpolation.sine));
        container.addAction(Actions.alpha(1, 0.3f, Interpolation.sine));
        container.addAction(Actions.moveToAligned(Config.CENTER.x, Config.CENTER.y, Align.center, 0.3f, Interpolation.fastSlow));
    }

    public void hide() {
        actorBackgroundOpacity.addAction(Actions.alpha(0, 0.3f, Interpolation.sine));
        container.addAction(Actions.alpha(0, 0.3f, Interpolation.sine));
        container.addAction(Actions.sequence(
            Actions.moveToAligned(Config.CENTER.x, Config.CENTER.y + 300, Align.center, 0.3f, Interpolation.fastSlow),
            new RunnableAction() {
                @Override
                public void run() {
                    setVisible(false);
                }
            }
        ));
        // These run as soon as hide() is called, while the slide-out is only starting, not after
        // it ends.
        Util.loadLanguage();
        Phase10.getInstance().goHomeScreen();
    }

    @Override
    public void init() {
        initElements();
        // Must follow initElements, since the handlers attach to btnClose and btnDone, which that
        // call creates.
        initEvents();
        initData();
        setVisible(false);
    }

    @Override
    public void initElements() {
        actorBackgroundOpacity = new ActorBackgroundOpacity(Config.WIDTH, Config.HEIGHT, new Color(0, 0, 0, 0.1f));
        addActor(actorBackgroundOpacity);

        container = new Group();
        container.setPosition(Config.CENTER.x, Config.CENTER.y + 300, Align.center);
        addActor(container);

        initContent();
    }

    void initContent() {
        dialog = GUI.createImage(Assets.dialogSetting);
        dialog.setPosition(0, 0, Align.center);
        dialog.setOrigin(Align.center);
        // Stretches the panel 1.2 times vertically about its center; getHeight() still returns the
        // unscaled height, so the positions below multiply by 1.2 to reach the drawn edges.
        dialog.setScaleY(1.2f);
        container.addActor(dialog);

        imgTitle = GUI.createImage(Assets.common.findRegion("dialogtitle"));
        imgTitle.setPosition(0, dialog.getHeight() * 1.2f / 2, Align.center);
        container.addActor(imgTitle);

        lblTitle = GUI.createLabel(Assets.font, Util.getTextLocale("language"), Config.COLOR_WHITE, 0.5f);
        lblTitle.setPosition(0, dialog.getHeight() * 1.2f / 2, Align.center);
        container.addActor(lblTitle);

        btnClose = GUI.createImage(Assets.common.findRegion("btnClose"));
        // The close button sits 10 units in from the stretched panel's top-right corner.
        btnClose.setPosition(dialog.getWidth() / 2 - 10, dialog.getHeight() * 1.2f / 2 - 10, Align.center);
        container.addActor(btnClose);

        initLanguageSelector();

        btnDone = GUI.createButton(
            Assets.setting.findRegion("btnorange"),
            Util.locale.get("close"),
            Config.BTN_SIZE.x, Config.BTN_SIZE.y,
            Assets.font, 0.4f
        );
        // Centers the done button on the stretched panel's bottom edge.
        btnDone.setPosition(0, -dialog.getHeight() * 1.2f / 2, Align.center);
        container.addActor(btnDone);
    }

    void initLanguageSelector() {
        groupSelector = new Group();
        groupSelector.setPosition(0, 0, Align.center);
        container.addActor(groupSelector);

        // Rows are spaced 60 units apart around the middle index, shifted up 10: with five
        // languages middle is 2, so row 0 sits at y=130 and row 4 at y=-110.
        int middle = listLanguageName.size() / 2;
        for (int i = 0; i < listLanguageName.size(); i++) {
            String name = listLanguageName.get(i);
            String code = listLanguageCode.get(i);

            GroupBtnSelectLanguage language = new GroupBtnSelectLanguage(this, name, code);
            language.setPosition(0, (middle - i) * 60 + 10, Align.center);
            groupSelector.addActor(language);
        }
    }

    @Override
    public void initEvents() {
        hideAction(btnClose);
        hideAction(btnDone);
    }

    void hideAction(Actor actor) {
        Events.touch(actor, new RunnableAction() {
            @Override
            public void run() {
                if (onCloseClicked != null) {
                    onCloseClicked.run();
                } else {
                    hide();
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onOneItemSelected() {
        // The cast holds because initLanguageSelector adds only GroupBtnSelectLanguage rows to
        // groupSelector; any other child added there would throw ClassCastException.
        for (Actor actor : groupSelector.getChildren()) {
            GroupBtnSelectLanguage language = (GroupBtnSelectLanguage) actor;
            language.setUnChecked();
        }
    }
}
