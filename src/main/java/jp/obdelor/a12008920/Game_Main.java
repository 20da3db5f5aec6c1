/*
 * Runs the battle as GameState state 2. init hands off to the loading screen, and back reacts to
 * the code that a loader or popup returns with. Each update runs Step up to m_GameSpeed times; a
 * Step advances placed items, towers, units and effects, then checks for life loss, the end of a
 * wave and victory. Touches pan the camera, move and place an armed item, or tap a tower; during
 * the tutorial, Game_UI can filter each touch. The run state is static and shared with Game_UI,
 * Game_Unit and Game_Tower. Start resets it, and SaveRun and Restore copy it to and from
 * TGame.g_GamePlayData.
 */
package jp.obdelor.a12008920;

import engine.app.TBGM;
import engine.app.TDraw;
import engine.app.TInput;
import engine.app.TSprite;

/**
 * The battle (state 2): loads through Game_Loading, then waves walk the map's path while towers
 * fire at them. Items are armed on Game_UI's bar, dragged onto the map and placed on release.
 * Losing every life or clearing the last wave opens the game-over or result popup, whose closing
 * returns to the map select with Game_Menu.BACK_FROM_MAIN. Exit from the game menu saves the run
 * for resume.
 */
class Game_Main {
    /**
     * Starting lives. Win grades against this value: 10 lives give grade 3, 5-9 give grade 2, and
     * fewer give grade 1.
     */
    static final int MAX_LIFE = 10;
    /**
     * Frames before the next wave spawns; Step writes this into Game_Unit.m_SpawnTime.
     */
    static final int WAVE_GAP = 60;
    /**
     * Frames the theme intro stays on screen before EndIntro marks it as seen.
     */
    static final int INTRO_FRAME = 60;
    /**
     * Radius in world pixels for the bomb, poison and balloon items; the base value is 40 before
     * scaling.
     */
    static final int ITEM_RANGE = Lib.ScaleSetToInteger(40);

    static int m_Life;
    static int m_Gold;
    /**
     * Gold paid at the end of the last wave, never less than 1.
     */
    static int m_Interest;
    static int m_WaveCnt;
    /**
     * Steps per update; 1 is normal speed.
     */
    static int m_GameSpeed = 1;
    static int m_Score;
    static int m_GamePoint;
    static int g_TutorialCnt;
    static boolean g_bGamePause;
    static boolean g_bItemOnOff;
    static boolean g_bTutorial;
    static boolean g_HeartItemUse;
    static boolean m_bEnd;
    /**
     * Tower unlocked by the last win, or -1. update opens its popup once the result popup has
     * closed.
     */
    static int m_NewTower = -1;

    static Pos g_BoxItem = new Pos();
    static int g_BoxItemCoolTime, g_BoxItemTime;
    static boolean g_bBoxItemUse, g_bBoxItemSetup, g_bBoxItemNo;
    static Pos g_BombItem = new Pos();
    static int g_BombItemCoolTime, g_BombItemTime;
    static boolean g_bBombItemUse, g_bBombItemSetup;
    /**
     * Position of the shovel. It is snapped to the tile's corner once placed.
     */
    static Pos g_DeletteTile = new Pos();
    /**
     * g_DeleteTileFrame counts up from 0 to 30 after a shovel use, then stays at 30.
     */
    static int g_DeleteTileCoolTime, g_DeleteTileTime, g_DeleteTileFrame = 30, g_DeleteTileGetPoint;
    static boolean g_bDeleteTileUse, g_bDeleteTileSetUp;
    static Pos g_PoisonItem = new Pos();
    static int g_PoisonItemCoolTime, g_PoisonItemTime;
    static boolean g_bPoisonItemUse, g_bPoisonItemSetup;
    static Pos g_BalloonItem = new Pos();
    static int g_BalloonItemCoolTime, g_BalloonItemTime;
    static boolean g_bBalloonItemUse, g_bBalloonItemSetup;

    /* 삽으로 없앤 타일 (이어하기용) */
    static Pos[] m_DeleteTile = new Pos[20];
    static int m_DeleteTileCnt;

    static boolean m_bViewintro;
    static int m_IntroFrame;
    static TSprite m_ThemeIntro1 = new TSprite();
    static TSprite m_ThemeIntro2 = new TSprite();

    static Game_UI m_UI;
    static Game_Effect m_Effect;

    /**
     * m_bTouchUI means the current touch began on the UI. m_bDrag means it has moved far enough to
     * pan the camera.
     */
    static boolean m_bTouchUI, m_bDrag;
    static int m_LastX, m_LastY;

