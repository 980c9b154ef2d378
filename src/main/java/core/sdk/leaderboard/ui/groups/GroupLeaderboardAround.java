/*
 * Shows three users around the current player on the coins leaderboard. The constructor starts an
 * asynchronous fetch through LeaderboardService.getLeaderboardUser, whose first callback only sets
 * completeLoadData. A forever-repeating action polls that flag once per frame for at most 100
 * frames. Once the flag is seen, calculateUserArounds reorders the around-me list from the static
 * LeaderboardData and fills listUser with three users, and showUserArounds animates them in. The
 * fields listUser and type carry the result from the calculation to the display.
 */
package core.sdk.leaderboard.ui.groups;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.game.data.GameData;

import core.classes.GUI;
import core.classes.IGroupCommon;
import core.sdk.leaderboard.LeaderboardConfig;
import core.sdk.leaderboard.LeaderboardData;
import core.sdk.leaderboard.LeaderboardService;
import core.sdk.leaderboard.data.DataLeaderboard;
import core.sdk.leaderboard.data.User;
import core.sdk.leaderboard.data.UserLeaderboard;
import core.sdk.leaderboard.ui.LeaderboardResource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

public class GroupLeaderboardAround extends Group implements IGroupCommon {

    public Image imgBackground;
    /**
     * Filled by calculateUserArounds; showUserArounds draws only when it holds exactly three
     * users.
     */
    ArrayList<User> listUser = new ArrayList<>();

    /**
     * Set to 0 when the current user is in the middle of the three, 1 when at the top and 2 when
     * at the bottom.
     */
    int type = 0;

    boolean isRankUp = true;
    Action loadAction;

    boolean completeLoadData = false;
    /**
     * Counts polling frames; at 100 the poll is removed even if no data has arrived.
     */
    int loadActionCounter = 0;

    public GroupLeaderboardAround(){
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
        initUserAround();
    }

    @Override
    public void initEvents() {

    }

    @Override
    public void initData() {

    }

    public void runRankUpAnimation(){

    }

    public void showUserArounds(){
        // Any other count shows nothing: for example, no data gives 0, and two rows with tokens
        // after sorting add six entries.
        if (listUser == null || listUser.size() != 3) return;

        imgBackground = GUI.createImage(LeaderboardResource.getInstance().textureAtlas.findRegion("rectanglewinlose"));
        imgBackground.setPosition(0, 0, Align.center);
        // The background starts at 0.8 scale and fully transparent, then grows to full size and
        // opacity over 0.2 seconds.
        imgBackground.addAction(Actions.sequence(
                Actions.scaleTo(0.8f, 0.8f),
                Actions.alpha(0),
                Actions.parallel(
                        Actions.scaleTo(1, 1, 0.2f, Interpolation.swing),
                        Actions.alpha(1, 0.2f, Interpolation.swing)
                )
        ));
        this.addActor(imgBackground);
        for (int i = 0;i < listUser.size();i++){
            GroupUserAround userAround = new GroupUserAround(listUser.get(i));
            // Entries fade in with staggered delays of 0.1, 0.2 and 0.3 seconds, so they appear
            // from left to right.
            userAround.addAction(Actions.sequence(
                    Actions.scaleTo(0.5f, 0.5f),
                    Actions.alpha(0),
                    Actions.delay((i + 1) * 0.1f),
                    Actions.parallel(
                            Actions.scaleTo(1, 1, 0.75f, Interpolation.swing),
                            Actions.alpha(1, 0.75f, Interpolation.swing)
                    )
            ));

            // With i = 0, 1 and 2, x is -235, -35 and 165: entries are 200 apart and shifted 35
            // left of the group's origin.
            userAround.setPosition((i - 1) * 200 - 35, -15, Align.center);
            this.addActor(userAround);
        }
    }

