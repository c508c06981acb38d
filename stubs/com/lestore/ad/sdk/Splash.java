/*
 * Stand-in for the Lestore ad SDK (no registry serves it): only what LestoreSplashActivity uses.
 * startSplash() shows the placeholder in the container; a tap closes it.
 */
package com.lestore.ad.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.lestore.ad.sdk.listener.SplashListener;

import standin.StandInAd;

public class Splash {
	private final StandInAd ad;

	public Splash(Activity paramActivity, final ViewGroup paramContainer, final SplashListener paramListener) {
		this.ad = new StandInAd(paramActivity, true) {
			protected void failed(String paramReason) {
				paramListener.OnSplashShowFailed(paramReason);
			}

			protected void shown(View paramAd) {
				paramContainer.addView(paramAd, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				paramListener.OnSplashShowSuccess();
			}

			protected void tapped() {
				paramListener.OnSplashClose();
			}

			protected void ended() {
				paramListener.OnSplashClose();
			}
		};
	}

	public void startSplash() {
		ad.load();
	}
}