    static {
        // Each slot is filled once here, so DeleteTile can write into it.
        for (int i = 0; i < m_DeleteTile.length; i++) m_DeleteTile[i] = new Pos();
    }

    void LoadData() {
        Game_Map.LoadData(TGame.g_SelectTheme, TGame.g_SelectMap);
        Game_Unit.LoadData(TGame.g_SelectTheme, TGame.g_SelectMap, TGame.g_bHardMode);
        // The theme index mod 3 chooses the intro art, so themes 0 and 3 share one set, as do 1
        // and 4, and 2 and 5.
        int[][] intro = { { R.drawable.theme1bg, R.drawable.theme10bg }, { R.drawable.theme2bg, R.drawable.theme20bg }, { R.drawable.theme3bg, R.drawable.theme30bg } };
        m_ThemeIntro1.Load(true, intro[TGame.g_SelectTheme % 3][0]);
        m_ThemeIntro2.Load(true, intro[TGame.g_SelectTheme % 3][1]);
        m_UI = new Game_UI();
        m_Effect = new Game_Effect();
        // Registers the tutorial text with the font cache under an ID. Leave unregisters it with
        // that same ID.
        Define.m_strTutorialID = TGame.g_font.RegString(25, 0, 7, TUTORIAL);
    }

    void init() {
        // Start does not run here; it runs later, from back.
        Game_Loading.LoadingSet(Game_Loading.LOADING_MAIN);
    }

    void back() {
        // Code 2000 loads the theme music and starts; 1001 starts again; 1002 saves the run and
        // leaves; 1003 leaves unless a new tower popup is pending; 1004 and 1005 leave. Any other
        // code only refreshes the labels.
        switch (GameState.g_BackCode) {
            case 2000:
                String[] bgm = { "bgm_forest.ogg", "bgm_desert.ogg", "bgm_ice.ogg" };
                TBGM.Delete();
                // The theme index mod 3 chooses both the track and sound 42, 43 or 44.
                TBGM.Load(bgm[TGame.g_SelectTheme % 3], 100);
                Lib.SoundPlay(42 + TGame.g_SelectTheme % 3, true);
                Start();
                break;
            case 1001:
                Start();
                break;
            case 1002:
                // The run is saved before Leave, because Leave ends by popping to the menu's back.
                SaveRun();
                Leave();
                break;
            case 1003:
                // 새 타워 팝업은 다음 프레임에 연다 (update)
                if (m_NewTower < 0) Leave();
                break;
            case 1004:
            case 1005:
                Leave();
                break;
            default:
                TGame.LabelSetOn();
                break;
        }
    }

    /**
     * A new run of the selected map, or the saved one when resuming.
     */
    static void Start() {
        Game_Tower.Clear();
        m_Life = MAX_LIFE;
        // Start gold rises by 20 per shop level; for example, level 3 gives 100.
        m_Gold = 20 * TGame.g_GameTowerData.m_StartGoldLv + 40;
        m_WaveCnt = 0;
        m_Score = 0;
        m_GamePoint = 0;
        m_Interest = 0;
        m_GameSpeed = 1;
        m_bEnd = false;
        m_NewTower = -1;
        g_bGamePause = false;
        g_HeartItemUse = false;
        g_bBoxItemUse = g_bBoxItemSetup = g_bBombItemUse = g_bBombItemSetup = g_bPoisonItemUse = g_bPoisonItemSetup = false;
        g_bBalloonItemUse = g_bBalloonItemSetup = g_bDeleteTileUse = g_bDeleteTileSetUp = false;
        g_BoxItemCoolTime = g_BombItemCoolTime = g_PoisonItemCoolTime = g_BalloonItemCoolTime = g_DeleteTileCoolTime = 0;
        g_DeleteTileFrame = 30;
        m_DeleteTileCnt = 0;
        TGame.g_CameraX = TGame.g_CameraY = 0;
        TGame.g_bNoUseTower = true;
        TGame.g_UseSpecialTower = 0;
        TGame.g_UseItemCnt = 0;
        // Restore overwrites the fresh values and adds the saved towers again. The flag is cleared
        // afterwards so the next Start is a new run.
        if (TGame.g_bResumeGame) Restore();
        TGame.g_bResumeGame = false;
        Game_Unit.WaveStart();
        // The UI is given the wave count of the map that was just loaded.
        m_UI.UIDataSet(Game_Unit.m_WaveNum.length);

        // 튜토리얼: 첫 테마 일반 모드의 맵 0 (0-11), 맵 1 (16-23), 맵 2 (24-27)
        int cnt = TGame.g_GameData.m_TutorialCnt;
        int map = TGame.g_SelectMap;
        g_TutorialCnt = cnt;
        // Example: on map 1 with a count of 18, the count is inside 16-23, so the tutorial runs.
        // Counts 12-15 show no tutorial on any map.
        g_bTutorial = TGame.g_SelectTheme == 0 && !TGame.g_bHardMode
                && ((map == 0 && cnt < 12) || (map == 1 && cnt >= 16 && cnt < 24) || (map == 2 && cnt >= 24 && cnt < 28));
        // A tutorial begins paused. PlaceItem keeps the game paused only while the tutorial is
        // running.
        g_bGamePause = g_bTutorial;
        // 맵 0 의 9 단계에서 연 아이템 바는 맵 1 의 17 단계 (삽) 까지 열려 있다
        g_bItemOnOff = g_bTutorial && cnt >= 16;

        boolean[] seen = { TGame.g_GameData.m_ThemeIntro1, TGame.g_GameData.m_ThemeIntro2, TGame.g_GameData.m_ThemeIntro3 };
        // The intro shows until its flag is set. The three flags cover themes mod 3.
        m_bViewintro = !seen[TGame.g_SelectTheme % 3];
        m_IntroFrame = 0;
        TGame.LabelSetOn();
    }

