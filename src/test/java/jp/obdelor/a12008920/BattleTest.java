package jp.obdelor.a12008920;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class BattleTest {
    static GameHost battle(int theme, int map) throws Exception {
        GameHost host = GameHost.title();
        TGame.g_SelectTheme = theme;
        TGame.g_SelectMap = map;
        TGame.g_GameData.m_TutorialCnt = 28;
        TGame.g_GameData.m_ThemeIntro1 = TGame.g_GameData.m_ThemeIntro2 = TGame.g_GameData.m_ThemeIntro3 = true;
        GameState.PushGameState(2);
        assertTrue(host.framesUntilTop(2, 20));
        return host;
    }

    @Test
    public void firstWaveSpawnsAndWalksThePath() throws Exception {
        GameHost host = battle(0, 3);
        host.frames(40);
        assertTrue(Game_Unit.Alive() > 0);
        Unit u = Game_Unit.m_Unit[0];
        int x = u.m_Pos.m_x;
        host.frames(30);
        assertTrue(u.m_Pos.m_x > x);
        assertEquals(10, Game_Main.m_Life);
    }
}
