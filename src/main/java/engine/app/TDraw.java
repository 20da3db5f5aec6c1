package engine.app;

import android.content.Context;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Static 2D drawing layer over GL10. Sprites, fills and lines are queued into TSystem.g_MyDrawList
 * and drawn in queue order by DrawAtOnce at End(). Point, Line0 and Rect draw at once instead, so
 * they land beneath anything queued in the same frame.
 */
public class TDraw {
    public static GL10 GL = null;
    public static Context Context;

    static int BindTextureID;

    public static int Width;				/* 논리 시스템 해상도 */
    public static int Height;				/* 논리 시스템 해상도 */
    public static int FrameRate;			/* 시스템 프레임 레이트 */
    public static int ScreenLeft;		/* 출력 공간의 left */
    public static int ScreenTop;		/* 출력 공간의 top */
    public static int ScreenWidth;		/* 출력 공간의 width */
    public static int ScreenHeight;		/* 출력 공간의 height */

    public static boolean RenderSkip;
    public static boolean RotateMode;
    public static boolean PauseMode;

    /* ID 부여를 위해서 사용된다 */
    public static int[] SprID = new int[256];				/* 스프라이트 ID  */

    /* 스프라이트 리스트 변수 */
    public static TSprite[] Sprite = new TSprite[256];		/* 스프라이트 리스트 변수 */

    public static float[] ftextureAllList = new float[12*2*1024];
    public static float[] fvertexAllList = new float[12*3*1024];
    public static FloatBuffer TextureAllList;
    public static FloatBuffer VertexAllList;

    public static final int ROTATESCREEN_AUTO = 0;		/* 스크린 자동 정렬 모드 */
    public static final int ROTATESCREEN_VERT = 1;		/* 스크린 세로 정렬 모드 */
    public static final int ROTATESCREEN_HORZ = 2;		/* 스크린 가로 정렬 모드 */


    /**
     * Flushes the queue in order: nType 0 is a sprite put, 1 a sprite area put, 2 a fill, 3 a line.
     * Texturing is switched on only for sprite entries. A texture is bound only when the ID
     * differs from the last sprite's, so runs of one texture cost a single bind.
     */
    public static void DrawAtOnce()
    {
        int i;
        int selID = -1;
        boolean bTexture = false;

        for (i = 0; i < TSystem.g_DrawListCount; i++) {
            // Fill and line entries carry ID -1 and draw untextured, so texturing is switched off
            // before them.
            if (TSystem.g_MyDrawList[i].nType > 1) // Fill or Line
            {
                if (bTexture) {
                    GL.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
                    GL.glDisable(GL10.GL_TEXTURE_2D);
                    bTexture = false;
                }
                // Forgetting the bound ID forces a rebind for the next sprite, even if it uses the
                // texture bound before this fill or line.
                selID = -1;
            } else if (TSystem.g_MyDrawList[i].ID != selID) {
                selID = TSystem.g_MyDrawList[i].ID;
                if (!bTexture) {
                    GL.glEnable(GL10.GL_TEXTURE_2D);
                    bTexture = true;
                }
                GL.glBindTexture(GL10.GL_TEXTURE_2D, selID);
            }


            switch (TSystem.g_MyDrawList[i].nType) {
                case 0:
                    TSystem.g_MyDrawList[i].sprite.Self_Put0(TSystem.g_MyDrawList[i].pX, TSystem.g_MyDrawList[i].pY, TSystem.g_MyDrawList[i].pFrame,
                            TSystem.g_MyDrawList[i].pColor, TSystem.g_MyDrawList[i].pWZoom, TSystem.g_MyDrawList[i].pHZoom, TSystem.g_MyDrawList[i].pRotX,
                            TSystem.g_MyDrawList[i].pRotY, TSystem.g_MyDrawList[i].pDegree, TSystem.g_MyDrawList[i].pOption);
                    break;

                case 1:
                    TSystem.g_MyDrawList[i].sprite.Self_PutArea0(TSystem.g_MyDrawList[i].pX, TSystem.g_MyDrawList[i].pY, TSystem.g_MyDrawList[i].pFrame,
                            TSystem.g_MyDrawList[i].pArea, TSystem.g_MyDrawList[i].pColor, TSystem.g_MyDrawList[i].pWZoom,
                            TSystem.g_MyDrawList[i].pRotX, TSystem.g_MyDrawList[i].pRotY, TSystem.g_MyDrawList[i].pDegree, TSystem.g_MyDrawList[i].blocalPt, TSystem.g_MyDrawList[i].pOption);
                    break;

                case 2:
                    Fill0(TSystem.g_MyDrawList[i].pX, TSystem.g_MyDrawList[i].pY, TSystem.g_MyDrawList[i].pW, TSystem.g_MyDrawList[i].pH,
                            TSystem.g_MyDrawList[i].pArrColor[0], TSystem.g_MyDrawList[i].pArrColor[1],
                            TSystem.g_MyDrawList[i].pArrColor[2], TSystem.g_MyDrawList[i].pArrColor[3], TSystem.g_MyDrawList[i].pOption);
                    break;

                case 3:
                    Line0(TSystem.g_MyDrawList[i].pX, TSystem.g_MyDrawList[i].pY, TSystem.g_MyDrawList[i].pX1,
                            TSystem.g_MyDrawList[i].pY1, TSystem.g_MyDrawList[i].pLineSize,
                            TSystem.g_MyDrawList[i].pArrColor[0], TSystem.g_MyDrawList[i].pArrColor[1]);
                    break;

            }
            // Clearing the slot drops the sprite reference, so a reused entry never carries over
            // the last frame's sprite.
            TSystem.g_MyDrawList[i].ID = -1;
            TSystem.g_MyDrawList[i].sprite = null;

        }
        if (bTexture) {
            GL.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
            GL.glDisable(GL10.GL_TEXTURE_2D);
        }
        // Resetting the count empties the queue. Entries queued after this are drawn at the next
        // End().
        TSystem.g_DrawListCount = 0;
    }

