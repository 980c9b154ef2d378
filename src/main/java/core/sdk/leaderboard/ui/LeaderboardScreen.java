/*
 * Builds the leaderboard screen on the inherited stage and layers it in back, front and over
 * groups. It then asks LeaderboardService for the device's user; on success it adds the user-edit
 * dialog and, once the name counts as edited, loads the table for the current tag. Callbacks from
 * the service, the table and the tags component all lead to loadLeaderboardTable, which replaces
 * the table group on success. Both close buttons call hide(), which hands control to the screen
 * proxy.
 */
package core.sdk.leaderboard.ui;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;
import com.game.Config;

import core.classes.GUI;
import core.classes.Util;
import core.sdk.leaderboard.LeaderboardData;
import core.sdk.leaderboard.LeaderboardService;
import core.sdk.leaderboard.LeaderboardStatus;
import core.sdk.leaderboard.ui.events.IEventGroupLeaderboardTags;
import core.sdk.leaderboard.ui.groups.GroupEditUserInfo;
import core.sdk.leaderboard.ui.groups.GroupLeaderboardLoading;
import core.sdk.leaderboard.ui.groups.GroupLeaderboardTable;
import core.sdk.leaderboard.ui.groups.GroupLeaderboardTags;
import core.sdk.screens.BaseGdxScreen;
import core.sdk.screens.IScreenProxy;

public class LeaderboardScreen extends BaseGdxScreen implements IEventGroupLeaderboardTags {
    public IScreenProxy sceneProxy;
    public Group container;
    public Image dialog;
    public Image imgTitle;
    public Label lblTitle;
    public Group btnBack;
    public Image btnClose;
    public Group groupBack;
    public Group groupFront;
    public Group groupOver;
    public Group groupMiddle;

    public Image imgBackground;

    public GroupLeaderboardTags groupLeaderboardTags;
    public GroupLeaderboardTable groupLeaderboardTable;
    public GroupLeaderboardLoading groupLeaderboardLoading;
    public GroupEditUserInfo groupEditUserInfo;

    /**
     * Boxed values, so a null here makes initElements throw when width/2 unboxes it.
     */
    public Float width;
    public Float height;


    /**
     * init() needs the stage and builds groupFront before show() animates it, so this order must
     * hold.
     */
    public LeaderboardScreen(Float width, Float height,  IScreenProxy sceneProxy) {
        this.width = width;
        this.height = height;
        this.sceneProxy = sceneProxy;
        init();
        show();
    }

    @Override
    public void show() {
        super.show();
        groupFront.setOrigin(Align.center);
        groupFront.setVisible(true);
        // Sets alpha to 0 at once, then fades to 1 over 0.1 s; a parallel wrapping one action
        // behaves as that action.
        Action animation = Actions.sequence((Actions.alpha(0)),
            Actions.parallel(Actions.alpha(1f, 0.1f)));

        groupFront.addAction(animation);
    }

    @Override
    public void hide() {
        super.hide();
        groupFront.setOrigin(Align.center);

        // Both steps are instant, so on the next act the front group vanishes and the proxy goes
        // home, with no fade.
        Action animation = Actions.sequence(
            Actions.visible(false),
            Actions.run(new Runnable() {
                @Override
                public void run() {
                    LeaderboardScreen.this.sceneProxy.goHomeScreen();
                }
            }));

        groupFront.addAction(animation);
    }

    /**
     * Groups come first because initElements and the tags attach to them, and initElements must
     * run before the service call because it creates the loading group that call shows.
     */
    public void init() {
        initBackAndFrontGroups();
        initElements();
        initGroupLeaderboardTags();

        initUserInfoThenLeaderboard();
    }

    public void initGroupLeaderboardTags() {
        groupLeaderboardTags = new GroupLeaderboardTags(this);
        groupLeaderboardTags.setOrigin(Align.center);
        groupLeaderboardTags.setScale(1.2f);

        groupFront.addActor(groupLeaderboardTags);
    }

    public void initUserInfoThenLeaderboard() {
        groupLeaderboardLoading.showLoading();

        RunnableAction runSuccess = new RunnableAction()  {
            @Override
            public void run() {
                initGroupEditUserInfo();
                groupEditUserInfo.setOnCloseEvent(new RunnableAction()  {
                    @Override
                    public void run() {
                        // The flag is set before the rebuild so the second pass hides the edit
                        // group and takes the table-loading branch.
                        LeaderboardStatus.getInstance().setIsEditedUserName();
                        // The rebuilt groups take the place of the ones on the stage.
                        stage.clear();
                        init();
                        show();
                    }
                });

                // When the name is not yet edited the edit dialog stays visible and the table
                // loads only after its close handler rebuilds the screen.
                if (LeaderboardStatus.getInstance().isEditedUserName){
                    loadLeaderboardTable();
                }
            }
        };

        RunnableAction runFailure = new RunnableAction()  {
            @Override
            public void run() {
                groupLeaderboardLoading.showLoadingFail();
            }
        };
        LeaderboardService.getUserOfDevice(runSuccess,  runFailure);
    }

    public void initGroupEditUserInfo(){
        groupEditUserInfo = new GroupEditUserInfo();
        groupOver.addActor(groupEditUserInfo);
        // The group is still added while hidden so a click on the user row can show it later.
        if (LeaderboardStatus.getInstance().isEditedUserName){
            groupEditUserInfo.setVisible(false);
        }
    }

