package engine.app;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Touch and sensor input. Touches arrive from the UI thread through Touch and are applied at
 * the end of each frame by Process, so a touch is Push for one frame, Use while held, then Up for
 * one frame with its last position kept. A press and a release that both arrive between two
 * frames still give a Push frame and then an Up frame.
 */
public class TInput {
    public static final int TOUCH_DOWN = 0;
    public static final int TOUCH_UP = 1;
    public static final int TOUCH_MOVE = 2;

    static final int IDLE = 0, PUSH = 1, USE = 2, UP = 3;

    static int[] State = new int[1];
    static float[] X = new float[1];
    static float[] Y = new float[1];
    /* 최근 프레임의 위치 기록 */
    static float[][] HistX = new float[1][1];
    static float[][] HistY = new float[1][1];
    static int HistPos;
    static final ArrayList<float[]> Events = new ArrayList<float[]>();

    public static float[] Accelerometer = new float[3];
    public static float[] Orientation = new float[3];

    /**
     * pHistory frames of positions are kept for GetMoveVert/GetMoveHorz; pTouch touches are
     * tracked.
     */
    public static void Init(int pHistory, int pTouch) {
        synchronized (Events) {
            Events.clear();
        }
        State = new int[pTouch];
        X = new float[pTouch];
        Y = new float[pTouch];
        HistX = new float[pTouch][pHistory];
        HistY = new float[pTouch][pHistory];
        HistPos = 0;
    }

    /**
     * Queues a touch in logical coordinates; pAction is TOUCH_DOWN, TOUCH_UP or TOUCH_MOVE.
     */
    public static void Touch(int pAction, int pIndex, float pX, float pY) {
        synchronized (Events) {
            Events.add(new float[] { pAction, pIndex, pX, pY });
        }
    }

    public static void Process() {
        int i;
        for (i = 0; i < State.length; i++) {
            if (State[i] == PUSH) State[i] = USE;
            else if (State[i] == UP) State[i] = IDLE;
        }
        boolean[] changed = new boolean[State.length];
        synchronized (Events) {
            while (!Events.isEmpty()) {
                float[] e = Events.get(0);
                int idx = (int) e[1];
                if (idx < 0 || idx >= State.length) {
                    Events.remove(0);
                    continue;
                }
                int action = (int) e[0];
                if (action == TOUCH_MOVE) {
                    if (State[idx] == PUSH || State[idx] == USE) {
                        X[idx] = e[2];
                        Y[idx] = e[3];
                    }
                } else {
                    // A second change of state for this touch waits for the next frame.
                    if (changed[idx]) break;
                    if (action == TOUCH_DOWN) {
                        State[idx] = PUSH;
                        // A new touch's movement counts from where it went down.
                        Arrays.fill(HistX[idx], e[2]);
                        Arrays.fill(HistY[idx], e[3]);
                    } else if (State[idx] == PUSH || State[idx] == USE) {
                        State[idx] = UP;
                    }
                    X[idx] = e[2];
                    Y[idx] = e[3];
                    changed[idx] = true;
                }
                Events.remove(0);
            }
        }
        HistPos = (HistPos + 1) % HistX[0].length;
        for (i = 0; i < State.length; i++) {
            HistX[i][HistPos] = X[i];
            HistY[i][HistPos] = Y[i];
        }
    }

    static boolean Is(int pIndex, int pState) {
        return pIndex >= 0 && pIndex < State.length && State[pIndex] == pState;
    }

    static boolean In(int pIndex, float pX, float pY, float pW, float pH) {
        return X[pIndex] >= pX && X[pIndex] < pX + pW && Y[pIndex] >= pY && Y[pIndex] < pY + pH;
    }

    public static boolean IsPush(int pIndex) {
        return Is(pIndex, PUSH);
    }

    public static boolean IsUse(int pIndex) {
        return Is(pIndex, USE);
    }

    public static boolean IsUp(int pIndex) {
        return Is(pIndex, UP);
    }

    public static boolean IsPush(int pIndex, float pX, float pY, float pW, float pH) {
        return IsPush(pIndex) && In(pIndex, pX, pY, pW, pH);
    }

    public static boolean IsUse(int pIndex, float pX, float pY, float pW, float pH) {
        return IsUse(pIndex) && In(pIndex, pX, pY, pW, pH);
    }

    public static boolean IsUp(int pIndex, float pX, float pY, float pW, float pH) {
        return IsUp(pIndex) && In(pIndex, pX, pY, pW, pH);
    }

    public static float GetX(int pIndex) {
        return X[pIndex];
    }

    public static float GetY(int pIndex) {
        return Y[pIndex];
    }

    /**
     * Distance moved over the last pFrames frames (at most the history length less one).
     */
    public static float GetMoveHorz(int pIndex, int pFrames) {
        int n = HistX[pIndex].length;
        return X[pIndex] - HistX[pIndex][((HistPos - Math.min(pFrames, n - 1)) % n + n) % n];
    }

    public static float GetMoveVert(int pIndex, int pFrames) {
        int n = HistY[pIndex].length;
        return Y[pIndex] - HistY[pIndex][((HistPos - Math.min(pFrames, n - 1)) % n + n) % n];
    }

    public static void SetAccelerometer(float pX, float pY, float pZ) {
        Accelerometer[0] = pX;
        Accelerometer[1] = pY;
        Accelerometer[2] = pZ;
    }

    public static void SetOrientation(float pX, float pY, float pZ) {
        Orientation[0] = pX;
        Orientation[1] = pY;
        Orientation[2] = pZ;
    }
}