    public static void InitFloatBuffer(FloatBuffer pBuffer, int size){
        ByteBuffer tbb = ByteBuffer.allocateDirect(size*4);		/* float x floatnumber byte */
        tbb.order(ByteOrder.nativeOrder());
        tbb.asFloatBuffer();
    }

    /**
     * Rewinds before and after the copy so GL reads from index 0. size must not exceed floatVar's
     * length or the buffer's capacity.
     */
    public static void SetFloatBufferFromFloatArray(FloatBuffer pBuffer, int size, float[] floatVar){
        pBuffer.position(0);
        pBuffer.put(floatVar,0,size);
        pBuffer.position(0);
    }

    public static FloatBuffer texFloatBuffer = null;
    public static FloatBuffer vertexFloatBuffer = null;
    public static ByteBuffer colorByteBuffer = null;
    public static ByteBuffer DefaultcolorWhiteByteBuffer = null;
    /**
     * Writes into the shared 12-float vertex buffer made in Init. Callers must not pass more than
     * 12 values.
     */
    public static void SetVertexBuffer(int size, float[] floatArray) {
        vertexFloatBuffer.position(0);
        vertexFloatBuffer.put(floatArray,0,size);
        vertexFloatBuffer.position(0);
    }
    public static void SetTextureBuffer(int size, float[] texture) {
        texFloatBuffer.position(0);
        /* 텍스처 설정 */
        texFloatBuffer.put(texture,0,size);
        texFloatBuffer.position(0);

    }
    public static void SetColorBuffer(int size, byte[] color) {
        colorByteBuffer.position(0);
        colorByteBuffer.put(color,0,size);
        colorByteBuffer.position(0);

    }
    public static boolean bInit=false;


    static public void Restore()
    {
        int i;
        for (i = 0; i < 256; i++)
            if (Sprite[i] != null) Sprite[i].Restore();
    }


    /**
     * Must run before any queued fill is flushed, since Fill0 writes into the buffers made here.
     * It must also run before SetScreen, whose math reads Width and Height.
     */
    static public void Init(Context pContext, GL10 pGL, int pWidth, int pHeight, int pFrameRate)
    {
        int i;

        // 32 bytes is 8 native-order floats: four vertices of two texture coordinates each.
        ByteBuffer tbb = ByteBuffer.allocateDirect(32);		/* float x floatnumber byte */
        tbb.order(ByteOrder.nativeOrder());
        texFloatBuffer= tbb.asFloatBuffer();

        // 48 bytes is 12 floats: four vertices of x, y, z. This matches floatLocRect.
        ByteBuffer tbb2 = ByteBuffer.allocateDirect(48);		/* float x floatnumber byte */
        tbb2.order(ByteOrder.nativeOrder());
        vertexFloatBuffer= tbb2.asFloatBuffer();

        // 16 bytes is four RGBA colours, one per corner of a fill.
        colorByteBuffer = ByteBuffer.allocateDirect(16);
        DefaultcolorWhiteByteBuffer = ByteBuffer.allocateDirect(16);
        for (i = 0; i <16; i++)
            DefaultcolorWhiteByteBuffer.put((byte)0xff);

        Context=pContext;

        GL = pGL;
        Width = pWidth;
        Height = pHeight;
        FrameRate = pFrameRate;
        RenderSkip = false;

        /* 난수 설정 */
        TSystem.RandomSeed();
    }


