/*
 * Runs on the thread that built the VelmeraStream and passes the bitmap carried by a SUCCESS_LOAD
 * message to onImageLoaded. Messages with any other what value are ignored.
 */
package cn.velmera.rx_sdk_x.custom;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class VelmeraStreamHandler extends Handler {
	final VelmeraStream stream;

	VelmeraStreamHandler(VelmeraStream paramBanner) {
		this.stream = paramBanner;
	}

	public final void handleMessage(Message paramMessage) {
		switch (paramMessage.what) {
		case VelmeraStream.SUCCESS_LOAD:
			Bitmap localBitmap = (Bitmap) paramMessage.obj;
			this.stream.onImageLoaded(localBitmap);
			break;
		default:
			break;
		}
	}
}
