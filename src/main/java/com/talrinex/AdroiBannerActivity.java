/*
 * Shows one full-window Adroi banner as the activity's only content, and ends the activity once
 * the ad fails, is clicked or is dismissed. The show, ready and event callbacks do nothing.
 */
package com.talrinex;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.adroi.sdk.AdSize;
import com.adroi.sdk.AdView;
import com.adroi.sdk.AdViewListener;

public class AdroiBannerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Preloads with AdConfig.ADROI_APP_ID before the view is built with AdConfig.ADROI_SLOT_ID.
		AdView.preLoad(this, AdConfig.ADROI_APP_ID);
		AdView adView=new AdView(this, AdSize.InitialNoAnimation,AdConfig.ADROI_SLOT_ID);
		adView.setListener(new AdViewListener() {
			
			@Override
			public void onAdShow() {
				
			}
			
			@Override
			public void onAdReady() {
				
			}
			
			@Override
			public void onAdFailed(String arg0) {
				closeBanner();
			}
			
			@Override
			public void onAdClick() {
				closeBanner();
			}

			@Override
			public void onEvent(String arg0) {
				
			}

			@Override
			public void onDismiss() {
				closeBanner();
			}
		});
		// The ad view is sized MATCH_PARENT in both directions, so it fills the window.
		addContentView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Single exit point shared by the failure, click and dismiss callbacks.
	 */
	private void closeBanner(){
		finish();
	}
}
