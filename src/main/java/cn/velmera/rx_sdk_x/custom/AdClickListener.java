/*
 * Handles a tap on a loaded banner image. It tells the ADState listener if one is set, opens
 * CommonPage on the stream's landing page, then starts the background click report.
 */
package cn.velmera.rx_sdk_x.custom;

import android.content.Intent;
import android.view.View;

import cn.velmera.rx_sdk_x.activity.CommonPage;

final class AdClickListener implements View.OnClickListener {
	final VelmeraStream stream;

	AdClickListener(VelmeraStream paramBanner) {
		this.stream = paramBanner;
	}

	public final void onClick(View paramView) {
		if (this.stream.ads != null) {
			this.stream.ads.clickAD();
		}
		Intent localIntent = new Intent(this.stream.getContext(), CommonPage.class);
		localIntent.putExtra("url", this.stream.landingPage);
		this.stream.getContext().startActivity(localIntent);
		this.stream.reportClick();
	}
}
