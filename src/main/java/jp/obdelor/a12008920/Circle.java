package jp.obdelor.a12008920;

/**
 * A tower's attack range: centre and radius in world pixels.
 */
class Circle {
    int m_x;
    int m_y;
    int m_r;

    boolean In(int x, int y) {
        return (x - m_x) * (x - m_x) + (y - m_y) * (y - m_y) <= m_r * m_r;
    }
}
