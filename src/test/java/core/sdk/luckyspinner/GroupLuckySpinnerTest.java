/*
 * Checks one spin of the home lucky spinner end to end: remote config supplies the wheel amounts,
 * the player opens the mini game and spins, and the test finds the money tag highest on screen. It
 * then collects the free reward and checks that the wallet grew by exactly that tag's amount.
 * Finally it checks that the spinner then refuses another spin and shows a countdown.
 */
package core.sdk.luckyspinner;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.game.GameTestSupport;
import com.game.Phase10;
import com.game.data.GameData;

import core.classes.Util;
import org.junit.After;
import org.junit.Test;

import static com.game.GameTestSupport.run;
import static com.game.GameTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The lucky spinner on Home. */
public class GroupLuckySpinnerTest {

    @After
    public void clearRemoteConfig() {
        // AnalyticsStandIn reads "remoteconfig.<key>" system properties, which outlive a test, so
        // the amounts are removed here so later tests see the defaults.
        System.clearProperty("remoteconfig.lucky_spinner_remote_data");
    }

    @Test
    public void aSpinPaysTheAmountUnderThePointerThenMakesThePlayerWait() {
        // Remote config gives amounts of its own.
        System.setProperty("remoteconfig.lucky_spinner_remote_data", "{listItemMoney:[110,220,330,440,550,660,770,880]}");
        Phase10 game = GameTestSupport.startAtHome();
        tap(GameTestSupport.labelled(game.getCurrentScreen().stage.getRoot(), Util.getTextLocale("minigame")));
        run(game, 1);
        GroupLuckySpinner spinner = GameTestSupport.find(game.getCurrentScreen().stage.getRoot(), GroupLuckySpinner.class);
        assertTrue(spinner.isVisible());
        double wallet = GameData.getInstance().userData.wallet;

        tap(spinner.btnSpin);
        run(game, 10);
        // The tag nearest the pointer, which sits at the top of the wheel.
        GroupMoneyTag atPointer = null;
        // Starting below any real coordinate lets the first money tag always win the comparison.
        float top = -Float.MAX_VALUE;
        for (Actor actor : spinner.groupSpinner.getChildren()) {
            // Stage coordinates are used because the tags turn with the wheel, so only their stage
            // position shows which one sits at the top.
            float y = actor.localToStageCoordinates(new Vector2()).y;
            if (actor instanceof GroupMoneyTag && y > top) {
                top = y;
                atPointer = (GroupMoneyTag) actor;
            }
        }
        tap(spinner.btnFree);
        run(game, 3);
        double paid = GameData.getInstance().userData.wallet - wallet;
        // The payout, formatted the way the tags are labelled, must match the text of the tag
        // under the pointer.
        assertEquals(((Label) atPointer.getChild(0)).getText().toString(), Util.convertMoneyToShortString(paid));
        // Every configured amount is below 1000, so this checks that the payout came from the
        // remote list.
        assertTrue(spinner.listItemMoney.contains((int) paid) && paid < 1000);

        // One completed spin leaves the counter at 1, blocks a new spin and swaps in the disabled
        // button with a non-empty wait countdown.
        assertEquals(1L, (long) GameData.getInstance().luckySpinnerData.spinCounter);
        assertFalse(spinner.checkCanStartSpin());
        assertTrue(spinner.btnSpinDisabled.isVisible() && !spinner.btnSpin.isVisible());
        assertFalse(spinner.lblWaitTimeCountDown.getText().toString().isEmpty());
    }
}
