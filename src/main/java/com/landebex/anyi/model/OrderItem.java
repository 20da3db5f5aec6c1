/*
 * Mutable order record built from an Item and then filled in as payment proceeds, with order id,
 * pay channel, card type, SMS pay data, paid time and a confirm flag set through setters. Item,
 * role and zone ids are held as strings. The fields are package-private, so other classes in the
 * model package can read or write them directly.
 */
package com.landebex.anyi.model;

public class OrderItem {
	/**
	 * Null until setOrderId is called; CardPayHelper and PurchaseManager concatenate it into
	 * request text, where null would appear as "null".
	 */
	String orderId;
	String itemId;
	String itemSubject;
	String imageRes;
	String description;

	String zoneId;
	String zoneName;
	String roleId;
	String roleName;
	int level;
	int mapId;
	int amount;

	String mmPayCode;
	/**
	 * -1 marks a channel not yet chosen; cardType uses the same convention.
	 */
	int payChannel = -1;
	int cardType = -1;
	/**
	 * Null until set; CompatChecker treats null or empty as no SMS data.
	 */
	String smsPayData;

	long paidTime;
	boolean needsConfirm = false;

	public OrderItem(Item item) {
		// Concatenating with "" turns each numeric id into its decimal text, e.g. 42 becomes "42".
		itemId = "" + item.getItemId();
		itemSubject = item.getItemSubject();
		imageRes = item.getImageRes();
		roleId = "" + item.getRoleId();
		roleName = item.getRoleName();
		zoneId = "" + item.getZoneId();
		zoneName = item.getZoneName();
		mmPayCode = item.getMMPayCode();
		description = item.getDescription();
		amount = item.getAmount();
		level = item.getLevel();
		mapId = item.getMapId();
	}

	public String getOrderId() {
		return orderId;
	}

	public void setPayChannel(int channel) {
		payChannel = channel;
	}

	public void setPaidTime(long time) {
		paidTime = time;
	}

	public void setOrderId(String id) {
		orderId = id;
	}

	public void setNeedsConfirm(boolean value) {
		needsConfirm = value;
	}

	public String getItemId() {
		return itemId;
	}

	public void setSmsPayData(String value) {
		smsPayData = value;
	}

	public void setCardType(int type) {
		cardType = type;
	}

	public String getItemSubject() {
		return itemSubject;
	}

	public int getAmount() {
		return amount;
	}

	public String getDescription() {
		return description;
	}

	public int getPayChannel() {
		return payChannel;
	}

	public String getZoneId() {
		return zoneId;
	}

	public String getZoneName() {
		return zoneName;
	}

	public String getRoleId() {
		return roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public int getLevel() {
		return level;
	}

	public int getMapId() {
		return mapId;
	}

	public String getMMPayCode() {
		return mmPayCode;
	}

	public String getImageRes() {
		return imageRes;
	}

	public long getPaidTime() {
		return paidTime;
	}

	public String getSmsPayData() {
		return smsPayData;
	}

	public int getCardType() {
		return cardType;
	}
}
