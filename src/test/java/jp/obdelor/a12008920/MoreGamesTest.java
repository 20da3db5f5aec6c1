package jp.obdelor.a12008920;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import engine.app.TDraw;
import engine.app.TMenuMoreGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class MoreGamesTest {
    @Test
    public void moreGamesPageOpensTheTappedGame() {
        GameHost host = GameHost.start(true);
        host.surface();
        TMenuMoreGame.Init();
        assertTrue(TMenuMoreGame.GetDraw());
        for (int i = 0; i < 20; i++) frame();
        assertTrue(host.gl.frame.size() > 1);
        // the game's open button sits at the bottom right, left of the thumbnail strip
        host.touch(android.view.MotionEvent.ACTION_DOWN, 904, 608);
        frame();
        host.touch(android.view.MotionEvent.ACTION_UP, 904, 608);
        frame();
        frame();
        Intent opened = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertTrue(opened.getDataString().startsWith("http"));
    }

    static void frame() {
        TDraw.Begin();
        TMenuMoreGame.Process();
        TDraw.End();
    }
}
