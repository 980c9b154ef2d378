/*
 * A tab button holding two pre-built versions of itself, each a background image with the same
 * centred label text. setSelected(Boolean) shows one version and hides the other. Clicks on either
 * version run onChange, which does nothing until setOnChange replaces it, so clicking an already
 * selected tag also fires. After construction both versions are visible, so callers must call
 * setSelected before only one is shown. A child group attached through
 * setGroupLeaderboardTagChildren is added after both versions and drawn above them.
 */
package core.sdk.leaderboard.ui.groups;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import core.classes.GUI;
import core.sdk.leaderboard.LeaderboardConfig;
import core.sdk.leaderboard.ui.LeaderboardResource;
import core.sdk.leaderboard.ui.LeaderboardResourceName;

public class GroupLeaderboardTag extends Group {

    public Group groupSelected, groupUnSelected;
    public Boolean isSelected = false;
    public String text;
    public GroupLeaderboardTagChildren groupLeaderboardTagChildren;
    public RunnableAction onChange;

    public GroupLeaderboardTag(String _text){
        text = _text;
        // The default callback is given this tag but does nothing when run.
        onChange = new GroupLeaderboardTagOnChangeEvent(this) {
            @Override
            public void run() {
            }
        };
        init();
    }

    public void init(){
        initSelected();
        initUnselected();
    }

    public void setGroupLeaderboardTagChildren(GroupLeaderboardTagChildren _groupLeaderboardTagChildren){
        groupLeaderboardTagChildren = _groupLeaderboardTagChildren;
        addActor(groupLeaderboardTagChildren);
    }

    public void setOnChange(GroupLeaderboardTagOnChangeEvent _onChange){
        this.onChange = _onChange;
    }

    /**
     * isSelected is a boxed Boolean, so passing null makes the if throw a NullPointerException
     * when it is unboxed.
     */
    public void setSelected(Boolean _isSelected){
        this.isSelected = _isSelected;
        if(isSelected){
            setSelected();
        }
        else setUnSelected();
    }

    public void setSelected(){
        groupSelected.setVisible(true);
        groupUnSelected.setVisible(false);
    }

    public void setUnSelected(){
        groupSelected.setVisible(false);
        groupUnSelected.setVisible(true);
    }

    public void initSelected(){
        groupSelected = new Group();
        Image img = LeaderboardResource.getInstance().createImage(LeaderboardResourceName.tagSelectedBackground);
        img.setOrigin(Align.center);
        img.setPosition(0,0, Align.center);
        Label label = GUI.createLabel(LeaderboardConfig.FONT_TEXT, text, LeaderboardConfig.COLOR_BLUE_DARK, LeaderboardConfig.FONT_SCALE_TAG);
        label.setPosition(0,0, Align.center);
        label.setAlignment(Align.center);
        groupSelected.addActor(img);
        groupSelected.addActor(label);
        groupSelected.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The click runs onChange whichever version was pressed; switching the selection
                // is left to the callback.
                super.clicked(event, x, y);
                onChange.run();
            }
        });
        addActor(groupSelected);
    }

    public void initUnselected(){
        groupUnSelected = new Group();
        Image img = LeaderboardResource.getInstance().createImage(LeaderboardResourceName.tagBackground);
        img.setOrigin(Align.center);
        img.setPosition(0,0, Align.center);
        Label label = GUI.createLabel(LeaderboardConfig.FONT_TEXT, text, LeaderboardConfig.COLOR_BLUE_DARK, LeaderboardConfig.FONT_SCALE_TAG);
        label.setPosition(0,0, Align.center);
        label.setAlignment(Align.center);
        groupUnSelected.addActor(img);
        groupUnSelected.addActor(label);
        groupUnSelected.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                onChange.run();
            }
        });
        // Added after groupSelected, so when both are visible the unselected version is drawn on
        // top.
        addActor(groupUnSelected);
    }
}
