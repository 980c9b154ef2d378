/*
 * Draws one achievement row once, at construction, from the fields the constructors set, so
 * changing fields later does not redraw it. A ratio below 1 draws the in-progress layout: the
 * title, a ten-segment bar filled in proportion, the status text and the diamond reward. A ratio
 * of 1 or more draws the same row with all ten segments filled, a check mark, and the localized
 * complete label in place of the status. show() plays a pop-in, a hold and a fade-out, then
 * removes the row from its parent.
 */
package core.sdk.achievements.ui.groups;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;
import com.game.Config;

import core.classes.GUI;
import core.classes.IGroupCommon;
import core.classes.Util;
import core.sdk.achievements.ui.AssetsAchievements;

public class GroupAchievementsItem extends Group implements IGroupCommon {
    /**
     * Row size shared with GroupAchievements, which sizes the holders and the scroll area from it.
     */
    public static float height = 110;
    public static float width = 600.3f;
    public static float padding = 10f;

    String key = "";

    int level = 1;
    int maxLevel = 1;
    String title = "";
    String status = "";

    int diamonds = 0;
    /**
     * Counter divided by target; a value of 1 or more selects the complete layout.
     */
    double percent = 0;

    /**
     * Atlas region used for the row background; every constructor sets row1.
     */
    String rowBackground = "row1";

    /**
     * Leaves every field at its default, so the row draws in progress with empty texts and 0
     * diamonds.
     */
    public GroupAchievementsItem(){
        init();
    }
    /**
     * Same as the seven-argument form except that diamonds stays 0.
     */
    public GroupAchievementsItem(String key, int maxLevel, int level, String title, String status, double percent){
        this.key = key;
        this.maxLevel = maxLevel;
        this.level = level;
        this.title = title;
        this.status = status;
        this.percent = percent;

        this.rowBackground = "row1";
        init();
    }

    /**
     * Fields are assigned before init() because initElements reads them to build the actors.
     */
    public GroupAchievementsItem(String key, int maxLevel, int level, String title, String status, double percent, int diamonds){
        this.key = key;
        this.maxLevel = maxLevel;
        this.level = level;
        this.title = title;
        this.status = status;
        this.percent = percent;
        this.diamonds = diamonds;

        this.rowBackground = "row1";
        init();
    }

    @Override
    public void init() {
        initElements();
        initEvents();
        initData();
    }

