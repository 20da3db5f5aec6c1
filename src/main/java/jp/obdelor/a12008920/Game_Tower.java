/*
 * Runs the battle's tower side: a preallocated pool of tower records filled by Add, a tap handler
 * that opens menus and spends gold, per-frame firing and missile flight, and drawing of towers,
 * missiles and the open menu. Touch and Draw share m_Menu and the menu tile in m_MenuX/m_MenuY, so
 * a build or upgrade applies to the tile whose menu the previous tap opened. Update counts the
 * hero skill timers down, moves missiles through Fly, and fires a volley when a tower's reload
 * reaches zero. Fly calls Hit, which hands damage to Game_Unit.Damage. Damage and speed are worked
 * out from the level tables at each call, while the range radius is cached and refreshed by Add
 * and Upgrade.
 */
package jp.obdelor.a12008920;

import engine.app.TAni;

/**
 * The battle's towers. A tap on buildable ground opens the build menu around that tile: the normal
 * tab on the tile below and the hero tab below-right, then the tower icons one tile each, three a
 * row from the tile above-left (BUILD_TOWER_0/1), rows going up; a tap on a built tower opens its
 * menu with upgrade on the tile above and, for a hero, its skill above-right. Offsets are from the
 * tile's top-left pixel; W and H are sizes. Stats follow the shop: level tables plus the shop stat level.
 */
class Game_Tower {
    /**
     * Offsets are in base units, so 27 becomes 54 pixels when TGame.APPZOOM is 1.
     */
    static final int NORMAL_TOWER_X = Lib.ScaleSetToInteger(0);
    static final int NORMAL_TOWER_Y = Lib.ScaleSetToInteger(27);
    static final int NORMAL_TOWER_W = Lib.ScaleSetToInteger(27);
    static final int NORMAL_TOWER_H = Lib.ScaleSetToInteger(27);
    static final int SPECIAL_TOWER_X = Lib.ScaleSetToInteger(27);
    /**
     * Icon k sits at column k % 3 and row k / 3. Its x is BUILD_TOWER_0_X plus the column times
     * the gap BUILD_TOWER_1_X - BUILD_TOWER_0_X, and its y is BUILD_TOWER_0_Y minus the row times
     * BUILD_ROW_H. For k = 4 that gives (0, -54) in base units.
     */
    static final int BUILD_TOWER_0_X = Lib.ScaleSetToInteger(-27);
    static final int BUILD_TOWER_0_Y = Lib.ScaleSetToInteger(-27);
    static final int BUILD_TOWER_1_X = Lib.ScaleSetToInteger(0);
    static final int BUILD_TOWER_1_Y = Lib.ScaleSetToInteger(-27);
    static final int BUILD_TOWER_W = Lib.ScaleSetToInteger(27);
    static final int BUILD_TOWER_H = Lib.ScaleSetToInteger(27);
    static final int BUILD_ROW_H = Lib.ScaleSetToInteger(27);
    static final int UPGRADE_X = Lib.ScaleSetToInteger(0);
    static final int UPGRADE_Y = Lib.ScaleSetToInteger(-27);
    static final int SKILL_X = Lib.ScaleSetToInteger(27);

    /**
     * m_Menu holds one of these values. MENU_TOWER means m_MenuTower indexes a built tower.
     */
    static final int MENU_NONE = 0, MENU_TAB = 1, MENU_NORMAL = 2, MENU_SPECIAL = 3, MENU_TOWER = 4;
    /**
     * This is the highest level index. Tables indexed by m_Lv need MAX_LV + 1 entries, but
     * m_UpNeedGold needs only MAX_LV.
     */
    static final int MAX_LV = 4;
    /**
     * Pixels a missile travels each frame in Fly.
     */
    static final int MISSILE_SPEED = Lib.ScaleSetToInteger(8);
    /* 타워 종류별 아이콘 (Game_UI.UI_IMG_*) */
    static final int[] ICON = { Game_UI.UI_IMG_STONE, Game_UI.UI_IMG_ICE, Game_UI.UI_IMG_BOMB, Game_UI.UI_IMG_ARROW, Game_UI.UI_IMG_THRON,
            Game_UI.UI_IMG_THUNDER, Game_UI.UI_IMG_FIRE, Game_UI.UI_IMG_FOOT, Game_UI.UI_IMG_GUN, Game_UI.UI_IMG_GUN, Game_UI.UI_IMG_GUN };

