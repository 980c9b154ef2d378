/*
 * Shows a lucky-spinner overlay: a wheel of money segments spins a random 12 to 15 turns, pays the
 * segment that its final angle selects, and then locks itself for a wait time. init builds the
 * layers, then the elements, then loads stored spin state and remote prize lists from GameData,
 * and leaves the group hidden until show is called. On every frame, act compares the clock with
 * lastSpinTime plus waitTimeToGetSpin and switches between the live spin button and a disabled one
 * with a countdown. After a spin, the prize reaches the wallet either directly or through a dialog
 * that offers double for watching a rewarded ad.
 */
package core.sdk.luckyspinner;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;
import com.game.Config;
import com.game.Events;
import com.game.data.GameData;
import com.game.data.LuckySpinnerData;
import com.game.data.LuckySpinnerRemoteData;
import com.game.data.UserData;
import com.game.screens.HomeScreen;

import core.classes.ActorBackgroundOpacity;
import core.classes.GUI;
import core.classes.Tweens;
import core.classes.Util;
import core.sdk.luckyspinner.events.IEventGroupLuckySpinner;
import core.sdk.platform.PlatformProxy;

import java.util.ArrayList;
import java.util.Arrays;

public class GroupLuckySpinner extends Group {
    Group btnClose;
    public ActorBackgroundOpacity backgroundOpacity;
    Image dialog;
    Group btnViewVideo;
    Label labelMessage;
    Group btnFree;
    Label labelMoney;
    Group groupBack;
    Group container;
    Group groupContent;
    Group groupFront;
    Group groupSpinner; // bao gồm các item và icon quay
    Group groupX2Lucky; // group bấm video
    //UI ELEMENT
    Image imgCircle;
    Image btnSpin;
    Image btnSpinDisabled;
    Image btnIconVideo;
    Image imgSign;
    Image imgBgTitle;
    Label lblWaitTimeCountDown;
    Label labelTitle;
    // VARIABLE
    Integer totalRotationAmount = 0; // góc quay hiện tại
    /**
     * These are the default eight segments; index i in listItemName matches index i in
     * listItemMoney. initElements and initData replace both with the remote lists.
     */
    public ArrayList<String> listItemName = new ArrayList<String>(
            Arrays.asList("red", "pink", "blue", "cyan", "red", "pink", "blue", "cyan"));
    public ArrayList<Integer> listItemMoney = new ArrayList<Integer>(
            Arrays.asList(1000, 3000, 50000, 10000, 5000, 100000, 500, 2000));
    /**
     * In milliseconds, since it is added to and compared with System.currentTimeMillis values.
     */
    public long waitTimeToGetSpin = 0L; // Thời gian chờ quay miễn phí lần tiếp theo
    /**
     * Epoch milliseconds; 0 means no spin has been recorded, which checkCanStartSpin treats as
     * free to spin.
     */
    public long lastSpinTime = 0L; // thời gian lần quay gần nhất
    public long spinCounter = 0L; // số lần quay

    public Vector2 SIZE = new Vector2(580, 460);
    //EVENT
    IEventGroupLuckySpinner events;

    //CONSTRUCTOR
    public GroupLuckySpinner(IEventGroupLuckySpinner _events) {
        this.events = _events;
        init();
    }

    // INIT
    public void init() {
        initLayers();
        initElements();
        initData();
        // The overlay starts hidden; show fades it in.
        setVisible(false);
    }

    // INIT 1: Init moneyReward
    public void initData() {
        LuckySpinnerData spinnerData = GameData.getInstance().luckySpinnerData;
        LuckySpinnerRemoteData spinnerRemoteData = GameData.getInstance().luckySpinnerRemoteData;
        // The stored counters and the remote wait time and lists are copied only when a stored
        // spin record exists; otherwise the field defaults stay.
        if (spinnerData != null) {
            lastSpinTime = spinnerData.lastSpinTime;
            spinCounter = spinnerData.spinCounter;
            waitTimeToGetSpin = spinnerRemoteData.waitTimeToGetSpin;
            listItemMoney = spinnerRemoteData.listItemMoney;
            listItemName = spinnerRemoteData.listItemName;
        }
        long timeMillis = System.currentTimeMillis();
        // Worked case: lastSpinTime 1,000,000, wait 300,000 and now 1,200,000 leave 100,000 ms, so
        // the else branch shows 100 seconds and greys the button.
        if (timeMillis > lastSpinTime + waitTimeToGetSpin) {
            lblWaitTimeCountDown.setText("");
            hideCountDown();
            enableSpin();
        } else {
            String sTime = Util.convertSecondsToMinuteAndSecond((lastSpinTime + waitTimeToGetSpin - timeMillis) / 1000);
            disableSpin();
            showCountDown();
            lblWaitTimeCountDown.setText(sTime);
        }
    }

