/*
 * Exercises the engine's static drawing, input, font, sound, shop and byte helpers under
 * Robolectric. GL calls are captured by RecordingGL, so tests can check texture sizes and each
 * quad's vertices and texture coordinates. setUp rebuilds the draw list, binds TDraw to a 960x640
 * screen and resets TInput before each test. Drawing is queued between TDraw.Begin and TDraw.End,
 * and the recorded draws are read after End.
 */
package engine.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;

import java.util.List;

import jp.obdelor.a12008920.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import standin.RecordingGL;
import standin.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class EngineTest {
    /**
     * Records each texture upload and each drawn quad; gl.gl is the GL object handed to TDraw.
     */
    RecordingGL gl = new RecordingGL();

    @Before
    public void setUp() {
        TSystem.CreateDrawList();
        TDraw.Init(RuntimeEnvironment.getApplication(), gl.gl, 960, 640, 30);
        TDraw.SetScreen(gl.gl, 960, 640);
        TInput.Init(15, 1);
    }

    /**
     * An empty frame, with Begin and End and nothing between them.
     */
    void frame() {
        TDraw.Begin();
        TDraw.End();
    }

    /**
     * Ends a frame the test began, flushing what was put since then into gl.frame.
     */
    void drawn() {
        TDraw.End();
    }

    @Test
    public void spriteFromDrawableDrawsItsGridCells() {
        TSprite s = new TSprite();
        // The logo becomes a 256x256 texture cut into 16x16 cells, sixteen to a row.
        assertTrue(s.Load(true, R.drawable.logo));
        assertArrayEquals(new int[] { 256, 256 }, gl.textures.get(s.TextureID));
        TDraw.Begin();
        s.Put(100, 50, 17, -1, 2.0f, 0, 8);            // cell (1,1), zoom 2, centred
        s.Put(0, 0, 1, -1, 1.0f, 0, 0x10);             // cell (1,0), top-left, mirrored
        s.PutArea(10, 20, 0, 4, 4, 8, 8, -1, 1.0f, 0, 0);
        TDraw.End();
        List<RecordingGL.Draw> d = gl.drawsOf(s.TextureID);
        assertEquals(3, d.size());
        // Cell 17 is column 17 % 16 = 1 and row 17 / 16 = 1. Zoom 2 makes it 32 wide, centred on
        // (100,50), so x spans 84..116 and y spans 34..66.
        assertArrayEquals(new float[] { 84, 34, 0, 116, 34, 0, 84, 66, 0, 116, 66, 0 }, d.get(0).vertices, 1e-3f);
        float a = 16 / 256f, b = 32 / 256f;
        assertArrayEquals(new float[] { a, a, b, a, a, b, b, b }, d.get(0).texCoords, 1e-6f);
        // Flag 0x10 mirrors by swapping u, so the first vertex of cell (1,0) takes b, its right
        // edge.
        assertArrayEquals(new float[] { b, 0, a, 0, b, a, a, a }, d.get(1).texCoords, 1e-6f);
        // PutArea draws the 8x8 source rectangle at (4,4) at position (10,20), so x runs 10..18, y
        // runs 20..28, and u and v run 4/256..12/256.
        assertArrayEquals(new float[] { 10, 20, 0, 18, 20, 0, 10, 28, 0, 18, 28, 0 }, d.get(2).vertices, 1e-3f);
        assertArrayEquals(new float[] { 4 / 256f, 4 / 256f, 12 / 256f, 4 / 256f, 4 / 256f, 12 / 256f, 12 / 256f, 12 / 256f }, d.get(2).texCoords, 1e-6f);
        // End leaves the draw list empty.
        assertEquals(0, TSystem.g_DrawListCount);

        // A second Delete is tolerated, and Restore does not bring back a deleted texture; putting
        // the sprite afterwards draws nothing.
        s.Delete();
        s.Delete();
        s.Restore();
        assertFalse(gl.textures.containsKey(s.TextureID));
        frame();
        s.Put(0, 0, 0, -1, 1.0f, 0, 0);
        drawn();
        assertTrue(gl.frame.isEmpty());
    }

    @Test
    public void spriteRotatesAboutItsCentre() {
        TSprite s = new TSprite();
        s.Load(true, R.drawable.logo);
        TDraw.Begin();
        // Flag 8 centres the sprite as in the first test; angle 90 gives the quarter turn.
        s.Put(100, 100, 0, -1, 1.0f, 90, 8);
        TDraw.End();
        // 16x16 centred on (100,100), a quarter turn clockwise: top-left goes to top-right.
        assertArrayEquals(new float[] { 108, 92, 0, 108, 108, 0, 92, 92, 0, 92, 108, 0 }, gl.frame.get(0).vertices, 1e-3f);
    }

    @Test
    public void aniDrawsItsBitsAndRefusesOtherResources() {
        TSprite s = new TSprite();
        s.Load(true, R.drawable.logo);
        TAni ani = new TAni();
        // The animation is loaded from a raw resource on top of sprite s.
        assertTrue(ani.Load(0, 1, s, null, null, R.raw.logo));
        assertEquals(32, ani.GetFrameNumber(31));
        TDraw.Begin();
        ani.PutFrame(200, 100, 1, 5, 255, 1.0f, 0, 0);
        ani.Put(300, 100, 0, 255, 1.0f, 0, 0);
        TDraw.End();
        List<RecordingGL.Draw> d = gl.drawsOf(s.TextureID);
        assertEquals(2, d.size());
        // frame 5 shows sprite cell 5, centred on the point
        assertArrayEquals(new float[] { 192, 92, 0, 208, 92, 0, 192, 108, 0, 208, 108, 0 }, d.get(0).vertices, 1e-3f);
        // u starts at 5 * 16 / 256, the left edge of cell 5.
        assertEquals(5 * 16 / 256f, d.get(0).texCoords[0], 1e-6f);

        // A drawable in place of raw data is refused.
        assertFalse(new TAni().Load(0, 1, s, null, null, R.drawable.logo));
    }

    @Test
    public void touchesBecomePushUseUpAcrossFrames() {
        // Touches are buffered until Process, which turns them into per-frame states.
        TInput.Touch(TInput.TOUCH_DOWN, 0, 10, 20);
        TInput.Process();
        assertTrue(TInput.IsPush(0));
        // IsPush with a rectangle tests x, y, w, h: (10,20) lies in 0,0,20,30 but not in
        // 50,50,20,20.
        assertTrue(TInput.IsPush(0, 0, 0, 20, 30));
        assertFalse(TInput.IsPush(0, 50, 50, 20, 20));
        TInput.Touch(TInput.TOUCH_MOVE, 0, 14, 28);
        TInput.Process();
        assertTrue(TInput.IsUse(0));
        // Moving from y 20 to y 28 gives a vertical move of 8.
        assertEquals(8, TInput.GetMoveVert(0, 2), 1e-6f);
        TInput.Touch(TInput.TOUCH_UP, 0, 15, 30);
        TInput.Process();
        assertTrue(TInput.IsUp(0));
        assertEquals(15, TInput.GetX(0), 1e-6f);
        // A second Process with no new touch clears up, use and push.
        TInput.Process();
        assertFalse(TInput.IsUp(0) || TInput.IsUse(0) || TInput.IsPush(0));

        // a tap whose down and up both come between two frames
        TInput.Touch(TInput.TOUCH_DOWN, 0, 1, 2);
        TInput.Touch(TInput.TOUCH_UP, 0, 1, 2);
        // A down and an up queued before one Process are spread over two frames, push now and up
        // on the next, so neither is lost.
        TInput.Process();
        assertTrue(TInput.IsPush(0));
        TInput.Process();
        assertTrue(TInput.IsUp(0));
        assertEquals(2, TInput.GetY(0), 1e-6f);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)        // a phone's font metrics; the legacy host's are all 0
    public void stringIsRegisteredAndDrawnAsATexture() {
        TFTGL font = new TFTGL();
        font.Load(null);
        // The first registered string gets id 0.
        int id = font.RegString(20, 0, 7, "Hello");
        assertEquals(0, id);
        TDraw.Begin();
        font.Put(id, 10, 10, -1, 7);
        TDraw.End();
        assertEquals(1, gl.frame.size());
        int tex = gl.frame.get(0).texture;
        assertTrue(tex > 0);
        assertNotNull(gl.textures.get(tex));
        assertTrue(gl.textures.get(tex)[0] > 0);
        // Restore deletes the string's texture.
        font.Restore();
        assertFalse(gl.textures.containsKey(tex));
        assertEquals(1, gl.textures.size());
        // each letter wider than the wrap width takes a line of its own
        assertEquals(2, font.clPaintList[font.RegString(20, 5, 7, "WW")].LineCount);
    }

    @Test
    public void soundAndMusicLoadPlayPauseAndDelete() {
        // Gives every media source a 1000 ms duration so MediaPlayer can prepare under
        // Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        TSound.Init(100);
        assertTrue(TSound.Load(16, "fx16.ogg", 0, 100));
        // Volume 50 on the Init scale of 100 reaches SoundPool as 0.5.
        TSound.SetVolume(16, 50);
        TSound.Play(16);
        assertTrue(TSound.IsPlay(16));
        List<ShadowSoundPool.Playback> played = ReflectionHelpers.getField(Shadows.shadowOf(TSound.soundPool), "playedSounds");
        assertEquals(0.5f, played.get(0).leftVolume, 1e-6f);     // SoundPool's volume runs 0..1
        // Restore keeps the sound loaded; Delete removes it, and a missing file fails to load.
        TSound.Restore();
        assertTrue(TSound.IsExist(16));
        TSound.Pause();
        TSound.Delete(16);
        assertFalse(TSound.IsExist(16));
        assertFalse(TSound.Load(17, "missing.ogg", 0, 100));

        TBGM.Init(100);
        assertTrue(TBGM.Load("bgm_title.ogg", 100));
        TBGM.Play(true);
        MediaPlayer player = TBGM.Player;
        assertTrue(player.isPlaying() && player.isLooping());
        TBGM.Pause();
        assertFalse(player.isPlaying());
        // Delete releases the player, leaving it in END; Pause and Play on the deleted player then
        // complete without throwing.
        TBGM.Delete();
        assertEquals(ShadowMediaPlayer.State.END, org.robolectric.Shadows.shadowOf(player).getState());
        TBGM.Pause();
        TBGM.Play(true);
    }

    @Test
    public void shopRequestCompletesAgainstTheShopServer() throws Exception {
        ShopServer server = new ShopServer();
        server.start();
        // The shop thread takes host and port from these properties, pointed here at a local
        // ShopServer. The finally block clears them so later tests see none.
        System.setProperty("jellyktshop.host", "127.0.0.1");
        System.setProperty("jellyktshop.port", String.valueOf(server.port()));
        try {
            JellyKTShop_bk shop = new JellyKTShop_bk("01012345678", 7, "CASH1");
            shop.start();
            // Waits up to 10 s for the shop thread, then checks that it finished, succeeded, and
            // sent the phone, item id and cash code.
            shop.join(10000);
            assertTrue(shop.m_bComplete);
            assertTrue(shop.m_bSuccess);
            assertEquals("01012345678", server.phone);
            assertEquals("CASH1", server.cashCode);
            assertEquals(7, server.itemId);
        } finally {
            server.close();
            System.clearProperty("jellyktshop.host");
            System.clearProperty("jellyktshop.port");
        }
    }

    @Test
    public void byteConversionsAreLittleEndianAndUnsigned() {
        byte[] b = new byte[6];
        // Little-endian: 0xC07A goes out as 7A C0 00 00.
        TSystem.IntToByte(0x0000C07A, b, 0);
        assertArrayEquals(new byte[] { 0x7A, (byte) 0xC0, 0, 0 }, new byte[] { b[0], b[1], b[2], b[3] });
        // Offset 2 writes bytes 2..5 of the six-byte array, and the round trip keeps the negative
        // value.
        TSystem.IntToByte(-123456789, b, 2);
        assertEquals(-123456789, TSystem.ByteToInt(b, 2));
        TSystem.ShortToByte((short) -2, b, 0);
        assertEquals(-2, TSystem.ByteToShort(b, 0));
        // A byte is read unsigned: (byte) 200 is -56 but comes back as 200.
        assertEquals(200, TSystem.ByteToShort((byte) 200));
        // Texture sizes round up to a power of two: 0 gives 1 and 33 gives 64.
        assertEquals(1, TSystem.GetRealTextureSize(0));
        assertEquals(64, TSystem.GetRealTextureSize(33));
        // Channels pack red first, from the high byte to the low.
        assertEquals(0x11223344, TSystem.RGBAToColor(0x11, 0x22, 0x33, 0x44));
    }
}
