// WeChat SDK stand-in.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelmsg.SendAuth;

public class IWXAPI {
	public void registerApp(String appId) {
	}

	/**
	 * Unlike the SDK, any intent with extras goes to onResp as an auth response.
	 */
	public void handleIntent(Intent intent, IWXAPIEventHandler handler) {
		if (intent.getExtras() != null) {
			handler.onResp(new SendAuth.Resp(intent.getExtras()));
		}
	}
}
