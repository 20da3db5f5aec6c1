/*
 * Network tests of the title against a local socket server on loopback port 21001. GameServer
 * answers the notice/gift request with the notice and gift list a test sets, and records whether
 * the request asked for SMS. smsPopup starts the game and draws frames until the first-run SMS
 * popup is on top and the start's own notice request has been answered. The tests then tap Yes or
 * No and check the notice dialog, the gifts added to TGame's item data, what was saved, and the
 * popup's m_NetState. The last test drives JellyConnector directly through a hand-written socket
 * thread whose answers come from the static reply field.
 */
package jp.obdelor.a12008920;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import engine.app.JellyConnector;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.GameServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class TitleNetTest {
    /**
     * Screen coordinates of the popup buttons: Yes and No share one row with OK, which sits
     * between them.
     */
    static final int YES_X = 394, NO_X = 568, OK_X = 480, BUTTON_Y = 408;

    /** Frames until the condition holds, for at most about 10 s. */
    static boolean until(GameHost host, BooleanSupplier done) {
        // The condition is checked once more after the loop, so the result is true if the last
        // frame made it hold even though time ran out.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) host.frames(1);
        return done.getAsBoolean();
    }

    static int popup(String field) throws Exception {
        // Reads a private int field of the current popup by reflection, from the instance held in
        // GameState.g_gamePopup.
        java.lang.reflect.Field f = Game_Popup.class.getDeclaredField(field);
        f.setAccessible(true);
        return f.getInt(GameState.g_gamePopup);
    }

    /** Started against the server, at the SMS popup the first run opens over the title. */
    static GameHost smsPopup() throws Exception {
        // Cleared first, so the wait below sees the start's notice answer setting it again rather
        // than a value left by an earlier test.
        TowerDefenceJp.m_bShowNote = false;
        GameHost host = GameHost.start(true);
        host.surface();
        // The popup counts as open once one state has been pushed and GameHost.top() is 3.
        assertTrue(until(host, () -> GameState.m_NowGameStatePushNo == 1 && GameHost.top() == 3));
        assertEquals(Game_Popup.POPUP_SMS, popup("m_Type"));
        assertTrue(until(host, () -> TowerDefenceJp.m_bShowNote));  // the start's notice request answered
        return host;
    }

    @Test
    public void firstRunSmsYesBringsTheServersNoticeAndGifts() throws Exception {
        GameServer server = new GameServer();
        server.notice = "공지: 새해 선물";
        // The game reads each gift's first two ints as kind and count, so kind 1 with 3 and kind
        // 11 with 300 must add 3 bombs and 300 leaves, as checked below.
        server.gifts = new int[][] { { 1, 3, 0, 0 }, { 11, 300, 0, 0 } };
        server.start();
        try {
            GameHost host = smsPopup();
            // Counted after smsPopup, whose own request has already had this server's answer, so
            // only the gifts of the Yes request are measured.
            int bombs = TGame.g_GameItemData.m_BombItemCnt, leaves = TGame.g_GameItemData.m_GamePoint;
            host.tap(YES_X, BUTTON_Y);
            assertTrue(until(host, () -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
            AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
            // The notice, which the server sends EUC-KR encoded, must reach the dialog's message
            // unchanged.
            assertEquals(server.notice, String.valueOf(((ShadowAlertDialog) shadowOf(notice)).getMessage()));
            notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The Yes request sets the byte that GameServer reads after phone, carrier, game and
            // version.
            assertTrue(server.sms);
            // g_bNetNoticeConnect falling back to false marks the request as done; the popup must
            // then be in NET_ITEM with both gifts added.
            assertTrue(until(host, () -> Define.g_bNetNoticeConnect == false));
            assertEquals(Game_Popup.NET_ITEM, popup("m_NetState"));
            assertEquals(bombs + 3, TGame.g_GameItemData.m_BombItemCnt);
            assertEquals(leaves + 300, TGame.g_GameItemData.m_GamePoint);
            // OK returns to the title (top 0), and reloading from storage shows that the gifts and
            // the cleared first-run flag were saved.
            host.tap(OK_X, BUTTON_Y);
            assertEquals(0, GameHost.top());
            TGame.LoadGameItemData();
            TGame.LoadGameOption();
            assertEquals(bombs + 3, TGame.g_GameItemData.m_BombItemCnt);
            assertFalse(TGame.g_GameOption.m_bFirst);
        } finally {
            server.close();
        }
    }

    @Test
    public void firstRunSmsNoClearsTheFlagWithoutAnSmsRequest() throws Exception {
        GameServer server = new GameServer();
        server.notice = "공지 사항";
        server.start();
        try {
            GameHost host = smsPopup();
            host.tap(NO_X, BUTTON_Y);
            assertEquals(0, GameHost.top());
            // The flag is set in memory and then reloaded, so false can only come from what No
            // saved.
            TGame.g_GameOption.m_bFirst = true;
            TGame.LoadGameOption();
            assertFalse(TGame.g_GameOption.m_bFirst);
            // Twenty more frames give a late request time to reach the server before sms is
            // checked.
            host.frames(20);
            assertFalse(server.sms);                   // only the start's notice request came
        } finally {
            server.close();
        }
    }

    @Test
    public void yesWithTheServerGoneShowsTheExitStateAndGivesNothing() throws Exception {
        GameServer server = new GameServer();
        server.notice = "공지 사항";
        server.gifts = new int[][] { { 1, 3, 0, 0 } };
        server.start();
        GameHost host;
        try {
            host = smsPopup();                   // the start's answer carried gifts
        } finally {
            // The server is closed as soon as the popup is up, so the later Yes request finds
            // nothing listening.
            server.close();
        }
        int bombs = TGame.g_GameItemData.m_BombItemCnt;
        host.tap(YES_X, BUTTON_Y);
        assertTrue(until(host, () -> Define.g_bNetNoticeConnect == false));
        // A failed request leaves the popup in NET_EXIT and adds no bombs, even though the server
        // had gifts to give.
        assertEquals(Game_Popup.NET_EXIT, popup("m_NetState"));
        assertEquals(bombs, TGame.g_GameItemData.m_BombItemCnt);
    }

    /** What the test's game server answers: bytes sent 16 at a time, empty to reset, null to stay silent. */
    static volatile byte[] reply;

    @Test
    public void connectorReadsAReplyInPiecesAndEndsOnAResetOrSilentServer() throws Exception {
        GameHost.start(true);
        // Binds the same loopback port the game's connector calls, so no GameServer may be running
        // at the same time.
        try (ServerSocket server = new ServerSocket(21001, 5, InetAddress.getLoopbackAddress())) {
            Thread t = new Thread(() -> {
                while (!server.isClosed()) {           // the start's own request may come first
                    try (Socket s = server.accept()) {
                        // The reply is taken when a connection is accepted; answer sets it before
                        // starting its connector, so that connection gets the reply meant for it.
                        byte[] r = reply;
                        // A single read of up to 512 bytes drains the request without parsing it.
                        s.getInputStream().read(new byte[512]);
                        // null keeps the connection open for 15 s with no answer; an empty reply
                        // sets linger 0, so closing the socket sends a reset instead of a normal
                        // close.
                        if (r == null) Thread.sleep(15000);
                        else if (r.length == 0) s.setSoLinger(true, 0);
                        // Other replies go out 16 bytes at a time, 300 ms apart, so the connector
                        // must join the pieces; the 25-byte notice below goes out as 16 bytes and
                        // then 9.
                        for (int i = 0; r != null && i < r.length; i += 16) {
                            Thread.sleep(300);
                            s.getOutputStream().write(r, i, Math.min(16, r.length - i));
                        }
                    } catch (Exception e) {
                    }
                }
            });
            t.setDaemon(true);
            t.start();

            JellyConnector notice = new JellyConnector("13800138000", false, false, true);
            // Laid out as GameServer.reply builds a 25-byte answer: "13" is 25 - 12 in ASCII, 12
            // at offset 12 is 25 - 13, then the command, no gifts, a length of 5, "hello" and the
            // trailer '0'.
            answer(new byte[] { 'D', 'P', '1', '3', 0, 0, 0, 0, 0, 0, 0, 0, 12, 0, 0x50, 0x46, 0, 5, 0, 'h', 'e', 'l', 'l', 'o', '0' }, notice);
            assertTrue(notice.m_bSuccess);
            assertEquals("hello", notice.m_Notice);

            // A 47-byte ranking reply in the same frame: "35" is 47 - 12 and 34 is 47 - 13, then
            // the command, six zero bytes for the empty boards, six little-endian ints 1 to 6 and
            // '0'. The last int must land in m_MyRank[5].
            ByteBuffer rank = ByteBuffer.allocate(47).order(ByteOrder.LITTLE_ENDIAN);
            rank.put(new byte[] { 'D', 'P', '3', '5' }).position(12);
            rank.putShort((short) 34).putShort((short) 19200).put(new byte[6]);  // six empty boards
            for (int i = 1; i <= 6; i++) rank.putInt(i);
            rank.put((byte) '0');
            JellyConnector ranking = new JellyConnector("13800138000");
            ranking.RankingConnect(new long[6]);
            answer(rank.array(), ranking);
            assertTrue(ranking.m_bSuccess);
            assertEquals(6, ranking.m_MyRank[5]);

            JellyConnector reset = new JellyConnector("13800138000", false, false, true);
            answer(new byte[0], reset);
            assertTrue(reset.m_bComplete);       // at once, not after retrying the dead stream
            JellyConnector silent = new JellyConnector("13800138000", false, false, true);
            answer(null, silent);
            // Within the 12 s join, silence must end as complete but not successful, so the
            // connector gives up by itself before the server's 15 s sleep ends.
            assertTrue(silent.m_bComplete && !silent.m_bSuccess);
        }
    }

    /** Runs the connector against that answer; waits 3 s for it, 12 s when the server is silent. */
    static void answer(byte[] r, JellyConnector connector) throws Exception {
        reply = r;
        connector.start();
        // join only waits: if the connector is still running at the timeout, the asserts that
        // follow see its flags unfinished.
        connector.join(r == null ? 12000 : 3000);
    }
}