    /**
     * Only the first m_TowerCnt entries are live. A reused record keeps its old values in any
     * field Add does not set.
     */
    static Tower[] m_Tower = new Tower[150];
    static int m_TowerCnt;
    /**
     * Tile coordinates of the open menu. Touch overwrites them only after testing the menu's
     * buttons.
     */
    static int m_Menu;
    static int m_MenuX, m_MenuY;
    /**
     * Index of the tapped tower, or -1 from Find when the tile is empty.
     */
    static int m_MenuTower;

    /* 영웅 0-4 (타워 종류 - 6) 스킬: 스킬, 효과 값과 남은 시간, 재사용 대기, 프레임 */
    static int[] m_Skill = new int[5];
    static int[][] m_SkillData = new int[5][2];
    static int[] m_SkillCoolTime = new int[5];
    static int[] m_SkillFrame = new int[5];

    static {
        // Tower records are created once here and reused across battles.
        for (int i = 0; i < m_Tower.length; i++) m_Tower[i] = new Tower();
    }

    /**
     * Hero skill slots go back to none, with no value, time or cooldown left.
     */
    static void Clear() {
        m_TowerCnt = 0;
        m_Menu = MENU_NONE;
        for (int i = 0; i < 5; i++) {
            m_Skill[i] = SKILL_TYPE.SKILL_NONE;
            m_SkillData[i][0] = m_SkillData[i][1] = 0;
            m_SkillCoolTime[i] = 0;
            m_SkillFrame[i] = 0;
        }
    }

    /**
     * Linear search that returns the first live tower on (tx, ty).
     */
    static int Find(int tx, int ty) {
        for (int i = 0; i < m_TowerCnt; i++)
            if (m_Tower[i].m_Pos.m_x == tx && m_Tower[i].m_Pos.m_y == ty) return i;
        return -1;
    }

    /**
     * The tower type of icon k in the normal or hero build menu, -1 when the player has none there;
     * hero k (type k + 6) counts whether bought, gifted or paid for.
     */
    static int MenuTower(int menu, int k) {
        // Normal slots 0-5 map straight to tower types 0-5.
        if (menu == MENU_NORMAL) return TGame.g_GameTowerData.m_NormalTower[k] ? k : -1;
        // Hero slot 5 never holds a tower; slots 0-4 map to types 6-10.
        return k < 5 && TGame.g_GameTowerData.m_SpecialTower[k] ? k + 6 : -1;
    }

    /**
     * Places a tower without paying (builds and resume both use it).
     */
    static Tower Add(int type, int lv, int tx, int ty) {
        // Nothing here checks capacity or whether the tile is taken. Build checks the count, and
        // MENU_TAB only opens on a tile where Find returned -1.
        Tower t = m_Tower[m_TowerCnt++];
        t.m_ID = (byte) type;
        t.m_Lv = lv;
        t.m_Pos.m_x = tx;
        t.m_Pos.m_y = ty;
        // The record points at the shared TowerData for its type. Level and shop bonuses are added
        // on top in Damage, Range and Speed.
        t.m_towerData = Define.g_TowerData[type];
        t.m_AtkFrame = 0;
        t.m_AniFrame = 0;
        t.m_bEffBuild = true;
        for (Missile m : t.m_missile) m.m_bUse = false;
        // The attack circle is centred on the tile, and Draw also uses that centre as the tower's
        // pixel position.
        t.m_AtkCircle.m_x = Game_Unit.Center(tx, Define.TILE_WIDTH_SIZE);
        t.m_AtkCircle.m_y = Game_Unit.Center(ty, Define.TILE_HEIGHT_SIZE);
        t.m_AtkCircle.m_r = Range(t);
        return t;
    }