    static void Leave() {
        g_bTutorial = false;
        TGame.g_font.UnregString(Define.m_strTutorialID);
        Game_Map.m_SptMap.Delete();
        Game_Unit.Release();
        m_ThemeIntro1.Delete();
        m_ThemeIntro2.Delete();
        TBGM.Delete();
        // This must come last: EndGameState pops this state and immediately runs the menu's back.
        GameState.EndGameState(Game_Menu.BACK_FROM_MAIN);
    }

    static void SaveRun() {
        GamePlayData p = TGame.g_GamePlayData;
        p.m_bResumeGame = true;
        p.m_SelectTheme = TGame.g_SelectTheme;
        p.m_SelectMap = TGame.g_SelectMap;
        p.m_bHardMode = TGame.g_bHardMode;
        p.m_waveCnt = m_WaveCnt;
        p.m_Gold = m_Gold;
        p.m_Life = m_Life;
        p.m_GamePoint = m_GamePoint;
        p.m_Score = m_Score;
        p.m_TowerCnt = Game_Tower.m_TowerCnt;
        // Only the first m_TowerCnt slots are written; GamePlayData has room for 150.
        for (int i = 0; i < Game_Tower.m_TowerCnt; i++) {
            Tower t = Game_Tower.m_Tower[i];
            p.m_TowerType[i] = t.m_ID;
            p.m_TowerLv[i] = t.m_Lv;
            p.m_TowerPos[i].m_x = t.m_Pos.m_x;
            p.m_TowerPos[i].m_y = t.m_Pos.m_y;
        }
        // Copies the four hero skill slots.
        for (int k = 0; k < 4; k++) {
            p.m_SpecialTowerSkill[k] = Game_Tower.m_Skill[k];
            p.m_SpecialTowerSkillData[k][0] = Game_Tower.m_SkillData[k][0];
            p.m_SpecialTowerSkillData[k][1] = Game_Tower.m_SkillData[k][1];
            p.m_SpecialTowerCoolTime[k] = Game_Tower.m_SkillCoolTime[k];
            p.m_SpecialTowerFrame[k] = Game_Tower.m_SkillFrame[k];
        }
        p.m_HeartItemUse = g_HeartItemUse;
        p.m_DeleteTileCnt = m_DeleteTileCnt;
        for (int i = 0; i < m_DeleteTileCnt; i++) {
            p.m_DeleteTile[i].m_x = m_DeleteTile[i].m_x;
            p.m_DeleteTile[i].m_y = m_DeleteTile[i].m_y;
        }
        TGame.SaveGamePlayData();
    }