    // khi bắt đầu quay
    public void initDataWhenSpinStart() {
        // The start time is recorded before the animation runs, so act sees the wait begin at once
        // and keeps the spin button hidden while the wheel turns; GameData gets the same counter
        // and time.
        spinCounter += 1;
        lastSpinTime = System.currentTimeMillis();
        GameData.getInstance().luckySpinnerData.updateSpin(spinCounter, lastSpinTime);
    }

    // kiểm tra xem có thể bắt đầu spin không
    public boolean checkCanStartSpin() {
        // A lastSpinTime of 0 always passes; otherwise at least waitTimeToGetSpin ms must have
        // elapsed, and the boundary itself counts.
        long currentTime = System.currentTimeMillis(); // thời gian hiện tại
        // nếu lần đầu tiên quay
        if (lastSpinTime == 0) return true;
        // nếu spin lần 2, hoặc lớn hơn 2 sẽ kiểm tra thời gian chờ
        if ((currentTime - lastSpinTime) >= waitTimeToGetSpin) return true;
        else return false;
    }

    // ACT
    @Override
    public void act(float delta) {
        super.act(delta);
        long timeMillis = System.currentTimeMillis(); // lấy thời gian hiện tại (mili giây)
        // This runs every frame, so the button follows the clock while the overlay is open. Here
        // it only swaps the buttons and sets the text; the grey tint and the label's visibility
        // come from showCountDown.
        if (timeMillis > lastSpinTime + waitTimeToGetSpin) {
            // đã hết thời gian chờ, có thể quay
            lblWaitTimeCountDown.setText("");
            hideCountDown();
            enableSpin();
        } else {
            // The remaining milliseconds are integer-divided by 1000, so 65,999 ms left is shown
            // as 65 seconds.
            String sTime = Util.convertSecondsToMinuteAndSecond((lastSpinTime + waitTimeToGetSpin - timeMillis) / 1000);
            disableSpin();
            lblWaitTimeCountDown.setText(sTime);
        }
    }

    // INITLAYER
    public void initLayers() {
        setPosition(0, 0, Align.center);
        groupBack = new Group();
        {
            groupContent = new Group();
            groupContent.setPosition(0, 0, Align.center);
        }
        {
            groupFront = new Group();
            groupFront.setPosition(0, 0, Align.center);
        }
        container = new Group();
        container.setPosition(0, 0, Align.center);
        // Children draw in insertion order, so the back dimmer is lowest and container, which
        // later receives the x2 dialog, draws above the wheel and buttons.
        addActor(groupBack);
        addActor(groupContent);
        addActor(groupFront);
        addActor(container);
    }

