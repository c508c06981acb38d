/*
 * Builds a full-window FrameLayout and passes it, with AdConfig's Uniplay app and slot ids, to a
 * SplashAdView. The activity finishes when the splash fails, is dismissed or is clicked; showing
 * it does nothing.
 */
package com.talrinex;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uniplay.adsdk.SplashAdListener;
import com.uniplay.adsdk.SplashAdView;

public class UniplaySplashActivity extends Activity{

	private FrameLayout adContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		adContainer = new FrameLayout(this);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		addContentView(adContainer, params);
		// The SplashAdView is created without keeping a reference to it in this class.
		new SplashAdView(this, adContainer, AdConfig.UNIPLAY_APP_ID, AdConfig.UNIPLAY_SLOT_ID, new SplashAdListener() {
	
			@Override
			public void onSplashAdFailed(String arg0) {
				closeSplash();
			}
			
			@Override
			public void onSplashAdDismiss() {
				closeSplash();
			}
			
			@Override
			public void onSplashAdClick() {
				closeSplash();
			}

			@Override
			public void onSplashAdShow() {
				
			}
		});
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Returns false without calling super, so Activity's default back-key handling is skipped.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	private void closeSplash(){
		finish();
	}
}
