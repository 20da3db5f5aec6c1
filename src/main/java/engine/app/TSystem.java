package engine.app;

import android.util.Log;

import java.util.Random;

/**
 * Engine utilities: log, colour packing, little-endian byte conversion, random numbers, frame
 * counters and the frame's draw queue that TDraw flushes.
 */
public class TSystem {
    /**
     * One queued draw. nType 0 is a sprite Put, 1 a sprite PutArea, 2 a fill, 3 a line; ID is the
     * texture name, -1 for fills and lines.
     */
    public static class DrawItem {
        public int ID = -1;
        public int nType;
        public TSprite sprite;
        public float pX, pY, pX1, pY1, pW, pH, pWZoom, pHZoom, pRotX, pRotY, pDegree, pLineSize;
        public int pFrame, pColor, pOption;
        public SArea pArea = new SArea();
        public boolean blocalPt;
        public int[] pArrColor = new int[4];
    }

    /* 한 프레임에 쌓을 수 있는 그리기 수 */
    static final int DRAW_LIST_SIZE = 4096;

    public static DrawItem[] g_MyDrawList;
    public static int g_DrawListCount;
    public static int FRAME;
    public static long TIMER;

    static Random Rand = new Random();

    public static void Debug(String pTag, String pMsg) {
        Log.d(pTag, String.valueOf(pMsg));
    }

    /**
     * Packs as 0xRRGGBBAA.
     */
    public static int RGBAToColor(int pR, int pG, int pB, int pA) {
        return ((pR & 0xff) << 24) | ((pG & 0xff) << 16) | ((pB & 0xff) << 8) | (pA & 0xff);
    }

    public static int ByteToInt(byte[] pBuf, int pPos) {
        return (pBuf[pPos] & 0xff) | ((pBuf[pPos + 1] & 0xff) << 8) | ((pBuf[pPos + 2] & 0xff) << 16) | (pBuf[pPos + 3] << 24);
    }

    public static void IntToByte(int pValue, byte[] pBuf, int pPos) {
        for (int i = 0; i < 4; i++)
            pBuf[pPos + i] = (byte) (pValue >> (i * 8));
    }

    public static void ShortToByte(short pValue, byte[] pBuf, int pPos) {
        pBuf[pPos] = (byte) pValue;
        pBuf[pPos + 1] = (byte) (pValue >> 8);
    }

    /**
     * One byte read unsigned, 0..255.
     */
    public static short ByteToShort(byte pByte) {
        return (short) (pByte & 0xff);
    }

    public static short ByteToShort(byte[] pBuf, int pPos) {
        return (short) ((pBuf[pPos] & 0xff) | (pBuf[pPos + 1] << 8));
    }

    /**
     * Never negative.
     */
    public static int Random() {
        return Rand.nextInt(Integer.MAX_VALUE);
    }

    public static void RandomSeed() {
        Rand.setSeed(System.currentTimeMillis());
    }

    /**
     * The smallest power of two that holds pSize, at least 1.
     */
    public static int GetRealTextureSize(int pSize) {
        int size = 1;
        while (size < pSize) size <<= 1;
        return size;
    }

    public static void CreateDrawList() {
        g_MyDrawList = new DrawItem[DRAW_LIST_SIZE];
        for (int i = 0; i < DRAW_LIST_SIZE; i++)
            g_MyDrawList[i] = new DrawItem();
        g_DrawListCount = 0;
    }
}
