/*
 * A modal name-entry dialog centred on the leaderboard table position, made of a half-transparent
 * full-screen backdrop, a dialog image, a prompt label, a confirm button and a text field. The
 * constructor builds it all through init, which calls initTextField last, so the field is added
 * after the other actors and drawn above them. Pressing confirm plays the touch effect first. A
 * non-empty name then hides the dialog, is stored in the local user data and sent to
 * LeaderboardService, and the close callback runs last. show and hide only toggle visibility.
 */
package core.sdk.leaderboard.ui.groups;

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

import core.classes.ActorBackgroundOpacity;
import core.classes.GUI;
import core.classes.Tweens;
import core.classes.Util;
import core.sdk.leaderboard.LeaderboardConfig;
import core.sdk.leaderboard.LeaderboardService;

public class GroupEditUserInfo extends GroupLeaderboardLoading {

    Image dialog;
    TextField textField;
    float x, y;
    /**
     * A no-op default, so the confirm handler can call run before setOnCloseEvent has supplied a
     * real callback.
     */
    RunnableAction onClose = new RunnableAction() {
        @Override
        public void run() {
        }
    };

    public GroupEditUserInfo(){
        init();
    }

    public void setOnCloseEvent(RunnableAction _onClose){
        this.onClose = _onClose;
    }

    public void init(){
        // Every child is placed relative to this point; for example, the label sits 90 above it
        // and the button 90 below.
        x = LeaderboardConfig.TABLE_POSITION.x;
        y = LeaderboardConfig.TABLE_POSITION.y;

        ActorBackgroundOpacity opacity = new ActorBackgroundOpacity(0,0, Config.WIDTH, Config.HEIGHT, new Color(0,0,0,0.5f));

        dialog = GUI.createImage(Assets.dialogSetting);
        // The origin is set before scaling so the 0.7 vertical squeeze shrinks toward the centre
        // instead of toward the bottom edge.
        dialog.setOrigin(Align.center);
        dialog.setScaleY(0.7f);
        dialog.setPosition(x, y, Align.center);

        Label label = GUI.createLabel(Assets.font, Util.locale.get("enterYourName"), Config.COLOR_BLUE_DARK, 0.5f);
        label.setPosition(x, y + 90f, Align.center);

        Group btnClose = GUI.createButton(Assets.common.findRegion("claimbutton"), Util.locale.get("confirm"), Config.BTN_SIZE.x, Config.BTN_SIZE.y, Assets.font, 0.5f);
        btnClose.setPosition(x, y - 90f, Align.center);
        btnClose.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The name handling runs inside the sequence after the touch-effect action, so the
                // dialog stays on screen while the effect plays.
                btnClose.addAction(Actions.sequence(Tweens.touchEffect(), new RunnableAction(){
                    @Override
                    public void run() {
                        // Empty text leaves the dialog open and skips every update; text made only
                        // of spaces is not empty and passes.
                        if(textField.getText().isEmpty()) return;
                        hide();
                        GameData.getInstance().userData.updateName(textField.getText());
                        LeaderboardService.updateCurrentUserName(textField.getText());
                        onClose.run();
                    }
                }));
            }
        });

        addActor(opacity);
        addActor(dialog);
        addActor(label);
        addActor(btnClose);

        initTextField();
    }

    public void initTextField(){
        // The scale is set on the skin font's shared data, so any other widget drawing with that
        // skin font also changes size.
        Assets.skin.getFont("default-font").getData().setScale(0.6f,0.6f);
        textField = new TextField("", Assets.skin);
        // The centre alignment uses the field's size at this moment, before setSize below;
        // resizing afterwards keeps the bottom-left corner fixed.
        textField.setPosition(x - 125, y + 10f, Align.center);
        textField.setSize(400, 80);
        textField.setMaxLength(15);
        // Where the on-screen keyboard is requested, the platform text-input dialog opens
        // prefilled with the field's current text, and confirmed input replaces the field's whole
        // text.
        textField.setOnscreenKeyboard(new TextField.OnscreenKeyboard() {
            @Override
            public void show(boolean visible) {
                Input.TextInputListener listener = new Input.TextInputListener() {

                    @Override
                    public void input (String text) {
                        textField.setText(text);
                    }

                    @Override
                    public void canceled () {
                        // Cancelling leaves the field's text unchanged.
                        System.out.println("Aborted");
                    }
                };

                // open the system-specific input dialog
                Gdx.input.getTextInput(listener, Util.locale.get("enterYourName"), textField.getText(), "");
            }
        });
        addActor(textField);
    }

    public void hide(){
        setVisible(false);
    }

    public void show(){
        setVisible(true);
    }

}
