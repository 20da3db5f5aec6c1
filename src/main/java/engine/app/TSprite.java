package engine.app;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.opengles.GL10;

/**
 * A texture with up to 256 frames. A sheet loaded from a drawable is cut into a grid of 16 x 16
 * equal cells, frame i being cell i in reading order; a sprite loaded from a bitmap has the one
 * frame 0. Put and PutArea queue into TSystem.g_MyDrawList; TDraw.DrawAtOnce binds the texture
 * and calls Self_Put0 / Self_PutArea0.
 *
 * Option bits: the low nibble anchors (x, y): 8 the centre, 3 the right edge, anything else
 * the top-left corner; 0x10 mirrors horizontally, 0x20 vertically; 0x0f00 is the blend mode of
 * TDraw.Fill0. Colours are 0xRRGGBBAA and tint the texture. Degrees turn clockwise on screen.
 */
public class TSprite {
    static final int GRID = 16;
    static final int FRAME_NUMBER = GRID * GRID;
    /* 블렌드 모드: TDraw.Fill0 과 같은 표 */
    static final int[][] BLEND = {
        { GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA }, { GL10.GL_ZERO, GL10.GL_ONE },
        { GL10.GL_ONE, GL10.GL_ONE }, { GL10.GL_SRC_ALPHA, GL10.GL_ONE }, { GL10.GL_ZERO, GL10.GL_SRC_COLOR },
    };

    int TextureID = -1;
    GL10 TextureGL;
    int ResID;
    boolean Filter;
    int TexWidth;
    int TexHeight;
    SArea[] Frame = new SArea[FRAME_NUMBER];
    float RotX;
    float RotY;
    /* 마지막 Put 의 화면 사각형 (IsUse/IsUp 용) */
    float LastX, LastY, LastW, LastH;

    float[] Vertex = new float[12];
    float[] Texture = new float[8];
    byte[] Color = new byte[16];

    public boolean Load(boolean pFilter, int pResID) {
        Delete();
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inScaled = false;
        Bitmap bmp = BitmapFactory.decodeResource(TDraw.Context.getResources(), pResID, opt);
        if (bmp == null) {
            TSystem.Debug("TSprite::Load()", "no image : " + pResID);
            return false;
        }
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        Filter = pFilter;
        Upload(bmp, w, h);
        bmp.recycle();
        ResID = pResID;
        for (int i = 0; i < FRAME_NUMBER; i++)
            Frame[i] = Area(i % GRID * w / GRID, i / GRID * h / GRID, w / GRID, h / GRID);
        return true;
    }

    /**
     * Uploads at once; the caller may recycle the bitmap afterwards. Frame 0 is (0, 0, w, h).
     */
    public boolean Load(Bitmap pBitmap, int pWidth, int pHeight) {
        Delete();
        Filter = true;
        Upload(pBitmap, pWidth, pHeight);
        Frame[0] = Area(0, 0, pWidth, pHeight);
        return true;
    }

    static SArea Area(int pLeft, int pTop, int pWidth, int pHeight) {
        SArea a = new SArea();
        a.Left = pLeft;
        a.Top = pTop;
        a.Width = pWidth;
        a.Height = pHeight;
        return a;
    }

