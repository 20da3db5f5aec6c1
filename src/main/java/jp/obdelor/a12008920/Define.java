/*
 * Keeps the game's shared sprites, animations, data tables and purchase catalogue as static state,
 * and loads them in two steps: first the loading screen's own art, then everything else. Sheets
 * are loaded before the animations that draw from them, because each animation load is handed the
 * same sprite objects created in these fields. Tower stats are read from eleven raw text files
 * into g_TowerData. NetItemBuy and Honor change TGame's save data; NetItemBuy also writes it to
 * disk.
 */
package jp.obdelor.a12008920;

import java.io.InputStream;
import java.util.Scanner;

import engine.app.TAni;
import engine.app.TDraw;
import engine.app.TSound;
import engine.app.TSprite;

/**
 * Shared game resources and data. Every sprite and animation object is made once, here, and only
 * loaded later: animations keep the sprite objects they are loaded with, and TGame.ScreenOn
 * restores these same objects.
 */
public class Define {
    /**
     * Tile edge in screen pixels, scaled from the 27-pixel base when the class loads. Game_Main
     * divides world coordinates by this value to find a tile.
     */
    static final int TILE_WIDTH_SIZE = Lib.ScaleSetToInteger(27);
    static final int TILE_HEIGHT_SIZE = Lib.ScaleSetToInteger(27);

    static TSprite g_SprPopup = new TSprite();
    static TSprite g_SprUI = new TSprite();
    static TSprite g_SprFont = new TSprite();
    /**
     * Missile sheet 0 serves the six normal towers and sheet 1 the hero towers (see GLoadImage).
     */
    static TSprite[] g_SprMissile = { new TSprite(), new TSprite() };
    /**
     * Normal towers share these sheets two per sheet; every hero tower uses the third.
     */
    static TSprite[] g_SprTower = { new TSprite(), new TSprite(), new TSprite() };
    static TSprite[] g_SptItem = { new TSprite() };
    static TSprite g_SptHome = new TSprite();

    static TAni g_AniFont = new TAni();
    static TAni g_AniEffect = new TAni();
    static TAni g_AniUnitStun = new TAni();
    static TAni g_AniItem = new TAni();
    static TAni g_AniLoading = new TAni();
    static TAni g_AniPopup = new TAni();
    static TAni g_AniGameMenu = new TAni();
    static TAni g_AniGameOver = new TAni();
    static TAni g_AniResult = new TAni();
    static TAni g_AniNewTower = new TAni();
    static TAni g_AniText = new TAni();
    static TAni g_AniTutorial = new TAni();
    static TAni[] g_AniTower = { new TAni(), new TAni(), new TAni(), new TAni(), new TAni(), new TAni() };
    static TAni[] g_AniSpecialTower = { new TAni(), new TAni(), new TAni(), new TAni(), new TAni() };

    /**
     * GLoadImage binds these 33 frames to UI sheet frames 0-32, in order.
     */
    static GImage[] g_imgUI = NewImages(33);
    /**
     * A single frame, bound to UI sheet frame 40.
     */
    static GImage[] g_imgIce = NewImages(1);

    /* 타워 데이터: 일반 0-5, 영웅 6-10 */
    static TowerData[] g_TowerData = new TowerData[11];
    /* 상점 아이템 가격: 독, 폭탄, 풍선, 상자, 삽, 생명 */
    static StorePrice[][] g_StorePrice = {
        { Price(1, 100, 0) }, { Price(1, 150, 0) }, { Price(1, 100, 0) },
        { Price(1, 80, 0) }, { Price(1, 50, 0) }, { Price(1, 200, 0) },
    };
    /* 성스러운 잎 묶음 (상점 번호 3-6) */
    static StorePrice[] g_Leaves = { Price(1000, 1000, 0), Price(4000, 3500, 0), Price(10000, 8000, 0), Price(20000, 15000, 0) };

    /* 결제 상품 0-6: 프리미엄, 용병, 아이템 세트, 잎 4종 (가격: 분) */
    public static String[] Item_ID = { "0", "1", "2", "3", "4", "5", "6" };
    public static String[] Item_Name = { "全套道具", "英雄塔", "道具礼包", "圣叶1000", "圣叶4000", "圣叶10000", "圣叶20000" };
    public static String[] Item_Description = { "全套道具", "所有的英雄塔和全套道具", "全套道具和圣叶", "圣叶1000", "圣叶4000", "圣叶10000", "圣叶20000" };
    public static int[] Item_Price = { 600, 1000, 500, 200, 600, 1200, 2000 };
    /**
     * Product index chosen in the shop. NetItemBuy uses it only when g_PaidStoreIdx holds no
     * pending order.
     */
    public static int g_NetStoreIdx;
    /* 결제된 주문의 상품 (ChaPurchase 가 메시지 10000 앞에 정한다), 없으면 -1 */
    public static int g_PaidStoreIdx = -1;

