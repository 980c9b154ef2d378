package core.sdk.leaderboard.ui.groups;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.game.Config;

import core.sdk.leaderboard.LeaderboardConfig;
import core.sdk.leaderboard.ui.events.IEventGroupLeaderboardTags;

/**
 * Two-tab selector for the coins and diamonds leaderboards, centred on the screen. After any
 * click, exactly one tag is selected.
 */
public class GroupLeaderboardTags extends Group {
    // UI ELement
    public GroupLeaderboardTag tagCoins;
    public GroupLeaderboardTag tagDiamonds;
    // Event
    public IEventGroupLeaderboardTags events;

    //contructor
    public GroupLeaderboardTags(IEventGroupLeaderboardTags events) {
        this.events = events;
        init();
    }

    public void init() {
        setPosition(Config.CENTER.x, Config.CENTER.y, Align.center);
        //Khởi tạo giao diện
        tagCoins = new GroupLeaderboardTag(LeaderboardConfig.TAG_TEXT_COINS); // khởi tạo vàng
        // The tags sit 80 px left and right of centre, at a quarter of the table height minus 50.
        // For example, a TABLE_SIZE.y of 400 gives y = 50.
        tagCoins.setPosition(-80, LeaderboardConfig.TABLE_SIZE.y / 4 - 45 - 5, Align.center); // thiết lập vị trí
        tagDiamonds = new GroupLeaderboardTag(LeaderboardConfig.TAG_TEXT_DIAMONDS); // khởi tạo ruby
        tagDiamonds.setPosition(80, LeaderboardConfig.TABLE_SIZE.y / 4 - 45 - 5, Align.center); // thiết lập vị trí
        //Khởi tạo giá trị mặc định cho tag
        initSelectedTag();
        //event chọn tag
        tagCoins.setOnChange(new GroupLeaderboardTagOnChangeEvent(tagCoins) {
            @Override
            public void run() {
                // Clicking the tag that is already selected does nothing, so the change event
                // fires only on a real switch.
                if (!tagCoins.isSelected) {
                    tagCoins.setSelected(true);
                    tagDiamonds.setSelected(false);
                    events.fireGroupLeaderboardTagsTagChange(LeaderboardConfig.GAME_LEADERBOARD_COINS); // chuyển sang bảng xếp hạng vàng
                }
            }
        });
        //event chọn tag
        tagDiamonds.setOnChange(new GroupLeaderboardTagOnChangeEvent(tagDiamonds) {
            @Override
            public void run() {
                if (!tagDiamonds.isSelected) {
                    tagCoins.setSelected(false);
                    tagDiamonds.setSelected(true);
                    events.fireGroupLeaderboardTagsTagChange(LeaderboardConfig.GAME_LEADERBOARD_DIAMONDS); // chuyển sang bảng xếp hạng ruby
                }
            }
        });
        // thêm UI Element
        addActor(tagCoins);
        addActor(tagDiamonds);
    }

    /**
     * Coins is marked as the default tab here without firing the change event, so listeners must
     * already show the coins board.
     */
    public void initSelectedTag() {
        tagCoins.setSelected(true);
    }

}