    /**
     * Only normal types 0-5 have a shop stat level. Heroes get 0, which means no stat bonus.
     */
    static int Stat(int type) {
        return type < 6 ? TGame.g_GameTowerData.m_NormalTowerLv[type] : 0;
    }

    static int Damage(Tower t) {
        int s = Stat(t.m_ID);
        // Stat level s uses entry s - 1 of the bonus table. Example: level damage 20, bonus 5 and
        // an attack-up of 50 give 25 * 150 / 100 = 37, truncated.
        int dmg = t.m_towerData.m_AtkDmg[t.m_Lv] + (s > 0 ? t.m_towerData.m_StatAtkDmg[s - 1] : 0);
        int up = SkillValue(SKILL_TYPE.SKILL_ATK_UP);
        return dmg * (100 + up) / 100;
    }

    static int Range(Tower t) {
        int s = Stat(t.m_ID);
        // The sum is in base units and is scaled to pixels here.
        return Lib.ScaleSetToInteger(t.m_towerData.m_AtkRange[t.m_Lv] + (s > 0 ? t.m_towerData.m_StatAtkRange[s - 1] : 0));
    }

    static int Speed(Tower t) {
        int s = Stat(t.m_ID);
        // AtkSpeed is the number of frames between volleys, so the stat bonus is subtracted, and
        // both steps keep it at least 1. Example: 30 - 6 = 24, and a speed-up of 20 gives 24 * 100
        // / 120 = 20 frames.
        int speed = Math.max(1, t.m_towerData.m_AtkSpeed[t.m_Lv] - (s > 0 ? t.m_towerData.m_StatAtkSpeed[s - 1] : 0));
        return Math.max(1, speed * 100 / (100 + SkillValue(SKILL_TYPE.SKILL_SPEED_UP)));
    }

    /**
     * The value of a running skill of this kind, 0 when none runs.
     */
    static int SkillValue(int skill) {
        // Returns the first matching hero slot with time left, so two heroes running the same
        // skill do not stack.
        for (int k = 0; k < 5; k++)
            if (m_Skill[k] == skill && m_SkillData[k][1] > 0) return m_SkillData[k][0];
        return 0;
    }

    /**
     * Edges are inclusive, so a point on a border shared by two buttons hits whichever is tested
     * first.
     */
    static boolean In(Pos p, int x, int y, int w, int h) {
        return Lib.PointBoxCollision(p, x, y, x + w, y + h);
    }