    // INIT ELEMENT
    public void initElements() {
        // background
        ActorBackgroundOpacity backgroundOpacity = new ActorBackgroundOpacity(-Config.WIDTH / 2, -Config.HEIGHT / 2, Config.WIDTH, Config.HEIGHT, new Color(0, 0, 0, 0.7f));
        // The dimmer covers the whole screen, centred on this group's origin.
        groupBack.addActor(backgroundOpacity);
        { // group main content
            groupSpinner = new Group();
            groupSpinner.setPosition(0, 0, Align.center);
            // Everything added to groupSpinner turns with it when startSpinner rotates it; the
            // wheel, both spin buttons, the countdown and the money tags live here.
            groupContent.addActor(groupSpinner);
        }
        // image BgTitle
        Image imgBgTitle = GUI.createImage(Assets.common.findRegion("dialogtitle"));
        imgBgTitle.setPosition(0, Config.HEIGHT / 3, Align.center);
        groupContent.addActor(imgBgTitle);
        // Lbl Title
        Label labelTitle = GUI.createLabel(Assets.font, Util.locale.get("spinerTitle"), 0.6f);
        labelTitle.setPosition(0, Config.HEIGHT / 3, Align.center);
        groupContent.addActor(labelTitle);
        //btn Close
        btnClose = GUI.createButton(Assets.setting.findRegion("btnorange"), Util.getTextLocale("close"), Config.BTN_SIZE.x, Config.BTN_SIZE.y, Assets.font, 0.4f);
        btnClose.setPosition(0, -Config.HEIGHT / 4 - 60, Align.bottom);
        groupContent.addActor(btnClose);
        // Closing only fades the overlay out and leaves the spin state untouched.
        Events.touch(btnClose, new RunnableAction() {
            @Override
            public void run() {
                hide();
            }
        });
        // imgCircle: Bàn quay vòng tròn
        imgCircle = GUI.createImage(AssetsLuckySpinner.spinnerAtlas.findRegion("circle"));
        imgCircle.setSize(600, 600);
        imgCircle.setPosition(0, 0, Align.center);
        groupSpinner.addActor(imgCircle);
        //BTN_SPIN: nút quay bộ quay may mắn
        btnSpin = GUI.createImage(AssetsLuckySpinner.spinnerAtlas.findRegion("btnSpin"));
        btnSpin.setSize(175, 175);
        btnSpin.setPosition(0, 0, Align.center);
        Tweens.shake(btnSpin);
        groupSpinner.addActor(btnSpin);
        //BTN_SPIN_DISABLE: nút quay khi đang chờ
        btnSpinDisabled = GUI.createImage(AssetsLuckySpinner.spinnerAtlas.findRegion("btnSpin"));
        btnSpinDisabled.setSize(175, 175);
        btnSpinDisabled.setPosition(0, 0, Align.center);
        groupSpinner.addActor(btnSpinDisabled);
        //Label đếm thời gian
        lblWaitTimeCountDown = GUI.createLabel(Assets.font, "");
        lblWaitTimeCountDown.setAlignment(Align.center);
        lblWaitTimeCountDown.setFontScale(0.5f);
        lblWaitTimeCountDown.setPosition(0, 0, Align.center);
        groupSpinner.addActor(lblWaitTimeCountDown);
        //Lắng nghe sự kiện
        enableSpin();
        Events.touch(btnSpin, new RunnableAction() {
            @Override
            public void run() {
                startSpinner();
            }
        });
        //IMAGES SIGN: Hình tam giác, là dấu hiệu cần quay vào đâu
        imgSign = GUI.createImage(AssetsLuckySpinner.spinnerAtlas.findRegion("sign"));
        // The pointer sits in groupContent, outside the rotating group, so it stays fixed at the
        // top while the wheel turns beneath it.
        imgSign.setPosition(0, 285, Align.center);
        groupContent.addActor(imgSign);

        //ITEM_MONEY_TAG
        // init runs this before initData, so the tags take the remote lists that initData then
        // gives the payout.
        listItemMoney = GameData.getInstance().luckySpinnerRemoteData.listItemMoney;
        listItemName = GameData.getInstance().luckySpinnerRemoteData.listItemName;
        // One GroupMoneyTag per prize, given the prize value and its index.
        for (int i = 0; i < listItemMoney.size(); i++) {
            GroupMoneyTag groupMoneyTag = new GroupMoneyTag(getSelectedItemMoney(i), i);
            groupSpinner.addActor(groupMoneyTag);
        }
    }

    public void disableSpin() {
        btnSpinDisabled.setVisible(true);
        btnSpin.setVisible(false);
    }

    /**
     * Adds a grey tint on the disabled button and a visible countdown label to the disabled state;
     * a payout ends with this.
     */
    public void showCountDown() {
        disableSpin();
        btnSpinDisabled.setColor(new Color(0x555555ff));
        lblWaitTimeCountDown.setVisible(true);
    }

    public void hideCountDown() {
        btnSpinDisabled.setColor(Color.WHITE);
        lblWaitTimeCountDown.setVisible(false);
    }

    /**
     * hideCountDown restores the white tint, so the button stays grey only until showCountDown
     * runs again.
     */
    public void enableSpin() {
        btnSpinDisabled.setVisible(false);
        hideCountDown();
        btnSpin.setVisible(true);
    }

