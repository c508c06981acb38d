/*
 * Receives the bitmap from InstAdLoadTask on the thread that built the InstStream and passes it to
 * show(Bitmap). Messages with any other what value are ignored.
 */
package cn.velmera.rx_sdk_x.custom;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class InstStreamHandler extends Handler {
	final InstStream stream;

	InstStreamHandler(InstStream paramInstance) {
		this.stream = paramInstance;
	}

	public final void handleMessage(Message paramMessage) {
		switch (paramMessage.what) {
		case InstStream.SUCCESS_DOWN:
			Bitmap localBitmap = (Bitmap) paramMessage.obj;
			this.stream.show(localBitmap);
			break;
		default:
			break;
		}
	}
}
