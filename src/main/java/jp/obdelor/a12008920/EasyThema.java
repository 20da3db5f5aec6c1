package jp.obdelor.a12008920;

/**
 * Hard-mode scores and grades per theme and map (easysave.dat).
 */
class EasyThema {
    int[][] m_EasyScore = new int[6][10];
    int[][] m_EasyGrade = new int[6][10];
}