    /**
     * Only Init and SetScreen set GL, so this turns true after the first of them.
     */
    static public boolean IsInit()
    {
        if (GL != null) return true;
        return false;
    }


    /**
     * Fits the logical Width x Height into the given output size with its aspect ratio kept,
     * centred with bars. Height and pScreenHeight must be non-zero.
     */
    static public void SetScreen(GL10 pGL,		/* GL10 변수 */int pScreenWidth,	/* 출력 공간의 width */int pScreenHeight)	/* 출력 공간의 height */
    {
        float LogicalAspect, ScreenAspect;

        // Example: logical 480x800 gives 0.6, screen 720x1280 gives 0.5625. The logical ratio is
        // larger, so ScreenWidth is 720 and ScreenHeight is 800*720/480 = 1200.
        LogicalAspect = (float) Width / Height;
        ScreenAspect = (float) pScreenWidth / pScreenHeight;
        if (LogicalAspect > ScreenAspect) {
            ScreenWidth = pScreenWidth;
            ScreenHeight = (Height * pScreenWidth) / Width;
        } else if (LogicalAspect < ScreenAspect) {
            ScreenWidth = (Width * pScreenHeight) / Height;
            ScreenHeight = pScreenHeight;
        } else {
            ScreenWidth = pScreenWidth;
            ScreenHeight = pScreenHeight;
        }
        // With the example above, ScreenLeft is 0 and ScreenTop is (1280-1200)/2 = 40. Integer
        // division drops an odd leftover pixel.
        ScreenLeft = (pScreenWidth - ScreenWidth) / 2;
        ScreenTop = (pScreenHeight - ScreenHeight) / 2;

        GL = pGL;

        GL.glViewport(ScreenLeft,		/* 화면 좌상 단 x 좌표 */ScreenTop,	/* 화면 좌상 단 y 좌표 */ScreenWidth,	/* 화면 폭 */ScreenHeight);	/* 화면 높이 */

        // The projection maps logical units with y pointing down: top edge 0, bottom edge Height.
        // Callers therefore draw in logical pixels from the top-left corner.
        GL.glMatrixMode(GL10.GL_PROJECTION);
        GL.glLoadIdentity();

        /* 스크린 영역 */
        GL.glOrthof(0.0f, Width, Height, 0.0f, -32768.0f, 32767.0f);

    }


    /**
     * The viewport is set again each frame and modelview reset, so transforms left over from the
     * last frame do not carry over.
     */
    static public void Begin()
    {
        GL.glViewport(ScreenLeft,		/* 화면 좌상 단 x 좌표 */ScreenTop,	/* 화면 좌상 단 y 좌표 */ScreenWidth,	/* 화면 폭 */ScreenHeight);	/* 화면 높이 */

        GL.glMatrixMode(GL10.GL_MODELVIEW);
        GL.glLoadIdentity();
        GL.glEnable(GL10.GL_BLEND);

        Clear();

    }


    static public void End()
    {
        // The queue is flushed before the frame counter, timer and input advance, so queued draws
        // belong to the frame just ending.
        DrawAtOnce();

        TSystem.FRAME++;				/* 프레임 번호 증가 */
        TSystem.TIMER = System.currentTimeMillis(); /* TIMER 값 셋팅 */


        /* 입력 처리 함수 */
        TInput.Process();
    }


    static public void Clear()
    {
        if (!RenderSkip) {
            GL.glClearColor(0.0f,		/* 삭제 색상 r */0.0f,		/* 삭제 색상 g */0.0f,		/* 삭제 색상 b */0.0f);	/* 삭제 색상 a */

            /* 후면 버퍼를 삭제합니다 */
            GL.glClear(GL10.GL_COLOR_BUFFER_BIT);
        }

    }


