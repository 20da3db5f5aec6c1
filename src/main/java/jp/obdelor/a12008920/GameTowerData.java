package jp.obdelor.a12008920;

/**
 * Towers owned and their shop levels, hero slots, start gold and leaf levels (towerSave.dat).
 */
class GameTowerData {
    boolean[] m_NormalTower = new boolean[6];
    int[] m_NormalTowerLv = new int[6];
    boolean[] m_SpecialTower = new boolean[5];
    int m_OpenSlotCnt;
    int[] m_SlotTowerID = new int[6];
    int m_StartGoldLv;
    int m_GamePointLv;
}
