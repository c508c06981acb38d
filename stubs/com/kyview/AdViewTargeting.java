/* Stand-in for the Kyview ad SDK (no registry serves it): only what KyviewSpreadActivity uses. */
package com.kyview;

public class AdViewTargeting {
	public enum BannerSwitcher {
		CANCLOSED
	}

	/** Whether a banner may be closed: no banner is shown by this stand-in. */
	public static void setBannerSwitcherMode(BannerSwitcher paramMode) {
	}
}