    @Override
    public void initElements() {
        // All positions are relative to the row's center, where the background is centered.
        if(percent < 1){
            Image bgRow = GUI.createImage(AssetsAchievements.textureAtlas.findRegion(rowBackground));
            bgRow.setPosition(0,0,Align.center);
            bgRow.setOrigin(Align.center);
            // Scaled around its center by 1.2 vertically, so it draws taller than its height
            // field; GroupAchievements gives each holder 1.2 row heights to match.
            bgRow.setScaleY(1.2f);

            addActor(bgRow);

            Label lblTitle = GUI.createLabel(Assets.font, title , Config.COLOR_BLUE_DARK , 0.35f);
            lblTitle.setPosition(-bgRow.getWidth() / 2 + 20, 0,  Align.left);
            lblTitle.setAlignment(Align.left);

            addActor(lblTitle);

            Image progressBG = GUI.createImage(AssetsAchievements.textureAtlas.findRegion("processbar"));

            progressBG.setOrigin(Align.left);
            // The bar's right edge sits 20 in from the row's right edge, 20 above the center.
            progressBG.setPosition(bgRow.getWidth() / 2  - 20, 20,  Align.right);
            addActor(progressBG);

            // Each filled segment is a tenth of the bar's width.
            float gap = progressBG.getWidth() / 10;

            // The cast truncates, so 0.5 fills 5 segments and 0.99 fills 9; only the complete
            // layout shows all 10.
            int percentRange = (int) (percent * 10);

            // The bar's left edge is its right edge minus its width, plus 2, and segments are laid
            // left to right from there.
            float startX = bgRow.getWidth() / 2  - 20 - progressBG.getWidth() + 2;
            for(int i = 0 ; i < percentRange ; i++){
                Image processItem = GUI.createImage(AssetsAchievements.textureAtlas.findRegion("processcomplete"));
                processItem.setWidth(gap);
                processItem.setPosition(startX, 20, Align.left);
                startX += gap;
                addActor(processItem);
            }

            Label lblStatus = GUI.createLabel(Assets.font , status , Config.COLOR_BLUE_DARK , 0.3f);
            // Centered under the bar, 20 below the row's center.
            lblStatus.setPosition(bgRow.getWidth() / 2  - 20 - progressBG.getWidth() / 2, -20, Align.center);
            lblStatus.setAlignment(Align.center);

            addActor(lblStatus);

            Image diamond = GUI.createImage(Assets.common.findRegion("diamond") , 50, 50);
            // The diamond icon sits just right of the row's center, and its count is placed 10
            // beyond the icon's width.
            diamond.setPosition(50, 0,  Align.center);
            addActor(diamond);

            Label lblDiamond = GUI.createLabel(Assets.font , String.valueOf(diamonds) , Config.COLOR_BLUE_LIGHT , 0.4f);
            lblDiamond.setPosition(50 + diamond.getWidth() + 10, 0, Align.center);
            lblDiamond.setAlignment(Align.center);

            addActor(lblDiamond);
        }else{
            Image bgRow = GUI.createImage(AssetsAchievements.textureAtlas.findRegion(rowBackground));
            bgRow.setPosition(0,0,Align.center);
            bgRow.setOrigin(Align.center);
            bgRow.setScaleY(1.2f);

            addActor(bgRow);

            Label lblTitle = GUI.createLabel(Assets.font, title , Config.COLOR_BLUE_DARK , 0.35f);
            lblTitle.setPosition(-bgRow.getWidth() / 2 + 20, 0,  Align.left);
            lblTitle.setAlignment(Align.left);

            addActor(lblTitle);

            Image progressBG = GUI.createImage(AssetsAchievements.textureAtlas.findRegion("processbar"));

            progressBG.setOrigin(Align.left);
            progressBG.setPosition(bgRow.getWidth() / 2 - 20, 20,  Align.right);
            addActor(progressBG);

            float gap = progressBG.getWidth() / 10;

            float startX = bgRow.getWidth() / 2  - 20 - progressBG.getWidth() + 2;
            // A fixed 10 segments fill the whole bar, however far the ratio exceeds 1.
            for(int i = 0 ; i < 10 ; i++){
                Image processItem = GUI.createImage(AssetsAchievements.textureAtlas.findRegion("processcomplete"));
                processItem.setWidth(gap);
                processItem.setPosition(startX, 20, Align.left);
                startX += gap;
                addActor(processItem);
            }

            Image checkIcon = GUI.createImage(Assets.common.findRegion("check"));
            // Drawn over the middle of the full bar, at the same height as the bar.
            checkIcon.setPosition(bgRow.getWidth() / 2  - 20 - progressBG.getWidth() / 2, 20, Align.center);

            addActor(checkIcon);

            // The status passed in is not shown in this layout.
            Label lblStatus = GUI.createLabel(Assets.font , Util.getTextLocale("achievementsComplete") , Config.COLOR_BLUE_DARK , 0.3f);
            lblStatus.setPosition(bgRow.getWidth() / 2  - 20 - progressBG.getWidth() / 2, -20, Align.center);
            lblStatus.setAlignment(Align.center);

            addActor(lblStatus);

            Image diamond = GUI.createImage(Assets.common.findRegion("diamond") , 50, 50);
            diamond.setPosition(50, 0,  Align.center);
            addActor(diamond);

            Label lblDiamond = GUI.createLabel(Assets.font , String.valueOf(diamonds) , Config.COLOR_BLUE_LIGHT , 0.4f);
            lblDiamond.setPosition(50 + diamond.getWidth() + 10, 0, Align.center);
            lblDiamond.setAlignment(Align.center);

            addActor(lblDiamond);
        }
    }

    public void show(){
        // Starts at half scale and invisible, then grows to 0.8 while fading in over half a
        // second. It holds for 5 seconds, shrinks and fades out over half a second, and removes
        // itself, about 6 seconds in all.
        addAction(
                Actions.sequence(
                        Actions.scaleTo(0.5f , 0.5f),
                        Actions.alpha(0f),
                        Actions.parallel(
                                Actions.scaleTo(0.8f , 0.8f , 0.5f, Interpolation.swing),
                                Actions.alpha(1,0.5f, Interpolation.swing)
                        ),
                        Actions.delay(5f),
                        Actions.parallel(
                                Actions.scaleTo(0.5f , 0.5f , 0.5f, Interpolation.swing),
                                Actions.alpha(0f,0.5f, Interpolation.swing)
                        ),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                remove();
                            }
                        })
                )
        );
    }

    @Override
    public void initEvents() {

    }

    @Override
    public void initData() {

    }
}
