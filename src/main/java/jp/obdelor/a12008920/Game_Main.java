package jp.obdelor.a12008920;

import engine.app.TSprite;

/**
 * The battle (state 2).
 */
class Game_Main {
    static int m_Life;
    static int m_Gold;
    static int m_bInterest;
    static int m_WaveCnt;
    static int m_GameSpeed = 1;
    static int g_TutorialCnt;
    static boolean g_bGamePause;
    static boolean g_bItemOnOff;
    static boolean g_bTutorial;
    static boolean g_HeartItemUse;

    static Pos g_BoxItem = new Pos();
    static int g_BoxItemCoolTime, g_BoxItemTime;
    static boolean g_bBoxItemUse, g_bBoxItemSetup, g_bBoxItemNo;
    static Pos g_BombItem = new Pos();
    static int g_BombItemCoolTime, g_BombItemTime;
    static boolean g_bBombItemUse, g_bBombItemSetup;
    static Pos g_DeletteTile = new Pos();
    static int g_DeleteTileCoolTime, g_DeleteTileTime, g_DeleteTileFrame = 30, g_DeleteTileGetPoint;
    static boolean g_bDeleteTileUse, g_bDeleteTileSetUp;
    static Pos g_PoisonItem = new Pos();
    static int g_PoisonItemCoolTime, g_PoisonItemTime;
    static boolean g_bPoisonItemUse, g_bPoisonItemSetup;
    static Pos g_BalloonItem = new Pos();
    static int g_BalloonItemCoolTime, g_BalloonItemTime;
    static boolean g_bBalloonItemUse, g_bBalloonItemSetup;

    static boolean m_bViewintro;
    static TSprite m_ThemeIntro1 = new TSprite();
    static TSprite m_ThemeIntro2 = new TSprite();

    void LoadData() {
    }

    void init() {
    }

    void update() {
    }

    void draw() {
    }

    void keyPress() {
    }

    void back() {
    }
}
