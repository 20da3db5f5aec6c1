package jp.obdelor.a12008920;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;

import java.util.concurrent.locks.LockSupport;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.RecordingGL;

/**
 * The host's part for the game under Robolectric: a phone's state, the activity, and the GL
 * thread's calls on the view's renderer with the GL10 stand-in.
 */
class GameHost {
    final RecordingGL gl = new RecordingGL();
    ActivityController<TowerDefenceJp> controller;
    TowerDefenceJp activity;
    /** ./play's frames take the GL thread's real frame time; the tests' frames take none. */
    boolean realTime;

    /**
     * Builds the activity as a phone would start it: SIM and line number set, phone-state
     * permission granted, the network up or down.
     */
    static GameHost start(boolean network) {
        TowerDefenceJp.FirstMode = true;
        TowerDefenceJp.m_bPlayGame = false;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setSimOperatorName("China Mobile");
        shadowOf(phone).setLine1Number("13800138000");
        shadowOf(phone).setSubscriberId("460001234567890");      // a China Mobile SIM
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(network
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(86400000, 0));
        GameHost host = new GameHost();
        host.controller = Robolectric.buildActivity(TowerDefenceJp.class).setup();
        host.activity = host.controller.get();
        // Only after onCreate has set TGame.APPZOOM, which the popup's boxes are scaled by.
        GameState.m_NowGameStatePushNo = -1;
        GameState.g_gamePopup = new Game_Popup();
        idle();
        return host;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    ClearGLSurfaceView view() {
        return (ClearGLSurfaceView) activity.mGLView;
    }

    /** The GL thread gets its surface. */
    void surface() {
        view().mRenderer.onSurfaceCreated(gl.gl, null);
        view().mRenderer.onSurfaceChanged(gl.gl, 960, 640);
    }

    void frames(int n) {
        for (int i = 0; i < n; i++) {
            if (realTime) {
                // the renderer's own wait runs on Robolectric's clock: wait in real time, then move that clock
                for (long wait; (wait = engine.app.TSystem.TIMER + 1000 / engine.app.TDraw.FrameRate - System.currentTimeMillis()) > 0; )
                    LockSupport.parkNanos(wait * 1000000);
                SystemClock.sleep(1000 / engine.app.TDraw.FrameRate);
            }
            view().mRenderer.onDrawFrame(gl.gl);
            idle();
        }
    }

    /** Frames until the top of the state stack is the given state, at most n. */
    boolean framesUntilTop(int state, int n) {
        for (int i = 0; i < n && top() != state; i++) frames(1);
        return top() == state;
    }

    /** A static int field of a game class, read for checks. */
    static int field(Class<?> c, String name) throws Exception {
        java.lang.reflect.Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.getInt(null);
    }

    /** The game's music player, null when no music is loaded. */
    static android.media.MediaPlayer bgm() throws Exception {
        java.lang.reflect.Field f = engine.app.TBGM.class.getDeclaredField("Player");
        f.setAccessible(true);
        return (android.media.MediaPlayer) f.get(null);
    }

    /** Whether the game's music player is playing. */
    static boolean bgmPlaying() throws Exception {
        return bgm() != null && bgm().isPlaying();
    }

    /** Started with a surface, past the loading and the logo to the title's main screen. */
    static GameHost title() throws Exception {
        GameHost host = start(true);
        host.surface();
        host.framesUntilTop(0, 20);
        for (int i = 0; i < 200 && field(Game_Title.class, "m_state") != 2; i++) host.frames(1);
        if (top() == 3) host.tap(568, 408);      // the first run's SMS popup: No
        return host;
    }

    static int top() {
        return GameState.m_GameState[GameState.m_NowGameStatePushNo];
    }

    void touch(int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        view().onTouchEvent(e);
        e.recycle();
    }

    /** A tap at game coordinates: down and up, with a frame after each. */
    void tap(int x, int y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        frames(1);
        touch(MotionEvent.ACTION_UP, x, y);
        frames(2);
    }

    /** A drag at game coordinates: down, four moves to (x1,y1) with a frame after each, then up. */
    void drag(int x0, int y0, int x1, int y1) {
        touch(MotionEvent.ACTION_DOWN, x0, y0);
        frames(1);
        for (int k = 1; k <= 4; k++) {
            touch(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * k / 4, y0 + (y1 - y0) * k / 4);
            frames(1);
        }
        touch(MotionEvent.ACTION_UP, x1, y1);
        frames(2);
    }
}
