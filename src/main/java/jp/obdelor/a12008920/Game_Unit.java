/*
 * Runs enemy waves. LoadData reads per-wave unit data, WaveStart clears the field, and Update
 * spawns one unit every SPAWN_GAP frames until the wave's count is reached, then ticks status
 * effects and walks each unit along Game_Map's path. A fixed pool of 64 Unit records is shared
 * with Game_Tower, and a slot is free exactly when its m_unitData is null. Game_Tower reaches
 * units through IsTarget and Damage. A killed unit stays in its slot for about DIE_FRAME frames so
 * its death can be drawn.
 */
package jp.obdelor.a12008920;

import android.content.res.Resources;

import java.util.Scanner;

import engine.app.TAni;
import engine.app.TDraw;
import engine.app.TSprite;

/**
 * The battle's units: waves read from raw uni_T_M (uni_h_T_M in hard mode), one line a wave:
 * hp, defence, look, speed (tenths of a base pixel a frame), 1 for air, gold, 1 for a boss, count.
 * Units walk Game_Map's path; a kill pays gold and score and may drop leaves, a unit that reaches
 * the end costs a life.
 */
class Game_Unit {
    static final int UNIT_COIN_X = Lib.ScaleSetToInteger(4);
    static final int UNIT_COIN_Y = Lib.ScaleSetToInteger(4);
    static final int UNIT_COIN_NUM_X = Lib.ScaleSetToInteger(30);
    static final int UNIT_COIN_NUM_Y = Lib.ScaleSetToInteger(6);

    /**
     * SPAWN_GAP is the number of frames between spawns. DIE_FRAME is how long a dead unit lingers,
     * and LEAF_EA is the number of leaves a flagged kill gives.
     */
    static final int SPAWN_GAP = 30;
    static final int DIE_FRAME = 10;
    static final int LEAF_EA = 5;

    static TSprite m_sptCreep1 = new TSprite();
    static TSprite m_sptCreep2 = new TSprite();
    static TAni m_AniCreep = new TAni();

    static Unit[] m_Unit = new Unit[64];
    static UnitData[] m_WaveUnit;
    static boolean[] m_WaveBoss;
    static int[] m_WaveNum;
    static int m_Spawned;
    static int m_SpawnTime;

    static {
        for (int i = 0; i < m_Unit.length; i++) m_Unit[i] = new Unit();
    }

    static void LoadData(int theme, int map, boolean hard) {
        m_sptCreep1.Load(true, R.drawable.crp000);
        m_sptCreep2.Load(true, R.drawable.crp001);
        m_AniCreep.Load(0, 1, m_sptCreep1, m_sptCreep2, null, R.raw.crp000);
        Resources res = TDraw.Context.getResources();
        // theme % 3 picks the file, so themes 0, 3 and 6 share one.
        String name = (hard ? "uni_h_" : "uni_") + (theme % 3) + "_" + map;
        Scanner s = new Scanner(res.openRawResource(res.getIdentifier(name, "raw", TDraw.Context.getPackageName())), "UTF-8");
        // The first number is the wave count. Scanner splits on whitespace, so only the order of
        // the fields matters.
        int n = s.nextInt();
        m_WaveUnit = new UnitData[n];
        m_WaveBoss = new boolean[n];
        m_WaveNum = new int[n];
        for (int i = 0; i < n; i++) {
            UnitData d = new UnitData();
            d.m_MaxHP = s.nextInt();
            d.m_Def = s.nextInt();
            d.m_Costume = s.nextInt();
            d.m_Speed = s.nextInt();
            d.m_Attr = s.nextInt();
            d.m_Gold = s.nextInt();
            // Only a 1 marks a boss.
            m_WaveBoss[i] = s.nextInt() == 1;
            m_WaveNum[i] = s.nextInt();
            m_WaveUnit[i] = d;
        }
        s.close();
    }

    static void Release() {
        m_sptCreep1.Delete();
        m_sptCreep2.Delete();
        m_AniCreep.Delete();
    }

    /**
     * Empties the field and starts spawning the current wave.
     */
    static void WaveStart() {
        // Clearing every record frees all slots, dying units included.
        for (Unit u : m_Unit) u.m_unitData = null;
        m_Spawned = 0;
        m_SpawnTime = 0;
    }

    static boolean WaveSpawned() {
        // Game_Main.m_WaveCnt must be a valid wave index.
        return m_Spawned >= m_WaveNum[Game_Main.m_WaveCnt];
    }