    /**
     * A released tap at world pixel (wx, wy): menu buttons first, then the tile under it.
     */
    static void Touch(int wx, int wy) {
        Pos p = new Pos();
        p.m_x = wx;
        p.m_y = wy;
        // The offsets come from the old menu tile, before the tap can move it.
        int ox = m_MenuX * Define.TILE_WIDTH_SIZE, oy = m_MenuY * Define.TILE_HEIGHT_SIZE;
        int menu = m_Menu;
        // Every tap closes the current menu, and the branches below reopen it or switch it.
        m_Menu = MENU_NONE;
        if (menu == MENU_TAB) {
            if (In(p, ox + NORMAL_TOWER_X, oy + NORMAL_TOWER_Y, NORMAL_TOWER_W, NORMAL_TOWER_H)) m_Menu = MENU_NORMAL;
            else if (In(p, ox + SPECIAL_TOWER_X, oy + NORMAL_TOWER_Y, NORMAL_TOWER_W, NORMAL_TOWER_H)) m_Menu = MENU_SPECIAL;
            // A tap that misses both tabs falls through and selects the tapped tile instead.
            if (m_Menu != MENU_NONE) return;
        } else if (menu == MENU_NORMAL || menu == MENU_SPECIAL) {
            // A tap on one of the six icon slots ends handling, even when that slot holds no
            // tower.
            for (int k = 0; k < 6; k++) {
                if (In(p, ox + BUILD_TOWER_0_X + k % 3 * (BUILD_TOWER_1_X - BUILD_TOWER_0_X), oy + BUILD_TOWER_0_Y - k / 3 * BUILD_ROW_H, BUILD_TOWER_W, BUILD_TOWER_H)) {
                    int type = MenuTower(menu, k);
                    // Build places the tower on m_MenuX/m_MenuY, the tile the menu was opened on.
                    if (type >= 0) Build(type);
                    return;
                }
            }
        } else if (menu == MENU_TOWER) {
            Tower t = m_Tower[m_MenuTower];
            if (In(p, ox + UPGRADE_X, oy + UPGRADE_Y, BUILD_TOWER_W, BUILD_TOWER_H)) {
                Upgrade(t);
                return;
            }
            // Only heroes, type 6 and up, have a skill button.
            if (t.m_ID >= 6 && In(p, ox + SKILL_X, oy + UPGRADE_Y, BUILD_TOWER_W, BUILD_TOWER_H)) {
                UseSkill(t);
                return;
            }
        }
        // No button was hit, so the tapped tile becomes the menu tile. It opens the tower menu if
        // a tower stands there, the tab menu if the tile is buildable, and otherwise nothing.
        int tx = wx / Define.TILE_WIDTH_SIZE, ty = wy / Define.TILE_HEIGHT_SIZE;
        m_MenuX = tx;
        m_MenuY = ty;
        m_MenuTower = Find(tx, ty);
        if (m_MenuTower >= 0) m_Menu = MENU_TOWER;
        else if (Game_Map.IsBuild(tx, ty)) m_Menu = MENU_TAB;
    }

    static void Build(int type) {
        TowerData d = Define.g_TowerData[type];
        // On a refusal (too little gold, or all 150 records in use) it plays sound 17 and changes
        // nothing.
        if (Game_Main.m_Gold < d.m_BuildNeedGold || m_TowerCnt >= m_Tower.length) {
            Lib.FxPlay(17, false);
            return;
        }
        Game_Main.m_Gold -= d.m_BuildNeedGold;
        Add(type, 0, m_MenuX, m_MenuY);
        // A hero build clears the no-hero flag and adds to the hero-use count.
        if (type >= 6) {
            TGame.g_bNoUseTower = false;
            TGame.g_UseSpecialTower++;
        }
        Lib.FxPlay(16, false);
        // The first build of each type shows its info popup once and saves the cleared flag.
        if (NewTowerPopup(type)) {
            GameState.g_gamePopup.PopupNewTowerInfoSet(type);
            TGame.SaveGameData();
        }
    }

    /**
     * Clears the type's first-build flag; true when it was set.
     */
    static boolean NewTowerPopup(int type) {
        GameData g = TGame.g_GameData;
        // The flags are copied before clearing, so the method returns the old value. The array
        // follows tower type order 0-10.
        boolean[] flags = { g.m_bStonePopup, g.m_bIcePopup, g.m_bBombPopup, g.m_bArrowPopup, g.m_bThornPopup, g.m_bThunderPopup,
                g.m_bFirePopup, g.m_bFootPopup, g.m_bTreePopup, g.m_bPoisonPopup, g.m_bBearPopup };
        // Every type above 9 clears the bear flag.
        switch (type) {
            case 0: g.m_bStonePopup = false; break;
            case 1: g.m_bIcePopup = false; break;
            case 2: g.m_bBombPopup = false; break;
            case 3: g.m_bArrowPopup = false; break;
            case 4: g.m_bThornPopup = false; break;
            case 5: g.m_bThunderPopup = false; break;
            case 6: g.m_bFirePopup = false; break;
            case 7: g.m_bFootPopup = false; break;
            case 8: g.m_bTreePopup = false; break;
            case 9: g.m_bPoisonPopup = false; break;
            default: g.m_bBearPopup = false; break;
        }
        return flags[type];
    }

