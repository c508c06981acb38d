/*
 * Handles a tap on the interstitial image. It opens CommonPage on the landing page, closes the
 * dialog, starts the click report, then tells the ADState listener if one is set.
 */
package cn.velmera.rx_sdk_x.custom;

import android.content.Intent;
import android.view.View;

import cn.velmera.rx_sdk_x.activity.CommonPage;

final class InstClickListener implements View.OnClickListener {

	final InstStream stream;

	InstClickListener(InstStream paramInstance) {
		this.stream = paramInstance;
	}

	public final void onClick(View paramView) {
		Intent localIntent = new Intent(this.stream.getContext(),
				CommonPage.class);
		localIntent.putExtra("url", this.stream.landingPage);
		this.stream.getContext().startActivity(localIntent);
		this.stream.dismiss();
		this.stream.clickAd();
		if (this.stream.ads != null) {
			this.stream.ads.clickAD();
		}
	}
}
