/*
 * A battle snapshot. Game_Main.SaveRun fills it and Game_Main.Restore reads it back. The
 * constructor fills both position arrays so those methods can write coordinates into them
 * directly.
 */
package jp.obdelor.a12008920;

/**
 * A battle saved for resume (playSave.dat).
 */
class GamePlayData {
    boolean m_bResumeGame;
    int m_SelectTheme;
    int m_SelectMap;
    boolean m_bHardMode;
    int m_waveCnt;
    int m_Gold;
    int m_Life;
    int m_GamePoint;
    int m_Score;
    int m_TowerCnt;
    /**
     * Only the first m_TowerCnt entries are meaningful; Restore ignores anything past that count.
     */
    int[] m_TowerType = new int[150];
    int[] m_TowerLv = new int[150];
    Pos[] m_TowerPos = new Pos[150];
    int[] m_SpecialTowerSkill = new int[4];
    int[][] m_SpecialTowerSkillData = new int[4][2];
    int[] m_SpecialTowerCoolTime = new int[4];
    int[] m_SpecialTowerFrame = new int[4];
    int m_SpecialTowerSkillCnt;
    boolean m_bSpecialTowerSkillUse;
    int m_bSpecialTowerSkillUseIdx;
    boolean m_HeartItemUse;
    int m_DeleteTileCnt;
    Pos[] m_DeleteTile = new Pos[20];

    GamePlayData() {
        for (int i = 0; i < m_TowerPos.length; i++)
            m_TowerPos[i] = new Pos();
        for (int i = 0; i < m_DeleteTile.length; i++)
            m_DeleteTile[i] = new Pos();
    }
}