    void Upload(Bitmap pBitmap, int pWidth, int pHeight) {
        TexWidth = TSystem.GetRealTextureSize(Math.max(pWidth, pBitmap.getWidth()));
        TexHeight = TSystem.GetRealTextureSize(Math.max(pHeight, pBitmap.getHeight()));
        int[] ids = new int[1];
        TDraw.GL.glGenTextures(1, ids, 0);
        TextureID = ids[0];
        TextureGL = TDraw.GL;
        TDraw.GL.glBindTexture(GL10.GL_TEXTURE_2D, TextureID);
        int filter = Filter ? GL10.GL_LINEAR : GL10.GL_NEAREST;
        TDraw.GL.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, filter);
        TDraw.GL.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, filter);
        UploadPixels(TDraw.GL, pBitmap, TexWidth, TexHeight);
    }

    /**
     * Copies the bitmap into the top-left of a pWidth x pHeight RGBA texture on the bound name.
     * GLUtils is native, so the pixels go through glTexImage2D.
     */
    static void UploadPixels(GL10 pGL, Bitmap pBitmap, int pWidth, int pHeight) {
        int bw = Math.min(pBitmap.getWidth(), pWidth);
        int bh = Math.min(pBitmap.getHeight(), pHeight);
        int[] px = new int[bw * bh];
        pBitmap.getPixels(px, 0, bw, 0, 0, bw, bh);
        ByteBuffer buf = ByteBuffer.allocateDirect(pWidth * pHeight * 4).order(ByteOrder.nativeOrder());
        for (int y = 0; y < bh; y++) {
            buf.position(y * pWidth * 4);
            for (int x = 0; x < bw; x++) {
                int c = px[y * bw + x];
                buf.put((byte) (c >> 16)).put((byte) (c >> 8)).put((byte) c).put((byte) (c >>> 24));
            }
        }
        buf.position(0);
        pGL.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, pWidth, pHeight, 0, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buf);
    }

    /**
     * Safe when never loaded or already deleted.
     */
    public void Delete() {
        // A texture of a lost GL context went with it; its name may already belong to another.
        if (TextureID >= 0 && TDraw.GL == TextureGL)
            TDraw.GL.glDeleteTextures(1, new int[] { TextureID }, 0);
        TextureID = -1;
        ResID = 0;
        for (int i = 0; i < FRAME_NUMBER; i++) Frame[i] = null;
    }

    /**
     * Loads the drawable again into the current GL context; does nothing for a sprite never
     * loaded from a drawable.
     */
    public void Restore() {
        if (ResID == 0) return;
        TextureID = -1;
        Load(Filter, ResID);
    }

    /**
     * A frame not in the table stands for frame 0, or an empty area when nothing is loaded.
     */
    public SArea GetRectValue(int pFrame) {
        if (pFrame >= 0 && pFrame < FRAME_NUMBER && Frame[pFrame] != null) return Frame[pFrame];
        return Frame[0] != null ? Frame[0] : Area(0, 0, 0, 0);
    }

    public int GetFrameWidth(int pFrame) {
        return GetRectValue(pFrame).Width;
    }

    public int GetFrameHeight(int pFrame) {
        return GetRectValue(pFrame).Height;
    }

    public void SetRotateXY(float pX, float pY) {
        RotX = pX;
        RotY = pY;
    }

    public boolean IsUse() {
        return TInput.IsUse(0, LastX, LastY, LastW, LastH);
    }

    public boolean IsUp() {
        return TInput.IsUp(0, LastX, LastY, LastW, LastH);
    }

    public void Put(float pX, float pY, int pFrame, int pColor, float pZoom, float pDegree, int pOption) {
        Put(pX, pY, pFrame, pColor, pZoom, pZoom, pDegree, pOption);
    }

    public void Put(float pX, float pY, int pFrame, int pColor, float pZoomW, float pZoomH, float pDegree, int pOption) {
        TSystem.DrawItem e = Queue(pX, pY, pFrame, GetRectValue(pFrame), pColor, pZoomW, pZoomH, pDegree, pOption);
        if (e != null) e.nType = 0;
    }

    public void PutArea(float pX, float pY, int pFrame, SArea pArea, int pColor, float pZoom, float pDegree, int pOption) {
        PutArea(pX, pY, pFrame, pArea.Left, pArea.Top, pArea.Width, pArea.Height, pColor, pZoom, pDegree, pOption);
    }

    /**
     * Draws only the given part of the frame, in frame pixels.
     */
    public void PutArea(float pX, float pY, int pFrame, int pLeft, int pTop, int pWidth, int pHeight, int pColor, float pZoom, float pDegree, int pOption) {
        TSystem.DrawItem e = Queue(pX, pY, pFrame, Area(0, 0, pWidth, pHeight), pColor, pZoom, pZoom, pDegree, pOption);
        if (e != null) {
            e.nType = 1;
            e.pArea.Left = pLeft;
            e.pArea.Top = pTop;
            e.pArea.Width = pWidth;
            e.pArea.Height = pHeight;
            e.blocalPt = true;
        }
    }

    TSystem.DrawItem Queue(float pX, float pY, int pFrame, SArea pSize, int pColor, float pZoomW, float pZoomH, float pDegree, int pOption) {
        LastW = pSize.Width * pZoomW;
        LastH = pSize.Height * pZoomH;
        LastX = Anchor(pX, LastW, pOption, true);
        LastY = Anchor(pY, LastH, pOption, false);
        if (TDraw.RenderSkip || TextureID < 0) return null;
        TSystem.DrawItem e = TSystem.g_MyDrawList[TSystem.g_DrawListCount++];
        e.ID = TextureID;
        e.sprite = this;
        e.pX = pX;
        e.pY = pY;
        e.pFrame = pFrame;
        e.pColor = pColor;
        e.pWZoom = pZoomW;
        e.pHZoom = pZoomH;
        e.pRotX = RotX;
        e.pRotY = RotY;
        e.pDegree = pDegree;
        e.pOption = pOption;
        return e;
    }

    static float Anchor(float pPos, float pSize, int pOption, boolean pHorz) {
        int a = pOption & 0x0f;
        if (a == 8) return pPos - pSize / 2;
        if (a == 3 && pHorz) return pPos - pSize;
        return pPos;
    }

    public void Self_Put0(float pX, float pY, int pFrame, int pColor, float pZoomW, float pZoomH, float pRotX, float pRotY, float pDegree, int pOption) {
        Quad(pX, pY, GetRectValue(pFrame), pColor, pZoomW, pZoomH, pRotX, pRotY, pDegree, pOption);
    }

    /**
     * pLocalPt: pArea is inside the frame; otherwise it is in texture pixels.
     */
    public void Self_PutArea0(float pX, float pY, int pFrame, SArea pArea, int pColor, float pZoom, float pRotX, float pRotY, float pDegree, boolean pLocalPt, int pOption) {
        SArea f = GetRectValue(pFrame);
        SArea a = pLocalPt ? Area(f.Left + pArea.Left, f.Top + pArea.Top, pArea.Width, pArea.Height) : pArea;
        Quad(pX, pY, a, pColor, pZoom, pZoom, pRotX, pRotY, pDegree, pOption);
    }

    void Quad(float pX, float pY, SArea pArea, int pColor, float pZoomW, float pZoomH, float pRotX, float pRotY, float pDegree, int pOption) {
        GL10 gl = TDraw.GL;
        float w = pArea.Width * pZoomW;
        float h = pArea.Height * pZoomH;
        float left = Anchor(pX, w, pOption, true);
        float top = Anchor(pY, h, pOption, false);
        // 회전 중심: 사각형의 중심 + 회전 오프셋
        float cx = left + w / 2 + pRotX * pZoomW;
        float cy = top + h / 2 + pRotY * pZoomH;
        double rad = Math.toRadians(pDegree);
        float cos = (float) Math.cos(rad);
        float sin = (float) Math.sin(rad);
        for (int i = 0; i < 4; i++) {
            float dx = left + (i % 2) * w - cx;
            float dy = top + (i / 2) * h - cy;
            Vertex[i * 3] = cx + dx * cos - dy * sin;
            Vertex[i * 3 + 1] = cy + dx * sin + dy * cos;
            Vertex[i * 3 + 2] = 0;
        }
        float u0 = (float) pArea.Left / TexWidth, u1 = (float) (pArea.Left + pArea.Width) / TexWidth;
        float v0 = (float) pArea.Top / TexHeight, v1 = (float) (pArea.Top + pArea.Height) / TexHeight;
        if ((pOption & 0x10) != 0) { float t = u0; u0 = u1; u1 = t; }
        if ((pOption & 0x20) != 0) { float t = v0; v0 = v1; v1 = t; }
        Texture[0] = u0; Texture[1] = v0; Texture[2] = u1; Texture[3] = v0;
        Texture[4] = u0; Texture[5] = v1; Texture[6] = u1; Texture[7] = v1;
        for (int i = 0; i < 16; i++)
            Color[i] = (byte) (pColor >> (24 - (i % 4) * 8));

        int mode = (pOption >> 8) & 0x0f;
        if (mode < BLEND.length) gl.glBlendFunc(BLEND[mode][0], BLEND[mode][1]);
        TDraw.SetVertexBuffer(12, Vertex);
        TDraw.SetTextureBuffer(8, Texture);
        TDraw.SetColorBuffer(16, Color);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, TDraw.vertexFloatBuffer);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, TDraw.texFloatBuffer);
        gl.glColorPointer(4, GL10.GL_UNSIGNED_BYTE, 0, TDraw.colorByteBuffer);
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
    }
}
