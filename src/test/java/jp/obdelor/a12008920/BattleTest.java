/*
 * Plays battles through GameHost under Robolectric with zh-rCN resources, reaching each screen by
 * tapping screen coordinates on the 960x640 layout and stepping frames. battle() walks from the
 * title through the map select into a map of theme 0. tapTile, tapMenu and build turn tile
 * positions and Game_Tower's menu offsets into taps. Tests then read and set the static state of
 * Game_Main, Game_Tower, Game_Unit and TGame directly, and reload saved data through TGame's Load
 * methods to check what was persisted. In these tests GameHost.top() is 0 on the title, 1 on the
 * map select, 2 in battle and 3 on a popup.
 */
package jp.obdelor.a12008920;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class BattleTest {
    static final int T = 54;   // tile size on the 960x640 screen

    /** From the title's start through the map select into the battle of theme 0's map. */
    static GameHost battle(int map, int tutorial) throws Exception {
        // Opens the map in theme 0, sets the tutorial counter, and marks the theme intro and the
        // box and bomb tutorials as seen.
        GameHost host = GameHost.title();
        TGame.g_GameData.m_Thema[0].m_NormalOpenMap[map] = true;
        TGame.g_GameData.m_TutorialCnt = tutorial;
        TGame.g_GameData.m_ThemeIntro1 = true;
        TGame.g_GameItemData.m_bBoxTutorial = TGame.g_GameItemData.m_bBombTutorial = true;
        host.tap(817, 563);
        assertTrue(host.framesUntilTop(1, 20));
        // Map buttons sit five to a row, 86 apart across and 100 down, in units doubled to screen
        // pixels, so map 3 is tapped at (652,214).
        host.tap(2 * (68 + map % 5 * 86), 2 * (107 + map / 5 * 100));
        assertTrue(host.framesUntilTop(2, 20));
        assertEquals(map, TGame.g_SelectMap);
        return host;
    }

    /** Taps a tile, then the offset (a menu button's centre) from that tile's top-left. */
    static void tapTile(GameHost host, int tx, int ty) {
        // Tile (6,4) is tapped at (351,243).
        host.tap(tx * T + T / 2, ty * T + T / 2);
    }

    static void tapMenu(GameHost host, int tx, int ty, int x, int y, int w, int h) {
        host.tap(tx * T + x + w / 2, ty * T + y + h / 2);
    }

    static void build(GameHost host, int tx, int ty, int icon) {
        tapTile(host, tx, ty);
        // The normal tab comes first, then the build icon, with icons spaced by the gap between
        // icon 0 and icon 1.
        tapMenu(host, tx, ty, Game_Tower.NORMAL_TOWER_X, Game_Tower.NORMAL_TOWER_Y, Game_Tower.NORMAL_TOWER_W, Game_Tower.NORMAL_TOWER_H);
        tapMenu(host, tx, ty, Game_Tower.BUILD_TOWER_0_X + icon * (Game_Tower.BUILD_TOWER_1_X - Game_Tower.BUILD_TOWER_0_X), Game_Tower.BUILD_TOWER_0_Y,
                Game_Tower.BUILD_TOWER_W, Game_Tower.BUILD_TOWER_H);
        if (GameHost.top() == 3) host.tap(780, 124);           // a type's first build shows its info
    }

    @Test
    public void firstWaveSpawnsAndWalksThePath() throws Exception {
        GameHost host = battle(3, 28);
        // After 40 frames at least one unit is alive; 30 more move unit 0 to a larger x, and no
        // leak has cost life yet.
        host.frames(40);
        assertTrue(Game_Unit.Alive() > 0);
        Unit u = Game_Unit.m_Unit[0];
        int x = u.m_Pos.m_x;
        host.frames(30);
        assertTrue(u.m_Pos.m_x > x);
        assertEquals(10, Game_Main.m_Life);
    }

    @Test
    public void towersAreBuiltWithGoldFireKillAndUpgrade() throws Exception {
        GameHost host = battle(3, 28);
        // Map 3 starts with 40 gold; two stone towers at 15 each leave 10, too little for a third.
        assertEquals(40, Game_Main.m_Gold);
        build(host, 6, 4, 0);                                   // stone, 15 gold, beside the road
        build(host, 5, 4, 0);
        assertEquals(2, Game_Tower.m_TowerCnt);
        assertEquals(10, Game_Main.m_Gold);
        build(host, 4, 4, 0);                                   // 10 gold is not enough
        assertEquals(2, Game_Tower.m_TowerCnt);
        host.frames(400);
        assertTrue(Game_Main.m_Gold > 10);
        assertTrue(Game_Main.m_Score > 0);

        Tower t = Game_Tower.m_Tower[0];
        int dmg = Game_Tower.Damage(t);
        // Gold is set to 100 so the upgrade is affordable. It costs 10, raises the level to 1 and
        // increases the damage.
        Game_Main.m_Gold = 100;
        tapTile(host, 6, 4);
        tapMenu(host, 6, 4, Game_Tower.UPGRADE_X, Game_Tower.UPGRADE_Y, Game_Tower.BUILD_TOWER_W, Game_Tower.BUILD_TOWER_H);
        assertEquals(1, t.m_Lv);
        assertEquals(90, Game_Main.m_Gold);
        assertTrue(Game_Tower.Damage(t) > dmg);
    }

    @Test
    public void leaksCostLifeAndLosingSavesTheLeaves() throws Exception {
        GameHost host = battle(3, 28);
        int leaves = TGame.g_GameItemData.m_GamePoint;
        // Steps one frame at a time, at most 900, until the first leak takes life from 10 to 9.
        for (int i = 0; i < 900 && Game_Main.m_Life == 10; i++) host.frames(1);
        assertEquals(9, Game_Main.m_Life);
        // With 7 points and one life left, the next leak ends the battle in a popup, and the saved
        // item data gains the 7 points.
        Game_Main.m_GamePoint = 7;
        Game_Main.m_Life = 1;
        for (int i = 0; i < 200 && GameHost.top() == 2; i++) host.frames(1);
        assertEquals(3, GameHost.top());
        TGame.LoadGameItemData();
        assertEquals(leaves + 7, TGame.g_GameItemData.m_GamePoint);
        host.tap(780, 124);                                    // close the game-over popup
        assertEquals(Game_Menu.BACK_FROM_MAIN, GameState.g_BackCode);
    }

    @Test
    public void clearingTheLastWaveGivesTheResultAndOpensTheNextMap() throws Exception {
        GameHost host = battle(3, 28);
        // Starts at wave 3 with the max HP of waves 3 and 4 at 10 and with 1000 gold, so two
        // towers clear them quickly.
        Game_Main.m_WaveCnt = 3;                               // the fast wave, then the boss's
        Game_Unit.m_WaveUnit[3].m_MaxHP = Game_Unit.m_WaveUnit[4].m_MaxHP = 10;
        Game_Unit.WaveStart();
        Game_Main.m_Gold = 1000;
        build(host, 6, 4, 0);
        build(host, 8, 6, 0);
        for (int i = 0; i < 1500 && GameHost.top() == 2; i++) host.frames(1);
        assertEquals(3, GameHost.top());                       // the boss wave's warning
        // Dismissing the boss warning sets back code 1014 and saves the boss popup flag as false.
        host.tap(667, 189);
        assertEquals(1014, GameState.g_BackCode);
        TGame.LoadGameData();
        assertFalse(TGame.g_GameData.m_bBossPopup);
        // In the clear result, map 4 opens, map 3 gets grade 3 and a score, and normal tower 4
        // unlocks; the reload shows the open map saved.
        for (int i = 0; i < 1500 && GameHost.top() == 2; i++) host.frames(1);
        assertEquals(3, GameHost.top());
        assertTrue(TGame.g_GameData.m_Thema[0].m_NormalOpenMap[4]);
        assertEquals(3, TGame.g_GameData.m_Thema[0].m_NormalGrade[3]);
        assertTrue(TGame.g_GameData.m_Thema[0].m_NormalScore[3] > 0);
        assertTrue(TGame.g_GameTowerData.m_NormalTower[4]);
        TGame.LoadGameData();
        assertTrue(TGame.g_GameData.m_Thema[0].m_NormalOpenMap[4]);
        host.tap(780, 124);                                    // result closed: the new tower
        host.frames(1);
        assertEquals(3, GameHost.top());
        // The button on the tower popup returns to the map select.
        host.tap(666, 188);
        assertEquals(Game_Menu.BACK_FROM_MAIN, GameState.g_BackCode);
        assertTrue(host.framesUntilTop(1, 20));
    }

    @Test
    public void pauseMenuRetriesAndExitSavesTheRunForResume() throws Exception {
        GameHost host = battle(3, 28);
        build(host, 6, 4, 0);
        host.frames(100);
        host.tap(910, 36);                                     // game menu
        assertEquals(3, GameHost.top());
        host.tap(294, 180);                                    // retry
        assertEquals(2, GameHost.top());
        // Retry rebuilds the battle with no towers and the starting 40 gold.
        assertEquals(0, Game_Tower.m_TowerCnt);
        assertEquals(40, Game_Main.m_Gold);

        build(host, 6, 4, 0);
        host.frames(50);
        host.tap(910, 36);
        host.tap(650, 176);                                    // exit
        assertEquals(Game_Menu.BACK_FROM_MAIN, GameState.g_BackCode);
        // Exit saves a resume record: one tower at column 6 and 25 gold, which is 40 less the 15
        // it cost.
        TGame.LoadGamePlayData();
        GamePlayData p = TGame.g_GamePlayData;
        assertTrue(p.m_bResumeGame);
        assertEquals(1, p.m_TowerCnt);
        assertEquals(6, p.m_TowerPos[0].m_x);
        assertEquals(25, p.m_Gold);

        assertTrue(host.framesUntilTop(1, 20));
        host.tap(75, 592);                                     // map select back to the title
        assertTrue(host.framesUntilTop(0, 20));
        host.tap(817, 563);                                    // start offers the saved run
        assertEquals(3, GameHost.top());
        host.tap(395, 408);                                    // yes
        // Accepting restores the saved tower and gold into the live battle.
        assertTrue(host.framesUntilTop(2, 40));
        assertEquals(1, Game_Tower.m_TowerCnt);
        assertEquals(6, Game_Tower.m_Tower[0].m_Pos.m_x);
        assertEquals(25, Game_Main.m_Gold);
    }

    @Test
    public void anExpiredSplashLeavesTheLaterSplashesInPlace() {
        // One splash at x 1 gets one update before 2 and 3 are added. After four more updates the
        // first has had five and expired, and the remaining two move down to slots 0 and 1 in
        // order.
        Game_Effect e = new Game_Effect();
        e.SplashSet(1, 0, 0);
        e.Update();
        e.SplashSet(2, 0, 0);
        e.SplashSet(3, 0, 0);
        for (int i = 0; i < 4; i++) e.Update();                // the first one passes its last frame
        assertEquals(2, e.m_UseSplashCnt);
        assertEquals(2, e.m_Splash[0].m_x);
        assertEquals(3, e.m_Splash[1].m_x);
    }

    @Test
    public void bombKillsUnitsAndTheBoxBlocksOnlyTheRoad() throws Exception {
        GameHost host = battle(3, 28);
        // One bomb is held. After 60 frames, with the item bar open, dragging from (332,608) onto
        // unit 0's position sets the bomb, which kills the unit within 40 frames and saves the
        // count as 0.
        TGame.g_GameItemData.m_BombItemCnt = 1;
        host.frames(60);
        host.tap(888, 610);                                    // open the item bar
        host.frames(15);
        Unit u = Game_Unit.m_Unit[0];
        host.drag(332, 608, u.m_Pos.m_x, u.m_Pos.m_y);
        assertTrue(Game_Main.g_bBombItemSetup);
        host.frames(40);
        assertEquals(Unit.UNIT_DIE, u.m_state);
        assertEquals(0, TGame.g_GameItemData.m_BombItemCnt);
        TGame.LoadGameItemData();
        assertEquals(0, TGame.g_GameItemData.m_BombItemCnt);

        // With two boxes, a drop on the grass tile (2,2) is refused and the count kept, while a
        // drop on the road at (3,5) is set and uses one.
        TGame.g_GameItemData.m_BoxItemCnt = 2;
        host.drag(532, 608, 2 * T + 5, 2 * T + 5);            // grass: refused
        assertFalse(Game_Main.g_bBoxItemSetup);
        assertEquals(2, TGame.g_GameItemData.m_BoxItemCnt);
        host.drag(532, 608, 3 * T + 5, 5 * T + 5);            // the road at (3,5)
        assertTrue(Game_Main.g_bBoxItemSetup);
        assertEquals(1, TGame.g_GameItemData.m_BoxItemCnt);
        host.frames(150);
        // After 150 frames, no unit that is still a target has moved past tile 2 of its path.
        for (Unit o : Game_Unit.m_Unit)
            if (Game_Unit.IsTarget(o)) assertTrue(o.m_MoveTile < 3);
    }

    @Test
    public void giftedHeroIsBuiltAndItsSkillStunsEveryUnitAndCoolsDown() throws Exception {
        GameHost host = battle(3, 28);
        TGame.g_GameTowerData.m_SpecialTower[1] = true;         // QuakeDragon, as its gift leaves it
        Game_Main.m_Gold = 1000;
        // The special tab and then the second icon build the hero, whose tower id is 7.
        tapTile(host, 6, 4);
        tapMenu(host, 6, 4, Game_Tower.SPECIAL_TOWER_X, Game_Tower.NORMAL_TOWER_Y, Game_Tower.NORMAL_TOWER_W, Game_Tower.NORMAL_TOWER_H);
        tapMenu(host, 6, 4, Game_Tower.BUILD_TOWER_1_X, Game_Tower.BUILD_TOWER_1_Y, Game_Tower.BUILD_TOWER_W, Game_Tower.BUILD_TOWER_H);
        assertEquals(7, Game_Tower.m_Tower[0].m_ID);
        host.tap(780, 124);                                    // the new hero's info
        host.frames(60);
        tapTile(host, 6, 4);
        // Using the skill starts cooldown slot 1 and stuns every target. Ten frames lower the
        // cooldown, and a second use during it leaves m_UseSkill unchanged.
        tapMenu(host, 6, 4, Game_Tower.SKILL_X, Game_Tower.UPGRADE_Y, Game_Tower.BUILD_TOWER_W, Game_Tower.BUILD_TOWER_H);
        int cool = Game_Tower.m_SkillCoolTime[1];
        assertTrue(cool > 0);
        for (Unit u : Game_Unit.m_Unit)
            if (Game_Unit.IsTarget(u)) assertTrue(u.m_StunTime > 0);
        host.frames(10);
        assertTrue(Game_Tower.m_SkillCoolTime[1] < cool);
        int used = TGame.g_GameData.m_UseSkill;
        tapTile(host, 6, 4);
        tapMenu(host, 6, 4, Game_Tower.SKILL_X, Game_Tower.UPGRADE_Y, Game_Tower.BUILD_TOWER_W, Game_Tower.BUILD_TOWER_H);
        assertEquals(used, TGame.g_GameData.m_UseSkill);
    }

    @Test
    public void tutorialWalksOnTheStartGoldAndMap1sShovelAndBuildStepsPass() throws Exception {
        // Map 0 with tutorial count 0 starts paused in the tutorial, and a tap off the lit spot
        // leaves the step at 0.
        GameHost host = battle(0, 0);
        assertTrue(Game_Main.g_bTutorial);
        assertTrue(Game_Main.g_bGamePause);
        host.tap(5 * T, 8 * T);                                 // elsewhere: nothing
        assertEquals(0, Game_Main.g_TutorialCnt);
        // Building, upgrading and then the ice tower advance the step to 3 and then 8.
        build(host, 2, 4, 0);
        assertEquals(3, Game_Main.g_TutorialCnt);
        tapTile(host, 2, 4);
        tapMenu(host, 2, 4, Game_Tower.UPGRADE_X, Game_Tower.UPGRADE_Y, Game_Tower.BUILD_TOWER_W, Game_Tower.BUILD_TOWER_H);
        build(host, 2, 3, 1);                                  // the ice tower
        assertEquals(8, Game_Main.g_TutorialCnt);
        assertEquals(2, Game_Tower.m_TowerCnt);
        assertEquals(1, Game_Tower.m_Tower[0].m_Lv);
        host.tap(5 * T, 8 * T);
        host.tap(888, 610);                                    // the item bar
        host.tap(5 * T, 8 * T);
        // After the item bar step, the start button ends map 0's part and saves tutorial count 16.
        host.tap(800, 36);                                     // start ends map 0's part
        assertFalse(Game_Main.g_bTutorial);
        assertEquals(16, TGame.g_GameData.m_TutorialCnt);

        host.tap(910, 36);
        host.tap(650, 176);                                    // exit to the map select
        assertTrue(host.framesUntilTop(1, 20));
        // Map 1 is opened, and m_bDeleteTileTutorial is set before the map is selected.
        TGame.g_GameData.m_Thema[0].m_NormalOpenMap[1] = true;
        TGame.g_GameItemData.m_bDeleteTileTutorial = true;
        host.tap(2 * (68 + 86), 2 * 107);
        assertTrue(host.framesUntilTop(2, 20));
        host.tap(5 * T, 8 * T);
        assertEquals(17, Game_Main.g_TutorialCnt);
        // Dragging the shovel from (632,608) onto tile (9,3) advances the step to 18.
        host.drag(632, 608, 9 * T + T / 2, 3 * T + T / 2);     // the shovel onto the obstacle
        assertEquals(18, Game_Main.g_TutorialCnt);
        host.tap(5 * T, 8 * T);
        tapTile(host, 9, 3);                                   // the lit tiles: the cleared one,
        tapTile(host, 9, 4);                                   // below it (the normal tab),
        tapTile(host, 8, 2);                                   // above-left of it (the stone)
        // The three taps build a stone tower on the cleared tile (9,3) as tower 0, reaching step
        // 22 and leaving 25 gold.
        assertEquals(22, Game_Main.g_TutorialCnt);
        assertEquals(1, Game_Tower.m_TowerCnt);
        assertEquals(0, Game_Tower.Find(9, 3));
        assertEquals(25, Game_Main.m_Gold);
        host.tap(5 * T, 8 * T);
        // Start ends map 1's part of the tutorial.
        host.tap(800, 36);
        assertFalse(Game_Main.g_bTutorial);
    }
}
