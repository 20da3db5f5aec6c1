/*
 * Mutable account record. The string fields start empty and regType starts at 0 until setters fill
 * them; only uuid is fixed, in the constructor.
 */
package com.landebex.anyi.model;

import com.landebex.anyi.util.Digest;

/**
 * The account of this device. uuid is derived from the device, so it stays the same across runs.
 */
public class UserInfo {
	private String username = "";
	private String password = "";
	private String uid = "";
	private String linkId = "";
	private String mobile = "";
	private String tokenId = "";
	private int regType = 0;
	private final String uuid;

	public UserInfo(DeviceInfo device) {
		// The four device values are joined with no separator before hashing. An unreadable IMEI
		// or IMSI is "" and simply drops out, so the uuid changes only when these readings change.
		uuid = Digest.digest(device.getImei() + device.getImsi() + device.getManufacturer() + device.getModel());
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String value) {
		username = value;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String value) {
		password = value;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String value) {
		uid = value;
	}

	public String getLinkId() {
		return linkId;
	}

	public void setLinkId(String value) {
		linkId = value;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String value) {
		mobile = value;
	}

	public String getTokenId() {
		return tokenId;
	}

	public void setTokenId(String value) {
		tokenId = value;
	}

	public int getRegType() {
		return regType;
	}

	public void setRegType(int value) {
		regType = value;
	}

	public String getUuid() {
		return uuid;
	}

	@Override
	public String toString() {
		// Leaves out the password, token, link id and mobile.
		return "uid=" + uid + " username=" + username + " regtype=" + regType + " uuid=" + uuid;
	}
}
