/*
 * Reports that the interstitial was shown, on a worker thread started from InstStream.show. The
 * JsonInfos body gets a "common" object carrying the sid and is sent as a JSON POST to
 * impressionUrl. The response is ignored, and any failure only prints a stack trace, so nothing is
 * retried.
 */
package cn.velmera.rx_sdk_x.custom;

import cn.velmera.rx_sdk_x.utils.JsonInfos;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

final class InstImpressionReportTask implements Runnable {
    final InstStream stream;

    InstImpressionReportTask(InstStream paramInstance) {
        this.stream = paramInstance;
    }

    public final void run() {
        JsonInfos localJsonInfos = new JsonInfos(2, 1, this.stream.context);
        DefaultHttpClient localDefaultHttpClient = null;
        try {
            JSONObject localJSONObject = localJsonInfos.instanceJ();
            JSONObject localCommon = new JSONObject();
            localCommon.put("sid", this.stream.sessionId);
            // Overwrites any "common" entry from instanceJ; a null sid leaves it empty.
            localJSONObject.put("common", localCommon);

            localDefaultHttpClient = new DefaultHttpClient();
            HttpPost localHttpPost = new HttpPost(this.stream.impressionUrl);
            localHttpPost.addHeader("Content-Type", "application/json");
            localHttpPost.setEntity(new StringEntity(localJSONObject.toString()));
            localDefaultHttpClient.execute(localHttpPost);

        } catch (Exception localException) {
            localException.printStackTrace();
        } finally {
            // The check covers failures that happen before the client exists.
            if (localDefaultHttpClient != null) {
                localDefaultHttpClient.getConnectionManager().shutdown();
            }
        }
    }
}
