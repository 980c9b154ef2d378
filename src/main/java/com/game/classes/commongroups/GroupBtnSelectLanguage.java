/*
 * A selectable language row: a background tag, the language name, and a check mark placed over a
 * white ring. On construction it shows the check mark only if the stored selected language code
 * equals its own code. Touching it stores its code as the selected language, tells the owning
 * selector, then shows its own check mark.
 */
package com.game.classes.commongroups;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;
import com.game.Config;
import com.game.Events;
import com.game.data.GameData;

import core.classes.GUI;

public class GroupBtnSelectLanguage extends Group {
    Group button;
    public Image imgBackground, imgCheck, imgCheckBound;
    Label lblName;
    public Image tag;
    public boolean isCheck = false;
    public String name, code;
    public IGroupLanguageSelector iGroupLanguageSelector;
    public GroupBtnSelectLanguage(IGroupLanguageSelector _iGroupLanguageSelector, String _name, String _code) {
        name = _name;
        code = _code;
        iGroupLanguageSelector = _iGroupLanguageSelector;
        init();
    }

    public void init() {
        initElements();
        initStatusFromData();
        initEvents();
    }

    public void initStatusFromData() {
        // equals is called on the stored code, so that code must be non-null when the row is
        // built.
        if (GameData.getInstance().languageData.selectedLanguageCode.equals(code)) {
            setChecked();
        } else {
            setUnChecked();
        }
    }

    public void initElements() {
        button = new Group();
        imgBackground = new Image(Assets.setting.findRegion("shorttag"));
        imgBackground.setPosition(0, 0, Align.center);
        lblName = GUI.createLabel(Assets.font, name, Config.COLOR_BLUE_DARK, 0.4f);
        lblName.setPosition(-20, 0, Align.center);

        imgCheckBound = new Image(Assets.setting.findRegion("whiteellipse"));
        imgCheckBound.setPosition(imgBackground.getWidth() / 2f - 30, 0, Align.center);
        imgCheckBound.setVisible(true);

        // This is added after imgCheckBound at the same spot, so the filled ellipse draws over the
        // ring whenever it is visible.
        imgCheck = new Image(Assets.setting.findRegion("blueellipse"));
        imgCheck.setPosition(imgBackground.getWidth() / 2f - 30, 0, Align.center);
        imgCheck.setVisible(false);

        button.addActor(imgBackground);
        button.addActor(lblName);
        button.addActor(imgCheckBound);
        button.addActor(imgCheck);

        addActor(button);
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
        if (isCheck)
            setChecked();
        else
            setUnChecked();
    }

    /**
     * This changes only visibility; the isCheck field is updated only through setCheck.
     */
    public void setChecked() {
        imgCheck.setVisible(true);
    }

    public void setUnChecked() {
        imgCheck.setVisible(false);
    }

    public void initEvents() {
        Events.touch(this, new RunnableAction() {
            @Override
            public void run() {
                GameData.getInstance().languageData.setSelectedLanguageCode(code);
                iGroupLanguageSelector.onOneItemSelected();
                // Running this after onOneItemSelected leaves this row's mark shown, even if the
                // selector hides the marks of its items.
                setChecked();
            }
        });
    }

}
