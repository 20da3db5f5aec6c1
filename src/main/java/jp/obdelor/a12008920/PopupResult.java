/*
 * Holds nine package-private fields, eight ints and one boolean, with no behavior.
 */
package jp.obdelor.a12008920;

class PopupResult {
    int m_BestScore;
    int m_Score;
    int m_Grade;
    int m_GamePoint;
    int m_Frame;
    int m_ScoreLength;
    int m_ScoreLengthCount;
    int m_ScoreCount;
    boolean m_bNewScoreDraw;
}
