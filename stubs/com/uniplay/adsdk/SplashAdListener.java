/* Stand-in for the Uniplay ad SDK (no registry serves it): only what UniplaySplashActivity uses. */
package com.uniplay.adsdk;

public interface SplashAdListener {
	void onSplashAdShow();

	void onSplashAdFailed(String paramReason);

	void onSplashAdClick();

	void onSplashAdDismiss();
}
