/*
 * Drives the velmera ad SDK under Robolectric against an SspServer started for each test on a free
 * loopback port, with NetUtils.URL_SERVICR pointed at it. Tests build a VelmeraStream banner,
 * InstStream interstitials or the CommonPage landing activity, or call PostJson.postJson directly.
 * They then check the views, the intents the host activity started and the requests the server
 * logged. Every callback appends a word to the shared events buffer, so callback order is checked
 * as one string. The SDK's network work runs on real threads, so tests poll with await or
 * awaitRequest, which also idle the main looper.
 */
package cn.velmera.rx_sdk_x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;

import cn.velmera.rx_sdk_x.activity.CommonPage;
import cn.velmera.rx_sdk_x.custom.AdManager;
import cn.velmera.rx_sdk_x.custom.InstStream;
import cn.velmera.rx_sdk_x.custom.VelmeraStream;
import cn.velmera.rx_sdk_x.interf.ADState;
import cn.velmera.rx_sdk_x.interf.ICoallBack;
import cn.velmera.rx_sdk_x.utils.NetUtils;
import cn.velmera.rx_sdk_x.utils.PostJson;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ssp.SspServer;

@RunWith(RobolectricTestRunner.class)
public class VelmeraSdkTest {
	/**
	 * Recreated in startServer and stopped in stopServer, so its requests list holds only the
	 * current test's traffic.
	 */
	private SspServer server;
	private Activity host;
	private final StringBuilder events = new StringBuilder();
	private final Callbacks callbacks = new Callbacks();

	/**
	 * One object serves as both listeners; each method appends its word and a space, so two
	 * callbacks give e.g. "success click ", with the trailing space the assertions expect.
	 */
	private class Callbacks implements ADState, ICoallBack {
		public void successAD() {
			events.append("success ");
		}

		public void failedAD() {
			events.append("failed ");
		}

		public void clickAD() {
			events.append("click ");
		}

		/**
		 * The banner's close control ends up here: clicking child 1 of the banner adds "close ".
		 */
		public void onClickImage() {
			events.append("close ");
		}
	}

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port; url() then reports the one bound.
		server = new SspServer(0);
		// Set before each test builds an ad view or calls postJson, so the SDK's ad requests reach
		// this server.
		NetUtils.URL_SERVICR = server.url();
		// setup() takes the activity through create, start and resume, and its shadow later
		// reports the intents it started.
		host = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void stopServer() {
		// Frees the port and lets the server's dispatcher thread end.
		server.stop();
	}