    static int Alive() {
        int n = 0;
        for (Unit u : m_Unit)
            if (u.m_unitData != null) n++;
        return n;
    }

    static void Spawn() {
        // Takes the first free slot. When all 64 are busy nothing spawns and m_Spawned is
        // unchanged, so the unit comes at a later gap.
        for (Unit u : m_Unit) {
            if (u.m_unitData != null) continue;
            u.init();
            u.m_unitData = m_WaveUnit[Game_Main.m_WaveCnt];
            u.m_ID = (byte) Game_Main.m_WaveCnt;
            u.m_bBoss = m_WaveBoss[Game_Main.m_WaveCnt];
            u.m_HP = u.m_unitData.m_MaxHP;
            // The leaf chance is 2 * shop level + 5 percent, so level 3 gives 11%.
            u.m_bGamePoint = Lib.RandomNext() % 100 < 2 * TGame.g_GameTowerData.m_GamePointLv + 5;
            u.m_TilePos.m_x = Game_Map.m_PathX[0];
            u.m_TilePos.m_y = Game_Map.m_PathY[0];
            u.m_Pos.m_x = Center(Game_Map.m_PathX[0], Define.TILE_WIDTH_SIZE);
            u.m_Pos.m_y = Center(Game_Map.m_PathY[0], Define.TILE_HEIGHT_SIZE);
            u.m_Width = Define.TILE_WIDTH_SIZE;
            u.m_Heigth = Define.TILE_HEIGHT_SIZE;
            m_Spawned++;
            return;
        }
    }

    static int Center(int tile, int size) {
        return tile * size + size / 2;
    }

    static void Update() {
        // m_SpawnTime starts at 0, so the first unit appears on the wave's first frame.
        if (!WaveSpawned() && --m_SpawnTime <= 0) {
            Spawn();
            m_SpawnTime = SPAWN_GAP;
        }
        for (Unit u : m_Unit) {
            if (u.m_unitData == null) continue;
            u.m_Frame++;
            // The hurt flash lasts until the counter passes 6.
            if (u.m_bIsDamage && ++u.m_AniFrame > 6) u.m_bIsDamage = false;
            if (u.m_state == Unit.UNIT_DIE) {
                if (u.m_Frame > DIE_FRAME) u.m_unitData = null;
                continue;
            }
            if (u.m_PoisonTime > 0) {
                u.m_PoisonTime--;
                // Poison ticks whenever the remaining time hits a multiple of 30. For example, 90
                // frames give hits at 60, 30 and 0.
                if (u.m_PoisonTime % 30 == 0) Damage(u, u.m_PoisonDmg, 0, true);
                if (u.m_state == Unit.UNIT_DIE) continue;
            }
            // Slow keeps counting down while the unit is stunned or frozen.
            if (u.m_SlowTime > 0 && --u.m_SlowTime == 0) u.m_Slow = 0;
            // Stun is checked before freeze, so a freeze timer pauses while the unit is stunned.
            if (u.m_StunTime > 0) {
                u.m_StunTime--;
                u.m_StunFrame++;
                u.m_state = u.m_StunTime > 0 ? Unit.UNIT_STUN : Unit.UNIT_MOVE;
                continue;
            }
            if (u.m_FreezeTime > 0) {
                u.m_state = --u.m_FreezeTime > 0 ? Unit.UNIT_FREEZE : Unit.UNIT_MOVE;
                continue;
            }
            Move(u);
        }
    }

