package jp.obdelor.a12008920;

/**
 * A touch box; m_w and m_h hold the right and bottom edges, already scaled (Lib.ButtonSet).
 */
class Button {
    int m_x;
    int m_y;
    int m_w;
    int m_h;
    int m_Press;
}
