package jp.obdelor.a12008920;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command's host (README: ./play). It starts the stand-in servers and the game under
 * Robolectric as a phone would, and plays the GL thread's part, reading lines from standard input:
 * tap X Y | frames N | back | press K | fill K TEXT | quit.
 * After each line it prints the state stack, the top screen's own state, what the last frame
 * drew and the dialog on top with its numbered controls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class Play {
    static final String[][] SCREENS = {
        { "Game_Title", "m_state" }, { "Game_Menu", "m_ThemaCur" }, { "Game_Main", null },
        { "Game_Popup", "m_Type" }, { "Game_Loading", "m_state" }, { "Game_Shop", "m_shopSate" },
    };

    GameHost host;

    @Test
    public void play() throws Exception {
        standin.PlatformServer platform = new standin.PlatformServer();
        standin.GameServer game = new standin.GameServer();
        game.start();
        try {
            run();
        } finally {
            platform.close();
            game.close();
        }
    }

    void run() throws Exception {
        host = GameHost.start(true);
        host.surface();
        host.frames(1);
        report();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        while ((line = in.readLine()) != null) {
            String[] w = line.trim().split("\\s+", 3);
            try {
                switch (w[0]) {
                    case "tap": host.tap(Integer.parseInt(w[1]), Integer.parseInt(w[2])); break;
                    case "frames": host.frames(Integer.parseInt(w[1])); break;
                    case "back": host.activity.onBackPressed(); GameHost.idle(); break;
                    case "press": controls().get(Integer.parseInt(w[1])).performClick(); GameHost.idle(); break;
                    case "fill": ((EditText) controls().get(Integer.parseInt(w[1]))).setText(w.length > 2 ? w[2] : ""); break;
                    case "quit": return;
                    case "": break;
                    default: System.out.println("? tap X Y | frames N | back | press K | fill K TEXT | quit");
                }
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
            report();
        }
    }

    void report() throws Exception {
        StringBuilder stack = new StringBuilder("stack:");
        for (int i = 0; i <= GameState.m_NowGameStatePushNo; i++) stack.append(' ').append(GameState.m_GameState[i]);
        System.out.println(stack);
        if (GameState.m_NowGameStatePushNo >= 0) {
            String[] screen = SCREENS[GameHost.top()];
            String own = "";
            if (screen[1] != null) {
                java.lang.reflect.Field f = Class.forName("jp.obdelor.a12008920." + screen[0]).getDeclaredField(screen[1]);
                f.setAccessible(true);
                own = " " + screen[1] + "=" + f.get(GameHost.top() == 3 ? GameState.g_gamePopup : null);
            }
            if (GameHost.top() == 2)
                own = " wave " + (Game_Main.m_WaveCnt + 1) + "/" + Game_Unit.m_WaveNum.length + " gold " + Game_Main.m_Gold + " life " + Game_Main.m_Life
                        + " towers " + Game_Tower.m_TowerCnt + " units " + Game_Unit.Alive() + (Game_Main.g_bTutorial ? " tutorial step " + Game_Main.g_TutorialCnt : "")
                        + (Game_Main.g_bGamePause ? " paused" : "");
            System.out.println("screen: " + screen[0] + own);
        }
        int textured = 0;
        for (standin.RecordingGL.Draw d : host.gl.frame) if (d.texture != 0) textured++;
        System.out.println("drew: " + host.gl.frame.size() + " draws (" + textured + " textured), " + host.gl.textures.size() + " textures");
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            System.out.println("dialog:" + (d instanceof AlertDialog ? "" : " " + d.getClass().getSimpleName()));
            List<View> all = new ArrayList<View>();
            walk(d.getWindow().getDecorView(), all);
            List<View> controls = controls();
            for (View v : all) {
                if (!(v instanceof TextView) || v.getVisibility() != View.VISIBLE) continue;
                String text = String.valueOf(((TextView) v).getText());
                int k = controls.indexOf(v);
                if (k >= 0) System.out.println("  [" + k + "] " + (v instanceof EditText ? "edit" : "button") + " \"" + text + "\"");
                else if (!text.isEmpty()) System.out.println("  " + text.replace("\n", " / "));
            }
            for (int k = 0; k < controls.size(); k++)
                if (!(controls.get(k) instanceof TextView)) System.out.println("  [" + k + "] " + controls.get(k).getClass().getSimpleName());
        }
    }

    /** The visible controls of the dialog on top: buttons, fields and clickable views. */
    static List<View> controls() {
        List<View> all = new ArrayList<View>();
        List<View> out = new ArrayList<View>();
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) return out;
        walk(d.getWindow().getDecorView(), all);
        for (View v : all)
            if (v.isShown() && (v instanceof Button || v instanceof EditText || v.hasOnClickListeners())) out.add(v);
        return out;
    }

    static void walk(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) walk(((ViewGroup) v).getChildAt(i), out);
    }
}
