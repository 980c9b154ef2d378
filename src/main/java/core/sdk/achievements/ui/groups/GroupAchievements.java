/*
 * Shows a scrollable list of achievement rows inside the achievements dialog. At construction it
 * asks AchievementsService for each key's rows, puts every key's in-progress row ahead of the
 * completed ones, and wraps each row in a fixed-size holder. The holders are stacked in a vertical
 * ScrollPane whose visible area fits about six rows.
 */
package core.sdk.achievements.ui.groups;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

import core.classes.IGroupCommon;
import core.sdk.achievements.AchievementsService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GroupAchievements extends Group implements IGroupCommon {
    public static float dialogWidth = 667 ;
    public static float dialogHeight = 875;

    Group groupContent;
    public GroupAchievements(){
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
        groupContent = new Group();
        groupContent.setPosition(0, 0 , Align.center);
        addActor(groupContent);

        initRollable();
    }

    public void initRollable() {
        // scrollpane

        final Table table = new Table();
        List<String> listAchKey = Arrays.asList("achievementsKeyCompleteGame", "achievementsKeyUserReachMoney"
                , "achievementsKeyUserWinGame", "achievementsKeyUserWinStreakGame", "achievementsKeyUserLoginStreak");

        int len = listAchKey.size();

        ArrayList<GroupAchievementsItem> listItems = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            // Each key's first row is its current tier and is inserted at the head. In-progress
            // rows therefore come first in reverse key order (login streak first, games completed
            // last), followed by each key's completed rows in key order. For these keys the tier
            // is at least 1, so every list has a first row.
            String achievementsKey = listAchKey.get(i);

            // create data from local data save;
            ArrayList<GroupAchievementsItem> listResult =
                    AchievementsService.createListAchievementsItem(achievementsKey);

            // add first item at the head of the list;
            listItems.add(0, listResult.get(0));

            if (listResult.size() > 1) {
                listItems.addAll(listResult.subList(1, listResult.size()));
            }
        }

        for (int i = 0; i < listItems.size(); i++) {
            GroupAchievementsItem item = listItems.get(i);
            item.setPosition(GroupAchievementsItem.width / 2, 30, Align.bottom);

            Group holderContainer = new Group();
            holderContainer.addActor(item);
            holderContainer.setPosition(0, 0, Align.center);
            // The holder is 1.2 rows tall to match the row background's vertical scale of 1.2.
            holderContainer.setSize(GroupAchievementsItem.width, GroupAchievementsItem.height * 1.2f );

            table.add(holderContainer);
            // row() is called only between holders, so no empty row follows the last one.
            if (i < listItems.size() - 1) {
                table.row();
            }

        }

        ScrollPane scrollPane = new ScrollPane(table);
        // Vertical scrolling is always on, and overscroll is allowed only vertically.
        scrollPane.setForceScroll(false, true);
        scrollPane.setFlickScroll(true);
        scrollPane.setOverscroll(false, true);

        Table tableContainer = new Table();
        tableContainer.add(scrollPane);
        // The visible height is six row heights plus 40, which is 700 at a height of 110; further
        // rows are reached by scrolling.
        tableContainer.setSize(GroupAchievementsItem.width, GroupAchievementsItem.height * 6 + 40);
        tableContainer.setPosition(0, -40, Align.center);
        addActor(tableContainer);

        scrollPane.setSmoothScrolling(true);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvents() {

    }
}
