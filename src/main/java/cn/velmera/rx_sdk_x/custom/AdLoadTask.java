/*
 * Fetches one banner ad on a worker thread. It asks PostJson for the ad fields, stores them on the
 * VelmeraStream, downloads the image and hands the bitmap to the stream's handler, which updates
 * the view on its own thread. No failure path sends a message, so after any failure the banner
 * stays empty and no impression is reported.
 */
package cn.velmera.rx_sdk_x.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import cn.velmera.rx_sdk_x.utils.PostJson;

import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class AdLoadTask implements Runnable {

	private final Context context;

	final VelmeraStream stream;

	AdLoadTask(VelmeraStream paramBanner, Context paramContext) {
		this.stream = paramBanner;
		this.context = paramContext;
	}

	public final void run() {

		Map<String, String> localMap = PostJson.postJson(1, 1, this.context);
		this.stream.imageUrl = localMap.get("adm");
		this.stream.clickUrl = localMap.get("cmurl");
		this.stream.impressionUrl = localMap.get("pmurl1");
		this.stream.landingPage = localMap.get("ldp");
		this.stream.sessionId = localMap.get("sid");

		// With no image URL there is nothing to show, but the other fields above are still stored.
		if (this.stream.imageUrl == null) {
			return;
		}
		DefaultHttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(this.stream.imageUrl);
		try {

			HttpResponse response = client.execute(get);
			if (response.getStatusLine().getStatusCode() == 200) {
				Bitmap bitmap = BitmapFactory.decodeStream(response.getEntity().getContent());
				Message meg = new Message();
				meg.what = VelmeraStream.SUCCESS_LOAD;
				meg.obj = bitmap;
				this.stream.handler.sendMessage(meg);

			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			// Runs on both success and failure, closing the client's connections.
			client.getConnectionManager().shutdown();

		}

	}

}
