package com.talrinex;

/**
 * The ad networks' keys that the com.talrinex activities read, with placeholder values.
 */
public class AdConfig {
	/** Adroi app id, for AdView.preLoad */
	public static final String ADROI_APP_ID = "YOUR_ADROI_APP_ID";
	/** Adroi banner slot id */
	public static final String ADROI_SLOT_ID = "YOUR_ADROI_SLOT_ID";
	/** Kyview key */
	public static final String KYVIEW_KEY = "YOUR_KYVIEW_KEY";
	/** Talrinex key */
	public static final String TALRINEX_KEY = "YOUR_TALRINEX_KEY";
	/** Uniplay app id */
	public static final String UNIPLAY_APP_ID = "YOUR_UNIPLAY_APP_ID";
	/** Uniplay splash slot id */
	public static final String UNIPLAY_SLOT_ID = "YOUR_UNIPLAY_SLOT_ID";
	/** Kyview's splash logo */
	public static final int KYVIEW_LOGO = R.drawable.v_spread;
}
