/*
 * Call order: initialize makes the texture name, beginAdding starts a blank strike, add packs each
 * text, and endAdding uploads and frees the bitmap. After that, draw renders labels by id between
 * beginDrawing and endDrawing. add works only between beginAdding and endAdding, since the canvas
 * exists only then.
 */
package engine.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Text labels packed side by side, row after row, into one strike texture, then drawn as
 * textured quads in screen pixels from the top-left of the view.
 */
public class LabelMaker {
    /**
     * True gives an ARGB_8888 strike, false an ALPHA_8 one.
     */
    boolean FullColor;
    int StrikeWidth;
    int StrikeHeight;
    /**
     * -1 means no texture name is held; shutdown returns to it.
     */
    int TextureID = -1;
    Bitmap Strike;
    Canvas StrikeCanvas;
    /**
     * Packing cursor: the top-left of the next label, and the tallest label height so far on the
     * current row.
     */
    int CursorX, CursorY, LineHeight;
    ArrayList<SArea> Labels = new ArrayList<SArea>();
    /**
     * Scratch arrays reused by each draw: four x,y,z vertices and four u,v pairs.
     */
    float[] Vertex = new float[12];
    float[] Texture = new float[8];

    public LabelMaker(boolean pFullColor, int pStrikeWidth, int pStrikeHeight) {
        FullColor = pFullColor;
        StrikeWidth = pStrikeWidth;
        StrikeHeight = pStrikeHeight;
    }

    public void initialize(GL10 pGL) {
        int[] ids = new int[1];
        pGL.glGenTextures(1, ids, 0);
        TextureID = ids[0];
        pGL.glBindTexture(GL10.GL_TEXTURE_2D, TextureID);
        pGL.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        pGL.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
    }

    public void shutdown(GL10 pGL) {
        // Calling shutdown before initialize, or twice, deletes nothing.
        if (TextureID >= 0) pGL.glDeleteTextures(1, new int[] { TextureID }, 0);
        TextureID = -1;
    }

    public void beginAdding(GL10 pGL) {
        Strike = Bitmap.createBitmap(StrikeWidth, StrikeHeight, FullColor ? Bitmap.Config.ARGB_8888 : Bitmap.Config.ALPHA_8);
        // Clears to transparent so unused parts of the strike stay blank.
        Strike.eraseColor(0);
        StrikeCanvas = new Canvas(Strike);
        // Label ids restart from 0 here, so ids from an earlier batch no longer apply.
        Labels.clear();
        CursorX = CursorY = LineHeight = 0;
    }

    /**
     * Returns the label's id for draw.
     */
    public int add(GL10 pGL, String pText, Paint pPaint) {
        Paint.FontMetricsInt fm = pPaint.getFontMetricsInt();
        // Ascent is negative, so ascent -15 and descent 4 give a height of 19.
        int h = fm.descent - fm.ascent;
        int w = (int) Math.ceil(pPaint.measureText(pText));
        // Wraps to a new row when the label would pass the right edge. For example, with width
        // 256, CursorX 200 and w 80, CursorX becomes 0 and CursorY grows by the row height.
        if (CursorX + w > StrikeWidth) {
            CursorX = 0;
            CursorY += LineHeight;
            LineHeight = 0;
        }
        // The baseline sits -ascent below the row top, so the glyph tops start at CursorY.
        StrikeCanvas.drawText(pText, CursorX, CursorY - fm.ascent, pPaint);
        Labels.add(TSprite.Area(CursorX, CursorY, w, h));
        CursorX += w;
        // The row height is the tallest label on the row, used as the step when the next row
        // begins.
        LineHeight = Math.max(LineHeight, h);
        return Labels.size() - 1;
    }

    public void endAdding(GL10 pGL) {
        // Must be bound first, because UploadPixels writes to whichever texture is bound.
        pGL.glBindTexture(GL10.GL_TEXTURE_2D, TextureID);
        TSprite.UploadPixels(pGL, Strike, StrikeWidth, StrikeHeight);
        // The bitmap is freed after upload, so adding again needs a new beginAdding.
        Strike.recycle();
        Strike = null;
        StrikeCanvas = null;
    }

    public void beginDrawing(GL10 pGL, float pViewWidth, float pViewHeight) {
        pGL.glMatrixMode(GL10.GL_PROJECTION);
        // Both matrices pushed here are popped by endDrawing, so each beginDrawing needs a
        // matching endDrawing.
        pGL.glPushMatrix();
        pGL.glLoadIdentity();
        // Bottom and top are swapped so y grows downward: (0,0) is the top-left of the view.
        pGL.glOrthof(0.0f, pViewWidth, pViewHeight, 0.0f, -1.0f, 1.0f);
        pGL.glMatrixMode(GL10.GL_MODELVIEW);
        pGL.glPushMatrix();
        pGL.glLoadIdentity();
        pGL.glEnable(GL10.GL_TEXTURE_2D);
        pGL.glBindTexture(GL10.GL_TEXTURE_2D, TextureID);
        pGL.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        // With the colour array off, the white glColor4f applies to every vertex.
        pGL.glDisableClientState(GL10.GL_COLOR_ARRAY);
        pGL.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        pGL.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        pGL.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
    }

    public void draw(GL10 pGL, float pX, float pY, int pLabelID) {
        SArea a = Labels.get(pLabelID);
        // Vertex i is corner (i%2, i/2): 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right,
        // the order a four-vertex triangle strip needs.
        for (int i = 0; i < 4; i++) {
            Vertex[i * 3] = pX + (i % 2) * a.Width;
            Vertex[i * 3 + 1] = pY + (i / 2) * a.Height;
            Vertex[i * 3 + 2] = 0;
            // Pixel positions divided by the strike size; for example, Left 64 in a 256-wide
            // strike gives u 0.25.
            Texture[i * 2] = (float) (a.Left + (i % 2) * a.Width) / StrikeWidth;
            Texture[i * 2 + 1] = (float) (a.Top + (i / 2) * a.Height) / StrikeHeight;
        }
        TDraw.SetVertexBuffer(12, Vertex);
        TDraw.SetTextureBuffer(8, Texture);
        pGL.glVertexPointer(3, GL10.GL_FLOAT, 0, TDraw.vertexFloatBuffer);
        pGL.glTexCoordPointer(2, GL10.GL_FLOAT, 0, TDraw.texFloatBuffer);
        pGL.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
    }

    public void endDrawing(GL10 pGL) {
        // The vertex array and the blend function are left as they are.
        pGL.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        pGL.glDisable(GL10.GL_TEXTURE_2D);
        pGL.glMatrixMode(GL10.GL_PROJECTION);
        pGL.glPopMatrix();
        pGL.glMatrixMode(GL10.GL_MODELVIEW);
        pGL.glPopMatrix();
    }
}