    static void Restore() {
        GamePlayData p = TGame.g_GamePlayData;
        m_WaveCnt = p.m_waveCnt;
        m_Gold = p.m_Gold;
        m_Life = p.m_Life;
        m_GamePoint = p.m_GamePoint;
        m_Score = p.m_Score;
        // Towers are rebuilt through Game_Tower.Add after Start has cleared them, using the saved
        // type, level and position.
        for (int i = 0; i < p.m_TowerCnt; i++)
            Game_Tower.Add(p.m_TowerType[i], p.m_TowerLv[i], p.m_TowerPos[i].m_x, p.m_TowerPos[i].m_y);
        for (int k = 0; k < 4; k++) {
            Game_Tower.m_Skill[k] = p.m_SpecialTowerSkill[k];
            Game_Tower.m_SkillData[k][0] = p.m_SpecialTowerSkillData[k][0];
            Game_Tower.m_SkillData[k][1] = p.m_SpecialTowerSkillData[k][1];
            Game_Tower.m_SkillCoolTime[k] = p.m_SpecialTowerCoolTime[k];
            Game_Tower.m_SkillFrame[k] = p.m_SpecialTowerFrame[k];
        }
        g_HeartItemUse = p.m_HeartItemUse;
        // Replays each shovel use on the freshly loaded map. Because Start reset m_DeleteTileCnt
        // to 0, this also refills m_DeleteTile.
        for (int i = 0; i < p.m_DeleteTileCnt; i++) DeleteTile(p.m_DeleteTile[i].m_x, p.m_DeleteTile[i].m_y);
    }

    static void DeleteTile(int tx, int ty) {
        Game_Map.DeleteTile(tx, ty);
        // After 20 tiles the map still changes, but the tile is no longer recorded for resume.
        if (m_DeleteTileCnt < m_DeleteTile.length) {
            m_DeleteTile[m_DeleteTileCnt].m_x = tx;
            m_DeleteTile[m_DeleteTileCnt++].m_y = ty;
        }
    }

    void update() {
        // Nothing runs while a popup or any other state is on top.
        if (Top() != 2) return;
        if (m_bEnd) {
            // This is reached only after the result popup has closed and Top() is 2 again, so the
            // new tower popup follows it rather than stacking over it.
            if (m_NewTower >= 0) GameState.g_gamePopup.PopupNewTowerSet(m_NewTower);
            m_NewTower = -1;
            return;
        }
        if (m_bViewintro) {
            if (++m_IntroFrame > INTRO_FRAME) EndIntro();
            return;
        }
        if (g_bGamePause) return;
        // At speed 2, two Steps run per frame; the loop stops early once the battle ends.
        for (int i = 0; i < m_GameSpeed && !m_bEnd; i++) Step();
    }

    static int Top() {
        return GameState.m_GameState[GameState.m_NowGameStatePushNo];
    }

    static void EndIntro() {
        m_bViewintro = false;
        int t = TGame.g_SelectTheme % 3;
        if (t == 0) TGame.g_GameData.m_ThemeIntro1 = true;
        if (t == 1) TGame.g_GameData.m_ThemeIntro2 = true;
        if (t == 2) TGame.g_GameData.m_ThemeIntro3 = true;
        TGame.SaveGameData();
    }

    static void Step() {
        ItemUpdate();
        Game_Tower.Update();
        Game_Unit.Update();
        m_Effect.Update();
        m_Effect.IceUpdate();
        // Checked after the units have moved, so lives lost in this Step end the battle
        // immediately.
        if (m_Life <= 0) {
            Lose();
            return;
        }
        // A wave is over only once it has fully spawned and none of its units remain alive.
        if (!Game_Unit.WaveSpawned() || Game_Unit.Alive() > 0) return;
        // The last wave is at index length - 1. With 20 waves, clearing wave 19 wins.
        if (m_WaveCnt + 1 >= Game_Unit.m_WaveNum.length) {
            Win();
            return;
        }
        // 웨이브 끝: 이자를 받고 다음 웨이브
        m_Interest = Math.max(1, m_Gold / 10);
        m_Gold += m_Interest;
        m_WaveCnt++;
        Game_Unit.WaveStart();
        Game_Unit.m_SpawnTime = WAVE_GAP;
        Warning();
    }

    /**
     * The first boss, fast or air wave shows its warning once.
     */
    static void Warning() {
        GameData g = TGame.g_GameData;
        // Checks for a boss first, then speed 20 or more, then attribute 1. At most one warning is
        // shown per wave, and each type only ever shows once because its flag is saved.
        UnitData d = Game_Unit.m_WaveUnit[m_WaveCnt];
        int type = -1;
        if (Game_Unit.m_WaveBoss[m_WaveCnt] && g.m_bBossPopup) { g.m_bBossPopup = false; type = 0; }
        else if (d.m_Speed >= 20 && g.m_bFastPopup) { g.m_bFastPopup = false; type = 1; }
        else if (d.m_Attr == 1 && g.m_bAirPopup) { g.m_bAirPopup = false; type = 2; }
        if (type < 0) return;
        TGame.SaveGameData();
        GameState.g_gamePopup.PopupWarningSet(type);
    }

