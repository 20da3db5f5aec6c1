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
    /* 아직 보여 주지 않은 팝업: 새 플레이어는 모두 true */
    boolean m_bStonePopup = true, m_bIcePopup = true, m_bBombPopup = true, m_bArrowPopup = true, m_bThornPopup = true, m_bThunderPopup = true;
    boolean m_bTreePopup = true, m_bFirePopup = true, m_bFootPopup = true, m_bPoisonPopup = true, m_bBearPopup = true;
    boolean m_bFastPopup = true, m_bAirPopup = true, m_bBossPopup = true, m_bSkillPopup = true;
    boolean m_bNewBombTower, m_bNewArrowTower, m_bNewThornTower, m_bNewThunderTower;
    boolean m_bSkillSpeedUp, m_bSkillPowerUp, m_bSkillPoison, m_bSkillStun, m_bSkillSlow;

    GameData() {
        for (int i = 0; i < m_Thema.length; i++)
            m_Thema[i] = new Thema();
    }
}
