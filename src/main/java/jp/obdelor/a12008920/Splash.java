/*
 * Splash state of position, frame and type; init zeroes all but m_type.
 */
package jp.obdelor.a12008920;

class Splash {

	void init(){
		m_x = 0;
		m_y = 0;
		m_frame = 0;
	}

    int m_x;
    int m_y;
    int m_frame;

    int m_type;

}
