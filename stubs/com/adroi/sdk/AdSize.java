/* Stand-in for the Adroi ad SDK (no registry serves it): only what AdroiBannerActivity uses. */
package com.adroi.sdk;

public enum AdSize {
	InitialNoAnimation
}
