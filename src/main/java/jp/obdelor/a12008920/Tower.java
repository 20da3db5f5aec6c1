/*
 * One tower's runtime state: level, position, size, attack and animation counters, a fixed pool of
 * missiles, an attack circle, and a TowerData reference for its stats.
 */
package jp.obdelor.a12008920;

class Tower {


	static final int TOWER_STAY = 0;
	static final int TOWER_ATTACK = 1;
	static final int TOWER_SKILL = 2;

	static final int RIGHT_BOTTOM = 0;
	static final int RIGHT_TOP = 1;
	static final int BOTTOM = 2;
	static final int LEFT_TOP = 3;
	static final int LEFT_BOTTOM = 4;


	Tower(){
		m_Pos = new Pos();
		m_missile = new Missile[5];

		// Fills every one of the five slots, so pool entries are never null.
		for ( int i = 0; i < 5; i++ ) {
			m_missile[i] = new Missile();
		}

		m_AtkCircle = new Circle();
	}

    byte m_ID;

	int m_Lv;

	Pos m_Pos;
	int m_Width;
	int m_Heigth;

	boolean m_bAttack;

	int m_AtkFrame;
	int m_State;
	float m_Angle;

	int m_Dir;


	Missile[] m_missile;
	int m_MissileNum;

	int m_NextMissileNum;

	Circle m_AtkCircle;

	int m_ImgMirro;

	int m_EftFrame;
	int m_AniFrame;

	TowerData m_towerData;

	boolean m_bEffBuild;
	boolean m_bEffUpgrade;

	int m_sndEffect;

}
