/* Stand-in for the Lestore ad SDK (no registry serves it): only what LestoreSplashActivity uses. */
package com.lestore.ad.sdk.listener;

public interface SplashListener {
	void OnSplashShowSuccess();

	void OnSplashShowFailed(String paramReason);

	void OnSplashClose();
}
