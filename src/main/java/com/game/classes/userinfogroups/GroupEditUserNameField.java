/*
 * Shows a modal name-entry dialog over a half-transparent black layer, with a heading, a text
 * field capped at 15 characters and a confirm button. Confirming plays the touch tween and then,
 * for non-empty text, hides the group, stores the name in the user data, sends it to the
 * leaderboard service and runs the close action. By default the close action asks the owning
 * screen to fire its name-update event. On-screen keyboard input goes through the platform's
 * text-input dialog, whose result replaces the field's text.
 */
package com.game.classes.userinfogroups;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;
import com.game.Config;
import com.game.data.GameData;
import com.game.screens.UserInfoScreen;

import core.classes.ActorBackgroundOpacity;
import core.classes.GUI;
import core.classes.Tweens;
import core.classes.Util;
import core.sdk.leaderboard.LeaderboardService;

public class GroupEditUserNameField extends Group {
    Image dialog;
    TextField textField;
    /**
     * Dialog centre, taken from Config.CENTER in init and reused by initTextField, so init must
     * set it before the text field is built.
     */
    float x;
    float y;

    UserInfoScreen screen;
    RunnableAction onClose;


    public GroupEditUserNameField(final UserInfoScreen screen) {
        this.screen = screen;
        onClose = new RunnableAction() {
            @Override
            public void run() {
                screen.fireUpdateUserNameEvent();
            }
        };
        init();
    }

    /**
     * Replacing the default action means the screen's name-update event fires only if the new
     * action fires it.
     */
    public void setOnCloseEvent(RunnableAction onClose) {
        this.onClose = onClose;
    }

    public void init() {
        x = Config.CENTER.x;
        y = Config.CENTER.y;
        ActorBackgroundOpacity backgroundOpacity = new ActorBackgroundOpacity(0f, 0f, Config.WIDTH, Config.HEIGHT, new Color(0f, 0f, 0f, 0.5f));
        dialog= GUI.createImage(Assets.dialogSetting);
        dialog.setOrigin(Align.center);
        dialog.setScaleY(0.7f);
        dialog.setPosition(x, y, Align.center);


        Label text = GUI.createLabel(Assets.font,Util.locale.get("enterYourName"), Config.COLOR_BLUE_DARK, 0.5f);
        text.setPosition(x, y + 90, Align.center);
        //new button
        Group btnClose =
                GUI.createButton(Assets.common.findRegion("claimbutton"), Util.locale.get("confirm"),
                        Config.BTN_SIZE.x, Config.BTN_SIZE.y, Assets.font, 0.5f);
        btnClose.setPosition(x, y - 90, Align.center);

        btnClose.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                btnClose.addAction(Actions.sequence(Tweens.touchEffect(), new RunnableAction() {
                    @Override
                    public void run() {
                        // The emptiness check runs after the tween, not at click time; empty text
                        // leaves the dialog open and changes nothing.
                        if (textField.getText().isEmpty()) {
                            return;
                        }
                        hide();
                        GameData.getInstance().userData.updateName(textField.getText());
                        LeaderboardService.updateCurrentUserName(textField.getText());
                        onClose.run();

                    }
                }));

            }
        });
        // Add order is draw order, so the dim layer is at the back and the text field, added last,
        // draws above the dialog.
        addActor(backgroundOpacity);
        addActor(dialog);
        addActor(text);
        addActor(btnClose);
        initTextField();

    }

    public void initTextField() {
        // This changes the skin's shared default font, so every widget that draws with it renders
        // at 0.6 scale, not just this field.
        Assets.skin.getFont("default-font").getData().setScale(0.6f, 0.6f);
        textField = new TextField("", Assets.skin);
        // Position is set before size, and setSize keeps the lower-left corner, so the 400x80
        // resize grows up and to the right from that point.
        textField.setPosition(x - 125, y + 10, Align.center);
        textField.setSize(400, 80);
        textField.setMaxLength(15);
        textField.setOnscreenKeyboard(new TextField.OnscreenKeyboard() {
            @Override
            public void show(boolean visible) {
                // The keyboard is shown whatever the visible flag says, and the native dialog
                // below starts with the current text.
                Gdx.input.setOnscreenKeyboardVisible(true);
                Input.TextInputListener listener = new Input.TextInputListener() {
                    @Override
                    public void input(String text) {
                        textField.setText(text);
                    }

                    @Override
                    public void canceled() {
                        System.out.println("Aborted");
                    }
                };

                Gdx.input.getTextInput(listener, Util.locale.get("enterYourName"), textField.getText(), "");
            }
        });
        addActor(textField);
    }

    public void hide() {
        this.setVisible(false);
    }

    public void show() {
        this.setVisible(true);
    }
}
