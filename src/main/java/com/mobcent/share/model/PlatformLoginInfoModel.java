/*
 * Carries the openid from a platform login, which is set by setOpenId and read by getOpenId.
 */
package com.mobcent.share.model;

public class PlatformLoginInfoModel {
	private String openId;

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public void setValidation(boolean validation) {
	}

	public void setAction(String action) {
	}
}
