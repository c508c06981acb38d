/*
 * Fetches the interstitial ad on a worker thread, following the same steps as AdLoadTask but with
 * different PostJson arguments. The returned fields are stored on the InstStream, the image at
 * "adm" is downloaded, and a SUCCESS_DOWN message carries the bitmap to mHandler. That message is
 * the only thing that makes the dialog appear. A missing image URL, a non-200 reply or any
 * exception therefore leaves the dialog unshown.
 */
package cn.velmera.rx_sdk_x.custom;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import cn.velmera.rx_sdk_x.utils.PostJson;

import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class InstAdLoadTask implements Runnable {
	final InstStream stream;

	InstAdLoadTask(InstStream paramInstance) {
		this.stream = paramInstance;
	}

	public final void run() {
		Map<String,String> localMap = PostJson.postJson(2, 2, this.stream.context);
		this.stream.imageUrl = localMap.get("adm");
		this.stream.clickUrl = localMap.get("cmurl");
		this.stream.impressionUrl = localMap.get("pmurl1");
		this.stream.landingPage = localMap.get("ldp");
		this.stream.sessionId = localMap.get("sid");
		 if (this.stream.imageUrl == null)
	      {
	        return;
	      }
		 DefaultHttpClient localDefaultHttpClient = new DefaultHttpClient();
		    HttpGet localHttpGet = new HttpGet(this.stream.imageUrl);
		    try
		    {
		      HttpResponse localHttpResponse = localDefaultHttpClient.execute(localHttpGet);
		      // Any status other than 200 ends the task without a message.
		      if (localHttpResponse.getStatusLine().getStatusCode() == 200)
		      {
				    Bitmap localBitmap = BitmapFactory.decodeStream(localHttpResponse.getEntity().getContent());
				    Message localMessage = new Message();
				    localMessage.what = InstStream.SUCCESS_DOWN;
				    localMessage.obj = localBitmap;
				    this.stream.mHandler.sendMessage(localMessage);
		      }
		    }catch (Exception localException)
		    {
		      localException.printStackTrace();
		    }finally{
		      // Runs on every path once the client exists, closing its connections.
		      localDefaultHttpClient.getConnectionManager().shutdown();
		    }
		
	}
}
