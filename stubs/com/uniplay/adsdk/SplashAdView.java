/*
 * Stand-in for the Uniplay ad SDK (no registry serves it): only what UniplaySplashActivity uses.
 * The constructor loads the splash and shows the placeholder in the container.
 */
package com.uniplay.adsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import standin.StandInAd;

public class SplashAdView {
	public SplashAdView(Context paramContext, final ViewGroup paramContainer, String paramAppId, String paramSlotId, final SplashAdListener paramListener) {
		new StandInAd(paramContext, true) {
			protected void failed(String paramReason) {
				paramListener.onSplashAdFailed(paramReason);
			}

			protected void shown(View paramAd) {
				paramContainer.addView(paramAd, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				paramListener.onSplashAdShow();
			}

			protected void tapped() {
				paramListener.onSplashAdClick();
			}

			protected void ended() {
				paramListener.onSplashAdDismiss();
			}
		}.load();
	}
}
