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
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(network
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        GameHost host = new GameHost();
        host.controller = Robolectric.buildActivity(TowerDefenceJp.class).setup();
        host.activity = host.controller.get();
        GameState.m_NowGameStatePushNo = -1;         // after onCreate set TGame.APPZOOM, which the popup's boxes read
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
            view().mRenderer.onDrawFrame(gl.gl);
            idle();
        }
    }

    /** Frames until the top of the state stack is the given state, at most n. */
    boolean framesUntilTop(int state, int n) {
        for (int i = 0; i < n && top() != state; i++) frames(1);
        return top() == state;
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
}