    static void Upgrade(Tower t) {
        // MAX_LV is the final level, and m_UpNeedGold[lv] is the cost of going from lv to lv + 1.
        if (t.m_Lv >= MAX_LV || Game_Main.m_Gold < t.m_towerData.m_UpNeedGold[t.m_Lv]) {
            Lib.FxPlay(17, false);
            return;
        }
        Game_Main.m_Gold -= t.m_towerData.m_UpNeedGold[t.m_Lv];
        t.m_Lv++;
        t.m_bEffUpgrade = true;
        // Range depends on level, so the cached radius is refreshed here.
        t.m_AtkCircle.m_r = Range(t);
        Lib.FxPlay(16, false);
    }

    /**
     * A hero's skill when it has cooled down: 1 attack up and 3 speed up for every tower, 2
     * stun, 4 poison and 5 slow for every unit (slow with the ice shower).
     */
    static void UseSkill(Tower t) {
        // Hero types 6-10 map to slots 0-4 and to skill k + 1. For type 7, k is 1 and the skill is
        // 2.
        int k = t.m_ID - 6;
        // While the skill is cooling down, a tap does nothing and plays no sound.
        if (m_SkillCoolTime[k] > 0) return;
        int skill = t.m_ID - 5;
        // For stun, v is the stun length in frames. The time value sets how long the skill value
        // runs and how long poison and slow last.
        int v = t.m_towerData.m_SkillData1[t.m_Lv], time = t.m_towerData.m_SkillData2[t.m_Lv];
        m_Skill[k] = skill;
        m_SkillData[k][0] = v;
        m_SkillData[k][1] = time;
        // Cooldown and duration both count down by one each frame in Update.
        m_SkillCoolTime[k] = t.m_towerData.m_SkillCoolTime[t.m_Lv];
        m_SkillFrame[k] = 0;
        // Only units on the field now are affected; units spawned later are not. Attack-up and
        // speed-up act through SkillValue instead.
        for (Unit u : Game_Unit.m_Unit) {
            if (!Game_Unit.IsTarget(u)) continue;
            if (skill == SKILL_TYPE.SKILL_ALL_STUN) u.m_StunTime = v;
            if (skill == SKILL_TYPE.SKILL_ALL_POISON) { u.m_PoisonDmg = v; u.m_PoisonTime = time; }
            if (skill == SKILL_TYPE.SKILL_ALL_SLOW) { u.m_Slow = v; u.m_SlowTime = time; }
        }
        if (skill == SKILL_TYPE.SKILL_ALL_SLOW) Game_Main.m_Effect.IceInit();
        // Each use is counted in the game data.
        TGame.g_GameData.m_UseSkill++;
        Lib.FxPlay(16, false);
    }

    static void Update() {
        for (int k = 0; k < 5; k++) {
            // These timers stop at 0, while m_SkillFrame counts up without limit.
            if (m_SkillCoolTime[k] > 0) m_SkillCoolTime[k]--;
            if (m_SkillData[k][1] > 0) m_SkillData[k][1]--;
            m_SkillFrame[k]++;
        }
        for (int i = 0; i < m_TowerCnt; i++) {
            Tower t = m_Tower[i];
            t.m_AniFrame++;
            // Missiles keep moving every frame, even while the tower reloads.
            Fly(t);
            if (t.m_AtkFrame > 0) {
                t.m_AtkFrame--;
                // A reloading tower skips targeting.
                continue;
            }
            // 번개는 레벨마다 한 마리 더, 사냥 나무는 두 번 쏜다
            int shots = t.m_towerData.m_SpecialAtk == 4 ? t.m_Lv + 1 : t.m_towerData.m_SpecialAtk == 5 ? 2 : 1;
            int fired = 0;
            // Targets are taken in unit-slot order, not by distance or path progress, and each
            // missile goes to a different unit.
            for (int u = 0; u < Game_Unit.m_Unit.length && fired < shots; u++) {
                Unit unit = Game_Unit.m_Unit[u];
                if (!Game_Unit.IsTarget(unit) || !CanHit(t, unit) || !t.m_AtkCircle.In(unit.m_Pos.m_x, unit.m_Pos.m_y)) continue;
                Missile m = t.m_missile[fired++];
                m.m_bUse = true;
                m.m_x = t.m_AtkCircle.m_x;
                m.m_y = t.m_AtkCircle.m_y;
                m.m_Target = u;
                // Damage is fixed when the missile is fired, so a skill that ends mid-flight does
                // not change it.
                m.m_Dmg = Damage(t);
                m.m_Type = t.m_ID;
                t.m_State = Tower.TOWER_ATTACK;
            }
            // With no target the reload stays 0, and the tower looks again next frame.
            if (fired > 0) t.m_AtkFrame = Speed(t);
            t.m_MissileNum = fired;
        }
    }