    /**
     * Up to 64 gift rows of two ints each. GameState fills them from the network, and
     * g_GiftItemCnt says how many rows are valid.
     */
    static int[][] g_GiftItem = new int[64][2];
    static int g_GiftItemCnt;

    static int m_strTutorialID = -1;

    static boolean g_bLite;
    static boolean g_bISHonor;
    static boolean g_bNetNoticeConnect;
    static boolean g_bNetStoreConnect;
    static boolean g_bSmallHeap;

    /**
     * Every slot gets an object, so SpriteImageSet can fill it in place.
     */
    static GImage[] NewImages(int n) {
        GImage[] images = new GImage[n];
        for (int i = 0; i < n; i++)
            images[i] = new GImage();
        return images;
    }

    /**
     * ea is the amount granted. For example, Price(4000, 3500, 0) in g_Leaves is a pack of 4000
     * leaves.
     */
    static StorePrice Price(int ea, float price, int priceType) {
        StorePrice p = new StorePrice();
        p.ea = ea;
        p.price = price;
        p.priceType = priceType;
        return p;
    }

    /**
     * What the loading screen itself draws.
     */
    static void GLoadFirstImage() {
        // Sheets come first, because the loading animation below draws from g_SprPopup.
        g_SprPopup.Load(true, R.drawable.popup_bg);
        g_SprFont.Load(true, R.drawable.font);
        g_AniLoading.Load(0, 1, g_SprPopup, null, null, R.raw.j_loading);
    }

    static void GLoadImage() {
        g_SprUI.Load(true, R.drawable.gui000);
        g_SptItem[0].Load(true, R.drawable.tem001ent);
        g_SptHome.Load(true, R.drawable.gui003);
        g_SprMissile[0].Load(true, R.drawable.wep001);
        g_SprMissile[1].Load(true, R.drawable.wep002);
        g_SprTower[0].Load(true, R.drawable.twr001);
        g_SprTower[1].Load(true, R.drawable.twr002);
        g_SprTower[2].Load(true, R.drawable.twr003);

        // Animations load after all the sheets above, since each one takes up to three of those
        // sheet objects.
        g_AniFont.Load(0, 1, g_SprFont, null, null, R.raw.j_ui001);
        g_AniEffect.Load(0, 1, g_SprUI, g_SptItem[0], null, R.raw.eft001);
        g_AniUnitStun.Load(0, 1, g_SprUI, null, null, R.raw.stun);
        g_AniItem.Load(0, 1, g_SptItem[0], g_SprUI, null, R.raw.tem001ent);
        g_AniPopup.Load(0, 1, g_SprPopup, g_SprUI, g_SptItem[0], R.raw.popup);
        g_AniGameMenu.Load(0, 1, g_SprPopup, g_SprUI, null, R.raw.ui002);
        g_AniGameOver.Load(0, 1, g_SprPopup, g_SprUI, null, R.raw.ui003);
        g_AniResult.Load(0, 1, g_SprPopup, g_SprUI, null, R.raw.ui004);
        g_AniNewTower.Load(0, 1, g_SprPopup, g_SprTower[0], null, R.raw.ui006);
        g_AniText.Load(0, 1, g_SprUI, null, null, R.raw.j_name000);
        g_AniTutorial.Load(0, 1, g_SprPopup, g_SprUI, null, R.raw.tut001);
        int[] tower = { R.raw.twr001stone, R.raw.twr002bomb, R.raw.twr003laser, R.raw.twr004arrow, R.raw.twr005ice, R.raw.twr006magic };
        for (int i = 0; i < tower.length; i++)
            g_AniTower[i].Load(0, 1, g_SprTower[i / 2], g_SprMissile[0], g_SprUI, tower[i]);
        int[] hero = { R.raw.twr101dragon, R.raw.twr102dragon, R.raw.twr103tree, R.raw.twr104cac, R.raw.twr105bear };
        for (int i = 0; i < hero.length; i++)
            g_AniSpecialTower[i].Load(0, 1, g_SprTower[2], g_SprMissile[1], g_SprUI, hero[i]);

        int[] idx = new int[g_imgUI.length];
        // Identity mapping: g_imgUI[i] shows UI sheet frame i.
        for (int i = 0; i < idx.length; i++) idx[i] = i;
        Lib.SpriteImageSet(g_imgUI, g_imgUI.length, g_SprUI, idx);
        Lib.SpriteImageSet(g_imgIce, 1, g_SprUI, new int[] { 40 });

        // 효과음: 16 버튼, 17 닫기, 22 하트
        TSound.Load(16, "fx16.ogg", 1, 100);
        TSound.Load(17, "fx17.ogg", 1, 100);
        TSound.Load(22, "fx22.ogg", 1, 100);
    }

