/*
 * Holds at most one MediaPlayer in static state. Load replaces it, Play starts it, Pause halts it
 * and Delete releases it. The volume applied is the product of master and track volume.
 */
package engine.app;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

/**
 * Background music: one asset stream at a time through a MediaPlayer. Every call is safe with
 * nothing loaded.
 */
public class TBGM {
    static MediaPlayer Player;
    static int MasterVolume = 100;
    static int Volume = 100;

    public static void Init(int pMasterVolume) {
        // Affects only later loads; a player already loaded keeps its volume.
        MasterVolume = pMasterVolume;
    }

    public static boolean Load(String pFileName, int pVolume) {
        // The current music is released first, so a failed load leaves nothing loaded.
        Delete();
        MediaPlayer player = new MediaPlayer();
        try {
            AssetFileDescriptor afd = TDraw.Context.getResources().getAssets().openFd(pFileName);
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            player.prepare();
        } catch (Exception e) {
            TSystem.Debug("TBGM::Load()", e.getMessage() + " - " + pFileName);
            // On any failure the new player is released and Player stays null.
            player.release();
            return false;
        }
        Player = player;
        Volume = pVolume;
        // Both values are percentages, e.g. master 80 and volume 50 give 4000/10000 = 0.4.
        float v = MasterVolume * Volume / 10000.0f;
        Player.setVolume(v, v);
        return true;
    }

    public static void Play(boolean pLoop) {
        if (Player == null) return;
        Player.setLooping(pLoop);
        Player.start();
    }

    public static void Pause() {
        if (Player != null && Player.isPlaying()) Player.pause();
    }

    public static void Delete() {
        if (Player == null) return;
        Player.release();
        // Null marks nothing loaded, which Play and Pause check.
        Player = null;
    }
}
