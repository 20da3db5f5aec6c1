/*
 * Wave entry pairing a char ID with four byte move-way values, like Unit.m_MoveWay.
 */
package jp.obdelor.a12008920;

class UnitWaveData {

	char m_ID;
	byte m_MoveWay1;
	byte m_MoveWay2;
	byte m_MoveWay3;
	byte m_MoveWay4;

}
