package android.support.v4.app;

import com.talrinex.R;

/**
 * The ad networks' keys that the com.talrinex activities read, with placeholder values.
 */
public class a {
	/** Adroi app id, for AdView.preLoad */
	public static final String yz = "YOUR_ADROI_APP_ID";
	/** Adroi banner slot id */
	public static final String yzf = "YOUR_ADROI_SLOT_ID";
	/** Kyview key */
	public static final String av = "YOUR_KYVIEW_KEY";
	/** Talrinex key */
	public static final String yb = "YOUR_TALRINEX_KEY";
	/** Uniplay app id */
	public static final String upp = "YOUR_UNIPLAY_APP_ID";
	/** Uniplay splash slot id */
	public static final String ups = "YOUR_UNIPLAY_SLOT_ID";
	/** Kyview's splash logo */
	public static final int v_spread = R.drawable.v_spread;
}
