package jp.obdelor.a12008920;

/**
 * Leaves (m_GamePoint), item counts and item tutorials seen (ItemSave.dat).
 */
class GameItemData {
    int m_GamePoint;
    int m_BoxItemCnt;
    int m_BombItemCnt;
    int m_LifeItemCnt;
    int m_DeleteTileCnt;
    int m_PoisonCnt;
    int m_BalloonCnt;
    boolean m_bBoxTutorial;
    boolean m_bBombTutorial;
    boolean m_bLifeTutorial;
    boolean m_bDeleteTileTutorial;
    boolean m_bPoisonTutorial;
    boolean m_bBalloonTutorial;
}