    public void initBackAndFrontGroups() {
        groupBack = new Group();
        groupMiddle = new Group();
        groupFront = new Group();
        groupOver = new Group();

        // Stage order sets draw order: back, then front, then over on top.
        stage.addActor(groupBack);
        stage.addActor(groupFront);

        // groupMiddle is added before initElements fills groupFront, so it draws beneath the
        // dialog.
        groupFront.addActor(groupMiddle);
        stage.addActor(groupOver);

        // Starts hidden; show() makes it visible and fades it in.
        groupFront.setVisible(false);
    }

    public void loadLeaderboardTable() {
        RunnableAction runSuccess = new RunnableAction() {
            @Override
            public void run() {
                groupLeaderboardLoading.hideLoading();
                initLeaderboardTable();
            }
        };

        RunnableAction runFailure = new RunnableAction() {
            @Override
            public void run() {
                groupLeaderboardLoading.showLoadingFail();
            }
        };

        LeaderboardService.getLeaderboardUser(runSuccess, runFailure, this.getCurrentRequestTagName());
    }

    /**
     * Before any table exists this falls back to LeaderboardData.requestTagName; after that, the
     * table's own field, which a tag change writes.
     */
    public String getCurrentRequestTagName() {
        if (this.groupLeaderboardTable == null) {
            return LeaderboardData.requestTagName;
        }
        return this.groupLeaderboardTable.currentRequestTagName;
    }

    public void initLeaderboardTable() {
        // Read before the field is reassigned, so the new table keeps the tag chosen on the old
        // one.
        String tagName = this.getCurrentRequestTagName();
        if (groupLeaderboardTable != null) {
            // Only the latest table stays under groupFront.
            groupLeaderboardTable.remove();
        }
        groupLeaderboardTable = new GroupLeaderboardTable(tagName);
        groupLeaderboardTable.setOrigin(Align.center);
        groupLeaderboardTable.setPosition(Config.CENTER.x, Config.CENTER.y, Align.center);
        groupLeaderboardTable.setZIndex(1);
        groupLeaderboardTable.setOnTagChange(new RunnableAction()  {
            @Override
            public void run() {
                loadLeaderboardTable();
            }
        });
        groupLeaderboardTable.setOnUserRowClick(new RunnableAction()  {
            @Override
            public void run() {
                // groupEditUserInfo is created in the user-info success callback, which runs
                // before the first table load from that callback.
                groupEditUserInfo.show();
            }
        });
        groupFront.addActor(groupLeaderboardTable);
    }

    public void initElements() {
        groupLeaderboardLoading = new GroupLeaderboardLoading();
        imgBackground = LeaderboardResource.getInstance().createImage(LeaderboardResourceName.background);

        // Scaling by 1.2 around its centre overflows by 10% per side: an image 720 wide draws 864
        // wide, 72 past each edge.
        imgBackground.setScale(1.2f);
        imgBackground.setOrigin(Align.center);
        imgBackground.setPosition(width/2, height/2, Align.center);

        container = new Group();
        // Children below use container-relative coordinates, so the dialog centred at (0,0) sits
        // at screen centre.
        container.setPosition(Config.CENTER.x, Config.CENTER.y , Align.center);

        dialog = GUI.createImage(Assets.dialog);
        dialog.setPosition(0, 0, Align.center);
        container.addActor(dialog);

        btnClose = GUI.createImage(Assets.common.findRegion("btnClose"));
        // The dialog's corners lie at ±width/2, ±height/2; for a 600×800 dialog the close button's
        // top-right lands at (300, 400).
        btnClose.setPosition(dialog.getWidth() / 2, dialog.getHeight() / 2, Align.topRight);
        container.addActor(btnClose);

        imgTitle = GUI.createImage(Assets.common.findRegion("dialogtitle"));
        imgTitle.setPosition(0, dialog.getWidth() / 2 + 50, Align.center);
        container.addActor(imgTitle);

        // Drawn at the same point as imgTitle so the text overlays the title image.
        lblTitle = GUI.createLabel(Assets.font, Util.getTextLocale("rank"), Config.COLOR_WHITE, 0.5f);
        lblTitle.setPosition(0, dialog.getWidth() / 2 + 50, Align.center);
        container.addActor(lblTitle);

        btnBack = GUI.createButton(Assets.setting.findRegion("btnorange"), Util.getTextLocale("close"), Config.BTN_SIZE.x, Config.BTN_SIZE.y, Assets.font, 0.45f);
        // Centred on the dialog's bottom edge.
        btnBack.setPosition(0, -dialog.getHeight() / 2, Align.center);
        container.addActor(btnBack);

        hideEventInit(btnBack);
        hideEventInit(btnClose);
        groupLeaderboardLoading.setPosition(width/2, height/2, Align.center);

        groupBack.addActor(imgBackground);
        groupFront.addActor(container);
        groupFront.addActor(groupLeaderboardLoading);
    }

    void hideEventInit(Actor actor) {
        actor.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                hide();
            }
        });
    }

    @Override
    public void fireGroupLeaderboardTagsTagChange(String requestTagName) {
        if (groupLeaderboardTable != null) {
            groupLeaderboardTable.currentRequestTagName = requestTagName;

            this.loadLeaderboardTable();
        }
    }
}
