/*
 * Builds the leaderboard table from LeaderboardData.dataLeaderboard, which must already be loaded
 * because the constructor reads it at once. Leaderboard entries become a scrollable column of rows
 * ranked 1, 2, 3 by list order, and the current user gets a separate row placed below that column.
 * createRow builds each row: a background chosen by the current-user flag or rank, a medal or rank
 * number, a shortened name and a short-formatted score. Clicking the current-user row runs
 * onUserRowClick, which setOnUserRowClick can replace.
 */
package core.sdk.leaderboard.ui.groups;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.game.Config;

import core.classes.GUI;
import core.classes.Util;
import core.sdk.leaderboard.LeaderboardConfig;
import core.sdk.leaderboard.LeaderboardData;
import core.sdk.leaderboard.data.User;
import core.sdk.leaderboard.ui.LeaderboardResource;
import core.sdk.leaderboard.ui.LeaderboardResourceName;

public class GroupLeaderboardTable extends Group {

    public String currentRequestTagName = LeaderboardConfig.GAME_LEADERBOARD_COINS;
    public RunnableAction onTagChange;
    public RunnableAction onUserRowClick;

    public GroupLeaderboardTable() {
        this(LeaderboardConfig.GAME_LEADERBOARD_COINS);
    }

    public GroupLeaderboardTable(String _defaultTag){
        this.currentRequestTagName = _defaultTag;
        // Both callbacks start as the same no-op instance, so run can be called before any setter
        // replaces them.
        this.onUserRowClick = this.onTagChange = new RunnableAction(){
            @Override
            public void run() {}
        };
        init();
    }

    public void setOnTagChange(RunnableAction _onTagChange){
        this.onTagChange = _onTagChange;
    }

    public void setOnUserRowClick(RunnableAction _onUserRowClick){
        this.onUserRowClick = _onUserRowClick;
    }

    public void init(){
        initImages();
        initTable();
        initCurrentUserRow();
    }