    static void Move(Unit u) {
        // Moving past the last path index costs a life, and the slot is freed with no gold or
        // score.
        int next = u.m_MoveTile + 1;
        if (next >= Game_Map.m_PathLen) {
            // 끝에 도착: 생명 하나
            Game_Main.m_Life--;
            u.m_unitData = null;
            return;
        }
        int nx = Game_Map.m_PathX[next], ny = Game_Map.m_PathY[next];
        // 상자가 놓인 타일은 지나갈 수 없다
        if (Game_Main.g_bBoxItemSetup && Game_Main.g_BoxItem.m_x == nx && Game_Main.g_BoxItem.m_y == ny) return;
        // Speed is in tenths of a base pixel, scaled, then reduced by m_Slow percent. For example,
        // 15 at APPZOOM 1 is 3.0, slow 50 halves it to 1.5, and it rounds to a step of 2. The step
        // never drops below 1.
        float speed = Lib.ScaleSetToInteger(u.m_unitData.m_Speed) / 10.0f * (100 - u.m_Slow) / 100;
        int tx = Center(nx, Define.TILE_WIDTH_SIZE), ty = Center(ny, Define.TILE_HEIGHT_SIZE);
        int dx = tx - u.m_Pos.m_x, dy = ty - u.m_Pos.m_y;
        // This is a Manhattan distance. Within one step the unit snaps to the tile centre, and the
        // next path tile becomes current.
        int dist = Math.abs(dx) + Math.abs(dy);
        int step = Math.max(1, Math.round(speed));
        if (dist <= step) {
            u.m_Pos.m_x = tx;
            u.m_Pos.m_y = ty;
            u.m_MoveTile = next;
            u.m_TilePos.m_x = nx;
            u.m_TilePos.m_y = ny;
        } else {
            u.m_Pos.m_x += Integer.signum(dx) * step;
            u.m_Pos.m_y += Integer.signum(dy) * step;
        }
        // Facing comes from the offset before moving, checked horizontally first. Units moving
        // left are mirrored with option 16.
        u.m_Dir = dx > 0 ? Unit.DIR_RIGHT : dx < 0 ? Unit.DIR_LEFT : dy > 0 ? Unit.DIR_DOWN : Unit.DIR_UP;
        u.m_ImgMirro = dx < 0 ? 16 : 0;
    }

    /**
     * Damage less defence, at least 1 (poison ignores defence). A kill pays gold and score and
     * drops the unit's leaves.
     */
    static void Damage(Unit u, int dmg, int towerType, boolean poison) {
        if (u.m_unitData == null || u.m_state == Unit.UNIT_DIE) return;
        // HP may go below 0, and armour never blocks fully: 12 damage against defence 15 still
        // removes 1.
        u.m_HP -= poison ? dmg : Math.max(1, dmg - u.m_unitData.m_Def);
        u.m_MissileType = towerType;
        u.m_bIsDamage = true;
        u.m_AniFrame = 0;
        if (u.m_HP > 0) return;
        u.m_state = Unit.UNIT_DIE;
        u.m_Frame = 0;
        Game_Main.m_Gold += u.m_unitData.m_Gold;
        // Score is ten times the gold, so a unit worth 8 gold gives 80.
        Game_Main.m_Score += u.m_unitData.m_Gold * 10;
        if (u.m_bGamePoint) Game_Main.m_GamePoint += LEAF_EA;
    }

    static boolean IsTarget(Unit u) {
        return u.m_unitData != null && u.m_state != Unit.UNIT_DIE;
    }

    static void Draw(Game_Effect effect) {
        for (Unit u : m_Unit) {
            if (u.m_unitData == null) continue;
            int x = u.m_Pos.m_x, y = u.m_Pos.m_y;
            if (u.m_state == Unit.UNIT_DIE) {
                effect.UnitDieDraw(x, y, u.m_Frame);
                continue;
            }
            // The costume selects the action, and the frame advances every 3 updates.
            Lib.GAniFrameDraw(m_AniCreep, x, y, u.m_unitData.m_Costume, u.m_Frame / 3, 255, 1.0f, 0, true, u.m_ImgMirro);
            int w = Lib.ScaleSetToInteger(20);
            // The HP bar's zoom is the remaining HP fraction, so the bar shrinks as the unit is
            // hurt. Bosses use their own bar image.
            Lib.GImageDraw(Define.g_imgUI[u.m_bBoss ? Game_UI.UI_IMG_BOSS_HP : Game_UI.UI_IMG_HP_BACK], x - w / 2, y - Define.TILE_HEIGHT_SIZE / 2,
                    -1, (float) u.m_HP / u.m_unitData.m_MaxHP, 0, true);
            if (u.m_bIsDamage) effect.UnitPainDraw(x, y, u.m_AniFrame, u.m_MissileType);
            if (u.m_Slow > 0) effect.SlowDraw(x, y);
            if (u.m_state == Unit.UNIT_STUN) effect.UnitStunDraw(x, y, 0, u.m_StunFrame);
            if (u.m_PoisonTime > 0) effect.UnitPoisonDraw(x, y, u.m_Frame);
            if (u.m_state == Unit.UNIT_FREEZE) effect.UnitFreezeDraw(x, y);
        }
    }
}