    static void Lose() {
        m_bEnd = true;
        // Leaves earned in the battle are kept even on a loss, and the resume save is cleared.
        TGame.g_GameItemData.m_GamePoint += m_GamePoint;
        TGame.SaveGameItemData();
        TGame.g_GamePlayData.m_bResumeGame = false;
        TGame.SaveGamePlayData();
        GameState.g_gamePopup.PopupGameOverSet(m_GamePoint);
    }

    static void Win() {
        m_bEnd = true;
        int t = TGame.g_SelectTheme, m = TGame.g_SelectMap;
        // Example: 7 lives is at least 5, so the grade is 2.
        int grade = m_Life >= MAX_LIFE ? 3 : m_Life >= MAX_LIFE / 2 ? 2 : 1;
        m_Score += m_Life * 100;
        // With 30 leaves gathered and grade 2, the win pays 30 + 20 = 50.
        int earned = m_GamePoint + grade * 10;
        TGame.g_GameItemData.m_GamePoint += earned;
        TGame.SaveGameItemData();

        GameData g = TGame.g_GameData;
        // The score before this run, which is passed to the result popup together with the new
        // score.
        int best;
        if (TGame.g_bHardMode) {
            best = TGame.g_EasyGameData.m_EasyScore[t][m];
            TGame.g_EasyGameData.m_EasyScore[t][m] = Math.max(best, m_Score);
            TGame.g_EasyGameData.m_EasyGrade[t][m] = Math.max(TGame.g_EasyGameData.m_EasyGrade[t][m], grade);
        } else {
            best = g.m_Thema[t].m_NormalScore[m];
            g.m_Thema[t].m_NormalScore[m] = Math.max(best, m_Score);
            g.m_Thema[t].m_NormalGrade[m] = Math.max(g.m_Thema[t].m_NormalGrade[m], grade);
        }
        // Clearing map 9 opens the next theme's first map instead; winning map 9 of the last theme
        // opens nothing.
        if (m + 1 < 10) g.m_Thema[t].m_NormalOpenMap[m + 1] = true;
        else if (t + 1 < 6) {
            g.m_Thema[t + 1].m_bOpen = true;
            g.m_Thema[t + 1].m_NormalOpenMap[0] = true;
        }
        // 일반 타워 2-5: 첫 테마의 맵 1-4 를 깨면 하나씩
        int tower = t == 0 ? m + 1 : -1;
        if (tower >= 2 && tower <= 5 && !TGame.g_GameTowerData.m_NormalTower[tower]) {
            TGame.g_GameTowerData.m_NormalTower[tower] = true;
            if (tower == 2) g.m_bNewBombTower = true;
            if (tower == 3) g.m_bNewArrowTower = true;
            if (tower == 4) g.m_bNewThornTower = true;
            if (tower == 5) g.m_bNewThunderTower = true;
            m_NewTower = tower;
            TGame.SaveGameTowerData();
        }
        g.m_AllClearCnt++;
        // A boss clear counts when the final wave had a boss.
        if (Game_Unit.m_WaveBoss[m_WaveCnt]) g.m_BossClearCnt++;
        if (TGame.g_bNoUseTower) g.m_NoUseSpecialTower++;
        // Honors runs after the counters are updated and before the saves below store its results.
        Honors();
        TGame.g_GamePlayData.m_bResumeGame = false;
        TGame.SaveGamePlayData();
        TGame.SaveGameData();
        TGame.SaveGameItemData();
        GameState.g_gamePopup.PopupResultSet(best, m_Score, grade, earned);
    }

