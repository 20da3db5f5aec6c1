/*
 * Stats a Unit reaches through m_unitData: max HP, def, costume, speed, attribute, gold.
 */
package jp.obdelor.a12008920;

class UnitData {

	int m_MaxHP;
	int m_Def;
	int m_Costume;
	int m_Speed;
	int m_Attr;
	int m_Gold;

}
