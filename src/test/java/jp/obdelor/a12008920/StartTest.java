package jp.obdelor.a12008920;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class StartTest {
    @Test
    public void glViewStartsTheGameAtTheTitleLogo() {
        GameHost host = GameHost.start(true);
        host.surface();
        assertEquals(0, GameState.m_GameState[0]);
        assertTrue(host.framesUntilTop(0, 20));
        host.frames(3);
        assertTrue(host.gl.frame.size() > 0);
    }
}
