/* Stand-in for the Adroi ad SDK (no registry serves it): only what AdroiBannerActivity uses. */
package com.adroi.sdk;

public interface AdViewListener {
	void onAdReady();

	void onAdShow();

	void onAdFailed(String paramReason);

	void onAdClick();

	void onEvent(String paramEvent);

	void onDismiss();
}
