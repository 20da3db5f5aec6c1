/*
 * Drives a store purchase end to end against a local payment server. Buying a pack opens the pay
 * dialog. Paying by card and cancelling a second order both leave the leaves count as it was. Once
 * the server's paid flag is set, only the first pack's amount is added, and that amount is also
 * there after reloading the saved item data.
 */
package jp.obdelor.a12008920;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.landebex.anyi.platform.AnyiCenterTest.Server;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class PurchaseTest {
    Server server;

    @After
    public void tearDown() {
        // The server is created inside the test, so it is closed here even when an assertion
        // fails.
        server.close();
    }

    /**
     * Polls for up to 30 seconds, with a frame and a 50 ms sleep each round; the condition is
     * checked once more at the end, so one met right at the deadline still passes.
     */
    static boolean waitFor(GameHost host, java.util.function.BooleanSupplier done) throws Exception {
        for (long end = System.currentTimeMillis() + 30000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            host.frames(1);
            Thread.sleep(50);
        }
        return done.getAsBoolean();
    }

    @Test
    public void leavesPackGoesToThePayDialogAndOnlyAPaidOrderGrantsItsOwnItem() throws Exception {
        server = new Server();
        GameHost host = GameHost.title();
        int leaves = TGame.g_GameItemData.m_GamePoint;
        host.tap(868, 414);                       // shop
        host.tap(676, 60);                        // its store tab
        host.tap(480, 152);                       // 1000 leaves
        host.tap(722, 488);                       // buy
        Dialog[] pay = new Dialog[1];
        // The one-element array lets the lambda hand out the latest dialog, which the later steps
        // click into.
        assertTrue(waitFor(host, () -> (pay[0] = ShadowDialog.getLatestDialog()).findViewById(0x00010004) != null
                && pay[0].findViewById(0x00010004).isShown()));
        pay[0].findViewById(0x00010004).performClick();   // prepaid card
        GameHost.idle();
        ((EditText) pay[0].findViewById(0x00020403)).setText("0123456789");
        ((EditText) pay[0].findViewById(0x00020503)).setText("9876543210");
        pay[0].findViewById(0x00020601).performClick();
        GameHost.idle();
        assertTrue(waitFor(host, () -> !pay[0].isShowing()));
        host.frames(30);
        // The card payment alone adds nothing while the server reports the order as not paid.
        assertEquals(leaves, TGame.g_GameItemData.m_GamePoint);

        host.tap(780, 124);                       // its popup closed, then 20000 leaves, cancelled
        host.tap(782, 234);
        host.tap(722, 488);
        assertTrue(waitFor(host, () -> (pay[0] = ShadowDialog.getLatestDialog()).isShowing() && pay[0].findViewById(0x00010006) != null
                && pay[0].findViewById(0x00010006).isShown()));
        pay[0].findViewById(0x00010006).performClick();
        GameHost.idle();
        assertTrue(waitFor(host, () -> !pay[0].isShowing()));
        assertEquals(6, Define.g_NetStoreIdx);

        server.paid = true;                       // only the first order is paid for
        assertTrue(waitFor(host, () -> TGame.g_GameItemData.m_GamePoint != leaves));
        // Exactly one pack's amount from the first entry of g_Leaves is added, not that of the
        // cancelled order.
        assertEquals(leaves + Define.g_Leaves[0].ea, TGame.g_GameItemData.m_GamePoint);
        // Reloaded from the save, to check that the grant was stored and not only held in memory.
        TGame.LoadGameItemData();
        assertEquals(leaves + Define.g_Leaves[0].ea, TGame.g_GameItemData.m_GamePoint);
    }
}