    //START_SPINNER // hàm xoay bộ chơi quay
    public void startSpinner() {
        // The angle lies between 4,320 and 5,400 degrees, that is 12 to 15 full turns; only its
        // remainder modulo 360 decides the prize.
        Integer rotationAmount = Util.getRandomNumberInRange(360 * 12, 360 * 15); // xoay tròn 360 độ x số vòng xoay ngẫu nhiên
        initDataWhenSpinStart();
        hideCountDown();
        Events.playSound(AssetsLuckySpinner.spinRotationSound);
        // The wheel eases out over 8 seconds, waits half a second, and then the runnable computes
        // the prize; whether GUI reports a reward ad available decides between the x2 dialog and a
        // direct payout.
        groupSpinner.addAction(Actions.sequence(
                Actions.rotateBy(rotationAmount, 8, Interpolation.fastSlow),
                Actions.delay(0.5f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        int result = calculateRotation(rotationAmount);
                        boolean isRewardAvailable = GUI.checkRewardAvailable();
                        if (isRewardAvailable) {
                            initDialogX2LuckySpiner(result);
                        } else {
                            getRewardWithoutX2(result);
                        }
                    }
                })
        ));
        // This runs right after the action is queued, not after it ends, so the button stays
        // hidden for the whole animation.
        disableSpin();
    }
    /**
     * Plays the win sound, credits result to the wallet, asks the home screen to show the claim
     * event and switches the wheel to its greyed countdown.
     */
    public void getRewardWithoutX2(int result) {
        Events.playSound(Assets.winSound);
        GameData.getInstance().userData.changeWallet(result);
        // REFRESH COINS
        initDataWhenSpinEnd();
        // show hide animation
        HomeScreen.getInstance().showGroupClaimRewardEvent(result);
        showCountDown();
    }
    // khởi tạo dialog nhận thưởng x2 luckySpiner
    public void initDialogX2LuckySpiner(int money) {

        // group hide, show animation
        groupX2Lucky = new Group();
        // Each call builds a new dialog group inside container; hideDialogX2 fades and hides it.
        groupX2Lucky.setPosition(0, 0, Align.center);
        container.addActor(groupX2Lucky);
        {
            //Background mờ
            backgroundOpacity = new ActorBackgroundOpacity(-Config.WIDTH / 2, -Config.HEIGHT / 2, Config.WIDTH, Config.HEIGHT, new Color(0, 0, 0, 0.8f));
            groupX2Lucky.addActor(backgroundOpacity);
            //Khung nền dialog
            dialog = GUI.createImage(Assets.dialogShort);
            groupX2Lucky.addActor(dialog);

            //Label xin chúc mừng
            labelMessage = GUI.createLabel(Assets.font, Util.locale.get("x2LuckySpinMessage"), Color.PINK, 0.8f);
            labelMessage.setPosition(0, 75, Align.center);
            labelMessage.setAlignment(Align.center);
            groupX2Lucky.addActor(labelMessage);
            //Label số vàng nhận được
            labelMoney = GUI.createLabel(Assets.font, String.format("+%s", Util.convertMoneyToString(money)), Color.ORANGE, 0.8f);
            labelMoney.setPosition(0, -50, Align.center);
            groupX2Lucky.addActor(labelMoney);
            //Khởi tạo button nhận thưởng
            btnFree = GUI.createButton(Assets.common.findRegion("claimbutton"), Util.locale.get("shopClaim"), Config.BTN_SIZE.x, Config.BTN_SIZE.y, Assets.font, 0.45f);
            // Both buttons sit just above the bottom edge of the dialog image, 140 to either side
            // of centre.
            btnFree.setPosition(-140, -dialog.getHeight() / 2 + 10, Align.center);
            groupX2Lucky.addActor(btnFree);
            //Khởi tạo button xem video nhận x2
            btnViewVideo = GUI.createButton(Assets.common.findRegion("btnAds"), String.format("%s x%s", Util.locale.get("viewVideo"), 2), Config.BTN_SIZE.x, Config.BTN_SIZE.y, Assets.font, 0.3f);
            btnViewVideo.setScaleY(1.1f);
            btnViewVideo.setPosition(140, -dialog.getHeight() / 2 + 10, Align.center);
            groupX2Lucky.addActor(btnViewVideo);

            // The plain claim pays the amount once, then fades out both the spinner overlay and
            // the dialog.
            Events.touch(btnFree, new RunnableAction() {
                @Override
                public void run() {
                    getRewardWithoutX2(money);
                    hide();
                    hideDialogX2();
                }
            });

            Events.touch(btnViewVideo, new RunnableAction() {
                @Override
                public void run() {
                    try {
                        // show rewarded ad, reward x2 on success
                        PlatformProxy.getInstance().adsController.showRewardedAds(new Runnable() {
                            @Override
                            public void run() {
                                Events.playSound(Assets.winSound);

                                int doubledMoney = money * 2;
                                GameData.getInstance().userData.changeWallet(doubledMoney);
                                // REFRESH COINS
                                initDataWhenSpinEnd();
                                // show hide animation
                                HomeScreen.getInstance().showGroupClaimRewardEvent(doubledMoney);
                                showCountDown();
                                // ẩn "Spiner" và 'dialogX2"
                                hide();
                                hideDialogX2();
                            }
                        }, () -> {
                            events.onGroupLuckySpinnerAlert(Util.locale.get("adFailMessage"));
                        });

                    } catch (Exception e) {
                        // An exception thrown while requesting the ad is reported with a different
                        // message, and no reward is paid.
                        events.onGroupLuckySpinnerAlert(Util.locale.get("adCanNotLoadMessage"));
                    }
                }
            });
        }

    }

    public void initDataWhenSpinEnd() {
    }

    //CALCULA_ROTATION // tính vòng xoay
    public int calculateRotation(int rotationAmount) {
        // Example: starting from 0, a spin of 4,500 degrees leaves 4,500 mod 360 = 180, so slice
        // is 8.0, which getSelectedItemId maps to index 4, worth 5000 in the default list.
        totalRotationAmount = (totalRotationAmount + rotationAmount) % 360;
        float slice = totalRotationAmount / 22.5f;
        int index = getSelectedItemId(slice);
        return getSelectedItemMoney(index);
    }

    //GET_SELECTED_ITEM
    public Integer getSelectedItemId(float slice) {
        // The circle is cut into sixteen 22.5-degree slices, and these are paired into eight
        // 45-degree segments; index 0 takes slices 15 and 0, so it straddles the zero angle. The
        // trailing return 0 covers negative input.
        if (slice >= 0 && slice < 1 || slice >= 15) return 0; // 1000
        else if (slice >= 1 && slice < 3) return 1;// 3000
        else if (slice >= 3 && slice < 5) return 2;// 50000
        else if (slice >= 5 && slice < 7) return 3;// 10000
        else if (slice >= 7 && slice < 9) return 4;// 5000
        else if (slice >= 9 && slice < 11) return 5;// 100000
        else if (slice >= 11 && slice < 13) return 6;// 500
        else if (slice >= 13 && slice < 15) return 7;// 2000
        return 0;
    }

    //GET_SELECTED_ITEM_MONEY
    public Integer getSelectedItemMoney(Integer index) {
        // An index not below listItemName's size falls back to 0, and the value is read from
        // listItemMoney.
        Integer indexTemp = index;
        if (indexTemp < listItemName.size()) ;
        else indexTemp = 0;
        return listItemMoney.get(indexTemp);
    }

    //GET_SELECTED_ITEM_NAME
    public String getSelectedItemName(Integer index) {
        // Same fallback as getSelectedItemMoney: an out-of-range index returns the first name.
        Integer indexTemp = index;
        if (indexTemp < listItemName.size()) ;
        else indexTemp = 0;
        return listItemName.get(indexTemp);
    }

    //SHOW
    public void show() {
        // Alpha is set to 0 before the group becomes visible, so it fades in over 0.3 seconds with
        // no full-opacity first frame.
        addAction(Actions.sequence(Actions.alpha(0), Actions.visible(true), Actions.alpha(1, 0.3f)));
    }

    //HIDE
    public void hide() {
        // The group is made invisible only after the 0.3-second fade has finished.
        addAction(Actions.sequence(Actions.alpha(0, 0.3f), Actions.run(new Runnable() {
            @Override
            public void run() {
                setVisible(false);
            }
        })));
    }
    public void hideDialogX2() {
        groupX2Lucky.addAction(Actions.alpha(0, 0.3f, Interpolation.sine));
        // After the fade the dialog group is set invisible, so its buttons no longer catch
        // touches.
        groupX2Lucky.addAction(Actions.sequence(Actions.alpha(0, 0.3f), Actions.run(new Runnable() {
            @Override
            public void run() {
                groupX2Lucky.setVisible(false);
            }
        })));
    }
}
