package jp.obdelor.a12008920;

/**
 * A tower's shot in flight toward one unit, in world pixels.
 */
class Missile {
    boolean m_bUse;
    float m_x;
    float m_y;
    int m_Target;
    int m_Dmg;
    int m_Type;
}
