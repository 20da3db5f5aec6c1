/*
 * Stats for a tower: build gold, upgrade gold, five-entry per-level attack and skill arrays,
 * ten-entry stat arrays, splash range, attribute and attack type.
 */
package jp.obdelor.a12008920;

class TowerData {

	String m_Name;

	int m_BuildNeedGold;
	/**
	 * Holds one entry fewer than the five-entry per-level arrays below.
	 */
	int[] m_UpNeedGold = new int[4];

	int[] m_AtkDmg = new int[5];
	int[] m_AtkSpeed = new int[5];
	int[] m_AtkRange = new int[5];
	int[] m_SkillCoolTime = new int[5];
	int[] m_SkillData1 = new int[5];
	int[] m_SkillData2 = new int[5];

	int[] m_StatAtkDmg = new int[10];
	int[] m_StatAtkSpeed = new int[10];
	int[] m_StatAtkRange = new int[10];

	int m_SplashRange;

	int m_Attr;
	int m_atkType;

	int m_SpecialAtk;

}
