/* Stand-in for the Kyview ad SDK (no registry serves it): only what KyviewSpreadActivity uses. */
package com.kyview.interfaces;

import android.view.View;
import android.view.ViewGroup;

public interface AdSpreadInterface {
	void onAdReceived(View paramAd);

	void onAdReceiveFailed(String paramReason);

	void onAdDisplayAd();

	void onAdNotifyCustomCallback(ViewGroup paramContainer, int paramType, int paramValue);

	void onAdClosedByUser();

	void onAdSpreadPrepareClosed();

	void onAdClosedAd();
}
