/*
 * Thirteen calls, one per destination screen, each void with no parameters, so a caller passes no
 * state and anything the next screen needs must already be stored.
 */
package core.sdk.screens;

/**
 * Screen navigation offered to the screens by the game.
 */
public interface IScreenProxy {
    void goPlayWithFriendsScreen();

    void goShop();

    void goLeaderboard();

    void goDailyGiftScreen();

    void goWaitingRoomScreen();

    void goSelectBoardScreen();

    void goPlaying();

    void goLoadingMenu();

    void goAchievements();

    void goHomeScreen();

    void goUserInfo();

    void goSelectNumOfPlayerScreen();

    void goTutorialScreen();
}
