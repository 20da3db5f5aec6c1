/*
 * Thin wrappers between game code and the engine. They cover scaling from base units, hit tests,
 * drawing with a camera offset, number and text output, sound gated by the options, random numbers
 * and boolean-to-byte packing. ScaleSetToInteger doubles base units when TGame.APPZOOM is 1 and is
 * used wherever base units meet pixels.
 */
package jp.obdelor.a12008920;

import java.util.Random;

import engine.app.TAni;
import engine.app.TBGM;
import engine.app.TDraw;
import engine.app.TSound;
import engine.app.TSprite;
import engine.app.TSystem;

/**
 * Game helpers over the engine. Layouts are written for 480x320 and scaled to the screen with
 * ScaleSetToInteger; draw positions arrive already scaled. A true camera flag subtracts
 * TGame.g_CameraX/Y from the position.
 */
class Lib {
    static Random m_Random = new Random();


    /**
     * 27 base units become 54 at APPZOOM 1 and stay 27 otherwise.
     */
    static int ScaleSetToInteger(int v) {
        return TGame.APPZOOM == 1 ? v * 2 : v;
    }

    /**
     * Takes two corners: left, top, right, bottom.
     */
    static boolean PointBoxCollision(Pos p, int l, int t, int r, int b) {
        // Edges are inclusive on all four sides.
        return l <= p.m_x && p.m_x <= r && t <= p.m_y && p.m_y <= b;
    }

    /**
     * x2 and y2 are stored in m_w and m_h, and ButtonCheck uses them as the right and bottom
     * edges.
     */
    static void ButtonSet(Button b, int x1, int y1, int x2, int y2) {
        b.m_x = ScaleSetToInteger(x1);
        b.m_y = ScaleSetToInteger(y1);
        b.m_w = ScaleSetToInteger(x2);
        b.m_h = ScaleSetToInteger(y2);
        b.m_Press = 0;
    }

    static void ButtonCheck(Button b, int x, int y) {
        Pos p = new Pos();
        p.m_x = x;
        p.m_y = y;
        // The press state is recalculated each time, so a touch outside the button clears it.
        b.m_Press = PointBoxCollision(p, b.m_x, b.m_y, b.m_w, b.m_h) ? 1 : 0;
    }

    static int CameraX(boolean cam) {
        return cam ? TGame.g_CameraX : 0;
    }

    static int CameraY(boolean cam) {
        return cam ? TGame.g_CameraY : 0;
    }

    static boolean GAniFrameDraw(TAni a, int x, int y, int action, int frame, int alpha, float zoom, float angle, boolean cam) {
        return GAniFrameDraw(a, x, y, action, frame, alpha, zoom, angle, cam, 0);
    }

    static boolean GAniFrameDraw(TAni a, int x, int y, int action, int frame, int alpha, float zoom, float angle, boolean cam, int option) {
        return a.PutFrame(x - CameraX(cam), y - CameraY(cam), action, frame, alpha, zoom, angle, option);
    }

    static void GImageDraw(GImage g, int x, int y, int color, float zoom, float angle, boolean cam) {
        GImageDraw(g, x, y, color, zoom, angle, cam, 0);
    }

    static void GImageDraw(GImage g, int x, int y, int color, float zoom, float angle, boolean cam, int align) {
        GImageDraw(g.m_Sprite, x, y, g.m_Index, color, zoom, angle, cam, align);
    }

    static void GImageDraw(TSprite s, int x, int y, int index, int color, float zoom, float angle, boolean cam) {
        GImageDraw(s, x, y, index, color, zoom, angle, cam, 0);
    }

    static void GImageDraw(TSprite s, int x, int y, int index, int color, float zoom, float angle, boolean cam, int align) {
        s.Put(x - CameraX(cam), y - CameraY(cam), index, color, zoom, angle, align);
    }

    /**
     * Digits are frames 0-9 of action colorAction, gap (base units) apart; align 3 ends the
     * number at x, 8 centres it, anything else starts it at x.
     */
    static void DrawNumber(TAni font, int x, int y, int align, int value, int gap, int colorAction, int alpha, float zoom, boolean cam) {
        // Only the magnitude is drawn, so a minus sign is dropped.
        String digits = String.valueOf(Math.abs(value));
        float step = ScaleSetToInteger(gap) * zoom;
        float left = x;
        // Example: 305 with a step of 10 and align 3 puts the digits at x - 20, x - 10 and x. With
        // align 8 they go at x - 10, x and x + 10.
        if (align == 3) left = x - (digits.length() - 1) * step;
        else if (align == 8) left = x - (digits.length() - 1) * step / 2;
        for (int i = 0; i < digits.length(); i++)
            GAniFrameDraw(font, (int) (left + i * step), y, colorAction, digits.charAt(i) - '0', alpha, zoom, 0, cam);
    }

    /**
     * color is 0xRRGGBB; size is in base units.
     */
    static void ExStringDraw(String s, int x, int y, int color, int size, int alpha, float zoom, int angle, int align) {
        // Packs colour and alpha as RRGGBBAA. The size is scaled, but x and y are passed as given.
        TGame.g_String.Put(s, x, y, (color << 8) | (alpha & 0xff), ScaleSetToInteger(size), zoom, align);
    }

    /**
     * All arguments in base units.
     */
    static void DrawFillRect(int x, int y, int w, int h, int r, int g, int b, int a, boolean cam) {
        TDraw.Fill(ScaleSetToInteger(x) - CameraX(cam), ScaleSetToInteger(y) - CameraY(cam), ScaleSetToInteger(w), ScaleSetToInteger(h), TSystem.RGBAToColor(r, g, b, a));
    }

    static int imagePercentage(int value, int max, int size) {
        // Integer proportion: 30 of 120 on size 80 gives 20. A max of 0 throws
        // ArithmeticException.
        return size * value / max;
    }

    /**
     * dst must hold at least n existing entries, and only their sprite and index are set.
     */
    static void SpriteImageSet(GImage[] dst, int n, TSprite spr, int[] idx) {
        for (int i = 0; i < n; i++) {
            dst[i].m_Sprite = spr;
            dst[i].m_Index = idx[i];
        }
    }

    static void FxPlay(int id, boolean loop) {
        // Effects play only when the effects option is on. A looping sound is played in mode 2
        // instead of 1.
        if (TGame.g_GameOption.m_bIsFx) TSound.Play(id, loop ? 2 : 1);
    }

    static void SoundPlay(int id, boolean loop) {
        if (TGame.g_GameOption.m_bIsSound) TBGM.Play(loop);
    }

    static void SoundStop(int id) {
        TBGM.Pause();
    }

    static long GetTime() {
        return System.currentTimeMillis();
    }

    static int RandomNext() {
        // The result lies from 0 to Integer.MAX_VALUE - 1, so a modulo of it is never negative.
        return m_Random.nextInt(Integer.MAX_VALUE);
    }

    static void RandomSetSeed() {
        // Seeding from the clock makes the sequence differ between runs.
        m_Random.setSeed(System.currentTimeMillis());
    }

    static void BooleanToByte(boolean v, byte[] buf, int pos) {
        // Writes 1 or 0, and ByteToBoolean reads any non-zero byte as true.
        buf[pos] = (byte) (v ? 1 : 0);
    }

    static boolean ByteToBoolean(byte b) {
        return b != 0;
    }
}
