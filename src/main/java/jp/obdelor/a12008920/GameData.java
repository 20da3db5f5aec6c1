package jp.obdelor.a12008920;

/**
 * Progress (save.dat): opened themes and maps with their scores, honours, counters and the
 * popups already shown.
 */
class GameData {
    Thema[] m_Thema = new Thema[6];
    int m_SelectThema;
    int m_SelectMap;
    int m_AllClearCnt;
    int m_BossClearCnt;
    boolean[] m_HonorOn = new boolean[16];
    boolean[] m_HonorGet = new boolean[16];
    int m_UseSkill;
    int m_NoUseSpecialTower;
    int m_TutorialCnt;
    boolean m_bSaveDataCheck;
    boolean m_ThemeIntro1, m_ThemeIntro2, m_ThemeIntro3;
    boolean m_bStonePopup, m_bIcePopup, m_bBombPopup, m_bArrowPopup, m_bThornPopup, m_bThunderPopup;
    boolean m_bTreePopup, m_bFirePopup, m_bFootPopup, m_bPoisonPopup, m_bBearPopup;
    boolean m_bFastPopup, m_bAirPopup, m_bBossPopup, m_bSkillPopup;
    boolean m_bNewBombTower, m_bNewArrowTower, m_bNewThornTower, m_bNewThunderTower;
    boolean m_bSkillSpeedUp, m_bSkillPowerUp, m_bSkillPoison, m_bSkillStun, m_bSkillSlow;

    GameData() {
        for (int i = 0; i < m_Thema.length; i++)
            m_Thema[i] = new Thema();
    }
}
