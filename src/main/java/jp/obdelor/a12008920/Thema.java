/*
 * Open flag plus ten-entry open, score and grade arrays, one slot per index.
 */
package jp.obdelor.a12008920;

class Thema {

    boolean m_bOpen;

    boolean[] m_NormalOpenMap = new boolean[10];
	int[] m_NormalScore = new int[10];
	int[] m_NormalGrade = new int[10];

}
