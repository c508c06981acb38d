/*
 * Closes the interstitial when its close button is tapped, and logs the close. No report or
 * ADState call is made.
 */
package cn.velmera.rx_sdk_x.custom;

import android.util.Log;
import android.view.View;

final class InstCloseListener implements View.OnClickListener {
	final InstStream stream;

	InstCloseListener(InstStream paramInstance) {
		this.stream = paramInstance;
	}

	public final void onClick(View paramView) {
		this.stream.dismiss();
		Log.i("test", "AD is closed");
	}
}
