/*
 * Plain data for one ice piece: position, shape, speed, reach Y, frame and hidden flag.
 */
package jp.obdelor.a12008920;

class Ice {
    int m_x;
    int m_y;
    int m_shape;
    int m_speed;
    int m_reachY;
    int m_frame;
    boolean m_bHide;
}
