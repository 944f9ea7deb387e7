/*
 * Receives callbacks from the WeChat SDK after a login authorization or a share. On create or on a
 * new intent, the intent goes both to the SDK, which calls onResp with share results, and to
 * handleIntent, which parses it as a SendAuth response. A successful "wechat_login" response
 * starts a background task that exchanges the code for user info. One second later, the task marks
 * the shared login model as a validated login, passes it to the registered authorization listener
 * and closes the activity. Share results are reported to the global config and may trigger a
 * share-points request.
 */
package com.pelmevex.app196564.wxapi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.mobcent.discuz.activity.constant.FinalConstant;
import com.mobcent.discuz.application.config.LowestManager;
import com.mobcent.discuz.module.person.delegate.PlatformAuthorizationCodeResultListener;
import com.mobcent.share.action.GetSharePointTask;
import com.mobcent.share.db.ShareSharedPreferencesDB;
import com.mobcent.share.helper.PlatformLoginHelper;
import com.mobcent.share.helper.ShareWeChatHelper;
import com.mobcent.share.model.PlatformLoginInfoModel;
import com.mobcent.utils.DZProgressDialogUtils;
import com.mobcent.utils.DZResource;
import com.mobcent.utils.DZToastUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler, FinalConstant{

	private Activity        activity;	
	/**
	 * 微信SDK对外接口
	 */
    private IWXAPI mWxApi;
    
    private ShareSharedPreferencesDB db;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		db = ShareSharedPreferencesDB.getInstance(this);
		// The app id comes from the "mc_wechat_appid" resource; the token exchange reads the same
		// key again together with the app secret.
		String appId = DZResource.getInstance(activity).getString("mc_wechat_appid");
        mWxApi = WXAPIFactory.createWXAPI(this, appId, false);
        mWxApi.registerApp(appId);
        mWxApi.handleIntent(getIntent(), this);
        handleIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent() current, so later reads see the latest WeChat callback
		// rather than the launch intent.
		setIntent(intent);
		mWxApi.handleIntent(intent, this);
		handleIntent(intent);
	}
	
	@SuppressLint("ShowToast")
	private void handleIntent(Intent intent) {
		if (intent != null && intent.getExtras() != null) {
			 // Any intent with extras is parsed as an auth response; share callbacks land here too
			 // but lack the "wechat_login" state, so they take the finish branch.
			 SendAuth.Resp resp = new SendAuth.Resp(intent.getExtras());
			 if (resp != null) {
				if ("wechat_login".equals(resp.state)) {
					// 登陆
					if(resp.errCode == 0) {
						new RequestWeChatInfoTask(activity.getApplicationContext(), resp.code).execute();
					}else {
						DZToastUtils.toastByResName(getApplicationContext(), "mc_forum_user_wechat_authorization_error");
						finish();
					}
				} else {
					// 分享或收藏
					finish();
				}
			 } else {
				finish();
			}
		} else {
			finish();
		}
	}


	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		boolean isSuccess = false;
		if (resp != null && resp.errCode == 0) {
			isSuccess = true;
		}
		if (LowestManager.getInstance().getConfig() != null) {
			// The platform type stored in preferences is reported with the outcome, whether the
			// share succeeded or not.
			LowestManager.getInstance().getConfig().onJsShareResult(db.getPlatType(), isSuccess);
		}
		if (isSuccess) {
			if (ShareWeChatHelper.sharePointsModel != null) {
				// Points are requested only after a successful share, and only when a points model
				// was set beforehand on ShareWeChatHelper.
				new GetSharePointTask(ShareWeChatHelper.sharePointsModel).execute();
			}
		}
	}
	
	private class RequestWeChatInfoTask extends AsyncTask<Void ,Void, PlatformLoginInfoModel> {

		private String code;
		private DZResource resource;
		private Context context;
		
		public RequestWeChatInfoTask(Context context, String code){
			this.code = code;
			this.resource = DZResource.getInstance(context);
			this.context = context;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			DZProgressDialogUtils.showProgressDialog(context, "mc_forum_user_wechat_authorization", this);
		}
		
		@Override
		protected PlatformLoginInfoModel doInBackground(Void... params) {
			
			 // The returned model is not used by onPostExecute, which reads PlatformLoginHelper's
			 // shared loginInfoModel instead.
			 return PlatformLoginHelper.getInstance().requestWeChatInfo(context,code,resource.getString("mc_wechat_appid"), resource.getString("mc_wechat_appsecret"));
		}
		
		@Override
		protected void onPostExecute(PlatformLoginInfoModel result) {
			super.onPostExecute(result);
			DZProgressDialogUtils.hideProgressDialog();
			
			// A 1000 ms delay on the main thread separates hiding the progress dialog from
			// delivering the result and finishing.
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					PlatformLoginHelper.getInstance().loginInfoModel.setValidation(true);
					PlatformLoginHelper.getInstance().loginInfoModel.setAction("login");
					PlatformAuthorizationCodeResultListener.OnPlarformAuthorizationCodeResultListener listener = PlatformAuthorizationCodeResultListener.getInstance().getOnPlarformAuthorizationCodeResultListener();
					// With no listener registered, the login result is dropped, but the activity
					// still finishes.
					if (listener != null) {
						listener.onPlatformAuthorizationCodeResult(PlatformLoginHelper.getInstance().loginInfoModel);
					}
					WXEntryActivity.this.finish();
				}
			}, 1000);
		}
		
	}

}