    /**
     * The battle's honours (texts on the title's honour screen).
     */
    static void Honors() {
        GameData g = TGame.g_GameData;
        boolean towers = true, heroes = true;
        // towers and heroes stay true only if every tower of that kind is owned.
        for (boolean b : TGame.g_GameTowerData.m_NormalTower) towers &= b;
        for (boolean b : TGame.g_GameTowerData.m_SpecialTower) heroes &= b;
        boolean[] theme = new boolean[6];
        for (int t = 0; t < 6; t++) {
            theme[t] = true;
            // A theme counts as cleared only when all ten of its maps have a normal grade above 0.
            for (int m = 0; m < 10; m++) theme[t] &= g.m_Thema[t].m_NormalGrade[m] > 0;
        }
        boolean hard = true;
        for (int[] row : TGame.g_EasyGameData.m_EasyGrade)
            for (int grade : row) hard &= grade > 0;
        Define.Honor(0, towers);
        Define.Honor(1, g.m_BossClearCnt >= 50);
        Define.Honor(2, theme[0] && theme[1] && theme[2] && theme[3] && theme[4] && theme[5]);
        Define.Honor(3, heroes);
        Define.Honor(4, TGame.g_UseSpecialTower >= 2);
        Define.Honor(5, hard);
        Define.Honor(7, TGame.g_GameItemData.m_GamePoint >= 3000);
        Define.Honor(8, g.m_NoUseSpecialTower >= 20);
        Define.Honor(9, TGame.g_UseItemCnt >= 10);
        Define.Honor(11, g.m_UseSkill >= 200);
        Define.Honor(12, theme[0] && theme[3]);
        Define.Honor(13, theme[1] && theme[4]);
        Define.Honor(14, theme[2] && theme[5]);
        boolean all = true;
        // Honour 15 requires honours 0-14, so it is checked last. Honours 6 and 10 are granted
        // through Define.
        for (int i = 0; i < 15; i++) all &= g.m_HonorOn[i];
        Define.Honor(15, all);
    }

    /**
     * Placed items run their time, act, then cool down.
     */
    static void ItemUpdate() {
        // Each placed item runs a timer; when it expires, both flags clear and a cooldown starts:
        // 400 frames, or 200 for the shovel.
        if (g_bBoxItemSetup && ++g_BoxItemTime >= 200) {
            g_bBoxItemSetup = g_bBoxItemUse = false;
            g_BoxItemCoolTime = 400;
        }
        // The bomb goes off once, at frame 30, and kills every non-boss target in range by dealing
        // damage equal to its own HP.
        if (g_bBombItemSetup && ++g_BombItemTime == 30) {
            for (Unit u : Game_Unit.m_Unit)
                if (Game_Unit.IsTarget(u) && !u.m_bBoss && InRange(u, g_BombItem)) Game_Unit.Damage(u, u.m_HP, 0, true);
        }
        // The bomb stays until two plays of effect 7 finish; an effect of 10 frames keeps it until
        // frame 50.
        if (g_bBombItemSetup && g_BombItemTime >= 30 + 2 * Define.g_AniEffect.GetFrameNumber(7)) {
            g_bBombItemSetup = g_bBombItemUse = false;
            g_BombItemCoolTime = 400;
        }
        // On frames 1, 31, 61, 91 and 121, units in range are poisoned for 3 damage over 150
        // frames. The cloud ends at frame 150.
        if (g_bPoisonItemSetup && ++g_PoisonItemTime % 30 == 1) {
            for (Unit u : Game_Unit.m_Unit)
                if (Game_Unit.IsTarget(u) && InRange(u, g_PoisonItem)) { u.m_PoisonDmg = 3; u.m_PoisonTime = 150; }
        }
        if (g_bPoisonItemSetup && g_PoisonItemTime >= 150) {
            g_bPoisonItemSetup = g_bPoisonItemUse = false;
            g_PoisonItemCoolTime = 400;
        }
        // Stuns the units in range for 90 frames, once, on the first frame.
        if (g_bBalloonItemSetup && ++g_BalloonItemTime == 1) {
            for (Unit u : Game_Unit.m_Unit)
                if (Game_Unit.IsTarget(u) && InRange(u, g_BalloonItem)) u.m_StunTime = 90;
        }
        if (g_bBalloonItemSetup && g_BalloonItemTime >= 60) {
            g_bBalloonItemSetup = g_bBalloonItemUse = false;
            g_BalloonItemCoolTime = 400;
        }
        if (g_bDeleteTileSetUp && ++g_DeleteTileTime >= 12) {
            g_bDeleteTileSetUp = g_bDeleteTileUse = false;
            g_DeleteTileCoolTime = 200;
        }
        // Each cooldown counts down only while it is above zero.
        if (g_BoxItemCoolTime > 0) g_BoxItemCoolTime--;
        if (g_BombItemCoolTime > 0) g_BombItemCoolTime--;
        if (g_PoisonItemCoolTime > 0) g_PoisonItemCoolTime--;
        if (g_BalloonItemCoolTime > 0) g_BalloonItemCoolTime--;
        if (g_DeleteTileCoolTime > 0) g_DeleteTileCoolTime--;
        if (g_DeleteTileFrame < 30) g_DeleteTileFrame++;
    }

