/*
 * Hosts a Kyview spread-screen ad in a full-window container with no title bar, and finishes the
 * activity when the ad fails to load or any of its close callbacks fires. The container is
 * attached before the AdSpreadManager is built, because the manager is given that container.
 * requestAd is called last, after the logo, notify type and listener are set. Coming back to the
 * activity after it was stopped also finishes it.
 */
package com.talrinex;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import com.kyview.AdViewTargeting;
import com.kyview.interfaces.AdSpreadInterface;
import com.kyview.screen.spreadscreen.AdSpreadManager;

public class KyviewSpreadActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before any content is added, and addContentView below adds
		// content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		RelativeLayout container = new RelativeLayout(this);
	    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
	                                                                         ViewGroup.LayoutParams
	                                                                         .MATCH_PARENT,
	                                                                         ViewGroup
	                                                                         .LayoutParams
	                                                                         .MATCH_PARENT);
	    addContentView(container, params);
		AdViewTargeting.setBannerSwitcherMode(AdViewTargeting.BannerSwitcher.CANCLOSED);
		AdSpreadManager spreadManager = new AdSpreadManager(KyviewSpreadActivity.this, AdConfig.KYVIEW_KEY, container);
	    spreadManager.setLogo(AdConfig.KYVIEW_LOGO);
	    spreadManager.setSpreadNotifyType(this, 1);
	    spreadManager.setAdSpreadInterface(new AdSpreadInterface() {

			@Override
			public void onAdReceiveFailed(String arg0) {
				closeSpread();
			}

			@Override
			public void onAdReceived(View arg0) {
			}

			@Override
			public void onAdNotifyCustomCallback(ViewGroup arg0, int arg1, int arg2) {
			}

			@Override
			public void onAdDisplayAd() {
			}

			@Override
			public void onAdSpreadPrepareClosed() {
				closeSpread();
			}

			@Override
			public void onAdClosedByUser() {
				closeSpread();
			}

			@Override
			public void onAdClosedAd() {
				closeSpread();
			}
		});
	    spreadManager.requestAd();
		super.onCreate(savedInstanceState);
	}

	private void closeSpread(){
		finish();
	}
	
	/**
	 * onRestart runs when the user left the activity and then came back, for example after opening
	 * the ad; the activity then closes rather than showing the spread again.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		closeSpread();
	}
	
	/**
	 * Returns false without calling super, so Activity's default key handling, including the back
	 * key, is skipped while the ad is up.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
}
