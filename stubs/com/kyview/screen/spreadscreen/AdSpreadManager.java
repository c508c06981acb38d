/*
 * Stand-in for the Kyview ad SDK (no registry serves it): only what KyviewSpreadActivity uses.
 * requestAd() shows the placeholder in the container with the logo under it.
 */
package com.kyview.screen.spreadscreen;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.kyview.interfaces.AdSpreadInterface;

import standin.StandInAd;

public class AdSpreadManager {
	private final Context context;
	private final ViewGroup container;
	private int logo;
	private AdSpreadInterface listener;

	public AdSpreadManager(Context paramContext, String paramKey, ViewGroup paramContainer) {
		this.context = paramContext;
		this.container = paramContainer;
	}

	public void setLogo(int paramLogo) {
		this.logo = paramLogo;
	}

	/** Type 1 is the network's own notification: onAdNotifyCustomCallback is never called. */
	public void setSpreadNotifyType(Context paramContext, int paramType) {
	}

	public void setAdSpreadInterface(AdSpreadInterface paramListener) {
		this.listener = paramListener;
	}

	public void requestAd() {
		new StandInAd(context, true) {
			protected void failed(String paramReason) {
				listener.onAdReceiveFailed(paramReason);
			}

			protected void shown(View paramAd) {
				LinearLayout localColumn = new LinearLayout(context);
				localColumn.setOrientation(LinearLayout.VERTICAL);
				localColumn.addView(paramAd, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
				ImageView localLogo = new ImageView(context);
				localLogo.setImageResource(logo);
				localColumn.addView(localLogo);
				container.addView(localColumn, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				listener.onAdReceived(paramAd);
				listener.onAdDisplayAd();
			}

			protected void tapped() {
				listener.onAdClosedByUser();
			}

			protected void ended() {
				listener.onAdSpreadPrepareClosed();
				listener.onAdClosedAd();
			}
		}.load();
	}
}
