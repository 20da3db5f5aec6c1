/*
 * A mutable pair of int coordinates. The tests use it both for tile columns of towers and for
 * screen positions of units.
 */
package jp.obdelor.a12008920;

class Pos {
    int m_x;
    int m_y;
}
