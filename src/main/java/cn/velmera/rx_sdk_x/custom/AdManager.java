/*
 * Reads the screen size in pixels from the default display. VelmeraStream and InstStream size
 * their images and close buttons from these values.
 */
package cn.velmera.rx_sdk_x.custom;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class AdManager {
	private static DisplayMetrics getDisplayMetrics(Context context) {
		// Filled fresh on each call, so every result follows the current display.
		DisplayMetrics localDisplayMetrics = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(localDisplayMetrics);
		return localDisplayMetrics;
	}

	public static int getHeight(Context context) {
		return getDisplayMetrics(context).heightPixels;
	}

	public static int getWidth(Context context) {
		return getDisplayMetrics(context).widthPixels;
	}
}