    /**
     * Draws immediately and allocates fresh direct buffers on every call. pColor is packed as
     * 0xRRGGBBAA: the top byte goes out first as red.
     */
    static public void Point(float pX,		/* x 좌표 */float pY,		/* y 좌표 */float pSize,	/* 점 크기 */int pColor)	/* 점 색상 */
    {
        if (!RenderSkip) {
            GL.glEnable(GL10.GL_POINT_SMOOTH);
            GL.glPointSize(pSize);

            /* 좌표 버퍼를 설정합니다 */
            ByteBuffer TempPoints = ByteBuffer.allocateDirect(2 * 4);

            TempPoints.order(ByteOrder.nativeOrder());
            FloatBuffer Points = TempPoints.asFloatBuffer();

            Points.put(pX);
            Points.put(pY);
            Points.position(0);

            /* 색상 버퍼를 설정합니다 */
            ByteBuffer Colors = ByteBuffer.allocateDirect(4);
            Colors.put((byte)((pColor & 0xff000000) >> 24));
            Colors.put((byte)((pColor & 0x00ff0000) >> 16));
            Colors.put((byte)((pColor & 0x0000ff00) >> 8));
            Colors.put((byte)(pColor & 0x000000ff));
            Colors.position(0);

            /* 1개의 점을 그립니다 */
            GL.glVertexPointer(2,		/* 점 그릴때는 2 */GL10.GL_FLOAT,	/* 데이터 타입 */3,	/* 버퍼의 데이터 사이즈 */Points);

            // The colour buffer holds a single RGBA byte quad for the one point drawn.
            GL.glColorPointer(4,		/* 4로 고정 */GL10.GL_UNSIGNED_BYTE,	/* 데이터 타입 */4,	/* 버퍼의 데이터 사이즈 */Colors);

            GL.glEnableClientState(GL10.GL_VERTEX_ARRAY);

            GL.glEnableClientState(GL10.GL_COLOR_ARRAY);

            GL.glDrawArrays(GL10.GL_POINTS, 0, 1);

        }

    }

    public static void Line(float pX1,		/* 시작 x 좌표 */float pY1,		/* 시작 y 좌표 */float pX2,		/* 끝 x 좌표 */float pY2,		/* 끝 y 좌표 */float pSize,	/* 선 크기 */int pColor)		/* 선 색상 */
    {
        Line(pX1, pY1, pX2, pY2, pSize, pColor, pColor);
    }

    /**
     * Queued as nType 3 and drawn by Line0 at End(). Nothing here checks g_DrawListCount against
     * the list's length, so callers must stay within it.
     */
    static public void Line(float pX1,		/* 시작 x 좌표 */float pY1,		/* 시작 y 좌표 */float pX2,		/* 끝 x 좌표 */float pY2,		/* 끝 y 좌표 */float pSize,	/* 선 크기 */int pColor1,		/* 선 시작 색상 */int pColor2)		/* 선 끝 색상 */
    {
        if (!RenderSkip) {
            int index;
            index = TSystem.g_DrawListCount;
            TSystem.g_MyDrawList[index].ID = -1;
            TSystem.g_MyDrawList[index].pX = pX1;
            TSystem.g_MyDrawList[index].pY = pY1;
            TSystem.g_MyDrawList[index].pX1 = pX2;
            TSystem.g_MyDrawList[index].pY1 = pY2;
            TSystem.g_MyDrawList[index].pLineSize = pSize;
            TSystem.g_MyDrawList[index].pArrColor[0] = pColor1;
            TSystem.g_MyDrawList[index].pArrColor[1] = pColor2;
            TSystem.g_MyDrawList[index].nType = 3;
            TSystem.g_DrawListCount++;
        }
    }