    /**
     * atkType 1 hits only ground units, 2 only air units, 0 both.
     */
    static boolean CanHit(Tower t, Unit u) {
        int type = t.m_towerData.m_atkType;
        // Unit m_Attr 0 is ground. Any atkType other than 0 or 1 acts like 2 and hits only units
        // whose m_Attr is non-zero.
        return type == 0 || (type == 1) == (u.m_unitData.m_Attr == 0);
    }

    static void Fly(Tower t) {
        for (Missile m : t.m_missile) {
            if (!m.m_bUse) continue;
            // m_Target is a slot index into Game_Unit.m_Unit.
            Unit u = Game_Unit.m_Unit[m.m_Target];
            // A missile whose target has died or left is dropped without doing damage.
            if (!Game_Unit.IsTarget(u)) {
                m.m_bUse = false;
                continue;
            }
            float dx = u.m_Pos.m_x - m.m_x, dy = u.m_Pos.m_y - m.m_y;
            // Each frame the missile moves MISSILE_SPEED pixels straight at the unit's current
            // position. Once it is within one step, it hits.
            float d = (float) Math.sqrt(dx * dx + dy * dy);
            if (d > MISSILE_SPEED) {
                m.m_x += dx / d * MISSILE_SPEED;
                m.m_y += dy / d * MISSILE_SPEED;
                continue;
            }
            m.m_bUse = false;
            Hit(t, u, m.m_Dmg);
        }
    }

    /**
     * Special attacks: 1 slow, 2 splash, 6 poison, 7 freeze.
     */
    static void Hit(Tower t, Unit u, int dmg) {
        TowerData d = t.m_towerData;
        switch (d.m_SpecialAtk) {
            // Effects replace the unit's current values rather than adding to them. They are set
            // before the damage, so they apply even on a killing hit.
            case 1: u.m_Slow = d.m_SkillData1[t.m_Lv]; u.m_SlowTime = d.m_SkillData2[t.m_Lv]; break;
            case 6: u.m_PoisonDmg = d.m_SkillData1[t.m_Lv]; u.m_PoisonTime = d.m_SkillData2[t.m_Lv]; break;
            // Freeze lasts a fixed 30 frames.
            case 7: u.m_FreezeTime = 30; break;
        }
        // Splash damages every hittable unit in the circle around the target, the target included,
        // each through its own defence.
        if (d.m_SpecialAtk == 2) {
            Circle c = new Circle();
            c.m_x = u.m_Pos.m_x;
            c.m_y = u.m_Pos.m_y;
            c.m_r = Lib.ScaleSetToInteger(d.m_SplashRange);
            Game_Main.m_Effect.SplashSet(c.m_x, c.m_y, 0);
            for (Unit o : Game_Unit.m_Unit)
                if (Game_Unit.IsTarget(o) && CanHit(t, o) && c.In(o.m_Pos.m_x, o.m_Pos.m_y)) Game_Unit.Damage(o, dmg, t.m_ID, false);
        } else {
            Game_Unit.Damage(u, dmg, t.m_ID, false);
        }
    }

    static TAni Ani(Tower t) {
        // Types 0-5 use the normal animation table; types 6 and up use the hero table at ID - 6.
        return t.m_ID < 6 ? Define.g_AniTower[t.m_ID] : Define.g_AniSpecialTower[t.m_ID - 6];
    }

