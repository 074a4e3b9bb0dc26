/*
 * Runs the list screens against the stub server. ListTitle shows channels, and tapping one opens a
 * nested list, an article in Web, or a picture list, depending on its children and kind.
 * ListPicture pages its pictures through both the list's footer and the grid's pull-up, and the
 * two views share one item list and one page count. Both screens show loadError while the server
 * is down and reload when it is tapped. Intents are built with GotoUtility and InternetURL as the
 * app builds them, opened with open, and followed with started.
 */
package com.fenvatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenvatro.adapter.ListPicture_List_Adapter;
import com.fenvatro.content.ListPicture;
import com.fenvatro.content.ListTitle;
import com.fenvatro.content.Web;
import com.fenvatro.e201210311409213750.R;
import com.fenvatro.function.InternetURL;
import com.fenvatro.stub.ContentServer;
import com.fenvatro.tools.GotoUtility;
import com.fenvatro.tools.PullToRefreshView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.time.Duration;

public class ListsTest extends AppTestBase {
	/**
	 * App id passed to GotoUtility and InternetURL. The expected URLs end with appId= and this
	 * value.
	 */
	private static final String APP = "201210311409213750";

	private GotoUtility go(Activity activity) {
		return new GotoUtility(activity, APP, SERVER);
	}

	private ListTitle titles(Activity from, String url) throws Exception {
		ListTitle list = open(ListTitle.class, go(from).gotoTitleList(url, "栏目", false));
		// The list becomes visible only when its background load has finished.
		waitFor(() -> list.findViewById(R.id.listview).getVisibility() == View.VISIBLE);
		return list;
	}

	// 点第 position 行打开的界面
	private Intent tap(Activity list, int position) throws Exception {
		((ListView) list.findViewById(R.id.listview)).performItemClick(null, position, position);
		// If nothing is started, started waits about 10 s and gives null, so the failure shows up
		// in the caller's assertion.
		return started();
	}