    /**
     * Immediate two-vertex line. Colours are interpolated from pColor1 at the start to pColor2 at
     * the end.
     */
    static public void Line0(float pX1,		/* 시작 x 좌표 */float pY1,		/* 시작 y 좌표 */float pX2,		/* 끝 x 좌표 */float pY2,		/* 끝 y 좌표 */float pSize,	/* 선 크기 */int pColor1,		/* 선 시작 색상 */int pColor2)		/* 선 끝 색상 */
    {
        if (!RenderSkip) {
            /* 좌표 버퍼를 설정합니다 */
            ByteBuffer TempPoints = ByteBuffer.allocateDirect(2 * 2 * 4);

            TempPoints.order(ByteOrder.nativeOrder());
            FloatBuffer Points = TempPoints.asFloatBuffer();
            Points.put(pX1);
            Points.put(pY1);
            Points.put(pX2);
            Points.put(pY2);
            Points.position(0);

            GL.glLineWidth(pSize);
            GL.glEnable(GL10.GL_LINE_SMOOTH);

            /* 색상 버퍼를 설정합니다 */
            ByteBuffer Colors = ByteBuffer.allocateDirect(2 * 4);
            Colors.put((byte)((pColor1 & 0xff000000) >> 24));
            Colors.put((byte)((pColor1 & 0x00ff0000) >> 16));
            Colors.put((byte)((pColor1 & 0x0000ff00) >> 8));
            Colors.put((byte)(pColor1 & 0x000000ff));

            Colors.put((byte)((pColor2 & 0xff000000) >> 24));
            Colors.put((byte)((pColor2 & 0x00ff0000) >> 16));
            Colors.put((byte)((pColor2 & 0x0000ff00) >> 8));
            Colors.put((byte)(pColor2 & 0x000000ff));
            Colors.position(0);

            /* 1개의 선을 그립니다 */
            GL.glVertexPointer(2,		/* 점 그릴때는 2 */GL10.GL_FLOAT,	/* 데이터 타입 */0,	/* 버퍼의 데이터 사이즈 */Points);
            GL.glColorPointer(4,		/* 4로 고정 */GL10.GL_UNSIGNED_BYTE,	/* 데이터 타입 */0,	/* 버퍼의 데이터 사이즈 */Colors);
            GL.glEnableClientState(GL10.GL_VERTEX_ARRAY);

            GL.glEnableClientState(GL10.GL_COLOR_ARRAY);
            GL.glDrawArrays(GL10.GL_LINES, 0, 2);
        }
    }


    static public void Rect(float pX,		/* x 좌표 */float pY,		/* y 좌표 */float pWidth,	/* 사각형 폭 */float pHeight,	/* 사각형 높이 */float pSize,	/* 선 크기 */int pColor)	/* 선 색상 */
    {
        Rect(pX, pY, pWidth, pHeight, pSize, pColor, pColor, pColor, pColor);
    }

    /**
     * Outline drawn immediately as a line loop. Its blend function stays set for whatever draws
     * next.
     */
    static public void Rect(float pX,		/* x 좌표 */float pY,		/* y 좌표 */float pWidth,	/* 사각형 폭 */float pHeight,	/* 사각형 높이 */float pSize,	/* 선 크기 */int pColor1,	/* 선 좌 상단 색상 */int pColor2,	/* 선 우 상단 색상 */int pColor3,	/* 선 좌 하단 색상 */int pColor4)	/* 선 우 하단 색상 */
    {
        if (!RenderSkip) {
            /* 좌표 버퍼를 설정합니다 (외곽선 순서: 좌상, 우상, 우하, 좌하) */
            ByteBuffer TempPoints = ByteBuffer.allocateDirect(8 * 2 * 2);
            TempPoints.order(ByteOrder.nativeOrder());
            FloatBuffer Points = TempPoints.asFloatBuffer();
            Points.put(pX);
            Points.put(pY);
            Points.put(pX + pWidth);
            Points.put(pY);
            Points.put(pX + pWidth);
            Points.put(pY + pHeight);
            Points.put(pX);
            Points.put(pY + pHeight);
            Points.position(0);

            /* 색상 버퍼를 설정합니다 */
            ByteBuffer Colors = ByteBuffer.allocateDirect(4 * 4);
            // Corners go out top-left, top-right, bottom-right, bottom-left to follow the loop
            // order. That is why pColor4 (bottom right) comes before pColor3 (bottom left).
            Colors.put((byte)((pColor1 & 0xff000000) >> 24));
            Colors.put((byte)((pColor1 & 0x00ff0000) >> 16));
            Colors.put((byte)((pColor1 & 0x0000ff00) >> 8));
            Colors.put((byte)(pColor1 & 0x000000ff));
            Colors.put((byte)((pColor2 & 0xff000000) >> 24));
            Colors.put((byte)((pColor2 & 0x00ff0000) >> 16));
            Colors.put((byte)((pColor2 & 0x0000ff00) >> 8));
            Colors.put((byte)(pColor2 & 0x000000ff));
            Colors.put((byte)((pColor4 & 0xff000000) >> 24));
            Colors.put((byte)((pColor4 & 0x00ff0000) >> 16));
            Colors.put((byte)((pColor4 & 0x0000ff00) >> 8));
            Colors.put((byte)(pColor4 & 0x000000ff));
            Colors.put((byte)((pColor3 & 0xff000000) >> 24));
            Colors.put((byte)((pColor3 & 0x00ff0000) >> 16));
            Colors.put((byte)((pColor3 & 0x0000ff00) >> 8));
            Colors.put((byte)(pColor3 & 0x000000ff));
            Colors.position(0);

            /* 사각형을 그립니다 */
            GL.glLineWidth(pSize);
            GL.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
            GL.glVertexPointer(2,		/* 점 그릴때는 2 */GL10.GL_FLOAT,	/* 데이터 타입 */0,	/* 버퍼의 데이터 사이즈 */Points);
            GL.glColorPointer(4,		/* 4로 고정 */GL10.GL_UNSIGNED_BYTE,	/* 데이터 타입 */0,	/* 버퍼의 데이터 사이즈 */Colors);
            GL.glEnableClientState(GL10.GL_VERTEX_ARRAY);
            GL.glEnableClientState(GL10.GL_COLOR_ARRAY);
            GL.glDrawArrays(GL10.GL_LINE_LOOP, 0, 4);
        }

    }


