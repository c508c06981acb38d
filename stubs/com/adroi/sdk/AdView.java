/*
 * Stand-in for the Adroi ad SDK (no registry serves it): only what AdroiBannerActivity uses.
 * The banner loads once attached to a window and shows the placeholder in itself.
 */
package com.adroi.sdk;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import standin.StandInAd;

public class AdView extends FrameLayout {
	private AdViewListener listener;

	public AdView(Context paramContext, AdSize paramSize, String paramSlotId) {
		super(paramContext);
	}

	public static void preLoad(Context paramContext, String paramAppId) {
	}

	public void setListener(AdViewListener paramListener) {
		this.listener = paramListener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		new StandInAd(getContext(), false) {
			protected void failed(String paramReason) {
				listener.onAdFailed(paramReason);
			}

			protected void shown(View paramAd) {
				addView(paramAd, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				listener.onAdReady();
				listener.onAdShow();
			}

			protected void tapped() {
				listener.onAdClick();
			}
		}.load();
	}
}
