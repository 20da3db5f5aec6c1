/*
 * Start-up tests that launch the activity through GameHost and check either the title's first
 * frames or an alert that ends the game, depending on the start flag and the locale set by
 * @Config. The static helpers take the newest AlertDialog from Robolectric's dialog shadows, read
 * its message, and press its positive button before calling GameHost.idle. The last test also
 * fires a screen-off broadcast and hands the renderer a second GL surface, to check that the music
 * pauses and the textures are uploaded again.
 */
package jp.obdelor.a12008920;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.RecordingGL;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class StartTest {
    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String message(AlertDialog d) {
        return String.valueOf(((ShadowAlertDialog) shadowOf(d)).getMessage());
    }

    static void ok(AlertDialog d) {
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The idle call comes after the click so that whatever the click posts has run before the
        // caller asserts, for example on isFinishing.
        GameHost.idle();
    }

    @Test
    public void glViewStartsTheGameAtTheTitleLogoAndKeepsThePlayerId() throws Exception {
        GameHost host = GameHost.start(true);
        host.surface();
        // Before any frame is drawn, only the base state is checked: state 0 with 4 on top.
        // framesUntilTop then draws up to 20 frames waiting for 0 on top.
        assertEquals(0, GameState.m_GameState[0]);
        assertEquals(4, GameHost.top());
        assertTrue(host.framesUntilTop(0, 20));
        // The title opens in its m_state 1, and one more frame must put GL calls into the
        // recording GL's frame list.
        assertEquals(1, GameHost.field(Game_Title.class, "m_state"));
        host.frames(1);
        assertFalse(host.gl.frame.isEmpty());

        // A seven-digit id loads back with a leading 0 added, so "1234567" gives "01234567".
        host.activity.Set_DeviceID("1234567");
        GameHost.idle();
        assertEquals("01234567", host.activity.Load_JELLYID());
    }

    @Test
    public void withoutNetworkTheNoticeFinishesTheGame() {
        GameHost host = GameHost.start(false);
        AlertDialog d = dialog();
        // The message only has to contain 1103; pressing OK must then finish the activity.
        assertTrue(message(d).contains("1103"));
        ok(d);
        assertTrue(host.activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void outsideChinaTheErrorFinishesTheGame() {
        GameHost host = GameHost.start(true);
        AlertDialog d = dialog();
        // Under en-rUS the start is refused with a message containing 2105, and OK finishes the
        // game.
        assertTrue(message(d).contains("2105"));
        ok(d);
        assertTrue(host.activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "b+zh+Hans+CN")
    public void inChinaALocaleWithItsScriptStillStarts() {
        GameHost host = GameHost.start(true);
        // This locale tag carries a script as well as the region, and the test requires that no
        // alert containing 2105 was shown, so the region check must accept this form too.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs())
            assertFalse(d instanceof AlertDialog && message((AlertDialog) d).contains("2105"));
        assertFalse(host.activity.isFinishing());
    }

    @Test
    public void backAsksBeforeExitScreenOffPausesAndANewSurfaceRestores() throws Exception {
        GameHost host = GameHost.start(true);
        host.surface();
        host.framesUntilTop(0, 20);
        // A hundred frames past the title give the background music time to start before it is
        // checked.
        host.frames(100);
        assertTrue(GameHost.bgmPlaying());

        // A screen-off broadcast must stop the music once the queued work has run.
        host.activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        GameHost.idle();
        assertFalse(GameHost.bgmPlaying());

        // A new surface with a fresh recording GL makes the renderer create and size its surface
        // again; it must upload as many textures as the first surface had and resume the music.
        RecordingGL fresh = new RecordingGL();
        host.view().mRenderer.onSurfaceCreated(fresh.gl, null);
        host.view().mRenderer.onSurfaceChanged(fresh.gl, 960, 640);
        assertEquals(host.gl.textures.size(), fresh.textures.size());
        assertTrue(GameHost.bgmPlaying());

        // Back does not finish at once; it shows a confirm alert, and only OK finishes.
        host.activity.onBackPressed();
        AlertDialog d = dialog();
        assertTrue(message(d).contains("终止游戏"));
        ok(d);
        assertTrue(host.activity.isFinishing());
    }
}