    /**
     * Covers the whole logical screen, not the letterboxed output area.
     */
    static public void Fill(int pColor)		/* 사각형 색상 */
    {
        Fill(0,
                0,
                Width,
                Height,
                pColor,
                pColor,
                pColor,
                pColor,
                0);
    }
    static public void Fill(float pX,		/* x 좌표 */float pY,		/* y 좌표 */float pWidth,	/* 사각형 폭 */float pHeight,	/* 사각형 높이 */int pColor,		/* 선 색상 */int pOption)		/* 옵션 (상위 1자리부터, Mirror, Rotate, Alpha Blend Mode)*/
    {
        Fill(pX, pY, pWidth, pHeight, pColor, pColor, pColor, pColor, pOption);

    }

    static public void Fill(float pX,		/* x 좌표 */float pY,		/* y 좌표 */float pWidth,	/* 사각형 폭 */float pHeight,	/* 사각형 높이 */int pColor)		/* 선 색상 */
    {
        Fill(pX, pY, pWidth, pHeight, pColor, pColor, pColor, pColor, 0);
    }

    /**
     * Queued as nType 2 and drawn by Fill0 at End(). Only the 0x0f00 bits of pOption are used, and
     * those only by Fill0.
     */
    static public void Fill(float pX,		/* x 좌표 */float pY,		/* y 좌표 */float pWidth,	/* 사각형 폭 */float pHeight,	/* 사각형 높이 */int pColor1,	/* 선 좌 상단 색상 */int pColor2,	/* 선 우 상단 색상 */int pColor3,	/* 선 좌 하단 색상 */int pColor4,	/* 선 우 하단 색상 */int pOption)	/* 옵션 (상위 1자리부터, Mirror, Rotate, Alpha Blend Mode)*/
    {
        if (!RenderSkip) {
            int index;
            index = TSystem.g_DrawListCount;
            TSystem.g_MyDrawList[index].ID = -1;
            TSystem.g_MyDrawList[index].pX = pX;
            TSystem.g_MyDrawList[index].pY = pY;
            TSystem.g_MyDrawList[index].pW = pWidth;
            TSystem.g_MyDrawList[index].pH = pHeight;
            TSystem.g_MyDrawList[index].pArrColor[0] = pColor1;
            TSystem.g_MyDrawList[index].pArrColor[1] = pColor2;
            TSystem.g_MyDrawList[index].pArrColor[2] = pColor3;
            TSystem.g_MyDrawList[index].pArrColor[3] = pColor4;
            TSystem.g_MyDrawList[index].pOption = pOption;
            TSystem.g_MyDrawList[index].nType = 2;
            TSystem.g_DrawListCount++;
        }

    }

