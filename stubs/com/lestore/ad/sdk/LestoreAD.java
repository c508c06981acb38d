/* Stand-in for the Lestore ad SDK (no registry serves it): only what LestoreSplashActivity uses. */
package com.lestore.ad.sdk;

import android.content.Context;

public class LestoreAD {
	public static void init(Context paramContext) {
	}
}
