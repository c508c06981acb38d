/*
 * Stand-in, not an ad network's code: what the five outside ad SDK stand-ins in stubs/ share.
 * A load posts to the main looper as a network SDK's callbacks would; with no active network it
 * fails, else it makes a plain placeholder ad (one solid shape with the word "Ad") and hands it
 * on to be shown. A splash ends by itself SHOW_MILLIS after it shows.
 */
package standin;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public abstract class StandInAd implements Runnable {
	public static final long SHOW_MILLIS = 3000L;

	protected final Context context;
	private final boolean splash;
	private final Handler main = new Handler(Looper.getMainLooper());

	protected StandInAd(Context paramContext, boolean paramSplash) {
		this.context = paramContext;
		this.splash = paramSplash;
	}

	public final void load() {
		main.post(this);
	}

	public final void run() {
		ConnectivityManager localManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo localInfo = localManager.getActiveNetworkInfo();
		if (localInfo == null || !localInfo.isConnected()) {
			failed("no network");
			return;
		}
		TextView localAd = new TextView(context);
		localAd.setText("Ad");
		localAd.setTextSize(32);
		localAd.setTextColor(Color.WHITE);
		localAd.setBackgroundColor(0xFF1565C0);
		localAd.setGravity(Gravity.CENTER);
		localAd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View paramView) {
				tapped();
			}
		});
		shown(localAd);
		if (splash) {
			main.postDelayed(new Runnable() {
				public void run() {
					ended();
				}
			}, SHOW_MILLIS);
		}
	}

	protected abstract void failed(String paramReason);

	/** Places the placeholder and reports it shown. */
	protected abstract void shown(View paramAd);

	protected abstract void tapped();

	protected void ended() {
	}
}