    static boolean InRange(Unit u, Pos p) {
        int dx = u.m_Pos.m_x - p.m_x, dy = u.m_Pos.m_y - p.m_y;
        // Compares squared distances, so no square root is needed.
        return dx * dx + dy * dy <= ITEM_RANGE * ITEM_RANGE;
    }

    /**
     * True while an item has been picked up but not yet placed.
     */
    static boolean Armed() {
        return (g_bBoxItemUse && !g_bBoxItemSetup) || (g_bBombItemUse && !g_bBombItemSetup) || (g_bPoisonItemUse && !g_bPoisonItemSetup)
                || (g_bBalloonItemUse && !g_bBalloonItemSetup) || (g_bDeleteTileUse && !g_bDeleteTileSetUp);
    }

    static void MoveItem(int x, int y) {
        // Converts screen coordinates to world coordinates by adding the camera offset.
        int wx = x + TGame.g_CameraX, wy = y + TGame.g_CameraY;
        if (g_bBoxItemUse && !g_bBoxItemSetup) {
            // The box snaps to a tile. g_bBoxItemNo marks a tile that is off the road.
            g_BoxItem.m_x = wx / Define.TILE_WIDTH_SIZE;
            g_BoxItem.m_y = wy / Define.TILE_HEIGHT_SIZE;
            g_bBoxItemNo = !Game_Map.IsRoad(g_BoxItem.m_x, g_BoxItem.m_y);
        }
        // Every other armed item follows the finger in world pixels; a null entry skips an item
        // that is not armed.
        for (Pos p : new Pos[] { g_bBombItemUse && !g_bBombItemSetup ? g_BombItem : null, g_bPoisonItemUse && !g_bPoisonItemSetup ? g_PoisonItem : null,
                g_bBalloonItemUse && !g_bBalloonItemSetup ? g_BalloonItem : null, g_bDeleteTileUse && !g_bDeleteTileSetUp ? g_DeletteTile : null }) {
            if (p == null) continue;
            p.m_x = wx;
            p.m_y = wy;
        }
    }

    /**
     * Places the armed item where the finger left the screen, or cancels it where it is not
     * allowed: the box only on the road, the shovel only on an obstacle.
     */
    static void PlaceItem(int x, int y) {
        MoveItem(x, y);
        GameItemData item = TGame.g_GameItemData;
        boolean placed = false;
        if (g_bBoxItemUse && !g_bBoxItemSetup) {
            // A box placed off the road clears both flags, so it is cancelled and no item is used.
            placed = g_bBoxItemSetup = !g_bBoxItemNo;
            g_bBoxItemUse = placed;
            if (placed) { item.m_BoxItemCnt--; g_BoxItemTime = 0; }
        } else if (g_bBombItemUse && !g_bBombItemSetup) {
            // The chained assignment sets placed and both flags to true.
            placed = g_bBombItemUse = g_bBombItemSetup = true;
            item.m_BombItemCnt--;
            g_BombItemTime = 0;
        } else if (g_bPoisonItemUse && !g_bPoisonItemSetup) {
            placed = g_bPoisonItemUse = g_bPoisonItemSetup = true;
            item.m_PoisonCnt--;
            g_PoisonItemTime = 0;
        } else if (g_bBalloonItemUse && !g_bBalloonItemSetup) {
            placed = g_bBalloonItemUse = g_bBalloonItemSetup = true;
            item.m_BalloonCnt--;
            g_BalloonItemTime = 0;
        } else if (g_bDeleteTileUse && !g_bDeleteTileSetUp) {
            int tx = g_DeletteTile.m_x / Define.TILE_WIDTH_SIZE, ty = g_DeletteTile.m_y / Define.TILE_HEIGHT_SIZE;
            // The shovel works only on an obstacle. Anywhere else both flags clear and the item
            // count is left unchanged.
            placed = g_bDeleteTileSetUp = g_bDeleteTileUse = Game_Map.IsObstacle(tx, ty);
            if (placed) {
                item.m_DeleteTileCnt--;
                // Snapped to the tile's corner for drawing.
                g_DeletteTile.m_x = tx * Define.TILE_WIDTH_SIZE;
                g_DeletteTile.m_y = ty * Define.TILE_HEIGHT_SIZE;
                g_DeleteTileTime = 0;
                DeleteTile(tx, ty);
                g_DeleteTileGetPoint = 10;
                m_GamePoint += g_DeleteTileGetPoint;
                g_DeleteTileFrame = 0;
                // The shovel use advances the tutorial from step 17 to step 18.
                if (g_bTutorial && g_TutorialCnt == 17) {
                    g_TutorialCnt = 18;
                    TGame.LabelSetOn();
                }
            }
        }
        if (placed) {
            TGame.g_UseItemCnt++;
            TGame.SaveGameItemData();
        }
        // Unpauses the game unless the tutorial is running and it was already paused.
        g_bGamePause = g_bTutorial && g_bGamePause;
    }

