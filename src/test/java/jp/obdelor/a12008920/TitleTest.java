/*
 * Robolectric tests that tap through the title menu under zh-rCN and read Game_Title's private
 * fields by reflection through GameHost.field: m_state tells which screen is open and m_HelpCur
 * which help page. The options test turns sound and effects off, overwrites the in-memory options
 * and reloads them to show the taps were saved, and checks that the music follows the sound flag.
 */
package jp.obdelor.a12008920;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class TitleTest {
    static int state() throws Exception {
        return GameHost.field(Game_Title.class, "m_state");
    }

    @Test
    public void mainScreenLeadsToHonoursHelpCreditsAndBack() throws Exception {
        GameHost host = GameHost.title();
        // m_state 2 is the main screen that every sequence returns to; honours show as 4, help as
        // 3 and credits as 5.
        assertEquals(2, state());
        host.tap(86, 430);                       // honours
        assertEquals(4, state());
        host.tap(74, 590);                       // back
        assertEquals(2, state());
        host.tap(86, 560);                       // options open
        // Help is reached only through the options panel opened by the tap before.
        host.tap(552, 560);                      // help
        assertEquals(3, state());
        host.tap(760, 516);                      // next page
        assertEquals(1, GameHost.field(Game_Title.class, "m_HelpCur"));
        ShadowLog.clear();                       // the loading screen's random tip may log one
        // From page 1 this tap jumps straight to index 4 rather than to the next page.
        host.tap(676, 516);                      // the game modes page
        assertEquals(4, GameHost.field(Game_Title.class, "m_HelpCur"));
        assertTrue(ShadowLog.getLogsForTag("TFTGL::PutLine()").isEmpty());   // no line beyond its text
        host.tap(776, 126);                      // close
        assertEquals(2, state());
        host.tap(438, 562);                      // credits
        assertEquals(5, state());
        // The credits screen closes with its own button, at a different spot from the help page's
        // close.
        host.tap(768, 134);
        assertEquals(2, state());
    }

    @Test
    public void soundAndEffectsOptionsPersistAndMusicFollows() throws Exception {
        GameHost host = GameHost.title();
        assertTrue(GameHost.bgmPlaying());
        host.tap(86, 560);                       // options open
        host.tap(208, 562);                      // sound off
        host.tap(332, 562);                      // effects off
        // Turning sound off stops the music at once.
        assertFalse(GameHost.bgmPlaying());
        // The in-memory flags are set to true and then reloaded, so false can only come from what
        // the taps saved.
        TGame.g_GameOption.m_bIsSound = true;
        TGame.g_GameOption.m_bIsFx = true;
        TGame.LoadGameOption();
        assertFalse(TGame.g_GameOption.m_bIsSound);
        assertFalse(TGame.g_GameOption.m_bIsFx);
        // The options panel is still open, so the same spot turns sound back on and restarts the
        // music.
        host.tap(208, 562);                      // sound on again
        assertTrue(GameHost.bgmPlaying());
    }
}