	@Test
	public void channelsOpenByChildrenAndKind() throws Exception {
		Activity tabs = startApp();
		// Arguments are server, kind, parent id, isList and app id, as the expected URLs below
		// show. The root has three channels in the stub data.
		ListTitle root = titles(tabs, InternetURL.GetListUrl(SERVER, 0, 0, false, APP));
		assertEquals(3, ((ListView) root.findViewById(R.id.listview)).getCount());
		// A list opened from inside the app has a back button. One opened as a tab, with AdBottom
		// true, doesn't (see listsShowErrorAndRetryOnTap).
		assertEquals(View.VISIBLE, root.findViewById(R.id.backButton).getVisibility());
		assertEquals(1, ((LinearLayout) root.findViewById(R.id.ll_bottom)).getChildCount());

		// Row 0 has child channels, so it opens another channel list with isList=false.
		Intent nested = tap(root, 0);
		assertEquals(SERVER + "list?kind=0&id=1&isList=false&appId=" + APP, nested.getStringExtra("url"));
		// Row 2 has no children and is of a kind that opens as a page in Web.
		Intent article = tap(root, 2);
		assertEquals(Web.class.getName(), article.getComponent().getClassName());
		assertEquals(SERVER + "page?id=5&appId=" + APP, article.getStringExtra("url"));

		Intent articles = tap(titles(tabs, nested.getStringExtra("url")), 0);
		// Channel 3 has no children, so tapping it asks for its articles with isList=true.
		assertEquals(SERVER + "list?kind=0&id=3&isList=true&appId=" + APP, articles.getStringExtra("url"));
		assertEquals(SERVER + "page?id=31&appId=" + APP, tap(titles(tabs, articles.getStringExtra("url")), 0).getStringExtra("url"));

		ListTitle gallery = titles(tabs, InternetURL.GetListUrl(SERVER, 1, 2, false, APP));
		Intent pictures = tap(gallery, 0);
		assertEquals(ListPicture.class.getName(), pictures.getComponent().getClassName());
		// Picture lists receive the channel id as an int extra and a page-count URL with a page
		// size of 12.
		assertEquals(6, pictures.getIntExtra("id", 0));
		assertEquals(SERVER + "pages?size=12&id=6&appId=" + APP, pictures.getStringExtra("urlCount"));
		// 其他类型的栏目不打开界面
		((ListView) gallery.findViewById(R.id.listview)).performItemClick(null, 1, 1);
		// Nothing was started; the earlier intent was already consumed by tap, so null here means
		// this tap opened nothing.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	// 网格滚到底后上拉，返回是否出现了加载中的底栏
	private boolean pullUp(GridView grid, PullToRefreshView pull) {
		// Selecting the last item scrolls to the bottom. Idling for one second lets layout and
		// scrolling settle, because the test clock doesn't run on its own.
		grid.setSelection(grid.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		long t = SystemClock.uptimeMillis();
		// A down event at y 200 followed by a move to y 100 is a 100-pixel upward drag, which
		// counts as a pull-up while the grid is at its bottom.
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 200, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, 100, 0));
		// Child 1 is taken as the loading footer. It is read after the move and before the up
		// event, while the drag is still in progress.
		boolean pulled = pull.getChildAt(1).getVisibility() == View.VISIBLE;
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 100, 0));
		return pulled;
	}

	@Test
	public void picturesPageByFooterAndPullSharingItemsAndCount() throws Exception {
		// Opens the first page of channel 6's pictures, the same way the app does.
		ListPicture pics = open(ListPicture.class, go(startApp()).gotoPictureList(InternetURL.GetPictureListURL(SERVER, 1, 6, APP), "新品", 6, false));
		ListView list = (ListView) pics.findViewById(R.id.listview);
		GridView grid = (GridView) pics.findViewById(R.id.gridview);
		waitFor(() -> list.getVisibility() == View.VISIBLE);
		// 12 items per page, not counting the "more" footer.
		assertEquals(12, list.getAdapter().getCount() - list.getFooterViewsCount());
		assertEquals(View.VISIBLE, pics.findViewById(R.id.rightButton).getVisibility());
		// Picture 101 is the first item on the first page.
		assertEquals(SERVER + "page?id=101&appId=" + APP, tap(pics, 0).getStringExtra("url"));
		View more = pics.findViewById(R.id.more_layout);
		more.performClick();
		// The footer is disabled while it loads and enabled again once page 2 arrives, which makes
		// 24 items plus the footer.
		waitFor(more::isEnabled);
		assertEquals(24, list.getAdapter().getCount() - 1);

		pics.findViewById(R.id.rightButton).performClick();
		waitFor(() -> grid.getVisibility() == View.VISIBLE);
		// The grid shows the same 24 items without loading again.
		assertEquals(24, grid.getAdapter().getCount());
		PullToRefreshView pull = (PullToRefreshView) pics.findViewById(R.id.main_pull_refresh_view);
		assertTrue(pullUp(grid, pull));
		// The stub holds 26 pictures, which at 12 per page is 3 pages. The pull-up loads page 3,
		// which has only 2 items, so the count becomes 26.
		waitFor(() -> grid.getAdapter().getCount() == 26);
		// The same object sits at index 25 in both adapters, so the list and the grid share one
		// item list.
		assertSame(((ListPicture_List_Adapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).getItem(25), grid.getAdapter().getItem(25));

		pics.findViewById(R.id.rightButton).performClick();
		waitFor(() -> list.getVisibility() == View.VISIBLE);
		more.performClick();
		// The shared page counter is already on the last page, so "more" loads nothing and removes
		// the footer.
		waitFor(() -> list.getFooterViewsCount() == 0);
		assertEquals(26, list.getAdapter().getCount());
		// 没有下一页：上拉后锁定
		pics.findViewById(R.id.rightButton).performClick();
		waitFor(() -> grid.getVisibility() == View.VISIBLE);
		// The first pull still shows the footer. Because no next page exists, the pull then locks,
		// the second pull shows nothing, and the count stays 26.
		assertTrue(pullUp(grid, pull));
		assertFalse(pullUp(grid, pull));
		assertEquals(26, grid.getAdapter().getCount());
	}

	// 服务器不通时显示 loadError，服务器恢复后点它重新加载
	private void errorThenRetry(Activity screen) throws Exception {
		// loadError takes the list's place while the server is down.
		waitFor(() -> screen.findViewById(R.id.loadError).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, screen.findViewById(R.id.listview).getVisibility());
		// Restarted on the same port. The field is replaced so that stopServer stops the new
		// instance.
		server = new ContentServer(8390, Paths.get("stubs/data"));
		screen.findViewById(R.id.loadError).performClick();
		waitFor(() -> screen.findViewById(R.id.listview).getVisibility() == View.VISIBLE);
		// Stopped again so that the next screen opened by the caller also fails its first load.
		server.stop();
		// 加载线程取完即结束
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getClass().getName().endsWith("refreshThread")) {
				// Waits up to 5 s. A refresh thread still alive after that fails the test.
				t.join(5000);
				assertFalse(t.isAlive());
			}
		}
	}

	@Test
	public void listsShowErrorAndRetryOnTap() throws Exception {
		// The server is down before the screen opens, so its first load fails.
		server.stop();
		// The intent is built by hand the way a tab's is, with AdBottom true, which leaves the
		// back button hidden.
		ListTitle list = open(ListTitle.class, new Intent().putExtra("url", InternetURL.GetListUrl(SERVER, 0, 1, false, APP)).putExtra("AdBottom", true));
		assertEquals(View.GONE, list.findViewById(R.id.backButton).getVisibility());
		errorThenRetry(list);
		// Channel 1 has two child channels.
		assertEquals(2, ((ListView) list.findViewById(R.id.listview)).getCount());
		ListPicture pics = open(ListPicture.class, new Intent().putExtra("url", InternetURL.GetPictureListURL(SERVER, 1, 6, APP))
				.putExtra("urlCount", InternetURL.GetPictureListPagesURL(SERVER, 6, APP)).putExtra("AdBottom", true));
		errorThenRetry(pics);
		// 12 pictures plus the footer row make 13.
		assertEquals(13, ((ListView) pics.findViewById(R.id.listview)).getCount());
	}
}
