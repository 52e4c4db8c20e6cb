/*
 * End-to-end tests that start from the launcher activity under Robolectric. They talk over HTTP to
 * a local Python server that is started before each test and killed after it. Answers arrive on
 * background threads and are posted to the main looper, so every asynchronous check goes through
 * waitFor. next turns the latest startActivity call into a built activity of the expected class,
 * which is how the tests walk from screen to screen.
 */
package com.jaldevex.kongtiaosbw;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.jaldevex.kongtiaosbw.newview.ec.*;
import com.jaldevex.kongtiaosbw.utils.FileCache;
import com.jaldevex.kongtiaosbw.view.ecommerce.WebViewActivity;

import java.util.*;
import java.util.function.BooleanSupplier;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.taptwo.android.widget.ViewFlow;

// The app from its launcher, against stubs/server.py on server_url's port
@RunWith(RobolectricTestRunner.class)
public class AppTest {
	private Process server;

	@Before
	public void startServer() throws Exception {
		server = new ProcessBuilder("python3", "stubs/server.py").redirectError(ProcessBuilder.Redirect.DISCARD).start();
		// Blocks until the server's first output byte, so no test sends a request before the
		// server listens.
		server.getInputStream().read(); // it prints a line once it listens
	}

	@After
	public void stopServer() throws Exception {
		server.destroy();
		server.waitFor();
	}

