/*
 * One unit's runtime state: HP, position and tile position, animation frames, a UNIT_ state, slow,
 * stun, poison and freeze counters, move way and tile, facing, size and boss flags. init resets
 * every field except m_unitData to zero, false, UNIT_MOVE or DIR_UP, so an instance can be reused.
 */
package jp.obdelor.a12008920;

class Unit {

	static final int DIR_UP = 0;
	static final int DIR_DOWN = 1;
	static final int DIR_LEFT = 2;
	static final int DIR_RIGHT = 3;
	static final int DIR_UPLEFT = 4;
	static final int DIR_UPRIGHT = 5;
	static final int DIR_DOWNLEFT = 6;
	static final int DIR_DOWNRIGHT = 7;

	static final int UNIT_MOVE = 0;
	static final int UNIT_STUN = 1;
	static final int UNIT_DIE = 2;
	static final int UNIT_FREEZE = 3;
	static final int UNIT_JOL = 14;


	void init(){

		m_ID = 0;

		m_HP = 0;

		// Writes into the existing Pos objects instead of replacing them, so both must be
		// non-null, which the field initialisers ensure.
		m_Pos.m_x = 0;
		m_Pos.m_y = 0;

		m_TilePos.m_x = 0;
		m_TilePos.m_y = 0;

		m_Frame = 0;
	    m_AniFrame = 0;
		m_state = UNIT_MOVE;
	    m_bIsDamage = false;

	    m_Slow = 0;

		m_StunTime = 0;
		m_StunFrame = 0;

		m_SlowTime = 0;
		m_SlowFrame = 0;

		m_MissileType = 0;
		m_PoisonDmg = 0;
		m_PoisonTime = 0;
		m_FreezeTime = 0;

		m_MoveWay = 0;
	    m_MoveTile = 0;

	    m_Dir = DIR_UP;
	    m_ImgMirro = 0;
		m_Width = 0;
		m_Heigth = 0;

		m_bBoss = false;
	    m_bGamePoint = false;
	}

    int m_HP;
    byte m_ID;
    UnitData m_unitData;

    Pos m_Pos = new Pos();
    Pos m_TilePos = new Pos();

    int m_Frame;
    int m_AniFrame;
    int m_state;
    boolean m_bIsDamage;

    int m_Slow;
    int m_SlowTime;
    int m_SlowFrame;


    int m_StunTime;
    int m_StunFrame;

    int m_MissileType;
    int m_PoisonDmg;
    int m_PoisonTime;
    int m_FreezeTime;


    byte m_MoveWay;
    int m_MoveTile;

    int m_Dir;
    int m_ImgMirro;

    int m_Width;
    int m_Heigth;

    boolean m_bBoss;

    boolean m_bGamePoint;

}