    /**
     * Shared scratch arrays reused on every Fill0 call, so Fill0 must run only on the GL thread
     * and never reentrantly.
     */
    public static float[] floatLocRect = new float[12];
    public static byte[] bytetempColors = new byte[16];
    static public void Fill0(float pX,		/* x 좌표 */float pY,		/* y 좌표 */float pWidth,	/* 사각형 폭 */float pHeight,	/* 사각형 높이 */int pColor1,	/* 선 좌 상단 색상 */int pColor2,	/* 선 우 상단 색상 */int pColor3,	/* 선 좌 하단 색상 */int pColor4,	/* 선 우 하단 색상 */int pOption)	/* 옵션 (상위 1자리부터, Mirror, Rotate, Alpha Blend Mode)*/
    {
        // Skips empty or negative sizes and rectangles wholly outside the logical screen. Partly
        // visible ones are drawn whole and left to GL clipping.
        if (!RenderSkip && !(pWidth <= 0) && !(pHeight <= 0) && !(pX + pWidth < 0) && !(pY + pHeight < 0) && !(pX> Width)
                && !(pY> Height)) {
            bytetempColors[0] = (byte)((pColor1 & 0xff000000) >> 24);
            bytetempColors[1] = (byte)((pColor1 & 0x00ff0000) >> 16);
            bytetempColors[2] = (byte)((pColor1 & 0x0000ff00) >> 8);
            bytetempColors[3] = (byte)(pColor1 & 0x000000ff);

            bytetempColors[4] = (byte)((pColor2 & 0xff000000) >> 24);
            bytetempColors[5] = (byte)((pColor2 & 0x00ff0000) >> 16);
            bytetempColors[6] = (byte)((pColor2 & 0x0000ff00) >> 8);
            bytetempColors[7] = (byte)(pColor2 & 0x000000ff);

            bytetempColors[8] = (byte)((pColor3 & 0xff000000) >> 24);
            bytetempColors[9] = (byte)((pColor3 & 0x00ff0000) >> 16);
            bytetempColors[10] = (byte)((pColor3 & 0x0000ff00) >> 8);
            bytetempColors[11] = (byte)(pColor3 & 0x000000ff);

            bytetempColors[12] = (byte)((pColor4 & 0xff000000) >> 24);
            bytetempColors[13] = (byte)((pColor4 & 0x00ff0000) >> 16);
            bytetempColors[14] = (byte)((pColor4 & 0x0000ff00) >> 8);
            bytetempColors[15] = (byte)(pColor4 & 0x000000ff);

            // A fill is drawn only if at least one corner has a non-zero alpha byte. A fully
            // transparent fill draws nothing, even in modes that ignore alpha.
            if (	// 네가지중 한가지라도 알파적용되면 한다. 버퍼 채우고. 블랜드 펑션 적용하고 나서 그린다.
                (bytetempColors[3] != 0) || (bytetempColors[7] != 0) || (bytetempColors[11] != 0) ||
                        (bytetempColors[15] != 0)) {
                // Bits 0x0f00 pick the blend mode. Any value not listed keeps whatever blend
                // function was last set.
                switch (pOption & 0x0f00) {
                    case 0x0000:
                        GL.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
                        break;

                    case 0x0100:		/* Look Without 알파 */GL.glBlendFunc(GL10.GL_ZERO, GL10.GL_ONE);
                        break;

                    case 0x0200:		/* Show Without 알파 */GL.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE);
                        break;

                    case 0x0300:		/* Show With 알파 */GL.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
                        break;

                    case 0x0400:		/* Solid 알파 */
                        GL.glBlendFunc(GL10.GL_ZERO, GL10.GL_SRC_COLOR);
                        break;
                }




                // Vertex order is top-left, top-right, bottom-left, bottom-right for the triangle
                // strip. It lines up with pColor1..pColor4, which arrive in that same corner
                // order.
                floatLocRect[0] =  pX;	floatLocRect[1] =pY;	floatLocRect[2] =0;
                floatLocRect[3] =  pX + pWidth;		floatLocRect[4] = pY;	floatLocRect[5] = 0;
                floatLocRect[6] =  pX+0;		floatLocRect[7] = pY + pHeight;	floatLocRect[8] = 0;
                floatLocRect[9] = pX + pWidth;		floatLocRect[10] = pY + pHeight;	floatLocRect[11] = 0;


                SetVertexBuffer(12, floatLocRect);
                GL.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexFloatBuffer);
                SetColorBuffer(16, bytetempColors);
                GL.glColorPointer(4, GL10.GL_UNSIGNED_BYTE, 0, colorByteBuffer);


                GL.glEnableClientState(GL10.GL_VERTEX_ARRAY);
                GL.glEnableClientState(GL10.GL_COLOR_ARRAY);
                GL.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
            }
        }
    }
}
