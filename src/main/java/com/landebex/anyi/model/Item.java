/*
 * Source data for an order; OrderItem copies item, role, zone, level, map, amount and pay-code
 * fields from it, turning the numeric ids into strings, and does not read the currency code.
 */
package com.landebex.anyi.model;

public interface Item {
	public int getItemId();
	public String getItemSubject();
	public String getImageRes();
	public String getCurrencyCode();
	public String getMMPayCode();
	public String getDescription();
	public int getRoleId();
	public String getRoleName();
	public int getZoneId();
	public String getZoneName();
	public int getLevel();
	public int getMapId();
	public int getAmount();
}
