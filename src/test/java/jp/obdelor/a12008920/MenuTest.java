/*
 * Drives the map-select screen through the real renderer, tapping at 960x640 screen points and
 * checking the state stack's top and the chosen theme, map and hard-mode flag. Each test first
 * builds the title from chosen save data with the helper below. The first test checks that a
 * stored battle makes the start button open a popup, and that its yes reaches the battle with the
 * saved theme 1 and map 2. The second walks a map button, the screen at state 5, a popup, the
 * hard-mode tap and the battle's exit, back to the title.
 */
package jp.obdelor.a12008920;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Map select (state 1) driven from the title's start button (340,245-477,318 of 480x320).
 * Map i's button is 30+86*(i%5), 62+100*(i/5), 76x90 at 480x320; taps are at 960x640.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class MenuTest {
    /** The title's main screen; the saves are written before the first loading reads them. */
    static GameHost title(boolean savedBattle) {
        // The surface comes before any frame, because frames() calls the renderer set up by
        // onSurfaceCreated and onSurfaceChanged.
        GameHost host = GameHost.start(true);
        host.surface();
        TGame.g_GamePlayData.m_bResumeGame = savedBattle;
        TGame.g_GamePlayData.m_SelectTheme = 1;
        TGame.g_GamePlayData.m_SelectMap = 2;
        TGame.g_GamePlayData.m_bHardMode = false;
        TGame.SaveGamePlayData();
        // Cleared in memory once saved, so in the first test the resume offer can come only from
        // what the loading reads back from the save.
        TGame.g_GamePlayData.m_bResumeGame = false;
        TGame.g_GameOption.m_bFirst = false;
        TGame.SaveGameOption();
        // A fixed count of frames instead of GameHost.title's wait on m_state; with realTime off,
        // each frame runs at once.
        host.frames(110);
        return host;
    }

    @Test
    public void savedBattleOffersResumeAndYesGoesThroughMapSelectIntoTheBattle() {
        GameHost host = title(true);
        // The start button's centre doubled: (340+477)/2 = 408.5 and (245+318)/2 = 281.5 at
        // 480x320 give 817,563.
        host.tap(817, 563);
        assertEquals(3, GameHost.top());
        host.tap(395, 408);
        // The map select sits at level 1 of the stack under the popup, and it stays there once the
        // battle is pushed above it.
        assertEquals(1, GameState.m_GameState[1]);
        assertTrue(host.framesUntilTop(2, 20));
        assertEquals(1, GameState.m_GameState[1]);
        assertEquals(1, TGame.g_SelectTheme);
        assertEquals(2, TGame.g_SelectMap);
    }

    @Test
    public void openedMapStartsTheBattleLockedDoesNotHardModeAndBack() {
        GameHost host = title(false);
        TGame.g_bHardMode = false;
        host.tap(817, 563);
        assertEquals(4, GameHost.top());
        assertTrue(host.framesUntilTop(1, 20));
        // Map 1's centre: x 30+86*1+38 = 154 and y 62+45 = 107, doubled to 308,214; the top stays
        // 1, so the locked map starts nothing.
        host.tap(308, 214);
        assertEquals(1, GameHost.top());
        host.tap(869, 582);
        assertEquals(5, GameHost.top());
        // Checked by identity: the screen at state 5 draws with the same sprite object as the map
        // select's second menu sprite.
        assertTrue(Game_Shop.m_SprMenu == Game_Menu.m_SprMenu[1]);
        host.frames(3);
        host.tap(75, 592);
        assertEquals(1, GameHost.top());
        host.tap(850, 58);
        assertEquals(3, GameHost.top());
        host.frames(3);
        host.tap(780, 125);
        assertEquals(1, GameHost.top());
        host.tap(480, 584);
        // Map 0's centre, 68,107 doubled; the battle that follows must carry theme 0, map 0 and
        // the hard mode turned on by the tap before.
        host.tap(136, 214);
        assertTrue(host.framesUntilTop(2, 20));
        assertTrue(TGame.g_bHardMode);
        assertEquals(0, TGame.g_SelectTheme);
        assertEquals(0, TGame.g_SelectMap);
        // The battle's exit comes back to the map select with 4000 (Game_Menu's header).
        Game_Main.m_bViewintro = false;
        Game_Main.g_bTutorial = false;
        host.tap(910, 36);
        host.tap(650, 176);
        assertEquals(4, GameHost.top());
        assertTrue(host.framesUntilTop(1, 20));
        host.tap(75, 592);
        // Right after the back tap the stack is still two deep; only more frames bring it down to
        // the title alone at level 0.
        assertEquals(1, GameState.m_NowGameStatePushNo);
        assertTrue(host.framesUntilTop(0, 20));
        assertEquals(0, GameState.m_NowGameStatePushNo);
    }
}
