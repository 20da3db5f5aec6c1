/*
 * Runs as a JUnit test so that Robolectric hosts the game. play() reads the served settings,
 * restores saved data and starts both servers, then hands over to run(). run() turns each input
 * line into GameHost's touch and frame calls or into actions on the dialog on top, and report()
 * prints a snapshot after each. A control's number K is its position among the visible controls in
 * view-tree order, so it holds only while the dialog's layout stays the same. Saved data is copied
 * back to the chosen folder in a finally block, even when the session fails.
 */
package jp.obdelor.a12008920;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import engine.app.TSound;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The start command's host (README: ./play). It starts the stand-in servers and the game under
 * Robolectric as a phone would, and plays the GL thread's part in real time, reading lines from
 * standard input: tap X Y | drag X0 Y0 X1 Y1 | frames N | back | press K | fill K TEXT | pick K N | quit.
 * After each line it prints the state stack, the top screen's own state, what the last frame
 * drew, the dialog on top with its numbered controls, the toasts, the music and the effects since
 * the line before. The servers serve stubs/standin/served.properties; with the setting play.dir
 * (./play DIR) the app's data and the platform's accounts are kept in that folder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class Play {
    /**
     * Indexed by state number, that is by GameHost.top(): each row gives a class's simple name and
     * the static field holding its own state, or null for none. State 3's field is read on the
     * g_gamePopup instance, and state 2 gets its own line in report(); a state above 5 falls
     * outside the table.
     */
    static final String[][] SCREENS = {
        { "Game_Title", "m_state" }, { "Game_Menu", "m_ThemaCur" }, { "Game_Main", null },
        { "Game_Popup", "m_Type" }, { "Game_Loading", "m_state" }, { "Game_Shop", "m_shopSate" },
    };

    GameHost host;
    /* 음악 파일: 자산 안의 시작 위치로 찾는다 */
    final Map<Long, String> music = new HashMap<>();
    /**
     * How many of the shown toasts have already been printed, so each toast is printed only once.
     */
    int toasts;
    /**
     * The time of the last report; an effect counts as new when its channel's play time is at or
     * after this.
     */
    long since;

    @Test
    public void play() throws Exception {
        Properties served = new Properties();
        try (Reader in = Files.newBufferedReader(Path.of("stubs/standin/served.properties"), StandardCharsets.UTF_8)) {
            served.load(in);
        }
        // An empty setting means no folder: nothing is restored, and nothing is kept at the end.
        String dir = System.getProperty("play.dir", "");
        File saves = dir.isEmpty() ? null : new File(dir);
        File data = RuntimeEnvironment.getApplication().getDataDir();
        if (saves != null) {
            saves.mkdirs();
            // Copied into the app's data folder before the game starts, so the first loading reads
            // the kept saves.
            copy(saves, data);
        }
        standin.PlatformServer platform = new standin.PlatformServer(saves == null ? null : new File(saves, "accounts"));
        platform.setNewerVersion(Integer.parseInt(served.getProperty("version")), served.getProperty("url"));
        standin.GameServer game = new standin.GameServer();
        game.notice = served.getProperty("notice");
        // Entries are separated by semicolons, each with two whitespace-separated numbers; "3 100;
        // 7 5" gives {3,100,0,0} and {7,5,0,0}, and a blank setting gives none.
        String[] gifts = served.getProperty("gifts").trim().isEmpty() ? new String[0] : served.getProperty("gifts").split(";");
        game.gifts = new int[gifts.length][];
        for (int i = 0; i < gifts.length; i++) {
            String[] g = gifts[i].trim().split("\\s+");
            game.gifts[i] = new int[] { Integer.parseInt(g[0]), Integer.parseInt(g[1]), 0, 0 };
        }
        game.start();
        try {
            run();
        } finally {
            platform.close();
            game.close();
            // Runs even when run() throws, so whatever the game saved is kept.
            if (saves != null) copy(data, saves);
        }
    }

    /** The app's files, preferences and databases, from one data folder to another. */
    static void copy(File from, File to) throws IOException {
        // Only these three subfolders are copied; one that does not exist in the source is
        // skipped.
        for (String part : new String[] { "files", "shared_prefs", "databases" }) {
            Path src = from.toPath().resolve(part);
            if (!Files.isDirectory(src)) continue;
            try (Stream<Path> all = Files.walk(src)) {
                // Files.walk lists a folder before its contents, so createDirectories runs before
                // any file is copied into that folder.
                for (Path p : (Iterable<Path>) all::iterator) {
                    // The path is relative to the subfolder: from/files/a/b.dat becomes
                    // to/files/a/b.dat.
                    Path t = to.toPath().resolve(part).resolve(src.relativize(p).toString());
                    if (Files.isDirectory(p)) Files.createDirectories(t);
                    else Files.copy(p, t, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    void run() throws Exception {
        // Indexes the music assets by their start offset, since a player set up from an asset's
        // file descriptor is identified here only by its offset.
        for (String name : RuntimeEnvironment.getApplication().getAssets().list(""))
            if (name.startsWith("bgm_"))
                try (AssetFileDescriptor fd = RuntimeEnvironment.getApplication().getAssets().openFd(name)) {
                    music.put(fd.getStartOffset(), name);
                }
        // A player's data source becomes the asset name when its offset is known, and "fd"
        // otherwise; report() compares against these names.
        DataSource.setFileDescriptorTransform((fd, offset) -> music.getOrDefault(offset, "fd"));
        since = System.currentTimeMillis();
        host = GameHost.start(true);
        // Set before the surface and the first frame, so every frame of the session waits for the
        // frame time in real time.
        host.realTime = true;
        host.surface();
        // One frame first, so the opening report shows a drawn frame.
        host.frames(1);
        report();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        while ((line = in.readLine()) != null) {
            // A limit of 3 keeps fill's text whole: "fill 2 hello world" gives fill, 2 and "hello
            // world"; drag splits again without a limit because it needs five words.
            String[] w = line.trim().split("\\s+", 3);
            try {
                switch (w[0]) {
                    case "tap": host.tap(Integer.parseInt(w[1]), Integer.parseInt(w[2])); break;
                    case "drag": {
                        String[] a = line.trim().split("\\s+");
                        host.drag(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]), Integer.parseInt(a[4]));
                        break;
                    }
                    case "frames": host.frames(Integer.parseInt(w[1])); break;
                    case "back": host.activity.onBackPressed(); GameHost.idle(); break;
                    case "press": controls().get(Integer.parseInt(w[1])).performClick(); GameHost.idle(); break;
                    // A fill with no text empties the field.
                    case "fill": ((EditText) controls().get(Integer.parseInt(w[1]))).setText(w.length > 2 ? w[2] : ""); break;
                    case "pick": ((Spinner) controls().get(Integer.parseInt(w[1]))).setSelection(Integer.parseInt(w[2])); GameHost.idle(); break;
                    case "quit": return;
                    // A blank line does nothing but print the report again.
                    case "": break;
                    default: System.out.println("? tap X Y | drag X0 Y0 X1 Y1 | frames N | back | press K | fill K TEXT | pick K N | quit");
                }
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
            report();
        }
    }

    void report() throws Exception {
        StringBuilder stack = new StringBuilder("stack:");
        // Levels 0 up to the push number; an empty stack (push number -1) prints only the label.
        for (int i = 0; i <= GameState.m_NowGameStatePushNo; i++) stack.append(' ').append(GameState.m_GameState[i]);
        System.out.println(stack);
        if (GameState.m_NowGameStatePushNo >= 0) {
            String[] screen = SCREENS[GameHost.top()];
            String own = "";
            if (screen[1] != null) {
                java.lang.reflect.Field f = Class.forName("jp.obdelor.a12008920." + screen[0]).getDeclaredField(screen[1]);
                f.setAccessible(true);
                // The popup's field is read on its instance; the other screens' fields are static,
                // so they are read with null.
                own = " " + screen[1] + "=" + f.get(GameHost.top() == 3 ? GameState.g_gamePopup : null);
            }
            // The wave is shown counting from 1 out of the number of waves.
            if (GameHost.top() == 2)
                own = " wave " + (Game_Main.m_WaveCnt + 1) + "/" + Game_Unit.m_WaveNum.length + " gold " + Game_Main.m_Gold + " life " + Game_Main.m_Life
                        + " towers " + Game_Tower.m_TowerCnt + " units " + Game_Unit.Alive() + (Game_Main.g_bTutorial ? " tutorial step " + Game_Main.g_TutorialCnt : "")
                        + (Game_Main.g_bGamePause ? " paused" : "");
            System.out.println("screen: " + screen[0] + own);
        }
        int textured = 0;
        for (standin.RecordingGL.Draw d : host.gl.frame) if (d.texture != 0) textured++;
        System.out.println("drew: " + host.gl.frame.size() + " draws (" + textured + " textured), " + host.gl.textures.size() + " textures");
        Dialog d = dialog();
        if (d != null) {
            // The class name is printed only for a dialog that is not an AlertDialog.
            System.out.println("dialog:" + (d instanceof AlertDialog ? "" : " " + d.getClass().getSimpleName()));
            List<View> all = new ArrayList<View>();
            walk(d.getWindow().getDecorView(), all);
            List<View> controls = controls();
            for (View v : all) {
                // Buttons and edit fields are TextViews too, so this pass prints them in tree
                // order with their number, and prints plain texts without one.
                if (!(v instanceof TextView) || !v.isShown()) continue;
                String text = String.valueOf(((TextView) v).getText());
                int k = controls.indexOf(v);
                if (k >= 0) System.out.println("  [" + k + "] " + (v instanceof EditText ? "edit" : "button") + " \"" + text + "\"");
                else if (!text.isEmpty()) System.out.println("  " + text.replace("\n", " / "));
            }
            // A second pass for controls that show no text of their own: spinners with their
            // selected item, and any other clickable view by its class name.
            for (int k = 0; k < controls.size(); k++) {
                if (controls.get(k) instanceof Spinner) {
                    Spinner sp = (Spinner) controls.get(k);
                    System.out.println("  [" + k + "] spinner \"" + sp.getSelectedItem() + "\" (item " + sp.getSelectedItemPosition() + " of " + sp.getCount() + ")");
                } else if (!(controls.get(k) instanceof TextView)) System.out.println("  [" + k + "] " + controls.get(k).getClass().getSimpleName());
            }
        }
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toasts < shown.size(); toasts++) {
            // The toast's text is read by reflection from Robolectric's toast shadow.
            java.lang.reflect.Field text = ShadowToast.class.getDeclaredField("text");
            text.setAccessible(true);
            System.out.println("toast: " + text.get(Shadow.extract(shown.get(toasts))));
        }
        MediaPlayer bgm = GameHost.bgm();
        String file = "none";
        for (String name : music.values())
            if (bgm != null && shadowOf(bgm).getDataSource().equals(DataSource.toDataSource(name))) file = name;
        System.out.println("music: " + file + (bgm == null ? "" : bgm.isPlaying() ? " playing" : " not playing"));
        StringBuilder fx = new StringBuilder("effects:");
        for (int ch = 0; ch < TSound.SoundPlayNowTime.length; ch++)
            if (TSound.SoundPlayNowTime[ch] >= since) fx.append(' ').append(TSound.m_pResSoundFilename[ch]);
        since = System.currentTimeMillis();
        System.out.println(fx);
    }

    /** The newest dialog still showing, null when none is. */
    static Dialog dialog() {
        // Newest dialogs come last, so the scan goes backwards and skips ones already dismissed.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--)
            if (shown.get(i).isShowing()) return shown.get(i);
        return null;
    }

    /** The visible controls of the dialog on top: buttons, fields and clickable views. */
    static List<View> controls() {
        List<View> all = new ArrayList<View>();
        List<View> out = new ArrayList<View>();
        Dialog d = dialog();
        if (d == null) return out;
        walk(d.getWindow().getDecorView(), all);
        for (View v : all)
            if (v.isShown() && (v instanceof Button || v instanceof EditText || v instanceof Spinner || v.hasOnClickListeners())) out.add(v);
        return out;
    }

    /**
     * Pre-order: a parent comes before its children, which gives the numbering that press, fill
     * and pick rely on.
     */
    static void walk(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) walk(((ViewGroup) v).getChildAt(i), out);
    }
}