    public void initCurrentUserRow(){
        User currentUser = LeaderboardData.dataLeaderboard.user;
        // The flag picks the user-row background in getImgTableRow and makes getImgMedal add 1 to
        // this user's rank.
        currentUser.isCurrentUser = true;
        Group currentUserRow = createRow(currentUser);
        // Placed at -TABLE_SIZE.y/2 + 100 + TABLE_ROW_SIZE.y, 50 below the bottom edge of the
        // scroll table set in initTable.
        currentUserRow.setPosition(0,-LeaderboardConfig.TABLE_SIZE.y / 2f + 100 + LeaderboardConfig.TABLE_ROW_SIZE.y, Align.center);
        addActor(currentUserRow);

        currentUserRow.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                onUserRowClick.run();
            }
        });
    }

    public void initImages(){
    }

    public Image getImgTableRow(User user){
        // The current-user check comes first, so that row never gets a top-three background even
        // when its rank is 1 to 3.
        if (user.isCurrentUser)
            return LeaderboardResource.getInstance().createImage(LeaderboardResourceName.tableUserRow);
        else
        if(user.rank == 1)
            return LeaderboardResource.getInstance().createImage(LeaderboardResourceName.tablerowtop1);
        else
        if(user.rank == 2)
            return LeaderboardResource.getInstance().createImage(LeaderboardResourceName.tablerowtop2);
        else
        if(user.rank == 3)
            return LeaderboardResource.getInstance().createImage(LeaderboardResourceName.tablerowtop3);
        else
            return LeaderboardResource.getInstance().createImage(LeaderboardResourceName.tableRow);
    }

    public Image getSymbol(){
        // The tag is compared by reference, so it matches only when it holds the same String
        // object as the constant, such as the one set by the no-argument constructor.
        if (currentRequestTagName == LeaderboardConfig.GAME_LEADERBOARD_COINS)
            return new Image();
        else
            return LeaderboardResource.getInstance().createImage(LeaderboardResourceName.star);
    }

    public Actor getImgMedal(User user){

        if (user.isCurrentUser){
            // The rank on the User object itself is raised: a stored rank of 4 shows and stays as
            // 5, and each further call adds 1 more.
            user.rank += 1;
        }

        if (user.rank == 1)
            return LeaderboardResource.getInstance().createImage(LeaderboardResourceName.medalTop1);
        else
        if (user.rank == 2)
            return LeaderboardResource.getInstance().createImage(LeaderboardResourceName.medalTop2);
        else
        if (user.rank == 3)
            return LeaderboardResource.getInstance().createImage(LeaderboardResourceName.medalTop3);
        else
            return GUI.createGroupLabel(LeaderboardConfig.FONT_TEXT, String.valueOf(user.rank), Config.COLOR_WHITE, LeaderboardConfig.FONT_SCALE);
    }


    public Group createRow(User user){
        Group group = new Group();

        Image imgTableRow = getImgTableRow(user);
        imgTableRow.setPosition(35, 0);
        group.addActor(imgTableRow);

        Actor medal = getImgMedal(user);
        medal.setOrigin(Align.center);
        medal.setPosition(125, 38, Align.center);
        group.addActor(medal);

        //Add texts
        String name = user.name;
        // A name longer than 15 characters is cut to 15 plus "..." before being passed to
        // Util.getShortStringByLength with 10; a null name skips the cut.
        if (name != null && name.length() > 15) name = name.substring(0, 15) + "...";
        name = Util.getShortStringByLength(name, 10);
        Label userName = GUI.createLabel(LeaderboardConfig.FONT_TEXT, name, Config.COLOR_WHITE, LeaderboardConfig.FONT_SCALE);
        userName.setOrigin(Align.center);
        userName.setWidth(LeaderboardConfig.TABLE_ROW_SIZE.x);
        userName.setAlignment(Align.left);
        userName.setPosition(250, 40, Align.left);
        userName.setWrap(true);

        group.addActor(userName);

        Label score = GUI.createLabel(LeaderboardConfig.FONT_TEXT, Util.convertMoneyToShortString(user.score), Config.COLOR_WHITE, LeaderboardConfig.FONT_SCALE);
        score.setOrigin(Align.center);
        score.setWidth(LeaderboardConfig.TABLE_ROW_SIZE.x);
        score.setAlignment(Align.right);
        score.setPosition(LeaderboardConfig.TABLE_ROW_SIZE.x - 80, 40, Align.right);
        score.setWrap(true);
        group.addActor(score);

        group.setPosition(0,0, Align.center);
        // The row is 1.2 times the configured row height, which leaves vertical space between rows
        // in the table.
        group.setSize(LeaderboardConfig.TABLE_ROW_SIZE.x, LeaderboardConfig.TABLE_ROW_SIZE.y * 1.2f);

        return group;
    }

    public void initTable(){
        Table tagTable = new Table();
        // Rank comes from list position, starting at 1, and overwrites any rank already on each
        // User, so the list order is taken as the ranking.
        Integer currentRank = 1;
        for(int i = 0;i < LeaderboardData.dataLeaderboard.leaderboard.size();i++){
            User u = LeaderboardData.dataLeaderboard.leaderboard.get(i).user;
            u.rank = currentRank;
            tagTable.add(createRow(u));
            tagTable.row();
            currentRank++;
        }

        ScrollPane scrollPane = new ScrollPane(tagTable);
        // Vertical scrolling is forced even when the rows fit, and overscroll is allowed only
        // vertically.
        scrollPane.setForceScroll(false, true);
        scrollPane.setFlickScroll(true);
        scrollPane.setOverscroll(false, true);

        Table t = new Table();
        t.add(scrollPane).row();
        // The viewport is 6 configured row heights tall; with rows at 1.2 times that height, about
        // 5 rows show at once.
        t.setSize(LeaderboardConfig.TABLE_SIZE.x, LeaderboardConfig.TABLE_ROW_SIZE.y * 6);
        t.setPosition(0,-LeaderboardConfig.TABLE_SIZE.y / 2f + 150 + LeaderboardConfig.TABLE_ROW_SIZE.y, Align.bottom);
        addActor(t);
    }



}