	/** The SDK's threads run for real: idles the main looper until the condition holds. */
	private static void await(Callable<Boolean> paramCondition) throws Exception {
		// Gives up after 30 s; each pass sleeps 20 ms and then idles Robolectric's main looper,
		// since tasks the SDK's threads post there run only when the test idles it.
		long end = System.currentTimeMillis() + 30000;
		while (!paramCondition.call()) {
			// Fails the test with "timed out" instead of looping forever once the deadline passes.
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * Matches a logged request by prefix; callers end the prefix with the space logged after the
	 * path, so a sid of "ab" can't match a request for "abc".
	 */
	private void awaitRequest(final String paramStart) throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				for (String request : server.requests) {
					if (request.startsWith(paramStart)) {
						return true;
					}
				}
				return false;
			}
		});
	}

	/** Checks that a landing page was opened in CommonPage and returns its sid. */
	private String openedLandingPage() {
		// Pops the oldest intent the host started; with none it is null and the next line fails
		// the test with a NullPointerException.
		Intent started = shadowOf(host).getNextStartedActivity();
		assertEquals(CommonPage.class.getName(), started.getComponent().getClassName());
		String url = started.getStringExtra("url");
		// server.url() ends in /sspapp/app, so swapping that tail gives the server's /ldp/ prefix;
		// the URL is passed as the message so a failure shows it.
		assertTrue(url, url.startsWith(server.url().replace("/sspapp/app", "/ldp/")));
		// The sid is the last path segment, the same one the impression and click report paths end
		// in.
		return url.substring(url.lastIndexOf('/') + 1);
	}

	@Test
	public void bannerShowsReportsAndOpensTheLandingPage() throws Exception {
		final VelmeraStream banner = new VelmeraStream(host);
		banner.setAds(callbacks);
		banner.setonClick(callbacks);
		// Two children means the ad image and the close control are both in place; counting them
		// avoids racing the image download.
		await(() -> banner.getChildCount() == 2);
		ImageView image = (ImageView) banner.getChildAt(0);
		// The server draws each image at the size the request asked for, so a 640-pixel width
		// shows the banner asked for a 640-wide ad and displays the downloaded bitmap.
		assertEquals(640, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		// Exactly one success and no click yet.
		assertEquals("success ", events.toString());

		// Tapping the image both starts CommonPage and sends the reports awaited below.
		image.performClick();
		String sid = openedLandingPage();
		// /pm/ and /cm/ are the impression and click report paths from the bid; both must arrive
		// for this ad's sid.
		awaitRequest("POST /pm/" + sid + " ");
		awaitRequest("POST /cm/" + sid + " ");
		// Child 1 is the close control.
		banner.getChildAt(1).performClick();
		assertEquals("success click close ", events.toString());
	}

	@Test
	public void interstitialShowsFullScreenThenClickOrCloseDismissesIt() throws Exception {
		// Only the first interstitial gets the callbacks, so events shows just its calls; the
		// second exists to test the close control.
		final InstStream clicked = new InstStream(host);
		clicked.setAds(callbacks);
		final InstStream closed = new InstStream(host);
		// Both dialogs show once their ads load.
		await(() -> clicked.isShowing() && closed.isShowing());
		assertTrue((clicked.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

		// Under the dialog's content frame, the root holds the ad image at index 0 and the close
		// control at index 1.
		ViewGroup root = (ViewGroup) ((ViewGroup) clicked.findViewById(android.R.id.content)).getChildAt(0);
		ViewGroup.LayoutParams size = root.getChildAt(0).getLayoutParams();
		// The image is laid out smaller than the screen in both directions, so the ad sits inside
		// the full-screen window rather than filling it.
		assertTrue(size.width < AdManager.getWidth(host) && size.height < AdManager.getHeight(host));
		// 600 pixels wide, matching the 600x500 size the interstitial requests in the second row
		// of cases below.
		assertEquals(600, ((BitmapDrawable) ((ImageView) root.getChildAt(0)).getDrawable()).getBitmap().getWidth());
		root.getChildAt(0).performClick();
		String sid = openedLandingPage();
		// A tap on the ad dismisses the dialog as well as opening the landing page.
		assertFalse(clicked.isShowing());
		awaitRequest("POST /pm/" + sid + " ");
		awaitRequest("POST /cm/" + sid + " ");
		// The interstitial reports its load and then the tap.
		assertEquals("success click ", events.toString());

		((ViewGroup) ((ViewGroup) closed.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
		// Its close control, child 1 of the root, dismisses it.
		assertFalse(closed.isShowing());
	}

	@Test
	public void landingPageLoadsItsUrlAndKeepsLinksInside() {
		Intent intent = new Intent(host, CommonPage.class).putExtra("url", "http://127.0.0.1:1/ldp/a");
		// The URL comes in the "url" extra, the same one openedLandingPage reads from the SDK's
		// intents.
		CommonPage page = Robolectric.buildActivity(CommonPage.class, intent).setup().get();
		// The WebView is the activity's only content view.
		WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		// Robolectric's WebView records the loaded URL without fetching it, so nothing needs to
		// listen there.
		assertEquals("http://127.0.0.1:1/ldp/a", shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());
		assertFalse(web.getSettings().getAllowFileAccess());
		// true means the client handled the link itself; the next assertion shows it loaded it in
		// the same WebView, so links don't leave the page for a browser.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1:1/next"));
		assertEquals("http://127.0.0.1:1/next", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void adRequestCarriesMetaDataAndTokenAndReturnsTheAnswer() throws Exception {
		// Robolectric's WifiManager supplies the MAC; colons are dropped before hashing.
		String mac = ((WifiManager) host.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress().replace(":", "");
		// The token is the hex MD5 of MAC, salt and SDK key joined in that order, as UTF-8.
		byte[] digest = MessageDigest.getInstance("MD5").digest((mac + "YOUR_TOKEN_SALT" + "YOUR_SDK_KEY").getBytes("UTF-8"));
		// BigInteger(1, …) reads the digest as unsigned, and %032x zero-pads: a digest starting
		// with byte 0x0a would otherwise print 31 digits instead of 32.
		String token = String.format("%032x", new BigInteger(1, digest));
		// Each row holds postJson's two arguments, then the expected pt, placeid and width x
		// height.
		String[][] cases = { { "1", "1", "2", "YOUR_BAN_ID", "640x100" }, { "2", "2", "3", "YOUR_INST_ID", "600x500" } };
		for (String[] c : cases) {
			// Clearing first makes get(0) this call's request; postJson returns the answer, so by
			// then the request is already logged.
			server.requests.clear();
			Map<?, ?> answer = PostJson.postJson(Integer.parseInt(c[0]), Integer.parseInt(c[1]), host);
			// Strips the method and path to leave the JSON body.
			JSONObject request = new JSONObject(server.requests.get(0).substring("POST /sspapp/app ".length()));
			JSONObject common = request.getJSONObject("common");
			JSONObject app = request.getJSONObject("app");
			assertEquals(c[2], common.getString("pt"));
			assertEquals(token, common.getString("token"));
			assertEquals("YOUR_SDK_KEY", app.getString("pid"));
			assertEquals(c[3], app.getString("placeid"));
			assertEquals(c[4], app.getString("width") + "x" + app.getString("height"));

			// The server echoes the request's sid as the bid id, and the answer map carries it
			// back, tying the answer to this request.
			String sid = common.getString("sid");
			String base = server.url().replace("/sspapp/app", "");
			assertEquals(sid, answer.get("sid"));
			// adm is the image URL for the requested size; pmurl1, cmurl and ldp carry the bid's
			// pm, cm and ldp URLs, all ending in the sid.
			assertEquals(base + "/img/" + c[4] + ".png", answer.get("adm"));
			assertEquals(base + "/pm/" + sid, answer.get("pmurl1"));
			assertEquals(base + "/cm/" + sid, answer.get("cmurl"));
			assertEquals(base + "/ldp/" + sid, answer.get("ldp"));
		}

		// The SDK key and banner size are now set only in the activity's meta-data and removed
		// from the application's, so the request must take them from the activity; which wins when
		// both are set isn't tested.
		ActivityInfo activity = host.getPackageManager().getActivityInfo(host.getComponentName(), 0);
		activity.metaData = new Bundle();
		activity.metaData.putString("VELMERA_SDK_KEY", "ACTIVITY_KEY");
		activity.metaData.putInt("BAN_W", 320);
		activity.metaData.putInt("BAN_H", 50);
		// Registers the edited ActivityInfo with Robolectric's package manager so lookups see the
		// new meta-data.
		shadowOf(host.getPackageManager()).addOrUpdateActivity(activity);
		// The package's stored application meta-data is edited in place.
		Bundle application = shadowOf(host.getPackageManager()).getInternalMutablePackageInfo(host.getPackageName()).applicationInfo.metaData;
		application.remove("VELMERA_SDK_KEY");
		application.remove("BAN_W");
		application.remove("BAN_H");
		server.requests.clear();
		PostJson.postJson(1, 1, host);
		JSONObject app = new JSONObject(server.requests.get(0).substring("POST /sspapp/app ".length())).getJSONObject("app");
		assertEquals("ACTIVITY_KEY", app.getString("pid"));
		// 320x50 from BAN_W and BAN_H, replacing the 640x100 of the first row.
		assertEquals("320x50", app.getString("width") + "x" + app.getString("height"));
	}

	@Test
	public void refusedRequestGivesAnEmptyMapAndNoAd() throws Exception {
		// The server answers this path with 404, so postJson gets no bid.
		NetUtils.URL_SERVICR = server.url().replace("/sspapp/app", "/sspapp/none");
		// A refused request yields an empty map rather than null or an exception.
		assertTrue(PostJson.postJson(1, 1, host).isEmpty());
		VelmeraStream banner = new VelmeraStream(host);
		banner.setAds(callbacks);
		awaitRequest("POST /sspapp/none ");
		// Nothing marks the end of a failed load, so the test waits a little, idles once more and
		// then checks that no callback came.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		// One child with no drawable: the image view is in place but nothing is loaded and no
		// close control is added.
		assertEquals(1, banner.getChildCount());
		assertNull(((ImageView) banner.getChildAt(0)).getDrawable());
		// Neither success nor failed is reported for a refused request.
		assertEquals("", events.toString());

		// With the server gone the connection itself fails, which also yields an empty map.
		server.stop();
		NetUtils.URL_SERVICR = server.url();
		assertTrue(PostJson.postJson(2, 2, host).isEmpty());
	}

	@Test
	public void layoutBannerWithNoNetworkLoadsNothing() {
		// Leaves the device with no active network.
		shadowOf((ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// The constructor used when inflating from layout.
		VelmeraStream banner = new VelmeraStream(host, Robolectric.buildAttributeSet().build());
		// It adds no views at all, unlike the refused request case that leaves one empty image,
		// and sends no request.
		assertEquals(0, banner.getChildCount());
		assertTrue(server.requests.isEmpty());
	}
}
