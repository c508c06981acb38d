package com.talrinex;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.a;
import android.widget.FrameLayout;

import com.adroi.sdk.AdSize;
import com.adroi.sdk.AdView;
import com.adroi.sdk.AdViewListener;

public class AdroiBannerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Preloads with a.yz before the view is built with a.yzf.
		AdView.preLoad(this, a.yz);
		AdView adView=new AdView(this, AdSize.InitialNoAnimation,a.yzf);
		// Failure, click or dismissal finishes the activity; show, ready and events keep it open.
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
		// The banner fills the whole window. Unlike the splash activities, this one keeps the
		// default back-key handling.
		addContentView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
		super.onCreate(savedInstanceState);
	}
	
	private void closeBanner(){
		finish();
	}
}
