/*
 * Sets up the Talrinex ad manager with AdConfig.TALRINEX_KEY and asks it to load a splash ad for
 * this activity. The activity finishes when loading fails or the splash is dismissed.
 */
package com.talrinex;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.talrinex.api.TalrinexAFSManager;
import com.talrinex.api.listener.TalrinexASplashAdListener;

public class TalrinexSplashActivity extends Activity{



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		TalrinexAFSManager.getInstance().init(this, AdConfig.TALRINEX_KEY);
		// The init call on the same singleton must come first. The listener's present callback is
		// left empty.
		TalrinexAFSManager.getInstance().loadAdSplashStyle(this, 289, new TalrinexASplashAdListener() {

			@Override
			public void onSplashPresent() {

			}

			@Override
			public void onSplashLoadFailed() {
				closeSplash();
			}

			@Override
			public void onSplashDismiss() {
				closeSplash();
			}
		}, 6000L, true);
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	private void closeSplash(){
		finish();
	}
}