    /**
     * Reads the eleven tower files (raw tow1..tow11): the name on the first line, then whitespace
     * separated numbers in TowerData's field order.
     */
    static void LoadTowerData() {
        int[] res = { R.raw.tow1, R.raw.tow2, R.raw.tow3, R.raw.tow4, R.raw.tow5, R.raw.tow6, R.raw.tow7, R.raw.tow8, R.raw.tow9, R.raw.tow10, R.raw.tow11 };
        for (int i = 0; i < res.length; i++) {
            // Requires TDraw.Context to be set already.
            InputStream in = TDraw.Context.getResources().openRawResource(res[i]);
            Scanner s = new Scanner(in, "UTF-8");
            TowerData t = new TowerData();
            // nextLine takes the whole first line, so a name containing spaces stays intact. After
            // it, the numbers may be laid out with any whitespace.
            t.m_Name = s.nextLine().trim();
            t.m_BuildNeedGold = s.nextInt();
            // Each table is filled up to its own array length, so the file must hold exactly that
            // many numbers in this order. A short file makes nextInt throw NoSuchElementException.
            for (int[] table : new int[][] { t.m_UpNeedGold, t.m_AtkDmg, t.m_AtkSpeed, t.m_AtkRange, t.m_SkillCoolTime, t.m_SkillData1, t.m_SkillData2, t.m_StatAtkDmg, t.m_StatAtkSpeed, t.m_StatAtkRange })
                for (int j = 0; j < table.length; j++) table[j] = s.nextInt();
            t.m_SplashRange = s.nextInt();
            t.m_Attr = s.nextInt();
            t.m_atkType = s.nextInt();
            t.m_SpecialAtk = s.nextInt();
            // Closing the Scanner also closes the raw resource stream beneath it.
            s.close();
            g_TowerData[i] = t;
        }
    }

    /**
     * Grants the paid order's item g_PaidStoreIdx, else the selected g_NetStoreIdx: 0 the full item
     * set, 1 every hero tower and the item set, 2 the item set and leaves, 3-6 a pack of leaves.
     */
    static void NetItemBuy() {
        // A paid order takes priority over the shop selection. It is cleared right away so the
        // same order cannot be granted twice.
        int idx = g_PaidStoreIdx >= 0 ? g_PaidStoreIdx : g_NetStoreIdx;
        g_PaidStoreIdx = -1;
        GameItemData item = TGame.g_GameItemData;
        // Products 0, 1 and 2 each add five of every item.
        if (idx <= 2) {
            item.m_PoisonCnt += 5;
            item.m_BombItemCnt += 5;
            item.m_BalloonCnt += 5;
            item.m_BoxItemCnt += 5;
            item.m_DeleteTileCnt += 5;
            item.m_LifeItemCnt += 5;
        }
        if (idx == 0) TGame.g_GameOption.m_bPremium_Pack_Buy = true;
        if (idx == 1) {
            TGame.g_GameOption.m_bMercenary_Pack_Buy = true;
            for (int i = 0; i < TGame.g_GameTowerData.m_SpecialTower.length; i++)
                TGame.g_GameTowerData.m_SpecialTower[i] = true;
        }
        if (idx == 2) item.m_GamePoint += g_Leaves[0].ea;
        // Products 3-6 map to g_Leaves 0-3. For example, product 5 adds g_Leaves[2].ea, which is
        // 10000 leaves.
        if (idx >= 3) item.m_GamePoint += g_Leaves[idx - 3].ea;
        // All three saves run no matter which product was granted.
        TGame.SaveGameItemData();
        TGame.SaveGameTowerData();
        TGame.SaveGameOption();
        GameState.g_gamePopup.PopupOKSet(new String[] { "购买成功！" }, 1);
    }

    /**
     * Honour 10: five minutes of play.
     */
    static boolean HonorFiveMin() {
        return Honor(10, TGame.g_WaitFiveMin);
    }

    /**
     * Honour 6: a tower's stats fully upgraded in the shop.
     */
    static boolean HonorFullUpgrade() {
        boolean full = false;
        // A single normal tower at level 10 or higher is enough.
        for (int lv : TGame.g_GameTowerData.m_NormalTowerLv)
            full |= lv >= 10;
        return Honor(6, full);
    }

    /**
     * Awards honour n with its leaves the first time its condition holds.
     */
    static boolean Honor(int n, boolean condition) {
        // Returns true only on the call that grants the honour, which adds its points exactly
        // once. The flag and points change only in memory, so the caller must save.
        if (TGame.g_GameData.m_HonorOn[n] || !condition) return false;
        TGame.g_GameData.m_HonorOn[n] = true;
        TGame.g_GameItemData.m_GamePoint += TGame.g_HonorGetPoint[n];
        return true;
    }
}