    public void initUserAround(){

        LeaderboardService.getLeaderboardUser(new RunnableAction() {
            @Override
            public void run() {
                completeLoadData = true;
            }
        }, new RunnableAction() {
            @Override
            public void run() {
                //Failed to load data
            }
        }, LeaderboardConfig.GAME_LEADERBOARD_COINS);



        RunnableAction clearAction = new RunnableAction(){
            @Override
            public void run() {
                // Removing the repeat stops the polling; the run that triggered it still finishes
                // its current pass.
                removeAction(loadAction);
            }
        };

        loadAction = Actions.repeat(RepeatAction.FOREVER, new RunnableAction() {
            @Override
            public void run() {
                loadActionCounter++;
                // The timeout is checked before the data flag, so on the 100th frame loaded data
                // is still shown.
                if (loadActionCounter >= 100) {
                    clearAction.run();
                }

                if (completeLoadData){
                    calculateUserArounds();
                    showUserArounds();
                    clearAction.run();
                }
            }
        });
        this.addAction(loadAction);
    }

    public void calculateUserArounds(){

        // At least four entries are needed; with three or fewer, listUser stays empty and nothing
        // is drawn.
        if (LeaderboardData.dataLeaderboard == null || LeaderboardData.dataLeaderboard.leaderboardAroundMe == null || LeaderboardData.dataLeaderboard.leaderboardAroundMe.size() <= 3) return;

        DataLeaderboard dataLeaderboard = LeaderboardData.dataLeaderboard;

        for (int i = 0;i < dataLeaderboard.leaderboardAroundMe.size();i++){
            UserLeaderboard currentLBUser = dataLeaderboard.leaderboardAroundMe.get(i);
            // The first row whose user has a non-empty token is taken as the current user; only
            // that row's score is replaced by the local wallet.
            if (currentLBUser.user == null || currentLBUser.user.token == null|| currentLBUser.user.token.isEmpty()){continue;}
            //Current user: take the score from the local wallet
            dataLeaderboard.leaderboardAroundMe.get(i).user.score = GameData.getInstance().userData.wallet;
            break;
        }

        //Sort
        Collections.sort(dataLeaderboard.leaderboardAroundMe, new Comparator<UserLeaderboard>() {
            @Override
            public int compare(UserLeaderboard o1, UserLeaderboard o2) {
                // Sorts in descending score order, so a score of 500 comes before 300 and equal
                // scores keep order 0.
                return o1.user.score.doubleValue() > o2.user.score.doubleValue() ? -1 : o1.user.score.doubleValue() == o2.user.score.doubleValue() ? 0 : 1;
            }
        });

        for (int i = 0;i < dataLeaderboard.leaderboardAroundMe.size();i++){
            UserLeaderboard currentLBUser = dataLeaderboard.leaderboardAroundMe.get(i);
            // The same token test after sorting finds the current user's new index i.
            if (currentLBUser == null || currentLBUser.user == null || currentLBUser.user.token == null || currentLBUser.user.token.isEmpty()){continue;}

            //Get around
            if (i > 0 && i < dataLeaderboard.leaderboardAroundMe.size() - 1){
                listUser.addAll(new ArrayList<User>(Arrays.asList(new User[]{
                        dataLeaderboard.leaderboardAroundMe.get(i - 1).user,
                        LeaderboardData.currentUser,
                        dataLeaderboard.leaderboardAroundMe.get(i + 1).user
                })));

                type = 0;
            }
            else
            if (i == 0){
                listUser.addAll(new ArrayList<User>(Arrays.asList(new User[]{
                        LeaderboardData.currentUser,
                        dataLeaderboard.leaderboardAroundMe.get(i + 1).user,
                        dataLeaderboard.leaderboardAroundMe.get(i + 2).user
                })));

                type = 1;
            }
            else
            if (i == dataLeaderboard.leaderboardAroundMe.size() - 1){
                listUser.addAll(new ArrayList<User>(Arrays.asList(new User[]{
                        dataLeaderboard.leaderboardAroundMe.get(i - 2).user,
                        dataLeaderboard.leaderboardAroundMe.get(i - 1).user,
                        LeaderboardData.currentUser
                })));

                type = 2;
            }
        }
    }

}
