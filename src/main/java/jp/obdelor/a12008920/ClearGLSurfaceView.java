/*
 * Bridges Android's GL view and the game loop. Touches are mapped from screen pixels into the
 * game's logical coordinates and passed to TInput. The renderer runs on the GL thread: it
 * initialises the game on the first surface, restores it on any later surface, and runs one game
 * loop per drawn frame after sleeping out whatever is left of the frame time.
 */
package jp.obdelor.a12008920;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.view.MotionEvent;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import engine.app.TDraw;
import engine.app.TInput;
import engine.app.TSystem;

/**
 * The game's GL view: its renderer starts the game on the first surface, restores it on later
 * ones and runs one game frame per drawn frame, paced to TDraw.FrameRate. Touches go to TInput in
 * game coordinates.
 */
class ClearGLSurfaceView extends GLSurfaceView {
    final GameRenderer mRenderer;

    ClearGLSurfaceView(Context context) {
        super(context);
        mRenderer = new GameRenderer(context);
        setRenderer(mRenderer);
        setFocusableInTouchMode(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: action = TInput.TOUCH_DOWN; break;
            case MotionEvent.ACTION_MOVE: action = TInput.TOUCH_MOVE; break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: action = TInput.TOUCH_UP; break;
            default: return true;
        }
        // Subtracts the screen offset, then scales to the logical size. With ScreenLeft 0,
        // ScreenWidth 1080 and Width 480, a touch at x 540 becomes 240.
        TInput.Touch(action, 0, (e.getX() - TDraw.ScreenLeft) * TDraw.Width / TDraw.ScreenWidth,
                (e.getY() - TDraw.ScreenTop) * TDraw.Height / TDraw.ScreenHeight);
        return true;
    }

    static class GameRenderer implements GLSurfaceView.Renderer {
        final Context mContext;

        GameRenderer(Context context) {
            mContext = context;
        }

        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            // FirstMode is cleared after the first Init, so a surface created again later only
            // goes through ScreenOn.
            if (TowerDefenceJp.FirstMode) {
                TGame.Init(mContext, gl);
                TowerDefenceJp.FirstMode = false;
            } else {
                TGame.ScreenOn(mContext, gl);
            }
        }

        public void onSurfaceChanged(GL10 gl, int width, int height) {
            TDraw.SetScreen(gl, width, height);
        }

        public void onDrawFrame(GL10 gl) {
            // This is the time left in the current frame. At FrameRate 30 the budget is 1000/30 =
            // 33 ms past TIMER. A negative wait means the frame is already late, so it runs at
            // once without sleeping.
            long wait = TSystem.TIMER + 1000 / TDraw.FrameRate - System.currentTimeMillis();
            if (wait > 0) SystemClock.sleep(wait);
            TGame.Loop(true);
        }
    }
}
