/*
 * Tests the more-games page on its own, outside the game's state stack. frame() runs just that
 * page's Process between TDraw.Begin and TDraw.End. open() taps the page's open button and returns
 * the activity the page started. The test opens the first entry, drags the thumbnail strip to
 * reach another, then backs out and reopens the page to see it start over at the first.
 */
package jp.obdelor.a12008920;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;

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
        // Twenty frames let the page draw before it is tapped; more than one recorded draw shows
        // it put something on screen.
        for (int i = 0; i < 20; i++) frame();
        assertTrue(host.gl.frame.size() > 1);
        Intent opened = open(host);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertTrue(opened.getDataString().endsWith(FIRST));

        // a drag up the thumbnail strip on the right moves to another game
        host.touch(MotionEvent.ACTION_DOWN, 948, 400);
        frame();
        host.touch(MotionEvent.ACTION_MOVE, 948, 360);
        frame();
        frame();
        host.touch(MotionEvent.ACTION_UP, 948, 360);
        for (int i = 0; i < 20; i++) frame();
        // The drag changes which game the open button starts, so the intent's data no longer ends
        // with FIRST.
        assertFalse(open(host).getDataString().endsWith(FIRST));

        // back, then the page opened again starts at the first game
        host.touch(MotionEvent.ACTION_DOWN, 24, 24);
        frame();
        host.touch(MotionEvent.ACTION_UP, 24, 24);
        // At most 40 frames for the page to close after the back tap at the top left corner;
        // GetDraw turning false marks it closed.
        for (int i = 0; i < 40 && TMenuMoreGame.GetDraw(); i++) frame();
        assertFalse(TMenuMoreGame.GetDraw());
        TMenuMoreGame.Init();
        for (int i = 0; i < 20; i++) frame();
        assertTrue(open(host).getDataString().endsWith(FIRST));
    }

    /**
     * The ending of the data string that the first game's intent carries; every check compares
     * against it.
     */
    static final String FIRST = "pid=0000254292";

    /** Taps the game's open button, at the bottom right left of the thumbnail strip. */
    static Intent open(GameHost host) {
        host.touch(MotionEvent.ACTION_DOWN, 904, 608);
        frame();
        host.touch(MotionEvent.ACTION_UP, 904, 608);
        frame();
        // Two frames after the up event, before the started intent is read.
        frame();
        // Each call takes the next started intent off Robolectric's queue, so each check sees only
        // the intent from its own tap.
        return shadowOf(host.activity).getNextStartedActivity();
    }

    /**
     * Skips GameHost.frames and the renderer, so only this page is processed and drawn each frame.
     */
    static void frame() {
        TDraw.Begin();
        TMenuMoreGame.Process();
        TDraw.End();
    }
}
