/*
 * Reports a banner click on a worker thread. It builds the request JSON from JsonInfos, sets
 * "common" to an object holding the stream's sid, and POSTs it as JSON to the stream's clickUrl.
 * The response is never read, and exceptions are only printed.
 */
package cn.velmera.rx_sdk_x.custom;

import cn.velmera.rx_sdk_x.utils.JsonInfos;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

final class ClickReportTask implements Runnable {
	final VelmeraStream stream;

	ClickReportTask(VelmeraStream paramBanner) {
		this.stream = paramBanner;
	}

	public final void run() {
		JsonInfos localJsonInfos = new JsonInfos(1, 2, this.stream.context);
		DefaultHttpClient localDefaultHttpClient = null;
		try {
			JSONObject localJSONObject = localJsonInfos.instanceJ();
			JSONObject localCommon = new JSONObject();
			// A null sessionId leaves "common" empty, because JSONObject.put drops null values.
			localCommon.put("sid", this.stream.sessionId);
			localJSONObject.put("common", localCommon);

			localDefaultHttpClient = new DefaultHttpClient();
			HttpPost localHttpPost = new HttpPost(this.stream.clickUrl);
			localHttpPost.addHeader("Content-Type", "application/json");
			localHttpPost.setEntity(new StringEntity(localJSONObject.toString()));
			localDefaultHttpClient.execute(localHttpPost);

		} catch (Exception localException) {
			localException.printStackTrace();
		} finally {
			// The client is still null if building the JSON threw first.
			if (localDefaultHttpClient != null) {
				localDefaultHttpClient.getConnectionManager().shutdown();
			}
		}

	}
}
