/*
 * Starts each com.talrinex ad activity under Robolectric and checks how it reacts to its network's
 * ad: showing it, finishing when the ad fails, is tapped or (for splashes) ends, and key handling.
 * An ad counts as shown when the window holds a TextView reading "Ad" and the activity isn't
 * finishing. start idles the main looper after setup so callbacks posted during creation run
 * before any check. Failure is forced by removing the active network, and a splash's end by
 * advancing the main looper's clock by StandInAd.SHOW_MILLIS.
 */
package com.talrinex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.adroi.sdk.AdView;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.StandInAd;

@RunWith(RobolectricTestRunner.class)
public class AdActivitiesTest {
	/**
	 * The four splash activities; ALL adds AdroiBannerActivity, which has no timed end and keeps
	 * the back key.
	 */
	private static final List<Class<? extends Activity>> SPLASHES = Arrays.asList(KyviewSpreadActivity.class,
			LestoreSplashActivity.class, TalrinexSplashActivity.class, UniplaySplashActivity.class);
	private static final List<Class<? extends Activity>> ALL = Arrays.asList(AdroiBannerActivity.class, KyviewSpreadActivity.class,
			LestoreSplashActivity.class, TalrinexSplashActivity.class, UniplaySplashActivity.class);

	/**
	 * Without the idle, callbacks posted during setup would not yet have run and no ad would be
	 * found.
	 */
	private static ActivityController<? extends Activity> start(Class<? extends Activity> paramClass) {
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(paramClass).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	/** The network's placeholder ad, or null. */
	private static View placeholder(View paramView) {
		if (paramView instanceof TextView && "Ad".contentEquals(((TextView) paramView).getText())) {
			return paramView;
		}
		// The instanceof test in the loop condition skips leaf views.
		for (int i = 0; paramView instanceof ViewGroup && i < ((ViewGroup) paramView).getChildCount(); i++) {
			View found = placeholder(((ViewGroup) paramView).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static View shownAd(Activity paramActivity) {
		View ad = placeholder(paramActivity.getWindow().getDecorView());
		assertNotNull(paramActivity.getClass().getSimpleName() + " shows no ad", ad);
		// A shown ad must leave the activity open.
		assertFalse(paramActivity.isFinishing());
		return ad;
	}

	@Test
	public void adroiBannerFillsTheWindowAndStaysOpen() {
		View ad = shownAd(start(AdroiBannerActivity.class).get());
		// The ad sits directly inside the Adroi AdView, and that AdView is laid out to fill its
		// parent's height.
		assertTrue(ad.getParent() instanceof AdView);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, ((View) ad.getParent()).getLayoutParams().height);
	}

	@Test
	public void kyviewSpreadShowsAdAndLogoWithoutTitle() {
		Activity activity = start(KyviewSpreadActivity.class).get();
		// The ad's parent is a column holding the ad and, at index 1, the logo.
		ViewGroup column = (ViewGroup) shownAd(activity).getParent();
		ImageView logo = (ImageView) column.getChildAt(1);
		// The logo must come from the drawable AdConfig names.
		assertEquals(AdConfig.KYVIEW_LOGO, shadowOf(logo.getDrawable()).getCreatedFromResId());
		// The activity asks for a window with no title bar.
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
	}

	@Test
	public void lestoreSplashShowsAndStaysOpen() {
		shownAd(start(LestoreSplashActivity.class).get());
	}

	@Test
	public void talrinexSplashShowsAndStaysOpen() {
		shownAd(start(TalrinexSplashActivity.class).get());
	}

	@Test
	public void uniplaySplashShowsAndStaysOpen() {
		shownAd(start(UniplaySplashActivity.class).get());
	}

	@Test
	public void eachFinishesWhenTheAdFailsWithNoNetwork() {
		// The ConnectivityManager is the application's, shared by every activity started below, so
		// one change covers the whole loop.
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(null);
		for (Class<? extends Activity> activityClass : ALL) {
			Activity activity = start(activityClass).get();
			// Each activity must finish on its own once the ad load fails.
			assertTrue(activityClass.getSimpleName(), activity.isFinishing());
		}
	}

	@Test
	public void eachFinishesWhenTheAdIsTapped() {
		for (Class<? extends Activity> activityClass : ALL) {
			Activity activity = start(activityClass).get();
			// Tapping the ad must finish the activity.
			shownAd(activity).performClick();
			assertTrue(activityClass.getSimpleName(), activity.isFinishing());
		}
	}

	@Test
	public void splashesFinishWhenTheyEnd() {
		for (Class<? extends Activity> activityClass : SPLASHES) {
			Activity activity = start(activityClass).get();
			shownAd(activity);
			// Advancing the looper's clock by the show time runs the delayed end; the banner is
			// left out since it has none.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(StandInAd.SHOW_MILLIS));
			assertTrue(activityClass.getSimpleName(), activity.isFinishing());
		}
	}

	@Test
	public void kyviewFinishesWhenRestarted() {
		ActivityController<? extends Activity> controller = start(KyviewSpreadActivity.class);
		// Coming back after being stopped must finish the splash rather than show it again.
		controller.pause().stop().restart();
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void splashesSwallowKeysWhileTheBannerKeepsTheBackKey() {
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		for (Class<? extends Activity> activityClass : SPLASHES) {
			Activity activity = start(activityClass).get();
			// Activity's default onKeyDown reports the back key handled, as the banner check below
			// shows; the splashes return false for back and menu and stay open.
			assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
			assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
			assertFalse(activity.isFinishing());
		}
		Activity banner = start(AdroiBannerActivity.class).get();
		// The banner keeps the default handling of back.
		assertTrue(banner.onKeyDown(KeyEvent.KEYCODE_BACK, back));
	}
}
