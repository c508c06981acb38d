/*
 * Stand-in for the Talrinex ad SDK (no registry serves it): only what TalrinexSplashActivity uses.
 * loadAdSplashStyle shows the placeholder over the activity's content; a tap dismisses it.
 */
package com.talrinex.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talrinex.api.listener.TalrinexASplashAdListener;

import standin.StandInAd;

public class TalrinexAFSManager {
	private static final TalrinexAFSManager INSTANCE = new TalrinexAFSManager();

	public static TalrinexAFSManager getInstance() {
		return INSTANCE;
	}

	public void init(Context paramContext, String paramKey) {
	}

	public void loadAdSplashStyle(final Activity paramActivity, int paramStyle, final TalrinexASplashAdListener paramListener, long paramTimeout, boolean paramFullScreen) {
		new StandInAd(paramActivity, true) {
			protected void failed(String paramReason) {
				paramListener.onSplashLoadFailed();
			}

			protected void shown(View paramAd) {
				paramActivity.addContentView(paramAd, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				paramListener.onSplashPresent();
			}

			protected void tapped() {
				paramListener.onSplashDismiss();
			}

			protected void ended() {
				paramListener.onSplashDismiss();
			}
		}.load();
	}
}
