/*
 * Sets up the Lestore SDK, gives a Splash a full-window FrameLayout to draw in, and starts it. The
 * activity finishes when the splash fails to show or closes.
 */
package com.talrinex;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lestore.ad.sdk.LestoreAD;
import com.lestore.ad.sdk.Splash;
import com.lestore.ad.sdk.listener.SplashListener;

public class LestoreSplashActivity extends Activity{

	private FrameLayout adContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// LestoreAD.init runs before the Splash is built, so the SDK is set up before startSplash
		// is called.
		LestoreAD.init(this);
		adContainer=new FrameLayout(this);
		ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		addContentView(adContainer,params);
		Splash splash=new Splash(this, adContainer, new SplashListener() {
	
			@Override
			public void OnSplashShowSuccess() {
			}
			
			@Override
			public void OnSplashShowFailed(String arg0) {
				closeSplash();
			}
			
			@Override
			public void OnSplashClose() {
				closeSplash();
			}
		});
		splash.startSplash();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Returns false without calling super, so Activity's default back-key handling does not run.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	private void closeSplash(){
		finish();
	}
}
