/*
 * Robolectric tests that launch WXEntryActivity with errCode and state extras. They check what
 * reaches the login listener, the latest toast and the share Config callback. Each test first
 * registers a callback that writes into the got field.
 */
package com.pelmevex.app196564.wxapi;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
	String got;

	void start(int errCode, String state) {
		// Only create is driven, and the extras become a SendAuth.Resp when IWXAPI handles the
		// intent.
		Robolectric.buildActivity(WXEntryActivity.class, new android.content.Intent().putExtra("errCode", errCode).putExtra("state", state)).create();
	}

	@Test
	public void login() {
		// Makes AsyncTask background work run on the calling thread; the main looper is then idled
		// so results get posted.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		com.mobcent.discuz.module.person.delegate.PlatformAuthorizationCodeResultListener.getInstance().setOnPlarformAuthorizationCodeResultListener(m -> got = m.getOpenId());
		start(0, "wechat_login");
		ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		assertEquals("o1", got);
	}

	@Test
	public void refusedLoginAndShare() {
		com.mobcent.discuz.application.config.LowestManager.getInstance().setConfig((platType, isSuccess) -> got = platType + " " + isSuccess);
		start(1, "wechat_login");
		// A nonzero errCode with the login state is expected to show this toast.
		assertEquals("Authorization failed", ShadowToast.getTextOfLatestToast());
		// errCode 0 with no state is expected to report platform 0 and success true through
		// LowestManager's Config.
		start(0, null);
		assertEquals("0 true", got);
	}
}