    void keyPress() {
        // Input is ignored while another state is on top or after the battle has ended.
        if (Top() != 2 || m_bEnd) return;
        int x = (int) TInput.GetX(0), y = (int) TInput.GetY(0);
        if (TInput.IsPush(0)) {
            if (m_bViewintro) {
                EndIntro();
                return;
            }
            m_bTouchUI = false;
            m_bDrag = false;
            m_LastX = x;
            m_LastY = y;
            // During the tutorial, a press that Game_UI does not accept is dropped.
            if (g_bTutorial && !m_UI.TutorialTouch(x, y, false)) return;
            m_bTouchUI = m_UI.UITouch(x, y);
        } else if (TInput.IsUse(0)) {
            if (Armed()) {
                if (!g_bTutorial || m_UI.TutorialTouchMove(x, y)) MoveItem(x, y);
            } else if (!m_bTouchUI && !g_bTutorial) {
                // Once the move, summed over both axes, passes 8 scaled pixels, the touch stays a
                // drag until it ends.
                m_bDrag |= Math.abs(x - m_LastX) + Math.abs(y - m_LastY) > Lib.ScaleSetToInteger(8);
                if (m_bDrag) {
                    // The camera moves against the finger and is clamped between 0 and the map
                    // size minus the screen size.
                    TGame.g_CameraX = Math.max(0, Math.min(Game_Map.MAP_W * Define.TILE_WIDTH_SIZE - TDraw.Width, TGame.g_CameraX - (x - m_LastX)));
                    TGame.g_CameraY = Math.max(0, Math.min(Game_Map.MAP_H * Define.TILE_HEIGHT_SIZE - TDraw.Height, TGame.g_CameraY - (y - m_LastY)));
                    m_LastX = x;
                    m_LastY = y;
                }
            }
        } else if (TInput.IsUp(0)) {
            if (Armed()) {
                if (!g_bTutorial || m_UI.TutorialTouch(x, y, true)) PlaceItem(x, y);
            } else if (!m_bTouchUI && !m_bDrag) {
                // A release counts as a tower tap, in world coordinates, only if the touch began
                // off the UI and never turned into a drag.
                if (!g_bTutorial || m_UI.TutorialTouch(x, y, true)) Game_Tower.Touch(x + TGame.g_CameraX, y + TGame.g_CameraY);
            }
        }
    }

    void draw() {
        // Drawn back to front: map, towers, units, effects, UI, and the intro over everything
        // else.
        Game_Map.Draw(m_UI);
        Game_Tower.Draw();
        Game_Unit.Draw(m_Effect);
        m_Effect.SplashDraw();
        m_Effect.IceDraw();
        m_UI.Draw();
        if (m_bViewintro) {
            Lib.GImageDraw(m_ThemeIntro1, 0, 0, 0, -1, (float) TDraw.Width / m_ThemeIntro1.GetFrameWidth(0) / 16, 0, false);
            Lib.GImageDraw(m_ThemeIntro2, TDraw.Width / 2, TDraw.Height / 2, 0, -1, 4.0f, 0, false, 8);
        }
    }


    /* 튜토리얼 문장: 1-24 번째 줄 (Game_UI.TutorialDraw) */
    static final String TUTORIAL = "教学\n"
            + "点击发光的空地。\n" + "选择精灵塔。\n" + "建造石头塔。\n" + "点击已建造的塔。\n" + "升级这座塔。\n"
            + "敌人会沿着道路前进，\n" + "在道路旁建塔阻止它们。\n" + "打开道具栏。\n" + "道具可以帮助你战斗，\n" + "在商店里可以购买更多。\n"
            + "点击开始按钮开始游戏！\n" + "点击发光的地方。\n" + "有障碍物挡住了空地。\n" + "把铲子拖到障碍物上。\n" + "障碍物被清除了。\n"
            + "再点击这里。\n" + "在这里建塔吧。\n" + "英雄塔有特殊技能，\n" + "点击英雄塔使用技能。\n" + "技能使用后需要等待，\n"
            + "冷却后才能再次使用。\n" + "英雄塔在商店的\n" + "英雄栏里购买，\n" + "放进栏位后就能建造。";
}
