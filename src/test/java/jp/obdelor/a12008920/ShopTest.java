/*
 * Robolectric tests, run under a zh-rCN configuration, that drive the shop by screen taps.
 * shopFromTitle taps from the title until GameHost.top() reports 5. Each test then writes the
 * shared static TGame item and tower data directly, taps a tower and its upgrade button, and
 * checks the points spent, the copy reloaded from storage, and the honour flag that a full upgrade
 * sets.
 */
package jp.obdelor.a12008920;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class ShopTest {
    /**
     * Requires top 5 before returning, so a missed tap fails here rather than inside the shop taps
     * that follow.
     */
    static GameHost shopFromTitle() throws Exception {
        GameHost host = GameHost.title();
        host.tap(868, 414);
        assertEquals(5, GameHost.top());
        return host;
    }

    @Test
    public void towerUpgradeSpendsLeavesAndSavesOrIsRefused() throws Exception {
        GameHost host = shopFromTitle();
        TGame.g_GameItemData.m_GamePoint = 10;
        host.tap(128, 194);                      // stone tower
        host.tap(790, 468);                      // upgrade, price 10
        assertEquals(0, TGame.g_GameItemData.m_GamePoint);
        // Reloading both saves overwrites the live fields, so the asserts after it check what was
        // written to storage, not only what is in memory.
        TGame.LoadGameItemData();
        TGame.LoadGameTowerData();
        assertEquals(0, TGame.g_GameItemData.m_GamePoint);
        assertEquals(1, TGame.g_GameTowerData.m_NormalTowerLv[0]);

        // With 0 points the second upgrade is refused: the level stays at 1 and GameHost.top()
        // becomes 3, with nothing spent.
        host.tap(790, 468);                      // price 130, none left
        assertEquals(3, GameHost.top());
        assertEquals(1, TGame.g_GameTowerData.m_NormalTowerLv[0]);
    }

    @Test
    public void fullUpgradeAwardsItsHonourShownOnTheTitle() throws Exception {
        GameHost host = shopFromTitle();
        TGame.g_GameTowerData.m_NormalTowerLv[0] = 9;
        TGame.g_GameItemData.m_GamePoint = 10000;
        host.tap(128, 194);
        host.tap(790, 468);
        assertEquals(10, TGame.g_GameTowerData.m_NormalTowerLv[0]);
        assertTrue(TGame.g_GameData.m_HonorOn[6]);
        // Recovers the upgrade's price from the points left, adding back honour 6's reward that is
        // taken to have been paid into m_GamePoint. For a price p the balance is 10000 - p +
        // reward, so the sum gives p.
        int price = 10000 - TGame.g_GameItemData.m_GamePoint + TGame.g_HonorGetPoint[6];
        assertTrue(price > 0 && price < 10000);

        host.tap(74, 592);                       // leave the shop
        assertEquals(0, GameHost.top());
        host.tap(86, 430);                       // honours list
        // Game_Title keeps its own static int copy of the honour flags, read here by reflection; 1
        // at index 6 shows the award reached the title's list.
        java.lang.reflect.Field f = Game_Title.class.getDeclaredField("m_HonorOn");
        f.setAccessible(true);
        assertEquals(1, ((int[]) f.get(null))[6]);
    }
}