	// answers come on other threads: run the main looper until done
	private static void waitFor(BooleanSupplier done) throws Exception {
		// Polls up to 600 times at 25 ms each, about 15 seconds, before the final assert fails.
		for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			// Runs what ProtocolManager posted through its main-looper Handler, which is where
			// listeners update views.
			ShadowLooper.idleMainLooper();
		}
		assertTrue(done.getAsBoolean());
	}

	private static Activity startApp() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.jaldevex.kongtiaosbw");
		// The launcher class comes from the manifest, so the test follows whichever activity the
		// app declares as its entry.
		return (Activity) Robolectric.buildActivity((Class) Class.forName(launch.getComponent().getClassName()), launch).setup().get();
	}

	private static CatalogActivity4 openCatalog(Activity home) throws Exception {
		View button = home.findViewById(R.id.home_catalog);
		waitFor(button::isEnabled);
		button.performClick();
		return next(home, CatalogActivity4.class);
	}

	private static <T extends Activity> T next(Activity from, Class<T> cls) {
		// Consumes the next recorded start, so two calls never return the same intent.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String titles(AdapterView<?> view) {
		String titles = "";
		for (int i = 0; i < view.getCount(); i++) {
			// Each item's toString, which is the title for MenuItem and BussnissItem.
			titles += " " + view.getItemAtPosition(i);
		}
		return titles.trim();
	}

	private static boolean showsError(Activity activity, int message) {
		// isShown also needs every ancestor to be visible, and the text must equal the given
		// string resource.
		return activity.findViewById(R.id.error_layout).isShown() && text(activity, R.id.error_text).equals(activity.getString(message));
	}

	private static void back(Activity activity) {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void launcherHomeOpensCatalogWhoseHeaderLeadsToLoginAndBack() throws Exception {
		// restored without home data: a menu tap does nothing
		Robolectric.buildActivity(CatalogActivity4.class).setup().get().findViewById(R.id.ic_index_imgbtn1).performClick();
		Activity home = startApp();
		CatalogActivity4 catalog = openCatalog(home);
		String titles = text(home, R.id.home_catalog) + " " + text(catalog, R.id.ec_title);
		for (int i = 1; i <= 8; i++) {
			titles += " " + text(catalog, catalog.getResources().getIdentifier("ic_index_tv" + i, "id", catalog.getPackageName()));
		}
		// The home button shows the supply-and-demand title, the catalog header repeats it, and
		// the eight menu labels follow.
		assertEquals("供求 供求 中央 家用 配件 安装 维修 二手 招聘 其他", titles);
		catalog.findViewById(R.id.ec_person).performClick();
		LoginActivity_11 login = next(catalog, LoginActivity_11.class);
		catalog.findViewById(R.id.ec_back).performClick();
		assertEquals(Activity.RESULT_FIRST_USER, shadowOf(catalog).getResultCode());
		assertEquals(HomeActivty_11.class.getName(), shadowOf(catalog).getResultIntent().getComponent().getClassName());
		assertTrue(catalog.isFinishing());
		TextView password = login.findViewById(R.id.login_password);
		((TextView) login.findViewById(R.id.login_username)).setText("demo");
		login.findViewById(R.id.login_btn).performClick();
		// No waitFor is needed, because the empty-field check answers at once without a request.
		assertTrue(showsError(login, R.string.login_empty));
		password.setText("wrong");
		login.findViewById(R.id.login_btn).performClick();
		// A wrong password reaches the server and comes back with a flag other than 1.
		waitFor(() -> showsError(login, R.string.login_failed));
		password.setText("demo123");
		login.findViewById(R.id.login_btn).performClick();
		waitFor(login::isFinishing);
	}

	@Test
	public void menuTapCountsAndOpensItemScreenThatNarrowsToASub() throws Exception {
		CatalogActivity4 catalog = openCatalog(startApp());
		catalog.findViewById(R.id.ic_index_imgbtn1).performClick();
		CatalogItemActivity4 item = next(catalog, CatalogItemActivity4.class);
		AdapterView<?> subs = item.findViewById(R.id.item_sub_list);
		AdapterView<?> grid = item.findViewById(R.id.item_product_view);
		assertEquals("风管 多联 水机", titles(subs));
		waitFor(() -> titles(grid).equals("风管机 多联机"));
		subs.performItemClick(null, 2, 2);
		// The third sub has no products, so the grid empties and no_data shows.
		waitFor(() -> showsError(item, R.string.no_data));
		subs.performItemClick(null, 1, 1);
		// Narrowing to the second sub also hides the earlier error.
		waitFor(() -> titles(grid).equals("多联机") && !item.findViewById(R.id.error_layout).isShown());
		grid.performItemClick(null, 0, 0);
		SupplyDetailsActivity_11 details = next(item, SupplyDetailsActivity_11.class);
		assertEquals("多联机", text(details, R.id.ec_title));
		details.findViewById(R.id.ec_back).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
		assertSame(details.getIntent(), shadowOf(details).getResultIntent());
		back(item);
		assertTrue(details.isFinishing() && item.isFinishing());
		// the server answers in turn: it has printed the count by now
		String log = new String(server.getInputStream().readNBytes(server.getInputStream().available()), "UTF-8");
		// The menu tap reported itself to the server before the item screen opened.
		assertTrue(log, log.contains("flowcount {\"ParentId\": \"10\", \"TitleId\": 1, \"TitleName\": \"中央\""));
	}

	@Test
	public void catalogReplaysCachedAnswersWithServerDownAndHomeShowsError() throws Exception {
		Activity home = startApp();
		// The second pass runs with the server already stopped, so the same grid, banner and ad
		// text must come from cached answers.
		for (int run = 0; run < 2; run++) {
			CatalogActivity4 catalog = openCatalog(home);
			AdapterView<?> grid = catalog.findViewById(R.id.ic_product_view);
			ViewGroup sdk = catalog.findViewById(R.id.bannercontainer);
			waitFor(() -> titles(grid).equals("风管机 挂机") && sdk.getChildCount() == 1 && text(catalog, R.id.ad_text).equals("促销"));
			grid.performItemClick(null, 1, 1);
			assertEquals("一匹", text(next(catalog, SupplyDetailsActivity_11.class), R.id.details_content));
			// Stopping the server here leaves @After with a finished process, where destroy and
			// waitFor return at once.
			stopServer();
		}
		// A memory-only entry that replaces the cached ad settings with powerBtn 0, after which no
		// banner may appear.
		FileCache.getInstance().put("catalogAdinfo", "{\"powerBtn\": 0}", false);
		CatalogActivity4 catalog = openCatalog(home);
		catalog.findViewById(R.id.ic_index_imgbtn1).performClick();
		CatalogItemActivity4 item = next(catalog, CatalogItemActivity4.class);
		// CatalogItemActivity4 keeps no cache, so with the server gone it shows load_error.
		waitFor(() -> showsError(item, R.string.load_error));
		// Gives late answers time to arrive, so the empty banner container is checked after they
		// would have run.
		Thread.sleep(500);
		ShadowLooper.idleMainLooper();
		assertEquals(0, ((ViewGroup) catalog.findViewById(R.id.bannercontainer)).getChildCount());
		// a new start without the server
		Activity offline = startApp();
		waitFor(() -> showsError(offline, R.string.load_error));
		back(offline);
		// The first back on home only shows the press-again toast, and the second back finishes
		// the activity.
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(offline.isFinishing());
		back(offline);
		assertTrue(offline.isFinishing());
	}

	@Test
	public void bannerSlidesEveryFiveSecondsLoopsFollowsSwipesAndOpensAds() throws Exception {
		CatalogActivity4 catalog = openCatalog(startApp());
		ViewFlow flow = catalog.findViewById(R.id.viewflow);
		// No touch happens here; the banner's own timer moves it from page 0 to 1.
		waitFor(() -> flow.getSelectedItemPosition() == 1);
		assertEquals("招募", text(catalog, R.id.ad_text));
		flow.setSelection(2);
		// From the last page the timer wraps back to the first.
		waitFor(() -> flow.getSelectedItemPosition() == 0);
		View headline = catalog.findViewById(R.id.headline_scroll);
		// left and then down: the headline would take that over, the banner keeps it
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 200, 50 }, { MotionEvent.ACTION_MOVE, 150, 50 }, { MotionEvent.ACTION_MOVE, 100, 100 }, { MotionEvent.ACTION_UP, 100, 100 } }) {
			headline.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], e[1], e[2], 0));
		}
		assertEquals("招募", text(catalog, R.id.ad_text));
		assertEquals(10, headline.getScrollY());
		// Tapping the second page opens that ad in WebViewActivity with its title and url.
		flow.getChildAt(1).performClick();
		WebViewActivity page = next(catalog, WebViewActivity.class);
		assertEquals("招募", text(page, R.id.ec_title));
		assertEquals("http://127.0.0.1:8765/b", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
		// a closed catalog slides no more
		ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(catalog);
		int shown = flow.getSelectedItemPosition();
		// Waits longer than one five-second step, so a timer still running would have moved the
		// page.
		Thread.sleep(5500);
		ShadowLooper.idleMainLooper();
		assertEquals(shown, flow.getSelectedItemPosition());
	}
}
