/* Stand-in for the Talrinex ad SDK (no registry serves it): only what TalrinexSplashActivity uses. */
package com.talrinex.api.listener;

public interface TalrinexASplashAdListener {
	void onSplashPresent();

	void onSplashLoadFailed();

	void onSplashDismiss();
}
