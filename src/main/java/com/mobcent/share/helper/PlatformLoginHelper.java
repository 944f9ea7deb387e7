/*
 * Exchanges a WeChat OAuth authorization code for the user's openid through the
 * sns/oauth2/access_token endpoint and returns it in a PlatformLoginInfoModel. The base URL comes
 * from the wechat.api system property, which defaults to the public WeChat API host.
 */
package com.mobcent.share.helper;

import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;

import android.content.Context;

import com.mobcent.share.model.PlatformLoginInfoModel;

public class PlatformLoginHelper {
	private static PlatformLoginHelper helper = new PlatformLoginHelper();
	public PlatformLoginInfoModel loginInfoModel;

	public static PlatformLoginHelper getInstance() {
		return helper;
	}

	public PlatformLoginInfoModel requestWeChatInfo(Context context, String code, String appId, String appSecret) {
		// A fresh model replaces the shared field on each call and is returned even when the
		// request fails, with openId left null.
		loginInfoModel = new PlatformLoginInfoModel();
		String url = System.getProperty("wechat.api", "https://api.weixin.qq.com/") + "sns/oauth2/access_token?appid=" + appId + "&secret=" + appSecret + "&code=" + code + "&grant_type=authorization_code";
		try {
			// The \A delimiter makes Scanner return the whole response body as one token. A
			// network error, bad JSON or missing openid is caught below.
			loginInfoModel.setOpenId(new JSONObject(new Scanner(new URL(url).openStream()).useDelimiter("\\A").next()).getString("openid"));
		} catch (Exception e) {
		}
		return loginInfoModel;
	}
}
