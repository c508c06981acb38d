/*
 * Handles taps on the banner's close button by calling the stream's ICoallBack, if one is set. The
 * banner itself is not removed here.
 */
package cn.velmera.rx_sdk_x.custom;

import android.view.View;

final class ImageCallbackClickListener implements View.OnClickListener {
	final VelmeraStream stream;

	ImageCallbackClickListener(VelmeraStream paramBanner) {
		this.stream = paramBanner;
	}

	public final void onClick(View paramView) {
		if (this.stream.icallBack != null) {
			this.stream.icallBack.onClickImage();
		}
	}
}