    static void Draw() {
        for (int i = 0; i < m_TowerCnt; i++) {
            Tower t = m_Tower[i];
            TAni a = Ani(t);
            // The frame cycles with the tower's counter, modulo the frame count of action 0.
            Lib.GAniFrameDraw(a, t.m_AtkCircle.m_x, t.m_AtkCircle.m_y, t.m_ID < 5 ? 18 : 6, t.m_AniFrame % a.GetFrameNumber(0), 255, 1.0f, 0, true);
            // Normal towers use missile sprite 0 and heroes use sprite 1, with the tower type as
            // the frame index.
            for (Missile m : t.m_missile)
                if (m.m_bUse) Lib.GImageDraw(Define.g_SprMissile[t.m_ID < 6 ? 0 : 1], (int) m.m_x, (int) m.m_y, t.m_ID, -1, 1.0f, 0, true, 8);
        }
        // Menu graphics use the same offsets as Touch, so the drawn buttons match the hit boxes.
        int ox = m_MenuX * Define.TILE_WIDTH_SIZE, oy = m_MenuY * Define.TILE_HEIGHT_SIZE;
        switch (m_Menu) {
            case MENU_TAB:
                Lib.GImageDraw(Define.g_imgUI[Game_UI.UI_IMG_NORMAL], ox + NORMAL_TOWER_X, oy + NORMAL_TOWER_Y, -1, 1.0f, 0, true);
                Lib.GImageDraw(Define.g_imgUI[Game_UI.UI_IMG_SPECIAL], ox + SPECIAL_TOWER_X, oy + NORMAL_TOWER_Y, -1, 1.0f, 0, true);
                break;
            case MENU_NORMAL:
            case MENU_SPECIAL:
                for (int k = 0; k < 6; k++) {
                    int type = MenuTower(m_Menu, k);
                    if (type < 0) continue;
                    int x = ox + BUILD_TOWER_0_X + k % 3 * (BUILD_TOWER_1_X - BUILD_TOWER_0_X), y = oy + BUILD_TOWER_0_Y - k / 3 * BUILD_ROW_H;
                    Lib.GImageDraw(Define.g_imgUI[ICON[type]], x, y, -1, 1.0f, 0, true);
                    // Unaffordable icons get the NO overlay but can still be tapped, and Build
                    // then refuses.
                    if (Game_Main.m_Gold < Define.g_TowerData[type].m_BuildNeedGold) Lib.GImageDraw(Define.g_imgUI[Game_UI.UI_IMG_NO], x, y, -1, 1.0f, 0, true);
                }
                break;
            case MENU_TOWER:
                Tower t = m_Tower[m_MenuTower];
                // The zoom makes the image's width span the range circle's diameter.
                Lib.GImageDraw(Define.g_imgUI[Game_UI.UI_IMG_ATK_AREA], t.m_AtkCircle.m_x, t.m_AtkCircle.m_y, -1, 2.0f * t.m_AtkCircle.m_r / Define.g_SprUI.GetFrameWidth(0), 0, true, 8);
                // At MAX_LV the upgrade slot shows the max image instead.
                Lib.GImageDraw(Define.g_imgUI[t.m_Lv < MAX_LV ? Game_UI.UI_IMG_SELECT : Game_UI.UI_IMG_MAX], ox + UPGRADE_X, oy + UPGRADE_Y, -1, 1.0f, 0, true);
                // Skill icons repeat every three heroes, so types 6 and 9 share one. A skill that
                // is cooling down is drawn with a tint colour instead of -1.
                if (t.m_ID >= 6)
                    Lib.GImageDraw(Define.g_imgUI[Game_UI.UI_IMG_ATK_UP + (t.m_ID - 6) % 3], ox + SKILL_X, oy + UPGRADE_Y, m_SkillCoolTime[t.m_ID - 6] > 0 ? 0x808080ff : -1, 1.0f, 0, true);
                break;
        }
    }
}
