/*
 * Plain mutable holder for one snow particle's position, speed, shape, direction and frame, with
 * static maximum constants shared by all particles.
 */
package jp.obdelor.a12008920;

class Snow {
    static final int MAX_SNOW_CNT = 150;
    static final int MAX_SNOW_DIRECTION = 2;
    static final int MAX_SNOW_SHAPE = 7;
    static final int MAX_SNOW_SPEED = 5;
    static final int MAX_SNOW_Y = 400;
    int m_DirectionX;
    int m_frame;
    int m_shape;
    int m_speed;
    int m_x;
    int m_y;

    Snow() {
    }

    /**
     * Sets every instance field back to zero, so a reused particle keeps no leftover state.
     */
    void init() {
        this.m_shape = 0;
        this.m_x = 0;
        this.m_y = 0;
        this.m_speed = 0;
        this.m_DirectionX = 0;
        this.m_frame = 0;
    }
}
