/*
 * An empty group whose constructor resets the shared xOnRight to 55 units left of half the screen
 * width.
 */
package com.game.classes.commongroups;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.game.Config;

public class GroupBtnSetting extends Group {
    public static float xOnRight = Config.WIDTH / 2f - 55;
    public GroupBtnSetting () {
        xOnRight = Config.WIDTH / 2f - 55;
        init();
    }

    public void init() {
    }

}
