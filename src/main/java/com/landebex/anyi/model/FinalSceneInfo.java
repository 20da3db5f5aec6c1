/*
 * Holds six scene values, fixed in the constructor and afterwards only read through getters.
 */
package com.landebex.anyi.model;

/**
 * Where the player ends the session; sent with the online-time report.
 */
public class FinalSceneInfo {
	private final int zoneId;
	/**
	 * The zoneName and roleName values are stored as given; nothing here rejects a null.
	 */
	private final String zoneName;
	private final int mapId;
	private final int level;
	private final int roleId;
	private final String roleName;

	public FinalSceneInfo(int zoneId, String zoneName, int mapId, int level, int roleId, String roleName) {
		this.zoneId = zoneId;
		this.zoneName = zoneName;
		this.mapId = mapId;
		this.level = level;
		this.roleId = roleId;
		this.roleName = roleName;
	}

	public int getZoneId() {
		return zoneId;
	}

	public String getZoneName() {
		return zoneName;
	}

	public int getMapId() {
		return mapId;
	}

	public int getLevel() {
		return level;
	}

	public int getRoleId() {
		return roleId;
	}

	public String getRoleName() {
		return roleName;
	}
}
