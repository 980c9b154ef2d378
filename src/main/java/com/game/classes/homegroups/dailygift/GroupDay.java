/*
 * Draws one day tile of the reward grid: a box, the reward icon, a shortened amount and a day
 * caption on a title strip. Its look is fixed at construction from dailyRewardData. Days before
 * the login streak, or the streak day once today's reward is claimed, are dimmed and ticked. The
 * unclaimed streak day gets a pulsing glow behind it, and later days stay plain.
 */
package com.game.classes.homegroups.dailygift;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;
import com.game.Config;
import com.game.data.GameData;

import core.classes.GUI;
import core.classes.Util;

public class GroupDay extends Group {

    /**
     * streak and maxStreak are read once from dailyRewardData when the tile is built.
     */
    public Integer streak, day, maxStreak;

    public Image imgBox, imgBoxtTitle;
    public Image imgReward;
    public Label labelDay, labelReward;

    public Group groupEffects;
    

    public GroupDay(String imgRewardRegion, Integer rewards, Integer day){

        this.day = day;
        streak = GameData.getInstance().dailyRewardData.loginStreak;
        maxStreak = GameData.getInstance().dailyRewardData.claimedReward.length;
        // The "box" region is used only on the tile whose day equals the streak, and
        // "currentdaybox" on every other tile; the title strip below follows the same rule.
        imgBox =  GUI.createImage(Assets.dailyGift.findRegion(day == streak ? "box" : "currentdaybox"));
        imgBox.setPosition(0, 0, Align.center);
        addActor(imgBox);

        imgReward = GUI.createImage(Assets.dailyGift.findRegion(imgRewardRegion));
        imgReward.setScale(0.9f);
        imgReward.setPosition(0, 15, Align.center);
        addActor(imgReward);

        // The amount sits below the box's centre: a third of the box height down, then raised by
        // 10.
        Vector2 positionLabelReward = new Vector2(0, - imgBox.getHeight() / 3 + 10); 
        // Diamond rewards get the light-blue colour; every other icon region gets orange.
        Color labelRewardColor = "diamond".equals(imgRewardRegion) ? Config.COLOR_BLUE_LIGHT : Color.ORANGE;
        labelReward = GUI.createLabel(Assets.font, Util.convertMoneyToShortString(rewards), labelRewardColor, 0.4f);
        labelReward.setAlignment(Align.center); 
        labelReward.setPosition(positionLabelReward.x, positionLabelReward.y, Align.center);
        addActor(labelReward);

        // Disabled when day < streak, or when day == streak and today is claimed. Example: with
        // streak 3 and nothing claimed, days 1 and 2 are dimmed, day 3 glows and days 4 to 7 stay
        // plain.
        if((day >= streak) && (day != streak || !GameData.getInstance().dailyRewardData.isClaimRewardToday)){
           if(day == streak && !GameData.getInstance().dailyRewardData.isClaimRewardToday) setEffectCurrentDay();
        } else { 
            // Runs before the title strip and day label are added, so at construction only the
            // box, icon and amount are tinted.
            setDisable();
        }

        imgBoxtTitle =  GUI.createImage(Assets.dailyGift.findRegion(day == streak ? "title" : "currentdaytitle"));
        imgBoxtTitle.setPosition(0, imgBox.getHeight() / 2, Align.center);
        addActor(imgBoxtTitle);

        Vector2 posLabelDay = new Vector2(0, imgBox.getHeight() / 2);
        labelDay = GUI.createLabel(Assets.font, String.format("%s %s", Util.getTextLocale("day"), day), Color.GRAY, 0.25f);
        labelDay.setAlignment(Align.center);
        labelDay.setPosition(posLabelDay.x ,posLabelDay.y, Align.center);
        addActor(labelDay);
    }

    public void setEffectCurrentDay(){
        groupEffects = new Group();
        groupEffects.setPosition(0, 0, Align.center);
        addActor(groupEffects);
        // Sent behind the box so the glowing copies show around its edges instead of covering the
        // icon.
        groupEffects.toBack();

        Image effectBox =  GUI.createImage(Assets.dailyGift.findRegion("box"));
        effectBox.setPosition(0, 0, Align.center);
        groupEffects.addActor(effectBox);

        Image effectBox2 =  GUI.createImage(Assets.dailyGift.findRegion("box"));
        effectBox2.setPosition(0, 0, Align.center);
        groupEffects.addActor(effectBox2);

        // Sets a starting alpha of 0.5 before the endless loops begin.
        effectBox.addAction(Actions.alpha(0.5f));
        // Alpha swings between 0.3 and 0.8 while scale swings between 1.1 and 1; both loops take 1
        // s per cycle, and the second copy uses wider ranges so the two copies pulse out of step.
        effectBox.addAction(Actions.parallel(
            Actions.forever(
                Actions.sequence(
                    Actions.alpha(0.3f, 0.5f),
                    Actions.alpha(0.8f, 0.5f)
            )),
            Actions.forever(
                Actions.sequence(
                    Actions.scaleTo(1.1f,1.1f, 0.5f),
                    Actions.scaleTo(1f,1f, 0.5f)
            ))
        ));

        effectBox2.addAction(Actions.alpha(0.5f));
        effectBox2.addAction(Actions.parallel(
            Actions.forever(
                Actions.sequence(
                    Actions.alpha(0.2f, 0.5f),
                    Actions.alpha(0.7f, 0.5f)
            )),
            Actions.forever(
                Actions.sequence(
                    Actions.scaleTo(1.2f,1.2f, 0.5f),
                    Actions.scaleTo(1f,1f, 0.5f)
                    
            ))
        ));
    }


    /**
     * Removes the glow if there is one, tints the children that exist at call time and then adds
     * the tick on top.
     */
    public void setDisable(){
        if(groupEffects != null) groupEffects.remove();

        for (int i = 0; i < this.getChildren().size; i++) {
           // Applies a fixed RGBA8888 tint to each current child; the tick is added afterwards, so
           // it keeps its own colour.
           this.getChild(i).setColor(new Color(0xDFDFDF5E));
        }

        claimed();
        
    }

    public void claimed(){
        Image tick = GUI.createImage(Assets.dailyGift.findRegion("tick"), 50, 50);
        // Aligned by its top-right corner at the box's top edge, so the 50-unit tick overhangs the
        // right side by about 16.7 units (50 / 3).
        tick.setPosition(imgBox.getWidth() / 2 + tick.getWidth() / 3, imgBox.getHeight() / 2, Align.topRight);
        addActor(tick);
    }
}
